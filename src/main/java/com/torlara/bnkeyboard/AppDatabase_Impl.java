/*
 * Concrete Room database behind AppDatabase. It returns the open helper that AppDatabase.build
 * prepared, tracks changes to three word tables, creates the WordDao lazily and can empty all
 * tables at once. Static accessors let code outside the class reach the inherited callback list
 * and database field, and start the invalidation tracker.
 */
package com.torlara.bnkeyboard;

import app.keyboard.WordDao;
import app.keyboard.WordDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import java.util.List;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile for the double-checked creation in getDao, so one WordDao_Impl is shared by all
     * callers.
     */
    public volatile WordDao _dao;

    // The open helper AppDatabase.build makes from the configuration; init() asks for it below.
    public SupportSQLiteOpenHelper openHelper;

    // Static accessors for the callback list and the open database
    public static List getCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Returns its argument, so a caller can store and use the database in one expression.
     */
    public static SupportSQLiteDatabase setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
        return database;
    }

    // Lets the open delegate hand the opened database to the invalidation tracker
    public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    /**
     * Returns the same list as getCallbacks.
     */
    public static List getCallbackList(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public WordDao getDao() {
        if (_dao != null) {
            return _dao;
        } else {
            synchronized(this) {
                if(_dao == null) {
                    _dao = new WordDao_Impl(this);
                }
                return _dao;
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return openHelper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The shadow-table and view maps are empty, so only these three table names are observed
        // for changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<>(0),
                "tbl_word_en", "tbl_word_bn", "tbl_word_user");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread before any SQL runs.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction. If any execSQL throws,
            // setTransactionSuccessful is skipped and endTransaction in finally rolls every delete
            // back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `tbl_word_en`");
            db.execSQL("DELETE FROM `tbl_word_bn`");
            db.execSQL("DELETE FROM `tbl_word_user`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
