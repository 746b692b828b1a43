/*
 * Reads and writes survey questions and their response items in the local SQLite database obtained
 * from dbManager. Loading a questionnaire takes two queries. getQuestions builds the top-level
 * questions and their sub-questions from a self-join of the questions table, and getResponseItems
 * groups the questionnaire's response items by question id. joinQuestionsWithResponseItems then
 * attaches each group to the matching question or sub-question. insertItems writes a batch of
 * questions in one transaction, while getItemById and getAllIds read single rows or ids, and every
 * read method logs database errors and returns what it has collected instead of throwing.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.control.questionnaire.QuestionData;
import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.NullableLong;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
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

/**
 * Singleton scope means one instance is shared by every injection point, so all callers use the
 * same dbManager field.
 */
@EBean(scope = EBean.Scope.Singleton)
public class QuestionDAO {
    
    /**
     * Shared by all methods to log caught database exceptions, which are never rethrown.
     */
    private static Logger logger = LoggerFactory.getLogger(QuestionDAO.class);
    
    /**
     * Assigned by the subclass's init_ right after construction; every method gets its
     * SQLiteDatabase through it.
     */
    @Bean
    DBManager dbManager;
    
    /**
     * Returns the id of every question row, parents and sub-questions alike, sorted ascending; on
     * a database error it logs and returns the ids read so far, possibly none.
     */
    public List<Long> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Long> ids = new ArrayList<Long>();
        
