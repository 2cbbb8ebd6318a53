/*
 * Touch listener for a delete control: on press it sets the delete-pressed flag and deletes once
 * through handleBackspace(false), and on release it clears the flag.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

import android.view.MotionEvent;
import android.view.View;

import com.torlara.bnkeyboard.SmartKeyboard;

public final class EmojiEraseTouchListener implements android.view.View.OnTouchListener {
  public final SmartKeyboard keyboard;

  @Override
  public final boolean onTouch(View view, MotionEvent mEvent) {
    if (mEvent == null) {
      Intrinsics.throwNpe("mEvent");
      throw null;
    }
    // Action 0 is ACTION_DOWN and 1 is ACTION_UP; any other action leaves the flag unchanged.
    switch (mEvent.getAction()) {
      case 0:
        keyboard.setDeleteKeyPressed(true);
        keyboard.handleBackspace(false);
        break;
      case 1:
        keyboard.setDeleteKeyPressed(false);
        break;
    }
    // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
    return false;
  }

  public EmojiEraseTouchListener(SmartKeyboard smartKeyboard) {
    this.keyboard = smartKeyboard;
  }
}
