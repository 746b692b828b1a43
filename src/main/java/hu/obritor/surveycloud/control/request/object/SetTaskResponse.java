/*
 * Carries a set-task update: Integer ids of deleted set tasks and the new SetTask objects, with no
 * setters after construction.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.SetTask;

import java.util.List;

public class SetTaskResponse {
	
	/**
	 * Integer ids here, while TaskResponse uses Long ids for tasks.
	 */
	private List<Integer> deletedIds; 
	private List<SetTask> newSetTasks;
	
	public SetTaskResponse(List<Integer> deletedIds, List<SetTask> newSetTasks) {
		this.deletedIds = deletedIds;
		this.newSetTasks = newSetTasks;
	}

	public List<Integer> getDeletedIds() {
		return deletedIds;
	}

	public List<SetTask> getNewSetTasks() {
		return newSetTasks;
	}

	@Override
	public String toString() {
		return "SetTaskResponse{" +
				"deletedIds=" + deletedIds +
				", newSetTasks=" + newSetTasks +
				'}';
	}
}
