/*
 * Singleton subclass that provides the shared StartPointDAO. The first getInstance_ call creates
 * it on the application context and sets its dbManager from DBManager_, and every later call
 * returns that instance.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartPointDAO_
    extends StartPointDAO
{

    private Context context_;
    private Object rootFragment_;
    private static StartPointDAO_ instance_;

    private StartPointDAO_(Context context) {
        context_ = context;
    }

    private StartPointDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static StartPointDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view notifier is set to null while the instance is built and initialised, and
            // the previous notifier is put back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new StartPointDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
