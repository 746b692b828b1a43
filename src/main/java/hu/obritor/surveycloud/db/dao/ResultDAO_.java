/*
 * Supplies the single application-wide ResultDAO instance. It is built lazily on the first
 * getInstance_ call from the application context, and DBManager_'s own instance is then wired in
 * as dbManager. While the instance is being built, the view-change notifier is cleared and then
 * restored afterwards.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResultDAO_
    extends ResultDAO
{

    private Context context;
    private Object rootFragment;
    private static ResultDAO_ instance_;

    private ResultDAO_(Context context) {
        this.context = context;
    }

    private ResultDAO_(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment = rootFragment;
    }

    /**
     * Only the first call creates the instance; later calls ignore the context and return the
     * stored instance.
     */
    public static ResultDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ResultDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context);
    }

}
