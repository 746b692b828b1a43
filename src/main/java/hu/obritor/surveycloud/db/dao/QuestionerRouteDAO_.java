/*
 * Creates and keeps one QuestionerRouteDAO instance for the whole application. On the first call,
 * getInstance_ builds it from the application context and runs init_ to set dbManager, then hands
 * back the same object on every later call. The view-change notifier is set to null while the
 * object is built and restored afterwards.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionerRouteDAO_
    extends QuestionerRouteDAO
{

    private Context context_;
    private Object rootFragment_;

    private QuestionerRouteDAO_(Context context) {
        context_ = context;
    }

    private QuestionerRouteDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    @SuppressWarnings("unchecked")
    public static QuestionerRouteDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored instead of the caller's context, because the
            // singleton outlives any single screen.
            instance_ = new QuestionerRouteDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        }
        return instance_;
    }

    private static QuestionerRouteDAO_ instance_;

    /**
     * Must run before any DAO method, since every query goes through dbManager.
     */
    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
