/*
 * Immutable pair of a definition and a parameter whose identity is the definition alone. hashCode
 * also uses only the definition, matching equals. So two entries that differ only in parameter
 * count as one in a HashSet, and only the first one added is kept.
 */
package hu.obritor.surveycloud.db.object;

import java.io.Serializable;

/**
 * A set task definition from the set_task table with the parameter given beside its id in an
 * item's set task text ("12(abc)" gives parameter "abc"). Equal by definition alone, so
 * contains/indexOf with new SetTaskData("NAME") find an entry whatever its parameter.
 */
public class SetTaskData implements Serializable {
	private final String definition;
	private final String parameter;

	public SetTaskData(String definition) {
		this(definition, null);
	}

	public SetTaskData(String definition, String parameter) {
		this.definition = definition;
		this.parameter = parameter;
	}

	public String getDefinition() {
		return definition;
	}

	public String getParameter() {
		return parameter;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SetTaskData)) {
			return false;
		}
		String otherDefinition = ((SetTaskData) o).definition;
		return definition == null ? otherDefinition == null : definition.equals(otherDefinition);
	}

	@Override
	public int hashCode() {
		// A null definition hashes to 0, consistent with equals treating two nulls as equal.
		return definition == null ? 0 : definition.hashCode();
	}
}
