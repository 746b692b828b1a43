/*
 * Subclass of StartPointAdapter that fills its injected fields by hand: the application instance,
 * a StartPointDAO for the given context, and the root context. It then calls initAdapter, so the
 * start points are loaded as the last step of construction. Both constructors are private, so
 * instances come only from the getInstance_ factories.
 */
package hu.obritor.surveycloud.gui.modules.startpoint;

import android.content.Context;

import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.StartPointDAO_;

public final class StartPointAdapter_
        extends StartPointAdapter {

    private Context context_;

    private Object rootFragment_;

    private StartPointAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private StartPointAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static StartPointAdapter_ getInstance_(Context context) {
        return new StartPointAdapter_(context);
    }

    public static StartPointAdapter_ getInstance_(Context context, Object rootFragment) {
        return new StartPointAdapter_(context, rootFragment);
    }

    private void init_() {
        // The order matters: initAdapter reads scApplication and addressStartPointDAO, so both are
        // assigned before it runs.
        scApplication = SCApplication_.getInstance();
        addressStartPointDAO = StartPointDAO_.getInstance_(context_);
        context = context_;
        initAdapter();
    }

    /**
     * Swaps in a new context and reruns the whole setup, which also fetches a fresh DAO and
     * reloads the start points.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
