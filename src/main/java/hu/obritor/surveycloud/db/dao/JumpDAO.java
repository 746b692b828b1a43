/*
 * Stores and reads jump rows in the SQLite "jump" table through the database handle supplied by
 * the injected dbManager. Callers can list every id, delete a batch by id, insert a batch inside
 * one transaction, and fetch several jumps from a semicolon-separated id string, which resolves
 * each id through the private single-row lookup. Each method catches exceptions and logs them:
 * deleteByIds and insertItems report false, getJumpsByIds and getItemById return null, and
 * getAllIds returns whatever ids it had gathered before the error.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.Jump;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Jump DAO class
 */
@EBean(scope = EBean.Scope.Singleton)
public class JumpDAO {

    private static final Logger logger = LoggerFactory.getLogger(JumpDAO.class);

    /**
     * Package-visible so the singleton subclass's init_ can assign it; it is null until that runs.
     */
    @Bean
    DBManager dbManager;

    //~ constructors ===========================================================

    public JumpDAO() {
    }

    //~ methods ================================================================

    /**
     * Reads all jump ids from DB
     *
     * @return List of all jump ids
     */
    public List<Long> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();

        List<Long> idList = new ArrayList<Long>();

        Cursor cursor = null;
        try {
            // Fetches only the id column, sorted ascending by id.
            cursor = db.query("jump", new String[] {"id"}, null, null, null, null, "id");
            // An empty table fails moveToFirst, so the method returns an empty list rather than
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Long id = DBUtils.getLongVal(cursor, "id");
                    idList.add(id);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            logger.error("DB Error in jump id list selecting!", e);

        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        return idList;
    }

    /**
     * Delete all jumps listed by their ids.
     *
     * @param ids Id list for delete
     * @return True if OK, false on DB error
     */
    public boolean deleteByIds(List<Long> ids) {
        // A null or empty list counts as success and never touches the database.
        if (CollectionUtils.isEmpty(ids)) {
            return true;
        }

        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
            // The ids go into the SQL text built by DBUtils.createInText, not through bind
            // arguments, so the last argument is null.
            db.delete("jump", "id IN " + DBUtils.createInText(ids), null);
        } catch (Exception e) {
            logger.error("Error in jump list deleting!", e);
            return false;
        }

        return true;
    }

    /**
     * Insert jumps into DB.
     *
     * @param itemList List of inserting items
     * @return True if OK, false on DB error
     */
    public boolean insertItems(List<Jump> itemList) {
        if (CollectionUtils.isEmpty(itemList)) {
            return true;
        }

        SQLiteDatabase db = dbManager.getConnectedDB();
        // All rows commit together: an exception skips setTransactionSuccessful, so endTransaction
        // in finally rolls back every row inserted so far.
        db.beginTransaction();
        try {
            String sql = "INSERT INTO jump(id, name, user_id, q_id, jump_def, jump_target, set_task) "
                + "VALUES(?, ?, ?, ?, ?, ?, ?)";
            // Compiled once and reused for every item, with the parameter order matching the
            // column list above.
            SQLiteStatement statement = db.compileStatement(sql);

            for (Jump item : itemList) {
                // Resets every slot so each row is bound from a fresh parameter set.
                statement.clearBindings();
                DBUtils.bindValue(statement, 1, item.getId());
                DBUtils.bindValue(statement, 2, item.getName());
                DBUtils.bindValue(statement, 3, item.getUserId());
                DBUtils.bindValue(statement, 4, item.getQuestionnaireId());
                DBUtils.bindValue(statement, 5, item.getJumpDef());
                DBUtils.bindValue(statement, 6, item.getJumpTarget());
                DBUtils.bindValue(statement, 7, item.getSetTask());
                statement.execute();
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            logger.error("Error in jump list inserting!", e);
            return false;

        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Returns all jumps listed by ids
     *
     * @param jumpIds Jump id list separated by ;
     * @return List of jumps, or null if any of them is missing or on error
     */
    public List<Jump> getJumpsByIds(String jumpIds) {
        // A null or empty string yields null, the same result as a failed lookup.
        if (StringUtils.isEmpty(jumpIds)) {
            return null;
        }

        try {
            List<Jump> jumps = new ArrayList<Jump>();
            // For "4;9;" split drops the trailing empty piece and gives ["4","9"], two lookups;
            // "4;;9" gives an empty middle piece, parseLong throws, and the catch returns null.
            String[] ids = jumpIds.split(";");
            for (String id : ids) {
                Jump jump = getItemById(Long.parseLong(id));
                if (jump == null) {
                    // All or nothing: one missing id discards the jumps already found; otherwise
                    // the list keeps the input order.
                    return null;

                } else {
                    jumps.add(jump);
                }
            }

            return jumps;

        } catch (Exception e) {
            logger.error("Error in jump list selecting", e);
            return null;
        }
    }

    /**
     * Reads jump from DB identified by id
     *
     * @param id Id of jump
     * @return Jump object, or null if not found or on DB error
     */
    private Jump getItemById(long id) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM jump WHERE id = ?", new String[] {String.valueOf(id)});
            // Only the first matching row is read.
            if (cursor != null && cursor.moveToFirst()) {
                Jump jump = new Jump();
                jump.setId(DBUtils.getLongVal(cursor, "id"));
                jump.setName(DBUtils.getStringVal(cursor, "name"));
                // user_id and q_id are read as int, while id and jump_target are read as long.
                jump.setUserId(DBUtils.getIntVal(cursor, "user_id"));
                jump.setQuestionnaireId(DBUtils.getIntVal(cursor, "q_id"));
                jump.setJumpDef(DBUtils.getStringVal(cursor, "jump_def"));
                jump.setJumpTarget(DBUtils.getLongVal(cursor, "jump_target"));
                jump.setSetTask(DBUtils.getStringVal(cursor, "set_task"));

                return jump;

            } else {
                // A missing row returns null, which callers cannot tell apart from the error case
                // below.
                return null;
            }
        } catch (Exception e) {
            logger.error("DB Error in jump object selecting!", e);
            return null;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
