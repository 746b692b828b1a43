/*
 * Singleton subclass that provides the shared SetTaskDAO. The first getInstance_ call builds it on
 * the application context and wires its dbManager, and later calls return that same object.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetTaskDAO_
    extends SetTaskDAO
{

    private Context context_;
    private Object rootFragment_;
    private static SetTaskDAO_ instance_;

    private SetTaskDAO_(Context context) {
        context_ = context;
    }

    private SetTaskDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static SetTaskDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so the long-lived instance
            // does not hold on to an activity.
            instance_ = new SetTaskDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
