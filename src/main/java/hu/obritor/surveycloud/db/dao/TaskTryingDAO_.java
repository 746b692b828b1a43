/*
 * Singleton holder for TaskTryingDAO: getInstance_ builds one instance on first call, keyed to the
 * application context, and init_ fills dbManager from DBManager_'s own singleton.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskTryingDAO_ extends TaskTryingDAO {

    private Context context_;

    private Object rootFragment_;

    private static TaskTryingDAO_ instance_;

    private TaskTryingDAO_(Context context) {
        context_ = context;
    }

    private TaskTryingDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static TaskTryingDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is set to null during construction and the previous one restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TaskTryingDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // This wiring must run before any DAO method, since all of them call
        // dbManager.getConnectedDB().
        dbManager = DBManager_.getInstance_(context_);
    }

}
