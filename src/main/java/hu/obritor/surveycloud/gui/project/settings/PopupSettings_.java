/*
 * Concrete settings popup. The constructor injects the application, the preferences manager and
 * both DAOs, and build inflates popup_settings into the new view at once. Inflation fires
 * onViewChanged, which binds the two spinners and languageBox and attaches the cancel and save
 * handlers. It then calls onViewsCreated, so the spinners and project rows are filled only once
 * their views exist.
 */
package hu.obritor.surveycloud.gui.project.settings;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;
import hu.obritor.surveycloud.db.dao.LanguageDAO_;
import hu.obritor.surveycloud.db.dao.ProjectDAO_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopupSettings_ extends PopupSettings implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public PopupSettings_(Context context) {
		super(context);
		init_();
	}

	public static PopupSettings build(Context context) {
		PopupSettings_ instance = new PopupSettings_(context);
		// Calling onFinishInflate here loads the layout for a view created in code.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (! alreadyInflated_) {
			// Guards against a second inflation if the framework later calls onFinishInflate
			// itself.
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.popup_settings, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Swapping the static notifier routes the registration to this instance; the previous
		// notifier is back in place before the constructor returns.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		scApplication = SCApplication_.getInstance();
		preferencesManager = PreferencesManager_.getInstance_(getContext());
		projectDAO = ProjectDAO_.getInstance_(getContext());
		languageDAO = LanguageDAO_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		appLanguageSpinner = (Spinner) hasViews.internalFindViewById(R.id.appLanguageSpinner);
		connectionModeSpinner = (Spinner) hasViews.internalFindViewById(R.id.connectionModeSpinner);
		languageBox = (LinearLayout) hasViews.internalFindViewById(R.id.languageBox);
		View view_btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
		View view_btnSave = hasViews.internalFindViewById(R.id.btnSave);
		if (view_btnCancel != null) {
			view_btnCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					onCancelClicked();
				}
			});
		}
		if (view_btnSave != null) {
			view_btnSave.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					onSaveClicked();
				}
			});
		}
		// Runs last, after every view field is assigned, because onViewsCreated reads the spinners
		// and languageBox.
		onViewsCreated();
	}

}
