/*
 * Keeps one process-wide ContactSheetDAO_, created on the first getInstance_ call from the
 * application context; later calls return that same object.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactSheetDAO_ extends ContactSheetDAO {

    private Context context_;
    private Object rootFragment_;

    private static ContactSheetDAO_ instance_;

    private ContactSheetDAO_(Context context) {
        context_ = context;
    }

    private ContactSheetDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static ContactSheetDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ContactSheetDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        // Shares the single DBManager_ instance, so contact sheet work uses the same connection as
        // the other DAOs.
        dbManager = DBManager_.getInstance_(context_);
    }

}
