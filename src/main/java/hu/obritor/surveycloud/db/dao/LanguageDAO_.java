/*
 * getInstance_ builds a single LanguageDAO_ on its first call, bound to the application context,
 * and init_ gives it the shared DBManager_ before it is returned. Later calls return the same
 * instance.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LanguageDAO_
    extends LanguageDAO
{

    private static LanguageDAO_ instance_;

    private Context context_;

    private Object rootFragment_;

    private LanguageDAO_(Context context) {
        context_ = context;
    }

    private LanguageDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static LanguageDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holds the application context instead of the caller's, so the shared instance keeps
            // no reference to an activity.
            instance_ = new LanguageDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
