/*
 * Follows the whole path from the project list into a project's modules. It stores a project with
 * module list "11,,12,99,13", the three modules in a different order, an xlsx translation file and
 * a task, then selects the project and steps through the modules with ModuleManager. onContinue
 * opens the next module, while onExit finishes the current one and writes the task's questions
 * history. A later onContinue with the flag true resumes from that history. Leaving the first
 * module ends the run and refreshes the counters in the project list; ProjectScreen supplies the
 * fresh process, the login and the project screen.
 */
package hu.obritor.surveycloud.gui.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.control.modules.ModuleManager_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.ModuleDAO_;
import hu.obritor.surveycloud.db.dao.ProjectDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.address.AddressActivity_;
import hu.obritor.surveycloud.gui.modules.spinfo.SPInfoActivity_;
import hu.obritor.surveycloud.gui.modules.startpoint.StartPointActivity_;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.Module;
import hu.obritor.surveycloud.thrift.object.Project;
import hu.obritor.surveycloud.thrift.object.Task;

/**
 * Selecting a project runs its modules in the stored order, with the translations of the
 * project's xlsx file; a module continues to the next, exits saving its place in the task's
 * history, and an opened task resumes there.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleStartTest {

	@Test
	public void modulesRunInOrderAndResumeFromHistory() throws Exception {
		ProjectScreen.freshProcess();
		Context context = RuntimeEnvironment.getApplication();
		SCApplication app = SCApplication_.getInstance();
		Project project = new Project();
		project.setId(3);
		project.setName("Household panel 2026");
		// The empty entry and id 99, which has no stored module, are skipped, so the run order is
		// 11 (ADDRESS_LIST), 12 (SP_LIST), 13 (SP_INFO), as the screens started below show.
		project.setModules("11,,12,99,13");
		ProjectDAO_.getInstance_(context).insertItems(Arrays.asList(project));
		// The modules are inserted out of order, so the run order has to come from the project's
		// list and not from the table.
		ModuleDAO_.getInstance_(context).insertItems(Arrays.asList(module(13, "SP_INFO"), module(11, "ADDRESS_LIST"), module(12, "SP_LIST")));
		try (XSSFWorkbook workbook = new XSSFWorkbook();
				FileOutputStream out = new FileOutputStream(new File(app.getTranslationFileFolder(), "3.xlsx"))) {
			Sheet sheet = workbook.createSheet();
			// The header row puts keys in column 0, leaves column 1 empty and gives one column per
			// language code; the lookup below finds "Door" under "hu" as "Ajto".
			row(sheet, 0, "key", "", "hu", "en");
			row(sheet, 1, "Door", "", "Ajto", "Door");
			workbook.write(out);
		}
		Task task = new Task();
		task.setId(1001);
		task.setAddressId(101);
		task.setProjectId(3);
		TaskDAO_.getInstance_(context).insertItem(task);
		ProjectScreen.logIn(false);
		ProjectActivity_ projects = ProjectScreen.open();

		((ListView) projects.findViewById(R.id.listProject)).getChildAt(0).findViewById(R.id.btnSelect).performClick();
		// Selecting the project starts its first module, 11, whose screen is AddressActivity_;
		// runNext builds that started activity.
		Activity addressList = ModuleRun.runNext(AddressActivity_.class);
		assertEquals("Ajto", app.getTranslations().get("Door").get("hu"));

		ModuleManager moduleManager = ModuleManager_.getInstance_(context);
		// The history written at onExit below goes to this task, id 1001.
		app.setSelectedTask(task);
		moduleManager.onContinue(addressList);
		Activity startPoints = ModuleRun.runNext(StartPointActivity_.class);
		// Continuing from the first module leaves it open under the new one.
		assertFalse(addressList.isFinishing());
		// Exiting finishes the current module without starting another one, and the task's history
		// then reads "M(1)".
		moduleManager.onExit(startPoints);
		assertTrue(startPoints.isFinishing());
		assertEquals("M(1)", TaskDAO_.getInstance_(context).getItemById(1001).getQuestionsHistory());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// The task is read again so that the selected one carries the stored history.
		app.setSelectedTask(TaskDAO_.getInstance_(context).getItemById(1001));
		// With the true flag the run resumes from the stored history, and the next line expects
		// that to be the start-point list.
		moduleManager.onContinue(addressList, true);
		startPoints = ModuleRun.runNext(StartPointActivity_.class);
		moduleManager.onContinue(startPoints);
		Activity spInfo = ModuleRun.runNext(SPInfoActivity_.class);
		// This time the module that is left is finished, unlike the address list on the first
		// continue.
		assertTrue(startPoints.isFinishing());
		// Module 13 is last in the list, so continuing from it finishes it and starts nothing.
		moduleManager.onContinue(spInfo);
		assertTrue(spInfo.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// Leaving the first module ends the run and refreshes the project's counters.
		Address address = new Address();
		address.setId(102);
		address.setProjectId(3);
		// Address 102 has no task, so once the list refreshes it counts as the project's one open
		// task.
		AddressDAO_.getInstance_(context).insertItem(address);
		moduleManager.onExit(addressList);
		// Drains the main looper so the list refresh that follows onExit has run before the
		// counter is read.
		ShadowLooper.idleMainLooper();
		assertTrue(addressList.isFinishing());
		ListView list = projects.findViewById(R.id.listProject);
		assertEquals("Open tasks: 1", ((TextView) list.getChildAt(0).findViewById(R.id.openTasksTV)).getText());
	}

	/**
	 * A module row needs only its id and the view name that picks its screen.
	 */
	private static Module module(long id, String viewName) {
		Module module = new Module();
		module.setId(id);
		module.setViewName(viewName);
		return module;
	}

	/**
	 * Writes the given strings into consecutive cells of a new row, starting at column 0.
	 */
	private static void row(Sheet sheet, int index, String... cells) {
		Row row = sheet.createRow(index);
		for (int i = 0; i < cells.length; i++) {
			row.createCell(i).setCellValue(cells[i]);
		}
	}
}
