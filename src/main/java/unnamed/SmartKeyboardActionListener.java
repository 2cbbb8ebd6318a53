package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;

import app.keyboard.AppConfig;

import com.torlara.bnkeyboard.SmartKeyboard;

/**
 * Click listener for menu actions, with kind choosing the action; values outside 0 to 4 throw a
 * NullPointerException.
 */
public final class SmartKeyboardActionListener implements View.OnClickListener {
    // Selects which button this listener handles
    public final int kind;
    public final Object keyboard;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.kind;
        if (type != 0) {
            if (type == 1) {
                SmartKeyboard.openThemes((SmartKeyboard) this.keyboard);
            } else if (type == 2) {
                SmartKeyboard.pasteText((SmartKeyboard) this.keyboard);
            } else if (type == 3) {
                // Same space commit as the other listeners: key code 32 with text " ".
                SmartKeyboard.commitKey((SmartKeyboard) this.keyboard, 32, 32, " ", 0, 8);
            } else if (type == 4) {
                SmartKeyboard.openSettings((SmartKeyboard) this.keyboard);
            } else {
                throw null;
            }
        } else {
            // Closing runs in this order: hide the full dynamic content, dismiss the menu popup,
            // then restore the keyboard view.
            ViewGroup content = SmartKeyboard.accessKbDynamicContentFull((SmartKeyboard) this.keyboard);
            Intrinsics.checkExpressionValueIsNotNull(content, "kbDynamicContentFull");
            AppConfig.hideContent(content);
            SmartKeyboard.accessMenuPopup((SmartKeyboard) this.keyboard).dismiss();
            ((SmartKeyboard) this.keyboard).restoreKeyboardView();
        }
    }

    public SmartKeyboardActionListener(int i, Object obj) {
        this.kind = i;
        this.keyboard = obj;
    }
}
