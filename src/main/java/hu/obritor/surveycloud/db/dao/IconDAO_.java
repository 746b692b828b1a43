/*
 * Holds the one shared IconDAO. The first getInstance_ call creates it on the application context
 * and sets dbManager from DBManager_, and later calls return that same instance.
 * OnViewChangedNotifier is cleared during setup and restored afterwards.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IconDAO_
    extends IconDAO
{

    private Context context_;
    private Object rootFragment_;
    private static IconDAO_ instance_;

    private IconDAO_(Context context) {
        context_ = context;
    }

    private IconDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static IconDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new IconDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
