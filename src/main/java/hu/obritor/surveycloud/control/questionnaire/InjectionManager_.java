/*
 * Subclass holding the one shared InjectionManager and wiring its fields. getInstance_ creates it
 * on first call from the application context, clears the view-change notifier during init_ and
 * restores it afterwards. init_ pulls the application, PreconditionDAO, ConditionManager and
 * QuestionManager singletons, creating the last two on demand if they do not exist yet.
 */
package hu.obritor.surveycloud.control.questionnaire;

import android.content.Context;

import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.PreconditionDAO_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InjectionManager_ extends InjectionManager {
  private Context context_;
  private Object rootFragment_;
  private static InjectionManager_ instance_;

  private InjectionManager_(Context context) {
    context_ = context;
  }

  private InjectionManager_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static InjectionManager_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new InjectionManager_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    scApplication = SCApplication_.getInstance();
    preconditionDAO = PreconditionDAO_.getInstance_(context_);
    conditionManager = ConditionManager_.getInstance_(context_);
    questionManager = QuestionManager_.getInstance_(context_);
  }

}
