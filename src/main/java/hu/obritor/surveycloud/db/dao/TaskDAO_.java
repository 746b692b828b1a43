/*
 * Singleton subclass that provides the shared TaskDAO. The first getInstance_ call creates it on
 * the application context and assigns its dbManager, and every later call returns it.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskDAO_
    extends TaskDAO
{

    private Context context_;
    private Object rootFragment_;
    private static TaskDAO_ instance_;

    private TaskDAO_(Context context) {
        context_ = context;
    }

    private TaskDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static TaskDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active view notifier is set aside while the instance is built, and restored once
            // init_ has run.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TaskDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
