/*
 * Concrete row view used by the list. build constructs it and then calls onFinishInflate directly
 * to inflate list_item_project into itself. The constructor first injects the application and
 * TaskDAO, and registers the view as listener on its own notifier. Inflating then fires
 * onViewChanged, which looks up the text views and the details panel and attaches click handlers
 * for the project bar and the select button.
 */
package hu.obritor.surveycloud.gui.project;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProjectItemView_ extends ProjectItemView implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ProjectItemView_(Context context) {
		super(context);
		init_();
	}

	public static ProjectItemView build(Context context) {
		ProjectItemView_ instance = new ProjectItemView_(context);
		// A view created in code is not inflated from XML, so onFinishInflate is called by hand to
		// load the layout and bind the fields.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag stops a second inflation, which would add another copy of the children if the
		// framework also calls onFinishInflate.
		if (! alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.list_item_project, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Registration targets the static notifier, so this instance's notifier is swapped in for
		// the call and the previous one restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		scApplication = SCApplication_.getInstance();
		taskDAO = TaskDAO_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		titleTV = (TextView) hasViews.internalFindViewById(R.id.titleTV);
		descriptionTV = (TextView) hasViews.internalFindViewById(R.id.descriptionTV);
		suspendedTV = (TextView) hasViews.internalFindViewById(R.id.suspendedTV);
		openTasksTV = (TextView) hasViews.internalFindViewById(R.id.openTasksTV);
		unsuccessTasksTV = (TextView) hasViews.internalFindViewById(R.id.unsuccessTasksTV);
		successTasksTV = (TextView) hasViews.internalFindViewById(R.id.successTasksTV);
		details = (LinearLayout) hasViews.internalFindViewById(R.id.details);
		View view_projectBar = hasViews.internalFindViewById(R.id.projectBar);
		View view_btnSelect = hasViews.internalFindViewById(R.id.btnSelect);
		// Null checks let a layout without projectBar or btnSelect still bind; that view then
		// simply gets no click handler.
		if (view_projectBar != null) {
			view_projectBar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					projectBarClicked();
				}
			});
		}
		if (view_btnSelect != null) {
			view_btnSelect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					btnSelectClicked();
				}
			});
		}
	}

}
