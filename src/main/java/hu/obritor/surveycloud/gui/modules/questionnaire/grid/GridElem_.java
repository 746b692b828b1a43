/*
 * Subclass of GridElem that inflates response_grid_elem into itself and binds its views. Each
 * constructor registers the instance with its own notifier. build creates an instance and calls
 * onFinishInflate, which inflates the layout once and fires the notifier. onViewChanged then binds
 * questionText and responseBox, attaches the header click handler and finally calls
 * onViewsCreated. A plain constructor call without onFinishInflate leaves the views unbound, which
 * is why the build methods exist.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.grid;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.questionnaire.QuestionData;
import hu.obritor.surveycloud.thrift.object.Result;

import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GridElem_ extends GridElem implements HasViews, OnViewChangedListener {
	/**
	 * Keeps the layout from being inflated and bound a second time if onFinishInflate is called
	 * more than once.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public GridElem_(Context context) {
		super(context);
		init_();
	}

	public GridElem_(Context context, QuestionData subQuestionData, Map<String, Result> resultMap) {
		super(context, subQuestionData, resultMap);
		init_();
	}

	public static GridElem build(Context context) {
		GridElem_ instance_ = new GridElem_(context);
		instance_.onFinishInflate();
		return instance_;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.response_grid_elem, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// With the instance notifier swapped in, registerOnViewChangedListener attaches this view
		// to it rather than to whichever notifier is current. The previous one is restored
		// straight away.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Searches this view's own hierarchy, which holds the layout inflated into it.
		return (T) findViewById(id);
	}

	public static GridElem build(Context context, QuestionData subQuestionData, Map<String, Result> resultMap) {
		GridElem_ instance_ = new GridElem_(context, subQuestionData, resultMap);
		instance_.onFinishInflate();
		return instance_;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		questionText = (TextView) hasViews.internalFindViewById(R.id.questionText);
		responseBox = (LinearLayout) hasViews.internalFindViewById(R.id.responseBox);
		View view_header = hasViews.internalFindViewById(R.id.header);
		// The click handler is attached only when the layout contains a header view.
		if (view_header != null) {
			view_header.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					onHeaderClicked();
				}
			});
		}
		// Called after the fields are set, because onViewsCreated reads questionText and
		// responseBox.
		onViewsCreated();
	}
}
