/*
 * Checks the address extension form against the project's address column definition. Each entry
 * names a column and a required flag in parentheses. Extra columns take their labels from the
 * semicolon list, and a column the form does not know produces no row. The test fills the selected
 * address before building the form, checks the shown rows, then triggers and clears a
 * required-field error. Finally it reads back the stored address and the application's selected
 * address.
 */
package hu.obritor.surveycloud.gui.modules.formaddress.extension;

import static hu.obritor.surveycloud.gui.modules.ModuleRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionnaireActivity_;
import hu.obritor.surveycloud.thrift.object.Address;

/** The project's address columns, checked and written into the selected address. */
@RunWith(RobolectricTestRunner.class)
public class FormAddressExtActivityTest {

	@Test
	public void requiredColumnsAreCheckedAndFilledOnesStored() throws Exception {
		ModuleRun run = new ModuleRun(3, "ADDRESS_LIST", "FORM_ADDRESS_EXT", "QUESTIONNAIRE");
		// Only settlement, street and extra2 are required; unknown is listed but gets no row, as
		// the shown rows prove.
		run.project.setAddressColumnsDef("settlement(true)|street(true)|house_number(false)|door_number(false)|extra2(true)|unknown(true)");
		// extra2 takes the second name, Staircase; Block would label extra1, which the definition
		// leaves out.
		run.project.setExtraColumnNames("Block;Staircase");
		run.start();
		Intent details = run.selectNewAddress();
		// Set after selection but before the form is built, so the form shows these values at
		// setup.
		run.address.setSettlement("Eger");
		run.address.setStreet("Fo utca");
		FormAddressExtActivity_ form = Robolectric.buildActivity(FormAddressExtActivity_.class, details).setup().get();
		ViewGroup rows = form.findViewById(R.id.fieldListLayout);
		assertEquals(Arrays.asList("Settlement:", "Eger", "Street:", "Fo utca", "House number:", "", "Door number:", "", "Staircase:", ""),
				texts(rows));

		form.findViewById(R.id.backNextBox).performClick();
		// Settlement and street are filled, so the only missing required field is Staircase.
		assertEquals("The Staircase field is required!", ShadowToast.getTextOfLatestToast());
		((TextView) rows.getChildAt(2).findViewById(R.id.field)).setText("12");
		((TextView) rows.getChildAt(4).findViewById(R.id.field)).setText("B");
		form.findViewById(R.id.backNextBox).performClick();

		Address stored = AddressDAO_.getInstance_(run.app).getItemById(run.address.getId());
		assertEquals(Arrays.asList("Eger", "Fo utca", "12", "B"),
				Arrays.asList(stored.getSettlement(), stored.getStreet(), stored.getHouseNumber(), stored.getExtra2()));
		// The door number field was left empty, and it is stored as null rather than as an empty
		// string.
		assertNull(stored.getDoorNumber());
		assertEquals("12", run.scApplication().getSelectedAddress().getHouseNumber());
		assertEquals(QuestionnaireActivity_.class.getName(), ModuleRun.nextStarted().getComponent().getClassName());
	}
}
