/*
 * Exercises the home screen's Photo tab: its three sliders, the photo-theme switch, the edit-photo
 * path through the storage permission to the gallery and the crop screen, and how the tab's
 * choices relate to the Themes tab and to the theme loader. drag, pref and photoTab are shared
 * with PhotoCropTest. drag simulates one press and release at a point on a seek bar, pref reads an
 * int preference with -1 when the key is absent, and photoTab opens the second tab and returns its
 * fragment. Slider releases are expected to save their values, update the live preview and select
 * theme 0.
 */
package com.torlara.bnkeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import app.color.ColorTable;
import app.color.ThemeRegistry;
import app.color.ThemeResources;
import app.keyboard.AppContainer;
import app.keyboard.PhotoFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.keyboard.ThemesFragment;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoTabTest {
    /** A finger put down on the bar at the given fraction of its track and lifted there. */
    static int drag(SeekBar bar, float fraction) {
        // x is the track point at the fraction between the paddings; for example, width 400 with
        // padding 20 on each side and fraction 0.5 gives 20 + 0.5 * 360 = 200.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // Down and up share one downTime and come 50 ms apart, so the bar sees one tap: progress
        // jumps to x, and the release ends tracking.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        return bar.getProgress();
    }

    static int pref(String key) {
        // -1 marks a key that has never been written.
        return AppContainer.getDataManager().getPrefs().getInt(key, -1);
    }

    /** Home opened, its second tab tapped: the Photo tab's fragment. */
    static PhotoFragment photoTab(ActivityHome home) {
        // The tab click only changes the pager; idling the main looper lets the fragment be
        // created and attached before it is fetched.
        home.allTabs[1].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.viewPager.getCurrentItem());
        // This relies on fragment index 1 being pager page 1; otherwise the cast throws.
        return (PhotoFragment) home.getSupportFragmentManager().getFragments().get(1);
    }

    @Test public void barsSwitchAndEditPhoto() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        PhotoFragment tab = photoTab(home);

        // The three sliders are pressed at 50%, 30% and 70% and checked within ranges, because the
        // exact progress depends on the bar's width in pixels.
        int text = drag(tab.keysTextBar, 0.5f);
        int opacity = drag(tab.keysBgBar, 0.3f);
        int tint = drag(tab.themeTintBar, 0.7f);
        System.out.println("Photo tab saved: key_text_color=" + pref("key_text_color") + " key_bg_opacity="
            + pref("key_bg_opacity") + " theme_bg_tint=" + pref("theme_bg_tint") + " sPref_theme_id=" + pref("sPref_theme_id"));
        assertTrue(text > 40 && text < 60 && opacity > 20 && opacity < 40 && tint > 60 && tint < 80);
        assertEquals(text, pref("key_text_color"));
        assertEquals(opacity, pref("key_bg_opacity"));
        assertEquals(tint, pref("theme_bg_tint"));
        // live preview: key text colour from the colour table, key alpha (100 - p) * 2.5, black tint p * 2.5
        assertEquals(ContextCompat.getColor(home, ColorTable.getColor(text)), tab.demoKeys[0].getCurrentTextColor());
        ColorDrawable key = (ColorDrawable) tab.demoKeys[5].getBackground();
        // A copy of the key's background with only the alpha changed gives the expected colour;
        // for example, opacity 30 gives (100 - 30) * 2.5 = 175.
        ColorDrawable expected = (ColorDrawable) key.getConstantState().newDrawable().mutate();
        expected.setAlpha((int) ((100 - opacity) * 2.5));
        assertEquals(expected.getColor(), key.getColor());
        assertEquals(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.argb((int) (tint * 2.5), 0, 0, 0),
            BlendModeCompat.SRC_ATOP), tab.themeBgView.getColorFilter());
        // a release turns the photo theme on, and the keyboard's theme reads the saved values
        assertEquals(0, ThemeRegistry.currentTheme);
        assertEquals(0, pref("sPref_theme_id"));
        // The keyboard theme uses the same (100 - p) * 2.5 opacity as the preview, and the same
        // text colour.
        assertEquals((int) ((100 - opacity) * 2.5), AppContainer.getTheme().bgOpacity);
        assertEquals(tab.demoKeys[0].getCurrentTextColor(), AppContainer.getTheme().basicTextColor);
        assertEquals(tint, AppContainer.getDataManager().getThemeBgTint());
        System.out.println("Theme 0 reads: bgOpacity=" + AppContainer.getTheme().bgOpacity + " basicTextColor=#"
            + Integer.toHexString(AppContainer.getTheme().basicTextColor) + " getThemeBgTint=" + tint);

        tab.photoSwitch.performClick();
        // The first switch click selects theme 3 and saves it; the second click goes back to 0.
        assertEquals(3, ThemeRegistry.currentTheme);
        assertEquals(3, pref("sPref_theme_id"));
        tab.photoSwitch.performClick();
        assertEquals(0, ThemeRegistry.currentTheme);

        // Once storage is granted, the edit button starts an ACTION_PICK for a result on the
        // external images URI.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.edit_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // This URI is never read; it only has to come through as the crop screen's imageUri string
        // extra.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityCropImage.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.toString(), crop.getStringExtra("imageUri"));
    }

    @Test public void editPhotoAsksForStorageFirst() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        PhotoFragment tab = photoTab(home);
        // Without the grant, the click asks for read-storage permission instead of opening the
        // gallery.
        home.findViewById(R.id.edit_photo).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(storage, asked.requestedPermissions);
        // granted in the dialog: the result opens the gallery
        shadowOf(home.getApplication()).grantPermissions(storage);
        // The 0 in the results is PackageManager.PERMISSION_GRANTED, which leads to the gallery
        // pick.
        home.onRequestPermissionsResult(asked.requestCode, storage, new int[] {0});
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivity().getAction());
        // denied for good: a toast and the app's settings page
        tab.onRequestPermissionsResult(tab.permissionRequestCode, storage, new int[] {-1});
        assertEquals(home.getString(R.string.permission_msg_1), ShadowToast.getTextOfLatestToast());
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test public void photoTabKeepsAThemeChosenInTheThemesTab() {
        ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
        ActivityHome home = controller.get();
        PhotoFragment tab = photoTab(home);
        tab.photoSwitch.performClick();
        assertEquals(0, ThemeRegistry.currentTheme);
        home.allTabs[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView themes = ((ThemesFragment) home.getSupportFragmentManager().getFragments().get(0)).themeRecycler;
        // Tapping the theme image at adapter position 4 selects theme 5.
        themes.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_themes).performClick();
        assertEquals(5, ThemeRegistry.currentTheme);
        // A full stop and restart, then reopening the Photo tab, must leave the switch off and
        // theme 5 both in memory and in storage.
        controller.pause().stop().restart().start().resume();
        photoTab(home);
        assertFalse(tab.photoSwitch.isChecked());
        assertEquals(5, ThemeRegistry.currentTheme);
        assertEquals(5, pref("sPref_theme_id"));
    }

    @Test public void photoThemeMapsSavedOpacityAndTextColourEnds() {
        Robolectric.buildActivity(ActivityHome.class).setup();
        ThemeResources theme = AppContainer.getTheme();
        // currentTheme is set to 0 by hand so that loadTheme reads the photo-theme preferences.
        ThemeRegistry.currentTheme = 0;
        AppContainer.getDataManager().getPrefs().edit().putInt("key_bg_opacity", 0).putInt("key_text_color", 100).commit();
        theme.loadTheme(org.robolectric.RuntimeEnvironment.getApplication());
        // (100 - p) * 2.5 maps opacity 0 to 250 and 100 to 0; text colour 100 maps to colorBar25
        // and 3 to colorBar1.
        assertEquals(250, theme.bgOpacity);
        assertEquals(ContextCompat.getColor(AppContainer.getDataManager().getContext(), R.color.colorBar25), theme.basicTextColor);
        AppContainer.getDataManager().getPrefs().edit().putInt("key_bg_opacity", 100).putInt("key_text_color", 3).commit();
        theme.loadTheme(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals(0, theme.bgOpacity);
        assertEquals(ContextCompat.getColor(AppContainer.getDataManager().getContext(), R.color.colorBar1), theme.basicTextColor);
    }
}
