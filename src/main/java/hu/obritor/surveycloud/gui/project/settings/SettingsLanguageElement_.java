/*
 * Concrete project language row. Both constructors call super and then inject the preferences
 * manager. Each build variant inflates settings_language_element into the new view right away.
 * Inflation fires onViewChanged, which binds the label and spinner and then calls onViewsCreated
 * to fill them.
 */
package hu.obritor.surveycloud.gui.project.settings;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;
import hu.obritor.surveycloud.thrift.object.Language;
import hu.obritor.surveycloud.thrift.object.Project;

import java.util.Map;
import java.util.Set;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsLanguageElement_ extends SettingsLanguageElement implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public SettingsLanguageElement_(Context context) {
		super(context);
		init_();
	}

	public SettingsLanguageElement_(Context context, Project project, Set<Integer> languageIds, Map<Integer, Language> languageMap) {
		// super runs first, so project, languageIds and languageMap are already set when build
		// later triggers onViewsCreated.
		super(context, project, languageIds, languageMap);
		init_();
	}

	public static SettingsLanguageElement build(Context context) {
		SettingsLanguageElement_ instance = new SettingsLanguageElement_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag ensures the layout inflates once even if the framework calls onFinishInflate
		// again.
		if (! alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.settings_language_element, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// This instance's notifier is swapped in so the registration lands on it, then the
		// previous one is restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		preferencesManager = PreferencesManager_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	public static SettingsLanguageElement build(Context context, Project project, Set<Integer> languageIds, Map<Integer, Language> languageMap) {
		SettingsLanguageElement_ instance = new SettingsLanguageElement_(context, project, languageIds, languageMap);
		// Inflating after construction is what runs onViewsCreated, with the constructor's fields
		// already in place.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		languageLabel = (TextView) hasViews.internalFindViewById(R.id.languageLabel);
		languageSpinner = (Spinner) hasViews.internalFindViewById(R.id.languageSpinner);
		// Called only after both views are assigned, since onViewsCreated writes to the label and
		// the spinner.
		onViewsCreated();
	}

}
