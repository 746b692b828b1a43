/*
 * Keeps survey answer rows in the local SQLite results table and records their synchronization
 * state in the shared synchronization table, where event type 0 marks new rows and event type 2
 * marks deleted rows. Each method gets its connection from the injected dbManager. Batch writes
 * run in one transaction, so a failure part way leaves none of the batch applied. Rows created on
 * the device get negative ids from generateNegativeId. updateIds and updateTaskIds then swap those
 * ids for the ones the server returns. Read methods log errors and return whatever rows they had
 * collected, rather than throwing.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class ResultDAO {

    private static final Logger logger = LoggerFactory.getLogger(ResultDAO.class);

    /**
     * Injected through the bean framework, so it is null until the container wires it; every query
     * method depends on it.
     */
    @Bean
    DBManager dbManager;

    /**
     * Pairs the two lists by index: the task id in items.get(i) is replaced by taskIds.get(i) in
     * every result that refers to it, for example task -2 becomes 57. taskIds must be at least as
     * long as items. Any exception skips setTransactionSuccessful, so endTransaction in finally
     * rolls back every update made so far and false is returned.
     */
    public boolean updateTaskIds(List<Task> items, List<Long> taskIds) {
        logger.debug("ResultDAO.updateTaskIds() started");
        SQLiteDatabase database = dbManager.getConnectedDB();
        database.beginTransaction();
        try {
            String sql = "UPDATE results SET task_id = ? WHERE task_id = ?";
            SQLiteStatement statement = database.compileStatement(sql);
            for (int i = 0; i < items.size(); i++) {
                statement.clearBindings();
                DBUtils.bindValue(statement, 1, taskIds.get(i));
                DBUtils.bindValue(statement, 2, items.get(i).getId());
                statement.execute();
                logger.debug(items.get(i).getId() + " --> " + taskIds.get(i));
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in results task_id updating!", e);
            return false;
        } finally {
            database.endTransaction();
            logger.debug("ResultDAO.updateTaskIds() finished");
        }
        return true;
    }

    /**
     * Returns the ids of results whose confirmed deletion events (event type 2) are recorded in
     * the synchronization table, such as the rows deleteItems writes. On a database error it logs
     * and returns the ids read so far.
     */
    public List<Long> getDeletedResults() {
        SQLiteDatabase database = dbManager.getConnectedDB();
        List<Long> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String table = "synchronization s";
            String columns[] = new String[] {"s.element_id r_id"};
            String selection = "s.table_name = 'results' AND is_confirmed = 1 AND event_type = 2";
            cursor = database.query(table, columns, selection, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(DBUtils.getLongVal(cursor, "r_id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in results id list selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        logger.debug("ResultDAO.getDeletedResults() - " + result);
        return result;
    }

    /**
     * The id column is aliased r_id, which is the name getResults reads it by, so any table passed
     * alongside these columns must alias results as r.
     */
    private String[] getAllColumns() {
        return new String[] { "r.id r_id", "project_id", "q_id", "qi_id", "ri_id", "task_id",
                "value", "user_id", "is_audio_video", "act_time", "client_id" };
    }

    /**
     * Builds one Result per cursor row, reading each column by name, so the columns array must
     * supply every alias read here. Errors are logged, not thrown, and an empty or partial list
     * comes back instead.
     */
    private List<Result> getResults(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        SQLiteDatabase database = dbManager.getConnectedDB();
        List<Result> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(table, columns, selection, selectionArgs, null, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Result item = new Result();
                    item.setId(DBUtils.getLongVal(cursor, "r_id"));
                    item.setProjectId(DBUtils.getIntVal(cursor, "project_id"));
                    item.setQuestionnaireId(DBUtils.getIntVal(cursor, "q_id"));
                    item.setQuestionId(DBUtils.getLongVal(cursor, "qi_id"));
                    item.setRiItemId(DBUtils.getLongVal(cursor, "ri_id"));
                    item.setTaskId(DBUtils.getLongVal(cursor, "task_id"));
                    item.setValue(DBUtils.getStringVal(cursor, "value"));
                    item.setUserId(DBUtils.getIntVal(cursor, "user_id"));
                    item.setIsAudioVideo(DBUtils.getIntVal(cursor, "is_audio_video"));
                    item.setActTime(DBUtils.getLongVal(cursor, "act_time"));
                    item.setClientId(DBUtils.getStringVal(cursor, "client_id"));
                    result.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in result selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Joins each confirmed creation event (event type 0) for the results table to its row, ordered
     * by id. A synchronization row whose result is already gone drops out of the inner join.
     */
    public List<Result> getNewResults() {
        String table = "synchronization s " +
                "INNER JOIN results r " +
                "ON (s.table_name = 'results' AND s.element_id = r.id)";
        String[] columns = getAllColumns();
        String selection = "is_confirmed = 1 AND event_type = 0";
        String orderBy = "r_id";
        return getResults(table, columns, selection, null, orderBy);

    }

    /**
     * An empty or null list succeeds at once without touching the database. The id list is turned
     * into the SQL IN clause text by DBUtils.createInText.
     */
    public boolean deleteFromSynchronization(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return true;
        }
        logger.debug("ResultDAO.deleteFromSynchronization() - " + ids);
        SQLiteDatabase database = dbManager.getConnectedDB();
        try {
            String table = "synchronization";
            String whereClause = "table_name = 'results' AND element_id IN " + DBUtils.createInText(ids);
            database.delete(table, whereClause, null);
        } catch (Exception e) {
            logger.error("Error in results list deleting!", e);
            return false;
        }
        return true;
    }

    /**
     * Replaces temporary ids with the ids the server assigned, pairing the lists by index. For
     * example, items [-1, -2] with realIds [301, 302] turns row -1 into 301 and row -2 into 302.
     * realIds must be at least as long as items. A failure rolls back every change and returns
     * false.
     */
    public boolean updateIds(List<Result> items, List<Long> realIds) {
        if (CollectionUtils.isEmpty(items) || CollectionUtils.isEmpty(realIds)) {
            return true;
        }
        logger.debug("ResultDAO.updateIds() started");
        SQLiteDatabase database = dbManager.getConnectedDB();
        database.beginTransaction();
        try {
            String sql = "UPDATE results SET id = ? WHERE id = ?";
            SQLiteStatement statement = database.compileStatement(sql);
            for (int i = 0; i < items.size(); i++) {
                statement.clearBindings();
                DBUtils.bindValue(statement, 1, realIds.get(i));
                DBUtils.bindValue(statement, 2, items.get(i).getId());
                logger.debug(items.get(i).getId() + " --> " + realIds.get(i));
                statement.execute();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in results id updating!", e);
            return false;
        } finally {
            database.endTransaction();
            logger.debug("ResultDAO.updateIds() finished");
        }
        return true;
    }

    /**
     * Returns every id in the results table in ascending order, negatives first.
     */
    public List<Long> getAllIds() {
        SQLiteDatabase database = dbManager.getConnectedDB();
        List<Long> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String table = "results";
            String[] columns = new String[] {"id"};
            String orderBy = "id";
            cursor = database.query(table, columns, null, null, null, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(DBUtils.getLongVal(cursor, "id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in results id list selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Selects results whose task_id matches no row in tasks, which includes a null task_id,
     * together with results whose task has successfull set to 1. The left join leaves t.id null in
     * the first case.
     */
    public List<Long> getQuotaResultIds() {
        SQLiteDatabase database = dbManager.getConnectedDB();
        List<Long> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "SELECT r.id r_id FROM results r " +
                    "LEFT JOIN tasks t ON (r.task_id = t.id) " +
                    "WHERE t.id IS NULL OR t.successfull = 1";
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(DBUtils.getLongVal(cursor, "r_id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in quota results id list selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Deletes only from results and leaves synchronization rows alone; an empty or null list
     * returns true.
     */
    public boolean deleteByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return true;
        }
        logger.debug("ResultDAO.deleteByIds() - " + ids);
        SQLiteDatabase database = dbManager.getConnectedDB();
        try {
            String table = "results";
            String whereClause = "id IN " + DBUtils.createInText(ids);
            database.delete(table, whereClause, null);
        } catch (Exception e) {
            logger.error("Error in results list deleting!", e);
            return false;
        }
        return true;
    }

    /**
     * Returns the id stored for the single item, which may be a newly generated negative one, or
     * null when the insert failed.
     */
    public Long insertItem(Result item) {
        List<Result> items = insertItems(Collections.singletonList(item));
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        return items.get(0).getId();
    }

    /**
     * Mutates the given items in place and returns the same list, or null when the list is empty
     * or the insert failed. An id of 0 means the item has no id yet. generateNegativeId runs
     * inside the open transaction, so it sees rows inserted earlier in this loop. With no negative
     * ids stored, two new items therefore get -1 and then -2.
     */
    public List<Result> insertItems(List<Result> items) {
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        logger.debug("ResultDAO.insertItems() started");
        SQLiteDatabase database = dbManager.getConnectedDB();
        database.beginTransaction();
        try {
            String sql = "INSERT INTO results(id, project_id, q_id, qi_id, ri_id, task_id, " +
                    "value, user_id, is_audio_video, act_time, client_id) " +
                    "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            SQLiteStatement statement = database.compileStatement(sql);
            for (Result item : items) {
                statement.clearBindings();
                // The id is assigned before binding, so the caller's object ends up holding the id
                // that was stored.
                if (item.getId() == 0l) {
                    item.setId(generateNegativeId());
                }
                DBUtils.bindValue(statement, 1, item.getId());
                DBUtils.bindValue(statement, 2, item.getProjectId());
                DBUtils.bindValue(statement, 3, item.getQuestionnaireId());
                DBUtils.bindValue(statement, 4, item.getQuestionId());
                DBUtils.bindValue(statement, 5, item.getRiItemId());
                DBUtils.bindValue(statement, 6, item.getTaskId());
                DBUtils.bindValue(statement, 7, item.getValue());
                DBUtils.bindValue(statement, 8, item.getUserId());
                DBUtils.bindValue(statement, 9, item.getIsAudioVideo());
                DBUtils.bindValue(statement, 10, item.getActTime());
                DBUtils.bindValue(statement, 11, item.getClientId());
                statement.execute();
                // Only locally generated ids are logged in full.
                if (item.getId() < 0) {
                    logger.debug(item.toString());
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in results list inserting!", e);
            return null;
        } finally {
            database.endTransaction();
            logger.debug("ResultDAO.insertItems() finished");
        }
        return items;
    }

    // One below the smallest negative result id, or -1 if there is none yet
    public long generateNegativeId() throws Exception {
        SQLiteDatabase database = dbManager.getConnectedDB();
        Cursor cursor = null;
        try {
            String idsQuery = "SELECT id FROM ( ";
            idsQuery += "SELECT id FROM results WHERE id < 0";
            idsQuery += " UNION ";
            idsQuery += "SELECT 0 id";
            idsQuery += ") ids";
            idsQuery += " ORDER BY id";
            idsQuery += " LIMIT 1";

            cursor = database.rawQuery(idsQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                return DBUtils.getLongVal(cursor, "id") - 1;
            }
            return 0;
        } catch (Exception e) {
            logger.error("DB Error in create negative result id!", e);
            // Rethrown so that insertItems aborts and rolls back instead of inserting an item
            // under a bad id.
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * With syncDelete true, the given items are deleted by their own ids. Otherwise the stored
     * rows that match each item's question, riItem and task are looked up first, and those rows'
     * ids are used. When deleteSync is set, each result with a positive id also has its old
     * synchronization rows replaced by one confirmed deletion event (type 2) that carries its task
     * id. All of this runs in one transaction.
     */
    public boolean deleteItems(List<Result> items, boolean syncDelete, boolean deleteSync) {
        List<Result> deletableItems = new ArrayList<>(items);
        if (!syncDelete) {
            deletableItems = getResultsWithIds(items);
        }
        if (CollectionUtils.isEmpty(deletableItems)) {
            return true;
        }
        logger.debug("ResultDAO.deleteItems() - " + deletableItems);
        SQLiteDatabase database = dbManager.getConnectedDB();
        database.beginTransaction();
        try {
            String deleteResult = "DELETE FROM results WHERE id = ?";
            SQLiteStatement deleteStatement = database.compileStatement(deleteResult);
            String deleteSynchronization = "DELETE FROM synchronization " +
                    "WHERE table_name = 'results' AND element_id = ?";
            SQLiteStatement synchronizationStatement = database.compileStatement(deleteSynchronization);
            String insertSynchronization = "INSERT INTO synchronization " +
                    "(table_name, element_id, element_id2, event_type, is_confirmed) " +
                    "VALUES('results', ?, ?, 2, 1)";
            SQLiteStatement insertStatement = database.compileStatement(insertSynchronization);
            for (Result item : deletableItems) {
                deleteStatement.clearBindings();
                DBUtils.bindValue(deleteStatement, 1, item.getId());
                deleteStatement.execute();
                logger.debug(item.toString());
                // Ids at or below zero get no deletion event, so only positive ids ever appear in
                // getDeletedResults.
                if (deleteSync && item.getId() > 0) {
                    synchronizationStatement.clearBindings();
                    DBUtils.bindValue(synchronizationStatement, 1, item.getId());
                    synchronizationStatement.execute();
                    insertStatement.clearBindings();
                    DBUtils.bindValue(insertStatement, 1, item.getId());
                    DBUtils.bindValue(insertStatement, 2, item.getTaskId());
                    insertStatement.execute();
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in results list deleting!", e);
            return false;
        } finally {
            database.endTransaction();
            logger.debug("ResultDAO.deleteItems() finished");
        }
        return true;
    }

    /**
     * Builds one OR branch per item, matching stored rows on qi_id, ri_id and task_id. Columns are
     * read by their plain names, such as id rather than r_id, because the query is SELECT *
     * without aliases. Returns null for an empty input and a possibly partial list on error.
     */
    private List<Result> getResultsWithIds(List<Result> items) {
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        StringBuilder selection = new StringBuilder();
        selection.append("SELECT * FROM results");
        selection.append(" WHERE ");
        String separator = "";
        for (Result item : items) {
            selection.append(separator);
            separator = " OR ";
            selection.append("(");
            selection.append("qi_id = ").append(item.getQuestionId());
            selection.append(" AND ri_id IS ").append(item.getRiItemId());
            selection.append(" AND task_id = ").append(item.getTaskId());
            selection.append(")");
        }
        SQLiteDatabase database = dbManager.getConnectedDB();
        Cursor cursor = null;
        List<Result> result = new ArrayList<>();
        try {
            cursor = database.rawQuery(selection.toString(), null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Result item = new Result();
                    item.setId(DBUtils.getLongVal(cursor, "id"));
                    item.setProjectId(DBUtils.getIntVal(cursor, "project_id"));
                    item.setQuestionnaireId(DBUtils.getIntVal(cursor, "q_id"));
                    item.setQuestionId(DBUtils.getLongVal(cursor, "qi_id"));
                    item.setRiItemId(DBUtils.getLongVal(cursor, "ri_id"));
                    item.setTaskId(DBUtils.getLongVal(cursor, "task_id"));
                    item.setValue(DBUtils.getStringVal(cursor, "value"));
                    item.setUserId(DBUtils.getIntVal(cursor, "user_id"));
                    item.setIsAudioVideo(DBUtils.getIntVal(cursor, "is_audio_video"));
                    item.setActTime(DBUtils.getLongVal(cursor, "act_time"));
                    item.setClientId(DBUtils.getStringVal(cursor, "client_id"));
                    result.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in results id list selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    // Results of a task keyed by "questionId.riItemId"
    public HashMap<String, Result> getResults(long taskId) {
        SQLiteDatabase database = dbManager.getConnectedDB();
        HashMap<String, Result> result = new HashMap<>();
        Cursor cursor = null;
        try {
            String table = "results r " +
                    "LEFT JOIN questions q " +
                    "ON(r.qi_id = q.id)";
            String[] fields = new String[] {"r.id id", "act_time", "is_audio_video",
                    "project_id", "r.q_id r_q_id", "qi_id", "ri_id",
                    "task_id", "r.user_id user_id", "r.value value", "parent"};
            String selection = "task_id = ?";
            String[] selectionArgs = new String[] {String.valueOf(taskId)};
            cursor = database.query(table, fields, selection,
                    selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Result item = new Result();
                    item.setId(DBUtils.getLongVal(cursor, "id"));
                    item.setProjectId(DBUtils.getIntVal(cursor, "project_id"));
                    item.setQuestionnaireId(DBUtils.getIntVal(cursor, "r_q_id"));
                    long questionId = DBUtils.getLongVal(cursor, "qi_id");
                    item.setQuestionId(questionId);
                    Long riItemId = DBUtils.getLongVal(cursor, "ri_id");
                    item.setRiItemId(riItemId);
                    String parent = questionId + "." + riItemId;
                    item.setTaskId(DBUtils.getLongVal(cursor, "task_id"));
                    item.setValue(DBUtils.getStringVal(cursor, "value"));
                    item.setUserId(DBUtils.getIntVal(cursor, "user_id"));
                    item.setIsAudioVideo(DBUtils.getIntVal(cursor, "is_audio_video"));
                    item.setActTime(DBUtils.getLongVal(cursor, "act_time"));
                    result.put(parent, item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in result list selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Runs one query per task id. A task with no results maps to an empty map, and repeated task
     * ids simply overwrite the same entry.
     */
    public Map<Long, Map<String, Result>> getTaskResults(List<Long> taskIds) {
        Map<Long, Map<String, Result>> results = new HashMap<>();
        for (Long taskId : taskIds) {
            Map<String, Result> taskResult = getResults(taskId);
            results.put(taskId, taskResult);
        }
        return results;
    }

    /**
     * Uses the shared column list with the alias r, which the r.id r_id column needs. A null id
     * returns null without a query, and so does an id that matches no row.
     */
    public Result getItemById(Long resultId) {
        if (resultId == null) {
            return null;
        }
        List<Result> items = getResults("results r", getAllColumns(),
                "id = ?", new String[]{resultId+""}, null);
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        return items.get(0);
    }

}
