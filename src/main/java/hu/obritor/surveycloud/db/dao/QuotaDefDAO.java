/*
 * Stores and reads quota definitions in the quota_def SQLite table through the shared DBManager
 * connection. insertItems writes a batch in one transaction, and getAllIds and getQuotasByIds read
 * rows back. getQuotaResponseItems joins quota_def with projects and pulls numbers out of each
 * quota_def text into a set per project. Every method catches its own exceptions and logs them. It
 * then returns a fallback value (an empty or partial collection, null or false) instead of
 * throwing, so callers must check the result.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.QuotaDef;
import hu.obritor.surveycloud.utils.RegexUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static hu.obritor.surveycloud.utils.DBUtils.bindValue;
import static hu.obritor.surveycloud.utils.DBUtils.getIntVal;
import static hu.obritor.surveycloud.utils.DBUtils.getStringVal;

/**
 * Singleton scope means every injection point shares one instance and therefore one dbManager.
 */
@EBean(scope = EBean.Scope.Singleton)
public class QuotaDefDAO {

    private static final Logger logger = LoggerFactory.getLogger(QuotaDefDAO.class);

    @Bean
    DBManager dbManager;

    public List<Integer> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Integer> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows come back ordered by id, so the list is ascending. An empty table and a failed
            // query both give an empty list, which the caller cannot tell apart.
            cursor = db.query("quota_def", new String[]{"id"}, null, null, null, null, "id");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(getIntVal(cursor, "id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            logger.error("DB Error in quota_def id list selecting!", ex);
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    public boolean insertItems(final List<QuotaDef> quotaDefs) {

        // A null or empty list counts as success and opens no transaction.
        if (CollectionUtils.isEmpty(quotaDefs))
            return true;

        boolean success = true;

        SQLiteDatabase db = dbManager.getConnectedDB();
        // All rows go in one transaction. If any execute throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row inserted so far, so the batch is all or
        // nothing and false is returned.
        db.beginTransaction();
        try {
            String insertQuotaDefs = "INSERT INTO quota_def(project_id, id, q_id, quota_def, quota_name, jump, user_id) "
                    + "VALUES(?, ?, ?, ?, ?, ?, ?)";

            SQLiteStatement stmtQuotaDefs = db.compileStatement(insertQuotaDefs);

            for (QuotaDef quotaDef : quotaDefs) {
                // Resets the previous row's bindings before the next row is bound.
                stmtQuotaDefs.clearBindings();

                // Positions 1 to 7 must follow the column order in the INSERT text above.
                bindValue(stmtQuotaDefs, 1, quotaDef.getProjectId());
                bindValue(stmtQuotaDefs, 2, quotaDef.getId());
                bindValue(stmtQuotaDefs, 3, quotaDef.getQuestionnaireId());
                bindValue(stmtQuotaDefs, 4, quotaDef.getQuotaDef());
                bindValue(stmtQuotaDefs, 5, quotaDef.getQuotaName());
                bindValue(stmtQuotaDefs, 6, quotaDef.getJump());
                bindValue(stmtQuotaDefs, 7, quotaDef.getUserId());

                stmtQuotaDefs.execute();
            }

            db.setTransactionSuccessful();

        } catch (Exception ex) {
            logger.error("Error in quota_def list inserting!", ex);
            success = false;
        } finally {
            db.endTransaction();
        }
        return success;
    }

    public Map<Integer, Set<Long>> getQuotaResponseItems() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        Map<Integer, Set<Long>> projectsQuotaResponseItems = new HashMap<>();
        // Holds the p_id of the previous row, so a new set is created only when the id changes.
        Integer actualId = null;
        Cursor cursor = null;
        try {
            // quotas of the qs_q_id questionnaire are keyed by the negated project id
            String stmt = "SELECT * FROM ( ";
            stmt += "SELECT -p.id p_id, quota_def FROM quota_def qd JOIN projects p ON (qd.q_id = p.qs_q_id)";
            stmt += " UNION ";
            stmt += "SELECT p.id p_id, quota_def FROM quota_def qd JOIN projects p ON (qd.q_id = p.q_id)";
            // The ORDER BY keeps the rows of one p_id together. Without it, a p_id that came back
            // later would get a fresh set at the put below and lose the items gathered before.
            // UNION also drops duplicate (p_id, quota_def) rows. For project 7, quotas matched by
            // q_id land under key 7 and those matched by qs_q_id under key -7.
            stmt += ") a ORDER BY p_id";
            cursor = db.rawQuery(stmt, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int projectId = getIntVal(cursor, "p_id");
                    // Projects with no joined quota_def row never get a key, so callers see them
                    // as absent rather than as an empty set.
                    if (actualId == null || actualId != projectId) {
                        projectsQuotaResponseItems.put(projectId, new HashSet<Long>());
                        actualId = projectId;
                    }
                    String quotaDef = getStringVal(cursor, "quota_def");
                    // Each QUOTA(...) text returned by RegexUtils.textElementSet is searched again
                    // for numbers with an optional dotted part. A number must begin the text or
                    // follow a space or an opening parenthesis, and the match must not be directly
                    // followed by a quote.
                    for (String inIt : RegexUtils.textElementSet(quotaDef, "QUOTA\\((.*)\\)")) {
                        for (String qotaResponseItem : RegexUtils.textElementSet(inIt, "(^|(?<= )|(?<=\\())\\d+(\\.\\d+)?(?!')")) {
                            // Only the part after the dot is kept, so "12.345" adds 345. A match
                            // without a dot is skipped.
                            String[] qotaResponseItemParts = qotaResponseItem.split("\\.");
                            if (qotaResponseItemParts.length > 1) {
                                // Long.parseLong drops leading zeros, so "12.05" adds 5. Equal
                                // values within one project are stored once because the target is
                                // a set.
                                projectsQuotaResponseItems.get(projectId).add(Long.parseLong(qotaResponseItemParts[1]));
                            }
                        }
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // An error partway through the scan returns the map built so far, not an empty one.
            logger.error("DB Error in project - quota_def selecting!", ex);
        } finally {
            if (cursor != null) cursor.close();
        }
        return projectsQuotaResponseItems;
    }

    public List<QuotaDef> getQuotasByIds(final String quotaIds) {
        // Null or empty input returns null, not an empty list.
        if (StringUtils.isEmpty(quotaIds)) {
            return null;
        }
        try {
            List<QuotaDef> result = new ArrayList<>();
            // Ids are separated by semicolons. split drops trailing empty parts, so "3;8;" looks
            // up 3 and 8. With "3;;8", parseInt fails on the empty part and the whole call returns
            // null through the catch.
            String[] quotaIdArray = quotaIds.split(";");
            for (String quotaIdString : quotaIdArray) {
                QuotaDef def = getItemById(Integer.parseInt(quotaIdString));
                // One missing id discards the rest: the result is null, not a partial list.
                if (def == null) {
                    return null;
                } else {
                    result.add(def);
                }
            }
            return result;
        } catch (Exception ex) {
            logger.error("Error in quota list selecting", ex);
        }
        return null;
    }

    /**
     * Runs one query per id, so getQuotasByIds makes one database query for each listed id.
     */
    private QuotaDef getItemById(final int id) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM quota_def WHERE id = ?", new String[]{String.valueOf(id)});
            // Only the first matching row is mapped. Null is returned when there is no row or the
            // query fails.
            if (cursor != null && cursor.moveToFirst()) {
                QuotaDef def = new QuotaDef();
                def.setId(getIntVal(cursor, "id"));
                def.setJump(getStringVal(cursor, "jump"));
                def.setProjectId(getIntVal(cursor, "project_id"));
                def.setQuestionnaireId(getIntVal(cursor, "q_id"));
                def.setQuotaDef(getStringVal(cursor, "quota_def"));
                def.setQuotaName(getStringVal(cursor, "quota_name"));
                def.setUserId(getIntVal(cursor, "user_id"));
                return def;
            }
        } catch (Exception ex) {
            logger.error("DB Error in quota object selecting!", ex);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
