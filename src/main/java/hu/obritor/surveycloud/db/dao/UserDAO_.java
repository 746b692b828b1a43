/*
 * Singleton holder for UserDAO: the first getInstance_ call creates it with the application
 * context and injects dbManager from DBManager_; later calls return the same object.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserDAO_ extends UserDAO {

    private Context context_;

    private Object rootFragment_;

    private static UserDAO_ instance_;

    private UserDAO_(Context context) {
        context_ = context;
    }

    private UserDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static UserDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Using the application context rather than the caller's keeps the singleton from
            // holding a shorter-lived context.
            instance_ = new UserDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
