/*
 * Click handler bound to one slot of the keyboard's getNaviCmojiButtons array. On each click it
 * reads that button's current text and commits it through commitKeyText with -1, -1 and 0, so
 * later text changes on the button are picked up.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import com.torlara.bnkeyboard.SmartKeyboard;

public final class EmojiButtonClickListener implements View.OnClickListener {

    public final SmartKeyboard keyboard;
    public final int index;

    @Override
    public final void onClick(View view) {
        SmartKeyboard smartKeyboard = this.keyboard;
        TextView textView = smartKeyboard.getNaviCmojiButtons()[this.index];
        Intrinsics.checkExpressionValueIsNotNull(textView, "naviCmojiButtons[i]");
        CharSequence text = textView.getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "naviCmojiButtons[i].text");
        smartKeyboard.commitKeyText(-1, -1, text, 0);
    }

    public EmojiButtonClickListener(SmartKeyboard smartKeyboard, int i) {
        this.keyboard = smartKeyboard;
        this.index = i;
    }
}
