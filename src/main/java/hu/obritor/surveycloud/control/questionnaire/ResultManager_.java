/*
 * Singleton subclass of ResultManager: the first getInstance_ call builds it with the application
 * context and fills its fields in init, and later calls return that same object.
 */
package hu.obritor.surveycloud.control.questionnaire;

import android.content.Context;

import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.ResultDAO_;
import hu.obritor.surveycloud.db.dao.SetTaskDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResultManager_ extends ResultManager {
    private Context context_;
    private Object rootFragment_;
    private static ResultManager_ instance_;

    private ResultManager_(Context context) {
        context_ = context;
    }

    private ResultManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static ResultManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is detached while construction and init run, and
            // the previous one is put back unchanged afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ResultManager_(context.getApplicationContext());
            instance_.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Each dependency is the shared instance from its own getInstance_, so all managers see the
     * same SCApplication and DAOs.
     */
    private void init() {
        scApplication = SCApplication_.getInstance();
        taskDAO = TaskDAO_.getInstance_(context_);
        addressDAO = AddressDAO_.getInstance_(context_);
        resultDAO = ResultDAO_.getInstance_(context_);
        setTaskDAO = SetTaskDAO_.getInstance_(context_);
        questionManager = QuestionManager_.getInstance_(context_);
    }

}
