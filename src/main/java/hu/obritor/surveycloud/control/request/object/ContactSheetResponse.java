/*
 * Carries a contact sheet update at three levels: sheets, their items and the item structs. Each
 * level has a list of deleted integer ids and a list of new objects. All six references are stored
 * as passed to the constructor, with no setters, and each getter returns the same list.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.ContactSheet;
import hu.obritor.surveycloud.thrift.object.ContactSheetItem;
import hu.obritor.surveycloud.thrift.object.ContactSheetItemStruct;

import java.util.List;

public class ContactSheetResponse {
	
	/**
	 * Integer ids of deleted contact sheets; the new sheets are in contactSheets.
	 */
	private List<Integer> delContactSheetIds;
	private List<ContactSheet> contactSheets;
	/**
	 * Deleted item ids pair with contactSheetItems the same way the sheet-level lists pair.
	 */
	private List<Integer> delContactSheetItemIds;
	private List<ContactSheetItem> contactSheetItems;
	/**
	 * Deleted item-struct ids; the new structs are held in csItemStructs.
	 */
	private List<Integer> delCSheetItemStructIds;
	private List<ContactSheetItemStruct> csItemStructs;
	
	/**
	 * Arguments come in delete-list/new-list pairs, ordered sheet, item, struct; swapping two
	 * same-typed id lists compiles but files ids under the wrong level.
	 */
	public ContactSheetResponse(List<Integer> delContactSheetIds,
			List<ContactSheet> contactSheets, 
			List<Integer> delContactSheetItemIds,
			List<ContactSheetItem> contactSheetItems, 
			List<Integer> delCSheetItemStructIds,
			List<ContactSheetItemStruct> csItemStructs) {
		this.delContactSheetIds = delContactSheetIds;
		this.contactSheets = contactSheets;
		this.delContactSheetItemIds = delContactSheetItemIds;
		this.contactSheetItems = contactSheetItems;
		this.delCSheetItemStructIds = delCSheetItemStructIds;
		this.csItemStructs = csItemStructs;
	}

	public List<Integer> getDelContactSheetIds() {
		return delContactSheetIds;
	}

	public List<ContactSheet> getContactSheets() {
		return contactSheets;
	}

	public List<Integer> getDelContactSheetItemIds() {
		return delContactSheetItemIds;
	}

	public List<ContactSheetItem> getContactSheetItems() {
		return contactSheetItems;
	}

	public List<Integer> getDelCSheetItemStructIds() {
		return delCSheetItemStructIds;
	}

	public List<ContactSheetItemStruct> getCsItemStructs() {
		return csItemStructs;
	}

	@Override
	public String toString() {
		// Prints all six lists in constructor order, which makes a mismatched pair easy to spot in
		// logs.
		return "ContactSheetResponse [delContactSheetIds="
				+ delContactSheetIds + ", contactSheets=" + contactSheets
				+ ", delContactSheetItemIds=" + delContactSheetItemIds
				+ ", contactSheetItems=" + contactSheetItems
				+ ", delCSheetItemStructIds=" + delCSheetItemStructIds
				+ ", csItemStructs=" + csItemStructs + "]";
	}
	
}
