/*
 * Keeps one PersonDAO_ instance, created on first request with the application context and given
 * the DBManager_ singleton as its dbManager before it is returned.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonDAO_
        extends PersonDAO {

    private static PersonDAO_ instance_;

    private Context context_;

    private Object rootFragment_;

    private PersonDAO_(Context context) {
        context_ = context;
    }

    private PersonDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static PersonDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is swapped for null while the instance is built and
            // initialised, then put back, so construction runs with no notifier set.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PersonDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }
}
