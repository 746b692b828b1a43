/*
 * Subclass that inflates the group layout, binds its container and supplies the application
 * instance before the parent's setup runs. Each build method constructs an instance and calls
 * onFinishInflate. The first such call inflates the layout and notifies onViewChanged, which binds
 * the container and then calls onViewsCreated. Because the constructor stores questionData and
 * resultMap first, they are in place when onViewsCreated reads them.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.questionnaire.QuestionData;
import hu.obritor.surveycloud.thrift.object.Result;

import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoosableGroup_ extends ChoosableGroup implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChoosableGroup_(Context context) {
        super(context);
        init_();
    }

    public ChoosableGroup_(Context context, QuestionData questionData, Map<String, Result> resultMap) {
        super(context, questionData, resultMap);
        init_();
    }

    public static ChoosableGroup build(Context context) {
        ChoosableGroup_ instance = new ChoosableGroup_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when onFinishInflate is called
        // again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.response_choosable_group, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that the listener registration below attaches to
        // it, then restores the previous notifier so other views keep theirs.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ChoosableGroup build(Context context, QuestionData questionData, Map<String, Result> resultMap) {
        ChoosableGroup_ instance = new ChoosableGroup_(context, questionData, resultMap);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The container must be bound before onViewsCreated adds elements to it.
        choosableGroup = (LinearLayout) hasViews.internalFindViewById(R.id.choosableGroup);
        onViewsCreated();
    }
}
