/*
 * Writes person rows and rewrites their address references. insertItems inserts a list of Person
 * objects in one transaction and returns the id stored for each; it falls back to
 * generateNegativeId when a person has no id, so such rows get ids below zero. updateAddressIds
 * repoints person rows from old address ids to new ones, pairing the two lists by position.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.db.object.Person;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class PersonDAO {

    private static final Logger logger = LoggerFactory.getLogger(PersonDAO.class);

    @Bean
    DBManager dbManager;

    /**
     * Pairs oldItems.get(i).getId() with newIds.get(i), so newIds must hold at least as many
     * entries as oldItems. A shorter list makes get throw, which is logged, returns false and
     * rolls back every update of this call. Either list being null or empty returns true with
     * nothing changed.
     */
    public boolean updateAddressIds(List<Address> oldItems, List<Long> newIds) {
        if (CollectionUtils.isEmpty(oldItems) || CollectionUtils.isEmpty(newIds)) {
            return true;
        }

        SQLiteDatabase db = dbManager.getConnectedDB();
        db.beginTransaction();
        String query = "UPDATE person SET address_id = ? WHERE address_id = ?";
        try {
            SQLiteStatement updateStmt = db.compileStatement(query);
            // Updates run in list order, and each one sees the previous ones. With old ids [-1,
            // -2] and new ids [-2, 10], the first step moves the -1 rows to -2, and the second
            // then moves both groups to 10.
            for (int i = 0; i < oldItems.size(); i++) {
                updateStmt.clearBindings();
                DBUtils.bindValue(updateStmt, 1, newIds.get(i));
                DBUtils.bindValue(updateStmt, 2, oldItems.get(i).getId());
                updateStmt.execute();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in person address_id updating!", e);
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Returns null both for a null or empty list and for any failure. Otherwise it returns the ids
     * written, in the same order as the input.
     */
    public List<Long> insertItems(List<Person> items) {
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        SQLiteDatabase db = dbManager.getConnectedDB();
        db.beginTransaction();
        List<Long> newIds;
        try {
            StringBuilder sbInsert = new StringBuilder();
            sbInsert
                    .append("INSERT INTO person(id, age, gender, house_hold, birthday, address_id, name, desc, language) ")
                    .append("VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)");

            SQLiteStatement insertStatement = db.compileStatement(sbInsert.toString());

            newIds = new ArrayList<>();
            Long newId;
            for (Person item : items) {
                insertStatement.clearBindings();
                newId = item.getId();
                // This query runs on the same connection inside the open transaction, so it sees
                // persons already inserted by this loop. Two persons without ids, in a table with
                // no negative ids, therefore get -1 and then -2.
                if (newId == null) {
                    newId = generateNegativeId();
                }
                DBUtils.bindValue(insertStatement, 1, newId);
                DBUtils.bindValue(insertStatement, 2, item.getAge());
                DBUtils.bindValue(insertStatement, 3, item.getGender());
                DBUtils.bindValue(insertStatement, 4, item.getHouseHold());
                DBUtils.bindValue(insertStatement, 5, item.getBirthday());
                DBUtils.bindValue(insertStatement, 6, item.getAddressId());
                DBUtils.bindValue(insertStatement, 7, item.getName());
                DBUtils.bindValue(insertStatement, 8, item.getDesc());
                DBUtils.bindValue(insertStatement, 9, item.getLang());
                insertStatement.execute();
                newIds.add(newId);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in address list inserting!", e);
            return null;
        } finally {
            db.endTransaction();
        }
        return newIds;
    }

    /**
     * Returns one less than the smallest id, where the UNION with 0 guarantees a row. With
     * negative ids -3 and -7 the smallest is -7 and the result is -8; with none it is 0 - 1 = -1.
     * A query error or empty cursor returns null.
     */
    private Long generateNegativeId() {
        SQLiteDatabase db = dbManager.getConnectedDB();

        Cursor cursor = null;
        try {
            String sql = "SELECT id FROM (";
            sql += "SELECT id FROM person WHERE id < 0";
            sql += " UNION ";
            sql += "SELECT 0 id"; // to get zero always if no negatives
            sql += ") ids ORDER BY id LIMIT 1";
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                return DBUtils.getLongVal(cursor, "id") - 1;
            }
        } catch (Exception e) {
            logger.error("DB Error in create negative person id!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

}
