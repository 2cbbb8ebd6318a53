/*
 * Wraps one of five content views held by SmartKeyboard in a new PopupWindow sized to wrap its
 * content. Each invoke builds a fresh window and reads the keyboard's property at call time.
 */
package com.torlara.bnkeyboard

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow

// Creates one of the keyboard's popup windows, chosen by index.
class PopupFactory(val index: Int, val keyboard: SmartKeyboard) : () -> PopupWindow {
    override fun invoke(): PopupWindow {


        // Indexes outside 0 to 4 throw NullPointerException.
        return when (index) {
            0 -> PopupWindow(keyboard.layoutMoreWords, WRAP_CONTENT, WRAP_CONTENT)
            1 -> PopupWindow(keyboard.popLayoutMenu, WRAP_CONTENT, WRAP_CONTENT)
            2 -> PopupWindow(keyboard.popLayoutFull, WRAP_CONTENT, WRAP_CONTENT)
            3 -> PopupWindow(keyboard.popTooltipView, WRAP_CONTENT, WRAP_CONTENT)
            4 -> PopupWindow(keyboard.voiceLangPopupView, WRAP_CONTENT, WRAP_CONTENT)

            else -> throw NullPointerException()
        }
    }

}

