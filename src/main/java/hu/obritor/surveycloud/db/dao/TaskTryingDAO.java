/*
 * Data access for task_trying rows in the local SQLite database, shared as one instance through
 * the generated subclass, which injects the DBManager whose connection every method fetches. Reads
 * turn cursor rows into TaskTrying objects and log then swallow errors, returning what they
 * collected. Writes run in a transaction with one compiled statement reused per item, and report
 * failure as false. Rows inserted with id 0 get a negative local id; updateIds and updateTaskIds
 * later rewrite such ids by pairing two lists index by index.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.thrift.object.TaskTrying;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static hu.obritor.surveycloud.utils.DBUtils.bindValue;
import static hu.obritor.surveycloud.utils.DBUtils.createInText;
import static hu.obritor.surveycloud.utils.DBUtils.getDoubleVal;
import static hu.obritor.surveycloud.utils.DBUtils.getIntVal;
import static hu.obritor.surveycloud.utils.DBUtils.getLongVal;
import static hu.obritor.surveycloud.utils.DBUtils.getStringVal;

/**
 * Singleton scope means every injection point shares the one instance that
 * TaskTryingDAO_.getInstance_ creates.
 */
@EBean(scope = EBean.Scope.Singleton)
public class TaskTryingDAO {

    private static final Logger logger = LoggerFactory.getLogger(TaskTryingDAO.class);

    @Bean
    DBManager dbManager;

    public List<TaskTrying> getNewTaskTryings() {
        // Only task_trying rows that have a synchronization entry with table_name 'task_trying',
        // is_confirmed = 1 and event_type = 0 are returned, ordered by the tt_id alias.
        return getTaskTryings("synchronization s INNER JOIN task_trying tt ON (s.table_name = 'task_trying' AND s.element_id = tt.id)",
                getAllColumns(), "is_confirmed = 1 AND event_type = 0", null);
    }

    private String[] getAllColumns() {
        // The first element packs nine columns into one string, which works because query joins
        // the array with commas; the tt.id alias is the name getTaskTryings reads the id and sorts
        // by.
        return new String[] {"tt.id tt_id, task_id, trying_date, contact_sheet_item_id, contact_sheet_value, lat, lon, user_id, project_id", "accuracy", "client_id"};
    }

