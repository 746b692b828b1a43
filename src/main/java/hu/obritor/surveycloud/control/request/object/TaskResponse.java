/*
 * Carries a task update: Long ids of deleted tasks and the list of new tasks, stored as passed in.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.Task;

import java.util.List;

public class TaskResponse {

	private List<Long> deletedIds;
	private List<Task> newTasks;
	
	public TaskResponse(List<Long> deletedIds, List<Task> newTasks) {
		this.deletedIds = deletedIds;
		this.newTasks = newTasks;
	}

	public List<Long> getDeletedIds() {
		return deletedIds;
	}

	public List<Task> getNewTasks() {
		return newTasks;
	}

	@Override
	public String toString() {
		return "TaskResponse [deletedIds=" + deletedIds + ", newTasks="
				+ newTasks + "]";
	}
	
}
