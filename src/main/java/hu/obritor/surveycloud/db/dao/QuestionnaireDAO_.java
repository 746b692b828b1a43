/*
 * Creates and keeps one QuestionnaireDAO instance for the application. On the first call,
 * getInstance_ builds it from the application context and calls init_ to set dbManager, and later
 * calls return the same object. The view-change notifier is cleared while the object is built and
 * then restored.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionnaireDAO_
    extends QuestionnaireDAO
{

    private Context context_;
    private Object rootFragment_;

    private QuestionnaireDAO_(Context context) {
        context_ = context;
    }

    private QuestionnaireDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    @SuppressWarnings("unchecked")
    public static QuestionnaireDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // Holds the application context, not the caller's, because the instance lives as long
            // as the process.
            instance_ = new QuestionnaireDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        }
        return instance_;
    }

    private static QuestionnaireDAO_ instance_;

    /**
     * Gives the DAO its database manager, without which every method's getConnectedDB call would
     * fail.
     */
    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
