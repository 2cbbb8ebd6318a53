package app.keyboard

import android.content.Intent
import android.content.res.AssetManager
import android.provider.Settings
import app.color.ThemeRegistry
import com.torlara.bnkeyboard.ActivityHome
import com.torlara.bnkeyboard.AppDatabase
import com.torlara.bnkeyboard.ActivitySetup
import com.torlara.bnkeyboard.ActivitySplash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun initSplash(splash: ActivitySplash, startTime: Long) {
    // Check and add data to database if needed
    val dataManager = AppContainer.getDataManager()
    // The version is saved after seeding, so seeding reruns until done, and not while db_version stays at
    // 21 or higher.
    if (dataManager.cachePrefs.getInt("db_version", 0) < 21) {
        AppContainer.getDataManager().cacheThemeAssets(ThemeRegistry.currentTheme)

        val appDatabase = splash.appDatabase.value as AppDatabase
        val assetManager = splash.assets

        // Seeding from assets runs on the IO dispatcher, not on the caller's thread.
        withContext(Dispatchers.IO) {
            addDataToDatabase(appDatabase, assetManager)
        }
        AppContainer.getDataManager().cachePrefs.edit().putInt("db_version", 21).apply()
    }

    val currentTime = System.currentTimeMillis()
    val startDelay = startTime + 1000 // 1000ms = 1 second

    // If the launch began under 1000 ms ago, this waits a fixed 800 ms rather than the remaining
    // time.
    if (currentTime < startDelay) {
        delay(800)
    }

    var defaultInputMethod = Settings.Secure.getString(
        splash.contentResolver,
        "default_input_method"
    )

    // With a slash, the package part before it must equal this package, ignoring case. Without
    // one, a substring match is used.
    if (defaultInputMethod.contains("/")) {
        val appId = defaultInputMethod.substring(0, defaultInputMethod.indexOf("/"))
        splash.splashDone = splash.packageName.equals(appId, true)
    } else {
        splash.splashDone = defaultInputMethod.contains(splash.packageName)
    }

    // Home opens when this keyboard is the default input method, Setup otherwise.
    val intent = if (splash.splashDone) {
        Intent(splash, ActivityHome::class.java)
    } else {
        Intent(splash, ActivitySetup::class.java)
    }

    splash.startActivity(intent)
    splash.finish()
}

/**
 * ActivitySplash.initStartup's launch: initSplash runs on the main thread, its seeding on IO.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun startSplash(splash: ActivitySplash, startTime: Long): Job =
    GlobalScope.launch(Dispatchers.Main) { initSplash(splash, startTime) }

/**
 * Seeds tbl_word_bn and tbl_word_en from assets (lines word_frequency); the body is the
 * suspend lambda AddDataToDatabaseCoroutine, run on the IO dispatcher.
 */
@Suppress("UNCHECKED_CAST")
suspend fun addDataToDatabase(database: AppDatabase, assets: AssetManager): Any =
    withContext(Dispatchers.IO, AddDataToDatabaseCoroutine(database, assets, null) as suspend CoroutineScope.() -> Any)
