/*
 * Holds process-wide keyboard flags, screen metrics read once from system resources when the
 * object first loads, and static helpers for foreground and package checks, timing and panel
 * animation. showWithAnimation makes a panel visible but transparent, then hands off to slideIn,
 * which moves it up from its own height while fading it in. hideWithAnimation slides and fades the
 * panel out, then restores alpha and offset after hiding it, so a later show starts from the same
 * state.
 */
package app.keyboard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.View

object KeyboardDimens {
@JvmField
var shiftState = 0

@JvmField
var needsRefresh = false

// Screen
@JvmField
val screenWidth = Resources.getSystem().displayMetrics.widthPixels
@JvmField
val screenHeight =  Resources.getSystem().displayMetrics.heightPixels
@JvmField
val screenDensity =  Resources.getSystem().displayMetrics.density
@JvmStatic
fun isAppInForeground(context: Context, packageName: String): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (process in activityManager.runningAppProcesses) {
        if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            if (process.processName == packageName) return true
        }
    }
    return false
}
@JvmStatic
fun elapsed(start: Long, end: Long): Double {
    // Subtracts end from start: a difference of 1,234,567 divides to 12.34567, rounds to 12, and
    // returns 1.2, keeping one decimal place.
    val ms = start - end
    return (Math.round(ms / 100000.0) / 10.0)
}
@JvmStatic
fun slideIn(layout: View) {
    layout.translationY = layout.height.toFloat()
    layout.animate().setDuration(80).translationY(0f).alpha(1f)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                layout.visibility = View.VISIBLE
                layout.alpha = 1f
            }
        })
}

// Convenience: show a hidden panel with slide-in, waiting for layout if it has no height yet
@JvmStatic
fun showWithAnimation(layout: View) {
    layout.visibility = View.VISIBLE
    layout.alpha = 0f
    // A view not yet laid out has height 0, so sliding from its height would not move it; posting
    // waits until layout has run.
    if (layout.height > 0) slideIn(layout) else layout.post { slideIn(layout) }
}

// Convenience: hide a visible panel with slide-out
@JvmStatic
fun hideWithAnimation(layout: View) {
    layout.animate().setDuration(80)
        .translationY(layout.height.toFloat()).alpha(0f)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                layout.visibility = View.GONE
                layout.alpha = 1f
                layout.translationY = 0f
            }
        })
}
@JvmStatic
fun isPackageEnabled(packageName: String, packManager: PackageManager): Boolean {
    return try {
        val appInfo = packManager.getApplicationInfo(packageName, 0)
        appInfo.enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
}
