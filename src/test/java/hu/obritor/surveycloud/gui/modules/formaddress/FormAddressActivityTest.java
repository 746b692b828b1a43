/*
 * Checks the flat type step of the address form: moving on is refused without a choice and with an
 * empty or zero floor count. A multi-flat building with 6 floors draws a floor below 6 in a
 * dialog, whose OK starts the address extension module. A second address marked single-flat moves
 * on with no dialog. Both passes share one ModuleRun, and each call to run.start and
 * selectNewAddress gives the form a fresh address.
 */
package hu.obritor.surveycloud.gui.modules.formaddress;

import static hu.obritor.surveycloud.gui.modules.ModuleRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.formaddress.extension.FormAddressExtActivity_;

/** The flat type, and for a building of several flats the floor draw. */
@RunWith(RobolectricTestRunner.class)
public class FormAddressActivityTest {

	@Test
	public void severalFlatsDrawAFloorBelowTheFloorCountAndOneFlatGoesStraightOn() throws Exception {
		ModuleRun run = new ModuleRun(3, "ADDRESS_LIST", "FORM_ADDRESS", "FORM_ADDRESS_EXT");
		run.start();
		FormAddressActivity_ form = Robolectric.buildActivity(FormAddressActivity_.class, run.selectNewAddress()).setup().get();
		// Pressing next before any flat type is chosen only shows a toast.
		form.findViewById(R.id.backNextBox).performClick();
		assertEquals(form.getString(R.string.please_choose_one), ShadowToast.getTextOfLatestToast());
		tap(form.findViewById(R.id.flatTypeBox), form.getString(R.string.multi_flat));
		// Choosing multi-flat reveals a second child in the flat type box, whose answer field
		// takes the floor count.
		TextView floors = ((ViewGroup) form.findViewById(R.id.flatTypeBox)).getChildAt(1).findViewById(R.id.fieldAnswer);
		// Each pair is an input and the toast expected for it: empty and "0" are each refused with
		// their own message.
		String[][] refused = { { "", form.getString(R.string.multi_flat_empty) }, { "0", form.getString(R.string.multi_flat_zero) } };
		for (String[] floorCount : refused) {
			floors.setText(floorCount[0]);
			form.findViewById(R.id.backNextBox).performClick();
			assertEquals(floorCount[1], ShadowToast.getTextOfLatestToast());
		}
		floors.setText("6");
		form.findViewById(R.id.backNextBox).performClick();
		Dialog draw = ShadowDialog.getLatestDialog();
		// The message is the drawn-floor text, two spaces, the floor number and a full stop;
		// matches() requires the whole message to fit that shape.
		Matcher floor = Pattern.compile(form.getString(R.string.drawn_floor) + "  (\\d+)\\.")
				.matcher(((TextView) draw.findViewById(R.id.message)).getText());
		// With 6 floors, the drawn floor has to be smaller than 6.
		assertTrue(floor.matches() && Integer.parseInt(floor.group(1)) < 6);
		draw.findViewById(R.id.btnOk).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(FormAddressExtActivity_.class.getName(), ModuleRun.nextStarted().getComponent().getClassName());

		run.start();
		form = Robolectric.buildActivity(FormAddressActivity_.class, run.selectNewAddress()).setup().get();
		// Captured after the new form's setup, so any dialog raised at setup is not mistaken for a
		// floor draw.
		Dialog latest = ShadowDialog.getLatestDialog();
		tap(form.findViewById(R.id.flatTypeBox), form.getString(R.string.single_flat));
		form.findViewById(R.id.backNextBox).performClick();
		// The same dialog object means a single-flat choice opened no draw.
		assertSame(latest, ShadowDialog.getLatestDialog());
		assertEquals(FormAddressExtActivity_.class.getName(), ModuleRun.nextStarted().getComponent().getClassName());
	}
}
