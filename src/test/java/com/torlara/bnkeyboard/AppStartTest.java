/*
 * Checks the first start of the app from end to end. Each test first clears what an earlier test
 * left behind. It then starts the splash screen through startApp with a chosen default keyboard
 * and asserts which activity opens next. The first-start test also checks the preferences and the
 * seeded word tables, counting rows through count.
 */
package com.torlara.bnkeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import app.color.ThemeRegistry;
import app.keyboard.AppContainer;
import app.keyboard.DataManager;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A1: the app started from its launcher activity, as AppStart does it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static final String OURS = "com.torlara.bnkeyboard/.SmartKeyboard";
    static final String OTHER = "com.android.inputmethod.latin/.LatinIME";

    /** A fresh install: no stored state (the app's statics outlive a test, a process would not). */
    @Before
    public void freshInstall() {
        // Drops the database instance that an earlier test kept in the static field.
        AppDatabase.instance = null;
        // commit writes at once, so the keys are gone before the splash activity reads them.
        AppContainer.getDataManager().getPrefs().edit().remove("is_first_run").remove("next_banner_to_show").commit();
        AppContainer.getDataManager().getCachePrefs().edit().remove("db_version").commit();
    }

    /** The host: ActivitySplash started, main looper and IO work run until the next activity starts. */
    static Intent startApp(String defaultIme) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The default input method decides the route: this keyboard leads to ActivityHome and
        // another one to ActivitySetup.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, defaultIme);
        Robolectric.buildActivity(ActivitySplash.class).setup();
        Intent next = null;
        // Up to 300 rounds of 100 ms of looper time, sleeping 20 ms of real time between rounds so
        // database work on other threads can finish.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(20);
        }
        assertNotNull("no activity started", next);
        return next;
    }

    static int count(String table) {
        Cursor c = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("SELECT COUNT(*) FROM " + table);
        // COUNT(*) yields one row with one column, read through moveToFirst and getInt(0).
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void firstStartSetsUpSeedsWordsAndOpensSetup() throws Exception {
        Intent next = startApp(OTHER);
        assertEquals(ActivitySetup.class.getName(), next.getComponent().getClassName());
        DataManager dm = AppContainer.getDataManager();
        assertNotNull(AppContainer.getTheme());
        assertNotNull(AppContainer.keyboardInputView());
        assertEquals(ThemeRegistry.currentTheme, dm.getPrefs().getInt("sPref_theme_id", -1));
        assertFalse(dm.getPrefs().getBoolean("is_first_run", true));
        // After the first run the next banner time must lie in the future.
        assertTrue(dm.getPrefs().getLong("next_banner_to_show", 0) > System.currentTimeMillis());
        // db_version 21 and the row counts 48 and 50 show that seeding has completed by the time
        // the next activity is started.
        assertEquals(21, dm.getCachePrefs().getInt("db_version", 0));
        assertEquals(48, count("tbl_word_bn"));
        assertEquals(50, count("tbl_word_en"));
        Cursor c = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase()
                .query("SELECT wWord FROM tbl_word_bn WHERE wWord LIKE ? ORDER BY wFrequency DESC", new Object[] {"আম%"});
        assertTrue(c.moveToFirst());
        assertEquals("আমি", c.getString(0));
        c.close();
    }

    @Test
    public void defaultKeyboardOpensHome() throws Exception {
        // With this keyboard as the default, the splash screen skips setup and opens ActivityHome.
        assertEquals(ActivityHome.class.getName(), startApp(OURS).getComponent().getClassName());
    }
}
