/*
 * Walks through the setup screen the splash opens. Before the keyboard is enabled, select shows a
 * toast, enable opens the input-method settings, and the security text toggles. The test then
 * lists the keyboard as enabled in InputMethodManager and later as the default in Settings.Secure,
 * each time advancing the main looper one second so the screen's timer notices. Once the keyboard
 * is the default, setup finishes and starts the loading screen, which starts home a second later.
 */
package com.torlara.bnkeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A2: the setup screen the splash opens, driven as the user and the system would. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    @Test
    public void enableSelectDetailsAndOnToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The startApp helper from AppStartTest, with OTHER, gives the intent the setup screen is
        // opened with.
        Intent intent = AppStartTest.startApp(AppStartTest.OTHER);
        ActivitySetup setup = Robolectric.buildActivity(ActivitySetup.class, intent).setup().get();

        setup.findViewById(R.id.btn_select_keyboard).performClick();
        assertEquals("Enable Keyboard First", ShadowToast.getTextOfLatestToast());
        setup.findViewById(R.id.btn_enable_keyboard).performClick();
        // The settings page is read from the application's shadow, where the started intent is
        // recorded.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        View details = setup.findViewById(R.id.security_view);
        setup.findViewById(R.id.tv_security).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        setup.findViewById(R.id.tv_security).performClick();
        assertEquals(View.GONE, details.getVisibility());

        // the system: the keyboard enabled in the settings, then the 1 s timer sees it
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Arrays.asList(
                new InputMethodInfo("com.torlara.bnkeyboard", "com.torlara.bnkeyboard.SmartKeyboard", "SK", null)));
        // One second of looper time lets the screen's timer run and see the enabled list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(setup.getKeyboardEnabled());
        // Toasts are cleared first, so a null latest toast proves the select click showed none.
        ShadowToast.reset();
        setup.findViewById(R.id.btn_select_keyboard).performClick();
        assertNull(ShadowToast.getLatestToast());
        // Enabled but not yet the default: the screen stays open.
        assertFalse(setup.isFinishing());

        // the system: picked in the input-method picker; the timer moves on
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, AppStartTest.OURS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With this keyboard as the default, the next tick finishes setup and starts the loading
        // screen.
        assertTrue(setup.isFinishing());
        Intent loading = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityHomeLoading.class.getName(), loading.getComponent().getClassName());
        Robolectric.buildActivity(ActivityHomeLoading.class, loading).setup();
        // Within one more second of looper time, the loading screen starts home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ActivityHome.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
