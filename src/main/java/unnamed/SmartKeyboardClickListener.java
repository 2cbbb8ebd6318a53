/*
 * Handles clicks for navigation and editing buttons, choosing the action by kind. Kind 0 mirrors
 * the middle toggle's checked state into the keyboard's selection mode, tinting the four arrow
 * buttons while selection is on and clearing the tint when it is off. Kinds 2 and 5 send
 * select-all and cut through the current input connection, 3 and 4 copy and paste through the
 * keyboard, 1 hides the full-size dynamic panel, and 6 types a space.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import app.keyboard.KeyboardDimens;

import com.torlara.bnkeyboard.R;
import com.torlara.bnkeyboard.SmartKeyboard;

public final class SmartKeyboardClickListener implements View.OnClickListener {
    // Selects which button this listener handles
    public final int kind;
    /**
     * The SmartKeyboard this listener acts on; it is typed Object and cast at each use, so any
     * other type fails with ClassCastException on click.
     */
    public final Object keyboard;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = kind;
        if (type == 0) {
            View nav = ((SmartKeyboard) keyboard).getLayoutNavigation();
            // checkExpressionValueIsNotNull throws if the getter returned null, with the quoted
            // expression in the message.
            Intrinsics.checkExpressionValueIsNotNull(nav, "layoutNavigation");
            ToggleButton middleButton = nav.findViewById(R.id.btn_navi_middle);
            Intrinsics.checkExpressionValueIsNotNull(middleButton, "layoutNavigation.btn_navi_middle");
            // A ToggleButton flips its checked state before its click listener runs, so isChecked
            // here gives the state the press just produced.
            if (middleButton.isChecked()) {
                ((SmartKeyboard) keyboard).setSelectionMode(true);
                // One color, resolved from resources, is applied to all four arrows; SRC_ATOP
                // tints only the icon's drawn pixels and keeps its transparent areas.
                int color = ContextCompat.getColor((SmartKeyboard) keyboard, R.color.colorNumberTextDone);
                View nav2 = ((SmartKeyboard) keyboard).getLayoutNavigation();
                Intrinsics.checkExpressionValueIsNotNull(nav2, "layoutNavigation");
                ((ImageButton) nav2.findViewById(R.id.btn_navi_left)).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                View nav3 = ((SmartKeyboard) keyboard).getLayoutNavigation();
                Intrinsics.checkExpressionValueIsNotNull(nav3, "layoutNavigation");
                ((ImageButton) nav3.findViewById(R.id.btn_navi_right)).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                View nav4 = ((SmartKeyboard) keyboard).getLayoutNavigation();
                Intrinsics.checkExpressionValueIsNotNull(nav4, "layoutNavigation");
                ((ImageButton) nav4.findViewById(R.id.btn_navi_top)).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                View nav5 = ((SmartKeyboard) keyboard).getLayoutNavigation();
                Intrinsics.checkExpressionValueIsNotNull(nav5, "layoutNavigation");
                ((ImageButton) nav5.findViewById(R.id.btn_navi_bottom)).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                // Returning here skips the clearing steps below, which run only when the toggle
                // ends up unchecked.
                return;
            }
            ((SmartKeyboard) keyboard).setSelectionMode(false);
            View nav6 = ((SmartKeyboard) keyboard).getLayoutNavigation();
            Intrinsics.checkExpressionValueIsNotNull(nav6, "layoutNavigation");
            ((ImageButton) nav6.findViewById(R.id.btn_navi_left)).clearColorFilter();
            View nav7 = ((SmartKeyboard) keyboard).getLayoutNavigation();
            Intrinsics.checkExpressionValueIsNotNull(nav7, "layoutNavigation");
            ((ImageButton) nav7.findViewById(R.id.btn_navi_right)).clearColorFilter();
            View nav8 = ((SmartKeyboard) keyboard).getLayoutNavigation();
            Intrinsics.checkExpressionValueIsNotNull(nav8, "layoutNavigation");
            ((ImageButton) nav8.findViewById(R.id.btn_navi_top)).clearColorFilter();
            View nav9 = ((SmartKeyboard) keyboard).getLayoutNavigation();
            Intrinsics.checkExpressionValueIsNotNull(nav9, "layoutNavigation");
            ((ImageButton) nav9.findViewById(R.id.btn_navi_bottom)).clearColorFilter();
        } else if (type == 1) {
            // Kind 1 only hides the panel; unlike kind 0 of the action listener it leaves the menu
            // popup and the keyboard layout as they are.
            ViewGroup content = ((SmartKeyboard) keyboard).getKbDynamicContentFull();
            Intrinsics.checkExpressionValueIsNotNull(content, "kbDynamicContentFull");
            KeyboardDimens.hideWithAnimation(content);
        } else if (type == 2) {
            ((SmartKeyboard) keyboard).getCurrentInputConnection().performContextMenuAction(android.R.id.selectAll);
        } else if (type == 3) {
            ((SmartKeyboard) keyboard).copySelection();
        } else if (type == 4) {
            ((SmartKeyboard) keyboard).pasteFromClipboard();
        } else if (type == 5) {
            ((SmartKeyboard) keyboard).getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
        } else if (type == 6) {
            ((SmartKeyboard) keyboard).commitKeyText(32, 32, " ", 0);
        } else {
            // Kinds outside 0 to 6 throw NullPointerException, because throwing null does so in
            // Java.
            throw null;
        }
    }

    /**
     * kind is fixed at construction, so each button needs its own instance created with the
     * matching code.
     */
    public SmartKeyboardClickListener(int kind, Object keyboard) {
        this.kind = kind;
        this.keyboard = keyboard;
    }
}
