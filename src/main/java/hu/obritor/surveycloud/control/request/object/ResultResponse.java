/*
 * Carries a result update: Long ids of deleted results and the new results. Both lists are held by
 * reference and exposed through getters only.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.Result;

import java.util.List;

public class ResultResponse {
	
	private List<Long> deletedIds;
	private List<Result> newResults;
	
	public ResultResponse(List<Long> deletedIds, List<Result> newResults) {
		this.deletedIds = deletedIds;
		this.newResults = newResults;
	}

	public List<Long> getDeletedIds() {
		return deletedIds;
	}

	public List<Result> getNewResults() {
		return newResults;
	}

	@Override
	public String toString() {
		return "ResultResponse [deletedIds=" + deletedIds + ", newResults="
				+ newResults + "]";
	}
	
}
