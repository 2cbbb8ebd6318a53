package com.torlara.bnkeyboard

import android.view.View
import app.keyboard.KeyboardDimens
import app.keyboard.KeyboardDimens as AppConfig

// Click listener for the dynamic content panel; `kind` selects the action.
class ButtonClickListener(
    private val kind: Int,
    private val keyboard: SmartKeyboard
) : View.OnClickListener {
    /**
     * Kind 0 only collapses the dynamic panel; any other kind closes it through the keyboard.
     */
    override fun onClick(view: View) {
        if (kind == 0) {
            AppConfig.collapse(keyboard.kbDynamicContentFit)
        } else {
            keyboard.closeDynamicContent()
        }
    }
}

// KeyboardDimens' and SmartKeyboard's members under the names used here
private fun KeyboardDimens.collapse(view: View) = hideWithAnimation(view)
private fun SmartKeyboard.closeDynamicContent() = showMoreSuggestions(false)
