/*
 * Touch handler for backspace in the voice-input layout. While the cmoji group is visible, a touch
 * hides it and shows the editor group. Otherwise, press and release drive SmartKeyboard's
 * delete-pressed state and a backspace.
 */
package app.keyboard;

import com.torlara.bnkeyboard.R;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlara.bnkeyboard.SmartKeyboard;

public final class VoiceBackspaceTouchListener implements View.OnTouchListener {
  public final SmartKeyboard smartKeyboard;

  public VoiceBackspaceTouchListener(SmartKeyboard smartKeyboard) {
    this.smartKeyboard = smartKeyboard;
  }

  @Override
  public final boolean onTouch(View mView, MotionEvent mEvent) {
    ViewGroup cmojiGroup =
        (ConstraintLayout) smartKeyboard.getLayoutVoiceInput().findViewById(R.id.group_voice_cmoji);
    if (cmojiGroup.getVisibility() == View.VISIBLE) {
      // While the cmoji group is shown, a touch switches back to the editor group.
      ((ConstraintLayout) smartKeyboard.getLayoutVoiceInput().findViewById(R.id.group_voice_cmoji))
          .setVisibility(View.GONE);
      ((ConstraintLayout) smartKeyboard.getLayoutVoiceInput().findViewById(R.id.group_voice_editor))
          .setVisibility(View.VISIBLE);
    } else {
      // ACTION_DOWN marks the key pressed and deletes once; ACTION_UP clears the flag; no other
      // action changes anything.
      switch (mEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
          smartKeyboard.setDeleteKeyPressed(true);
          smartKeyboard.handleBackspace(false);
          break;
        case MotionEvent.ACTION_UP:
          smartKeyboard.setDeleteKeyPressed(false);
      }
    }
    // Returning false leaves the event unconsumed for other handlers.
    return false;
  }
}
