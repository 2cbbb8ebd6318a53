package app.keyboard;

import android.view.View;
import android.widget.TextView;

import com.torlara.bnkeyboard.SmartKeyboard;

/**
 * Click handler for one emoji button, identified by its index into the keyboard's button array.
 */
public final class EmojiKeyListener implements View.OnClickListener {

  @Override
  public final void onClick(View l) {
    TextView button = SmartKeyboard.getVoiceCmojiButtons(this.keyboard)[this.index];
    CharSequence theText = button.getText();

    int theCode = Character.codePointAt(k.b.k.t.a(theText, 1), 0);
    // Code points listed in spaceAfterCodePoints get a trailing space after the emoji.
    CharSequence delimitedText =
    KbLanguageRegistry.spaceAfterCodePoints.contains(Integer.valueOf(theCode)) ?
    new StringBuilder().append(theText).append(' ').toString() : theText;

    // The mask 8 leaves the fourth argument at its default value
    SmartKeyboard.sendKeyWithDefaults(this.keyboard, -1, theCode, delimitedText, 0, 8);

    if (this.index > k.b.k.t.b(this.keyboard.emojiItems)) {
      SmartKeyboard.updateEmojiButtons(this.keyboard);
    }

  }

  public EmojiKeyListener(SmartKeyboard keyboard, int index) {
    this.keyboard = keyboard;
    this.index = index;
  }

    public final SmartKeyboard keyboard;
    public final int index;


}
