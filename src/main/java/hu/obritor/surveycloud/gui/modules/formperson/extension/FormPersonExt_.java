/*
 * Subclass of FormPersonExt that carries out what its annotations declare: it injects the
 * application, inflates the layout into itself, binds the three child views and then calls
 * onViewsCreated. Each build method constructs an instance and calls onFinishInflate directly.
 * That call inflates the layout once and fires the view-changed notification that reaches
 * onViewChanged. The column name is stored by the superclass constructor before inflation, so
 * onViewsCreated can read it.
 */
package hu.obritor.surveycloud.gui.modules.formperson.extension;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.FieldElem;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FormPersonExt_ extends FormPersonExt implements HasViews, OnViewChangedListener {
    /**
     * Stops a second inflation when onFinishInflate is reached both from build and from the
     * framework.
     */
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public FormPersonExt_(Context context) {
        super(context);
        init_();
    }

    public FormPersonExt_(Context context, String columnName) {
        super(context, columnName);
        init_();
    }

    public static FormPersonExt build(Context context) {
        FormPersonExt_ formPersonExt_ = new FormPersonExt_(context);
        formPersonExt_.onFinishInflate();
        return formPersonExt_;
    }


    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.form_person_ext, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Installs this view's notifier so the listener registration attaches to it, then restores the
     * previous notifier so views built afterwards do not report to this one.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Factory the activity uses; it has to go through this subclass, because only this subclass
     * inflates the layout and runs onViewsCreated.
     */
    public static FormPersonExt build(Context context, String columnName) {
        FormPersonExt_ formPersonExt_ = new FormPersonExt_(context, columnName);
        formPersonExt_.onFinishInflate();
        return formPersonExt_;
    }

    /**
     * Child views are looked up before onViewsCreated, which uses labelTV, field and
     * radioGenderBox right away.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        field = ((FieldElem) hasViews.internalFindViewById(R.id.field));
        radioGenderBox = ((LinearLayout) hasViews.internalFindViewById(R.id.radioGenderBox));
        onViewsCreated();
    }
}
