/*
 * Handles a tap on one of the keyboard's emoji buttons, picked by the index given at construction.
 * It commits that button's text through the keyboard, adding a space when the text's last code is
 * in punctuationCodes.
 */
package app.keyboard;

import kotlin.text.StringsKt;

import android.view.View;
import android.widget.TextView;

import com.torlara.bnkeyboard.SmartKeyboard;

public final class EmojiKeyListener implements View.OnClickListener {

  @Override
  public final void onClick(View l) {
    TextView button = this.keyboard.getVoiceCmojiButtons()[this.index];
    CharSequence theText = button.getText();

    // Only the last UTF-16 char is examined, and empty button text would make codePointAt throw.
    int theCode = Character.codePointAt(StringsKt.takeLast(theText, 1), 0);
    // Code points listed in punctuationCodes get a trailing space after the emoji.
    CharSequence delimitedText =
    KbLanguageRegistry.punctuationCodes.contains(Integer.valueOf(theCode)) ?
    new StringBuilder().append(theText).append(' ').toString() : theText;

    this.keyboard.commitKeyText(-1, theCode, delimitedText, 0);
  }

  public EmojiKeyListener(SmartKeyboard keyboard, int index) {
    this.keyboard = keyboard;
    this.index = index;
  }

    public final SmartKeyboard keyboard;
    public final int index;


}
