/*
 * Stores and reads GPS route points in the questioner_route SQLite table. It can load every row as
 * QuestionerRoute objects, split that list into fixed-size chunks, delete a given list of points
 * by id, and insert a single point. An insert gives a point whose id is 0 a new negative id, one
 * below the smallest negative id already stored. Every method gets its connection from the
 * injected DBManager. Database errors are logged and returned as an empty list, false or 0 rather
 * than thrown.
 */
package hu.obritor.surveycloud.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.QuestionerRoute;
import hu.obritor.surveycloud.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One shared instance is kept by the annotation framework, and the generated QuestionerRouteDAO_
 * subclass fills in dbManager.
 */
@EBean(scope = EBean.Scope.Singleton)
public class QuestionerRouteDAO {
    private static Logger logger = LoggerFactory.getLogger(QuestionerRouteDAO.class);

    @Bean
    DBManager dbManager;

    public List<QuestionerRoute> getAll() {
        SQLiteDatabase db = dbManager.getConnectedDB();
        List<QuestionerRoute> questionnaireRoutes = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows come back in ascending id order, so locally created negative ids such as -3,
            // -2, -1 come before any positive ids.
            cursor = db.query("questioner_route", new String[]{"*"},
                    null, null, null, null, "id");
            // An empty table makes moveToFirst return false, so the method returns an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    QuestionerRoute questionerRoute = new QuestionerRoute();
                    questionerRoute.setId(DBUtils.getLongVal(cursor, "id"));
                    questionerRoute.setLat(DBUtils.getDoubleVal(cursor, "lat"));
                    questionerRoute.setLon(DBUtils.getDoubleVal(cursor, "lon"));
                    questionerRoute.setAccuracy(DBUtils.getDoubleVal(cursor, "accuracy"));
                    questionerRoute.setGpsTime(DBUtils.getLongVal(cursor, "gps_time"));
                    questionerRoute.setGpsProvider(DBUtils.getStringVal(cursor, "gps_provider"));
                    questionerRoute.setUserId(DBUtils.getIntVal(cursor, "user_id"));
                    questionerRoute.setMobileNetworkData(DBUtils.getStringVal(cursor, "mobile_network_data"));
                    questionnaireRoutes.add(questionerRoute);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // After a failure the method still returns the list, holding only the rows read before
            // the error.
            logger.error("DB Error in questioner_route selecting!", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return questionnaireRoutes;
    }

    /**
     * partCount is the size of each chunk, not the number of chunks, and must be positive because
     * it is used as a modulo divisor; for example 5 rows with partCount 2 give [[r0, r1], [r2,
     * r3], [r4]].
     */
    public List<List<QuestionerRoute>> getAllInParts(int partCount) {
        List<QuestionerRoute> allQuestionerRoutes = getAll();
        if (CollectionUtils.isEmpty(allQuestionerRoutes))
            return new ArrayList<>();

        List<List<QuestionerRoute>> dividedList = new ArrayList<>();
        for (int i = 0; i < allQuestionerRoutes.size(); i++) {
            // A new chunk starts at each index that is a multiple of partCount, so only the last
            // chunk can be shorter.
            if(i % partCount == 0)
                dividedList.add(new ArrayList<>());

            dividedList.get(dividedList.size() - 1).add(allQuestionerRoutes.get(i));
        }

        return dividedList;
    }

    /**
     * A null or empty list returns true without touching the database, and true is also returned
     * when no stored row matched the ids.
     */
    public boolean deleteItems(List<QuestionerRoute> questionerRouteList) {
        if (CollectionUtils.isEmpty(questionerRouteList))
            return true;

        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
            // The ids are joined into the clause text instead of being bound as arguments, so
            // db.delete receives null bind arguments.
            String whereClause = "id IN " + DBUtils.createInText(getQuestionerRouteIds(questionerRouteList));
            db.delete("questioner_route", whereClause, null);
        } catch (Exception e) {
            logger.error("Error in questioner_route list deleting!", e);
            return false;
        }

        return true;
    }

    private List<Long> getQuestionerRouteIds(List<QuestionerRoute> questionerRouteList) {
        List<Long> idList = new ArrayList<>();
        for(QuestionerRoute questionerRoute : questionerRouteList)
            idList.add(questionerRoute.getId());

        return idList;
    }

    /**
     * Returns the id that was stored, or 0 if anything failed. The statement is compiled anew on
     * every call.
     */
    public long insertItem(QuestionerRoute questionerRoute) {
        SQLiteDatabase db = dbManager.getConnectedDB();
        SQLiteStatement insert;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO ").append("questioner_route").append("(").append(
                    "id, "
                            + "lat, "
                            + "lon, "
                            + "accuracy, "
                            + "gps_time, "
                            + "gps_provider, "
                            + "user_id, "
                            + "mobile_network_data"
            ).append(")VALUES(?, ?, ?, ?, ?, ?, ?, ?)");
            insert = db.compileStatement(sql.toString());

            // An id of 0 means no id has been assigned yet; the passed object itself is updated.
            // For example, if the stored ids are -1 and -4, the new id is -5.
            if(questionerRoute.getId() == 0)
                questionerRoute.setId(generateNegativeId());

            DBUtils.bindValue(insert, 1, questionerRoute.getId());
            DBUtils.bindValue(insert, 2, questionerRoute.getLat());
            DBUtils.bindValue(insert, 3, questionerRoute.getLon());
            DBUtils.bindValue(insert, 4, questionerRoute.getAccuracy());
            DBUtils.bindValue(insert, 5, questionerRoute.getGpsTime());
            DBUtils.bindValue(insert, 6, questionerRoute.getGpsProvider());
            DBUtils.bindValue(insert, 7, questionerRoute.getUserId());
            DBUtils.bindValue(insert, 8, questionerRoute.getMobileNetworkData());

            insert.execute();

            return questionerRoute.getId();
        } catch (Exception e) {
            logger.error("Error in questionerRoute inserting!", e);
            return 0;
        }
    }

    /**
     * The UNION with a constant 0 row means the query always returns one row: the smallest
     * negative id, or 0 when none exists. One is then subtracted, so an empty table gives -1.
     * Errors are logged and rethrown, so insertItem logs them a second time and returns 0.
     */
    private long generateNegativeId() throws Exception {
        SQLiteDatabase db = dbManager.getConnectedDB();
        Cursor c = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT ").append("id").append(" FROM (");
            sb.append("SELECT ").append("id").append(" FROM ").append("questioner_route").append(" WHERE ").append("id").append(" < 0");
            sb.append(" UNION ");
            sb.append("SELECT 0 ").append("id");
            sb.append(") ids ORDER BY ").append("id").append(" LIMIT 1");
            c = db.rawQuery(sb.toString(),
                    null);
            if (c != null && c.moveToFirst()) {
                return DBUtils.getLongVal(c, "id") - 1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            logger.error("DB Error in create negative questionerRoute id!", e);
            throw e;
        } finally {
            if (c != null) c.close();
        }
    }

}
