/*
 * Runs the keyboard setup screen, where three controls share SetupClickListener and are told apart
 * by action codes 0, 1 and 2. refreshKeyboardStatus reads the enabled and default input methods,
 * stores the keyboardEnabled and keyboardSelected flags on the activity and updates the two status
 * images. The listener reads keyboardEnabled and, for action 1, calls refreshKeyboardStatus again.
 * A StatusRefreshTimer built with this activity exists only between onResume and onPause.
 */
package com.torlara.bnkeyboard

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.keyboard.StatusRefreshTimer

/**
 * Lets the user enable and select this keyboard
 * <br></br>
 * and switches to ActivityHomeLoading once it is selected
 */
@Suppress("DEPRECATION")
class ActivitySetup : AppCompatActivity() {

    /**
     * Assigned only in onResume. onPause always comes after onResume, so cancel never sees it
     * uninitialised.
     */
    private lateinit var statusTimer: CountDownTimer
    /**
     * Not private because SetupClickListener reads it. It stays false until refreshKeyboardStatus
     * first runs.
     */
    var keyboardEnabled: Boolean = false
    private var keyboardSelected: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup)

        // Action 0 opens the system input method settings unless the keyboard is already enabled.
        findViewById<Button>(R.id.btn_enable_keyboard).setOnClickListener(
            SetupClickListener(
                0,
                this
            )
        )

        // Action 1 opens the input method picker, but only once the keyboard is enabled.
        findViewById<Button>(R.id.btn_select_keyboard).setOnClickListener(
            SetupClickListener(
                1,
                this
            )
        )

        // API 24 and later use the overload that takes flags; older versions fall back to the
        // one-argument form. The string's placeholder is filled with the coloured text
        // "details...".
        findViewById<TextView>(R.id.tv_security).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                resources.getString(
                    R.string.setup_msg_short,
                    "<font color=\"#4285f4\">details...</font>"
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(
                resources.getString(
                    R.string.setup_msg_short,
                    "<font color=\"#4285f4\">details...</font>"
                )
            )
        }

        // Action 2 shows or hides security_view each time this text is tapped.
        findViewById<TextView>(R.id.tv_security).setOnClickListener(
            SetupClickListener(
                2,
                this
            )
        )
    }

    override fun onPause() {
        super.onPause()
        // Cancelling on pause and making a new timer on resume means the status is checked only
        // while this screen is visible.
        statusTimer.cancel()
    }

    override fun onResume() {
        super.onResume()

        statusTimer = StatusRefreshTimer(this, 1200000, 1000L)
        statusTimer.start()
    }

    companion object {
        /**
         * Checks whether the keyboard is enabled and selected
         * <br></br>
         * if it is the selected keyboard, moves on to ActivityHomeLoading
         */
        @JvmStatic
        fun refreshKeyboardStatus(selectKeyboardActivity: ActivitySetup) {
            val inputMethodManager =
                selectKeyboardActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Each pass overwrites the flag, and the break keeps the first match. If nothing
            // matches, or the list is empty, the flag ends as false.
            val kbList = inputMethodManager.enabledInputMethodList
            val N = kbList.size
            for (i in 0 until N) {
                Log.e(
                    "Rovan25----",
                    selectKeyboardActivity.packageName + " : " + kbList[i].packageName
                )
                selectKeyboardActivity.keyboardEnabled =
                    selectKeyboardActivity.packageName.equals(
                        kbList[i].packageName,
                        ignoreCase = true
                    )
                if (selectKeyboardActivity.keyboardEnabled) {
                    break
                }
            }
            if (selectKeyboardActivity.keyboardEnabled) {
                selectKeyboardActivity.findViewById<ImageView>(R.id.iv_keyboard_enabler).setImageResource(R.mipmap.img_keyboard_enable_true)
            } else {
                selectKeyboardActivity.findViewById<ImageView>(R.id.iv_keyboard_enabler).setImageResource(R.mipmap.img_keyboard_enable_false)
            }

            // The stored value is a component id in the form "pkg/.Service". The part before the
            // first "/" is compared with this package, so "pkg/.Service" gives "pkg". A value
            // without a slash falls back to a prefix match.
            val defaultKeyboard = Settings.Secure.getString(
                selectKeyboardActivity.contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD
            )
            if (defaultKeyboard.contains("/")) {
                selectKeyboardActivity.keyboardSelected =
                    selectKeyboardActivity.packageName.equals(
                        defaultKeyboard.substring(0, defaultKeyboard.indexOf("/")),
                        ignoreCase = true
                    )
            } else {
                selectKeyboardActivity.keyboardSelected =
                    defaultKeyboard.startsWith(selectKeyboardActivity.packageName)
            }
            // Finishing here also triggers onPause, so the status timer is cancelled once the
            // keyboard is selected.
            if (selectKeyboardActivity.keyboardSelected) {
                selectKeyboardActivity.findViewById<ImageView>(R.id.iv_keyboard_selector)
                    .setImageResource(R.mipmap.img_keyboard_enable_true)
                selectKeyboardActivity.startActivity(
                    Intent(
                        selectKeyboardActivity,
                        ActivityHomeLoading::class.java
                    )
                )
                selectKeyboardActivity.finish()
            } else {
                selectKeyboardActivity.findViewById<ImageView>(R.id.iv_keyboard_selector)
                    .setImageResource(R.mipmap.img_keyboard_enable_false)
            }
        }
    }
}
