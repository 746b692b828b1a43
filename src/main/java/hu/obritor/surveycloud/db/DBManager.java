/*
 * Opens the app's single SQLite database and keeps the connection, copying a bundled asset file to
 * the database path, opening it read-write and then applying version-keyed schema upgrades.
 * createDBConnection, either called directly or lazily through getConnectedDB, sets dbPath and the
 * connection that the query helpers and deleteDB use. The stored db_version preference decides
 * which lists from getDBChangeQueryMap run. It is then set to dbVersion.
 */
package hu.obritor.surveycloud.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.utils.DBUtils;
import hu.obritor.surveycloud.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class DBManager {
    private static final Logger logger = LoggerFactory.getLogger(DBManager.class);
    @RootContext
    Context context;
    @Bean
    PreferencesManager preferencesManager;
    private SQLiteDatabase surveyCloudDB;
    private String dbPath;
    private String dbName;
    public final int dbVersion = 4;

    public void createDBConnection() {
        close();

        dbName = "sc_db.sqlite3";
        dbPath = context.getDatabasePath(dbName).getPath();
        createDBFileIfNotExist();
        // Only OPEN_READWRITE is passed, without CREATE_IF_NECESSARY, so opening depends on the
        // copy having put a file at dbPath. The field must be set before updateDBChanging, because
        // rawQuery goes through getConnectedDB, which would otherwise call createDBConnection
        // again.
        surveyCloudDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        updateDBChanging();
    }

    private void createDBFileIfNotExist() {
        try {
            // Copies the asset with the same name to the database path. An IOException from
            // opening or copying is logged and not rethrown, so the connection goes on with
            // whatever file is at dbPath.
            FileUtils.copyFile(context.getAssets().open(dbName), new File(dbPath), false);
        } catch (IOException e) {
            logger.error("Error in file copying!", e);
        }
    }

    private void updateDBChanging() {
        int currentDBVersion = preferencesManager.getInt("db_version", dbVersion);
        if (currentDBVersion < dbVersion) {
            Map<Integer, List<String>> dbUpdateQueries = getDBChangeQueryMap();
            // Visits each version after the stored one. With stored 1 and dbVersion 4, the
            // pre-increment visits 2 (two trigger drops), then 3 (no list, skipped), then 4 (view
            // creation), and stops at 5. When the stored value already equals dbVersion, nothing
            // runs.
            while (++currentDBVersion <= dbVersion) {
                List<String> queriesInVersion = dbUpdateQueries.get(currentDBVersion);
                if (CollectionUtils.isEmpty(queriesInVersion)) {
                    continue;
                }
                for (String query : queriesInVersion) {
                    rawQuery(query);
                }
            }
        }
        // Recorded on every connection, whether or not any statement ran, so the next connection
        // starts from dbVersion.
        preferencesManager.set("db_version", dbVersion);
    }

    // Schema change queries keyed by the DB version they upgrade to
    private Map<Integer, List<String>> getDBChangeQueryMap() {
        Map<Integer, List<String>> result = new HashMap<>();

        List<String> queryList2 = new ArrayList<>();
        queryList2.add("DROP trigger IF EXISTS result_delete_synced");
        queryList2.add("DROP trigger IF EXISTS result_update_sync");
        result.put(2, queryList2);

        List<String> queryList3 = new ArrayList<>();

        // The inner query LEFT JOINs addresses to tasks, so addresses without tasks still appear.
        // It also adds the contact_sheet_item id of each task's latest task_trying row by
        // trying_date. The outer LEFT JOIN then attaches that item's columns, and columns shared
        // by addresses and tasks get a_ or t_ prefixes to keep them apart.
        String addressTaskCSIViewSQL = "CREATE VIEW IF NOT EXISTS \"address_task_csi\" AS "
                + " SELECT * FROM ("
                + " SELECT (SELECT contact_sheet_item_id FROM task_trying tt ";
        addressTaskCSIViewSQL += " WHERE t.id = tt.task_id ORDER BY trying_date DESC LIMIT 1) cs_item_id, ";
        addressTaskCSIViewSQL += " a.id a_id, country, region, settlement, postal_code, street, house_number, floor, door_number, lat, lon, group_id, ";
        addressTaskCSIViewSQL += " a.project_id a_project_id, psu_id, user_uploader, isadditional, a.is_closed a_is_closed, description, type, flat_number, ";
        addressTaskCSIViewSQL += " manual_id, a.extra1 a_extra1, a.extra2 a_extra2, a.extra3 a_extra3, a.extra4 a_extra4, a.extra5 a_extra5, a.extra6 a_extra6, ";
        addressTaskCSIViewSQL += " a.extra7 a_extra7, a.extra8 a_extra8, a.extra9 a_extra9, a.extra10 a_extra10, a.client_id a_client_id, t.id t_id, address_id, ";
        addressTaskCSIViewSQL += " phone_number, phone_number_2, email, appointment, resp_first_name, resp_last_name, resp_middle_name, resp_gender, resp_age, ";
        addressTaskCSIViewSQL += " resp_household, resp_other, resp_language, t.is_closed t_is_closed, t.project_id t_project_id, user_id, try_count, successfull, ";
        addressTaskCSIViewSQL += " parent_task, person_count_in_household, company_name, ceo_full_name, ceo_position, person_name_1, person_name_2, person_name_3, ";
        addressTaskCSIViewSQL += " person_email_1, person_email_2, person_email_3, person_phone_1, person_phone_2, person_phone_3, t.extra1 t_extra1, t.extra2 t_extra2, ";
        addressTaskCSIViewSQL += " t.extra3 t_extra3, t.extra4 t_extra4, t.extra5 t_extra5, t.extra6 t_extra6, t.extra7 t_extra7, t.extra8 t_extra8, t.extra9 t_extra9, ";
        addressTaskCSIViewSQL += " t.extra10 t_extra10, questions_history, t.client_id t_client_id ";
        addressTaskCSIViewSQL += " FROM addresses a LEFT JOIN tasks t ON (a.id = t.address_id) ";
        addressTaskCSIViewSQL += " ) ta LEFT JOIN contact_sheet_item csi ON (ta.cs_item_id = csi.id) ";

        queryList3.add(addressTaskCSIViewSQL);

        // Version 3 has no entry, so updateDBChanging skips it.
        result.put(4, queryList3);
        return result;
    }

    /**
     * After close or deleteDB clear the field, the next call reopens the database and reruns the
     * upgrade check.
     */
    public SQLiteDatabase getConnectedDB() {
        if (surveyCloudDB == null) {
            createDBConnection();
        }

        return surveyCloudDB;
    }

    /**
     * Runs the statement through execSQL, so any rows are discarded. Failures are logged and
     * reported as false instead of thrown.
     */
    public boolean rawQuery(String query) {
        SQLiteDatabase surveyCloudDB = getConnectedDB();
        boolean result = true;
        try {
            surveyCloudDB.execSQL(query);
        } catch (Exception e) {
            logger.error("DB Error in raw query running!", e);
            result = false;
        }

        return result;
    }

    /**
     * Reads only the column named result from the first row, so the query must alias its answer as
     * result. Returns false when there are no rows or the query throws.
     */
    public boolean booleanQuery(String query) {
        SQLiteDatabase surveyCloudDB = getConnectedDB();
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = surveyCloudDB.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = DBUtils.getBooleanVal(cursor, "result");
            }
        } catch (Exception e) {
            logger.error("DB Error in boolean query running!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns the named column of the first row as a string, or null when there are no rows or the
     * query throws.
     */
    public String valueQuery(String query, String field) {
        SQLiteDatabase surveyCloudDB = getConnectedDB();
        String result = null;
        Cursor cursor = null;
        try {
            cursor = surveyCloudDB.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = DBUtils.getStringVal(cursor, field);
            }
        } catch (Exception e) {
            logger.error("DB Error in address with value query!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Needs createDBConnection to have set dbPath, since new File with a null path throws
     * NullPointerException. The next getConnectedDB attempts the asset copy again.
     */
    public void deleteDB() {
        close();
        File sfRequestsFile = new File(dbPath);
        sfRequestsFile.delete();
    }

    public void close() {
        if (surveyCloudDB != null && surveyCloudDB.isOpen()) {
            surveyCloudDB.close();
            surveyCloudDB = null;
        }
    }
}
