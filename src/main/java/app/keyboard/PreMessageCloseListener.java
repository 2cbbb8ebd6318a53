/*
 * Click handler that hides the keyboard's kbDynamicContentFull group through
 * KeyboardDimens.hideWithAnimation; the null check runs first, so a missing group throws before
 * the animation call.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;

import com.torlara.bnkeyboard.SmartKeyboard;

public final class PreMessageCloseListener implements android.view.View.OnClickListener {
   public final SmartKeyboard keyboard;

   @Override
   public final void onClick(View view) {
	   ViewGroup content = this.keyboard.getKbDynamicContentFull();
      Intrinsics.checkExpressionValueIsNotNull(content, "kbDynamicContentFull");
	   KeyboardDimens.hideWithAnimation(content);
   }

   public PreMessageCloseListener(SmartKeyboard smartKeyboard) {
	   this.keyboard = smartKeyboard;
   }
}
