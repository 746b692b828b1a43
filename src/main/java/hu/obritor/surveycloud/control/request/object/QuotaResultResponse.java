/*
 * Collects quota results and the Long ids to delete. It can be built empty and filled through the
 * getters, or built from existing lists.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.Result;

import java.util.ArrayList;
import java.util.List;

public class QuotaResultResponse {

	private List<Result> results;
	private List<Long> deleteIds;
	
	/**
	 * Starts with two fresh ArrayLists, so callers may add to getResults() and getDeleteIds()
	 * directly.
	 */
	public QuotaResultResponse() {
		this(new ArrayList<Result>(), new ArrayList<Long>());
	}
	
	/**
	 * Keeps the given references; fixed-size or unmodifiable lists passed here will reject adds
	 * made through the getters.
	 */
	public QuotaResultResponse(List<Result> results, List<Long> deleteIds) {
		this.results = results;
		this.deleteIds = deleteIds;
	}
	
	public List<Result> getResults() {
		return results;
	}
	
	public List<Long> getDeleteIds() {
		return deleteIds;
	}
	
	@Override
	public String toString() {
		return "QuotaResultResponse [results=" + results + ", deleteIds="
				+ deleteIds + "]";
	}
	
}
