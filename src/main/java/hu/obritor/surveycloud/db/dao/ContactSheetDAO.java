/*
 * Reads, deletes and bulk-inserts contact_sheet rows, and removes a whole contact sheet together
 * with its items and cs_item_struct links. Every method takes its connection from the shared
 * DBManager. Exceptions inside the query steps are logged and turned into an empty or partial list
 * or false. deleteAllById spans three tables in one transaction, so a failure in any step undoes
 * the others.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.ContactSheet;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class ContactSheetDAO {
    private static final Logger logger = LoggerFactory.getLogger(ContactSheetDAO.class);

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
            cursor = db.query("contact_sheet", new String[]{"id"}, null, null, null, null, "id");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(DBUtils.getIntVal(cursor, "id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in contact_sheet id list selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Builds one ContactSheet per row in id order, copying only id, name, user_id and version,
     * though * selects every column.
     */
    public List<ContactSheet> getAll() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        Cursor cursor = null;
        List<ContactSheet> result = new ArrayList<>();
        try {
            cursor = db.query("contact_sheet", new String[]{"*"}, null, null, null, null, "id");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ContactSheet contactSheet = new ContactSheet();
                    contactSheet.setId(DBUtils.getIntVal(cursor, "id"));
                    contactSheet.setName(DBUtils.getStringVal(cursor, "name"));
                    contactSheet.setUserId(DBUtils.getIntVal(cursor, "user_id"));
                    contactSheet.setVersion(DBUtils.getIntVal(cursor, "version"));

                    result.add(contactSheet);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in contact_sheet list selecting!", e);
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
            db.delete("contact_sheet", "id IN " + DBUtils.createInText(ids), null);
        } catch (Exception e) {
            logger.error("Error in contact_sheet list deleting!", e);
            result = false;
        }

        return result;
    }

    public boolean insertItems(List<ContactSheet> contactSheets) {
        if (CollectionUtils.isEmpty(contactSheets)) {
            return true;
        }

        boolean result = true;
        SQLiteDatabase db = dbManager.getConnectedDB();
        // One transaction for the whole list: any exception skips setTransactionSuccessful, so
        // endTransaction rolls back every row from this call.
        db.beginTransaction();
        try {
            SQLiteStatement statement = db.compileStatement("INSERT INTO contact_sheet(id, name, user_id, version) " +
                    "VALUES(?, ?, ?, ?)");

            for (ContactSheet contactSheet : contactSheets) {
                // Resets every parameter of the reused statement to null before this sheet's
                // values are bound.
                statement.clearBindings();
                DBUtils.bindValue(statement, 1, contactSheet.getId());
                DBUtils.bindValue(statement, 2, contactSheet.getName());
                DBUtils.bindValue(statement, 3, contactSheet.getUserId());
                DBUtils.bindValue(statement, 4, contactSheet.getVersion());

                statement.execute();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in contact_sheet list inserting!", e);
            result = false;
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * Example: for csId 7 with cs_item_struct rows naming cs_item_id 10 and 11, it deletes
     * contact_sheet 7, contact_sheet_item 10 and 11, and the struct rows with cs_id 7, all
     * committed together or not at all.
     */
    public boolean deleteAllById(int csId) {
        boolean result = true;
        SQLiteDatabase db = dbManager.getConnectedDB();
        db.beginTransaction();
        try {
            db.delete("contact_sheet", "id = ?", new String[]{csId + ""});

            // The item ids must be read before the struct rows for this sheet are deleted below,
            // since those rows are the only link here between the sheet and its items.
            Cursor cursor = db.rawQuery("SELECT cs_item_id FROM cs_item_struct WHERE cs_id = ?", new String[]{csId + ""});
            List<Integer> csItemIds = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    csItemIds.add(DBUtils.getIntVal(cursor, "cs_item_id"));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

            // Item rows go before the struct rows so the ids collected above still match links
            // present in the same transaction.
            db.delete("contact_sheet_item", "id IN " + DBUtils.createInText(csItemIds), null);
            db.delete("cs_item_struct", "cs_id = ?", new String[]{csId + ""});

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in contact_sheet all deleting!", e);
            result = false;
        } finally {
            db.endTransaction();
        }

        return result;
    }
}
