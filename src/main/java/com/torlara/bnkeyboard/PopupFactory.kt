package com.torlara.bnkeyboard

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.View
import android.widget.PopupWindow

// Creates one of the keyboard's popup windows, chosen by index.
class PopupFactory(val index: Int, val keyboard: SmartKeyboard) : () -> PopupWindow {
    /**
     * Each call builds a new PopupWindow around the chosen view, sized to wrap its content;
     * callers that need one shared window must keep the result.
     */
    override fun invoke(): PopupWindow {


        // Any index outside 0..4 throws NullPointerException, not IllegalArgumentException.
        return when (index) {
            0 -> PopupWindow(keyboard.suggestionsView(), WRAP_CONTENT, WRAP_CONTENT)
            1 -> PopupWindow(SmartKeyboard.menuPopupViewOf(keyboard), WRAP_CONTENT, WRAP_CONTENT)
            2 -> PopupWindow(SmartKeyboard.popupViewOf(keyboard), WRAP_CONTENT, WRAP_CONTENT)
            3 -> PopupWindow(SmartKeyboard.panelPopupViewOf(keyboard), WRAP_CONTENT, WRAP_CONTENT)
            4 -> PopupWindow(SmartKeyboard.voiceLangViewOf(keyboard), WRAP_CONTENT, WRAP_CONTENT)

            else -> throw NullPointerException()
        }
    }

}

// SmartKeyboard's popup contents under the names used here (the others are beside TextViewArrayProvider)
private fun SmartKeyboard.suggestionsView(): View = layoutMoreWords
private fun SmartKeyboard.Companion.menuPopupViewOf(keyboard: SmartKeyboard): View = keyboard.popLayoutMenu
private fun SmartKeyboard.Companion.panelPopupViewOf(keyboard: SmartKeyboard): View = keyboard.popTooltipView
