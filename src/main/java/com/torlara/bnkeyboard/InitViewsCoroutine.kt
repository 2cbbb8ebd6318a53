package com.torlara.bnkeyboard

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.view.View
import app.keyboard.DataManager
import app.keyboard.addDataToDatabase
import android.media.AudioManager
import android.os.Vibrator
import android.widget.ImageButton
import android.widget.Switch
import app.color.ThemeRegistry
import app.keyboard.AppContainer
import com.torlara.bnkeyboard.R.id as ViewIds

// Wires the suggestion/toolbar clicks and the night-mode switch, and imports the words on a database version bump.
internal class InitViewsCoroutine(val keyboard: SmartKeyboard) {
    suspend fun invokeSuspend() {
        // setupInputView runs first so layoutKB holds the views looked up below.
        keyboard.setupInputView()
        keyboard.vibrator = keyboard.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        keyboard.audioManager = keyboard.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Toolbar kinds 0 to 5 here must match the branches in ToolbarClickListener.
        AppContext.layoutKB.findViewById<ImageButton>(ViewIds.btn_kb_suggestions_more).setOnClickListener(ToolbarClickListener(0, this))
        AppContext.layoutKB.findViewById<ImageButton>(ViewIds.btn_kb_suggestions_wipe).setOnClickListener(ToolbarClickListener(1, this))
        AppContext.layoutKB.findViewById<Switch>(ViewIds.swt_night_mode).setOnCheckedChangeListener(NightModeListener(this))
        AppContext.layoutKB.findViewById<ImageButton>(ViewIds.btn_clipboard).setOnClickListener(ToolbarClickListener(2, this))
        AppContext.layoutKB.findViewById<ImageButton>(ViewIds.btn_navigation).setOnClickListener(ToolbarClickListener(3, this))
        AppContext.layoutKB.findViewById<ImageButton>(ViewIds.btn_kb_voice_mic).setOnClickListener(ToolbarClickListener(4, this))
        AppContext.layoutKB.findViewById<ImageButton>(ViewIds.btn_settings).setOnClickListener(ToolbarClickListener(5, this))

        // A stored db_version below 21 (or none) triggers the import; the version is saved after
        // importing.
        if (AppContext.settings.appPrefs.getInt("db_version", 0) < 21) {
            // The current theme is persisted alongside the import.
            AppContext.settings.saveThemeId(ThemeRegistry.currentTheme)
            keyboard.database.importWords(keyboard.assets)
            AppContext.settings.appPrefs.edit().putInt("db_version", 21).apply()
        }
    }
}

/**
 * The names this file, NightModeListener and ShowSuggestionsCoroutine use for AppContainer's
 * members: the keyboard's layout and the DataManager.
 */
internal object AppContext {
    val layoutKB: View get() = AppContainer.keyboardInputView()
    val settings: DataManager get() = AppContainer.getDataManager()
}

// DataManager's, SmartKeyboard's and the word database's members under the names used here
private val DataManager.appPrefs: SharedPreferences get() = cachePrefs
internal fun DataManager.saveThemeId(id: Int) = setThemeId(id)
private fun SmartKeyboard.setupInputView() = setupPopupWindows()
private var SmartKeyboard.vibrator: Vibrator
    get() = mVibrator
    set(value) { mVibrator = value }
private var SmartKeyboard.audioManager: AudioManager
    get() = mAudioManager
    set(value) { mAudioManager = value }
private suspend fun AppDatabase.importWords(assets: AssetManager) = addDataToDatabase(this, assets)
