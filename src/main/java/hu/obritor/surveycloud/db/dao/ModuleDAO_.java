/*
 * Holds a single lazily created ModuleDAO_ and fills its dbManager field from the DBManager_
 * singleton before handing it out, so getInstance_ returns a DAO ready for queries.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModuleDAO_
        extends ModuleDAO {

    private static ModuleDAO_ instance_;

    private Context context_;

    private Object rootFragment_;

    private ModuleDAO_(Context context) {
        context_ = context;
    }

    private ModuleDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static ModuleDAO_ getInstance_(Context context) {
        // Only the first call builds the instance, and it keeps the application context rather
        // than the caller's. Later calls return the cached object whatever context they pass.
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ModuleDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }
}
