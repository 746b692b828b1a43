/*
 * Reads and inserts response items in the response_item table through the shared DBManager
 * connection. getAllIds lists the stored ids, getResponseItems loads the items of one question
 * sorted by their order column, and insertItems stores a batch in a single transaction. The column
 * list written by insertItems matches the fields read back by getResponseItems, so a new column
 * must be added to both. Errors are logged and end in an empty or partial list, or in false.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.ResponseItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static hu.obritor.surveycloud.utils.DBUtils.bindValue;
import static hu.obritor.surveycloud.utils.DBUtils.getIntVal;
import static hu.obritor.surveycloud.utils.DBUtils.getLongVal;
import static hu.obritor.surveycloud.utils.DBUtils.getNullableLongVal;
import static hu.obritor.surveycloud.utils.DBUtils.getStringVal;

@EBean(scope = EBean.Scope.Singleton)
public class ResponseItemDAO {

    private static final Logger logger = LoggerFactory.getLogger(ResponseItemDAO.class);

    @Bean
    DBManager dbManager;

    public List<Long> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Long> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Ids are read as long values and sorted ascending. An empty table and a failed query
            // both give an empty list.
            cursor = db.query("response_item", new String[]{"id"}, null, null, null, null, "id");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(getLongVal(cursor, "id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            logger.error("DB Error in response item id list selecting!", ex);
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    public List<ResponseItem> getResponseItems(Long questionId) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<ResponseItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // order is quoted with backticks because it is an SQL keyword. questionId.toString()
            // runs inside the try, so a null questionId is logged and yields an empty list instead
            // of throwing.
            cursor = db.query("response_item", new String[]{"*"}, "qi_id = ?", new String[]{questionId.toString()}, null, null, "`order`");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ResponseItem respItem = new ResponseItem();
                    respItem.setId(getLongVal(cursor, "id"));
                    respItem.setQuestionnaireId(getIntVal(cursor, "q_id"));
                    respItem.setQuestionId(getLongVal(cursor, "qi_id"));
                    respItem.setType(getIntVal(cursor, "type"));
                    respItem.setLabel(getStringVal(cursor, "label"));
                    respItem.setValue(getStringVal(cursor, "value"));
                    respItem.setOrder(getIntVal(cursor, "order"));
                    respItem.setExclusive(getIntVal(cursor, "exclusive"));
                    respItem.setPrecondition(getStringVal(cursor, "precondition"));
                    respItem.setSetTask(getStringVal(cursor, "set_task"));
                    // value_min and value_max are read with getNullableLongVal, while the other
                    // numeric columns use getIntVal or getLongVal.
                    respItem.setValueMin(getNullableLongVal(cursor, "value_min"));
                    respItem.setValueMax(getNullableLongVal(cursor, "value_max"));
                    respItem.setRotation(getIntVal(cursor, "rotation"));
                    respItem.setVariableName(getStringVal(cursor, "variable_name"));
                    respItem.setWeight(getIntVal(cursor, "weight"));
                    list.add(respItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // A failure after some rows were mapped returns those rows rather than an empty list.
            logger.error("DB Error in response_item list loading!", ex);
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    public boolean insertItems(final List<ResponseItem> responseItemList) {

        // Null or empty input is reported as success without opening a transaction.
        if (CollectionUtils.isEmpty(responseItemList))
            return true;

        boolean success = true;

        SQLiteDatabase db = dbManager.getConnectedDB();
        // All rows share one transaction, so one failing execute rolls back the whole batch and
        // the method returns false.
        db.beginTransaction();
        try {
            String insertRespItems = "INSERT INTO response_item(id, q_id, qi_id, type, label, value, `order`, exclusive, precondition, "
                    + "set_task, value_min, value_max, rotation, variable_name, weight) ";
            // Fifteen placeholders, bound by position below in the same order as the column list.
            insertRespItems += "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            SQLiteStatement stmtRespItems = db.compileStatement(insertRespItems);

            for (ResponseItem respItem : responseItemList) {
                // Resets the bindings left from the previous item before this one is bound.
                stmtRespItems.clearBindings();

                bindValue(stmtRespItems, 1, respItem.getId());
                bindValue(stmtRespItems, 2, respItem.getQuestionnaireId());
                bindValue(stmtRespItems, 3, respItem.getQuestionId());
                bindValue(stmtRespItems, 4, respItem.getType());
                bindValue(stmtRespItems, 5, respItem.getLabel());
                bindValue(stmtRespItems, 6, respItem.getValue());
                bindValue(stmtRespItems, 7, respItem.getOrder());
                bindValue(stmtRespItems, 8, respItem.getExclusive());
                bindValue(stmtRespItems, 9, respItem.getPrecondition());
                bindValue(stmtRespItems, 10, respItem.getSetTask());
                bindValue(stmtRespItems, 11, respItem.getValueMin());
                bindValue(stmtRespItems, 12, respItem.getValueMax());
                bindValue(stmtRespItems, 13, respItem.getRotation());
                bindValue(stmtRespItems, 14, respItem.getVariableName());
                bindValue(stmtRespItems, 15, respItem.getWeight());

                stmtRespItems.execute();
            }

            db.setTransactionSuccessful();

        } catch (Exception ex) {
            logger.error("Error in responseItem list inserting!", ex);
            success = false;
        } finally {
            db.endTransaction();
        }
        return success;
    }

}