        Cursor cur = null;
        try {
            cur = db.query("questions", new String[] {"id"}, null, null, null, null, "id");
            // moveToFirst is false for an empty result, so the do-while body runs only when at
            // least one row exists.
            if (cur != null && cur.moveToFirst()) {
                do {
                    ids.add(DBUtils.getLongVal(cur, "id"));
                } while (cur.moveToNext());    
            }
        }
        catch (Exception e) {
            logger.error("DB Error in question id list selecting!", e);
        }
        finally {
            // Closed in finally so the cursor is released even when reading a row throws.
            if (cur != null) {
                cur.close();
            }
        }
        // Never null: an empty list is returned when there are no rows or the query failed.
        return ids;
    }
    
    /**
     * Builds the full question tree for one questionnaire: top-level questions with nested
     * sub-questions, each carrying its response items. The two queries are independent, so a
     * failure in one still leaves the other's data in the result.
     */
    public List<QuestionData> getQuestionnaireData(Integer questionnaireId) {
        List<QuestionData> questions = getQuestions(questionnaireId);
        
        Map<Long, List<ResponseItem>> responseItemMap = getResponseItems(questionnaireId);
        
        return joinQuestionsWithResponseItems(questions, responseItemMap);
        
    }
    
    /**
     * Mutates and returns the same list. Items are looked up by question id; a sub-question uses
     * its own items when it has any, otherwise its parent's. Example: parent 10 has items [A, B],
     * sub-question 11 has none and sub-question 12 has [C]; 11 gets [A, B] and 12 gets [C], and A
     * and B are the same objects in both 10's and 11's lists.
     */
    private List<QuestionData> joinQuestionsWithResponseItems(List<QuestionData> questions, Map<Long, List<ResponseItem>> responseItemMap) {
        for (QuestionData question : questions) {
            Long questionId = question.getQuestion().getId();
            List<ResponseItem> responseItems = responseItemMap.get(questionId);
            
            // isEmpty also covers a null lookup for a question that has no items, so no separate
            // null check is needed.
            if (!CollectionUtils.isEmpty(responseItems)) {
                question.getResponseItems().addAll(responseItems);
            }
            
            for (QuestionData subQuestion : question.getSubQuestions()) {
                responseItems = responseItemMap.get(subQuestion.getQuestion().getId());
                
                // sub-questions without own response items inherit the parent's
                if (CollectionUtils.isEmpty(responseItems)) {
                    responseItems = responseItemMap.get(questionId);
                }
                
                if (!CollectionUtils.isEmpty(responseItems)) {
                    subQuestion.getResponseItems().addAll(responseItems);
                }
                
            }
        }
        
        return questions;
    }
    
    /**
     * Parents are rows with parent = 0. The left join yields one row per parent and sub-question
     * pair, or a single row with null sub_q columns for a parent without sub-questions.
     * Consecutive rows with the same parent id are folded into one QuestionData.
     */
    private List<QuestionData> getQuestions(Integer questionnaireId) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<QuestionData> questions = new ArrayList<QuestionData>();
        
        Cursor cur = null;
        QuestionData question = null;
        try {
            // The aliases prefix parent columns with q_ and sub-question columns with sub_q_, so
            // both questions' fields can be read by name from one joined row.
            String columns = getQuestionCols();
            
            // The questionnaire id is used twice: once to select the parents and once to keep
            // sub-questions within the same questionnaire.
            String sql = " SELECT " + columns + " FROM " +
                    " (SELECT * FROM questions WHERE q_id = ? AND parent = 0) q" +
                    " LEFT JOIN questions sub_q ON (sub_q.q_id = ? AND sub_q.parent = q.id) " +
                    " ORDER BY q_order, sub_q_order";
                    
            // Both placeholders get the same value, passed as text as rawQuery requires.
            cur = db.rawQuery(sql, new String[] {String.valueOf(questionnaireId), String.valueOf(questionnaireId)});
            
            if (cur != null && cur.moveToFirst()) {
                do {
                    Long qId = DBUtils.getLongVal(cur, "q_id");
                    
                    // A new parent is built on the first row and whenever the parent id differs
                    // from the previous row's. Example: rows for parents 10, 10, 20 create two
                    // QuestionData objects, and the second row of 10 only adds its sub-question.
                    if (question == null || question.getQuestion().getId() != qId) {
                        Question myQuestion = new Question();
                        myQuestion.setId(qId);
                        myQuestion.setUserId(DBUtils.getIntVal(cur, "q_user_id"));
                        myQuestion.setType(DBUtils.getIntVal(cur, "q_type"));
                        myQuestion.setValue(DBUtils.getStringVal(cur, "q_value"));
                        myQuestion.setQuestionnaireId(DBUtils.getIntVal(cur, "q_q_id"));
                        myQuestion.setOrder(DBUtils.getIntVal(cur, "q_order"));
                        myQuestion.setParent(DBUtils.getLongVal(cur, "q_parent"));
                        myQuestion.setLineCount(DBUtils.getIntVal(cur, "q_line_count"));
                        myQuestion.setRotate(DBUtils.getIntVal(cur, "q_rotate"));
                        myQuestion.setJump(DBUtils.getStringVal(cur, "q_jump"));
                        myQuestion.setPrecondition(DBUtils.getStringVal(cur, "q_precondition"));
                        myQuestion.setSetTask(DBUtils.getStringVal(cur, "q_set_task"));
                        myQuestion.setQuota(DBUtils.getStringVal(cur, "q_quota"));
                        myQuestion.setCustomId(DBUtils.getStringVal(cur, "q_custom_id"));
                        myQuestion.setMaxResponseCount(DBUtils.getIntVal(cur, "q_max_response_count"));
                        myQuestion.setReport(DBUtils.getStringVal(cur, "q_report"));
                        myQuestion.setWeight(DBUtils.getIntVal(cur, "q_weight"));
                        myQuestion.setSectionId(DBUtils.getLongVal(cur, "q_section_id"));
                        
                        // question keeps pointing at the latest parent, so the sub-question rows
                        // that follow attach to it.
                        question = new QuestionData(myQuestion);
                        questions.add(question);
                    }
                  
                    //sub_q_id is null when the question has no sub-questions (left join)
                    Long sub_qId = DBUtils.getLongVal(cur, "sub_q_id");
                    if (sub_qId != null) {
                        Question mySubQuestion = new Question();
                        mySubQuestion.setId(sub_qId);
                        mySubQuestion.setUserId(DBUtils.getIntVal(cur, "sub_q_user_id"));
                        mySubQuestion.setType(DBUtils.getIntVal(cur, "sub_q_type"));
                        mySubQuestion.setValue(DBUtils.getStringVal(cur, "sub_q_value"));
                        mySubQuestion.setQuestionnaireId(DBUtils.getIntVal(cur, "sub_q_q_id"));
                        mySubQuestion.setOrder(DBUtils.getIntVal(cur, "sub_q_order"));
                        mySubQuestion.setParent(DBUtils.getLongVal(cur, "sub_q_parent"));
                        mySubQuestion.setLineCount(DBUtils.getIntVal(cur, "sub_q_line_count"));
                        mySubQuestion.setRotate(DBUtils.getIntVal(cur, "sub_q_rotate"));
                        mySubQuestion.setJump(DBUtils.getStringVal(cur, "sub_q_jump"));
                        mySubQuestion.setPrecondition(DBUtils.getStringVal(cur, "sub_q_precondition"));
                        mySubQuestion.setSetTask(DBUtils.getStringVal(cur, "sub_q_set_task"));
                        mySubQuestion.setQuota(DBUtils.getStringVal(cur, "sub_q_quota"));
                        mySubQuestion.setCustomId(DBUtils.getStringVal(cur, "sub_q_custom_id"));
                        mySubQuestion.setMaxResponseCount(DBUtils.getIntVal(cur, "sub_q_max_response_count"));
                        mySubQuestion.setReport(DBUtils.getStringVal(cur, "sub_q_report"));
                        mySubQuestion.setWeight(DBUtils.getIntVal(cur, "sub_q_weight"));
                        mySubQuestion.setSectionId(DBUtils.getLongVal(cur, "sub_q_section_id"));
                        
                        QuestionData subQuestion = new QuestionData(mySubQuestion);
                        // question is set on the first row by the block above, so it refers to the
                        // current parent here.
                        question.getSubQuestions().add(subQuestion);
                    }
                } while (cur.moveToNext());    
            }
        }
        catch (Exception e) {
            logger.error("DB Error in questionnaire data loading!", e);
        }
        finally {
            if (cur != null) {
                cur.close();
            }
        }
        
        return questions;
    }
    
    /**
     * Every alias here must match a name read in getQuestions. order is wrapped in backticks
     * because it is an SQL keyword.
     */
    private String getQuestionCols() {
        return "q.id q_id, q.user_id q_user_id, q.type q_type, q.value q_value, q.q_id q_q_id, q.`order` q_order, q.parent q_parent," +
                " q.line_count q_line_count, q.rotate q_rotate, q.jump q_jump, q.precondition q_precondition, q.set_task q_set_task," +
                " q.quota q_quota, q.custom_id q_custom_id, q.max_response_count q_max_response_count, q.report q_report, q.weight q_weight," +
                " q.section_id q_section_id," +
                " sub_q.id sub_q_id, sub_q.user_id sub_q_user_id, sub_q.type sub_q_type, sub_q.value sub_q_value, sub_q.q_id sub_q_q_id," +
                " sub_q.`order` sub_q_order, sub_q.parent sub_q_parent, sub_q.line_count sub_q_line_count, sub_q.rotate sub_q_rotate," +
                " sub_q.jump sub_q_jump, sub_q.precondition sub_q_precondition, sub_q.set_task sub_q_set_task, sub_q.quota sub_q_quota," +
                " sub_q.custom_id sub_q_custom_id, sub_q.max_response_count sub_q_max_response_count, sub_q.report sub_q_report, sub_q.weight sub_q_weight," +
                " sub_q.section_id sub_q_section_id";
    }
                
    /**
     * Returns the questionnaire's response items keyed by qi_id, the question they belong to. Each
     * list is in order sequence because the query sorts by qi_id and then order. Questions without
     * items have no key in the map.
     */
    private Map<Long, List<ResponseItem>> getResponseItems(Integer questionnaireId) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        
        Map<Long, List<ResponseItem>> responseItemMap = new HashMap<Long, List<ResponseItem>>();
        
        Cursor cur = null;
        try {
            // Sorting by qi_id keeps each question's items together, and sorting by order fixes
            // their sequence within each list.
            String sql = "SELECT * FROM response_item WHERE q_id = ? ORDER BY qi_id, `order`";
            
            cur = db.rawQuery(sql, new String[] {String.valueOf(questionnaireId)});
            
            if (cur != null && cur.moveToFirst()) {
                do {
                    long qiId = DBUtils.getLongVal(cur, "qi_id");
                    // The first item seen for a qi_id creates that question's list.
                    if (responseItemMap.get(qiId) == null) {
                        responseItemMap.put(qiId, new ArrayList<ResponseItem>());
                    }
                    
                    ResponseItem item = new ResponseItem();
                        item.setId(DBUtils.getLongVal(cur, "id"));
                        item.setQuestionnaireId(DBUtils.getIntVal(cur, "q_id"));
                        item.setQuestionId(qiId);
                        item.setType(DBUtils.getIntVal(cur, "type"));
                        item.setLabel(DBUtils.getStringVal(cur, "label"));
                        item.setValue(DBUtils.getStringVal(cur, "value"));
                        item.setOrder(DBUtils.getIntVal(cur, "order"));
                        item.setExclusive(DBUtils.getIntVal(cur, "exclusive"));
                        item.setPrecondition(DBUtils.getStringVal(cur, "precondition"));
                        item.setSetTask(DBUtils.getStringVal(cur, "set_task"));
                        Long minVal = DBUtils.getLongVal(cur, "value_min");
                        // value_min and value_max are wrapped in NullableLong only when the column
                        // holds a value, so a SQL NULL stays null rather than becoming zero.
                        item.setValueMin(minVal != null? new NullableLong(minVal) : null);
                        Long maxVal = DBUtils.getLongVal(cur, "value_max");
                        item.setValueMax(maxVal != null? new NullableLong(maxVal) : null);
                        item.setRotation(DBUtils.getIntVal(cur, "rotation"));
                        item.setVariableName(DBUtils.getStringVal(cur, "variable_name"));
                        item.setWeight(DBUtils.getIntVal(cur, "weight"));
                        
                        // The list is always present here because it was created above for a new
                        // qi_id.
                        responseItemMap.get(qiId).add(item);
                } while (cur.moveToNext());    
            }
        }
        catch (Exception e) {
            logger.error("DB Error in response item list selecting!", e);
        }
        finally {
            if (cur != null) {
                cur.close();
            }
        }
        return responseItemMap;
    }
    
    /**
     * Single-table reader that maps each row, using unprefixed column names, to a Question.
     * getItemById uses it on the questions table.
     */
    private List<Question> getQuestions(String tblName, String[] cols, String whereClause, String[] selectionArgs, String orderBy) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Question> questions = new ArrayList<Question>();
        
        Cursor cur = null;
        try {
            // Passing null for groupBy and having runs a plain filtered select; orderBy may also
            // be null.
            cur = db.query(tblName, cols, whereClause, selectionArgs, null, null, orderBy);
            if (cur != null && cur.moveToFirst()) {
                do {
                    Question question = new Question();
                    question.setId(DBUtils.getLongVal(cur, "id"));
                    question.setUserId(DBUtils.getIntVal(cur, "user_id"));
                    question.setType(DBUtils.getIntVal(cur, "type"));
                    question.setValue(DBUtils.getStringVal(cur, "value"));
                    question.setQuestionnaireId(DBUtils.getIntVal(cur, "q_id"));
                    question.setOrder(DBUtils.getIntVal(cur, "order"));
                    question.setParent(DBUtils.getLongVal(cur, "parent"));
                    question.setLineCount(DBUtils.getIntVal(cur, "line_count"));
                    question.setRotate(DBUtils.getIntVal(cur, "rotate"));
                    question.setJump(DBUtils.getStringVal(cur, "jump"));
                    question.setPrecondition(DBUtils.getStringVal(cur, "precondition"));
                    question.setSetTask(DBUtils.getStringVal(cur, "set_task"));
                    question.setQuota(DBUtils.getStringVal(cur, "quota"));
                    question.setCustomId(DBUtils.getStringVal(cur, "custom_id"));
                    question.setMaxResponseCount(DBUtils.getIntVal(cur, "max_response_count"));
                    question.setReport(DBUtils.getStringVal(cur, "report"));
                    question.setWeight(DBUtils.getIntVal(cur, "weight"));
                    question.setSectionId(DBUtils.getLongVal(cur, "section_id"));
                    
                    questions.add(question);
                } while (cur.moveToNext());    
            }
        }
        catch (Exception e) {
            logger.error("DB Error in question selecting!", e);
        }
        finally {
            if (cur != null) {
                cur.close();
            }
        }
        return questions;
    }
    
    /**
     * Inserts every question in one transaction. Either all rows are committed, or on any failure
     * endTransaction rolls back because setTransactionSuccessful was not reached, and false is
     * returned. Null or empty input returns true without opening a transaction.
     */
    public boolean insertItems(List<Question> questions) {
        if (CollectionUtils.isEmpty(questions)) {
            return true;
        }
        
        SQLiteDatabase db = dbManager.getConnectedDB();
        
        db.beginTransaction();
        try {
            // One compiled statement is reused for every row; clearBindings resets the previous
            // row's values before rebinding.
            SQLiteStatement stmt = db.compileStatement(insertQuestionSql());
            
            for (Question question : questions) {
                stmt.clearBindings();
                // Bind indexes 1 to 18 follow the column order in insertQuestionSql; keep both in
                // step when adding a column.
                DBUtils.bindValue(stmt, 1, question.getId());
                DBUtils.bindValue(stmt, 2, question.getUserId());
                DBUtils.bindValue(stmt, 3, question.getType());
                DBUtils.bindValue(stmt, 4, question.getValue());
                DBUtils.bindValue(stmt, 5, question.getQuestionnaireId());
                DBUtils.bindValue(stmt, 6, question.getOrder());
                DBUtils.bindValue(stmt, 7, question.getParent());
                DBUtils.bindValue(stmt, 8, question.getLineCount());
                DBUtils.bindValue(stmt, 9, question.getRotate());
                DBUtils.bindValue(stmt, 10, question.getJump());
                DBUtils.bindValue(stmt, 11, question.getPrecondition());
                DBUtils.bindValue(stmt, 12, question.getSetTask());
                DBUtils.bindValue(stmt, 13, question.getQuota());
                DBUtils.bindValue(stmt, 14, question.getCustomId());
                DBUtils.bindValue(stmt, 15, question.getMaxResponseCount());
                DBUtils.bindValue(stmt, 16, question.getReport());
                DBUtils.bindValue(stmt, 17, question.getWeight());
                DBUtils.bindValue(stmt, 18, question.getSectionId());
                
                stmt.execute();
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e) {
            logger.error("Error in responseItem list inserting!", e);
            // Returning from catch still runs finally, so the transaction is ended, and rolled
            // back, before false reaches the caller.
            return false;
        }
        finally {
            db.endTransaction();
        }
        
        return true;
    }
    
    /**
     * Eighteen columns and eighteen placeholders; the same SQL serves every row of a batch.
     */
    private String insertQuestionSql() {
        String sql = "INSERT INTO questions(id, user_id, type, value, q_id, " +
                "`order`, parent, line_count, rotate, jump, precondition, set_task, " + 
                "quota, custom_id, max_response_count, report, weight, section_id)";
        sql += "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        return sql;
    }

    /**
     * A null id returns null without querying. Otherwise the result is the first row with that id,
     * or null when none matches or the query failed.
     */
    public Question getItemById(Long id) {
        if (id == null) {
            return null;
        }
        // The id is converted to text to fill the placeholder in the selection.
        List<Question> questions = getQuestions("questions", new String[] {"*"}, "id = ?", new String[] {id + ""}, null);
        
        if (CollectionUtils.isEmpty(questions)) {
            return null;
        }
        
        return questions.get(0);
    }

}
