/*
 * Settings popup whose three parts are filled once its views exist: a connection-mode spinner with
 * online and offline entries, an app-language spinner built from LocaleManager's languages, and
 * one SettingsLanguageElement per stored project for choosing its language. Each spinner starts at
 * the current or saved value. Save writes the connection-mode label and the app language id to
 * preferences, updates the application's connection mode, reapplies the locale, asks each project
 * row to store its choice, then closes the dialog. Cancel only closes it.
 */
package hu.obritor.surveycloud.gui.project.settings;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Spinner;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.locale.LocaleManager;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.db.dao.LanguageDAO;
import hu.obritor.surveycloud.db.dao.ProjectDAO;
import hu.obritor.surveycloud.gui.common.dropdown.DropDownAdapter;
import hu.obritor.surveycloud.gui.common.dropdown.DropDownElementData;
import hu.obritor.surveycloud.gui.common.popup.PopupLayout;
import hu.obritor.surveycloud.thrift.object.Language;
import hu.obritor.surveycloud.thrift.object.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EViewGroup(R.layout.popup_settings)
public class PopupSettings extends PopupLayout {

	@App
	SCApplication scApplication;
	@ViewById
	Spinner connectionModeSpinner;
	@ViewById
	Spinner appLanguageSpinner;
	@ViewById
	LinearLayout languageBox;

	@Bean
	PreferencesManager preferencesManager;
	@Bean
	ProjectDAO projectDAO;
	@Bean
	LanguageDAO languageDAO;

	private DropDownAdapter connectionAdapter;
	private DropDownAdapter appLanguageAdapter;
	/**
	 * Kept so save can reach every project row added to languageBox.
	 */
	private final List<SettingsLanguageElement> languageElements = new ArrayList<>();
	/**
	 * Localized label of the online entry; save compares the selected label with it to choose the
	 * connection mode.
	 */
	private String onlineMode;

	public PopupSettings(Context context) {
		super(context);
	}
	
	@AfterViews
	void onViewsCreated() {
		initConnectionModes();
		initAppLanguages();
		initProjectLanguages();
	}

	private void initConnectionModes() {
		List<DropDownElementData> elements = new ArrayList<>();

		onlineMode = getStr(R.string.online);
		
		// Position 0 is online and position 1 offline; both the initial selection below and the
		// label check in save rely on this order.
		elements.add(new DropDownElementData(1L, onlineMode));		
		elements.add(new DropDownElementData(2L, getStr(R.string.offline)));

		connectionAdapter = new DropDownAdapter(getContext(), elements);
		connectionModeSpinner.setAdapter(connectionAdapter);
		
		int spinnerPosition = 0;
        // Offline in the application selects position 1; otherwise online at 0 stays selected.
        if (!scApplication.isOnlineMode()) {
        	spinnerPosition = 1;
        }
        connectionModeSpinner.setSelection(spinnerPosition);
	}

	private void initAppLanguages() {
		List<DropDownElementData> elements = new ArrayList<>();

		for (Map.Entry<Integer, Language> entry : LocaleManager.getLanguages().entrySet()) {
			Language language = entry.getValue();
			elements.add(new DropDownElementData(language.getId(), language.getName()));
		}

		appLanguageAdapter = new DropDownAdapter(getContext(), elements);

		appLanguageSpinner.setAdapter(appLanguageAdapter);

		// A missing preference reads as 0, which is passed to getPositionById like any other id.
		int languageId = preferencesManager.getInt("app_language", 0);

		appLanguageSpinner.setSelection(appLanguageAdapter.getPositionById(languageId));
	}

	private void initProjectLanguages() {
		List<Project> projects = projectDAO.getAll();
		Map<Integer, Language> languages = languageDAO.getAllInMap();

		for (Project project : projects) {
			// A TreeSet keeps ids unique and sorted, so the default language appears once even
			// when it is also listed, and the rows list languages in ascending id order.
			Set<Integer> languageIds = new TreeSet<>();
			languageIds.add(project.getDefaultLanguage());
			String languageString = project.getLanguages();
			if (!StringUtils.isEmpty(languageString)) {
				// Both ";" and "," act as separators: "2;5,7" adds ids 2, 5 and 7 next to the
				// default. parseInt throws on any part that is not a plain integer, such as " 5"
				// or the empty piece in "2,,5".
				languageString = languageString.replace(";", ",");
				String[] languageIdStrings = languageString.split(",");
				for (String idStr : languageIdStrings) {
					languageIds.add(Integer.parseInt(idStr));
				}
			}
			SettingsLanguageElement element = SettingsLanguageElement_.build(getContext(), project, languageIds, languages);
			languageBox.addView(element);
			languageElements.add(element);
		}
	}

    @Click(R.id.btnCancel)
    void onCancelClicked() {
        dialog.dismiss();
    }

    @Click(R.id.btnSave)
    void onSaveClicked() {
    	String connectionModeLabel = connectionAdapter.getItem(connectionModeSpinner.getSelectedItemPosition()).getLabel();
    	preferencesManager.set("connection_mode", connectionModeLabel);
    	// Mode is chosen by label match, so any selection other than the online entry means
    	// OFFLINE.
    	scApplication.setConnectionMode(connectionModeLabel.equals(onlineMode) ? SCApplication.ConnectionMode.ONLINE : SCApplication.ConnectionMode.OFFLINE);

		// Ids are held as long in the drop-down data and narrowed to int for the preference.
		int appLanguageId = (int)appLanguageAdapter.getItem(appLanguageSpinner.getSelectedItemPosition()).getId();
		preferencesManager.set("app_language", appLanguageId);
		// Called only after the new id has been stored in preferences.
		LocaleManager.updateLanguage(getContext());

		for (SettingsLanguageElement element : languageElements) {
			element.saveLanguage();
		}

    	dialog.dismiss();
    }
}
