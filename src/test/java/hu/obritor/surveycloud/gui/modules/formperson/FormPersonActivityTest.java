/*
 * Runs the household roster: forms are added and one deleted, the draw is refused while genders
 * are missing, and then one of two complete members is drawn. The drawn member's gender and age
 * are written into the task, both members are stored in the person table, and the person extension
 * module starts. The dialog message is parsed to find which member was drawn, so the later checks
 * work whichever one the draw picks.
 */
package hu.obritor.surveycloud.gui.modules.formperson;

import static hu.obritor.surveycloud.gui.modules.ModuleRun.tap;
import static hu.obritor.surveycloud.gui.modules.ModuleRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.db.DBManager_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.formperson.extension.FormPersonExtActivity_;
import hu.obritor.surveycloud.thrift.object.Task;

/** The household roster and the respondent draw. */
@RunWith(RobolectricTestRunner.class)
public class FormPersonActivityTest {

	@Test
	public void rosterIsCheckedThenOneMemberIsDrawnAsRespondent() throws Exception {
		ModuleRun run = new ModuleRun(3, "ADDRESS_LIST", "FORM_PERSON", "FORM_PERSON_EXT");
		run.start();
		FormPersonActivity_ roster = Robolectric.buildActivity(FormPersonActivity_.class, run.selectNewAddress()).setup().get();
		ViewGroup forms = roster.findViewById(R.id.formListLayout);
		// The roster starts with one form; two clicks make three.
		for (int i = 0; i < 2; i++) {
			roster.findViewById(R.id.btnNewPerson).performClick();
		}
		forms.getChildAt(2).findViewById(R.id.btnDelete).performClick();
		// The left button confirms the delete, bringing the count back to 2.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
		assertEquals(2, forms.getChildCount());
		// Only the second form has a Delete button, so the first form cannot be removed.
		assertEquals("[1, Female, Male, Age:, , 2, Female, Male, Delete, Age:, ]", texts(forms).toString());

		roster.findViewById(R.id.btnDraw).performClick();
		// Each of the two forms shows its own gender-required message.
		assertEquals(2, Collections.frequency(texts(forms), roster.getString(R.string.gender_required)));
		String[][] people = { { "Female", "44" }, { "Male", "45" } };
		for (int i = 0; i < 2; i++) {
			tap(forms.getChildAt(i), people[i][0]);
			((TextView) forms.getChildAt(i).findViewById(R.id.field)).setText(people[i][1]);
		}
		roster.findViewById(R.id.btnDraw).performClick();
		Dialog draw = ShadowDialog.getLatestDialog();
		// Expects "index. (gender - age)", for example "2. (Male - 45)"; the one-based index picks
		// the matching entry of people.
		Matcher drawn = Pattern.compile("(\\d)\\. \\((\\w+) - (\\d+)\\)").matcher(((TextView) draw.findViewById(R.id.message)).getText());
		assertTrue(drawn.find());
		String[] person = people[Integer.parseInt(drawn.group(1)) - 1];
		assertEquals(person[0], drawn.group(2));
		assertEquals(person[1], drawn.group(3));

		draw.findViewById(R.id.btnOk).performClick();
		ShadowLooper.idleMainLooper();
		Task task = TaskDAO_.getInstance_(run.app).getItemById(run.task.getId());
		// Gender is stored as 0 for male and 1 for female.
		assertEquals(person[0].equals("Male") ? 0 : 1, task.getRespGender().getValue());
		assertEquals(Integer.parseInt(person[1]), task.getRespAge().getValue());
		try (Cursor stored = DBManager_.getInstance_(run.app).getConnectedDB()
				.rawQuery("SELECT * FROM person WHERE (age = 44 AND gender = 1) OR (age = 45 AND gender = 0)", null)) {
			assertEquals(2, stored.getCount());
		}
		assertEquals(FormPersonExtActivity_.class.getName(), ModuleRun.nextStarted().getComponent().getClassName());
	}
}
