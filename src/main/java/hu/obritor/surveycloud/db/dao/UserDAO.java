/*
 * Stores and reads the single linked user in the users table, through the DBManager injected by
 * the generated subclass. insertUser clears the table before inserting, so getLinkedUser only ever
 * has one row to read.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.UserIdentity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static hu.obritor.surveycloud.utils.DBUtils.getIntVal;
import static hu.obritor.surveycloud.utils.DBUtils.getStringVal;

@EBean(scope = EBean.Scope.Singleton)
public class UserDAO {

    private static final Logger logger = LoggerFactory.getLogger(UserDAO.class);

    @Bean
    DBManager dbManager;

    /**
     * Returns null when the table is empty or the query throws; otherwise the first row's id,
     * username, password and name.
     */
    public UserIdentity getLinkedUser(){
        SQLiteDatabase db = dbManager.getConnectedDB();
        UserIdentity linkedUser = null;
        Cursor cursor = null;
        try {
            // Selecting "*" lets the DBUtils getters read each column by name.
            cursor = db.query("users", new String[] {"*"}, null, null, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                linkedUser = new UserIdentity();
                linkedUser.setId(getIntVal(cursor, "id"));
                linkedUser.setUserName(getStringVal(cursor, "username"));
                linkedUser.setPassword(getStringVal(cursor, "password"));
                linkedUser.setName(getStringVal(cursor, "name"));
            }
        } catch (Exception ex) {
            logger.error("DB Error in get linked user!", ex);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return linkedUser;
    }

    /**
     * Returns true only when db.insert gives a row id other than -1; an exception is logged and
     * returns false.
     */
    public boolean insertUser(UserIdentity user) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
            // Deleting every row first keeps at most one user stored.
            db.delete("users", null, null);
            ContentValues values = new ContentValues();
            values.put("id", user.getId());
            values.put("username", user.getUserName());
            values.put("password", user.getPassword());
            values.put("name", user.getName());
            long id = db.insert("users", null, values);
            return id != -1;
        } catch (Exception ex) {
            logger.error("DB Error in user inserting!", ex);
            return false;
        }
    }

}
