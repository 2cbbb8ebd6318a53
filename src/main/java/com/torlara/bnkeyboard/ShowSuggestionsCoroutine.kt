/*
 * Fills the suggestion strip. SuggestionQueryCoroutine runs on the IO dispatcher to set
 * keyboard.suggestions. Then, in the caller's context, the three chip TextViews, their two
 * dividers and the more button are shown or hidden by the list size. Each shown chip gets a
 * SuggestionClickListener holding its index, which reads keyboard.suggestions when tapped, so that
 * index must still exist at click time. Because the query puts the typed text itself in the list
 * when nothing matches, chip 1 then shows the query.
 */
package com.torlara.bnkeyboard

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.keyboard.AppContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Refreshes the suggestion strip from the word store and binds up to three chips.
internal class ShowSuggestionsCoroutine(
    val keyboard: SmartKeyboard,
    private val clear: Boolean,
    private val query: String
) {
    suspend fun invokeSuspend() {
        // The database work runs off the main thread. Execution then returns to the caller's
        // context for the view updates below, so the caller must be on Main.
        withContext(Dispatchers.IO) {
            SuggestionQueryCoroutine(keyboard, clear, query).invokeSuspend()
        }

        // When clear is set, all three texts are blanked first, so a chip that gets hidden below
        // keeps no stale word.
        if (clear) {
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion1).text = ""
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion2).text = ""
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion3).text = ""
        }

        if (keyboard.suggestions.isNotEmpty()) {
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion1).text = keyboard.suggestions[0].word
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion1).visibility = View.VISIBLE
            // The listener keeps the index, not the word, so a tap commits whatever sits at index
            // 0 at that moment.
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion1).setOnClickListener(SuggestionClickListener(0, this))
        } else {
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion1).visibility = View.GONE
        }

        // Example: with two suggestions, chips 1 and 2 and divider 1 show, while chip 3 and
        // divider 2 are hidden, and the more button below is hidden too.
        if (keyboard.suggestions.size > 1) {
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion2).text = keyboard.suggestions[1].word
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion2).visibility = View.VISIBLE
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.tv_divider_1).visibility = View.VISIBLE
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion2).setOnClickListener(SuggestionClickListener(1, this))
        } else {
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion2).visibility = View.GONE
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.tv_divider_1).visibility = View.GONE
        }

        if (keyboard.suggestions.size > 2) {
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion3).text = keyboard.suggestions[2].word
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion3).visibility = View.VISIBLE
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.tv_divider_2).visibility = View.VISIBLE
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion3).setOnClickListener(SuggestionClickListener(2, this))
        } else {
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.btn_suggestion3).visibility = View.GONE
            AppContainer.keyboardInputView().findViewById<TextView>(R.id.tv_divider_2).visibility = View.GONE
        }

        // The more button shows only when there are more words than the three chips can hold.
        if (keyboard.suggestions.size > 3) {
            AppContainer.keyboardInputView().findViewById<ImageButton>(R.id.btn_kb_suggestions_more).visibility = View.VISIBLE
        } else {
            AppContainer.keyboardInputView().findViewById<ImageButton>(R.id.btn_kb_suggestions_more).visibility = View.GONE
        }
    }
}
