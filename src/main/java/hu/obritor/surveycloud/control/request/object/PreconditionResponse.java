/*
 * Carries a precondition update: Long ids of deleted preconditions and the new preconditions. Both
 * references are fixed at construction, with no setters.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.Precondition;

import java.util.List;

public class PreconditionResponse {
	
	private List<Long> deletedIds;
	private List<Precondition> newPreconditions;
	
	
	public PreconditionResponse(List<Long> deletedIds, List<Precondition> newPreconditions) {
		this.deletedIds = deletedIds;
		this.newPreconditions = newPreconditions;
	}


	public List<Long> getDeletedIds() {
		return deletedIds;
	}


	public List<Precondition> getNewPreconditions() {
		return newPreconditions;
	}


	@Override
	public String toString() {
		// Delegates to each list's toString, so large lists make this string equally large.
		return "PreconditionResponse [deletedIds=" + deletedIds
				+ ", newPreconditions=" + newPreconditions + "]";
	}
	
}
