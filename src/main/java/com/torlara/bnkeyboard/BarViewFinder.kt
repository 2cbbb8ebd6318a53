/*
 * Maps an index of 0, 1 or 2 to a bar view looked up by id in the keyboard input view, fetched
 * anew on each call.
 */
package com.torlara.bnkeyboard

import android.view.View
import app.keyboard.AppContainer

class BarViewFinder(val index: Int) : () -> View {

    companion object {
        val SUGGESTIONS_FIXED = BarViewFinder(0)
        val SETTINGS_GROUP = BarViewFinder(1)
        val TOP_BAR = BarViewFinder(2)
    }

    /**
     * Indexes outside 0 to 2 throw NullPointerException.
     */
    override fun invoke(): View {
        return when (index) {
            0 -> AppContainer.keyboardInputView().findViewById(R.id.view_suggestions_fixed)
            1 -> AppContainer.keyboardInputView().findViewById(R.id.group_of_settings)
            2 -> AppContainer.keyboardInputView().findViewById(R.id.kb_top_bar)
            else -> throw NullPointerException()
        }
    }

}
