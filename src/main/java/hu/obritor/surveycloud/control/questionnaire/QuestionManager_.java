/*
 * Subclass that provides the single shared QuestionManager, wires its many DAO and manager fields,
 * and moves two calls onto specific threads. getInstance_ creates it once from the application
 * context and runs init_ with the view-change notifier cleared. initData runs the inherited
 * loading on a background executor. afterInit posts the inherited completion step to the UI
 * thread, so whatever that step does runs on the main thread.
 */
package hu.obritor.surveycloud.control.questionnaire;

import android.content.Context;

import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.location.LocationManager_;
import hu.obritor.surveycloud.db.DBManager_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.JumpDAO_;
import hu.obritor.surveycloud.db.dao.LanguageDAO_;
import hu.obritor.surveycloud.db.dao.PreconditionDAO_;
import hu.obritor.surveycloud.db.dao.QuestionDAO_;
import hu.obritor.surveycloud.db.dao.QuestionnaireDAO_;
import hu.obritor.surveycloud.db.dao.QuotaDefDAO_;
import hu.obritor.surveycloud.db.dao.ResultDAO_;
import hu.obritor.surveycloud.db.dao.SetTaskDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.db.dao.TaskTryingDAO_;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionnaireInitListener;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionManager_ extends QuestionManager {
  private Context context_;
  private Object rootFragment_;
  private static QuestionManager_ instance_;

  private QuestionManager_(Context context) {
    context_ = context;
  }

  private QuestionManager_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static QuestionManager_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // instance_ is assigned before init_ runs. ConditionManager_ and InjectionManager_ ask for
      // this singleton while being wired, and they receive this same object instead of starting
      // another construction.
      instance_ = new QuestionManager_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    scApplication = SCApplication_.getInstance();
    dbManager = DBManager_.getInstance_(context_);
    questionnaireDAO = QuestionnaireDAO_.getInstance_(context_);
    questionDAO = QuestionDAO_.getInstance_(context_);
    resultDAO = ResultDAO_.getInstance_(context_);
    jumpDAO = JumpDAO_.getInstance_(context_);
    preconditionDAO = PreconditionDAO_.getInstance_(context_);
    setTaskDAO = SetTaskDAO_.getInstance_(context_);
    taskDAO = TaskDAO_.getInstance_(context_);
    addressDAO = AddressDAO_.getInstance_(context_);
    quotaDefDAO = QuotaDefDAO_.getInstance_(context_);
    taskTryingDAO = TaskTryingDAO_.getInstance_(context_);
    languageDAO = LanguageDAO_.getInstance_(context_);
    translationManager = TranslationManager_.getInstance_(context_);
    conditionManager = ConditionManager_.getInstance_(context_);
    injectionManager = InjectionManager_.getInstance_(context_);
    resultManager = ResultManager_.getInstance_(context_);
    validationManager = ValidationManager_.getInstance_(context_);
    locationManager = LocationManager_.getInstance_(context_);
    // The context field gets the application context, not the one passed to getInstance_.
    context = context_;
  }

  @Override
  void afterInit(final QuestionnaireInitListener questionnaireInitListener) {
    // Posted with a zero delay and an empty id.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        QuestionManager_.super.afterInit(questionnaireInitListener);
      }
    }, 0L);
  }

  @Override
  public void initData(final QuestionnaireInitListener questionnaireInitListener) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          QuestionManager_.super.initData(questionnaireInitListener);
        } catch (Throwable e) {
          // A failure during background loading is handed to the default uncaught exception
          // handler instead of being dropped by the executor task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

}
