/*
 * Reads the synchronization table through the shared DBManager connection. Each row becomes a
 * Synchronization holding its table name, two element ids, event type and confirmation flag.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.db.object.Synchronization;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class SyncDAO {

    private static final Logger logger = LoggerFactory.getLogger(SyncDAO.class);

    @Bean
    DBManager dbManager;

    /**
     * Returns every row. No ordering is requested, so the order is whatever SQLite yields. On a
     * query error it logs and returns the rows read so far.
     */
    public List<Synchronization> getAll() {
        SQLiteDatabase db = dbManager.getConnectedDB();

        List<Synchronization> data = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query("synchronization", new String[]{"*"}, null, null, null, null, null);
            // moveToFirst is false for an empty table, which leaves the list empty.
            if ((c != null) && c.moveToFirst())
                do {
                    // Each row gets its own Synchronization object.
                    Synchronization item = new Synchronization();
                    item.setId(DBUtils.getLongVal(c, "id"));
                    item.setTableName(DBUtils.getStringVal(c, "table_name"));
                    item.setElementId(DBUtils.getLongVal(c, "element_id"));
                    item.setElementId2(DBUtils.getLongVal(c, "element_id2"));
                    item.setEventType(DBUtils.getIntVal(c, "event_type"));
                    item.setIsConfirmed(DBUtils.getIntVal(c, "is_confirmed"));
                    data.add(item);
                } while (c.moveToNext());
        } catch (Exception e) {
            logger.error("DB Error in sync selecting!", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }
}
