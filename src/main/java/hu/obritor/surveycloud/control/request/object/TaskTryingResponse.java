/*
 * Carries a task-trying update: Long ids of deleted task tryings and the new TaskTrying objects.
 * Both references are set once, in the constructor.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.TaskTrying;

import java.util.List;

public class TaskTryingResponse {

	private List<Long> deletedIds;
	private List<TaskTrying> newTaskTryings;
	
	public TaskTryingResponse(List<Long> deletedIds, List<TaskTrying> newTaskTryings) {
		this.deletedIds = deletedIds;
		this.newTaskTryings = newTaskTryings;
	}

	public List<Long> getDeletedIds() {
		return deletedIds;
	}

	public List<TaskTrying> getNewTaskTryings() {
		return newTaskTryings;
	}

	@Override
	public String toString() {
		// Prints both lists through their own toString; a null list prints as "null".
		return "TaskTryingResponse [deletedIds=" + deletedIds
				+ ", newTaskTryings=" + newTaskTryings + "]";
	}
	
}
