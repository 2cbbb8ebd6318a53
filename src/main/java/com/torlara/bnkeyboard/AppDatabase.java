/*
 * Gives the app one shared Room database for word prediction, created on the first getInstance
 * call. getInstance guards creation with double-checked locking on the volatile instance field and
 * calls build. build resolves a journal mode from the device's RAM class, instantiates the
 * generated AppDatabase_Impl by reflection, and hands it an SQLite open helper wired to
 * AppDatabaseCallback. It then runs Room's init. Callers reach the word tables through getDao.
 */
package com.torlara.bnkeyboard;

import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityManager;
import android.content.Context;

import app.keyboard.AppDatabaseCallback;
import app.keyboard.WordDao;

import app.util.text.StringHelper;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Implemented by AppDatabase_Impl, which creates the DAO lazily on the first call.
     */
    abstract public WordDao getDao();

    /**
     * Volatile so a thread that sees a non-null value also sees the database that was fully built
     * under the lock in getInstance.
     */
    public static volatile AppDatabase instance = null;

    public static final AppDatabase getInstance(Context context) {
        if (context == null) {
            Intrinsics.throwNpe("context");
            throw null;
        }
        // Reads the volatile field once into a local, so the fast path costs a single read when
        // the database already exists.
        AppDatabase result = instance;
        if (result == null) {
            synchronized (AppDatabase.class) {
                // Checked again under the class lock, so two threads that both saw null on the
                // fast path do not each build a database.
                result = instance;
                if (result == null) {
                    // If build throws, instance stays null and the next getInstance call tries
                    // again.
                    result = build(context);
                    instance = result;
                }
            }
        }
        return result;
    }

    // Builds the Room database "word_prediction.db" and wires its open helper and invalidation tracker
    public static final AppDatabase build(Context context) {
        if ("word_prediction.db".trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.AUTOMATIC;
        RoomDatabase.MigrationContainer migrations = new RoomDatabase.MigrationContainer();
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        // The IO thread executor is passed in both executor slots of the configuration below, so
        // one pool serves both roles.
        Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
        // This is always true here, because journalMode starts as AUTOMATIC. A device not flagged
        // as low-RAM gets WRITE_AHEAD_LOGGING, while a low-RAM device, or a null ActivityManager,
        // gets TRUNCATE.
        if (journalMode == RoomDatabase.JournalMode.AUTOMATIC) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null && !activityManager.isLowRamDevice()) {
                journalMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
            } else {
                journalMode = RoomDatabase.JournalMode.TRUNCATE;
            }
        }
        DatabaseConfiguration configuration = new DatabaseConfiguration(context, "word_prediction.db", openHelperFactory, migrations, null, false,
                journalMode, ioExecutor, ioExecutor, false, false, true, null, null, null);
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        boolean emptyPackage = packageName.isEmpty();
        boolean walEnabled = true;
        // Derives the generated class name from the nested path with dots replaced, for example
        // AppDatabase becomes com.torlara.bnkeyboard.AppDatabase_Impl.
        String implName = (!emptyPackage ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object created;
        try {
            // Reflection needs AppDatabase_Impl to have a public no-argument constructor. Each of
            // the three failure kinds is rethrown as a RuntimeException naming the class.
            created = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException e) {
            String message = StringHelper.newBuilder("cannot find implementation for ")
                    .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName)
                    .append(" does not exist").toString();
            throw new RuntimeException(message);
        } catch (IllegalAccessException e) {
            String message = StringHelper.newBuilder("Cannot access the constructor")
                    .append(AppDatabase.class.getCanonicalName()).toString();
            throw new RuntimeException(message);
        } catch (InstantiationException e) {
            String message = StringHelper.newBuilder("Failed to create an instance of ")
                    .append(AppDatabase.class.getCanonicalName()).toString();
            throw new RuntimeException(message);
        }
        RoomDatabase database = (RoomDatabase) created;
        // Cast to the concrete type so the openHelper field can be filled before init.
        AppDatabase_Impl impl = (AppDatabase_Impl) database;
        AppDatabaseCallback delegate = new AppDatabaseCallback(impl, 21);
        // The two strings are the schema identity hashes that Room's open helper compares with the
        // ones stored in the database file when it opens.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, delegate, "c81722dc31586ca3d4b800fcd3bc91bf",
                "3b73a77c09e9ffea270bae10302a50f3");
        Context configContext = configuration.context;
        String configName = configuration.name;
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // RoomOpenHelper is the callback of the framework helper, so creating, upgrading and
        // opening the file go through it and the delegate.
        SupportSQLiteOpenHelper.Configuration helperConfig = new SupportSQLiteOpenHelper.Configuration(configContext, configName, openHelper, false, false);
        SupportSQLiteOpenHelper sqliteHelper = configuration.sqliteOpenHelperFactory.create(helperConfig);
        // This must happen before init below; otherwise createOpenHelper would still return null.
        impl.openHelper = sqliteHelper;
        // init() takes the open helper from AppDatabase_Impl.createOpenHelper and sets the rest of
        // the database up from the configuration: callbacks, executors, invalidation.
        database.init(configuration);
        // Example: on a low-RAM device journalMode is TRUNCATE, so write-ahead logging is switched
        // off on the helper.
        if (configuration.journalMode != RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING) {
            walEnabled = false;
        }
        database.getOpenHelper().setWriteAheadLoggingEnabled(walEnabled);
        new ArrayDeque<>();
        Intrinsics.checkExpressionValueIsNotNull(database, "Room.databaseBuilder(con\u2026on()\n            .build()");
        return (AppDatabase) database;
    }

}
