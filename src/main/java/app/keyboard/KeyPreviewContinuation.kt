/*
 * Waits 300 ms on the Default dispatcher, then forwards the touch to the keyboard's key handler
 * and dismisses its short preview popup.
 */
package app.keyboard

import android.view.MotionEvent
import com.torlara.bnkeyboard.CustomKeyView
import com.torlara.bnkeyboard.SmartKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun showKeyPreviewShort(keyboard: SmartKeyboard, view: CustomKeyView, event: MotionEvent) {
    withContext(Dispatchers.Default) { delay(300) }
    keyboard.handleKeyTouch(view, event)
    keyboard.popupWindowShort.dismiss()
}
