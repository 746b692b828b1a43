/*
 * Stores and loads icons and icon bindings in the icon and icon_binding tables through the shared
 * DBManager connection. Every icon lookup goes through getIcons, which maps each row of a query to
 * an Icon. Deletes turn id lists into an IN clause, and inserts write a whole list in one
 * transaction. getItemBindings joins bindings with their icons for a set of item ids. Failures are
 * logged: writes report false, and reads return what they had collected.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.db.object.IconWithBinding;
import hu.obritor.surveycloud.thrift.object.Icon;
import hu.obritor.surveycloud.thrift.object.IconBinding;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class IconDAO {

	private static final Logger logger = LoggerFactory.getLogger(IconDAO.class);

	@Bean
	DBManager dbManager;
	
	public List<Icon> getAllIcon() {
		return getIcons("SELECT * FROM icon");
	}

	public List<Icon> getIconsByIds(List<Long> ids) {
		// A null or empty list returns a new empty list without querying.
		if (CollectionUtils.isEmpty(ids)) {
			return new ArrayList<Icon>();
		}
		return getIcons("SELECT * FROM icon WHERE id IN " + DBUtils.createInText(ids));
	}
	
	public boolean deleteIconsByIds(List<Long> ids) {
		if (CollectionUtils.isEmpty(ids)) {
			return true;
		}
		SQLiteDatabase db = dbManager.getConnectedDB();
		try {
			db.delete("icon", "id IN " + DBUtils.createInText(ids), null);
		} catch (Exception ex) {
			logger.error("Error in icon list deleting!", ex);
			return false;
		}
		return true;
	}
	
	/**
	 * Collects each icon's id and deletes by those ids; a null or empty list succeeds at once.
	 */
	public boolean deleteIcons(List<Icon> iconList) {
		if (CollectionUtils.isEmpty(iconList)) {
			return true;
		}
		List<Long> ids = new ArrayList<Long>();
		for (Icon icon : iconList) {
			ids.add(icon.getId());
		}
		return deleteIconsByIds(ids);
	}
	
	/**
	 * Runs the given SELECT with no arguments and maps id, name and questionnaire_id of each row;
	 * on failure the icons read so far are returned.
	 */
	private List<Icon> getIcons(String query) {
		SQLiteDatabase db = dbManager.getConnectedDB();
		Cursor cursor = null;
		List<Icon> questionList = new ArrayList<Icon>();
		try {
			cursor = db.rawQuery(query, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Icon icon = new Icon();
					icon.setId(DBUtils.getLongVal(cursor, "id"));
					icon.setName(DBUtils.getStringVal(cursor, "name"));
					icon.setQuestionnaireId(DBUtils.getIntVal(cursor, "questionnaire_id"));
					questionList.add(icon);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			logger.error("DB Error in icon list selecting!", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return questionList;
	}

	/**
	 * Any exception skips setTransactionSuccessful, so endTransaction rolls back every row and
	 * false is returned.
	 */
	public boolean insertIcons(List<Icon> iconList) {
		if (CollectionUtils.isEmpty(iconList)) {
			return true;
		}
		SQLiteDatabase db = dbManager.getConnectedDB();
		db.beginTransaction();
		try {
			String query = "INSERT INTO icon(id, name, questionnaire_id) VALUES(?, ?, ?)";
			SQLiteStatement statement = db.compileStatement(query);
			for (Icon icon : iconList) {
				// The compiled statement is shared by all icons, so the previous bindings are
				// cleared first.
				statement.clearBindings();
				DBUtils.bindValue(statement, 1, icon.getId());
				DBUtils.bindValue(statement, 2, icon.getName());
				DBUtils.bindValue(statement, 3, icon.getQuestionnaireId());
				statement.execute();
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			logger.error("Error in icon list inserting!", ex);
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * Binding ids in ascending order; on error, those read before it.
	 */
	public List<Long> getAllIconBindingIds() {
		SQLiteDatabase db = dbManager.getConnectedDB();
		Cursor cursor = null;
		List<Long> ids = new ArrayList<Long>();
		try {
			cursor = db.query("icon_binding", new String[] { "id" }, null, null, null, null, "id");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ids.add(DBUtils.getLongVal(cursor, "id"));
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			logger.error("DB Error in icon binding id list selecting!", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ids;
	}

	public boolean deleteBindingsByIds(List<Long> ids) {
		if (CollectionUtils.isEmpty(ids)) {
			return true;
		}
		SQLiteDatabase db = dbManager.getConnectedDB();
		try {
			db.delete("icon_binding", "id IN " + DBUtils.createInText(ids), null);
		} catch (Exception ex) {
			logger.error("Error in icon binding list deleting!", ex);
			return false;
		}
		return true;
	}

	/**
	 * Same pattern as insertIcons: one transaction and one reused statement, so all rows are
	 * written or none.
	 */
	public boolean insertBindings(List<IconBinding> bindingList) {
		if (CollectionUtils.isEmpty(bindingList)) {
			return true;
		}
		SQLiteDatabase db = dbManager.getConnectedDB();
		db.beginTransaction();
		try {
			String query = "INSERT INTO icon_binding(id, icon_id, item_id, type, questionnaire_id) VALUES(?, ?, ?, ?, ?)";
			SQLiteStatement statement = db.compileStatement(query);
			for (IconBinding binding : bindingList) {
				statement.clearBindings();
				DBUtils.bindValue(statement, 1, binding.getId());
				DBUtils.bindValue(statement, 2, binding.getIconId());
				DBUtils.bindValue(statement, 3, binding.getItemId());
				DBUtils.bindValue(statement, 4, binding.getType());
				DBUtils.bindValue(statement, 5, binding.getQuestionnaireId());
				statement.execute();
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			logger.error("Error in icon binding list inserting!", ex);
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * Retrieves and returns the icons with binding to selected items<br/>
	 * Respects Answer Item and Question types
	 * 
	 * @param itemIds
	 *            The ids of the items whose icons we want to retrieve
	 * @param type
	 *            1 for response items, 2 for questions
	 * @return List of icons and their binding
	 */
	public List<IconWithBinding> getItemBindings(List<Long> itemIds, int type) {
		if (CollectionUtils.isEmpty(itemIds)) {
			return new ArrayList<IconWithBinding>();
		}
		SQLiteDatabase db = dbManager.getConnectedDB();
		Cursor cursor = null;
		List<IconWithBinding> resultList = new ArrayList<IconWithBinding>();
		try {
			String query = "";
			query += "SELECT ";
			// Columns that both tables share get ib_ and i_ aliases, so the cursor can tell the
			// binding's id and questionnaire id from the icon's.
			query += "ib.id ib_id, icon_id, item_id, type, ib.questionnaire_id ib_questionnaire_id, ";
			query += "i.id i_id, name, i.questionnaire_id i_questionnaire_id ";
			// LEFT JOIN keeps a binding in the result even when no icon row matches its icon_id.
			query += " FROM icon_binding ib LEFT JOIN icon i ON(ib.icon_id = i.id) ";
			String t = "";
			// Maps the numeric type to the text stored in icon_binding.type: 1 gives response_item
			// and 2 gives question.
			switch (type) {
			case 1:
				t = "response_item";
				break;
			case 2:
				t = "question";
				break;
			default:
				t = "";
				break;
			}
			query += " WHERE ib.type = '" + t + "'";
			query += " AND item_id IN " + DBUtils.createInText(itemIds);
			cursor = db.rawQuery(query, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					IconBinding binding = new IconBinding();
					binding.setId(DBUtils.getLongVal(cursor, "ib_id"));
					binding.setIconId(DBUtils.getLongVal(cursor, "icon_id"));
					binding.setItemId(DBUtils.getLongVal(cursor, "item_id"));
					binding.setType(DBUtils.getStringVal(cursor, "type"));
					binding.setQuestionnaireId(DBUtils.getIntVal(cursor, "ib_questionnaire_id"));

					Icon icon = new Icon();
					icon.setId(DBUtils.getLongVal(cursor, "i_id"));
					icon.setName(DBUtils.getStringVal(cursor, "name"));
					icon.setQuestionnaireId(DBUtils.getIntVal(cursor, "i_questionnaire_id"));

					// Each joined row yields one pair, so an item bound to several icons appears
					// once per binding.
					IconWithBinding resultItem = new IconWithBinding(icon, binding);
					resultList.add(resultItem);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			logger.error("DB Error in icon binding list selecting!", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultList;
	}
}
