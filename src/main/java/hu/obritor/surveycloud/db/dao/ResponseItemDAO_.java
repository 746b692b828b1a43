/*
 * Supplies the single shared ResponseItemDAO instance and fills its dbManager field from the
 * shared DBManager_ instance.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResponseItemDAO_
        extends ResponseItemDAO {

    private Context context_;

    private Object rootFragment_;

    private static ResponseItemDAO_ instance_;

    private ResponseItemDAO_(Context context) {
        context_ = context;
    }

    private ResponseItemDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The first call builds and caches the instance using the application context, so later calls
     * return that same instance whatever context they pass. The view-change notifier is set to
     * null while it is built and restored afterwards.
     */
    public static ResponseItemDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ResponseItemDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
