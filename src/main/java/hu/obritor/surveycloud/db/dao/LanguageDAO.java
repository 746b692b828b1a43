/*
 * Reads and writes the local SQLite language list and one translation table per language, each
 * named from a language short name by translationTable. getNewTranslationData walks every project,
 * turns its language ids into short names, gathers the project's contact sheet item, question and
 * response item ids, and keeps only those that have no row yet in the matching language table. The
 * result is grouped by language and a type code from 1 to 4, and insertTranslations maps the same
 * codes back to table and column names. Read methods log a failed query and return what they
 * gathered so far, while write methods report failure by returning false.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.db.object.LangAndType;
import hu.obritor.surveycloud.thrift.object.Language;
import hu.obritor.surveycloud.thrift.object.Project;
import hu.obritor.surveycloud.thrift.object.Translation;
import hu.obritor.surveycloud.thrift.object.TranslationData;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton scope means one shared instance, so dbManager is injected once and reused by every
 * call.
 */
@EBean(scope = EBean.Scope.Singleton)
public class LanguageDAO {

	private static final Logger logger = LoggerFactory.getLogger(LanguageDAO.class);

	/**
	 * Set by the generated subclass in init_, not by any constructor of this class.
	 */
	@Bean
	DBManager dbManager;

	/**
	 * Ids come back in cursor order. The list is empty when the table is empty or the query fails.
	 */
	public List<Integer> getAllIds() {
		SQLiteDatabase db = dbManager.getConnectedDB();
		List<Integer> ids = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT id FROM language", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ids.add(DBUtils.getIntVal( cursor, "id"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			logger.error("DB Error in language id list selecting!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ids;
	}

