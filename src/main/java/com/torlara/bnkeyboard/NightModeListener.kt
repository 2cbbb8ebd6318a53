package com.torlara.bnkeyboard

import android.content.Context
import android.widget.CompoundButton
import app.keyboard.AppContainer
import app.color.ThemeRegistry
import app.color.ThemeResources
import app.keyboard.KbLanguageRegistry as KeyboardData

// Night-mode toggle listener that switches the active theme.
internal class NightModeListener(private val owner: InitViewsCoroutine) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val keyboard = owner.keyboard
        // The flag drops during the update so switch changes caused by reloading the theme don't
        // re-enter.
        if (keyboard.nightModeListening) {
            keyboard.nightModeListening = false
            if (isChecked) {
                // The previous theme is stored only when leaving a non-dark theme, so repeated
                // checks keep it.
                if (ThemeRegistry.currentTheme != 2) {
                    AppContext.settings.prefs.edit().putInt("theme_id_before_dark", ThemeRegistry.currentTheme).apply()
                    ThemeRegistry.currentTheme = 2
                }
            } else {
                // Unchecking restores the stored theme, or 1 if none was saved.
                ThemeRegistry.currentTheme = AppContext.settings.prefs.getInt("theme_id_before_dark", 1)
                AppContext.settings.saveThemeId(ThemeRegistry.currentTheme)
            }
            AppContext.settings.saveThemeId(ThemeRegistry.currentTheme)
            // Theme is applied, then the layout reloaded, before the listener is re-armed.
            AppContext.themeManager.applyTo(keyboard)
            keyboard.loadLayout(KeyboardData.currentKeyboardId)
            keyboard.refreshKeyboardTheme()
            keyboard.nightModeListening = true
        }
    }
}

// The theme and SmartKeyboard's members under the names used here
private val AppContext.themeManager: ThemeResources get() = AppContainer.getTheme()
private fun ThemeResources.applyTo(context: Context) = loadTheme(context)
private fun SmartKeyboard.loadLayout(layout: Int) = setKeyboardLayout(layout)
private fun SmartKeyboard.refreshKeyboardTheme() = updateBackground()
