/*
 * Handles a tap on an emoji cell by committing each code point of the tapped sequence to the
 * keyboard's input connection. It then moves that sequence's hex key to the front of the recent
 * list in shared preferences, keeping at most 45 entries.
 */
package app.color

import android.content.Context
import android.view.View
import android.view.inputmethod.InputConnection
import app.keyboard.AppContainer
import com.torlara.bnkeyboard.SmartKeyboard

class EmojiClickListener(val icons: ArrayList<IntArray>, val position: Int, val context: Context) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        var emoji = ""
        var tempEmoji = ""
        // Builds the key as lowercase hex parts joined by '_', so {0x41, 0x42} gives "0x41_0x42".
        icons[position].forEach { unicodeValue ->
            tempEmoji = emoji
            if (emoji.isEmpty()) tempEmoji += "0x" + Integer.toHexString(unicodeValue)
            else tempEmoji += "_0x" + Integer.toHexString(unicodeValue)
            val ic: InputConnection? = (context as SmartKeyboard).currentInputConnection
            // With no active connection the text is dropped, but the recent list is still updated.
            ic?.commitText(String(Character.toChars(unicodeValue)), 1)
            emoji = tempEmoji
        }

        val dataManager = AppContainer.getDataManager()
        val newRecent: MutableList<String> = ArrayList()
        newRecent.add(emoji)
        for (i in dataManager.getSmileyCodes()) {
            // The case-insensitive match drops any older copy, so the tapped emoji appears only
            // once, at index 0.
            if (!i.equals(emoji, true)) {
                newRecent.add(i)
            }
        }
        val maxRecentEmojis = 45
        val finalEmoji = newRecent.take(maxRecentEmojis).toTypedArray()

        val editor = dataManager.prefs.edit()
        // The count and the indexed values go through one editor, so apply() saves them together
        // and asynchronously.
        editor.putInt("sCount_", finalEmoji.size)
        for (i in finalEmoji.indices) {
            editor.putString("sValue_$i", finalEmoji[i])
        }
        editor.apply()
    }
}
