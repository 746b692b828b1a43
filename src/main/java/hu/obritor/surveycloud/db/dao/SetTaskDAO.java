/*
 * Reads and writes the set_task table as a singleton bean, using the connection the shared
 * DBManager supplies. Task text such as "A(5);B" is split into items, and each item's id is looked
 * up to get its stored definition, which is paired with the value in parentheses. getCSSetTaskMap
 * does this for each contact sheet item, using a comma delimiter. insertItems and deleteByIds load
 * and clear rows, and getAllIds lists the stored ids. Read failures are logged and return whatever
 * was collected; write failures are logged and return false.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.db.object.SetTaskData;
import hu.obritor.surveycloud.db.object.SetTaskMap;
import hu.obritor.surveycloud.thrift.object.ContactSheetItem;
import hu.obritor.surveycloud.thrift.object.SetTask;
import hu.obritor.surveycloud.utils.DBUtils;
import hu.obritor.surveycloud.utils.RegexUtils;

import java.util.ArrayList;
import java.util.Arrays;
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
public class SetTaskDAO {

    private static final Logger logger = LoggerFactory.getLogger(SetTaskDAO.class);

    @Bean
    DBManager dbManager;

    /**
     * Returns every id in ascending order. On a query error it logs and returns the ids read so
     * far, which may be none.
     */
    public List<Integer> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();

        List<Integer> data = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query("set_task", new String[]{"id"}, null, null, null, null, "id");
            if ((c != null) && c.moveToFirst())
                do {
                    data.add(DBUtils.getIntVal(c, "id"));
                } while (c.moveToNext());
        } catch (Exception e) {
            logger.error("DB Error in set_task id list selecting!", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    /**
     * Uses ';' as the item delimiter, while contact sheet items use ','.
     */
    public List<SetTaskData> getDefsByText(String taskText) {
        return getDefsByText(taskText, ";");
    }

    /**
     * Each result is keyed by contact sheet item id, so a repeated id keeps only the list built
     * for its last item.
     */
    public SetTaskMap getCSSetTaskMap(List<ContactSheetItem> contactSheetItems) {
        Map<Integer, List<SetTaskData>> data = new HashMap<>();

        for (ContactSheetItem contactSheetItem : contactSheetItems)
            data.put(contactSheetItem.getId(), getDefsByText(contactSheetItem.getSetTask(), ","));

        return new SetTaskMap(data);
    }

    /**
     * The delimiter is passed to String.split, so it is read as a regular expression.
     */
    public List<SetTaskData> getDefsByText(String taskText, String delimiter) {
        List<SetTaskData> data = new ArrayList<>();

        //Hogyha nincs task text, akkor ne menjen semmi.
        if (StringUtils.isEmpty(taskText))
            return data;

        List<String> taskList = Arrays.asList(taskText.split(delimiter));
        SQLiteDatabase db = dbManager.getConnectedDB();
        Cursor c = null;
        try {
            for (String taskItem : taskList) {
                // For "A(5)" the pattern's first group is the text before the first '(' ("A") and
                // its second group is the text up to the last ')' ("5"). An item with no '(', such
                // as "B", is the id itself, with a null value.
                String id = taskItem.contains("(") ? RegexUtils.textElement(taskItem, "(.*?)\\((.*)\\)", 1) : taskItem;
                String value = taskItem.contains("(") ? RegexUtils.textElement(taskItem, "(.*?)\\((.*)\\)", 2) : null;
                // The previous item's cursor is closed before the next query replaces it; the
                // finally block only has to close the last one.
                if (c != null) {
                    c.close();
                }
                c = db.rawQuery("SELECT definition FROM set_task WHERE id = ?", new String[]{id});
                // Ids with no matching row are skipped, so the result can be shorter than the item
                // list.
                if ((c != null) && c.moveToFirst()) {
                    String taskDef = DBUtils.getStringVal(c, "definition");
                    data.add(new SetTaskData(taskDef, value));
                }
            }
        } catch (Exception e) {
            logger.error("DB Error in set_task list selecting!", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    public boolean deleteByIds(List<Integer> ids) {
        // An empty or null list counts as success and the database is not touched.
        if (CollectionUtils.isEmpty(ids))
            return true;

        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
            db.delete("set_task", "id IN " + DBUtils.createInText(ids), null);
            return true;
        } catch (Exception e) {
            logger.error("Error in set_task list deleting!", e);
            return false;
        }
    }

    public boolean insertItems(List<SetTask> items) {
        if (CollectionUtils.isEmpty(items))
            return true;

        SQLiteDatabase db = dbManager.getConnectedDB();
        // All rows go in one transaction. An exception skips setTransactionSuccessful, so
        // endTransaction rolls back every row this call inserted and false is returned.
        db.beginTransaction();
        try {
            String sql;
            sql  = "INSERT INTO set_task(id, definition, desc, visibility) ";
            sql += "VALUES(?, ?, ?, ?)";

            SQLiteStatement stmt = db.compileStatement(sql);
            for (SetTask item : items) {
                // The one compiled statement is reused for each row, so its bindings are cleared
                // to keep one item's values from carrying into the next.
                stmt.clearBindings();
                DBUtils.bindValue(stmt, 1, item.getId());
                DBUtils.bindValue(stmt, 2, item.getDefinition());
                DBUtils.bindValue(stmt, 3, item.getDescription());
                DBUtils.bindValue(stmt, 4, item.getVisibility());
                stmt.execute();
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            logger.error("Error in set_task list inserting!", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }
}
