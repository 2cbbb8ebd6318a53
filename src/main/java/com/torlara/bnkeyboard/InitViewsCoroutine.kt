/*
 * Sets up the keyboard's input view once: popup content, the vibrator and audio services, click
 * listeners on six toolbar buttons and the night-mode switch, and then a one-time word import.
 * Each button gets its own ToolbarClickListener whose kind number picks the action. Every listener
 * holds this object and reaches the keyboard through its public property. The import is skipped
 * whenever the saved version is already current.
 */
package com.torlara.bnkeyboard

import android.content.Context
import app.keyboard.addDataToDatabase
import android.media.AudioManager
import android.os.Vibrator
import android.widget.ImageButton
import android.widget.Switch
import app.color.ThemeRegistry
import app.keyboard.AppContainer

// Wires the suggestion/toolbar clicks and the night-mode switch, and imports the words on a database version bump.
internal class InitViewsCoroutine(val keyboard: SmartKeyboard) {
    suspend fun invokeSuspend() {
        // The key popups get their content first.
        keyboard.setupPopupWindows()
        // Both services are fetched once here and kept in keyboard fields.
        keyboard.mVibrator = keyboard.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        keyboard.mAudioManager = keyboard.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Kinds 0 to 5 match the branches of ToolbarClickListener.onClick: 0 toggles the extra
        // suggestions, 1 opens the settings group, 2 to 4 are clipboard, navigation and mic, and 5
        // falls to its else branch.
        AppContainer.keyboardInputView().findViewById<ImageButton>(R.id.btn_kb_suggestions_more).setOnClickListener(ToolbarClickListener(0, this))
        AppContainer.keyboardInputView().findViewById<ImageButton>(R.id.btn_kb_suggestions_wipe).setOnClickListener(ToolbarClickListener(1, this))
        AppContainer.keyboardInputView().findViewById<Switch>(R.id.swt_night_mode).setOnCheckedChangeListener(NightModeListener(this))
        AppContainer.keyboardInputView().findViewById<ImageButton>(R.id.btn_clipboard).setOnClickListener(ToolbarClickListener(2, this))
        AppContainer.keyboardInputView().findViewById<ImageButton>(R.id.btn_navigation).setOnClickListener(ToolbarClickListener(3, this))
        AppContainer.keyboardInputView().findViewById<ImageButton>(R.id.btn_kb_voice_mic).setOnClickListener(ToolbarClickListener(4, this))
        AppContainer.keyboardInputView().findViewById<ImageButton>(R.id.btn_settings).setOnClickListener(ToolbarClickListener(5, this))

        // A stored db_version below 21 (or none) triggers the import; the version is saved after
        // importing.
        if (AppContainer.getDataManager().cachePrefs.getInt("db_version", 0) < 21) {
            // The current theme id is written through the data manager as part of the same
            // first-run step.
            AppContainer.getDataManager().setThemeId(ThemeRegistry.currentTheme)
            addDataToDatabase(keyboard.database, keyboard.assets)
            // Saving 21 only after the import makes the check above false on later runs; if the
            // import throws, nothing is saved and it runs again next time.
            AppContainer.getDataManager().cachePrefs.edit().putInt("db_version", 21).apply()
        }
    }
}

