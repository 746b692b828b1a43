/*
 * Immutable value pair set once in the constructor; the getters only hand back the stored id and
 * label, with no checks on either.
 */
package hu.obritor.surveycloud.gui.common.dropdown;

/**
 * One row of a drop-down list: the id of what it stands for (0 for the chooser and empty rows)
 * and the label shown.
 */
public class DropDownElementData {

	private final long id;
	private final String label;

	public DropDownElementData(long id, String label) {
		this.id = id;
		this.label = label;
	}

	public long getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}
}