    /**
     * Callers must select a tt_id column, which is used both to sort and to read the id. An empty
     * result gives an empty list; an exception is logged and the rows read so far are returned.
     */
    private List<TaskTrying> getTaskTryings(String tableName, String[] columnNames, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<TaskTrying> taskTryingList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, columnNames, selection, selectionArgs, null, null, "tt_id");
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    TaskTrying taskTrying = new TaskTrying();
                    taskTrying.setId(getLongVal(cursor, "tt_id"));
                    taskTrying.setTaskId(getLongVal(cursor, "task_id"));
                    taskTrying.setTryingDate(getLongVal(cursor, "trying_date"));
                    taskTrying.setCsItemId(getIntVal(cursor, "contact_sheet_item_id"));
                    taskTrying.setCsItemValue(getIntVal(cursor, "contact_sheet_value"));
                    taskTrying.setLat(getDoubleVal(cursor, "lat"));
                    taskTrying.setLon(getDoubleVal(cursor, "lon"));
                    taskTrying.setUserId(getIntVal(cursor, "user_id"));
                    taskTrying.setProjectId(getIntVal(cursor, "project_id"));
                    taskTrying.setAccuracy(getDoubleVal(cursor, "accuracy"));
                    taskTrying.setClientId(getStringVal(cursor, "client_id"));
                    taskTryingList.add(taskTrying);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            logger.error("DB Error in taskTrying selecting!", ex);
        } finally {
            // Closing in finally releases the cursor on both the success and the error path.
            if (null != cursor) {
                cursor.close();
            }
        }
        return taskTryingList;
    }

    /**
     * The lists are paired by index: taskIdList.get(i) replaces taskList.get(i).getId() in every
     * matching task_id. With old ids [-1, 5] and new ids [5, 9], the first step turns -1 into 5
     * and the second then turns every 5 into 9, so the order of the pairs matters.
     */
    public boolean updateTaskIds(List<Task> taskList, List<Long> taskIdList) {
        logger.debug("TaskTryingDAO.updateTaskIds() started");
        SQLiteDatabase db = dbManager.getConnectedDB();
        // Until setTransactionSuccessful runs, endTransaction rolls back, so an exception,
        // including a too-short taskIdList, undoes every update made so far.
        db.beginTransaction();
        try {
            String updateSql = "UPDATE task_trying SET task_id = ? WHERE task_id = ?";
            SQLiteStatement sqLiteStatement = db.compileStatement(updateSql);
            for (int i = 0; i < taskList.size(); i++) {
                // Clearing keeps bindings from the previous pass off the reused statement.
                sqLiteStatement.clearBindings();
                bindValue(sqLiteStatement, 1, taskIdList.get(i));
                bindValue(sqLiteStatement, 2, taskList.get(i).getId());
                sqLiteStatement.execute();
                logger.debug(taskList.get(i).getId() + " --> " + taskIdList.get(i));
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            logger.error("Error in taskid updating!", ex);
            // The finally block still ends, and so rolls back, the transaction before false is
            // returned.
            return false;
        } finally {
            db.endTransaction();
            logger.debug("TaskTryingDAO.updateTaskIds() finished");
        }
        return true;
    }

    /**
     * Same index pairing as updateTaskIds, applied to the primary key: each id
     * taskTryingList.get(i).getId() becomes taskTryingIdList.get(i), all in one transaction.
     */
    public boolean updateIds(List<TaskTrying> taskTryingList, List<Long> taskTryingIdList) {
        logger.debug("TaskTryingDAO.updateIds() started");
        SQLiteDatabase db = dbManager.getConnectedDB();
        db.beginTransaction();
        try {
            String updateSql = "UPDATE task_trying SET id = ? WHERE id = ?";
            SQLiteStatement sqLiteStatement = db.compileStatement(updateSql);
            for (int i = 0; i < taskTryingList.size(); i++) {
                sqLiteStatement.clearBindings();
                bindValue(sqLiteStatement, 1, taskTryingIdList.get(i));
                bindValue(sqLiteStatement, 2, taskTryingList.get(i).getId());
                logger.debug(taskTryingList.get(i).getId() + " --> " + taskTryingIdList.get(i));
                sqLiteStatement.execute();
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            logger.error("Error in tasktrying id updating!", ex);
            return false;
        } finally {
            db.endTransaction();
            logger.debug("TaskTryingDAO.updateIds() finished");
        }
        return true;
    }

    public List<Long> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Long> taskTryingIdList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Ordered by id, so negative local ids come before positive ones.
            cursor = db.query("task_trying", new String[] {"id"}, null, null, null, null, "id");
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    taskTryingIdList.add(getLongVal(cursor, "id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            logger.error("DB Error in tasktrying id list selecting!", ex);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return taskTryingIdList;
    }

    public boolean deleteByIds(List<Long> idList) {
        // Null or empty input returns true without touching the database.
        if (CollectionUtils.isEmpty(idList)) {
            return true;
        }
        logger.debug("TaskTryingDAO.deleteByIds() - " + idList);
        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
            // One DELETE statement needs no explicit transaction; a failure is logged and returns
            // false.
            db.delete("task_trying", "id IN " + createInText(idList), null);
            return true;
        } catch (Exception ex) {
            logger.error("Error in task_tryings list deleting!", ex);
            return false;
        }
    }

    public boolean insertItem(TaskTrying taskTrying) {
        return insertItems(Collections.singletonList(taskTrying));
    }

    /**
     * Null or empty input returns true. Items with id 0 get a generated negative id written back
     * into the passed object, so callers see it afterwards. Any exception, including one from
     * generateNegativeId, rolls back every insert and returns false.
     */
    public boolean insertItems(List<TaskTrying> taskTryingList) {
        if (CollectionUtils.isEmpty(taskTryingList)) {
            return true;
        }
        logger.debug("TaskTryingDAO.insertItems() started");
        SQLiteDatabase db = dbManager.getConnectedDB();
        // Column order here must match the bind indexes 1 to 11 below.
        String columns = "id, task_id, trying_date, contact_sheet_item_id, contact_sheet_value, lat, lon, user_id, project_id, accuracy, client_id";
        db.beginTransaction();
        try {
            String insertSql = "INSERT INTO task_trying(" + columns + ") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            SQLiteStatement stmt = db.compileStatement(insertSql);
            for (TaskTrying taskTrying : taskTryingList) {
                stmt.clearBindings();
                if (taskTrying.getId() == 0L) {
                    // The id is generated after the previous item's execute, so if the query sees
                    // rows inserted earlier in this transaction, a batch of id-0 items in a table
                    // with no negative ids gets -1, -2, -3 in turn.
                    taskTrying.setId(generateNegativeId());
                }
                bindValue(stmt, 1, taskTrying.getId());
                bindValue(stmt, 2, taskTrying.getTaskId());
                bindValue(stmt, 3, taskTrying.getTryingDate());
                bindValue(stmt, 4, taskTrying.getCsItemId());
                bindValue(stmt, 5, taskTrying.getCsItemValue());
                bindValue(stmt, 6, taskTrying.getLat());
                bindValue(stmt, 7, taskTrying.getLon());
                bindValue(stmt, 8, taskTrying.getUserId());
                bindValue(stmt, 9, taskTrying.getProjectId());
                bindValue(stmt, 10, taskTrying.getAccuracy());
                bindValue(stmt, 11, taskTrying.getClientId());
                stmt.execute();
                // Only items holding local negative ids are logged.
                if (taskTrying.getId() < 0) {
                    logger.debug(taskTrying.toString());
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            logger.error("Error in taskTrying list inserting!", ex);
            return false;
        } finally {
            db.endTransaction();
            logger.debug("TaskTryingDAO.insertItems() finished");
        }
        return true;
    }

    /**
     * @return a negative id one below the smallest id in task_trying (or -1 if none is negative)
     */
    private long generateNegativeId() throws Exception {
        SQLiteDatabase db = dbManager.getConnectedDB();
        Cursor cursor = null;
        try {
            // The UNION with a constant 0 row makes the inner set never empty; ORDER BY id LIMIT 1
            // picks the smallest. With negative ids -3 and -1 it yields -3, so the result is -4.
            String query = "SELECT id FROM ( ";
            query += "SELECT id FROM task_trying WHERE id < 0";
            query += " UNION ";
            query += "SELECT 0 id";
            query += ") ids ORDER BY id LIMIT 1";
            cursor = db.rawQuery(query, null);
            if (null != cursor && cursor.moveToFirst()) {
                return getLongVal(cursor, "id") - 1;
            } else {
                return 0;
            }
        } catch (Exception ex) {
            logger.error("DB Error in create negative taskTrying id!", ex);
            // The exception is rethrown so insertItems aborts and rolls back rather than inserting
            // a row with an unusable id.
            throw ex;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

}
