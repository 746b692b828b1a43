/*
 * Carries an address update as two lists: the ids of deleted addresses and the new addresses. The
 * constructor stores both references as given, and the getters return those same lists.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.Address;

import java.util.List;

public class AddressResponse {
	
	private List<Long> deletedIds;
	private List<Address> newAddresses;
	
	public AddressResponse(List<Long> deletedIds, List<Address> newAddresses) {
		this.deletedIds = deletedIds;
		this.newAddresses = newAddresses;
	}

	public List<Long> getDeletedIds() {
		return deletedIds;
	}

	public List<Address> getNewAddresses() {
		return newAddresses;
	}

	@Override
	public String toString() {
		// Relies on each list's own toString, so a null list prints as "null".
		return "AddressResponse [deletedIds=" + deletedIds +
				", newAddresses=" + newAddresses + "]";
	}
	
}
