/*
 * Builds the SQLite schema at version 1 from the classes in entityClasses, one table each through
 * EntityMapper. A version downgrade drops and recreates every table, losing stored rows, while a
 * higher new version leaves the tables as they are.
 */
package com.brinotro.fontmaster.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String LOG_TAG = DatabaseHelper.class.getSimpleName();
    
    /**
     * Empty until assigned; it must hold the entity classes before the database is first created,
     * or onCreate makes no tables.
     */
    public static Class[] entityClasses = new Class[] {};

    public DatabaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            for (Class entity : entityClasses) {
                db.execSQL(EntityMapper.getCreateTableSql(entity));
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Create Database Failed! ", e);
            // Rethrowing makes the open fail; endTransaction then rolls back every table created
            // so far.
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(LOG_TAG, "onUpgrade Database! ");
        if (oldVersion == newVersion) {
            return;
        }
        if (oldVersion > newVersion) {
            dropAllTables(db);
        }
    }
    
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAllTables(db);
    }

    /**
     * Drops and recreates the tables of all entity classes.
     */
    private static void dropAllTables(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            for (Class entity : entityClasses) {
                db.execSQL("DROP TABLE IF EXISTS " + EntityMapper.getTableName(entity));
                db.execSQL(EntityMapper.getCreateTableSql(entity));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Errors are only logged; since setTransactionSuccessful was not reached,
            // endTransaction rolls back and the old tables remain.
            Log.e(LOG_TAG, "onDowngrade Database Failed! ", e);
        } finally {
            db.endTransaction();
        }
    }
}
