/*
 * Reads, deletes and bulk-inserts rows of the module table through the connection obtained from
 * DBManager. getAllIds and deleteByIds work on ids alone, insertItems writes a whole list of
 * Module objects in a single transaction, and getAllInMap loads every row into Module objects
 * keyed by id. Failures are logged and reported through the return value instead of being thrown:
 * readers return whatever they collected before the error, and writers return false.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.Module;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class ModuleDAO {

    private static final Logger logger = LoggerFactory.getLogger(ModuleDAO.class);

    @Bean
    DBManager dbManager;

    /**
     * Returns ids in ascending order because the query sorts by id. An empty table gives an empty
     * list, and an exception part-way through leaves the ids read so far in the returned list.
     */
    public List<Long> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Long> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("module", new String[]{"id"}, null, null, null, null, "id");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ids.add(DBUtils.getLongVal(cursor, "id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in module id list selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * A null or empty list returns true without opening the database. The delete runs without an
     * explicit transaction, and any exception from it is logged and turned into false.
     */
    public boolean deleteByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return true;
        }
        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
            db.delete("module", "id IN " + DBUtils.createInText(ids), null);
        } catch (Exception e) {
            logger.error("Error in module list deleting!", e);
            return false;
        }
        return true;
    }

    public boolean insertItems(List<Module> modules) {
        if (CollectionUtils.isEmpty(modules)) {
            return true;
        }

        SQLiteDatabase db = dbManager.getConnectedDB();
        // Every row is inserted inside this transaction. If any execute throws, endTransaction
        // runs without setTransactionSuccessful, so none of the rows from this call are kept.
        db.beginTransaction();
        try {
            StringBuilder sbInsert = new StringBuilder();
            sbInsert
                    .append("INSERT INTO module(id, view_name, description) ")
                    .append("VALUES(?, ?, ?)");

            // One compiled statement is reused for every module, and parameter positions 1 to 3
            // follow the column order id, view_name, description.
            SQLiteStatement insertStatement = db.compileStatement(sbInsert.toString());

            for (Module m : modules) {
                // Clearing first means each row starts from unbound parameters instead of carrying
                // over values from the previous module.
                insertStatement.clearBindings();
                DBUtils.bindValue(insertStatement, 1, m.getId());
                DBUtils.bindValue(insertStatement, 2, m.getViewName());
                DBUtils.bindValue(insertStatement, 3, m.getDescription());
                insertStatement.execute();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in module list inserting!", e);
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Selects all columns of every row in no set order. Because the map is keyed by id, a repeated
     * id keeps only the last row read. An error returns the entries built before it.
     */
    public Map<Long, Module> getAllInMap() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        Map<Long, Module> modules = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = db.query("module", new String[]{"*"}, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Module m = new Module();
                    long id = DBUtils.getLongVal(cursor, "id");
                    m.setId(id);
                    m.setViewName(DBUtils.getStringVal(cursor, "view_name"));
                    m.setDescription(DBUtils.getStringVal(cursor, "description"));
                    modules.put(id, m);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in module map loading!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modules;
    }
}
