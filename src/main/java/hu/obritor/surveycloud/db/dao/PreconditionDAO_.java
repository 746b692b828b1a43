/*
 * Supplies the single PreconditionDAO_ instance. It builds the instance on first request from the
 * application context and wires its dbManager to the DBManager_ singleton, so the inherited
 * queries have a connection source.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreconditionDAO_
        extends PreconditionDAO {

    private static PreconditionDAO_ instance_;

    private Context context_;

    private Object rootFragment_;

    private PreconditionDAO_(Context context) {
        context_ = context;
    }

    private PreconditionDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static PreconditionDAO_ getInstance_(Context context) {
        // Later calls skip construction and return the cached instance regardless of the context
        // passed in.
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PreconditionDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbManager = DBManager_.getInstance_(context_);
    }
}
