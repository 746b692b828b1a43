/*
 * Tree node that pairs one contact sheet item with a mutable list of child nodes. Callers fill the
 * list through getSubContactSheetItems, since there is no add method. Serializable so a whole tree
 * can travel as one object; Java serialization then requires the items to be serializable too.
 */
package hu.obritor.surveycloud.db.object;

import hu.obritor.surveycloud.thrift.object.ContactSheetItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a contact sheet's item tree. The root made by the no-argument constructor holds an
 * empty item with id 0, the parent id of the top-level items.
 */
public class ContactSheetItemGroup implements Serializable {
	private ContactSheetItem contactSheetItem;
	/**
	 * Starts empty and is never reassigned, so it is never null.
	 */
	private List<ContactSheetItemGroup> subContactSheetItems = new ArrayList<ContactSheetItemGroup>();

	public ContactSheetItemGroup() {
		this(new ContactSheetItem());
	}

	public ContactSheetItemGroup(ContactSheetItem contactSheetItem) {
		this.contactSheetItem = contactSheetItem;
	}

	public ContactSheetItem getContactSheetItem() {
		return contactSheetItem;
	}

	public List<ContactSheetItemGroup> getSubContactSheetItems() {
		return subContactSheetItems;
	}

	/**
	 * True when the node has no sub items, e.g. a tree that loaded no items.
	 */
	public boolean isEmpty() {
		return subContactSheetItems.isEmpty();
	}
}
