/*
 * Stores two projects, one with default language 1 and extra language 2 and one with neither, plus
 * the languages hu and en. It opens the settings popup from the drawer and sets the connection
 * mode to online, the app language to position 1 and the first project's questionnaire language to
 * position 1. After saving, the popup closes, the app is online and the preferences hold "en" for
 * project 3 and "original" for project 4. A newly opened project screen runs in hu, and the popup
 * shows the saved positions again.
 */
package hu.obritor.surveycloud.gui.project.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;
import hu.obritor.surveycloud.db.dao.LanguageDAO_;
import hu.obritor.surveycloud.db.dao.ProjectDAO_;
import hu.obritor.surveycloud.gui.project.ProjectActivity_;
import hu.obritor.surveycloud.gui.project.ProjectScreen;
import hu.obritor.surveycloud.thrift.object.Language;
import hu.obritor.surveycloud.thrift.object.Project;

/**
 * The settings popup switches the connection mode, the app language (the screen comes back
 * in it) and each project's questionnaire language, and opens again with what was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupSettingsTest {

	@Test
	public void savedSettingsApplyAndShowAgain() throws Exception {
		ProjectScreen.freshProcess();
		Context context = RuntimeEnvironment.getApplication();
		Project household = new Project();
		household.setId(3);
		household.setName("Household panel 2026");
		household.setModules("1");
		household.setDefaultLanguage(1);
		household.setLanguages("2");
		Project shops = new Project();
		shops.setId(4);
		shops.setName("Shops");
		shops.setModules("1");
		ProjectDAO_.getInstance_(context).insertItems(Arrays.asList(household, shops));
		LanguageDAO_.getInstance_(context).insertLanguages(Arrays.asList(new Language(1, "hu", "Magyar"), new Language(2, "en", "English")));
		ProjectScreen.logIn(false);
		ProjectActivity_ activity = ProjectScreen.open();

		Dialog popup = openSettings(activity);
		// logIn(false) stored offline, which sits at position 1 of the mode spinner; position 0
		// gives online, as the check after saving shows.
		assertEquals(1, spinner(popup, R.id.connectionModeSpinner).getSelectedItemPosition());
		spinner(popup, R.id.connectionModeSpinner).setSelection(0);
		// Position 1 of the app language spinner makes the reopened screen's locale hu.
		spinner(popup, R.id.appLanguageSpinner).setSelection(1);
		LinearLayout projects = popup.findViewById(R.id.languageBox);
		// The language box has one row per project in stored order, so row 0 is project 3 and row
		// 1 is "Shops".
		assertEquals("Shops", ((TextView) projects.getChildAt(1).findViewById(R.id.languageLabel)).getText());
		((Spinner) projects.getChildAt(0).findViewById(R.id.languageSpinner)).setSelection(1);
		popup.findViewById(R.id.btnSave).performClick();
		ShadowLooper.idleMainLooper();

		assertFalse(popup.isShowing());
		assertTrue(SCApplication_.getInstance().isOnlineMode());
		assertEquals(activity.getString(R.string.menu_online_mode), ((TextView) activity.findViewById(R.id.modeText)).getText());
		assertEquals("en", PreferencesManager_.getInstance_(context).getString("language_3"));
		// Position 1 of project 3's spinner is saved as "en", while project 4, left untouched, is
		// saved as "original".
		assertEquals("original", PreferencesManager_.getInstance_(context).getString("language_4"));
		// A new screen is built so the saved app language applies from its creation.
		ProjectActivity_ again = ProjectScreen.open();
		assertEquals("hu", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
		popup = openSettings(again);
		assertEquals(0, spinner(popup, R.id.connectionModeSpinner).getSelectedItemPosition());
		assertEquals(1, spinner(popup, R.id.appLanguageSpinner).getSelectedItemPosition());
		projects = popup.findViewById(R.id.languageBox);
		assertEquals(1, ((Spinner) projects.getChildAt(0).findViewById(R.id.languageSpinner)).getSelectedItemPosition());
	}

	/**
	 * Opens the popup through its drawer entry and returns the most recently shown dialog, which
	 * is the popup.
	 */
	private static Dialog openSettings(ProjectActivity_ activity) {
		ProjectScreen.clickMenu(activity, R.string.menu_settings);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The generic findViewById infers Spinner from the return type, so callers need no cast.
	 */
	private static Spinner spinner(Dialog dialog, int id) {
		return dialog.findViewById(id);
	}
}
