/*
 * Runnable that dismisses the keyboard's getPopupWindowShort popup each time it runs.
 */
package app.keyboard;

import com.torlara.bnkeyboard.SmartKeyboard;

public final class KeyUpRunnable implements java.lang.Runnable {
   public final SmartKeyboard keyboard;

   @Override
   public final void run() {
      this.keyboard.getPopupWindowShort().dismiss();
   }

   public KeyUpRunnable(SmartKeyboard smartKeyboard) {
      this.keyboard = smartKeyboard;
   }
}
