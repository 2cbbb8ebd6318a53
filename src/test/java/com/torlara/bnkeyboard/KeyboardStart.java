/*
 * Runs SmartKeyboard once from system properties and prints its state after start and after each
 * step, then saves a screenshot. It first commits -Dprefs into the default shared preferences,
 * sets the device flags from -Ddevice, and builds the host from -DinputType and -DimeOptions. Only
 * then does it step through -Dkeys. state() is package-visible and static, so the state line can
 * be built from any host.
 */
package com.torlara.bnkeyboard;

import android.content.SharedPreferences;

import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.color.ThemeRegistry;

import app.keyboard.KbLanguageRegistry;
import app.keyboard.KeyboardDimens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The keyboard's start: SmartKeyboard started on an editor as the system starts an input method,
 * then the keys of -Dkeys pressed by touch. Run by name only (it is not a *Test class):
 * mvn -o test -Dtest=KeyboardStart -Dkeys=a,m,i [-DinputType=text] [-DimeOptions=6]
 * [-Dprefs=pref_number_row=true;...] [-Ddevice=google-app,microphone] [-Dpng=target/keyboard.png]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardStart {
    @Test
    public void start() throws Exception {
        // Settings as the app's settings screen would have saved them
        SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Each ';'-separated entry is split at its first '=', so a value may itself contain '='.
        // Entries without '=' are skipped, including the single empty entry the default "" gives.
        // "true" or "false" is stored as a boolean; any other value must parse as an int or the
        // run fails. For example, "pref_number_row=true;pref_kb_size_in_percent=50" stores a
        // boolean and the int 50.
        for (String pref : System.getProperty("prefs", "").split(";")) {
            if (!pref.contains("=")) continue;
            String name = pref.substring(0, pref.indexOf('='));
            String value = pref.substring(pref.indexOf('=') + 1);
            if (value.equals("true") || value.equals("false")) settings.putBoolean(name, Boolean.parseBoolean(value));
            else settings.putInt(name, Integer.parseInt(value));
        }
        // commit() writes synchronously, and the host is built only after it.
        settings.commit();
        String device = System.getProperty("device", "google-app,microphone");
        // Flags are matched by substring: the default turns both on, and "microphone" alone turns
        // on only the second.
        KeyboardHost.device(device.contains("google-app"), device.contains("microphone"));
        KeyboardHost host = new KeyboardHost(KeyboardHost.inputType(System.getProperty("inputType", "text")),
                Integer.decode(System.getProperty("imeOptions", "0")));
        System.out.println("started: " + state(host));
        for (String step : System.getProperty("keys", "").split(",")) {
            // Empty steps do nothing, so the default "" or a trailing comma is harmless.
            if (step.isEmpty()) continue;
            host.step(step);
            System.out.println(step + ": " + state(host));
        }
        String png = System.getProperty("png", "target/keyboard.png");
        host.screenshot(png);
        System.out.println("screenshot: " + png);
    }

    /** The editor's text and selection, the layout, the theme, the open panel and the suggestions shown. */
    static String state(KeyboardHost host) {
        SmartKeyboard kb = host.keyboard;
        String panel = "";
        // The full area is checked first. Its child is matched by identity against the four panel
        // layouts, and any other child is reported as "info". Both branches need a child, because
        // getChildAt(0) is null on an empty group.
        if (kb.getKbDynamicContentFull().getVisibility() == View.VISIBLE && kb.getKbDynamicContentFull().getChildCount() > 0) {
            View open = kb.getKbDynamicContentFull().getChildAt(0);
            panel = open == kb.getLayoutEmojiView() ? "emoji" : open == kb.getLayoutVoiceInput() ? "voice"
                    : open == kb.getLayoutNavigation() ? "navigation" : open == kb.getLayoutPreMessages() ? "saved-messages" : "info";
        } else if (kb.getKbDynamicContentFit().getVisibility() == View.VISIBLE && kb.getKbDynamicContentFit().getChildCount() > 0) {
            panel = kb.getKbDynamicContentFit().getChildAt(0) == kb.getLayoutNumber() ? "number-pad" : "more-words";
        }
        StringBuilder words = new StringBuilder();
        // Suggestions appear only while their group is visible, each followed by '|', as in
        // "he|hello|help|".
        if (kb.getGroupOfFixedSuggestions().getVisibility() == View.VISIBLE) {
            for (TextView button : kb.getFixedSuggestionButtons()) words.append(button.getText()).append('|');
        }
        // The output looks like text="ami" selection=3..3 keyboard=111 shift=0 theme=0, with
        // panel= and suggestions= added only when they are non-empty.
        return "text=\"" + host.text() + "\" selection=" + host.editor.getSelectionStart() + ".." + host.editor.getSelectionEnd()
                + " keyboard=" + KbLanguageRegistry.currentKeyboardId + " shift=" + KeyboardDimens.shiftState
                + " theme=" + ThemeRegistry.currentTheme + (panel.isEmpty() ? "" : " panel=" + panel)
                + (words.length() == 0 ? "" : " suggestions=" + words);
    }
}
