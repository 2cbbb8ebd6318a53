package com.torlara.bnkeyboard

import android.view.View

// Applies the suggestion word at the `kind` index.
internal class SuggestionClickListener(
    private val kind: Int,
    private val owner: ShowSuggestionsCoroutine
) : View.OnClickListener {
    /**
     * The index is fixed at bind time, so it reads whatever list the keyboard holds when tapped.
     */
    override fun onClick(view: View) {
        owner.keyboard.commitSuggestionText(owner.keyboard.suggestions[kind].word)
    }
}
