/*
 * Bean with setters and no getters. Every field is a boxed type, so a field never set stays null
 * rather than 0.
 */
package hu.obritor.surveycloud.db.object;

/**
 * A synchronization row: a change (event type 0 insert, 1 update, 2 delete) of an element of a
 * table, written by the database triggers.
 */
public class Synchronization {
	private Long id;
	private String tableName;
	private Long elementId;
	private Long elementId2;
	private Integer eventType;
	private Integer isConfirmed;

	public void setId(Long id) {
		this.id = id;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setElementId(Long elementId) {
		this.elementId = elementId;
	}

	public void setElementId2(Long elementId2) {
		this.elementId2 = elementId2;
	}

	public void setEventType(Integer eventType) {
		this.eventType = eventType;
	}

	public void setIsConfirmed(Integer isConfirmed) {
		this.isConfirmed = isConfirmed;
	}
}
