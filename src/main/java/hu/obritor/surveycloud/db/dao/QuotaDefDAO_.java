/*
 * Supplies the single shared QuotaDefDAO instance and fills its dbManager field from the shared
 * DBManager_ instance.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuotaDefDAO_
        extends QuotaDefDAO {

    private Context context_;

    private Object rootFragment_;

    private static QuotaDefDAO_ instance_;

    private QuotaDefDAO_(Context context) {
        context_ = context;
    }

    private QuotaDefDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The first call builds and caches the instance using the application context, so later calls
     * return it unchanged whatever context they pass. The view-change notifier is set to null
     * during construction and restored afterwards.
     */
    public static QuotaDefDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new QuotaDefDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
