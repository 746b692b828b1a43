/*
 * Read-only menu entry with an int id, an Integer icon id that may be null, and a label text.
 */
package hu.obritor.surveycloud.control.menu;

public class SCMenuItem {

	private int id;
	private Integer iconId;
	private String labelText;

	public SCMenuItem(int id, Integer iconId, String labelText) {
		super();
		this.id = id;
		this.iconId = iconId;
		this.labelText = labelText;
	}

	public int getId() {
		return id;
	}

	public Integer getIconId() {
		return iconId;
	}

	public String getLabelText() {
		return labelText;
	}

}
