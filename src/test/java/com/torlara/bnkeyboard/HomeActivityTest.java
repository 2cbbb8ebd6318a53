/*
 * Exercises ActivityHome under Robolectric through its public fields and the shadows. Helpers play
 * the display and the finger. frames advances the main looper and draws so scroll animations
 * finish, swipe drags across the view pager, and assertTab checks that page, title, indicator and
 * tab alphas agree. The tests then cover the option menu's outgoing intents, the two permission
 * dialogs driven by flags and counters in the data manager's preferences, and when a loaded
 * interstitial may show.
 */
package com.torlara.bnkeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.keyboard.AppContainer;
import com.facebook.ads.InterstitialAd;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** A3: ActivityHome's tabs, option menu, extra-permission dialogs and interstitial ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Advances the clock frame by frame and draws, as the display would, so the pager's scroller runs. */
    static void frames(Activity a) {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Twelve frames of 60 ms advance 720 ms of looper time, drawing after each so the pager's
        // scroller moves.
        for (int f = 0; f < 12; f++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            root.draw(new Canvas(b));
        }
    }

    static void swipe(ActivityHome home, float fromX, float toX) {
        // Events go straight to the pager and bypass the tabs.
        View v = home.viewPager;
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Ten moves, 10 ms apart and evenly spaced: from 280 to 40 the fifth lands at 160.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        // The finger lifts at t+110 on toX, after which frames lets the pager settle.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, y, 0));
        frames(home);
    }

    static void assertTab(ActivityHome home, int page, String title) {
        // For the given page, the pager item, action bar title, indicator and tab alphas must all
        // agree.
        assertEquals(page, home.viewPager.getCurrentItem());
        assertEquals(title, home.getSupportActionBar().getTitle());
        // The indicator moves by its own width per page, so on page 3 an indicator 90 px wide sits
        // at 270, within 1 px.
        assertEquals(page * home.ivIndicator.getLayoutParams().width, home.ivIndicator.getX(), 1f);
        // The selected tab is fully opaque and the other four are exactly at 0.6.
        for (int i = 0; i < 5; i++) assertEquals(i == page ? 1f : 0.6f, home.allTabs[i].getAlpha(), 0f);
    }

    @Test public void tabClicksAndSwipesMovePageIndicatorAndTitle() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertTab(home, 0, "Themes");
        // A tab click lands on page 3; then a leftward swipe moves to page 4 and two rightward
        // ones go back to 2.
        home.allTabs[3].performClick();
        frames(home);
        assertTab(home, 3, "Guide");
        swipe(home, 280, 40);
        assertTab(home, 4, "Settings");
        swipe(home, 40, 280);
        swipe(home, 40, 280);
        assertTab(home, 2, "VIP");
        home.allTabs[1].performClick();
        frames(home);
        assertTab(home, 1, "My Photo");
    }

    @Test public void menuItemsStartPrivacyRateShareAndFeedbackMail() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ShadowActivity s = shadowOf(home);
        s.clickMenuItem(R.id.action_privacy_policy);
        assertEquals(ActivityPrivacyPolicy.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
        s.clickMenuItem(R.id.action_rate_us);
        Intent rate = s.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.torlara.bnkeyboard", rate.getDataString());
        // with no store app the item tells so instead of crashing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, the store intent resolves to nothing and the item shows a
        // toast.
        s.clickMenuItem(R.id.action_rate_us);
        assertEquals("You don't have Play Store!", ShadowToast.getTextOfLatestToast());
        // Turned off again so later starts are recorded without being resolved.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        s.clickMenuItem(R.id.action_share);
        Intent share = s.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the shared text is fixed: the store link with the app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.torlara.bnkeyboard"));
        s.clickMenuItem(R.id.action_Help);
        Intent chooser = s.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent, which is read back out of EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail URI is percent-encoded, and its subject starts with From.
        assertTrue(mail.getDataString().startsWith("mailto:support%40feedback.example?subject=From%20"));
    }

    @Test public void flaggedExtraPermissionDialogShowsOnceAndOpensPermissionEditor() {
        SharedPreferences cache = AppContainer.getDataManager().getCachePrefs();
        // The flag in the cache preferences asks for the extra-permission dialog at the next
        // start.
        cache.edit().putBoolean("need_chinese_permission", true).commit();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.setup_permission_2), shadowOf(d).getMessage().toString());
        // The flag is already cleared while the dialog shows, before any button is pressed, so the
        // dialog appears once.
        assertFalse(cache.getBoolean("need_chinese_permission", true));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing the positive button starts the permission-editor action and finishes home.
        assertEquals("miui.intent.action.APP_PERM_EDITOR", shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(home.isFinishing());
    }

    @Test public void microphoneDialogOnListedVendorsAtMostFourTimesWithoutPermission() {
        // A manufacturer on the list, with the counter at 0 and the extra-permission flag off, so
        // only the microphone dialog appears.
        ShadowBuild.setManufacturer("Xiaomi");
        SharedPreferences prefs = AppContainer.getDataManager().getPrefs();
        prefs.edit().putInt("microphone_permission_count", 0).commit();
        AppContainer.getDataManager().getCachePrefs().edit().putBoolean("need_chinese_permission", false).commit();
        ActivityController<ActivityHome> c = Robolectric.buildActivity(ActivityHome.class).setup();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(c.get().getString(R.string.permission_msg_3), shadowOf(d).getMessage().toString());
        // The positive button opens ActivityLessPermission.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityLessPermission.class.getName(),
            shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        // Five more resumes without the permission leave the counter at 4, its cap.
        for (int i = 0; i < 5; i++) c.pause().resume();
        assertEquals(4, prefs.getInt("microphone_permission_count", 0));
        prefs.edit().putInt("microphone_permission_count", 0).commit();
        // Once RECORD_AUDIO is granted, a resume no longer counts up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        c.pause().resume();
        assertEquals(0, prefs.getInt("microphone_permission_count", 0));
    }

    @Test public void adStandInNeverLoadsAndHomeStaysUsable() {
        ActivityController<ActivityHome> c = Robolectric.buildActivity(ActivityHome.class).setup();
        ActivityHome home = c.get();
        // 21 s since the last ad puts the gap past 20 s, yet the activity's own ad never reports
        // itself loaded.
        home.lastAdTime = System.currentTimeMillis() - 21000;
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(home.interstitialAdFb.isAdLoaded());
        // The tabs still work afterwards.
        home.allTabs[2].performClick();
        frames(home);
        assertTab(home, 2, "VIP");
    }

    /**
     * Reports itself loaded and valid, and counts show calls instead of showing anything.
     */
    static final class LoadedAd extends InterstitialAd {
        int shown;
        LoadedAd(Context c) { super(c, "test"); }
        @Override public boolean isAdLoaded() { return true; }
        @Override public boolean isAdInvalidated() { return false; }
        @Override public boolean show() { shown++; return true; }
    }

    @Test public void loadedAdShowsOnlyAfterTwentySecondGapAndNotOverSettings() {
        ActivityController<ActivityHome> c = Robolectric.buildActivity(ActivityHome.class).setup();
        ActivityHome home = c.get();
        LoadedAd ad = new LoadedAd(home);
        // Replaces the activity's ad so its show calls are counted.
        home.interstitialAdFb = ad;
        // 19 s is inside the 20 s gap, so a second of looper time shows nothing.
        home.lastAdTime = System.currentTimeMillis() - 19000;
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ad.shown);
        home.lastAdTime = System.currentTimeMillis() - 21000;
        c.pause().resume();
        // Past the gap, nothing shows within 150 ms but one show happens by 250 ms, so the show is
        // posted with a delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(0, ad.shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, ad.shown);
        // With the Settings page current, a further resume shows nothing more.
        home.viewPager.setCurrentItem(4);
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ad.shown);
    }
}
