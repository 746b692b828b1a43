/*
 * Reads and writes contact sheet items in local SQLite through the shared DBManager connection.
 * Item rows live in contact_sheet_item, and cs_item_struct links each item to a sheet with its
 * parent id and order. Bulk inserts run in one transaction. Reads log any exception and return
 * what they had collected, so callers get an empty or partial result rather than an error.
 * getContactSheetTree joins both tables and uses getGroup to rebuild the hierarchy as nested
 * ContactSheetItemGroup objects.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.db.object.ContactSheetItemGroup;
import hu.obritor.surveycloud.thrift.object.ContactSheetItem;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class ContactSheetItemDAO {

	private static final Logger logger = LoggerFactory.getLogger(ContactSheetItemDAO.class);

	/**
	 * Set by ContactSheetItemDAO_.init_ when the singleton is created; every method opens its
	 * database through it.
	 */
	@Bean
	DBManager dbManager;

	/**
	 * Returns every item id in ascending order. An empty table gives an empty list, and a failure
	 * part way returns the ids read so far.
	 */
	public List<Integer> getAllIds() {
		SQLiteDatabase db = dbManager.getConnectedDB();
		Cursor cursor = null;
		List<Integer> ids = new ArrayList<Integer>();
		try {
			cursor = db.query("contact_sheet_item", new String[] { "id" }, null, null, null, null, "id");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ids.add(DBUtils.getIntVal(cursor, "id"));
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			logger.error("DB Error in contact_sheet_item id list selecting!", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ids;
	}

	public boolean deleteByIds(List<Integer> ids) {
		// A null or empty list counts as nothing to delete and reports success without opening the
		// database.
		if (CollectionUtils.isEmpty(ids)) {
			return true;
		}
		SQLiteDatabase db = dbManager.getConnectedDB();
		try {
			db.delete("contact_sheet_item", "id IN " + DBUtils.createInText(ids), null);
		} catch (Exception ex) {
			logger.error("Error in contact_sheet_item list deleting!", ex);
			return false;
		}
		return true;
	}

	/**
	 * Writes the whole list as one batch: either every row is stored, or on any exception none are
	 * and false is returned.
	 */
	public boolean insertItems(List<ContactSheetItem> itemList) {
		if (CollectionUtils.isEmpty(itemList)) {
			return true;
		}
		SQLiteDatabase db = dbManager.getConnectedDB();
		db.beginTransaction();
		try {
			String query = "INSERT INTO contact_sheet_item(id, name, description, value, set_task, isvisible) "
					+ "VALUES(?, ?, ?, ?, ?, ?)";
			SQLiteStatement statement = db.compileStatement(query);
			for (ContactSheetItem item : itemList) {
				// One compiled statement serves the whole list, so the previous item's bindings
				// are cleared before the next are bound.
				statement.clearBindings();
				DBUtils.bindValue(statement, 1, item.getId());
				DBUtils.bindValue(statement, 2, item.getName());
				DBUtils.bindValue(statement, 3, item.getDescription());
				DBUtils.bindValue(statement, 4, item.getValue());
				DBUtils.bindValue(statement, 5, item.getSetTask());
				DBUtils.bindValue(statement, 6, item.getIsVisible());
				statement.execute();
			}
			// Reached only when every execute succeeded; without this mark, endTransaction in the
			// finally block rolls the batch back.
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			logger.error("Error in contact_sheet_item list inserting!", ex);
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}
	
	/**
	 * Builds the item tree of sheet csId from links whose isVisible equals the given string,
	 * placing each row under the node whose item id matches its parent column.
	 */
	public ContactSheetItemGroup getContactSheetTree(int csId, String isVisible) {
		SQLiteDatabase db = dbManager.getConnectedDB();
		ContactSheetItemGroup groupTree = new ContactSheetItemGroup();
		Cursor cursor = null;
		try {
			String query = "SELECT ";
			query += "parent, item_order, csi.id csi_id, name, description, value, ";
			query += "set_task, isVisible";
			query += " FROM cs_item_struct csis JOIN contact_sheet_item csi ON (csis.cs_item_id = csi.id)";
			query += " WHERE cs_id = ?";
			query += " AND isVisible = ?";
			// Sorting by parent keeps siblings together and in item_order, so consecutive rows can
			// reuse the last parent found.
			query += " ORDER BY parent, item_order";
			cursor = db.rawQuery(query, new String[] { String.valueOf(csId), isVisible });
			if (cursor != null && cursor.moveToFirst()) {
				ContactSheetItemGroup groups = groupTree;
				List<ContactSheetItemGroup> pending = new ArrayList<ContactSheetItemGroup>();
				List<Integer> pendingParents = new ArrayList<Integer>();
				do {
					int parentId = DBUtils.getIntVal(cursor, "parent");
					// The cached group is reused while the parent id stays the same; a null cache
					// forces a new search.
					if (groups == null || groups.getContactSheetItem().getId() != parentId) {
						// getGroup searches only nodes already added. Because rows are sorted by
						// parent id rather than by depth, a parent that appears later yields null
						// here, and the row is kept aside and attached once its parent is added.
						groups = getGroup(parentId, groupTree);
					}
					ContactSheetItem item = new ContactSheetItem();
					item.setDescription(DBUtils.getStringVal(cursor, "description"));
					item.setId(DBUtils.getIntVal(cursor, "csi_id"));
					item.setIsVisible(DBUtils.getStringVal(cursor, "isVisible"));
					item.setName(DBUtils.getStringVal(cursor, "name"));
					item.setSetTask(DBUtils.getStringVal(cursor, "set_task"));
					item.setValue(DBUtils.getIntVal(cursor, "value"));
					ContactSheetItemGroup subGroup = new ContactSheetItemGroup(item);
					// Example: if row (parent 2, id 9) is read before row (parent 4, id 2), item 2
					// is not yet in the tree, so item 9 waits in pending with 2 at the same index
					// of pendingParents.
					if (groups == null) {
						pending.add(subGroup);
						pendingParents.add(parentId);
					} else {
						groups.getSubContactSheetItems().add(subGroup);
					}
				} while (cursor.moveToNext());
				// Repeats passes until one attaches nothing, since each attachment can make
				// further parents findable. Rows whose parent never appears stay in pending and
				// are left out of the tree.
				boolean attached = true;
				while (attached && !pending.isEmpty()) {
					attached = false;
					for (int i = 0; i < pending.size(); i++) {
						ContactSheetItemGroup parent = getGroup(pendingParents.get(i), groupTree);
						if (parent != null) {
							parent.getSubContactSheetItems().add(pending.remove(i));
							pendingParents.remove(i);
							// remove shifts later entries down, so stepping i back keeps the next
							// entry from being skipped; both lists lose the same index and stay
							// aligned.
							i--;
							attached = true;
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error("DB Error in contact_sheet tree selecting!", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return groupTree;
	}

	/**
	 * Depth-first search that checks a node before its children and returns the first node whose
	 * item id equals parentId, or null.
	 */
	private ContactSheetItemGroup getGroup(int parentId, ContactSheetItemGroup groups) {
		if (groups.getContactSheetItem().getId() == parentId) {
			return groups;
		}
		for (ContactSheetItemGroup g : groups.getSubContactSheetItems()) {
			ContactSheetItemGroup found = getGroup(parentId, g);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
	
	/**
	 * Returns null when no row has this id or when the query fails.
	 */
	public ContactSheetItem getItemById(int childId) {
		SQLiteDatabase db = dbManager.getConnectedDB();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM contact_sheet_item WHERE id = ?",
					new String[] { String.valueOf(childId) });
			if (cursor != null && cursor.moveToFirst()) {
				ContactSheetItem item = new ContactSheetItem();
				item.setId(childId);
				item.setDescription(DBUtils.getStringVal(cursor, "description"));
				item.setIsVisible(DBUtils.getStringVal(cursor, "isVisible"));
				item.setName(DBUtils.getStringVal(cursor, "name"));
				item.setSetTask(DBUtils.getStringVal(cursor, "set_task"));
				item.setValue(DBUtils.getIntVal(cursor, "value"));
				return item;
			}
		} catch (Exception ex) {
			logger.error("DB Error in contact_sheet by id selecting!", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Fills only id and set_task, for items linked to sheet csId whose isVisible matches and whose
	 * set_task is neither null nor empty.
	 */
	public List<ContactSheetItem> getItemsSetTasks(final Integer csId, String isVisible) {
		SQLiteDatabase db = dbManager.getConnectedDB();
		Cursor cursor = null;
		List<ContactSheetItem> items = new ArrayList<ContactSheetItem>();
		try {
			String query = "SELECT id, set_task FROM contact_sheet_item WHERE id IN (";
			query += "SELECT cs_item_id FROM cs_item_struct WHERE cs_id = ?";
			query += ") AND isVisible = ? AND set_task IS NOT NULL AND set_task != '';";
			cursor = db.rawQuery(query,
					new String[] { String.valueOf(csId), isVisible });
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ContactSheetItem item = new ContactSheetItem();
					item.setId(DBUtils.getIntVal(cursor, "id"));
					item.setSetTask(DBUtils.getStringVal(cursor, "set_task"));
					items.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			logger.error("DB Error in contactSheet setTask selecting!", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return items;
	}

}
