/*
 * Static insert, first-row query and update over FontMaster.database, with EntityMapper converting
 * between entity fields and table rows. Rows are tied to entities through identity: insert sets it
 * from the new row id, and update matches on it and, when a row changed, evicts the entity from
 * ObjectCache.
 */
package com.brinotro.fontmaster.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.db.EntityMapper;
import com.brinotro.fontmaster.entity.AbstractEntity;
import com.brinotro.fontmaster.entity.cache.ObjectCache;

/**
 * Entity DAO
 */
public class EntityDao {

    /**
     * identity is never written by toContentValues, so SQLite assigns it; insertOrThrow throws on
     * failure instead of returning -1.
     */
    public static long insert(AbstractEntity entity) {
        ContentValues contentValues = new ContentValues();
        EntityMapper.toContentValues(entity, contentValues);
        entity.identity = FontMaster.database.insertOrThrow(EntityMapper.getTableName(entity.getClass()),
                null, contentValues);
        return entity.identity;
    }
    
    /**
     * Returns only the first matching row as a new instance of cls, or null when nothing matches;
     * cls needs a public no-argument constructor.
     */
    public static Object query(Class cls, String selection, String[] selectionArgs) {
        Cursor c = FontMaster.database.query(EntityMapper.getTableName(cls)
                , EntityMapper.getColumnNames(cls), selection, selectionArgs, null, null, null);
        Object result = null;
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                try {
                    // If newInstance throws, the error is logged below and result stays null.
                    result = cls.newInstance();
                    EntityMapper.fillFromCursor(result, c);
                } catch (Exception e) {
                   Log.e(EntityDao.class.getSimpleName(), e.getLocalizedMessage(), e);
                }
            }
        }
        c.close();
        return result;
    }

    public static int update(AbstractEntity entity) {
        ContentValues contentValues = new ContentValues();
        EntityMapper.toContentValues(entity, contentValues);
        int result = FontMaster.database.update(EntityMapper.getTableName(entity.getClass()), contentValues,
                "identity=?", new String[] { String.valueOf(entity.identity) });
        if (result > 0) {
            ObjectCache.getInstance().remove(entity.getClass(), entity.key());
        }
        return result;
    }

}
