/*
 * Dispatches toolbar taps by kind. Kind 0 toggles the extra suggestion panel, and 1 swaps the
 * fixed suggestions for the settings group. Kinds 2 to 4 call the keyboard's pre-message,
 * navigation and voice-input setup. Any other kind starts ActivityHomeLoading and shows the
 * permission hint.
 */
package com.torlara.bnkeyboard

import android.content.Intent
import android.util.Log
import android.view.View

// Suggestion-bar and toolbar button handlers keyed by `kind`.
internal class ToolbarClickListener(
    private val kind: Int,
    private val owner: InitViewsCoroutine
) : View.OnClickListener {
    override fun onClick(view: View) {
        val keyboard = owner.keyboard
        when (kind) {
            0 -> {
                val suggestionsBar = keyboard.kbDynamicContentFit
                // Passing true when the panel is hidden and false when it shows makes each tap
                // flip it.
                keyboard.showMoreSuggestions(suggestionsBar.visibility != View.VISIBLE)
            }
            1 -> {
                val moreLayer = keyboard.groupOfSettings
                moreLayer.visibility = View.VISIBLE
                val mainLayer = keyboard.groupOfFixedSuggestions
                mainLayer.visibility = View.GONE
                // The extra suggestion panel is collapsed as well as the fixed row being swapped
                // out.
                keyboard.showMoreSuggestions(false)
            }
            2 -> keyboard.setupPreMessages()
            3 -> keyboard.setupNaviLayout()
            4 -> keyboard.startVoiceInput()
            else -> {
                val overlay = Intent(keyboard.applicationContext, ActivityHomeLoading::class.java)
                // The new-task flag is needed to start an activity from a context that is not
                // itself an activity.
                overlay.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                Log.e("DevTag-----", overlay.toString() + "----")
                keyboard.startActivity(overlay)
                keyboard.showPermissionHint()
            }
        }
    }
}
