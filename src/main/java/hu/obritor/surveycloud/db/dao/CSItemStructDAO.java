/*
 * Reads, deletes and bulk-inserts rows of cs_item_struct, whose cs_id refers to a contact sheet
 * and cs_item_id to a contact_sheet_item row. Every method takes its connection from the shared
 * DBManager. Exceptions inside the query steps are logged and turned into an empty or partial list
 * or false instead of being thrown.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.ContactSheetItemStruct;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class CSItemStructDAO {

    private static final Logger logger = LoggerFactory.getLogger(CSItemStructDAO.class);
    @Bean
    DBManager dbManager;

    /**
     * Returns ids sorted ascending; a failure partway keeps the ids read so far.
     */
    public List<Integer> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        Cursor cursor = null;
        List<Integer> result = new ArrayList<>();
        try {
            cursor = db.query("cs_item_struct", new String[]{"id"}, null, null, null, null, "id");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(DBUtils.getIntVal(cursor, "id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in cs_item_struct id list selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * A null or empty list returns true without touching the database.
     */
    public boolean deleteByIds(List<Integer> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return true;
        }

        boolean result = true;
        SQLiteDatabase db = dbManager.getConnectedDB();

        try {
            db.delete("cs_item_struct", "id IN " + DBUtils.createInText(ids), null);
        } catch (Exception e) {
            logger.error("Error in cs_item_struct list deleting!", e);
            result = false;
        }

        return result;
    }

    public boolean insertItems(List<ContactSheetItemStruct> csItemStructs) {
        if (CollectionUtils.isEmpty(csItemStructs)) {
            return true;
        }

        boolean result = true;
        SQLiteDatabase db = dbManager.getConnectedDB();
        // All rows go in one transaction. If any bind or execute throws, setTransactionSuccessful
        // is skipped, and endTransaction rolls back every row from this call.
        db.beginTransaction();

        try {
            SQLiteStatement statement = db.compileStatement("INSERT INTO cs_item_struct(cs_id, id, parent, item_order, cs_item_id) " +
                    "VALUES(?, ?, ?, ?, ?)");

            for (ContactSheetItemStruct item : csItemStructs) {
                // The compiled statement is reused for each item, so every parameter is reset to
                // null before binding the next one.
                statement.clearBindings();
                DBUtils.bindValue(statement, 1, item.getCsId());
                DBUtils.bindValue(statement, 2, item.getId());
                DBUtils.bindValue(statement, 3, item.getParent());
                DBUtils.bindValue(statement, 4, item.getItemOrder());
                DBUtils.bindValue(statement, 5, item.getCsItemId());

                statement.execute();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in cs_item_struct list inserting!", e);
            result = false;
        } finally {
            db.endTransaction();
        }

        return result;
    }

}
