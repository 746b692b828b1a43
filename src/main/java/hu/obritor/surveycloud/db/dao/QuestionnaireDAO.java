/*
 * Reads and writes questionnaire rows in SQLite. It can list all ids, collect the questionnaire
 * ids referenced by projects, load one questionnaire, and insert one or many questionnaires. It
 * can also delete a questionnaire together with its rows in the questions, response_item, jump,
 * quota_def and precondition tables. Each write runs inside a transaction, so a failure leaves no
 * partial change. Each read closes its cursor in a finally block, and errors are logged and become
 * empty results or false.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.Questionnaire;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class QuestionnaireDAO {
    private static final Logger logger = LoggerFactory.getLogger(QuestionnaireDAO.class);
    @Bean
    DBManager dbManager;

    /**
     * Returns ids in ascending order, or an empty list when the table is empty or the query fails.
     */
    public List<Integer> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Integer> qIdList = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query("questionnaire", new String[]{"id"},
                    null, null, null, null, "id");
            if (c != null && c.moveToFirst()) {
                do {
                    qIdList.add(DBUtils.getIntVal(c, "id"));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in questionnaire id list selecting!", e);
        } finally {
            if (c != null) c.close();
        }
        return qIdList;
    }

    public List<Integer> getAllIdsByProjects () {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Integer> qIdList = new ArrayList<>();
        Cursor c = null;
        try {
            // Collects every q_id plus each qs_q_id greater than zero. UNION drops duplicates, so
            // projects (q_id 5, qs_q_id 0) and (5, 7) give 5 and 7 once each.
            c = db.rawQuery("SELECT q_id question_id FROM projects GROUP BY question_id " +
                    "UNION " +
                    "SELECT qs_q_id question_id FROM projects WHERE question_id > 0 GROUP BY question_id", null);
            if (c != null && c.moveToFirst()) {
                do {
                    qIdList.add(DBUtils.getIntVal(c, "question_id"));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in questionnaire q_id list selecting!", e);
        } finally {
            if (c != null) c.close();
        }
        return qIdList;
    }

    /**
     * Never returns null: when no row matches, or when questionnaireId is null and toString throws
     * inside the try, the caller gets a new Questionnaire with default field values.
     */
    public Questionnaire getQuestionnaireById(Integer questionnaireId) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        Questionnaire questionnaire = new Questionnaire();
        Cursor c = null;
        try {
            c = db.query("questionnaire",
                    new String[]{"id", "name", "desc", "user_id", "word_doc_path", "subscriber_unit",
                            "version"},
                    "id = ?", new String[]{questionnaireId.toString()},
                    null, null, "id");
            if (c != null && c.moveToFirst()) {
                // Each row overwrites the same object, so if several rows share the id, the values
                // of the last row remain.
                do {
                    questionnaire.setId(DBUtils.getIntVal(c, "id"));
                    questionnaire.setName(DBUtils.getStringVal(c, "name"));
                    questionnaire.setDescription(DBUtils.getStringVal(c, "desc"));
                    questionnaire.setUserId(DBUtils.getIntVal(c, "user_id"));
                    questionnaire.setWordDocPath(DBUtils.getStringVal(c, "word_doc_path"));
                    questionnaire.setSubscriberUnit(DBUtils.getIntVal(c, "subscriber_unit"));
                    questionnaire.setVersion(DBUtils.getIntVal(c, "version"));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in questionnaire object list selecting!", e);
        } finally {
            if (c != null) c.close();
        }
        return questionnaire;
    }

    /**
     * Returns false on error. endTransaction in the finally block runs on that path too, and
     * because setTransactionSuccessful was not reached, the insert is rolled back.
     */
    public boolean insertItem(Questionnaire questionnaire) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        SQLiteStatement insert;
        db.beginTransaction();
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO ").append("questionnaire").append("(").append(
                    "id, "
                            + "name, "
                            + "desc, "
                            + "user_id, "
                            + "word_doc_path, "
                            + "subscriber_unit, "
                            + "version"
                            + ") "
            ).append("VALUES(?, ?, ?, ?, ?, ?, ?)");
            insert = db.compileStatement(sql.toString());
            DBUtils.bindValue(insert, 1, questionnaire.getId());
            DBUtils.bindValue(insert, 2, questionnaire.getName());
            DBUtils.bindValue(insert, 3, questionnaire.getDescription());
            DBUtils.bindValue(insert, 4, questionnaire.getUserId());
            DBUtils.bindValue(insert, 5, questionnaire.getWordDocPath());
            DBUtils.bindValue(insert, 6, questionnaire.getSubscriberUnit());
            DBUtils.bindValue(insert, 7, questionnaire.getVersion());
            insert.execute();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in questionnaire inserting!", e);
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * A null or empty list returns true. One compiled statement is reused for all rows, and they
     * share one transaction, so if the third of five inserts fails, none of the five are stored.
     */
    public boolean insertItems(List<Questionnaire> list) {
        if (CollectionUtils.isEmpty(list))
            return true;

        SQLiteDatabase db = dbManager.getConnectedDB();
        db.beginTransaction();
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO ").append("questionnaire").append("(").append(
                    "id, "
                            + "name, "
                            + "desc, "
                            + "user_id, "
                            + "word_doc_path, "
                            + "subscriber_unit, "
                            + "version"
                            + ") "
            ).append("VALUES(?, ?, ?, ?, ?, ?, ?)");
            SQLiteStatement insert = db.compileStatement(sql.toString());

            for (Questionnaire questionnaire : list) {
                // Clears the previous row's values so that none carry over to this row.
                insert.clearBindings();
                DBUtils.bindValue(insert, 1, questionnaire.getId());
                DBUtils.bindValue(insert, 2, questionnaire.getName());
                DBUtils.bindValue(insert, 3, questionnaire.getDescription());
                DBUtils.bindValue(insert, 4, questionnaire.getUserId());
                DBUtils.bindValue(insert, 5, questionnaire.getWordDocPath());
                DBUtils.bindValue(insert, 6, questionnaire.getSubscriberUnit());
                DBUtils.bindValue(insert, 7, questionnaire.getVersion());
                insert.execute();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in address questionnaire list inserting!", e);
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Removes the questionnaire row by id and its dependent rows by q_id, all or nothing. It
     * returns true even when no rows matched.
     */
    public boolean deleteQuestionnaireData(Questionnaire questionnaire) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        db.beginTransaction();
        try {
            String whereClause = "id = ?";
            String qID = questionnaire.getId() + "";
            String[] whereArgs = new String[]{qID};
            db.delete("questionnaire", whereClause, whereArgs);
            // The dependent tables are keyed by q_id, so the same whereArgs holding the
            // questionnaire id is reused for each of them.
            whereClause = "q_id = ?";
            db.delete("questions", whereClause, whereArgs);
            db.delete("response_item", whereClause, whereArgs);
            db.delete("jump", whereClause, whereArgs);
            db.delete("quota_def", whereClause, whereArgs);
            db.delete("precondition", whereClause, whereArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in questionnaire data deleting!", e);
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

}
