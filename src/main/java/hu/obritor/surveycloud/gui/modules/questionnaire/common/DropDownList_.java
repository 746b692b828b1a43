/*
 * Subclass that inflates the dropdown layout, binds the filter field and the spinner, and supplies
 * the application instance. Each build method constructs an instance and calls onFinishInflate.
 * The first call inflates the layout and notifies onViewChanged, which binds both views and then
 * runs onViewsCreated with the question data the constructor has already stored.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.common;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.questionnaire.QuestionData;
import hu.obritor.surveycloud.thrift.object.Result;

import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DropDownList_ extends DropDownList implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DropDownList_(Context context) {
        super(context);
        init_();
    }

    public DropDownList_(Context context, QuestionData questionData, Map<String, Result> resultMap) {
        super(context, questionData, resultMap);
        init_();
    }

    public static DropDownList build(Context context) {
        DropDownList_ instance = new DropDownList_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation happens only on the first call, so a later onFinishInflate does not add the
        // layout again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.response_dropdown_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped for this instance's own while registering, then the
        // previous one is put back.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static DropDownList build(Context context, QuestionData questionData, Map<String, Result> resultMap) {
        DropDownList_ instance = new DropDownList_(context, questionData, resultMap);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views must be bound before onViewsCreated, which fills the spinner and configures
        // the filter field.
        filterField = (EditText) hasViews.internalFindViewById(R.id.filterField);
        responseSpinner = (Spinner) hasViews.internalFindViewById(R.id.responseSpinner);
        onViewsCreated();
    }
}
