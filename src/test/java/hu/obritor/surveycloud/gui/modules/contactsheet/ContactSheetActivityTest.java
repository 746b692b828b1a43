/*
 * Exercises the contact sheet module on an address-level sheet stored before each test. The
 * @Before method writes eight items, their tree structure and their set tasks. Each test then
 * opens the sheet on a freshly selected address through openSheet, picks an outcome with choose,
 * and checks the task, address and saved trying that the chosen set task leaves behind. Because
 * savedTrying reads run.task when it is called, each check after a repeated openSheet follows the
 * task selected most recently.
 */
package hu.obritor.surveycloud.gui.modules.contactsheet;

import static hu.obritor.surveycloud.gui.modules.ModuleRun.tap;
import static hu.obritor.surveycloud.gui.modules.ModuleRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.CSItemStructDAO_;
import hu.obritor.surveycloud.db.dao.ContactSheetItemDAO_;
import hu.obritor.surveycloud.db.dao.LanguageDAO_;
import hu.obritor.surveycloud.db.dao.SetTaskDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.db.dao.TaskTryingDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.formperson.FormPersonActivity_;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionnaireActivity_;
import hu.obritor.surveycloud.thrift.object.ContactSheetItem;
import hu.obritor.surveycloud.thrift.object.ContactSheetItemStruct;
import hu.obritor.surveycloud.thrift.object.Language;
import hu.obritor.surveycloud.thrift.object.SetTask;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.thrift.object.TaskTrying;
import hu.obritor.surveycloud.thrift.object.Translation;

/** The contact sheet's outcome tree, its set tasks and the try-count popup. */
@RunWith(RobolectricTestRunner.class)
public class ContactSheetActivityTest {

	/**
	 * Shared by the setup, the helpers and the tests; one instance per test.
	 */
	private ModuleRun run;
	/**
	 * Replaced by every openSheet call, so the helpers always act on the sheet opened last.
	 */
	private ContactSheetActivity_ sheet;

	/**
	 * Sheet 5 on the address level: Reached (Interview: next module, Refused: close task and
	 * address), Not at home: appointment, Ask again: back to question 77, Moved away (Abroad
	 * (Unknown)), whose middle item has the smallest id. The try-count minimum 1 is reached at the
	 * first try.
	 */
	@Before
	public void storeSheet() throws Exception {
		run = new ModuleRun(3, "ADDRESS_LIST", "CS_ADDRESS_OPENABLE", "FORM_PERSON");
		// Each pair is an item id and its parent id, where 0 marks a top-level item. For example,
		// Interview (12) and Refused (13) sit under Reached (11), and Unknown (7) sits under
		// Abroad (8), which sits under Moved away (17).
		int[][] rows = { { 11, 0 }, { 12, 11 }, { 13, 11 }, { 14, 0 }, { 15, 0 }, { 17, 0 }, { 8, 17 }, { 7, 8 } };
		String[] names = { "Reached", "Interview", "Refused", "Not at home", "Ask again", "Moved away", "Abroad", "Unknown" };
		String[] setTasks = { null, "NEXT_MODULE", "CLOSE(task,address)", "EDIT(appointment)", "BACK_TO_QUESTION",
				"NEXT_MODULE", "NEXT_MODULE", "NEXT_MODULE" };
		for (int i = 0; i < rows.length; i++) {
			// Every item except the first gets set task id 900 + i, for example 901 for Interview.
			// Reached keeps none because it only opens its children.
			String setTask = i == 0 ? null : "" + (900 + i);
			ContactSheetItemDAO_.getInstance_(run.app).insertItems(Arrays.asList(
					new ContactSheetItem(rows[i][0], names[i], "[questionId=77]", i, setTask, "address")));
			// The structure row links sheet 5, the parent id, the position i and the item id, so
			// the tree order follows the array order.
			CSItemStructDAO_.getInstance_(run.app).insertItems(Arrays.asList(
					new ContactSheetItemStruct(i + 1, 5, rows[i][1], i, rows[i][0])));
			if (setTask != null) {
				SetTaskDAO_.getInstance_(run.app).insertItems(Arrays.asList(new SetTask(900 + i, setTasks[i], null, null)));
			}
		}
		run.project.setContactSheetId(5);
		// With a minimum of 1, the very first trying already meets it, which triggers the
		// try-count popup in the first test.
		run.project.setTryMinCount(1);
	}