	/**
	 * Each returned TranslationData names one language and type pair that still has at least one
	 * untranslated id.
	 */
	public List<TranslationData> getNewTranslationData() {
		Map<LangAndType, Set<Long>> dataMap = new HashMap<LangAndType, Set<Long>>();
		Map<Integer, String> nameMap = getShortNameMap();
		// With no languages, no project's language ids could be mapped to a table, so the project
		// scan is skipped.
		if(nameMap.size() == 0) {
			return new ArrayList<TranslationData>();
		}
		SQLiteDatabase db = dbManager.getConnectedDB();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM projects", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Project project = new Project();
					project.setId(DBUtils.getIntVal( cursor, "id"));
					project.setContactSheetId(DBUtils.getIntVal( cursor, "cs_id"));
					project.setQuestionnaireId(DBUtils.getIntVal( cursor, "q_id"));
					project.setQsQId(DBUtils.getIntVal( cursor, "qs_q_id"));
					String ids = DBUtils.getStringVal( cursor, "languages");
					if (!StringUtils.isEmpty(ids)) {
						List<String> shortNames = new ArrayList<String>();
						// The list may mix commas and semicolons, so "1,3;4" gives 1, 3 and 4. A
						// non-numeric part throws NumberFormatException, which the catch below
						// handles; that ends the scan of later projects but keeps the entries
						// already gathered.
						String[] idList = ids.split("[,;]");
						for (String id : idList) {
							shortNames.add(nameMap.get(Integer.parseInt(id)));
						}
						pushIds(project, shortNames, dataMap);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			logger.error("DB Error in projects languages list selecting!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// This also runs after a caught error, so a partial map still becomes a result.
		return createTranslationDataList(dataMap);
	}

	/**
	 * Item ids are read once per project and then checked against each language. Type 1 is contact
	 * sheet items, 2 is questions, 3 is response items and 4 is the project itself, matching
	 * getTableName and getColumnName.
	 */
	private void pushIds(Project project, List<String> shortNames, Map<LangAndType, Set<Long>> dataMap) {
		List<Long> contactSheetItemIds = getContactSheetItemIds(project.getContactSheetId());
		List<Long> questionsIds = getQuestionsIds(project);
		List<Long> responseItemIds = getResponseItemIds(project);
		for (String shortName : shortNames) {
			List<Long> contactSheetItemTransIds = getContactSheetItemTranslationIds(contactSheetItemIds, shortName);
			putLangAndType(new LangAndType(shortName, 1), contactSheetItemTransIds, dataMap);
			List<Long> questionTransIds = getQuestionTranslationIds(questionsIds, shortName);
			putLangAndType(new LangAndType(shortName, 2), questionTransIds, dataMap);
			List<Long> responseItemTransIds = getResponseItemTranslationIds(responseItemIds, shortName);
			putLangAndType(new LangAndType(shortName, 3), responseItemTransIds, dataMap);
			boolean isProjectTrans = getProjectTranslation(project, shortName);
			// The project id is queued only when that language table has no 'projects' row for it.
			if (!isProjectTrans) {
				List<Long> projectIds = Collections.singletonList(Long.valueOf(project.getId()));
				putLangAndType(new LangAndType(shortName, 4), projectIds, dataMap);
			}
		}
	}

	/**
	 * Empty lists are skipped, so the map never holds an empty set. The TreeSet merges ids from
	 * projects that share items and keeps them ascending; for example, [9,4] followed by [4,2]
	 * gives {2,4,9}.
	 */
	private void putLangAndType(LangAndType langAndType, List<Long> ids, Map<LangAndType, Set<Long>> dataMap) {
		if(CollectionUtils.isEmpty(ids)) {
			return;
		}
		Set<Long> idList = dataMap.get(langAndType);
		if (idList == null) {
			idList = new TreeSet<Long>(ids);
			dataMap.put(langAndType, idList);
		} else {
			idList.addAll(ids);
		}
	}

	/**
	 * List order follows HashMap iteration and is not defined, but the ids inside each entry are
	 * ascending.
	 */
	private List<TranslationData> createTranslationDataList(Map<LangAndType, Set<Long>> map) {
		List<TranslationData> model = new ArrayList<TranslationData>();
		for (Map.Entry<LangAndType, Set<Long>> oneRef : map.entrySet()) {
			LangAndType langAndType = oneRef.getKey();
			Set<Long> ids = oneRef.getValue();
			TranslationData tmpData = new TranslationData();
			tmpData.setLangShortName(langAndType.getShortName());
			tmpData.setType(langAndType.getType());
			tmpData.setIds(new ArrayList<Long>(ids));
			model.add(tmpData);
		}
		return model;
	}

	private List<Long> getContactSheetItemIds(int contactSheetId) {
		SQLiteDatabase db = dbManager.getConnectedDB();
		List<Long> ids = new ArrayList<Long>();
		Cursor cursor = null;
		try {
			// DISTINCT keeps one row for an item that is linked to the same sheet more than once
			// in cs_item_struct.
			String sql = "SELECT DISTINCT contact_sheet_item.id FROM contact_sheet_item, cs_item_struct";
			sql += " WHERE contact_sheet_item.id = cs_item_struct.cs_item_id AND cs_item_struct.cs_id = ?";
			cursor = db.rawQuery(sql, new String[] { contactSheetId + "" });
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ids.add(DBUtils.getLongVal( cursor, "id"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			logger.error("DB Error in contactSheetItem id list selecting!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ids;
	}

	/**
	 * Returns the given ids minus those that already have a 'contact_sheet_item' row in the
	 * language's table.
	 */
	public List<Long> getContactSheetItemTranslationIds(List<Long> ids, String shortName) {
		SQLiteDatabase db = dbManager.getConnectedDB();
		List<Long> translatedIds = new ArrayList<Long>();
		Cursor cursor = null;
		try {
			String sql = "SELECT item_id FROM " + translationTable(shortName) + " WHERE table_name = 'contact_sheet_item' AND item_id IN ";
			cursor = db.rawQuery(sql + DBUtils.createInText(ids), null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					translatedIds.add(DBUtils.getLongVal( cursor, "item_id"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			logger.error("DB Error in contact sheet item translation id list selecting!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// removeAll works on a copy, so the caller's list is left as it was. For example, ids
		// [5,7,9] with translated [7] give [5,9]. If the query failed, translatedIds is empty and
		// every id counts as untranslated.
		List<Long> translateAbleIds = new ArrayList<Long>(ids);
		translateAbleIds.removeAll(translatedIds);
		return translateAbleIds;
	}

	private List<Long> getQuestionsIds(Project project) {
		SQLiteDatabase db = dbManager.getConnectedDB();
		List<Long> ids = new ArrayList<Long>();
		Cursor cursor = null;
		try {
			// UNION merges the questions of both the questionnaire id and the qs_q_id and drops
			// duplicates, so equal ids for both give each question once.
			String sql = "SELECT id FROM questions WHERE q_id = ? UNION SELECT id FROM questions WHERE q_id = ?";
			cursor = db.rawQuery(sql, new String[] { project.getQuestionnaireId() + "", project.getQsQId() + "" });
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ids.add(DBUtils.getLongVal( cursor, "id"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			logger.error("DB Error in question id list selecting!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ids;
	}

	private List<Long> getQuestionTranslationIds(List<Long> ids, String shortName) {
		List<Long> translatedIds = new ArrayList<Long>();
		// An empty input returns at once, without building an IN clause.
		if(CollectionUtils.isEmpty(ids)) {
			return translatedIds;
		}

		SQLiteDatabase db = dbManager.getConnectedDB();
		Cursor cursor = null;
		try {
			String sql = "SELECT item_id FROM " + translationTable(shortName) + " WHERE table_name = 'questions' AND item_id IN ";
			cursor = db.rawQuery(sql + DBUtils.createInText(ids), null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					translatedIds.add(DBUtils.getLongVal( cursor, "item_id"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			logger.error("DB Error in question translation id list selecting!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		List<Long> translateAbleIds = new ArrayList<Long>(ids);
		translateAbleIds.removeAll(translatedIds);
		return translateAbleIds;
	}

	private List<Long> getResponseItemIds(Project project) {
		SQLiteDatabase db = dbManager.getConnectedDB();
		List<Long> ids = new ArrayList<Long>();
		Cursor cursor = null;
		try {
			// Uses the same two questionnaire ids and UNION deduplication as getQuestionsIds.
			String sql = "SELECT id FROM response_item WHERE q_id = ? UNION SELECT id FROM response_item WHERE q_id = ?";
			cursor = db.rawQuery(sql, new String[] { project.getQuestionnaireId() + "", project.getQsQId() + "" });
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ids.add(DBUtils.getLongVal( cursor, "id"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			logger.error("DB Error in response item id list selecting!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ids;
	}

	private List<Long> getResponseItemTranslationIds(List<Long> ids, String shortName) {
		List<Long> translatedIds = new ArrayList<Long>();
		// An empty input returns at once, without building an IN clause.
		if(CollectionUtils.isEmpty(ids)) {
			return translatedIds;
		}
		SQLiteDatabase db = dbManager.getConnectedDB();
		Cursor cursor = null;
		try {
			String sql = "SELECT item_id FROM " + translationTable(shortName) + " WHERE table_name = 'response_item' AND item_id IN ";
			cursor = db.rawQuery(sql + DBUtils.createInText(ids), null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					translatedIds.add(DBUtils.getLongVal( cursor, "item_id"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			logger.error("DB Error in question translation id list selecting!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		List<Long> translateAbleIds = new ArrayList<Long>(ids);
		translateAbleIds.removeAll(translatedIds);
		return translateAbleIds;
	}

	/**
	 * Returns true as soon as one row exists. It returns false when there is no row or when the
	 * query fails, and in both cases the caller queues the project id.
	 */
	private boolean getProjectTranslation(Project project, String shortName) {
		SQLiteDatabase db = dbManager.getConnectedDB();
		Cursor cursor = null;
		try {
			String sql = "SELECT item_id FROM " + translationTable(shortName) + " WHERE table_name = 'projects' AND item_id = ?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(project.getId()) });
			if (cursor != null && cursor.moveToFirst()) {
				return true;
			}
		} catch (Exception e) {
			logger.error("DB Error in project translation selecting!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Maps language id to short_name. A repeated id keeps the last row read.
	 */
	private Map<Integer, String> getShortNameMap() {
		SQLiteDatabase db = dbManager.getConnectedDB();
		Map<Integer, String> nameMap = new HashMap<Integer, String>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM language", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					nameMap.put(DBUtils.getIntVal( cursor, "id"), DBUtils.getStringVal( cursor, "short_name"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			logger.error("DB Error in language map selecting!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return nameMap;
	}

	/**
	 * A null or empty list returns true without touching the database. Only rows in the language
	 * table are removed; the per-language tables made by insertLanguages stay.
	 */
	public boolean deleteByIds(List<Integer> ids) {
		if (CollectionUtils.isEmpty(ids)) {
			return true;
		}
		String idString = DBUtils.createInText(ids);
		SQLiteDatabase db = dbManager.getConnectedDB();
		try {
			db.delete("language", "id IN " + idString, null);
		} catch (Exception e) {
			logger.error("Error in language list deleting!", e);
			return false;
		}
		return true;
	}

	/**
	 * All rows and tables go in one transaction. If any step throws, setTransactionSuccessful is
	 * never reached, so endTransaction in the finally block rolls back every language in the
	 * batch.
	 */
	public boolean insertLanguages(List<Language> languageList) {
		if (CollectionUtils.isEmpty(languageList)) {
			return true;
		}
		SQLiteDatabase db = dbManager.getConnectedDB();
		db.beginTransaction();
		try {
			SQLiteStatement statement = db
					.compileStatement("INSERT INTO language(id, short_name, name) VALUES(?, ?, ?)");

			for (Language language : languageList) {
				// One compiled statement is reused for every language, with its bindings cleared
				// before each set of values.
				statement.clearBindings();
				DBUtils.bindValue(statement, 1, language.getId());
				DBUtils.bindValue(statement, 2, language.getShortName());
				DBUtils.bindValue(statement, 3, language.getName());
				statement.execute();
				// IF NOT EXISTS keeps an existing table and its rows. The UNIQUE key allows at
				// most one value per table, column and item.
				String translationTableSql = "CREATE TABLE IF NOT EXISTS " + translationTable(language.getShortName()) + "("
						+ "  id integer NOT NULL primary key autoincrement," + "   table_name varchar(50)   NOT NULL,"
						+ "   column_name varchar(50)   NOT NULL," + "   item_id integer NOT NULL,"
						+ "   value text   NOT NULL," + " UNIQUE " + " (table_name,column_name,item_id)"
						+ " )";

				db.execSQL(translationTableSql);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			logger.error("Error in language list inserting!", e);
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * One transaction covers the whole list. A row that breaks a constraint makes execute throw,
	 * which rolls back the batch and returns false.
	 */
	public boolean insertTranslations(List<Translation> translationList) {
		if (CollectionUtils.isEmpty(translationList)) {
			return true;
		}
		SQLiteDatabase db = dbManager.getConnectedDB();
		db.beginTransaction();
		try {
			for (Translation translation : translationList) {
				String tableName = getTableName(translation.getType());
				String columnName = getColumnName(translation.getType());
				String translationTable = translationTable(translation.getLanguageShortName());
				// The statement is compiled per row because the table name depends on the language
				// and SQL cannot bind a table name.
				SQLiteStatement statement = db.compileStatement("INSERT INTO " + translationTable
						+ "(id, table_name, column_name, item_id, value) VALUES (?, ?, ?, ?, ?)");
				statement.clearBindings();
				DBUtils.bindValue(statement, 1, translation.getId());
				DBUtils.bindValue(statement, 2, tableName);
				DBUtils.bindValue(statement, 3, columnName);
				DBUtils.bindValue(statement, 4, translation.getItemId());
				DBUtils.bindValue(statement, 5, translation.getValue());
				statement.execute();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			logger.error("Error in language list inserting!", e);
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * An unknown type code gives an empty table name.
	 */
	private String getTableName(Integer type) {
		switch (type) {
		case 1:
			return "contact_sheet_item";
		case 2:
			return "questions";
		case 3:
			return "response_item";
		case 4:
			return "projects";
		default:
			return "";
		}
	}

	/**
	 * The codes match getTableName; an unknown code gives an empty column name.
	 */
	private String getColumnName(Integer type) {
		switch (type) {
		case 1:
			return "name";
		case 2:
			return "value";
		case 3:
			return "label";
		case 4:
			return "target_population";
		default:
			return "";
		}
	}

	/**
	 * Wraps the name in double quotes and doubles any quote inside it, so the short name stays one
	 * SQL identifier. For example, en becomes "language_en" and a"b becomes "language_a""b".
	 */
	private static String translationTable(String shortName) {
		return "\"language_" + StringUtils.replace(shortName, "\"", "\"\"") + "\"";
	}

	/**
	 * Maps item_id to the translated value for rows of the given source table. Items with no
	 * translation are absent from the map. The short name "original" returns an empty map, because
	 * no table is looked up for it.
	 */
	public Map<Long, String> getTranlations(String shortName, List<Long> idlist, String tableName) {
		Map<Long, String> translationMap = new HashMap<Long, String>();
		if (CollectionUtils.isEmpty(idlist)) {
			return translationMap;
		}
		if (shortName.equals("original")) {
			return translationMap;
		}
		String tName = translationTable(shortName);
		String[] columns = new String[] { "item_id", "value" };
		// The source table name is bound as an argument, while the ids are written into the IN
		// clause.
		String selection = "table_name = ? AND item_id IN " + DBUtils.createInText(idlist);
		String[] args = new String[] { tableName };

		SQLiteDatabase db = dbManager.getConnectedDB();
		Cursor cursor = null;
		try {
			cursor = db.query(tName, columns, selection, args, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					translationMap.put(DBUtils.getLongVal( cursor, "item_id"), DBUtils.getStringVal( cursor, "value"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			logger.error("DB Error in translation selecting!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return translationMap;
	}

	/**
	 * Never returns null. When no row matches or the query fails, the Language comes back with no
	 * fields set, including its id.
	 */
	public Language getLanguageById(int languageId) {
		SQLiteDatabase db = dbManager.getConnectedDB();
		Language language = new Language();
		Cursor cursor = null;
		try {
			cursor = db.query("language", new String[] { "*" }, "id = ?", new String[] { languageId + "" }, null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				language.setId(languageId);
				language.setName(DBUtils.getStringVal( cursor, "name"));
				language.setShortName(DBUtils.getStringVal( cursor, "short_name"));
			}
		} catch (Exception e) {
			logger.error("DB Error in translation selecting!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return language;
	}

	/**
	 * Keyed by language id. The map is empty if the query fails.
	 */
	public Map<Integer, Language> getAllInMap() {
		SQLiteDatabase db = dbManager.getConnectedDB();
		Map<Integer, Language> languageMap = new HashMap<Integer, Language>();
		Cursor cursor = null;
		try {
			cursor = db.query("language", new String[] { "*" }, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Language language = new Language();
					int languageId = DBUtils.getIntVal( cursor, "id");
					language.setId(languageId);
					language.setName(DBUtils.getStringVal( cursor, "name"));
					language.setShortName(DBUtils.getStringVal( cursor, "short_name"));
					languageMap.put(languageId, language);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			logger.error("DB Error in language map loading!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return languageMap;
	}

}
