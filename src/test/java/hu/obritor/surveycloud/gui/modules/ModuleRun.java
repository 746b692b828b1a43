/*
 * Builds the data a module screen needs and follows the same steps as the project screen. The
 * constructor stores the modules, start() stores the project and selects it, and
 * selectNewAddress() then stores an address and a task and lets ModuleManager continue. The calls
 * must come in that order, because selectNewAddress passes on the project activity that start()
 * creates. The static helpers wait for the next started screen, build it, and find or read texts
 * in a view tree.
 */
package hu.obritor.surveycloud.gui.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.modules.ModuleManager_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.ModuleDAO_;
import hu.obritor.surveycloud.db.dao.ProjectDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.gui.project.ProjectActivity_;
import hu.obritor.surveycloud.gui.project.ProjectScreen;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.Module;
import hu.obritor.surveycloud.thrift.object.Project;
import hu.obritor.surveycloud.thrift.object.Task;

/**
 * Runs a project's modules as the project screen does for the module screens' tests: a fresh
 * process with a logged-in user (ProjectScreen) and project "Project id", whose modules are the
 * given view names, in order. start() chooses the project on ProjectActivity_, whose ModuleManager
 * opens the first module; selectNewAddress() makes an address with its task as the address list
 * does and continues.
 */
public class ModuleRun {

	public final Application app = RuntimeEnvironment.getApplication();
	public final Project project = new Project();
	/**
	 * Set by selectNewAddress; addAddress and addTask return their objects without setting these
	 * fields.
	 */
	public Address address;
	public Task task;
	/**
	 * Null until the first start(), which both stores the project and opens the screen.
	 */
	private ProjectActivity_ projectActivity;

	public ModuleRun(int projectId, String... viewNames) throws Exception {
		ProjectScreen.freshProcess();
		ProjectScreen.logIn(false);
		List<Module> modules = new ArrayList<>();
		StringBuilder ids = new StringBuilder();
		// Module ids are 1 to n in the order of viewNames, and the project's module list joins
		// them with commas: three view names give "1,2,3".
		for (int i = 0; i < viewNames.length; i++) {
			Module module = new Module();
			module.setId(i + 1);
			module.setViewName(viewNames[i]);
			modules.add(module);
			ids.append(i == 0 ? "" : ",").append(i + 1);
		}
		// Only the modules are stored here; the project row is stored by the first start().
		ModuleDAO_.getInstance_(app).insertItems(modules);
		project.setId(projectId);
		project.setName("Project " + projectId);
		project.setModules(ids.toString());
	}

	public SCApplication scApplication() {
		return SCApplication_.getInstance();
	}

	/** An address of the project, stored with the local (negative) id the DAO gives it. */
	public Address addAddress(String street, double lat, double lon) {
		Address address = new Address();
		address.setProjectId(project.getId());
		address.setSettlement("Eger");
		address.setStreet(street);
		address.setLat(lat);
		address.setLon(lon);
		AddressDAO_.getInstance_(app).insertItem(address);
		return address;
	}

	/** A task of the address, stored with its local id and one try. */
	public Task addTask(Address address, int isClosed, int successful) {
		Task task = new Task();
		task.setAddressId(address.getId());
		task.setProjectId(address.getProjectId());
		task.setIsClosed(isClosed);
		task.setSuccessful(successful);
		task.setTryCount(1);
		TaskDAO_.getInstance_(app).insertItem(task);
		return task;
	}

	/** Opens the project screen (once) and starts the project there; returns the first module's intent. */
	public Intent start() throws InterruptedException {
		// Only the first call stores the project and opens the screen; later calls select the
		// project again on the same screen.
		if (projectActivity == null) {
			ProjectDAO_.getInstance_(app).insertItems(Arrays.asList(project));
			projectActivity = ProjectScreen.open();
		}
		projectActivity.onSelectProject(project);
		return nextStarted();
	}

	/** The address list's new address: stores an address and its task, selects both and continues. */
	public Intent selectNewAddress() throws InterruptedException {
		address = scApplication().createAddress(false);
		// The id returned by the DAO is put on the address before the address is selected, and the
		// task is created from that id, so the order of these steps matters.
		address.setId(AddressDAO_.getInstance_(app).insertItem(address));
		scApplication().setSelectedAddress(address);
		task = scApplication().createTask(address.getId());
		task.setId(TaskDAO_.getInstance_(app).insertItem(task));
		scApplication().setSelectedTask(task);
		// Needs start() to have run first; otherwise projectActivity is still null here.
		ModuleManager_.getInstance_(app).onContinue(projectActivity);
		return nextStarted();
	}

	/** The screen started next; the module manager opens a project's first one from the background. */
	public static Intent nextStarted() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// Peeks without taking the intent and idles the main looper each round so that posted work
		// runs. It gives up after 500 rounds of 10 ms, about 5 s, and then returns null.
		for (int wait = 0; shadowOf(app).peekNextStartedActivity() == null && wait < 500; wait++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// Takes the intent off the queue, so the next call waits for a newer one.
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Checks that the next module screen is of the given class and runs it; a GPS module of a
	 * project that saves no coordinates records its trying and ends the run at once.
	 */
	public static <T extends Activity> T runNext(Class<T> screen) throws InterruptedException {
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Built from the started intent so the screen sees its extras, then the looper is idled to
		// run the work posted during setup.
		T activity = Robolectric.buildActivity(screen, next).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Clicks the first view under root that shows the given text. */
	public static void tap(View root, String text) {
		View view = ProjectScreen.find(root, text);
		if (view == null) {
			throw new AssertionError("No view shows " + text);
		}
		view.performClick();
	}

	/** The texts of the shown text views under root, in order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		// isShown is false when any ancestor is hidden, so texts under a hidden group are left out
		// even though the walk still visits them.
		if (root.isShown() && root instanceof TextView) {
			texts.add(((TextView) root).getText().toString());
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
		}
		return texts;
	}
}
