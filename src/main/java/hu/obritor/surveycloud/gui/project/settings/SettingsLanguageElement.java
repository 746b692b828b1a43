/*
 * One row of the settings popup for a single project, labelled with the project name and offering
 * a spinner of that project's languages. Ids from the given set that are missing from the language
 * map are skipped. If none remain, an "original" entry with id -1 takes their place. The spinner
 * starts at the short name saved under "language_" plus the project id, and saveLanguage writes
 * the chosen short name back under the same key.
 */
package hu.obritor.surveycloud.gui.project.settings;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.thrift.object.Language;
import hu.obritor.surveycloud.thrift.object.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;

@EViewGroup(R.layout.settings_language_element)
public class SettingsLanguageElement extends LinearLayout {

	@Bean
	PreferencesManager preferencesManager;
	@ViewById
	Spinner languageSpinner;
	@ViewById
	TextView languageLabel;

	private Project project;
	private LanguageAdapter languageAdapter;
	/**
	 * Iteration order of this set decides the spinner order; PopupSettings passes a TreeSet, which
	 * gives ascending ids.
	 */
	private Set<Integer> languageIds;
	private Map<Integer, Language> languageMap;

	/**
	 * Leaves project, languageIds and languageMap null, but onViewsCreated reads all three, so
	 * they are supplied only through the four-argument constructor.
	 */
	public SettingsLanguageElement(Context context) {
		super(context);
	}

	public SettingsLanguageElement(Context context, Project project,
			Set<Integer> languageIds, Map<Integer, Language> languageMap) {
		super(context);

		this.project = project;
		this.languageIds = languageIds;
		this.languageMap = languageMap;
	}

	@AfterViews
	void onViewsCreated() {
		languageLabel.setText(project.getName());

		List<Language> languages = new ArrayList<>();
		for (Integer id : languageIds) {
			Language language = languageMap.get(id);
			if (language != null) {
				languages.add(language);
			}
		}

		// Add original
		if (CollectionUtils.isEmpty(languages)) {
			Language originalLanguage = new Language();
			originalLanguage.setId(-1);
			originalLanguage.setName(getResources().getString(R.string.original));
			originalLanguage.setShortName("original");
			languages.add(originalLanguage);
		}

		languageAdapter = new LanguageAdapter(getContext(), languages);

		languageSpinner.setAdapter(languageAdapter);

		String selectedLanguage = preferencesManager.getString("language_" + project.getId());

		// An unsaved or unknown preference makes getPosition return -1, in which case the first
		// language is selected.
		int spinnerPosition = languageAdapter.getPosition(selectedLanguage);
		if (spinnerPosition < 0) {
			spinnerPosition = 0;
		}

		languageSpinner.setSelection(spinnerPosition);
	}

	public void saveLanguage() {
		// Stores the short name rather than the id, matching what getPosition searches when the
		// popup opens again; the fallback entry stores "original".
		String languageName = languageAdapter.getItem(languageSpinner.getSelectedItemPosition()).getShortName();
		preferencesManager.set("language_"+project.getId(), languageName);
	}
}
