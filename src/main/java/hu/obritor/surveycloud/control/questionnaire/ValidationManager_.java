/*
 * Singleton subclass of ValidationManager: the first getInstance_ call builds it with the
 * application context and wires the shared application, SetTaskDAO and QuestionManager. init also
 * copies that application context into the context field, so error messages are resolved through
 * it.
 */
package hu.obritor.surveycloud.control.questionnaire;

import android.content.Context;

import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.SetTaskDAO_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ValidationManager_ extends ValidationManager {
  private Context context_;
  private Object rootFragment_;

  private static ValidationManager_ instance_;

  private ValidationManager_(Context context) {
    context_ = context;
  }

  private ValidationManager_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static ValidationManager_ getInstance_(Context context) {
    if (instance_ == null) {
      // The current view-change notifier is cleared during setup and put back afterwards.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new ValidationManager_(context.getApplicationContext());
      instance_.init();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init() {
    scApplication = SCApplication_.getInstance();
    setTaskDAO = SetTaskDAO_.getInstance_(context_);
    questionManager = QuestionManager_.getInstance_(context_);
    this.context = context_;
  }

}
