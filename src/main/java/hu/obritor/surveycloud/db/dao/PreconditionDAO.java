/*
 * Stores and loads precondition rows through the connection obtained from DBManager. Besides id
 * listing, id-based deletion and a transactional bulk insert, it offers three readers. getItemById
 * builds one Precondition from a row, getPreconditionsByIds resolves a semicolon-separated id
 * string by calling getItemById once per id, and getPreconditionsToMap fetches a set of ids in one
 * query into a map keyed by id. Errors are logged, and readers signal them with null, except
 * getAllIds, which returns what it collected.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.Precondition;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class PreconditionDAO {

    private static final Logger logger = LoggerFactory.getLogger(PreconditionDAO.class);

    @Bean
    DBManager dbManager;

    /**
     * Returns the ids of every stored precondition in ascending order. An empty table gives an
     * empty list, and an error returns the ids read up to that point.
     */
    public List<Long> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Long> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("precondition", new String[]{"id"}, null, null, null, null, "id");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ids.add(DBUtils.getLongVal(cursor, "id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in precondition id list selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * Null or empty input returns true without touching the database; a failing delete is logged
     * and returns false.
     */
    public boolean deleteByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return true;
        }

        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
            db.delete("precondition", "id IN " + DBUtils.createInText(ids), null);
        } catch (Exception e) {
            logger.error("Error in precondition list deleting!", e);
            return false;
        }
        return true;
    }

    public boolean insertItems(List<Precondition> items) {
        if (CollectionUtils.isEmpty(items)) {
            return true;
        }

        SQLiteDatabase db = dbManager.getConnectedDB();
        // All rows go in under one transaction. An exception from any execute leaves
        // setTransactionSuccessful uncalled, so endTransaction drops every row of this call.
        db.beginTransaction();
        try {
            StringBuilder sbInsert = new StringBuilder();
            sbInsert
                    .append("INSERT INTO precondition(id, name, user_id, q_id, precondition_def) ")
                    .append("VALUES(?, ?, ?, ?, ?)");

            // Parameters 1 to 5 map to id, name, user_id, q_id and precondition_def, and q_id
            // receives getQuestionnaireId.
            SQLiteStatement insertStatement = db.compileStatement(sbInsert.toString());

            for (Precondition item : items) {
                insertStatement.clearBindings();
                DBUtils.bindValue(insertStatement, 1, item.getId());
                DBUtils.bindValue(insertStatement, 2, item.getName());
                DBUtils.bindValue(insertStatement, 3, item.getUserId());
                DBUtils.bindValue(insertStatement, 4, item.getQuestionnaireId());
                DBUtils.bindValue(insertStatement, 5, item.getPreconditionDef());
                insertStatement.execute();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in precondition list inserting!", e);
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * All-or-nothing: the string is split on semicolons, so "3;7" looks up ids 3 and 7 in turn,
     * and if either is not found the whole result is null. A token that does not parse, such as
     * the empty one in "3;;7", throws, is logged and also gives null. A trailing semicolon does no
     * harm because split drops trailing empty strings. Null or empty input returns null.
     */
    public List<Precondition> getPreconditionsByIds(String strIds) {
        if (StringUtils.isEmpty(strIds)) {
            return null;
        }
        try {
            List<Precondition> preconditions = new ArrayList<>();
            String[] ids = strIds.split(";");
            Precondition precondition;
            for (String i : ids) {
                precondition = getItemById(Long.parseLong(i));
                if (precondition == null) {
                    return null;
                }
                preconditions.add(precondition);
            }
            return preconditions;
        } catch (Exception e) {
            logger.error("Error in precondition list selecting", e);
        }
        return null;
    }

    public Precondition getItemById(long id) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        Cursor cursor = null;
        try {
            // The id is passed as a bound string argument. Only the first matching row is read,
            // and no row or an error returns null.
            cursor = db.rawQuery("SELECT * FROM precondition WHERE id = ?", new String[]{String.valueOf(id)});
            if (cursor != null && cursor.moveToFirst()) {
                Precondition precondition = new Precondition();
                precondition.setId(DBUtils.getLongVal(cursor, "id"));
                precondition.setName(DBUtils.getStringVal(cursor, "name"));
                // user_id and q_id are read back as int values.
                precondition.setUserId(DBUtils.getIntVal(cursor, "user_id"));
                precondition.setQuestionnaireId(DBUtils.getIntVal(cursor, "q_id"));
                precondition.setPreconditionDef(DBUtils.getStringVal(cursor, "precondition_def"));
                return precondition;
            }
        } catch (Exception e) {
            logger.error("DB Error in precondition object selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The ids in qIds are matched against the precondition id column in a single query. No matches
     * give an empty map, but an exception gives null instead of a partly filled map, because the
     * return inside try is skipped.
     */
    public Map<Long, Precondition> getPreconditionsToMap(List<Long> qIds) {
        Map<Long, Precondition> preconditions = new HashMap<>();
        SQLiteDatabase db = dbManager.getConnectedDB();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM precondition WHERE id IN " + DBUtils.createInText(qIds), null);
            if (cursor != null && cursor.moveToFirst()) {
                Precondition precondition;
                do {
                    precondition = new Precondition();
                    precondition.setId(DBUtils.getLongVal(cursor, "id"));
                    precondition.setName(DBUtils.getStringVal(cursor, "name"));
                    precondition.setUserId(DBUtils.getIntVal(cursor, "user_id"));
                    precondition.setQuestionnaireId(DBUtils.getIntVal(cursor, "q_id"));
                    precondition.setPreconditionDef(DBUtils.getStringVal(cursor, "precondition_def"));
                    // Keyed by the id just read, so a repeated id keeps the last row.
                    preconditions.put(precondition.getId(), precondition);
                } while (cursor.moveToNext());
            }
            return preconditions;
        } catch (Exception e) {
            logger.error("DB Error in precondition map selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
