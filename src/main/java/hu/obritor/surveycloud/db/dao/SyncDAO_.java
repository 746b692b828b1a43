/*
 * Singleton subclass that provides the shared SyncDAO. The first getInstance_ call builds it with
 * the application context and connects its dbManager, and later calls return the same object.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SyncDAO_
    extends SyncDAO
{

    private Context context_;
    private Object rootFragment_;
    private static SyncDAO_ instance_;

    private SyncDAO_(Context context) {
        context_ = context;
    }

    private SyncDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static SyncDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used so the shared instance is not tied to the caller's
            // lifetime.
            instance_ = new SyncDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
