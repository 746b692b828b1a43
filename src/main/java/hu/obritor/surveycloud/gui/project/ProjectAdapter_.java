/*
 * Subclass of ProjectAdapter that fills its injected fields by hand: a ProjectDAO for the given
 * context and the root context. It then calls initAdapter to load the projects. Both constructors
 * are private, so instances come from getInstance_.
 */
package hu.obritor.surveycloud.gui.project;

import android.content.Context;

import hu.obritor.surveycloud.db.dao.ProjectDAO_;

public final class ProjectAdapter_
        extends ProjectAdapter {

    private Context context_;

    private Object rootFragment_;

    private ProjectAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private ProjectAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static ProjectAdapter_ getInstance_(Context context) {
        return new ProjectAdapter_(context);
    }

    public static ProjectAdapter_ getInstance_(Context context, Object rootFragment) {
        return new ProjectAdapter_(context, rootFragment);
    }

    private void init_() {
        // The DAO is assigned before initAdapter, which reads it through refreshList.
        projectDAO = ProjectDAO_.getInstance_(context_);
        context = context_;
        initAdapter();
    }

    /**
     * Reruns the whole setup with the new context, which also reloads the project list.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
