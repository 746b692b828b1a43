/*
 * Carries a resource update: Integer ids of deleted resources and the new resources, both stored
 * as given.
 */
package hu.obritor.surveycloud.control.request.object;

import com.google.common.base.Objects;

import hu.obritor.surveycloud.thrift.object.Resource;

import java.util.List;

public class ResourceResponse {
	
	private List<Integer> deletedIds;
	private List<Resource> newResources;

	public ResourceResponse(List<Integer> deletedIds, List<Resource> newResources) {
		this.deletedIds = deletedIds;
		this.newResources = newResources;
	}
	
	public List<Integer> getDeletedIds() {
		return deletedIds;
	}

	public List<Resource> getNewResources() {
		return newResources;
	}
	
	@Override
	public String toString() {
		// Guava's toStringHelper gives ResourceResponse{deletedIds=[...], newResources=[...]},
		// taking the simple class name.
		return Objects.toStringHelper(this)
				.add("deletedIds", deletedIds)
				.add("newResources", newResources)
				.toString();
	}

}
