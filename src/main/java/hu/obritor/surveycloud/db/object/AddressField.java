/*
 * Immutable pair fixed in the constructor; the column name is kept as given, with no check against
 * the table.
 */
package hu.obritor.surveycloud.db.object;

/**
 * One entry of a project's address column definition: the addresses column and whether it must
 * be filled.
 */
public class AddressField {
	private final String columnName;
	private final boolean required;

	public AddressField(String columnName, boolean required) {
		this.columnName = columnName;
		this.required = required;
	}

	public String getColumnName() {
		return columnName;
	}

	public boolean isRequired() {
		return required;
	}
}
