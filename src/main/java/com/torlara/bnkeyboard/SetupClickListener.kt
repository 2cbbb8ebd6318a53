/*
 * Serves three setup controls and picks its behaviour from the action code given at construction.
 * activity is typed Any and cast to ActivitySetup in every branch, so only an ActivitySetup may be
 * passed. Code 0 opens the input method settings, code 1 shows the picker and refreshes the
 * status, and code 2 shows or hides the security text. Any other code throws.
 */
package com.torlara.bnkeyboard

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.Toast

@Suppress("DEPRECATION")
class SetupClickListener(private val action: Int, private val activity: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                var selectKeyboardActivity = activity as ActivitySetup
                // keyboardEnabled is only as current as the last refreshKeyboardStatus call.
                if (selectKeyboardActivity.keyboardEnabled) {
                    Toast.makeText(selectKeyboardActivity, "Successfully Done!", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    selectKeyboardActivity.startActivity(
                        Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
                    )
                }
            }
            1 -> {
                var selectKeyboardActivity = activity as ActivitySetup
                if (!selectKeyboardActivity.keyboardEnabled) {
                    Toast.makeText(
                        selectKeyboardActivity,
                        "Enable Keyboard First",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val imm =
                        selectKeyboardActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The picker returns without waiting for the user to choose, so the refresh on
                    // the next line sees the default keyboard as it was before any choice.
                    imm.showInputMethodPicker()
                    ActivitySetup.refreshKeyboardStatus(selectKeyboardActivity)
                }
            }

            2 -> {
                var selectKeyboardActivity = activity as ActivitySetup
                // Any state other than VISIBLE, including INVISIBLE, switches to VISIBLE; VISIBLE
                // switches to GONE.
                selectKeyboardActivity.findViewById<ScrollView>(R.id.security_view).visibility = if (selectKeyboardActivity.findViewById<ScrollView>(
                        R.id.security_view
                    ).visibility == View.VISIBLE
                ) View.GONE else View.VISIBLE


            }
            else -> throw NullPointerException()
        }
    }
}
