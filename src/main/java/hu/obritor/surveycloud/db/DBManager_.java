/*
 * Keeps one shared DBManager_ for the process: the first getInstance_ call builds it from the
 * application context and fills its preferences and context fields, and later calls return that
 * same object.
 */
package hu.obritor.surveycloud.db;

import android.content.Context;

import hu.obritor.surveycloud.control.preferences.PreferencesManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DBManager_ extends DBManager {

    private Context context_;
    private Object rootFragment_;

    private static DBManager_ instance_;

    private DBManager_(Context context) {
        context_ = context;
    }

    private DBManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static DBManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is cleared while the instance is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DBManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    /**
     * Fills the fields DBManager reads in createDBConnection and updateDBChanging.
     */
    private void init_() {
        preferencesManager = PreferencesManager_.getInstance_(context_);
        context = context_;
    }

}
