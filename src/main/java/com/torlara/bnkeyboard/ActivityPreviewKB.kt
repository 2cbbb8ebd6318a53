/*
 * Opens a text field with the soft keyboard forced up so the user can try the keyboard, then
 * closes itself when the close button is tapped or when a layout listener sees the keyboard has
 * gone. The listener shares startTime and layoutChangeCount with onCreate, and it only finishes
 * the screen after more than one layout pass with the keyboard hidden and more than one second
 * after onCreate.
 */
package com.torlara.bnkeyboard

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import app.keyboard.AppContainer

class ActivityPreviewKB : AppCompatActivity() {

    /**
     * Evaluated once while the activity is being constructed, so the data manager must already
     * exist by then. It is true when the stored count is a multiple of three, for example 0, 3 or
     * 6, and also when no count has been saved, because the default is 0.
     */
    private val shouldShowPrompt = AppContainer.getDataManager().prefs.getInt("kb_used_num", 0) % 3 == 0
    private var startTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview2)

        startTime = System.currentTimeMillis()

        findViewById<EditText>(R.id.et_kb_opener).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.et_kb_opener).isFocusable = true
        findViewById<EditText>(R.id.et_kb_opener).requestFocus()

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The field has just been given focus, so the keyboard that opens is bound to it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        findViewById<AppCompatImageButton>(R.id.btn_close).setOnClickListener {
            hideKeyboardAndFinish(true)
        }

        // Finish once the soft keyboard has gone away again, ignoring the first layout pass and the first second
        val activityRootView = window.decorView.rootView
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            activityRootView.getWindowVisibleDisplayFrame(r)
            // Height lost to the keyboard: the root view height minus the visible frame height.
            val heightDiff = activityRootView.rootView.height - (r.bottom - r.top)
            // The keyboard counts as hidden when less than a quarter of the root view is covered.
            // For example, with a root of 2000 px and a visible frame of 1900 px the difference is
            // 100, which is below 500 and so counts; a visible frame of 1200 px gives 800 and does
            // not count.
            if (heightDiff < (activityRootView.rootView.height / 4)) {
                layoutChangeCount++

                if (layoutChangeCount > 1 && (startTime + 1000 < System.currentTimeMillis())) {
                    hideKeyboardAndFinish()
                }
            }
        }
    }

    /**
     * Only the close button passes true and asks for the keyboard to hide; when the layout
     * listener calls this, the keyboard is already gone.
     */
    private fun hideKeyboardAndFinish(fromBtn: Boolean = false) {
        if (fromBtn) {
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
        }

        this.finish()
    }

    /**
     * Set to 0 when the activity is constructed, before the listener first runs, even though it is
     * declared after onCreate.
     */
    private var layoutChangeCount = 0
}
