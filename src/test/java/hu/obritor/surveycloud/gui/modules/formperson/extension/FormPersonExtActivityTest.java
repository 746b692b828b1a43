/*
 * Checks the respondent details form, whose rows come from the project's contact column list. It
 * is first built with no drawn respondent, so the age field is empty. After the task is given a
 * drawn gender and age, a second instance shows those values. Edited fields are then written into
 * the task and into the application's selected task, and the address form starts next.
 */
package hu.obritor.surveycloud.gui.modules.formperson.extension;

import static hu.obritor.surveycloud.gui.modules.ModuleRun.tap;
import static hu.obritor.surveycloud.gui.modules.ModuleRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.formaddress.FormAddressActivity_;
import hu.obritor.surveycloud.thrift.object.NullableInt;
import hu.obritor.surveycloud.thrift.object.Task;

/** The drawn respondent's details, written into the task. */
@RunWith(RobolectricTestRunner.class)
public class FormPersonExtActivityTest {

	@Test
	public void detailsShowTheDrawnRespondentAndAreStoredInTheTask() throws Exception {
		ModuleRun run = new ModuleRun(3, "ADDRESS_LIST", "FORM_PERSON_EXT", "FORM_ADDRESS");
		// The empty segment between first name and gender yields no row, so five rows follow: last
		// name, first name, gender, age and phone number.
		run.project.setContactColumnsDef("resp_last_name|resp_first_name||resp_gender|resp_age|phone_number");
		run.start();
		android.content.Intent details = run.selectNewAddress();
		// Before the draw the task holds no age, and the age field is empty.
		ViewGroup undrawn = Robolectric.buildActivity(FormPersonExtActivity_.class, details).setup().get().findViewById(R.id.fieldListLayout);
		// Row 3 is the age field, empty while the task holds no age.
		assertEquals("", ((TextView) undrawn.getChildAt(3).findViewById(R.id.field)).getText().toString());
		// The respondent drawn on the roster: a woman of 44, in the task as the draw leaves it.
		run.task.setRespGender(new NullableInt(1));
		run.task.setRespAge(new NullableInt(44));
		// Built after the setters, so this instance reads the drawn gender and age from the task.
		FormPersonExtActivity_ form = Robolectric.buildActivity(FormPersonExtActivity_.class, details).setup().get();
		ViewGroup rows = form.findViewById(R.id.fieldListLayout);
		assertEquals(Arrays.asList("Last name", "", "First name", "", "Gender", "Female", "Male", "Age", "44", "Phone number", ""),
				texts(rows));
		// The gender row reports its value as text, and "1" matches the female code set above.
		assertEquals("1", ((FormPersonExt) rows.getChildAt(2)).getValue());

		((TextView) rows.getChildAt(0).findViewById(R.id.field)).setText("Kovacs");
		((TextView) rows.getChildAt(1).findViewById(R.id.field)).setText("Anna");
		// Switching to Male changes the stored gender code to 0.
		tap(rows.getChildAt(2), "Male");
		((TextView) rows.getChildAt(3).findViewById(R.id.field)).setText("45");
		form.findViewById(R.id.btnContinue).performClick();

		Task task = TaskDAO_.getInstance_(run.app).getItemById(run.task.getId());
		assertEquals("Kovacs", task.getRespLastName());
		assertEquals("Anna", task.getRespFirstName());
		assertEquals(0, task.getRespGender().getValue());
		assertEquals(45, task.getRespAge().getValue());
		// The phone number was left empty, and it is stored as null.
		assertNull(task.getPhoneNumber());
		assertEquals("Kovacs", run.scApplication().getSelectedTask().getRespLastName());
		assertEquals(FormAddressActivity_.class.getName(), ModuleRun.nextStarted().getComponent().getClassName());
	}
}
