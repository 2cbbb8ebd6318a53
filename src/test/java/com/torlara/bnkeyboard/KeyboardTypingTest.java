/*
 * Types through SmartKeyboard with taps and named steps, then checks the editor's text together
 * with the static layout id in KbLanguageRegistry.currentKeyboardId and the shift state in
 * KeyboardDimens.shiftState. Each test starts from KeyboardHost.freshInstall(). Most build their
 * host through typed(), which uses IME_ACTION_DONE and applies the keys in order. Because the
 * layout id is static, each test switches layouts itself, often starting with the "ENGLISH" step.
 */
package com.torlara.bnkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.keyboard.KbLanguageRegistry;
import app.keyboard.KeyboardDimens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Typing through SmartKeyboard as the system starts it on an editor, keys pressed by touch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeyboardTypingTest {
    @Before
    public void freshInstall() {
        KeyboardHost.freshInstall();
    }

    /**
     * Builds a host for the given input type with the Done action, steps each key in turn and
     * returns the host for assertions.
     */
    private static KeyboardHost typed(int inputType, String... keys) {
        KeyboardHost host = new KeyboardHost(inputType, EditorInfo.IME_ACTION_DONE);
        for (String key : keys) host.step(key);
        return host;
    }

    @Test
    public void englishSentenceStartsCapitalAndAFullStopTakesTheSpaceBack() {
        // With sentence caps "h", "i" give "Hi"; a PERIOD right after SPACE replaces that space,
        // so "Hi " becomes "Hi.".
        KeyboardHost host = typed(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                "ENGLISH", "h", "i", "SPACE", "PERIOD");
        assertEquals("Hi.", host.text());
        assertEquals(101, KbLanguageRegistry.currentKeyboardId);
    }

    @Test
    public void shiftCyclesOffOnceLockAndOff() {
        KeyboardHost host = typed(InputType.TYPE_CLASS_TEXT, "ENGLISH");
        // Each state is recorded before its tap: 0, then 1 after one tap, 2 after two, and 0 after
        // three. The fourth tap sets shift to once again, so only the "o" is capitalised in "Ok".
        int[] states = new int[4];
        for (int i = 0; i < 4; i++) {
            states[i] = KeyboardDimens.shiftState;
            host.tap("SHIFT");
        }
        assertEquals("0 1 2 0", states[0] + " " + states[1] + " " + states[2] + " " + states[3]);
        host.step("o");
        host.step("k");
        assertEquals("Ok", host.text());
    }

    @Test
    public void phoneticAmiAndBackspaceUndoesTheVowelSign() {
        // A left swipe on space moves from layout 101 to 111, the phonetic one.
        KeyboardHost host = typed(InputType.TYPE_CLASS_TEXT, "ENGLISH", "swipe-left-space", "a", "m", "i");
        assertEquals(111, KbLanguageRegistry.currentKeyboardId);
        assertEquals("আমি", host.text());
        // Backspace removes only the vowel sign that "i" added and keeps the consonant; tapping
        // "i" again restores it.
        host.tap("BACKSPACE");
        assertEquals("আম", host.text());
        host.tap("i");
        assertEquals("আমি", host.text());
    }

    @Test
    public void phoneticRreGivesOneVowelSignAfterAConsonantAndTheLetterAfterAnInherentO() {
        // The same "rre" follows "k", "l" and "ko". After a bare consonant it must give a single
        // vowel sign; after the "o" it must give the independent letter.
        KeyboardHost host = typed(InputType.TYPE_CLASS_TEXT, "ENGLISH", "swipe-left-space",
                "k", "r", "r", "e", "SPACE", "l", "r", "r", "e", "SPACE", "k", "o", "r", "r", "e");
        assertEquals("\u0995\u09c3 \u09b2\u09c3 \u0995\u098b", host.text());
    }

    @Test
    public void classicConsonantTurnsTo113AndItsVowelSignBackTo112() {
        // A consonant tap switches layout to 113, its vowel sign switches it back to 112, and MORE
        // leads to 114.
        KeyboardHost host = typed(InputType.TYPE_CLASS_TEXT, "ক");
        assertEquals(113, KbLanguageRegistry.currentKeyboardId);
        host.tap("\u09be");
        assertEquals("কা", host.text());
        assertEquals(112, KbLanguageRegistry.currentKeyboardId);
        host.tap("MORE");
        assertEquals(114, KbLanguageRegistry.currentKeyboardId);
    }

    @Test
    public void symbolsAndTheNumberPad() {
        // SYMBOL then SYMBOL1 must end on layout 96, with "@" typed along the way.
        KeyboardHost host = typed(InputType.TYPE_CLASS_TEXT, "SYMBOL", "@", "SYMBOL1");
        assertEquals("@", host.text());
        assertEquals(96, KbLanguageRegistry.currentKeyboardId);
        // A number field shows the number pad in the fit area as soon as it starts, and r1_1 then
        // r4_2 type "10".
        KeyboardHost number = new KeyboardHost(InputType.TYPE_CLASS_NUMBER, 0);
        assertEquals(View.VISIBLE, number.keyboard.getKbDynamicContentFit().getVisibility());
        number.step("id:number_r1_1");
        number.step("id:number_r4_2");
        assertEquals("10", number.text());
    }

    @Test
    public void backspaceDeletesASelectionAnEmojiWholeAndRepeatsWhileHeld() {
        KeyboardHost host = typed(InputType.TYPE_CLASS_TEXT, "ENGLISH", "a", "b", "c", "d", "e", "f");
        // Selecting 1..3 covers "bc", and backspace deletes the whole selection: "abcdef" becomes
        // "adef".
        host.step("select:1:3");
        host.tap("BACKSPACE");
        assertEquals("adef", host.text());
        // The cursor is moved to the end, so one backspace removes both UTF-16 units of the emoji.
        host.editor.append("\uD83D\uDE00");
        host.editor.setSelection(host.editor.length());
        host.tap("BACKSPACE");
        assertEquals("adef", host.text());
        // Holding for 400 ms takes "adef" below 3 characters, so at least two are deleted.
        host.step("hold:BACKSPACE:400");
        assertTrue(host.text(), host.text().length() < 3);
        // another key held right after a backspace tap does not go on deleting
        String left = host.text();
        // "x", "y", then a backspace removes the "y"; holding "g" for 280 ms types one "g" and
        // deletes nothing, which leaves left + "xg".
        for (String key : new String[]{"x", "y", "BACKSPACE", "hold:g:280"}) host.step(key);
        assertEquals(left + "xg", host.text());
    }
}
