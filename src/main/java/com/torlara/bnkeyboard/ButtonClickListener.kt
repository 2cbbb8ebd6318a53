package com.torlara.bnkeyboard

import android.view.View
import app.keyboard.KeyboardDimens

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
            KeyboardDimens.hideWithAnimation(keyboard.kbDynamicContentFit)
        } else {
            keyboard.showMoreSuggestions(false)
        }
    }
}
