/*
 * Reads, inserts and deletes rows of the resources table through the shared DBManager connection.
 * getAll and getItemsByIds both pass their SELECT to getResources, which maps each row to a
 * Resource. deleteItems reduces resources to their ids and hands them to deleteByIds. Errors are
 * logged and turned into an empty or partial list, or into a false result.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.Resource;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static hu.obritor.surveycloud.utils.DBUtils.bindValue;
import static hu.obritor.surveycloud.utils.DBUtils.getIntVal;
import static hu.obritor.surveycloud.utils.DBUtils.getStringVal;

@EBean(scope = EBean.Scope.Singleton)
public class ResourceDAO {

    private static final Logger logger = LoggerFactory.getLogger(ResourceDAO.class);

    @Bean
    DBManager dbManager;

    public List<Resource> getAll() {
        return getResources("SELECT * FROM resources");
    }

    /**
     * An empty or null id list returns an empty list without a query. Otherwise the IN clause text
     * comes from DBUtils.createInText and is appended to the SQL.
     */
    public List<Resource> getItemsByIds(List<Integer> ids) {
        if (CollectionUtils.isEmpty(ids))
            return new ArrayList<>();
        return getResources("SELECT * FROM resources WHERE id IN " + DBUtils.createInText(ids));
    }

    private List<Resource> getResources(String sqlSelect) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Resource> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The SQL runs with no bind arguments, so the whole statement must already be in the
            // string.
            cursor = db.rawQuery(sqlSelect, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Resource rs = new Resource();
                    rs.setId(getIntVal(cursor, "id"));
                    rs.setType(getIntVal(cursor, "type"));
                    rs.setName(getStringVal(cursor, "name"));
                    rs.setQuestionnaireId(getIntVal(cursor, "q_id"));
                    list.add(rs);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // A failure after some rows were read returns those rows rather than an empty list.
            logger.error("DB Error in resource list selecting!", ex);
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    public boolean insertItems(final List<Resource> resourceList) {

        if (CollectionUtils.isEmpty(resourceList))
            return true;

        boolean success = true;

        SQLiteDatabase db = dbManager.getConnectedDB();
        // One transaction per batch: a throwing row skips setTransactionSuccessful, so
        // endTransaction rolls back all rows of the call and false is returned.
        db.beginTransaction();
        try {
            String insertStmt = "INSERT INTO resources(id, type, name, q_id) VALUES(?, ?, ?, ?)";

            SQLiteStatement stmt = db.compileStatement(insertStmt);

            for (Resource rs : resourceList) {
                stmt.clearBindings();
                bindValue(stmt, 1, rs.getId());
                bindValue(stmt, 2, rs.getType());
                bindValue(stmt, 3, rs.getName());
                // Positions 1 to 4 must match the column order id, type, name, q_id in the INSERT
                // text.
                bindValue(stmt, 4, rs.getQuestionnaireId());
                stmt.execute();
            }

            db.setTransactionSuccessful();

        } catch (Exception ex) {
            logger.error("Error in resource list inserting!", ex);
            success = false;
        } finally {
            db.endTransaction();
        }
        return success;
    }

    public boolean deleteItems(final List<Resource> resourceList) {

        if (CollectionUtils.isEmpty(resourceList))
            return true;

        // Only ids matter for deletion; the other Resource fields are ignored.
        List<Integer> ids = new ArrayList<>();
        for (Resource rs : resourceList) {
            ids.add(rs.getId());
        }
        return deleteByIds(ids);
    }

    public boolean deleteByIds(final List<Integer> ids) {

        if (CollectionUtils.isEmpty(ids))
            return true;

        SQLiteDatabase db = dbManager.getConnectedDB();

        // Unlike insertItems, the delete runs without an explicit transaction. Its affected-row
        // count is dropped, so true is returned even when no row matched.
        String where = "id IN " + DBUtils.createInText(ids);
        try {
            db.delete("resources", where, null);
        } catch (Exception ex) {
            logger.error("Error in resource list deleting!", ex);
            return false;
        }
        return true;
    }

}
