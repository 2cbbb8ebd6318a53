/*
 * Handles clicks for several keyboard buttons, with one listener class serving all of them and the
 * action picked by kind. Kind 0 closes the full-size dynamic panel and the menu popup and restores
 * the current layout, 1 opens the loading activity, 2 pastes, 3 types a space, and 4 opens the
 * same activity and then shows a permission hint.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.keyboard.KeyboardDimens;
import app.keyboard.KbLanguageRegistry;

import com.torlara.bnkeyboard.ActivityHomeLoading;
import com.torlara.bnkeyboard.SmartKeyboard;

public final class SmartKeyboardActionListener implements View.OnClickListener {
    // Selects which button this listener handles
    public final int kind;
    /**
     * The SmartKeyboard this listener acts on; it is typed Object and cast at each use, so passing
     * any other type fails with ClassCastException on the first click.
     */
    public final Object keyboard;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.kind;
        if (type != 0) {
            if (type == 1) {
                Intent overlay = new Intent(((SmartKeyboard) this.keyboard).getApplicationContext(), ActivityHomeLoading.class);
                // On Android, starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                overlay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((SmartKeyboard) this.keyboard).startActivity(overlay);
            } else if (type == 2) {
                ((SmartKeyboard) this.keyboard).pasteFromClipboard();
            } else if (type == 3) {
                ((SmartKeyboard) this.keyboard).commitKeyText(32, 32, " ", 0);
            } else if (type == 4) {
                // Delegates to a kind-1 listener on the same keyboard, so this path launches the
                // same activity before the hint is shown.
                new SmartKeyboardActionListener(1, this.keyboard).onClick(view);
                ((SmartKeyboard) this.keyboard).showPermissionHint();
            } else {
                // Any other kind throws NullPointerException, since throwing null does so in Java.
                throw null;
            }
        } else {
            // The order is to hide the panel, dismiss the menu popup, then reapply the layout
            // whose id KbLanguageRegistry.currentKeyboardId holds.
            ViewGroup content = ((SmartKeyboard) this.keyboard).getKbDynamicContentFull();
            Intrinsics.checkExpressionValueIsNotNull(content, "kbDynamicContentFull");
            KeyboardDimens.hideWithAnimation(content);
            ((SmartKeyboard) this.keyboard).getPopupWindowMenu().dismiss();
            ((SmartKeyboard) this.keyboard).setKeyboardLayout(KbLanguageRegistry.currentKeyboardId);
        }
    }

    public SmartKeyboardActionListener(int kind, Object keyboard) {
        this.kind = kind;
        this.keyboard = keyboard;
    }
}
