/*
 * Carries a PSU update: Integer ids of deleted PSU entries and the new PSU objects, both kept by
 * reference.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.PSU;

import java.util.List;

public class PsuResponse {

	private List<Integer> deletedIds;
	private List<PSU> newPsus;
	
	public PsuResponse(List<Integer> deletedIds, List<PSU> newPsus) {
		this.deletedIds = deletedIds;
		this.newPsus = newPsus;
	}

	public List<Integer> getDeletedIds() {
		return deletedIds;
	}

	public List<PSU> getNewPsus() {
		return newPsus;
	}

	@Override
	public String toString() {
		// Uses a brace format, PsuResponse{deletedIds=..., newPsus=...}, unlike the bracket format
		// of several siblings.
		return "PsuResponse{" +
				"deletedIds=" + deletedIds +
				", newPsus=" + newPsus +
				'}';
	}
}
