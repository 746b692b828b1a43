/*
 * Reads and writes address rows in the local SQLite database and maps them to Address objects,
 * optionally paired with their task and contact sheet item. Every query selects the address
 * columns under the same aliases (a_id, a_project_id, a_extra1 and so on), so readAddress can read
 * rows from the plain addresses table, the synchronization join or the address_task_csi source
 * alike. Inserts and id renumbering run inside transactions through compiled statements, and an
 * inserted address whose id is 0 gets a fresh negative id first. Most failures are logged and
 * returned as null, false or the rows read so far, instead of being thrown.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.db.object.AddressTaskCsi;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.ContactSheetItem;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton scope gives one shared instance; its only state is the injected manager, so calls
 * affect each other only through the database.
 */
@EBean(scope = EBean.Scope.Singleton)
public class AddressDAO {

    private static final Logger logger = LoggerFactory.getLogger(AddressDAO.class);

    /**
     * Injected by AndroidAnnotations; each method asks it for the connected database at call time
     * rather than keeping a reference.
     */
    @Bean
    DBManager dbManager;

    /**
     * Builds a UNION of up to four SELECTs over address_task_csi, one per true flag, each tagging
     * its rows with a state number, then wraps the union so all rows sort by psu_id, then state,
     * then appointment. Each branch has exactly one placeholder for the project id, which is why
     * argCount simply counts the branches. For example, createNewTask and createSuccessfulTask
     * true with projectId 7 gives two branches and args {"7", "7"}.
     */
    public List<AddressTaskCsi> getAddressWithTaskList(int projectId, boolean createNewAddress, boolean createNewTask, boolean createUnsuccessfulTask, boolean createSuccessfulTask) {
        String query = "";
        String unionSql = "";
        // unionSql stays empty until the first branch is added, so only later branches are
        // prefixed with UNION.
        int argCount = 0;
        if (createNewAddress) {
            // State 3 marks addresses of the project that have no task joined (t_id IS NULL).
            query = query + unionSql + "SELECT *, 3 state ";
            unionSql = " UNION ";
            // Equivalent to setting argCount to 1, since this is always the first branch when it
            // runs.
            argCount = 0 + 1;
            query = query + " FROM address_task_csi WHERE a_project_id = ? AND t_id IS NULL ";
        }
        if (createNewTask) {
            query = query + unionSql + "SELECT *, ";
            argCount = argCount + 1;
            // Open tasks split into state 1 when an appointment is set and state 2 when it is not,
            // so within a PSU appointed tasks sort ahead of unappointed ones.
            query = query + " CASE WHEN appointment IS NOT NULL THEN 1 ELSE 2 END state";
            query = query + " FROM address_task_csi WHERE a_project_id = ? AND t_id IS NOT NULL AND t_is_closed = 0";
            unionSql = " UNION ";
        }
        if (createUnsuccessfulTask) {
            // Closed tasks with successfull = 0 get state 5, placing them after the successful
            // closed ones (state 4) in the final ordering.
            query = query + unionSql + "SELECT *, 5 state";
            unionSql = " UNION ";
            argCount = argCount + 1;
            query = query + " FROM address_task_csi WHERE a_project_id = ? AND t_id IS NOT NULL AND t_is_closed = 1"
                          + " AND successfull = 0";
        }
        if (createSuccessfulTask) {
            query = query + unionSql + "SELECT *, 4 state";
            unionSql = " UNION ";
            argCount = argCount + 1;
            query = query + " FROM address_task_csi WHERE a_project_id = ? AND t_id IS NOT NULL AND t_is_closed = 1"
                          + " AND successfull = 1";
        }
        // With every flag false no SQL is built, so an empty list is returned without touching the
        // database.
        if (query.equals("")) {
            return new ArrayList<>();
        }
        // The outer SELECT lets ORDER BY apply to the whole union; the alias on the subquery is
        // needed for SQLite to accept it. UNION, not UNION ALL, also drops rows that are identical
        // across branches.
        query = "SELECT * FROM (" + query + ") at"
                + " ORDER BY psu_id, state, appointment";

        // One copy of the project id per placeholder, in the same order the branches were
        // appended.
        String[] args = new String[argCount];
        for (int i = 0; i < argCount; i++) {
            args[i] = "" + projectId;
        }

        SQLiteDatabase db = dbManager.getConnectedDB();
        List<AddressTaskCsi> ats = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, args);
            // moveToFirst returns false on an empty result, so the do/while only runs when at
            // least one row exists.
            if ((cursor != null) && cursor.moveToFirst()) {
                do {
                    Address a = readAddress(cursor);
                    Task t = readTask(cursor);
                    ContactSheetItem csi = null;

                    // A contact sheet item is only built when cs_item_id is present; otherwise the
                    // AddressTaskCsi carries null for it, just as it carries null for the task
                    // when t_id is missing.
                    Integer csiId = DBUtils.getIntVal(cursor, "cs_item_id");
                    if (csiId != null) {
                        csi = new ContactSheetItem();
                        csi.setId(csiId);
                        csi.setName(DBUtils.getStringVal(cursor, "name"));
                    }

                    ats.add(new AddressTaskCsi(a, t, csi));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The exception is swallowed: callers get whatever rows were added before the failure,
            // possibly an empty list.
            logger.error("DB Error in address with task selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ats;
    }

    /**
     * Joins synchronization entries that point at the addresses table to their address rows and
     * keeps confirmed entries with event_type 0.
     */
    public List<Address> getNewAddresses() {
        String from = "synchronization s INNER JOIN addresses a ON (s.table_name = 'addresses' AND s.element_id = a.id)";
        String whereClause = "is_confirmed = 1 AND event_type = 0";
        return getAddresses(from, getAddressCols(), whereClause, null);
    }

    /**
     * Same join as getNewAddresses but keeps confirmed entries with event_type 1; each returned
     * address is also written to the debug log.
     */
    public List<Address> getModifiedAddresses() {
        logger.debug("AddressDAO.getModifiedAddresses() started");
        String from = "synchronization s INNER JOIN addresses a ON (s.table_name = 'addresses' AND s.element_id = a.id)";
        String whereClause = "is_confirmed = 1 AND event_type = 1";
        List<Address> ret = getAddresses(from, getAddressCols(), whereClause, null);
        for (Address a : ret) {
            logger.debug(a.toString());
        }
        logger.debug("AddressDAO.getModifiedAddresses() finished");
        return ret;
    }

    /**
     * Columns that exist on addresses under generic names (id, project_id, is_closed, extraN,
     * client_id) are qualified with "a." and aliased, so the select stays valid over a join and
     * readAddress finds them as a_id, a_project_id and so on. Any query fed to readAddress must
     * use these aliases.
     */
    private String[] getAddressCols() {
        return new String[] {"a.id a_id", "country", "region", "settlement",
                             "postal_code", "street", "house_number", "floor", "door_number",
                             "lat", "lon", "group_id", "a.project_id a_project_id",
                             "psu_id", "user_uploader", "isadditional", "a.is_closed a_is_closed",
                             "description", "type", "flat_number", "manual_id", "a.extra1 a_extra1",
                             "a.extra2 a_extra2", "a.extra3 a_extra3",
                             "a.extra4 a_extra4", "a.extra5 a_extra5",
                             "a.extra6 a_extra6", "a.extra7 a_extra7",
                             "a.extra8 a_extra8", "a.extra9 a_extra9",
                             "a.extra10 a_extra10", "a.client_id a_client_id"};
    }

    /**
     * Runs a plain SELECT with the given FROM text (a table or a join), columns, WHERE and bind
     * args, and maps each row with readAddress, ordered by a_id.
     */
    private List<Address> getAddresses(String from, String[] cols, String whereClause, String[] args) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Address> ret = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The FROM string goes in the table parameter, so callers can pass a whole join
            // expression; orderBy "a_id" relies on the alias from getAddressCols.
            cursor = db.query(from, cols, whereClause, args, null, null, "a_id");
            if ((cursor != null) && cursor.moveToFirst()) {
                do {
                    Address a = readAddress(cursor);
                    ret.add(a);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in address selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Reads one address from the cursor's current row by column name; the cursor must carry the
     * aliased column names produced by getAddressCols or by address_task_csi.
     */
    private Address readAddress(Cursor c) {
        Address a = new Address();
        a.setId(DBUtils.getLongVal(c, "a_id"));
        a.setCountry(DBUtils.getStringVal(c, "country"));
        a.setRegion(DBUtils.getStringVal(c, "region"));
        a.setSettlement(DBUtils.getStringVal(c, "settlement"));
        a.setPostalCode(DBUtils.getStringVal(c, "postal_code"));
        a.setStreet(DBUtils.getStringVal(c, "street"));
        a.setHouseNumber(DBUtils.getStringVal(c, "house_number"));
        a.setFloor(DBUtils.getStringVal(c, "floor"));
        a.setDoorNumber(DBUtils.getStringVal(c, "door_number"));
        a.setLat(DBUtils.getDoubleVal(c, "lat"));
        a.setLon(DBUtils.getDoubleVal(c, "lon"));
        a.setGroupId(DBUtils.getLongVal(c, "group_id"));
        a.setProjectId(DBUtils.getIntVal(c, "a_project_id"));
        a.setPsuId(DBUtils.getIntVal(c, "psu_id"));
        a.setUserUploaderId(DBUtils.getIntVal(c, "user_uploader"));
        a.setIsAdditional(DBUtils.getIntVal(c, "isadditional"));
        a.setIsClosed(DBUtils.getIntVal(c, "a_is_closed"));
        a.setDescription(DBUtils.getStringVal(c, "description"));
        a.setFlatNumber(DBUtils.getIntVal(c, "flat_number"));
        a.setManualId(DBUtils.getStringVal(c, "manual_id"));
        a.setExtra1(DBUtils.getStringVal(c, "a_extra1"));
        a.setExtra2(DBUtils.getStringVal(c, "a_extra2"));
        a.setExtra3(DBUtils.getStringVal(c, "a_extra3"));
        a.setExtra4(DBUtils.getStringVal(c, "a_extra4"));
        a.setExtra5(DBUtils.getStringVal(c, "a_extra5"));
        a.setExtra6(DBUtils.getStringVal(c, "a_extra6"));
        a.setExtra7(DBUtils.getStringVal(c, "a_extra7"));
        a.setExtra8(DBUtils.getStringVal(c, "a_extra8"));
        a.setExtra9(DBUtils.getStringVal(c, "a_extra9"));
        a.setExtra10(DBUtils.getStringVal(c, "a_extra10"));
        a.setClientId(DBUtils.getStringVal(c, "a_client_id"));
        return a;
    }

    // Returns null when the row has no task joined to the address
    private Task readTask(Cursor cursor) {
        // Task columns that clash with address ones carry a t_ prefix (t_id, t_is_closed,
        // t_project_id, t_extraN, t_client_id), letting both objects be read from the same joined
        // row.
        Long taskId = DBUtils.getLongVal(cursor, "t_id");
        if (taskId == null) {
            return null;
        }

        Task t = new Task();
        t.setId(taskId);
        t.setAddressId(DBUtils.getLongVal(cursor, "address_id"));
        t.setPhoneNumber(DBUtils.getStringVal(cursor, "phone_number"));
        t.setPhoneNumber2(DBUtils.getStringVal(cursor, "phone_number_2"));
        t.setEmail(DBUtils.getStringVal(cursor, "email"));
        t.setAppointment(DBUtils.getNullableLongVal(cursor, "appointment"));

        t.setRespFirstName(DBUtils.getStringVal(cursor, "resp_first_name"));
        t.setRespLastName(DBUtils.getStringVal(cursor, "resp_last_name"));
        t.setRespMiddleName(DBUtils.getStringVal(cursor, "resp_middle_name"));
        t.setRespGender(DBUtils.getNullableIntVal(cursor, "resp_gender"));
        t.setRespAge(DBUtils.getNullableIntVal(cursor, "resp_age"));
        t.setRespHouseHold(DBUtils.getIntVal(cursor, "resp_household"));
        t.setRespOther(DBUtils.getStringVal(cursor, "resp_other"));
        t.setRespLanguage(DBUtils.getStringVal(cursor, "resp_language"));

        t.setIsClosed(DBUtils.getIntVal(cursor, "t_is_closed"));
        t.setProjectId(DBUtils.getIntVal(cursor, "t_project_id"));
        t.setUserId(DBUtils.getIntVal(cursor, "user_id"));
        t.setTryCount(DBUtils.getIntVal(cursor, "try_count"));
        t.setSuccessful(DBUtils.getIntVal(cursor, "successfull"));
        t.setParentTask(DBUtils.getNullableLongVal(cursor, "parent_task"));

        t.setPersonCountInHousehold(DBUtils.getNullableIntVal(cursor, "person_count_in_household"));
        t.setCompanyName(DBUtils.getStringVal(cursor, "company_name"));
        t.setCeoFullName(DBUtils.getStringVal(cursor, "ceo_full_name"));
        t.setCeoPosition(DBUtils.getStringVal(cursor, "ceo_position"));
        t.setPersonName1(DBUtils.getStringVal(cursor, "person_name_1"));
        t.setPersonName2(DBUtils.getStringVal(cursor, "person_name_2"));
        t.setPersonName3(DBUtils.getStringVal(cursor, "person_name_3"));
        t.setPersonEmail1(DBUtils.getStringVal(cursor, "person_email_1"));
        t.setPersonEmail2(DBUtils.getStringVal(cursor, "person_email_2"));
        t.setPersonEmail3(DBUtils.getStringVal(cursor, "person_email_3"));
        t.setPersonPhone1(DBUtils.getStringVal(cursor, "person_phone_1"));
        t.setPersonPhone2(DBUtils.getStringVal(cursor, "person_phone_2"));
        t.setPersonPhone3(DBUtils.getStringVal(cursor, "person_phone_3"));

        t.setExtra1(DBUtils.getStringVal(cursor, "t_extra1"));
        t.setExtra2(DBUtils.getStringVal(cursor, "t_extra2"));
        t.setExtra3(DBUtils.getStringVal(cursor, "t_extra3"));
        t.setExtra4(DBUtils.getStringVal(cursor, "t_extra4"));
        t.setExtra5(DBUtils.getStringVal(cursor, "t_extra5"));
        t.setExtra6(DBUtils.getStringVal(cursor, "t_extra6"));
        t.setExtra7(DBUtils.getStringVal(cursor, "t_extra7"));
        t.setExtra8(DBUtils.getStringVal(cursor, "t_extra8"));
        t.setExtra9(DBUtils.getStringVal(cursor, "t_extra9"));
        t.setExtra10(DBUtils.getStringVal(cursor, "t_extra10"));
        t.setQuestionsHistory(DBUtils.getStringVal(cursor, "questions_history"));

        t.setClientId(DBUtils.getStringVal(cursor, "t_client_id"));

        return t;
    }

    /**
     * Renumbers addresses pairwise: the row whose id equals sourceIds[i].getId() gets
     * targetIds[i]. Pairing is by position, so both lists must be in the same order and targetIds
     * must be at least as long as sourceIds. For example sources with ids -1 and -2 and targets
     * 501 and 502 turn -1 into 501 and -2 into 502.
     */
    public boolean updateIds(List<Address> sourceIds, List<Long> targetIds) {
        // Nothing to do counts as success, so an empty or null list returns true with no database
        // work.
        if (CollectionUtils.isEmpty(sourceIds) || CollectionUtils.isEmpty(targetIds)) {
            return true;
        }

        logger.debug("AddressDAO.updateIds() started");

        String sql = "UPDATE addresses"
                          + " SET id = ?"
                          + " WHERE id = ?";
        SQLiteDatabase db = dbManager.getConnectedDB();
        // All updates share one transaction: either every pair is applied or, after an exception,
        // none is.
        db.beginTransaction();
        try {
            SQLiteStatement statement = db.compileStatement(sql);
            // The loop runs over sourceIds only; a shorter targetIds makes get throw, which lands
            // in the catch and rolls everything back.
            for (int i = 0; i < sourceIds.size(); ++i) {
                statement.clearBindings();

                DBUtils.bindValue(statement, 1, targetIds.get(i));
                DBUtils.bindValue(statement, 2, sourceIds.get(i).getId());
                logger.debug(sourceIds.get(i).getId() + " --> " + targetIds.get(i));

                statement.execute();
            }
            // Marking success is the only path to commit; the return false in the catch still runs
            // finally, which ends the transaction unmarked and so rolls it back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in address id updating!", e);
            return false;
        } finally {
            db.endTransaction();
            logger.debug("AddressDAO.updateIds() finished");
        }

        return true;
    }

    /**
     * Returns every address id in ascending order; on a database error the ids read so far are
     * returned and the error is logged.
     */
    public List<Long> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<Long> ret = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("addresses", new String[] {"id"}, null, null, null, null, "id");
            if ((cursor != null) && cursor.moveToFirst()) {
                do {
                    ret.add(DBUtils.getLongVal(cursor, "id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            logger.error("DB Error in address id list selecting!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Returns true whenever the delete runs without an exception, even when no row had that id.
     */
    public boolean deleteById(Long addressId) {
        logger.debug("ResultDAO.deleteById() - " + addressId);

        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
            // String.valueOf on a null id yields the text "null", which matches no row.
            db.delete("addresses", "id = ?", new String[] {String.valueOf(addressId)});
            return true;
        } catch (Exception e) {
            logger.error("Error in address deleting!", e);
        }

        return false;
    }

    /**
     * Deletes all listed ids in one statement; an empty or null list returns true without touching
     * the database.
     */
    public boolean deleteByIds(List<Long> addressIds) {
        if (CollectionUtils.isEmpty(addressIds)) {
            return true;
        }

        logger.debug("AddressDAO.deleteByIds() - " + addressIds);

        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
            // The ids are written into the SQL as an IN list, e.g. [3, -1] becomes "id IN (3,-1)",
            // so no bind args are passed.
            db.delete("addresses", "id IN " + DBUtils.createInText(addressIds), null);
            return true;
        } catch (Exception e) {
            logger.error("Error in address list deleting!", e);
        }

        return false;
    }

    /**
     * Joins the toString values of the items with commas inside parentheses, e.g. [5, -2] gives
     * "(5,-2)" and an empty list gives "()". Values are not quoted, so the result is meant for
     * numeric lists; a null element throws on toString.
     */
    public static String createInText(List<?> items) {
        StringBuilder builder = new StringBuilder();
        String separator = "";
        builder.append("(");
        for (Object obj : items) {
            builder.append(separator);
            separator = ",";
            builder.append(obj.toString());
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * Delegates to insertItems with a one-element list and returns that id, which may be a newly
     * generated negative one, or null if the insert failed.
     */
    public Long insertItem(Address address) {
        List<Long> insertedResult = insertItems(Collections.singletonList(address));
        if (CollectionUtils.isEmpty(insertedResult)) {
            return null;
        }

        return insertedResult.get(0);
    }

    /**
     * Inserts all addresses in one transaction and returns their ids in input order, or null on
     * empty input or any failure. Addresses whose id is 0 are given a new negative id in place, so
     * the passed objects are changed. Because each generated id is read from the table inside the
     * same transaction, later items see earlier inserts: with -4 as the lowest stored id, two new
     * addresses get -5 and -6.
     */
    public List<Long> insertItems(List<Address> addresses) {
        if (CollectionUtils.isEmpty(addresses)) {
            // Empty input returns null rather than an empty list; insertItem relies on this to
            // return null.
            return null;
        }

        logger.debug("AddressDAO.insertItems() started");

        SQLiteDatabase db = dbManager.getConnectedDB();

        List<Long> ret;
        // A failure in any row, including id generation, leaves the transaction unmarked so no
        // address from this call is stored.
        db.beginTransaction();
        try {
            String sql = "INSERT INTO addresses(id, "
                                 + "country, region, settlement, "
                                 + "postal_code, street, "
                                 + "house_number, floor, door_number, "
                                 + "lat, lon, "
                                 + "group_id , project_id, "
                                 + "psu_id, "
                                 + "user_uploader, isadditional, is_closed, "
                                 + "description, type, flat_number, manual_id, "
                                 + "extra1, "
                                 + "extra2, "
                                 + "extra3, "
                                 + "extra4, "
                                 + "extra5, "
                                 + "extra6, "
                                 + "extra7, "
                                 + "extra8, "
                                 + "extra9, "
                                 + "extra10, "
                                 + "client_id"
                                 + ") ";
            // 32 placeholders, one per column listed above; the bind indexes below must follow
            // that column order exactly.
            sql = sql + "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, "
                        + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            SQLiteStatement statement = db.compileStatement(sql);

            ret = new ArrayList<>();
            for (Address a : addresses) {
                statement.clearBindings();

                // Only an id of exactly 0 triggers generation; any other id, including one already
                // negative, is inserted as given.
                if (a.getId() == 0L) {
                    a.setId(generateNegativeId());
                }

                DBUtils.bindValue(statement, 1, a.getId());
                DBUtils.bindValue(statement, 2, a.getCountry());
                DBUtils.bindValue(statement, 3, a.getRegion());
                DBUtils.bindValue(statement, 4, a.getSettlement());

                DBUtils.bindValue(statement, 5, a.getPostalCode());
                DBUtils.bindValue(statement, 6, a.getStreet());
                DBUtils.bindValue(statement, 7, a.getHouseNumber());
                DBUtils.bindValue(statement, 8, a.getFloor());
                DBUtils.bindValue(statement, 9, a.getDoorNumber());

                DBUtils.bindValue(statement, 10, a.getLat());
                DBUtils.bindValue(statement, 11, a.getLon());
                DBUtils.bindValue(statement, 12, a.getGroupId());
                DBUtils.bindValue(statement, 13, a.getProjectId());
                DBUtils.bindValue(statement, 14, a.getPsuId());

                DBUtils.bindValue(statement, 15, a.getUserUploaderId());
                DBUtils.bindValue(statement, 16, a.getIsAdditional());
                DBUtils.bindValue(statement, 17, a.getIsClosed());
                DBUtils.bindValue(statement, 18, a.getDescription());
                // The type column is always inserted as null here, whatever the Address holds.
                DBUtils.bindValue(statement, 19, null);
                DBUtils.bindValue(statement, 20, a.getFlatNumber());
                DBUtils.bindValue(statement, 21, a.getManualId());
                DBUtils.bindValue(statement, 22, a.getExtra1());
                DBUtils.bindValue(statement, 23, a.getExtra2());
                DBUtils.bindValue(statement, 24, a.getExtra3());
                DBUtils.bindValue(statement, 25, a.getExtra4());
                DBUtils.bindValue(statement, 26, a.getExtra5());
                DBUtils.bindValue(statement, 27, a.getExtra6());
                DBUtils.bindValue(statement, 28, a.getExtra7());
                DBUtils.bindValue(statement, 29, a.getExtra8());
                DBUtils.bindValue(statement, 30, a.getExtra9());
                DBUtils.bindValue(statement, 31, a.getExtra10());
                DBUtils.bindValue(statement, 32, a.getClientId());

                statement.execute();
                // Only addresses carrying a negative id are written to the debug log.
                if (a.getId() < 0) {
                    logger.debug(a.toString());
                }

                ret.add(a.getId());
            }
            // Reached only after every row was executed, so the commit covers the whole batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("Error in address list inserting!", e);
            // Returning null here still runs finally, where the unmarked transaction is rolled
            // back.
            return null;
        } finally {
            db.endTransaction();
            logger.debug("AddressDAO.insertItems() finished");
        }

        return ret;
    }

    // One below the smallest stored negative id; -1 when there is none yet
    private long generateNegativeId() throws Exception {
        SQLiteDatabase db = dbManager.getConnectedDB();
        Cursor c = null;
        try {
            // The union with a constant 0 row guarantees at least one row, so the smallest value
            // is the lowest negative id or 0 when no negative id exists.
            String query = "SELECT id FROM (";
            query += "SELECT id FROM addresses WHERE id < 0";
            query += " UNION ";
            query += "SELECT 0 id";
            query += ") ids ORDER BY id LIMIT 1";
            c = db.rawQuery(query, null);

            // Subtracting 1 gives the next free negative id: stored ids -3 and -1 give -4, and no
            // negative ids gives -1.
            return (c != null) && c.moveToFirst() ? DBUtils.getLongVal(c, "id") - 1 : 0;
        } catch (Exception e) {
            logger.error("DB Error in create negative address id!", e);
            // Rethrown after logging so insertItems aborts and rolls back instead of inserting
            // with a bad id.
            throw e;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Sets one column of one address to a string value, then reads the row back through
     * getAddresses. The column name goes straight into ContentValues as a key, so it must be a
     * real column of addresses. Returns null when the row is missing after the update or an error
     * occurs.
     */
    public Address updateAddress(long addressId, String col, String val) {
        logger.debug("AddressDAO.updateAddress: " + addressId + " - " + col + " - " + val);
        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
            ContentValues updateValues = new ContentValues();
            updateValues.put(col, val);
            db.update("addresses", updateValues, "id = ?", new String[] {String.valueOf(addressId)});

            // Reading the plain table still uses the aliased column list, so readAddress works
            // unchanged.
            List<Address> addresses = getAddresses("addresses a", getAddressCols(), "id = ?", new String[] {String.valueOf(addressId)});
            if (CollectionUtils.isEmpty(addresses)) {
                return null;
            }
            return addresses.get(0);
        } catch (Exception e) {
            logger.error("DB Error in address updating!", e);
        }
        return null;
    }

    /**
     * Returns null for a null id or when no address has it; a database error also ends in null
     * because getAddresses then yields an empty list.
     */
    public Address getItemById(Long addressId) {
        if (addressId == null) {
            return null;
        }
        List<Address> addresses = getAddresses("addresses a", getAddressCols(), "id = ?", new String[] {addressId + ""});
        if (CollectionUtils.isEmpty(addresses)) {
            return null;
        }
        return addresses.get(0);
    }

    /**
     * Sets isadditional to 2 on exactly one additional address, if any is found. It looks first
     * within the group tied to the given address and, only if that group has none with
     * isadditional 1, among those with group_id 0; in both cases the lowest id wins.
     */
    public void openAdditionalAddress(Address address) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        Cursor c1 = null;
        Cursor c2 = null;
        try {
            // An address with isadditional 0 is used as its own group key; any other value means
            // it belongs to a group, so its group_id is used. For example, address 10 with
            // isadditional 0 searches group_id 10, and if ids 15 and 12 qualify, 12 is changed.
            long addressIdToOpen = address.getIsAdditional() == 0 ? address.getId() : address.getGroupId();
            c1 = db.rawQuery("SELECT id"
                                     + " FROM addresses"
                                     + " WHERE isadditional = 1"
                                     + " AND group_id = ?"
                                     + " ORDER BY id", new String[] {"" + addressIdToOpen});
            if ((c1 != null) && c1.moveToFirst()) {
                long openingAddressId = DBUtils.getLongVal(c1, "id");
                // Goes through updateAddress, which re-reads the row; that result is not used
                // here.
                updateAddress(openingAddressId, "isadditional", "2");
            } else {
                // The fallback query runs only when the group query found nothing, so c2 may stay
                // null and is closed only if it was opened.
                c2 = db.rawQuery("SELECT id"
                                         + " FROM addresses"
                                         + " WHERE isadditional = 1"
                                         + " AND group_id = 0"
                                         + " ORDER BY id", null);
                if ((c2 != null) && c2.moveToFirst()) {
                    long openingAddressId = DBUtils.getLongVal(c2, "id");
                    updateAddress(openingAddressId, "isadditional", "2");
                }
            }
        } catch (Exception e) {
            logger.error("DB Error in additional address opening!", e);
        } finally {
            if (c1 != null) {
                c1.close();
            }
            if (c2 != null) {
                c2.close();
            }
        }
    }
}
