/*
 * Drives SmartKeyboard through KeyboardHost with taps and named steps, and checks the suggestion
 * strip, the toolbar and the panels that open in the full-height content area: emoji, voice input,
 * navigation and saved messages. Each test builds its own host from an input type and IME options.
 * Several checks read or set static state: KbLanguageRegistry.currentKeyboardId,
 * ThemeRegistry.currentTheme and the data manager's preferences. The panel(), tapRow() and query()
 * helpers turn that keyboard state into values the assertions can compare.
 */
package com.torlara.bnkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethod;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.color.ThemeRegistry;
import app.keyboard.AppContainer;
import app.keyboard.KbLanguageRegistry;
import app.keyboard.Word;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Suggestions, the toolbar and the panels of SmartKeyboard, used by touch as in the keyboard start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// the editor lays its text out for real, so the arrow keys move its cursor by one character
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardPanelTest {
    /**
     * The data manager's preference store. The emoji test seeds recents in it under sCount_ and
     * sValue_<i>, and the voice test reads voice_language from it.
     */
    private final SharedPreferences prefs = AppContainer.getDataManager().getPrefs();

    @Before
    public void freshInstall() {
        // Runs before every test, so each one starts from the state this call sets up rather than
        // from what an earlier test left behind.
        KeyboardHost.freshInstall();
    }

    /**
     * Yields the open panel's root view, or null when the full area is not visible; tests compare
     * it by identity with the keyboard's layout getters.
     */
    private static View panel(KeyboardHost host) {
        ViewGroup full = host.keyboard.getKbDynamicContentFull();
        return full.getVisibility() == View.VISIBLE ? full.getChildAt(0) : null;
    }

    private static void tapRow(KeyboardHost host, RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be one the list has bound.
        host.press(list.findViewHolderForAdapterPosition(position).itemView, 10, 0);
    }

    /**
     * Runs the query synchronously by calling invokeSuspend directly, then reads the list the
     * keyboard keeps; the tests call it on a single worker thread and block on get().
     */
    private static List<Word> query(KeyboardHost host, String prefix) {
        new SuggestionQueryCoroutine(host.keyboard, false, prefix).invokeSuspend();
        return host.keyboard.getSuggestions();
    }

    @Test
    public void suggestionsComeFromTheWordTableOfTheLayoutAndKeepTheCapital() throws Exception {
        // Sentence capitalisation makes "h", "e" come out as "He".
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, 0);
        for (String key : new String[]{"ENGLISH", "h", "e"}) host.step(key);
        assertEquals("He", host.text());
        String first = host.keyboard.getFixedSuggestionButtons()[0].getText().toString();
        assertTrue(first, first.startsWith("he"));
        // The suggestion is lowercase, and tapping it keeps the typed capital and adds a space;
        // for example "hello" would be committed as "Hello ".
        host.step("id:btn_suggestion1");
        assertEquals("H" + first.substring(1) + " ", host.text());
        // the query: prefix, most frequent first, the table by layout
        ExecutorService io = Executors.newSingleThreadExecutor();
        List<Word> english = io.submit(() -> query(host, "th")).get();
        // Every word must carry the prefix, and frequencies must not rise from one entry to the
        // next; i == 0 skips the comparison for the first entry.
        for (int i = 0; i < english.size(); i++) {
            assertTrue(english.get(i).word.startsWith("th"));
            assertTrue(i == 0 || english.get(i - 1).frequency >= english.get(i).frequency);
        }
        // Layout 111 makes the query read that layout's word table, so a prefix in its script
        // returns words that start with it.
        KbLanguageRegistry.currentKeyboardId = 111;
        assertTrue(io.submit(() -> query(host, "আ")).get().get(0).word.startsWith("আ"));
        // an email address gets the mail domains after "@" and marks the field as an email field
        KbLanguageRegistry.currentKeyboardId = 101;
        // Back on layout 101, a prefix that ends in "@" yields a mail domain as its first word.
        assertEquals("yahoo.com", io.submit(() -> query(host, "me@")).get().get(0).word);
        assertTrue(host.keyboard.isEmailField());
    }

    @Test
    public void moreSuggestionsCommitTheWordShownAndStayShutForThreeWordsOrFewer() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
        // The more-suggestions panel is opened before "h", so the fourth button already holds a
        // word when it is read.
        for (String key : new String[]{"ENGLISH", "w", "id:btn_kb_suggestions_more", "h"}) host.step(key);
        // The label is read before the tap, so the assertion does not depend on how the table
        // ranks its words.
        String shown = ((TextView) host.view("btn_suggestion4")).getText().toString();
        host.step("id:btn_suggestion4");
        assertEquals(shown + " ", host.text());
        // "xz" is expected to match three words or fewer; opening more suggestions then leaves the
        // fit area gone.
        for (String key : new String[]{"x", "z", "id:btn_kb_suggestions_more"}) host.step(key);
        assertEquals(View.GONE, host.keyboard.getKbDynamicContentFit().getVisibility());
    }

    @Test
    public void toolbarOpensPanelsSwitchesNightModeAndOpensTheApp() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
        // Each toolbar button replaces whatever the full area showed, so every assertion sees only
        // the most recent panel.
        host.step("id:btn_navigation");
        assertEquals(host.keyboard.getLayoutNavigation(), panel(host));
        host.step("id:btn_clipboard");
        assertEquals(host.keyboard.getLayoutPreMessages(), panel(host));
        host.step("id:btn_kb_voice_mic");
        assertEquals(host.keyboard.getLayoutVoiceInput(), panel(host));
        // Night mode sets theme 2, and a second toggle brings back the saved id, so the static
        // theme does not leak into later tests.
        int saved = ThemeRegistry.currentTheme;
        host.step("id:swt_night_mode");
        assertEquals(2, ThemeRegistry.currentTheme);
        host.step("id:swt_night_mode");
        assertEquals(saved, ThemeRegistry.currentTheme);
        host.step("id:btn_settings");
        // The settings button is checked through the activity that the shadow application records
        // as started next.
        assertEquals(ActivityHomeLoading.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emojiTapTypesItAndPutsItFirstInAtMost45RecentsAndEraseTakesThePairWhole() {
        // Seeds a full list of 45 recents, "0x1f400" through "0x1f42c" (0x1F400 + 44 = 0x1F42C).
        // It is committed before the host is built.
        SharedPreferences.Editor recents = prefs.edit().putInt("sCount_", 45);
        for (int i = 0; i < 45; i++) recents.putString("sValue_" + i, "0x" + Integer.toHexString(0x1F400 + i));
        recents.commit();
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
        host.step("EMOJI");
        assertEquals(host.keyboard.getLayoutEmojiView(), panel(host));
        ViewPager pages = host.keyboard.getVPager();
        // Page 1 of the pager is a RecyclerView, and its row 0 types the surrogate pair asserted
        // next.
        tapRow(host, (RecyclerView) pages.getChildAt(1), 0);
        assertEquals("\uD83D\uDE00", host.text());
        // The count stays at 45: the new emoji takes index 0, the old first entry moves to index
        // 1, and the oldest entry falls off the end.
        assertEquals(45, prefs.getInt("sCount_", 0));
        assertEquals("0x1f600", prefs.getString("sValue_0", ""));
        assertEquals("0x1f400", prefs.getString("sValue_1", ""));
        // One erase removes both UTF-16 units of the emoji, which empties the editor.
        host.step("id:btn_emoji_earse");
        assertEquals("", host.text());
        host.step("id:btn_emoji_close");
        assertEquals(null, panel(host));
    }

    @Test
    public void voicePanelTypesResultsChangesLanguageAndNeedsTheSpeechAppAndMicrophone() {
        // Passed before the host is built: with both flags set, the device has the speech app and
        // a microphone.
        KeyboardHost.device(true, true);
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
        for (String step : new String[]{"id:btn_kb_voice_mic", "id:btn_speech_start_stop", "voice-partial:ami bh"}) host.step(step);
        // A partial result is typed with a trailing space.
        assertEquals("ami bh ", host.text());
        host.step("voice-result:ami bhalo");
        // The final result replaces the partial text rather than adding to it, so "ami bh "
        // becomes "ami bhalo ".
        assertEquals("ami bhalo ", host.text());
        host.step("id:btn_speech_more_lang");
        host.step("id:btn_voice_lang_1");
        // Default 111 here means a missing key fails the check; language button 1 must store 101
        // and relabel the button.
        assertEquals(101, prefs.getInt("voice_language", 111));
        assertEquals("English", ((TextView) host.view("btn_speech_more_lang")).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Earlier started activities are cleared, so the next started activity comes from this
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        host.step("id:btn_speech_start_stop");
        assertEquals(ActivityLessPermission.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Once the speech app's package is removed, a start tap shows the toast instead of
        // listening.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.google.android.googlequicksearchbox");
        host.step("id:btn_speech_start_stop");
        assertEquals("You don't have Google Voice installed!", ShadowToast.getTextOfLatestToast());
        // a partial result while no editor is connected is dropped
        ((InputMethod) host.keyboard.onCreateInputMethodInterface()).startInput(null, host.editorInfo);
        host.step("voice-partial:ami");
        assertEquals("ami bhalo ", host.text());
    }

    @Test
    public void navigationArrowsMoveTheCursorAndSelectInSelectionMode() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
        for (String key : new String[]{"ENGLISH", "a", "b", "c", "id:btn_navigation", "id:btn_navi_left"}) host.step(key);
        // "abc" leaves the cursor at 3, and one left arrow moves it to 2.
        assertEquals(2, host.editor.getSelectionStart());
        host.step("id:btn_navi_middle");
        host.step("id:btn_navi_left");
        // The middle key turns on selection mode; the anchor stays at 2 while the other end moves
        // to 1, so the editor reports 2..1.
        assertEquals("2..1", host.editor.getSelectionStart() + ".." + host.editor.getSelectionEnd());
        host.step("id:btn_navi_copy");
        ClipboardManager clipboard = (ClipboardManager) host.keyboard.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the selected "b" on the clipboard.
        assertEquals("b", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void savedMessagesAreSeededTypedAndEditedAndTheHintShowsWhenTheAppIsHeldBack() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
        host.step("id:btn_clipboard");
        // Opening the panel is enough for the 12 seeded messages to exist.
        assertEquals(12, AppContainer.getDataManager().getPreMessageCount());
        RecyclerView list = (RecyclerView) host.view("pre_message_recycle_view");
        tapRow(host, list, 0);
        assertEquals(host.keyboard.getString(R.string.pre_msg_0), host.text());
        // the system keeps the app in the background after the keyboard starts it
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(host.keyboard.getPackageName(), 1, null);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) host.keyboard.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(app));
        host.press(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ibtn_edit_clip), 10, 0);
        // Row 1's edit button starts an activity with clip_id 1.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("clip_id", -1));
        // After 800 ms the hint naming the app is showing, and its close button leaves no panel
        // open.
        host.wait(800);
        assertTrue(((TextView) host.view("info_text")).getText().toString().contains(host.keyboard.getString(R.string.app_name)));
        host.step("id:ibtn_info_msg_close");
        assertEquals(null, panel(host));
    }
}
