/*
 * On tap, opens the keyboard's message editor for this row's index and passes that message, or an
 * empty string when the index is past the end of the list.
 */
package app.color

import android.content.Context
import android.view.View
import com.torlara.bnkeyboard.SmartKeyboard

class PreMessageClickListener(
    val index: Int,
    val messages: List<String>,
    val context: Context
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val selectedText = if (index < messages.size) messages[index] else ""
        (context as SmartKeyboard).openPreMsgEditor(index, selectedText)
    }
}
