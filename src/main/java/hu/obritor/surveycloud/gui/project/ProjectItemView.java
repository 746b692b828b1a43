/*
 * One row of the project list. bind stores a project, two listeners and the row position, then
 * fills the title, the description and four task counters, each counter read from TaskDAO by
 * project id. Tapping the project bar toggles the details panel with a 300 ms animation. Only
 * expanding reports the position to the bar-press listener, and it does so once the animation
 * ends. The select button hands the project to the select listener. The view and bean fields are
 * filled by ProjectItemView_, so bind must run after that subclass has inflated the layout.
 */
package hu.obritor.surveycloud.gui.project;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.events.ListItemBarPressListener;
import hu.obritor.surveycloud.control.events.SelectProjectListener;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.gui.common.animation.AnimationUtils;
import hu.obritor.surveycloud.gui.common.listener.CustomAnimationListener;
import hu.obritor.surveycloud.thrift.object.Project;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EViewGroup(R.layout.list_item_project)
public class ProjectItemView extends LinearLayout {

	@ViewById
	TextView titleTV;
	@ViewById
	TextView descriptionTV;
	@ViewById
	TextView suspendedTV;
	@ViewById
	TextView openTasksTV;
	@ViewById
	TextView unsuccessTasksTV;
	@ViewById
	TextView successTasksTV;
	@ViewById
	LinearLayout details;
	
	@App
	SCApplication scApplication;
	
	@Bean
	TaskDAO taskDAO;

	/**
	 * Starts collapsed and is flipped before each animation starts, so it holds the target state
	 * rather than the finished one.
	 */
	private boolean visibleDetails = false;
	private Project project;
	private SelectProjectListener selectProjectListener;
	private ListItemBarPressListener itemBarPressListener;
	private int position;

	public ProjectItemView(Context context) {
		super(context);
	}

	public void bind(Project project, SelectProjectListener selectProjectListener,
			ListItemBarPressListener itemBarPressListener, int position) {
		this.project = project;
		this.selectProjectListener = selectProjectListener;
		this.itemBarPressListener = itemBarPressListener;
		this.position = position;

		updateLabels();
	}

	private void updateLabels() {
		titleTV.setText(project.getName());
		// isEmpty treats both null and "" as missing, and either case shows the no_description
		// string.
		if (!StringUtils.isEmpty(project.getDescription())) {
			descriptionTV.setText(project.getDescription());
		} else {
			descriptionTV.setText(getStr(R.string.no_description));
		}
		// Four separate TaskDAO queries run on every bind; each label is the resource prefix, ": "
		// and the count, so a count of 3 shows the open_tasks string followed by ": 3".
		openTasksTV.setText(getStr(R.string.open_tasks) + ": "
				+ taskDAO.getCountOpenTasks(project.getId()));
		suspendedTV.setText(getStr(R.string.suspended_tasks) + ": "
				+ taskDAO.getCountSuspendedTasks(project.getId()));
		unsuccessTasksTV.setText(getStr(R.string.unsuccess_tasks) + ": "
				+ taskDAO.getCountUnsuccessTasks(project.getId()));
		successTasksTV.setText(getStr(R.string.success_tasks) + ": "
				+ taskDAO.getCountSuccessTasks(project.getId()));
	}

	@Click(R.id.projectBar)
	void projectBarClicked() {
		if (visibleDetails) {
			visibleDetails = false;
			AnimationUtils.collapse(details, 300, null);
		} else {
			visibleDetails = true;
			AnimationUtils.expand(details, 300,
					new CustomAnimationListener(){
						@Override
						public void onAnimationEnd(Animation animation) {
							// Fires only after expanding finishes; collapsing passes no listener
							// and reports nothing.
							itemBarPressListener.onBarPressed(position);
						}
					});
		}
	}

	@Click(R.id.btnSelect)
	void btnSelectClicked() {
		// Passes the project stored by the most recent bind.
		selectProjectListener.onSelectProject(project);
	}
	
	public String getStr(int id) {
		return this.getResources().getString(id);
	}
}
