/*
 * Maps entity classes to SQLite by reflection over their public fields annotated with Column,
 * taking the table name from the Table annotation. Every field name becomes a column name by the
 * same camel-case rule, so the create statement, the projection, writes and reads all agree on
 * columns. Supported field types are int, long, boolean, float, String and Calendar; the identity
 * field is the autoincrement key and is read from rows but never written from an entity.
 */
package com.brinotro.fontmaster.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.brinotro.fontmaster.annotation.Column;
import com.brinotro.fontmaster.annotation.Table;
import com.brinotro.fontmaster.entity.AbstractEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * OR-mapping Relative Tools
 */
public class EntityMapper {

    private static final String LOG_TAG = EntityMapper.class.getSimpleName();

    /**
     * @param entity Entity Class
     * @return TableName
     */
    public static String getTableName(Class entity) {
        // Classes without Table fail fast here, so every DAO call on them throws
        // IllegalStateException.
        Table annotation = (Table) entity.getAnnotation(Table.class);
        if (annotation == null) {
            throw new IllegalStateException("Need Table Annotation!");
        }
        return annotation.name();
    }

    /**
     * Rule&#65306;UpperCase will be convert to Lower with extra "_" 
     * @param fieldName   Java Property Name
     * @return ColumnName
     */
    private static String toColumnName(String fieldName) {
        // Example: "fontName" becomes "font_name", a leading capital as in "Url" gives "_url", and
        // each uppercase letter gets its own underscore, so "fontURL" becomes "font_u_r_l".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < fieldName.length(); i++) {
            char c = fieldName.charAt(i);
            if (Character.isUpperCase(c)) {
                buffer.append('_');
            }
            buffer.append(Character.toLowerCase(c));
        }
        return buffer.toString();
    }
    
    /**
     * OR Mapping. Only convert fields with Column annotation.
     * 
     * @param entity
     *            Entity
     * @param values
     *            ContentValues
     */
    public static void toContentValues(Object entity, ContentValues values) {
        // getFields returns public fields including inherited ones, so non-public fields are never
        // mapped even when annotated.
        for (Field field : entity.getClass().getFields()) {
            Column c = field.getAnnotation(Column.class);
            String originName = field.getName();
            if (c != null) {
                // identity is left out so SQLite assigns it on insert and update never rewrites
                // the key.
                if (originName.equals("identity")) {
                    continue;
                }
                String columnName = toColumnName(originName);
                Class<?> type = field.getType();
                try {
                    if (type.equals(int.class)) {
                        values.put(columnName, field.getInt(entity));
                    } else if (type.equals(long.class)) {
                        values.put(columnName, field.getLong(entity));
                    } else if (type.equals(boolean.class)) {
                        values.put(columnName, field.getBoolean(entity));
                    } else if (type.equals(float.class)) {
                        values.put(columnName, field.getFloat(entity));
                    } else if (type.equals(String.class)) {
                        values.put(columnName, (String) field.get(entity));
                    } else if (type.equals(Calendar.class)) {
                        Calendar calendar = (Calendar) field.get(entity);
                        // A null Calendar leaves the column out of values, so insert stores NULL
                        // and update keeps the stored value.
                        if (calendar != null) {
                            values.put(columnName, calendar.getTimeInMillis());    
                        }
                    }
                } catch (Exception e) {
                    // An access failure is logged and only that field is skipped; the remaining
                    // fields are still mapped.
                    Log.e(LOG_TAG, "OR-Mapping failed.", e);
                }
            }
        }
    }

    /**
     * RO Mapping. Only convert fields with Column annotation.
     * 
     * @param entity
     *            Entity
     * @param cursor
     *            Cursor
     */
    public static void fillFromCursor(Object entity, Cursor cursor) {
        // Each annotated public field is set from the column of the same derived name in the
        // cursor's current row, which the caller must already have positioned.
        for (Field field : entity.getClass().getFields()) {
            Column c = field.getAnnotation(Column.class);
            if (c != null) { // 需要存到table中
                Class<?> type = field.getType();
                String originName = field.getName();
                String columnName = toColumnName(originName);
                // The index is looked up by name, so the projection's column order does not
                // matter.
                int index = cursor.getColumnIndex(columnName);
                try {
                    if (type.equals(Calendar.class)) {
                        // Rebuilds the Calendar from the stored epoch milliseconds in the default
                        // time zone; a NULL column gives null.
                        Calendar cal = null;
                        if (!cursor.isNull(index)) {
                            cal = Calendar.getInstance();
                            cal.setTimeInMillis(cursor.getLong(index));
                        }
                        field.set(entity, cal);
                    } else if (type.equals(int.class)) {
                        field.setInt(entity, cursor.getInt(index));
                    } else if (type.equals(long.class)) {
                        field.setLong(entity, cursor.getLong(index));
                    } else if (type.equals(boolean.class)) {
                        // Booleans come back from INTEGER columns, where true is stored as 1; any
                        // other value reads as false.
                        field.setBoolean(entity, cursor.getInt(index) == 1);
                    } else if (type.equals(float.class)) {
                        field.setFloat(entity, cursor.getFloat(index));
                    } else if (type.equals(String.class)) {
                        field.set(entity, cursor.getString(index));
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "RO-Mapping failed.", e);
                }
            }
        }
        // resolveFields runs only after every annotated field has been set.
        if (entity instanceof AbstractEntity) {
            ((AbstractEntity) entity).resolveFields();
        }
    }

    /**
     * @param cls EntityClass
     * @return ColumnNames
     */
    public static String[] getColumnNames(Class cls) {
        List<String> result = new ArrayList<String>();
        // Order follows getFields, which Java does not guarantee; fillFromCursor matches by name,
        // so the order is not relied on.
        for (Field field : cls.getFields()) { // Just retrieve public fields
            Column c = field.getAnnotation(Column.class);
            if (c != null) { // 需要存到table中
                String originName = field.getName();
                String columnName = toColumnName(originName);
                result.add(columnName);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * @param cls
     * @return CreateTableSql
     */
    public static String getCreateTableSql(Class cls) {
        StringBuffer buffer = new StringBuffer();
        // Example: a class with table name "font", an identity field and a String fontName gives
        // "CREATE TABLE font  (identity INTEGER PRIMARY KEY AUTOINCREMENT,font_name TEXT);".
        buffer.append(String.format("CREATE TABLE %s  (", getTableName(cls)));
        boolean isFirst = true;
        for (Field field : cls.getFields()) { // Just retrieve public fields
            Column c = field.getAnnotation(Column.class);
            if (c != null) { // 需要存到table中
                
                // The first annotated column gets no leading comma; every later one is preceded by
                // one.
                if (isFirst) {//control ","
                    isFirst = false;
                } else {
                    buffer.append(",");    
                }
                
                // The identity column is recognised by its field name alone, whatever its Java
                // type.
                if (field.getName().equals("identity")) {
                    buffer.append("identity INTEGER PRIMARY KEY AUTOINCREMENT");
                } else {
                    Class<?> type = field.getType();
                    String originName = field.getName();
                    String columnName = toColumnName(originName);
                    buffer.append(columnName);
                    // int, long, boolean and Calendar all map to INTEGER, with Calendar stored as
                    // the epoch milliseconds written by toContentValues.
                    if (type.equals(int.class) || type.equals(long.class)) {
                        buffer.append(" INTEGER");
                    } else if (type.equals(boolean.class)) {
                        buffer.append(" INTEGER");
                    } else if (type.equals(Calendar.class)) {
                        buffer.append(" INTEGER");
                    } else if (type.equals(String.class)) {
                        buffer.append(" TEXT");
                    } else if (type.equals(float.class)) {
                        buffer.append(" REAL");
                    } else {
                        assert false;
                    }
                }
            }
        }
        return buffer.append(");").toString();
   }

}
