/*
 * Reads and writes the psu table through the injected DBManager: distinct id listing, a batch
 * insert in one transaction, deletion by an id list and lookup of one PSU by id. Failures inside
 * the queries and statements are logged and turned into an empty list, false or null instead of
 * being thrown.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.PSU;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class PsuDAO {

    private static final Logger logger = LoggerFactory.getLogger(PsuDAO.class);

    @Bean
    DBManager dbManager;

    /**
     * Lists each psu id once, or an empty list on an empty table or a failed query.
     */
    public List<Integer> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Integer> res = new ArrayList<Integer>();
        Cursor c = null;
        try {
            // GROUP BY id collapses repeated ids; with no ORDER BY the order is left to SQLite.
            String queryString = "SELECT id FROM psu GROUP BY id";
            c = db.rawQuery(queryString, null);
            if (c != null && c.moveToFirst()) {
                do {
                    Integer id = DBUtils.getIntVal(c, "id");
                    res.add(id);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in PSU id list selecting!", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return res;
    }

    /**
     * Same all-or-nothing transaction as ProjectDAO.insertItems: a failing row returns false and
     * endTransaction rolls back the rows before it, while null or empty input returns true without
     * touching the database.
     */
    public boolean insertItems(List<PSU> items) {
        if (CollectionUtils.isEmpty(items)){
            return true;
        }
        SQLiteDatabase db = dbManager.getConnectedDB();
        db.beginTransaction();
        try {
            // project_Id names the same column that getItemById reads as project_id, since SQLite
            // matches column names regardless of case.
            String sql = "INSERT INTO psu(id, project_Id, psu_name, min_q_per_psu) " +
                    "VALUES(?, ?, ?, ?)";
            SQLiteStatement stmt = db.compileStatement(sql);
            for (PSU item : items) {
                // Resets all four parameters to null before binding the next item.
                stmt.clearBindings();

                DBUtils.bindValue(stmt, 1, item.getId());
                DBUtils.bindValue(stmt, 2, item.getProjectId());
                DBUtils.bindValue(stmt, 3, item.getPsuName());
                DBUtils.bindValue(stmt, 4, item.getMinQPerPsu());

                stmt.execute();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in psu list inserting!", e);
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Returns true for null or empty ids without touching the database, and true whenever the
     * delete ran, whatever number of rows it removed.
     */
    public boolean deleteByIds(List<Integer> ids) {
        if (CollectionUtils.isEmpty(ids)){
            return true;
        }

        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
            db.delete("psu", "id IN " + DBUtils.createInText(ids), null);
            return true;
        } catch (Exception e) {
            logger.error("Error in PSU list deleting!", e);
            return false;
        }
    }

    /**
     * Returns the PSU with the given id, or null when no row matches or the query fails; the id
     * comes from the argument, not from the row.
     */
    public PSU getItemById(int psuId) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        PSU res = null;
        Cursor c = null;
        try {
            String queryString = "SELECT * FROM psu WHERE id = ?";
            c = db.rawQuery(queryString, new String[]{"" + psuId});
            if (c != null && c.moveToFirst()) {
                int projectId = DBUtils.getIntVal(c, "project_id");
                String psuName = DBUtils.getStringVal(c, "psu_name");
                int minQPerPsu = DBUtils.getIntVal(c, "min_q_per_psu");
                // Only the first matching row is used.
                res = new PSU(psuId, projectId, psuName, minQPerPsu);
            }
        } catch (Exception e) {
            logger.error("DB Error in PSU id list selecting!", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return res;
    }
}
