/*
 * Carries a module update: Long ids of deleted modules and the list of new modules, both stored as
 * passed in and exposed read-only.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.Module;

import java.util.List;

public class ModuleResponse {

	private List<Long> deletedIds;
	private List<Module> newModules;
	
	public ModuleResponse(List<Long> deletedIds, List<Module> newModules) {
		this.deletedIds = deletedIds;
		this.newModules = newModules;
	}

	public List<Long> getDeletedIds() {
		return deletedIds;
	}

	public List<Module> getNewModules() {
		return newModules;
	}

	@Override
	public String toString() {
		return "ModuleResponse [deletedIds=" + deletedIds + ", newModules="
				+ newModules + "]";
	}	
	
}
