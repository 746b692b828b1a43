/*
 * Stores and reads start points in the address_start_point table through the shared DBManager
 * connection. getAllByProjectId goes through getStartPoints, which maps each row into a StartPoint
 * using the column list from getAllColumns. insertItems writes the same fields back in a single
 * transaction, and deleteByIds and getAllIds manage rows by id. updateLastCreatedAddressIds
 * repoints last_created_address values after new addresses are created. Reads log errors and
 * return the rows collected so far; writes log errors and return false.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.StartPoint;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class StartPointDAO {

    private static final Logger logger = LoggerFactory.getLogger(StartPointDAO.class);

    @Bean
    DBManager dbManager;

    /**
     * The table is aliased asp so the column list can rename id to asp_id, which getStartPoints
     * both reads and orders by. The project id is passed as a string argument.
     */
    public List<StartPoint> getAllByProjectId(Integer projectId) {
        return getStartPoints(
                "address_start_point asp",
                getAllColumns(),
                "project_id = ?",
                new String[]{"" + projectId});
    }

    /**
     * The two lists are paired by index: each row whose last_created_address equals the id of
     * startAddresses[i] gets newAddressIds[i]. For example, start address 7 with new id 42 moves
     * every row pointing at 7 to 42. An empty or null list is treated as success.
     */
    public boolean updateLastCreatedAddressIds(List<Address> startAddresses, List<Long> newAddressIds) {
        if (CollectionUtils.isEmpty(startAddresses) || CollectionUtils.isEmpty(newAddressIds))
            return true;

        SQLiteDatabase db = dbManager.getConnectedDB();
        // The updates share one transaction, so either all pairs are applied or, after an
        // exception, none are.
        db.beginTransaction();
        try {
            String sql  = "UPDATE address_start_point SET ";
            sql += "last_created_address = ?";
            sql += " WHERE last_created_address = ?";

            SQLiteStatement stmt = db.compileStatement(sql);
            // The loop runs over startAddresses, so extra new ids are ignored. A shorter
            // newAddressIds throws inside the try, which rolls back all updates and returns false.
            for (int i = 0; i < startAddresses.size(); i++) {
                stmt.clearBindings();
                DBUtils.bindValue(stmt, 1, newAddressIds.get(i));
                DBUtils.bindValue(stmt, 2, startAddresses.get(i).getId());
                stmt.execute();
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            logger.error("Error in address_start_point last_created_address updating!", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The columns must supply every name read below, including the asp_id alias, because each row
     * is mapped field by field into a new StartPoint. Rows come back ordered by asp_id; if reading
     * fails partway, the rows mapped so far are returned.
     */
    private List<StartPoint> getStartPoints(String tables, String[] columns, String where, String[] args) {
        SQLiteDatabase db = dbManager.getConnectedDB();

        List<StartPoint> data = new ArrayList<>();
        Cursor c = null;
        try {
            // Grouping and having are null, so every row that matches the filter is returned once.
            c = db.query(tables, columns, where, args, null, null, "asp_id");
            if ((c != null) && c.moveToFirst())
                do {
                    StartPoint item = new StartPoint();
                    // The id is read through its asp_id alias, because the query renames the id
                    // column to that name.
                    item.setId(DBUtils.getLongVal(c, "asp_id"));
                    item.setCountry(DBUtils.getStringVal(c, "country"));
                    item.setRegion(DBUtils.getStringVal(c, "region"));
                    item.setSettlement(DBUtils.getStringVal(c, "settlement"));
                    item.setPostalCode(DBUtils.getStringVal(c, "postal_code"));
                    item.setStreet(DBUtils.getStringVal(c, "street"));
                    item.setHouseNumber(DBUtils.getStringVal(c, "house_number"));
                    item.setFloor(DBUtils.getStringVal(c, "floor"));
                    item.setDoorNumber(DBUtils.getStringVal(c, "door_number"));
                    item.setLat(DBUtils.getDoubleVal(c, "lat"));
                    item.setLon(DBUtils.getDoubleVal(c, "lon"));
                    item.setProjectId(DBUtils.getIntVal(c, "project_id"));
                    item.setPsuId(DBUtils.getIntVal(c, "psu_id"));
                    item.setUserUploaderId(DBUtils.getIntVal(c, "user_uploader"));
                    item.setIsAdditional(DBUtils.getIntVal(c, "isadditional"));
                    item.setIsClosed(DBUtils.getIntVal(c, "is_closed"));
                    item.setAddressCountFromThis(DBUtils.getIntVal(c, "address_count_from_this"));
                    item.setDescription(DBUtils.getStringVal(c, "description"));
                    item.setLastCreatedAddress(DBUtils.getLongVal(c, "last_created_address"));
                    item.setMinCountOfSuccesfulTask(DBUtils.getIntVal(c, "min_count_of_succesful_task"));
                    item.setExtra1(DBUtils.getStringVal(c, "extra1"));
                    item.setExtra2(DBUtils.getStringVal(c, "extra2"));
                    item.setExtra3(DBUtils.getStringVal(c, "extra3"));
                    item.setExtra4(DBUtils.getStringVal(c, "extra4"));
                    item.setExtra5(DBUtils.getStringVal(c, "extra5"));
                    item.setExtra6(DBUtils.getStringVal(c, "extra6"));
                    item.setExtra7(DBUtils.getStringVal(c, "extra7"));
                    item.setExtra8(DBUtils.getStringVal(c, "extra8"));
                    item.setExtra9(DBUtils.getStringVal(c, "extra9"));
                    item.setExtra10(DBUtils.getStringVal(c, "extra10"));
                    data.add(item);
                } while (c.moveToNext());
        } catch (Exception e) {
            logger.error("DB Error in address_start_point selecting!", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    /**
     * The first entry renames id to asp_id through the asp table alias; getStartPoints reads the
     * other names unchanged.
     */
    private String[] getAllColumns() {
        return new String[]{
                "asp.id asp_id", "country", "region", "settlement", "postal_code", "street", "house_number",
                "floor", "door_number", "lat", "lon", "project_id", "psu_id", "user_uploader", "isadditional",
                "is_closed", "address_count_from_this", "description", "last_created_address",
                "min_count_of_succesful_task", "extra1", "extra2", "extra3", "extra4", "extra5", "extra6",
                "extra7", "extra8", "extra9", "extra10"};
    }

    /**
     * Returns every start point id in ascending order, or only those read before a query error,
     * which is logged.
     */
    public List<Long> getAllIds() {
        SQLiteDatabase db = dbManager.getConnectedDB();

        List<Long> data = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query("address_start_point", new String[]{"id"}, null, null, null, null, "id");
            if ((c != null) && c.moveToFirst())
                do {
                    data.add(DBUtils.getLongVal(c, "id"));
                } while (c.moveToNext());
        } catch (Exception e) {
            logger.error("DB Error in address_start_point id list selecting!", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    public boolean deleteByIds(List<Long> ids) {
        // An empty or null id list counts as success without touching the database.
        if (CollectionUtils.isEmpty(ids))
            return true;

        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
            // Errors from the delete are logged and returned as false rather than thrown.
            db.delete("address_start_point", "id IN " + DBUtils.createInText(ids), null);
            return true;
        } catch (Exception e) {
            logger.error("Error in address_start_point list deleting!", e);
            return false;
        }
    }

    /**
     * Inserts every item in one transaction. If any row fails, endTransaction runs without
     * setTransactionSuccessful, which rolls back every row of this call, and false is returned.
     */
    public boolean insertItems(List<StartPoint> items) {
        if (CollectionUtils.isEmpty(items))
            return true;

        SQLiteDatabase db = dbManager.getConnectedDB();
        db.beginTransaction();
        try {
            String sql;
            sql  = "INSERT INTO address_start_point(" +
                "id, country, region, settlement, postal_code, street, house_number, floor, door_number, ";
            sql += "lat, lon, project_id, psu_id, user_uploader, isadditional, is_closed, address_count_from_this, ";
            sql += "description, last_created_address, min_count_of_succesful_task, ";
            sql += "extra1, extra2, extra3, extra4, extra5, extra6, extra7, extra8, extra9, extra10) ";
            // There are thirty placeholders, one per listed column, in the same order as the bind
            // indexes 1 to 30 below.
            sql += "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            SQLiteStatement stmt = db.compileStatement(sql);
            for (StartPoint item : items) {
                // The one compiled statement is reused for every row, so its bindings are cleared
                // for each item.
                stmt.clearBindings();
                DBUtils.bindValue(stmt, 1, item.getId());
                DBUtils.bindValue(stmt, 2, item.getCountry());
                DBUtils.bindValue(stmt, 3, item.getRegion());
                DBUtils.bindValue(stmt, 4, item.getSettlement());
                DBUtils.bindValue(stmt, 5, item.getPostalCode());
                DBUtils.bindValue(stmt, 6, item.getStreet());
                DBUtils.bindValue(stmt, 7, item.getHouseNumber());
                DBUtils.bindValue(stmt, 8, item.getFloor());
                DBUtils.bindValue(stmt, 9, item.getDoorNumber());
                DBUtils.bindValue(stmt, 10, item.getLat());
                DBUtils.bindValue(stmt, 11, item.getLon());
                DBUtils.bindValue(stmt, 12, item.getProjectId());
                DBUtils.bindValue(stmt, 13, item.getPsuId());
                DBUtils.bindValue(stmt, 14, item.getUserUploaderId());
                DBUtils.bindValue(stmt, 15, item.getIsAdditional());
                DBUtils.bindValue(stmt, 16, item.getIsClosed());
                DBUtils.bindValue(stmt, 17, item.getAddressCountFromThis());
                DBUtils.bindValue(stmt, 18, item.getDescription());
                DBUtils.bindValue(stmt, 19, item.getLastCreatedAddress());
                DBUtils.bindValue(stmt, 20, item.getMinCountOfSuccesfulTask());
                DBUtils.bindValue(stmt, 21, item.getExtra1());
                DBUtils.bindValue(stmt, 22, item.getExtra2());
                DBUtils.bindValue(stmt, 23, item.getExtra3());
                DBUtils.bindValue(stmt, 24, item.getExtra4());
                DBUtils.bindValue(stmt, 25, item.getExtra5());
                DBUtils.bindValue(stmt, 26, item.getExtra6());
                DBUtils.bindValue(stmt, 27, item.getExtra7());
                DBUtils.bindValue(stmt, 28, item.getExtra8());
                DBUtils.bindValue(stmt, 29, item.getExtra9());
                DBUtils.bindValue(stmt, 30, item.getExtra10());
                stmt.execute();
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            logger.error("Error in address_start_point list inserting!", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }
}
