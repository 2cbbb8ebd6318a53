/*
 * Checks how SmartKeyboard sets itself up for each editor field and from stored settings. It
 * covers the suggestion flags and enter label drawn from the input type and IME action, theme
 * opacity in ThemeResources, key preview and long-press popups, and space-bar swipes. It also
 * covers the number-row, resize and vibration settings. Each test starts from
 * KeyboardHost.freshInstall(). The theme test puts back ThemeRegistry.currentTheme because that
 * field is static and outlives the test.
 */
package com.torlara.bnkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Vibrator;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.color.ThemeRegistry;
import app.color.ThemeResources;
import app.keyboard.AppContainer;
import app.keyboard.KbLanguageRegistry;
import app.keyboard.KeyboardDimens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** SmartKeyboard's view: per-field set-up, theme, popups, the space bar and the settings it reads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeyboardViewTest {
    @Before
    public void freshInstall() {
        KeyboardHost.freshInstall();
    }

    @Test
    public void passwordFieldHasNoSuggestionsAndTheEnterKeyNamesTheAction() {
        // Password variation with IME_ACTION_GO: suggestions are off, and the enter key shows
        // "GO".
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, EditorInfo.IME_ACTION_GO);
        assertFalse(host.keyboard.isSuggestionsEnabled());
        assertEquals("GO", host.key("ENTER").getActualText());
        ImageView keyImage = host.key("ক").findViewById(R.id.custom_key_image);
        // The key's image background must be a nine-patch.
        assertTrue(keyImage.getBackground() instanceof NinePatchDrawable);
        host.tap("ENTER");
        KeyboardHost url = new KeyboardHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, 0);
        // The URI variation keeps suggestions on and marks the field as a URL field.
        assertTrue(url.keyboard.isSuggestionsEnabled() && url.keyboard.isUrlField());
        // an email address field is no URL field: "jo." is offered as typed, not ".com"
        KeyboardHost email = new KeyboardHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        for (String key : new String[]{"ENGLISH", "j", "o", "PERIOD"}) email.step(key);
        assertTrue(email.keyboard.isEmailField() && !email.keyboard.isUrlField());
        // The first suggestion repeats the typed text "jo.".
        assertEquals("jo.", email.keyboard.getFixedSuggestionButtons()[0].getText().toString());
    }

    @Test
    public void builtInThemesDrawKeysOpaqueAndThePhotoThemeWithTheSavedOpacity() {
        int saved = ThemeRegistry.currentTheme;
        // Theme id 3 gives full opacity 255. Theme 0 with key_bg_opacity 40 gives 150 instead.
        AppContainer.getDataManager().getPrefs().edit().putInt("sPref_theme_id", 3).commit();
        assertEquals(255, new ThemeResources(RuntimeEnvironment.getApplication()).bgOpacity);
        AppContainer.getDataManager().getPrefs().edit().putInt("sPref_theme_id", 0).putInt("key_bg_opacity", 40).commit();
        assertEquals(150, new ThemeResources(RuntimeEnvironment.getApplication()).bgOpacity);
        // Restores the static theme id, which the theme code may have changed while reading the
        // preferences.
        ThemeRegistry.currentTheme = saved;
    }

    @Test
    public void keyPreviewWhileDownLongPressPopupAndCopyPasteOnXAndV() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
        host.step("ENGLISH");
        // The down time is kept, so the later up closes the same gesture.
        long down = host.down(host.key("q"));
        host.wait(20);
        // After 20 ms the short preview is showing; by about 420 ms the long-press popup is
        // showing too.
        assertTrue(host.keyboard.getPopupWindowShort().isShowing());
        host.wait(400);
        assertTrue(host.keyboard.getPopupWindowFull().isShowing());
        host.up(host.key("q"), down, 0);
        assertFalse(host.keyboard.getPopupWindowShort().isShowing());
        // The press was long, so the up does not type a plain "q".
        assertNotEquals("q", host.text());
        host.editor.setText("ab");
        host.step("select:0:2");
        // With "ab" selected, a long press on x copies it.
        host.step("long:x");
        ClipboardManager clipboard = (ClipboardManager) host.keyboard.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ab", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        host.step("select:2:2");
        // With the cursor at 2, a long press on v pastes the clip: "ab" becomes "abab".
        host.step("long:v");
        assertEquals("abab", host.text());
    }

    @Test
    public void spaceSwipeSwitchesLanguageAndSavesTheOrder() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
        host.step("ENGLISH");
        host.step("swipe-left-space");
        // The swipe switches to 111 and saves the order: two languages, with the current one
        // first.
        assertEquals(111, KbLanguageRegistry.currentKeyboardId);
        assertEquals(2, AppContainer.getDataManager().getPrefs().getInt("langCount_", 0));
        assertEquals(111, AppContainer.getDataManager().getPrefs().getInt("langValue_0", 0));
        // The space label shows the swipe arrows around the layout's sample letters.
        assertEquals("‹  k→ক  ›", ((TextView) host.key("SPACE").findViewById(R.id.custom_key_text)).getText().toString());
        host.step("swipe-right-space");
        assertEquals(101, KbLanguageRegistry.currentKeyboardId);
        // Back on 101, a plain tap on space types a single space.
        host.tap("SPACE");
        assertEquals(" ", host.text());
    }

    @Test
    public void settingsAddTheNumberRowResizeAndVibrate() {
        // Written before the host is built, alongside the cache flag below, so the keyboard starts
        // with these values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_number_row", true).putBoolean("pref_kb_resize_enabled", true)
                .putInt("pref_kb_size_in_percent", 50).putBoolean("pref_key_vibration", true).commit();
        // the one-time reset of these settings has run already
        AppContainer.getDataManager().getCachePrefs().edit().putBoolean("force_update_v2", false).commit();
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
        host.step("ENGLISH");
        // The number row is present, so its "1" key can be typed.
        host.step("1");
        assertEquals("1", host.text());
        // Expected height is screenWidth / 10 × 1.3 × 0.5, cast to int. At 720 px wide (360dp at
        // xhdpi) that is 72 × 0.65 = 46.8, so 46.
        assertEquals((int) (KeyboardDimens.screenWidth / 10 * (1.3f * 0.5f)), host.key("q").getLayoutParams().height);
        // The shadow vibrator records a duration above zero once key vibration is on.
        assertTrue(shadowOf((Vibrator) host.keyboard.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
    }
}
