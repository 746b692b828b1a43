/*
 * Supplies the one shared ContactSheetItemDAO. The first getInstance_ call builds it on the
 * application context and wires dbManager from DBManager_, and later calls return that same
 * object. OnViewChangedNotifier is set to null during setup and restored afterwards.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactSheetItemDAO_
    extends ContactSheetItemDAO
{

    private Context context_;
    private Object rootFragment_;
    private static ContactSheetItemDAO_ instance_;

    private ContactSheetItemDAO_(Context context) {
        context_ = context;
    }

    private ContactSheetItemDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static ContactSheetItemDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ContactSheetItemDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }

}
