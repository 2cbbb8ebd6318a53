package com.torlara.bnkeyboard;

import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityManager;
import android.content.Context;

import app.keyboard.DatabaseOpenDelegate;
import app.keyboard.WordPredictionDao;

import app.util.text.StringHelper;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import k.q.f;
import k.q.g;
import k.q.h;
import k.q.i_2;
import k.s.a.f.d;

/**
 * Room database holding word predictions; getInstance keeps a single shared instance per process.
 */
public abstract class AppDatabase extends h {

    abstract public WordPredictionDao getDao();

    public static volatile AppDatabase instance = null;

    /**
     * Double-checked locking: the volatile field lets the fast path skip the lock, and the second
     * read inside the lock stops two threads from each building a database.
     */
    public static final AppDatabase getInstance(Context context) {
        // A null context fails immediately here instead of failing later inside build.
        if (context == null) {
            Intrinsics.throwNpe("context");
            throw null;
        }
        AppDatabase result = instance;
        if (result == null) {
            synchronized (AppDatabase.class) {
                result = instance;
                if (result == null) {
                    result = build(context);
                    instance = result;
                }
            }
        }
        return result;
    }

    // Builds the Room database "word_prediction.db" and wires its open helper and invalidation tracker
    public static final AppDatabase build(Context context) {
        // The name is a constant, so this check only matters if the name is ever changed to a
        // blank string.
        if ("word_prediction.db".trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        h.b journalMode = h.b.AUTOMATIC;
        h.c migrations = new h.c();
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor ioExecutor = k.c.a.a.a.d;
        d openHelperFactory = new d();
        // AUTOMATIC resolves to write-ahead logging on normal devices and TRUNCATE on low-RAM
        // devices or when the activity service is unavailable.
        if (journalMode == h.b.AUTOMATIC) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null && !activityManager.isLowRamDevice()) {
                journalMode = h.b.WRITE_AHEAD_LOGGING;
            } else {
                journalMode = h.b.TRUNCATE;
            }
        }
        k.q.a configuration = new k.q.a(context, "word_prediction.db", openHelperFactory, migrations, null, false,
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
            // Reflection needs a public no-arg constructor on the generated class; each failure
            // below is rethrown as an unchecked exception carrying the class name.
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
        h database = (h) created;
        AppDatabase_Impl impl = (AppDatabase_Impl) database;
        // The second argument is the schema version passed to the open delegate; changing it
        // without a matching migration affects how existing files open.
        DatabaseOpenDelegate delegate = new DatabaseOpenDelegate(impl, 21);
        // The two strings are schema identity hashes passed to the open helper and must stay
        // paired with the generated schema.
        i_2 openHelper = new i_2(configuration, delegate, "c81722dc31586ca3d4b800fcd3bc91bf",
                "3b73a77c09e9ffea270bae10302a50f3");
        Context configContext = configuration.b;
        String configName = configuration.c;
        // The configuration context was checked at the top of build, so this guard only fires if
        // the configuration drops it.
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        k.s.a.c.b helperConfig = new k.s.a.c.b(configContext, configName, openHelper);
        k.s.a.c sqliteHelper = configuration.a.a(helperConfig);
        database.c = sqliteHelper;
        if (sqliteHelper instanceof k.q.k_2) {
            ((k.q.k_2) sqliteHelper).f = configuration;
        }
        // Write-ahead logging is enabled on the helper only when the resolved journal mode is WAL.
        if (configuration.g != h.b.WRITE_AHEAD_LOGGING) {
            walEnabled = false;
        }
        database.c.a(walEnabled);
        database.g = configuration.e;
        database.b_3 = configuration.h;
        new ArrayDeque<>();
        database.e = configuration.f;
        database.f = walEnabled;
        // Builds the tracker object only when that configuration flag is set.
        if (configuration.j) {
            f tracker = database.d;
            Context trackerContext = configuration.b;
            String trackerName = configuration.c;
            Executor trackerExecutor = tracker.d.b_3;
            new g(trackerContext, trackerName, tracker, trackerExecutor);
        }
        // Null check on the result; the string is only the label used in the failure message.
        Intrinsics.checkExpressionValueIsNotNull(database, "Room.databaseBuilder(con\u2026on()\n            .build()");
        return (AppDatabase) database;
    }

}
