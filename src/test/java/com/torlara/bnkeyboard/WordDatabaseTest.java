/*
 * Checks when the word tables are seeded and what a malformed asset line does. Each test first
 * resets AppDatabase.instance, so no earlier test's object is reused. seed runs the suspending
 * addDataToDatabase to completion with runBlocking on the calling thread. The first test expects
 * an app start to leave both tables empty once db_version is 21. The second test seeds from the
 * app's assets, then from a one-file APK with a bad line, and expects an exception with the row
 * counts unchanged.
 */
package com.torlara.bnkeyboard;

import static org.junit.Assert.*;

import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import app.keyboard.AppContainer;
import app.keyboard.SplashInitTaskKt;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The seeding rules: once per db_version, and what a malformed word line does. */
@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {
    @Before
    public void freshDatabase() {
        AppDatabase.instance = null;
    }

    @Test
    public void noReseedOnceVersionIs21() throws Exception {
        // The cache preference is written before the app starts, so the start sees version 21 and
        // skips seeding.
        AppContainer.getDataManager().getCachePrefs().edit().putInt("db_version", 21).commit();
        AppStartTest.startApp(AppStartTest.OTHER);
        assertEquals(0, AppStartTest.count("tbl_word_bn"));
        assertEquals(0, AppStartTest.count("tbl_word_en"));
    }

    /** A line without "_<int>" throws before its table is cleared, so the table keeps its rows. */
    @Test
    public void malformedLineThrowsAndLeavesTheTable() throws Exception {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // A first seed from the app's own assets fills both tables with the counts asserted at the
        // end.
        seed(db, RuntimeEnvironment.getApplication().getAssets());
        File apk = File.createTempFile("words", ".apk");
        // A temporary APK holding only the bn word file at its asset path.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/encryptedData/mDataBn.txt"));
            // The first line carries the _<int> suffix and the second has none, so parsing the
            // second line indexes past its parts.
            zip.write("ভালো_5\nশব্দ\n".getBytes("UTF-8"));
        }
        // An AssetManager over that APK alone, so the seed reads the bad file.
        AssetManager bad = new AssetManager();
        bad.setApkAssets(new ApkAssets[] {ApkAssets.loadFromPath(apk.getPath())}, false);
        assertThrows(IndexOutOfBoundsException.class, () -> seed(db, bad));
        // The counts match the first seed, so neither table was cleared.
        assertEquals(48, AppStartTest.count("tbl_word_bn"));
        assertEquals(50, AppStartTest.count("tbl_word_en"));
    }

    static Object seed(AppDatabase db, AssetManager assets) throws InterruptedException {
        // runBlocking hands the lambda the continuation done, which the suspend function needs
        // when called from Java; seed returns the lambda's result.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> SplashInitTaskKt.addDataToDatabase(db, assets, done));
    }
}
