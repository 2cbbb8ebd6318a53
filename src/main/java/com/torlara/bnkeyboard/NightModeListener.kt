package com.torlara.bnkeyboard

import android.widget.CompoundButton
import app.color.ThemeRegistry
import app.keyboard.AppContext
import app.keyboard.KeyboardData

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
            keyboard.loadLayout(KeyboardData.defaultLayout)
            keyboard.refreshKeyboardTheme()
            keyboard.nightModeListening = true
        }
    }
}
