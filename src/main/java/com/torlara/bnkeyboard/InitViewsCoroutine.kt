package com.torlara.bnkeyboard

import android.content.Context
import android.media.AudioManager
import android.os.Vibrator
import android.widget.ImageButton
import android.widget.Switch
import app.color.ThemeRegistry
import app.keyboard.AppContext
import app.keyboard.core.ViewIds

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

        // A stored db_version below 21 (or none) triggers one import; the version is saved before
        // importing.
        if (AppContext.settings.appPrefs.getInt("db_version", 0) < 21) {
            AppContext.settings.appPrefs.edit().putInt("db_version", 21).apply()
            // The current theme is persisted alongside the import.
            AppContext.settings.saveThemeId(ThemeRegistry.currentTheme)
            keyboard.database.importWords(keyboard.assets)
        }
    }
}
