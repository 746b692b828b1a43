/*
 * Provides the single PsuDAO instance: the first getInstance_ call builds it from the application
 * context and init_ fills its dbManager with the shared DBManager_ instance, and later calls
 * return that object. The view-change notifier is set aside during construction and restored
 * afterwards.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PsuDAO_
    extends PsuDAO
{

    private Context context_;
    private static PsuDAO_ instance_;
    private Object rootFragment_;

    private PsuDAO_(Context context) {
        context_ = context;

    }

    private PsuDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;

    }

    public static PsuDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PsuDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
