/*
 * Keeps one process-wide AddressDAO_, created on the first getInstance_ call from the caller's
 * application context; every later call returns that same object.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressDAO_ extends AddressDAO {

    private Context context_;
    private Object rootFragment_;

    private static AddressDAO_ instance_;

    private AddressDAO_(Context context) {
        context_ = context;
    }

    private AddressDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static AddressDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AddressDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        // Points dbManager at the shared DBManager_ instance, so this DAO works on the same
        // connection as the other DAOs wired this way.
        dbManager = DBManager_.getInstance_(context_);
    }

}
