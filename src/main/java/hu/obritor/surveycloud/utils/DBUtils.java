/*
 * Reads typed column values from an Android Cursor by column name, binds Java values to
 * SQLiteStatement parameters by runtime type, and builds comma-joined text for SQL IN lists and
 * column lists. Each getter looks up the column index, returns null for an SQL NULL and otherwise
 * reads the current row, so the cursor must already sit on a row. Any exception during lookup or
 * read also yields null, so a failed read looks the same as a stored NULL.
 */
package hu.obritor.surveycloud.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.thrift.object.NullableInt;
import hu.obritor.surveycloud.thrift.object.NullableLong;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class DBUtils {
    
    /**
     * Returns a boxed Integer so null can stand for a NULL column; the getters below follow the
     * same lookup, null check and catch, each with a different read call.
     */
    public static Integer getIntVal(Cursor cursor, String column) {
        try {
            int index = cursor.getColumnIndex(column);
        
            if (cursor.isNull(index)) {
                return null;
            }
            else {
                return cursor.getInt(index);
            }
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Wraps the int in a NullableInt, while a NULL column or any error gives plain null rather
     * than an empty wrapper.
     */
    public static NullableInt getNullableIntVal(Cursor cursor, String column) {
        try {
            int index = cursor.getColumnIndex(column);
            
            if (cursor.isNull(index)) {
                return null;
            }
            else {
                return new NullableInt(cursor.getInt(index));
            }
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    public static Long getLongVal(Cursor cursor, String column) {
        try {
            int index = cursor.getColumnIndex(column);
        
            if (cursor.isNull(index)) {
                return null;
            }
            else {
                return cursor.getLong(index);
            }
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    public static NullableLong getNullableLongVal(Cursor cursor, String column) {
        try {
            int index = cursor.getColumnIndex(column);
        
            if (cursor.isNull(index)) {
                return null;
            }
            else {
                return new NullableLong(cursor.getLong(index));
            }
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    public static Double getDoubleVal(Cursor cursor, String column) {
        try {
            int index = cursor.getColumnIndex(column);
            
            if (cursor.isNull(index)) {
                return null;
            }
            else {
                return cursor.getDouble(index);
            }
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    public static String getStringVal(Cursor cursor, String column) {
        try {
            int index = cursor.getColumnIndex(column);
            
            if (cursor.isNull(index)) {
                return null;
            }
            else {
                return cursor.getString(index);
            }
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Any stored integer above zero reads as true, while zero and negatives read as false; for
     * example, 1 gives true and -1 gives false.
     */
    public static Boolean getBooleanVal(Cursor cursor, String column) {
        try {
            int index = cursor.getColumnIndex(column);
            
            if (cursor.isNull(index)) {
                return null;
            }
            else {
                return cursor.getInt(index) > 0;
            }
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Picks the bind call by the value's runtime type: Integer and both Nullable wrappers go
     * through bindLong, Float through bindDouble, and Boolean is bound as 1 or 0. A value of any
     * other type binds nothing and leaves that one-based parameter as it was.
     */
    public static void bindValue(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        }
        else if (value instanceof String) {
            statement.bindString(index, (String) value);
        }
        else if (value instanceof Integer) {
            statement.bindLong(index, (int) value);
        }
        else if (value instanceof Long) {
            statement.bindLong(index, (Long) value);
        }
        else if (value instanceof Float) {
            statement.bindDouble(index, (float) value);
        }
        else if (value instanceof Double) {
            statement.bindDouble(index, (double) value);
        }
        else if (value instanceof Boolean) {
            statement.bindLong(index, (boolean) value ? 1 : 0);
        }
        else if (value instanceof NullableLong) {
            statement.bindLong(index, ((NullableLong) value).getValue());
        }
        else if (value instanceof NullableInt) {
            statement.bindLong(index, ((NullableInt) value).getValue());
        }
    }
    
    /**
     * Joins each item's toString with commas inside parentheses, so [3, 7] gives "(3,7)". Items
     * are neither quoted nor escaped, and a null or empty list returns null instead of "()".
     */
    public static String createInText(List<?> list) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("(");

        String separator = "";
        for (Object item : list) {
            sb.append(separator);
            separator = ",";
            sb.append(item.toString());
        }
        sb.append(")");

        return sb.toString();
    }
    
    /**
     * Joins names with a comma and a space and adds no parentheses, so {"id", "name"} gives "id,
     * name"; a null or empty array returns null.
     */
    public static String createColumnsText(String[] list) {
        if (list == null || list.length == 0) {
            return null;
        }
        
        StringBuilder sb = new StringBuilder();

        String separator = "";
        for (String item : list) {
            sb.append(separator);
            separator = ", ";
            sb.append(item);
        }

        return sb.toString();
    }
       
}
