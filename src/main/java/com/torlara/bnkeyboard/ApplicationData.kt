/*
 * Runs once per process start. It configures and initialises the Facebook Audience Network SDK,
 * records start and end nanoTime stamps on AppContainer around this work, and fills the
 * companion's lateinit singletons. Those singletons can be read anywhere but can only be set here.
 * It then restores the saved theme id, falling back to ThemeRegistry.currentTheme when none is
 * stored.
 */
package com.torlara.bnkeyboard

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import app.color.ThemeRegistry
import app.color.ThemeResources
import app.keyboard.AppContainer
import app.keyboard.DataManager
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds

class ApplicationData : Application() {
    override fun onCreate() {
        AdSettings.setMultiprocessSupportMode(AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_OFF)
        AudienceNetworkAds.initialize(this)

        AppContainer.appStartTime = System.nanoTime();
        // The companion fields are assigned before super.onCreate and before anything reads them,
        // so later code can use them without a null check.
        appContext = applicationContext
        dataManager = DataManager(applicationContext)
        themeResources = ThemeResources(applicationContext)
        layoutInflater = applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        super.onCreate()
        AppContainer.getDataManager().setThemeId(AppContainer.getDataManager().prefs.getInt("sPref_theme_id", ThemeRegistry.currentTheme))
        Log.e("Rovan01------", " " + AppContainer.keyboardInputView().width)
        AppContainer.appCreatedTime = System.nanoTime()
    }

    companion object {
        lateinit var dataManager: DataManager private set
        lateinit var themeResources: ThemeResources private set
        lateinit var layoutInflater: LayoutInflater private set
        lateinit var appContext: Context private set
    }
}
