/*
 * Carries a start point update: Long ids of deleted start points and the new start points, both
 * stored by reference.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.StartPoint;

import java.util.List;

public class StartPointResponse {
	
	private List<Long> deletedIds;
	private List<StartPoint> newAddressStartPoints;
	
	public StartPointResponse(List<Long> deletedIds,
			List<StartPoint> newAddressStartPoints) {
		this.deletedIds = deletedIds;
		this.newAddressStartPoints = newAddressStartPoints;
	}

	public List<Long> getDeletedIds() {
		return deletedIds;
	}

	public List<StartPoint> getNewAddressStartPoints() {
		return newAddressStartPoints;
	}

	@Override
	public String toString() {
		// The label printed is AddressStartPointResponse rather than the class name, so log
		// searches must use that text.
		return "AddressStartPointResponse [deletedIds=" + deletedIds
				+ ", newAddressStartPoints=" + newAddressStartPoints + "]";
	}
	
}
