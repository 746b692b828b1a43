/*
 * Carries a language update: deleted language ids and new languages. Language ids here are
 * Integer, while several sibling responses use Long.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.Language;

import java.util.List;

public class LanguageResponse {
	
	private List<Integer> deletedIds;
	private List<Language> newLanguages;
	
	/**
	 * Stores both lists by reference, so later changes through either list show up in this object.
	 */
	public LanguageResponse(List<Integer> deletedIds, List<Language> newLanguages) {
		this.deletedIds = deletedIds;
		this.newLanguages = newLanguages;
	}

	public List<Integer> getDeletedIds() {
		return deletedIds;
	}

	public List<Language> getNewLanguages() {
		return newLanguages;
	}

	@Override
	public String toString() {
		return "LanguageResponse [deletedIds=" + deletedIds + ", newLanguages="
				+ newLanguages + "]";
	}	
	
}
