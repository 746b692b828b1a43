/*
 * Supplies the single shared QuestionDAO: getInstance_ creates it on the first call using the
 * application context, then init_ fills dbManager from DBManager_'s shared instance. During
 * construction the view-change notifier is set to null and then restored.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionDAO_
        extends QuestionDAO {

    private Context context_;
    private Object rootFragment_;

    private QuestionDAO_(Context context) {
        super();
        context_ = context;
    }

    private QuestionDAO_(Context context, Object rootFragment) {
        super();
        context_ = context;
        rootFragment_ = rootFragment;
    }

    private static QuestionDAO_ instance_;

    public static QuestionDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used rather than the caller's context, so the singleton
            // does not hold on to an activity.
            instance_ = new QuestionDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
