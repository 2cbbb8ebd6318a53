package com.torlara.bnkeyboard

import android.view.ViewGroup
import app.keyboard.AppContainer

/**
 * Looks up one of the two dynamic content containers in the keyboard input view, chosen by index.
 */
class DynamicContentFinder(val index: Int) : () -> ViewGroup {

    companion object {
        val FIT_CONTENT = DynamicContentFinder(0)
        val FULL_CONTENT = DynamicContentFinder(1)
    }

    /**
     * The lookup runs on every call, so it follows whatever view AppContainer.keyboardInputView()
     * returns at that moment.
     */
    override fun invoke(): ViewGroup {
        // Indexes other than 0 and 1 throw NullPointerException.
        return when (index) {
            0 -> AppContainer.keyboardInputView().findViewById(R.id.dynamic_content_fit)
            1 -> AppContainer.keyboardInputView().findViewById(R.id.dynamic_content_full)
            else -> throw NullPointerException()
        }
    }

}
