/*
 * Switches between theme 2 and the theme saved before it when the night-mode switch flips, then
 * reloads the theme, the layout and the background. The keyboard's nightModeListening flag is
 * cleared for the whole change, so any checked-change fired while reloading is ignored.
 */
package com.torlara.bnkeyboard

import android.widget.CompoundButton
import app.keyboard.AppContainer
import app.color.ThemeRegistry
import app.keyboard.KbLanguageRegistry

// Night-mode toggle listener that switches the active theme.
internal class NightModeListener(private val owner: InitViewsCoroutine) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val keyboard = owner.keyboard
        // Calls that arrive while the flag is false do nothing.
        if (keyboard.nightModeListening) {
            keyboard.nightModeListening = false
            if (isChecked) {
                if (ThemeRegistry.currentTheme != 2) {
                    // A theme is saved only when it is not already 2, so turning the switch on
                    // twice keeps the real earlier theme.
                    AppContainer.getDataManager().prefs.edit().putInt("theme_id_before_dark", ThemeRegistry.currentTheme).apply()
                    ThemeRegistry.currentTheme = 2
                }
            } else {
                // Theme 1 is used when no earlier theme was saved.
                ThemeRegistry.currentTheme = AppContainer.getDataManager().prefs.getInt("theme_id_before_dark", 1)
                AppContainer.getDataManager().setThemeId(ThemeRegistry.currentTheme)
            }
            AppContainer.getDataManager().setThemeId(ThemeRegistry.currentTheme)
            AppContainer.getTheme().loadTheme(keyboard)
            keyboard.setKeyboardLayout(KbLanguageRegistry.currentKeyboardId)
            keyboard.updateBackground()
            // The flag is turned back on only after every reload step finishes.
            keyboard.nightModeListening = true
        }
    }
}