	/** Starts the project, takes a new address from the address list and opens the sheet. */
	private void openSheet() throws Exception {
		run.start();
		sheet = Robolectric.buildActivity(ContactSheetActivity_.class, run.selectNewAddress()).setup().get();
	}

	/**
	 * Taps the item by its shown text, then confirms it with OK and lets the resulting dialogs or
	 * activity starts settle.
	 */
	private void choose(String name) {
		tap(sheet.findViewById(R.id.contactElements), name);
		sheet.findViewById(R.id.btnOk).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Returns the new trying that belongs to the current run.task, or null when the chosen outcome
	 * saved none.
	 */
	private TaskTrying savedTrying() {
		return TaskTryingDAO_.getInstance_(run.app).getNewTaskTryings().stream()
				.filter(t -> t.getTaskId() == run.task.getId()).findFirst().orElse(null);
	}

	/**
	 * Acts on whichever dialog was shown last, so calls must follow the order in which the sheet
	 * opens its dialogs.
	 */
	private void pressInLatestDialog(int buttonId) {
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void translatedTreeAndTryCountPopupBeforeTheNextModule() throws Exception {
		LanguageDAO_.getInstance_(run.app).insertLanguages(Arrays.asList(new Language(2, "de", "Deutsch")));
		// Translates item 12 into the project language, so after Reached is opened its Interview
		// child is shown and chosen as "Befragung".
		LanguageDAO_.getInstance_(run.app).insertTranslations(Arrays.asList(new Translation(1, 1, "de", 12, "Befragung")));
		run.project.setDefaultLanguage(2);
		openSheet();
		// Only top-level items appear before anything is opened, in structure order.
		assertEquals(Arrays.asList("Reached", "Not at home", "Ask again", "Moved away"), texts(sheet.findViewById(R.id.contactElements)));
		tap(sheet.findViewById(R.id.contactElements), "Reached");

		choose("Befragung");
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains(sheet.getString(R.string.try_count_popup_content)));
		// The right-hand popup button accepts, and only then are the trying and the next module
		// written.
		pressInLatestDialog(R.id.btnRight);
		assertEquals(12, savedTrying().getCsItemId());
		// The value 1 equals the try count of this first attempt.
		assertEquals(1, savedTrying().getCsItemValue());
		assertEquals(FormPersonActivity_.class.getName(), ModuleRun.nextStarted().getComponent().getClassName());
		assertTrue(sheet.isFinishing());
	}

	@Test
	public void closeAppointmentAndBackToQuestion() throws Exception {
		openSheet();
		// Refused carries the close set task on task and address, so both are checked as closed.
		choose("Refused");
		Task task = TaskDAO_.getInstance_(run.app).getItemById(run.task.getId());
		assertEquals(1, task.getIsClosed());
		assertEquals("M(1)", task.getQuestionsHistory());
		assertEquals(1, AddressDAO_.getInstance_(run.app).getItemById(run.address.getId()).getIsClosed());
		assertEquals(13, savedTrying().getCsItemId());
		assertTrue(sheet.isFinishing());

		openSheet();
		choose("Not at home");
		// The first dialog after choosing is the try-count popup; accepting it leads to the
		// appointment editor.
		pressInLatestDialog(R.id.btnRight);
		((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker)).updateDate(2040, 0, 15);
		pressInLatestDialog(R.id.btnOk);
		// DatePicker months are zero-based, so month 0 is January; the appointment must then lie
		// in the future.
		assertTrue(TaskDAO_.getInstance_(run.app).getItemById(run.task.getId()).getAppointment().getValue() > System.currentTimeMillis());
		assertEquals(14, savedTrying().getCsItemId());

		openSheet();
		choose("Ask again");
		Intent question = shadowOf(sheet).getNextStartedActivity();
		assertEquals(QuestionnaireActivity_.class.getName(), question.getComponent().getClassName());
		assertEquals(77L, question.getLongExtra("question_id", 0));
		// Going back to a question saves no trying for the new task.
		assertNull(savedTrying());
	}
}
