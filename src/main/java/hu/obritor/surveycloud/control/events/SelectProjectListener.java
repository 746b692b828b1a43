/*
 * Callback that receives the Project chosen from a selection.
 */
package hu.obritor.surveycloud.control.events;

import hu.obritor.surveycloud.thrift.object.Project;

public interface SelectProjectListener {

	public void onSelectProject(Project project);

}
