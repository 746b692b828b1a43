package hu.obritor.surveycloud.gui.modules;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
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
import hu.obritor.surveycloud.db.dao.UserDAO_;
import hu.obritor.surveycloud.gui.project.ProjectActivity_;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.Module;
import hu.obritor.surveycloud.thrift.object.Project;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.thrift.object.UserIdentity;

/**
 * Runs a project's modules as the project screen does (S5) for the module screens' tests: a
 * linked user, a project whose module list starts with an address list, an address with its task.
 * start() chooses the project on ProjectActivity_, whose ModuleManager opens the address list;
 * selectNewAddress() makes an address with its task as the address list does and continues.
 */
public class ModuleRun {

	public final Application app = RuntimeEnvironment.getApplication();
	public final Project project = new Project();
	public Address address;
	public Task task;
	private ProjectActivity_ projectActivity;

	/** viewNames: the modules after the address list, in order. */
	public ModuleRun(String... viewNames) {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		resetModuleManager();
		UserIdentity user = new UserIdentity();
		user.setId(7);
		user.setUserName("anna");
		user.setPassword("secret");
		UserDAO_.getInstance_(app).insertUser(user);
		scApplication().setUserIdentity(user);

		List<String> names = new ArrayList<>(Arrays.asList("ADDRESS_LIST"));
		names.addAll(Arrays.asList(viewNames));
		List<Module> modules = new ArrayList<>();
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			Module module = new Module();
			module.setId(100 + i);
			module.setViewName(names.get(i));
			modules.add(module);
			ids.append(i == 0 ? "" : ",").append(100 + i);
		}
		ModuleDAO_.getInstance_(app).deleteByIds(ModuleDAO_.getInstance_(app).getAllIds());
		ModuleDAO_.getInstance_(app).insertItems(modules);
		project.setId(3);
		project.setName("Household panel 2026");
		project.setModules(ids.toString());
	}

	/**
	 * Robolectric makes a new Application for each test while the beans' singletons stay in static
	 * fields: the module manager is built again so that it holds this test's application.
	 */
	private static void resetModuleManager() {
		try {
			Field instance = ModuleManager_.class.getDeclaredField("instance_");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public SCApplication scApplication() {
		return SCApplication_.getInstance();
	}

	/** Opens the project screen (once) and starts the project there; returns the address list's intent. */
	public Intent start() throws InterruptedException {
		if (projectActivity == null) {
			ProjectDAO_.getInstance_(app).insertItems(Arrays.asList(project));
			projectActivity = Robolectric.buildActivity(ProjectActivity_.class).setup().get();
		}
		projectActivity.onSelectProject(project);
		// The module manager reads the translation file in the background, then opens the first module.
		for (int wait = 0; shadowOf(app).peekNextStartedActivity() == null && wait < 1000; wait++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return nextStarted();
	}

	/** The address list's new address: stores an address and its task, selects both and continues. */
	public Intent selectNewAddress() {
		address = scApplication().createAddress(false);
		address.setId(AddressDAO_.getInstance_(app).insertItem(address));
		scApplication().setSelectedAddress(address);
		task = scApplication().createTask(address.getId());
		task.setId(TaskDAO_.getInstance_(app).insertItem(task));
		scApplication().setSelectedTask(task);
		ModuleManager_.getInstance_(app).onContinue(projectActivity);
		return nextStarted();
	}

	public Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Clicks the first view under root that shows the given text. */
	public static void tap(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("No view shows " + text);
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of the shown text views under root, in order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		if (root.isShown() && root instanceof TextView) {
			texts.add(((TextView) root).getText().toString());
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
		}
		return texts;
	}
}
