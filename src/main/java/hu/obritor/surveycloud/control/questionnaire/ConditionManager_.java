/*
 * Subclass that holds the one shared ConditionManager and fills its injected fields. getInstance_
 * builds it on first call from the application context, clears the view-change notifier while
 * init_ runs, then restores the previous notifier. init_ looks up the application, DBManager and
 * QuestionManager singletons.
 */
package hu.obritor.surveycloud.control.questionnaire;

import android.content.Context;

import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConditionManager_ extends ConditionManager {
	private Context context_;
	private Object rootFragment_;
	private static ConditionManager_ instance_;

	private ConditionManager_(Context context) {
		context_ = context;
	}

	private ConditionManager_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
	}

	public static ConditionManager_ getInstance_(Context context) {
		if (instance_ == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
					.replaceNotifier(null);
			// The new object is stored in instance_ before init_ runs, so a singleton that asks
			// for this one while being wired gets this same object.
			instance_ = new ConditionManager_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_() {
		scApplication = SCApplication_.getInstance();
		dbManager = DBManager_.getInstance_(context_);
		questionManager = QuestionManager_.getInstance_(context_);
	}

}
