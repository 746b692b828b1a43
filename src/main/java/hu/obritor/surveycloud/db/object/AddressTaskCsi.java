/*
 * Immutable holder whose three references are fixed in the constructor. It keeps the objects it is
 * given, not copies, so a change made through a getter is seen by everything else holding that
 * same object.
 */
package hu.obritor.surveycloud.db.object;

import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.ContactSheetItem;
import hu.obritor.surveycloud.thrift.object.Task;

/**
 * One row of the address_task_csi view: an address, its task (null when it has none) and the
 * contact sheet item of the task's latest trying (null when there is none).
 */
public class AddressTaskCsi {
	private final Address address;
	private final Task task;
	private final ContactSheetItem contactSheetItem;

	public AddressTaskCsi(Address address, Task task, ContactSheetItem contactSheetItem) {
		this.address = address;
		this.task = task;
		this.contactSheetItem = contactSheetItem;
	}

	public Address getAddress() {
		return address;
	}

	public Task getTask() {
		return task;
	}

	public ContactSheetItem getContactSheetItem() {
		return contactSheetItem;
	}
}
