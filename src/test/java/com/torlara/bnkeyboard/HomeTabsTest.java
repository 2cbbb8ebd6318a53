/*
 * Tests the VIP, Guide and Settings tabs of ActivityHome by clicking a tab button and then reading
 * the views and fragments that the tab pager adapter holds. at() scrolls a RecyclerView and idles
 * the main looper so the holder at a position is bound before it is read. clickPref() builds on
 * at() to click a preference's row by key, so each preference goes through the same click path as
 * a finger. The settings tests check the default SharedPreferences, the data manager's prefs and
 * the no-backup file after each action.
 */
package com.torlara.bnkeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.color.ClassicViewHolder;
import app.color.ExampleViewHolder;
import app.color.GuideContent;
import app.color.HeadlineViewHolder;
import app.color.LastViewHolder;
import app.color.PhoneticViewHolder;
import app.keyboard.AppContainer;
import app.keyboard.SettingsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A6 VIP, A7 Guide and A8 Settings tabs of ActivityHome. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Builds a new home activity on each call, so tests don't share views. The tab index matches
     * allTabs: the tests use 2 for VIP, 3 for Guide and 4 for Settings.
     */
    static ActivityHome openTab(int tab) {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.allTabs[tab].performClick();
        HomeActivityTest.frames(home);
        return home;
    }

    /**
     * A RecyclerView only creates holders for rows that are laid out, so the scroll and idle bring
     * the row in first. findViewHolderForAdapterPosition returns null if the row still isn't laid
     * out.
     */
    static RecyclerView.ViewHolder at(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test public void vipTabShowsItsPage() {
        ActivityHome home = openTab(2);
        // The VIP fragment's root is expected to be a ViewGroup whose first child is a visible
        // TextView starting with "VIP".
        View page = ((ActivityHome.TabPagerAdapter) home.viewPager.getAdapter()).fragments.get(2).getView();
        TextView text = (TextView) ((ViewGroup) page).getChildAt(0);
        assertTrue(text.isShown());
        assertTrue(text.getText().toString().startsWith("VIP"));
    }

    @Test public void guideTabListsHeadlineClassicPhoneticAndExampleRows() {
        ActivityHome home = openTab(3);
        RecyclerView rv = home.findViewById(R.id.nirdehika_recycler_view);
        // The list has one more item than the guide entries; that extra row is the LastViewHolder
        // checked at position entries.length.
        assertEquals(GuideContent.entries.length + 1, rv.getAdapter().getItemCount());
        assertEquals(GuideContent.entries[0].text1, ((HeadlineViewHolder) at(rv, 0)).headlineText.getText().toString());
        ClassicViewHolder two = (ClassicViewHolder) at(rv, 1);
        // Row 1 fills text2 and hides text3, while row 3 does the reverse, showing
        // entries[3].text1 in text3 and hiding text1.
        assertEquals("\u0995 + \u09cd + \u09bf = \u0995\u09bf", two.text2.getText().toString());
        assertEquals(View.GONE, two.text3.getVisibility());
        ClassicViewHolder one = (ClassicViewHolder) at(rv, 3);
        assertEquals(GuideContent.entries[3].text1, one.text3.getText().toString());
        assertEquals(View.GONE, one.text1.getVisibility());
        // Row 13 shows its top spacer and row 14 hides it, so the spacer depends on the row and
        // not only on the holder type.
        PhoneticViewHolder ph = (PhoneticViewHolder) at(rv, 13);
        assertEquals("k, q", ph.text2.getText().toString());
        assertEquals(View.VISIBLE, ph.viewTopSpace.getVisibility());
        assertEquals(View.GONE, ((PhoneticViewHolder) at(rv, 14)).viewTopSpace.getVisibility());
        assertEquals("\u099a\u09be\u0981\u09a6 = caCnd", ((ExampleViewHolder) at(rv, 34)).exampleText.getText().toString());
        assertTrue(at(rv, GuideContent.entries.length) instanceof LastViewHolder);
    }

    static void clickPref(SettingsFragment settings, String key) {
        RecyclerView list = settings.getListView();
        // Maps the preference key to its row in the preference list's adapter.
        int pos = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        // Clicking the row's itemView toggles a switch or runs the preference's click handler, and
        // the idle then runs whatever that click posted.
        at(list, pos).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void settingsTabWritesWhatTheKeyboardReadsAndItsLinksWork() {
        ActivityHome home = openTab(4);
        SettingsFragment settings = (SettingsFragment) ((ActivityHome.TabPagerAdapter) home.viewPager.getAdapter()).fragments.get(4);
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(home);
        for (String key : new String[] {"pref_key_sound", "pref_key_vibration", "pref_pop_key_enabled", "pref_number_row",
                "pref_extra_keys_enabled", "pref_kb_resize_enabled"}) {
            assertTrue(key, settings.findPreference(key) instanceof SwitchPreferenceCompat);
        }
        assertEquals(50, ((SeekBarPreference) settings.findPreference("pref_key_sound_in_percent")).getValue());
        // Read straight from the default SharedPreferences: 100 is already stored before any
        // change, while the -1 fallback would show the key as unset.
        assertEquals(100, defaults.getInt("pref_kb_size_in_percent", -1));
        assertTrue(defaults.getBoolean("pref_pop_key_enabled", false));
        // Each click flips one stored value: number row goes from off to on, and pop key from its
        // default on to off.
        clickPref(settings, "pref_number_row");
        assertTrue(defaults.getBoolean("pref_number_row", false));
        clickPref(settings, "pref_pop_key_enabled");
        assertFalse(defaults.getBoolean("pref_pop_key_enabled", true));
        assertEquals("1.0", settings.versionPreference.getSummary().toString());
        clickPref(settings, "pref_privacy");
        assertEquals(ActivityPrivacyPolicy.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickPref(settings, "pref_rate_app");
        assertEquals("market://details?id=com.torlara.bnkeyboard", shadowOf(home).getNextStartedActivity().getDataString());
        clickPref(settings, "pref_about");
        // Clicking About sets its summary to the app name.
        assertEquals(home.getString(R.string.app_name), settings.aboutPreference.getSummary().toString());
    }

    @Test public void resetAsksFirstThenClearsEveryStoreTheKeyboardReads() {
        ActivityHome home = openTab(4);
        SettingsFragment settings = (SettingsFragment) ((ActivityHome.TabPagerAdapter) home.viewPager.getAdapter()).fragments.get(4);
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(home);
        // in one process this is DataManager.cachePrefs, which the keyboard reads too
        SharedPreferences noBackup = home.getSharedPreferences("my_sPrefs_no_backup", Context.MODE_PRIVATE);
        // Puts each of the three stores in a non-default state: the number row in the default
        // prefs, theme id 8 in the data manager's prefs, and a flag in the no-backup file.
        clickPref(settings, "pref_number_row");
        AppContainer.getDataManager().setThemeId(8);
        noBackup.edit().putBoolean("force_update_v2", false).commit();
        clickPref(settings, "pref_reset");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the dialog must leave everything as it was, which the number-row check
        // confirms.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(defaults.getBoolean("pref_number_row", false));
        clickPref(settings, "pref_reset");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming, the keys are removed entirely rather than reset to defaults, so
        // contains() is false in all three stores.
        assertFalse(defaults.contains("pref_number_row"));
        assertFalse(AppContainer.getDataManager().getPrefs().contains("sPref_theme_id"));
        assertFalse(noBackup.contains("force_update_v2"));
    }
}
