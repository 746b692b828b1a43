/*
 * Reads and writes the projects table of the local SQLite database reached through the injected
 * DBManager, copying rows to and from Project objects column by column. The id lookups read from
 * one of two places: from projects itself, optionally paired with each id's negation, or from
 * addresses and address_start_point rows that name a project not yet stored. deleteOldProjects and
 * getNewProjectIds are complements: one drops projects that no address row points at, and the
 * other lists referenced ids that projects still lacks. Errors raised by the queries and
 * statements are logged and turned into an empty or partial list or a false result rather than
 * thrown.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.Project;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Declared a singleton bean, so one instance and its dbManager serve the whole app.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ProjectDAO {

    private static final Logger logger = LoggerFactory.getLogger(ProjectDAO.class);

    /**
     * Injected database access; each method asks it for the connection on every call rather than
     * keeping one.
     */
    @Bean
    DBManager dbManager;

    /**
     * Returns every projects id in ascending order, or an empty list when the table is empty or
     * the query fails.
     */
    public List<Integer> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Integer> res = new ArrayList<Integer>();
        Cursor c = null;
        try {
            c = db.query("projects", new String[]{"id",}, null, null, null, null, "id");
            // moveToFirst is false for an empty result, which skips the do-while so no row is read
            // that doesn't exist.
            if (c != null && c.moveToFirst()) {
                do {
                    Integer projectId = DBUtils.getIntVal(c, "id");
                    res.add(projectId);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            // Ids read before the failure stay in the list, so a failed query can return a partial
            // result.
            logger.error("DB Error in project id list selecting!", e);
        } finally {
            // Closed in finally so the cursor is released on failure as well as success.
            if (c != null) {
                c.close();
            }
        }
        return res;
    }

    /**
     * Returns each project id together with its negation, e.g. ids 3 and 5 give 3, 5, -3 and -5;
     * UNION drops duplicates, so id 0 appears once, and with no ORDER BY the order is left to
     * SQLite.
     */
    public List<Integer> getAllIdsWithNegatives() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Integer> res = new ArrayList<Integer>();
        Cursor c = null;
        try {
            // A UNION takes its column names from the first select, so the alias project_id names
            // the whole result and is the name read below.
            c = db.rawQuery("SELECT id project_id FROM projects UNION SELECT -id project_id FROM projects", null);
            if (c != null && c.moveToFirst()) {
                do {
                    Integer projectId = DBUtils.getIntVal(c, "project_id");
                    res.add(projectId);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            logger.error("DB Error in project id list selecting!", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return res;
    }

    /**
     * Loads all projects; each row's columns are copied by name into a fresh Project, so a column
     * renamed in the schema must also be renamed here and in insertItems.
     */
    public List<Project> getAll() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Project> res = new ArrayList<>();
        Cursor c = null;
        try {
            // Selecting every column and reading by name keeps the mapping independent of column
            // order in the table.
            c = db.query("projects", new String[]{"*"}, null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    Project project = new Project();
                    project.setId(DBUtils.getIntVal(c, "id"));
                    project.setAdultAge(DBUtils.getIntVal(c, "adult_age"));
                    project.setName(DBUtils.getStringVal(c, "name"));
                    project.setStartDate(DBUtils.getLongVal(c, "start_date"));
                    project.setEndDate(DBUtils.getLongVal(c, "end_date"));
                    project.setModules(DBUtils.getStringVal(c, "modules"));
                    project.setContactSheetId(DBUtils.getIntVal(c, "cs_id"));
                    project.setQuestionnaireId(DBUtils.getIntVal(c, "q_id"));
                    project.setQsQId(DBUtils.getIntVal(c, "qs_q_id"));
                    project.setDefaultLanguage(DBUtils.getIntVal(c, "default_lang"));
                    project.setLanguages(DBUtils.getStringVal(c, "languages"));
                    project.setTryMinCount(DBUtils.getIntVal(c, "try_min_count"));
                    project.setMaxQPerAddress(DBUtils.getIntVal(c, "max_q_per_address"));
                    project.setMaxQPerHousehold(DBUtils.getIntVal(c, "max_q_per_household"));
                    project.setMinQPerProject(DBUtils.getIntVal(c, "min_q_per_project"));
                    project.setState(DBUtils.getIntVal(c, "state"));
                    project.setUserCreator(DBUtils.getIntVal(c, "user_creator"));
                    project.setDescription(DBUtils.getStringVal(c, "desc"));
                    project.setAddressColumnsDef(DBUtils.getStringVal(c, "address_columns_def"));
                    project.setContactColumnsDef(DBUtils.getStringVal(c, "contact_columns_def"));
                    project.setCountry(DBUtils.getStringVal(c, "country"));
                    project.setMaxAge(DBUtils.getIntVal(c, "max_age"));
                    project.setTimeZone(DBUtils.getStringVal(c, "timezone"));
                    project.setIsTest(DBUtils.getIntVal(c, "is_test"));
                    project.setIsCompany(DBUtils.getIntVal(c, "is_company"));
                    project.setCheckDist(DBUtils.getIntVal(c, "checkdist"));
                    project.setExtraColumnNames(DBUtils.getStringVal(c, "extracolumnnames"));
                    project.setSaveCoord(DBUtils.getIntVal(c, "saveCoord"));
                    project.setWebfill(DBUtils.getIntVal(c, "webfill"));
                    project.setWebfillReturnUrl(DBUtils.getStringVal(c, "webfill_return_url"));
                    res.add(project);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            logger.error("DB Error in project list loading!", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return res;
    }

    /**
     * Removes projects that no row of addresses or address_start_point references; true means the
     * delete ran, not that any row went, and false follows a logged error.
     */
    public boolean deleteOldProjects() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
            // The subquery merges both tables' project ids with UNION; the GROUP BY in each half
            // only narrows them to distinct values before the merge.
            db.delete("projects", "id NOT IN (SELECT project_id FROM addresses GROUP BY project_id" +
                    " UNION SELECT project_id FROM address_start_point GROUP BY project_id)", null);
            return true;

        } catch (Exception e) {
            logger.error("Error in projects list deleting!", e);
            return false;
        }
    }

    /**
     * Lists project ids used by addresses or address_start_point but absent from projects,
     * ascending and without repeats; e.g. addresses with 7 and 7, a start point with 9, and only 7
     * stored gives [9].
     */
    public List<Integer> getNewProjectIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Integer> res = new ArrayList<Integer>();
        Cursor c = null;
        try {
            // The selection text carries its own GROUP BY and a second UNION select, so query
            // builds SELECT project_id FROM addresses WHERE ... UNION SELECT ..., and the trailing
            // ORDER BY project_id sorts the combined result.
            String where = "project_id NOT IN (SELECT id FROM projects) GROUP BY project_id" +
                    " UNION SELECT project_id FROM address_start_point " +
                    "WHERE project_id NOT IN (SELECT id FROM projects) GROUP BY project_id";
            c = db.query("addresses", new String[]{"project_id",}, where, null, null, null, "project_id");
            if (c != null && c.moveToFirst()) {
                do {
                    Integer projectId = DBUtils.getIntVal(c, "project_id");
                    res.add(projectId);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            logger.error("DB Error in projects id list selecting!", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return res;
    }

    /**
     * Inserts all given projects in one transaction: either every row is written and true
     * returned, or the first failure keeps none and returns false; a null or empty list returns
     * true at once without opening a transaction.
     */
    public boolean insertItems(List<Project> items) {
        if (CollectionUtils.isEmpty(items)){
            return true;
        }

        SQLiteDatabase db = dbManager.getConnectedDB();
        db.beginTransaction();
        try {
            // The 30 column names here, the 30 placeholders and the bind indexes 1 to 30 below
            // must stay in the same order and count.
            String sql = "INSERT INTO projects(" +
                    "id, " +
                    "adult_age, " +
                    "name, " +
                    "start_date, " +
                    "end_date, " +
                    "modules, " +
                    "cs_id, " +
                    "q_id, " +
                    "qs_q_id, " +
                    "default_lang, " +
                    "languages, " +
                    "try_min_count, " +
                    "max_q_per_address, " +
                    "max_q_per_household, " +
                    "min_q_per_project, " +
                    "state, " +
                    "user_creator, " +
                    "desc, " +
                    "address_columns_def, " +
                    "contact_columns_def, " +
                    "country, " +
                    "max_age, " +
                    "timezone, " +
                    "is_test, " +
                    "is_company, " +
                    "checkdist, " +
                    "extracolumnnames, " +
                    "saveCoord, " +
                    "webfill, " +
                    "webfill_return_url" +
                    ")" +
                    "VALUES(" +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?" +
                    ")";
            // Compiled once and reused for every item, with only the bound values changing per
            // row.
            SQLiteStatement stmt = db.compileStatement(sql);
            for (Project item : items) {
                // Resets all parameters to null so nothing bound for the previous item carries
                // into this one.
                stmt.clearBindings();

                DBUtils.bindValue(stmt, 1, item.getId());
                DBUtils.bindValue(stmt, 2, item.getAdultAge());
                DBUtils.bindValue(stmt, 3, item.getName());
                DBUtils.bindValue(stmt, 4, item.getStartDate());
                DBUtils.bindValue(stmt, 5, item.getEndDate());
                DBUtils.bindValue(stmt, 6, item.getModules());
                DBUtils.bindValue(stmt, 7, item.getContactSheetId());
                DBUtils.bindValue(stmt, 8, item.getQuestionnaireId());
                DBUtils.bindValue(stmt, 9, item.getQsQId());
                DBUtils.bindValue(stmt, 10, item.getDefaultLanguage());
                DBUtils.bindValue(stmt, 11, item.getLanguages());
                DBUtils.bindValue(stmt, 12, item.getTryMinCount());
                DBUtils.bindValue(stmt, 13, item.getMaxQPerAddress());
                DBUtils.bindValue(stmt, 14, item.getMaxQPerHousehold());
                DBUtils.bindValue(stmt, 15, item.getMinQPerProject());
                DBUtils.bindValue(stmt, 16, item.getState());
                DBUtils.bindValue(stmt, 17, item.getUserCreator());
                DBUtils.bindValue(stmt, 18, item.getDescription());
                DBUtils.bindValue(stmt, 19, item.getAddressColumnsDef());
                DBUtils.bindValue(stmt, 20, item.getContactColumnsDef());
                DBUtils.bindValue(stmt, 21, item.getCountry());
                DBUtils.bindValue(stmt, 22, item.getMaxAge());
                DBUtils.bindValue(stmt, 23, item.getTimeZone());
                DBUtils.bindValue(stmt, 24, item.getIsTest());
                DBUtils.bindValue(stmt, 25, item.getIsCompany());
                DBUtils.bindValue(stmt, 26, item.getCheckDist());
                DBUtils.bindValue(stmt, 27, item.getExtraColumnNames());
                DBUtils.bindValue(stmt, 28, item.getSaveCoord());
                DBUtils.bindValue(stmt, 29, item.getWebfill());
                DBUtils.bindValue(stmt, 30, item.getWebfillReturnUrl());

                stmt.execute();
            }
            // Marks the transaction to commit; reached only when every execute succeeded.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in projects list inserting!", e);
            // The finally block still runs after this return, and endTransaction without the
            // success mark rolls back the rows inserted before the failure.
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }
}
