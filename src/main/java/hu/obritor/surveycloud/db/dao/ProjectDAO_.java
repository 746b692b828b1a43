/*
 * Provides the single ProjectDAO instance: the first getInstance_ call builds it from the
 * application context and init_ sets its dbManager to the shared DBManager_ instance. Later calls
 * return that same object and ignore the context they pass.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProjectDAO_
    extends ProjectDAO
{

    private Context context_;
    private static ProjectDAO_ instance_;
    private Object rootFragment_;

    private ProjectDAO_(Context context) {
        context_ = context;

    }

    private ProjectDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;

    }

    public static ProjectDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set aside while the object is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ProjectDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
