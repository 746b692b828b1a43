/*
 * Carries a jump update: Long ids of deleted jumps and a list of new jumps, both kept by reference
 * with no setters.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.Jump;

import java.util.List;

public class JumpResponse {

	private List<Long> deletedIds;
	private List<Jump> newJumps;
	
	public JumpResponse(List<Long> deletedIds, List<Jump> newJumps) {
		this.deletedIds = deletedIds;
		this.newJumps = newJumps;
	}

	public List<Long> getDeletedIds() {
		return deletedIds;
	}

	public List<Jump> getNewJumps() {
		return newJumps;
	}

	@Override
	public String toString() {
		return "JumpResponse [deletedIds=" + deletedIds + 
				", newJumps=" + newJumps + "]";
	}
	
}
