/*
 * Robolectric tests that drive five home-side screens one at a time: the privacy page, the clip
 * message editor, the microphone permission screen, the foreground service screen and the easy
 * test screen. The message editor test keeps its saved list in AppContainer's data manager across
 * three editor() calls, so each expected list follows from the step before it. The service test
 * builds ForegroundService itself from the intent that the start button sent, because starting a
 * service from an activity under Robolectric only records that intent on the application's shadow.
 */
package com.torlara.bnkeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import app.keyboard.AppContainer;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A9 privacy page, A10 message editor, A11 microphone permission, A12 foreground service, A13 easy test. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Test public void privacyPageLoadsTheBundledHtml() throws Exception {
        ActivityPrivacyPolicy a = Robolectric.buildActivity(ActivityPrivacyPolicy.class).setup().get();
        WebView web = a.findViewById(R.id.wv_parent);
        // The shadow WebView only records the URL it was asked to load and does not parse the
        // page.
        assertEquals("file:///android_asset/privacy_policy_app_torlara.html", shadowOf(web).getLastLoadedUrl());
        // Because the page is never rendered, the asset is read straight from the app's assets to
        // check its contents.
        String html = new String(a.getAssets().open("privacy_policy_app_torlara.html").readAllBytes(), "UTF-8");
        assertTrue(html.contains("<h2>Privacy Policy</h2>"));
    }

    /**
     * Opens the editor with a clip id and message as extras and checks that the header is 1-based
     * (id 2 shows "clip #3") and that the field holds msg. It then replaces the text with typed
     * and presses save, which must finish the activity; the finishing activity is returned.
     */
    static ActivityPreMsgEditor editor(int id, String msg, String typed) {
        Intent i = new Intent().putExtra("clip_id", id).putExtra("clip_msg", msg);
        ActivityPreMsgEditor e = Robolectric.buildActivity(ActivityPreMsgEditor.class, i).setup().get();
        assertEquals("clip #" + (id + 1), ((TextView) e.findViewById(R.id.tv_edit_clip_num)).getText().toString());
        EditText text = e.findViewById(R.id.et_clip_text);
        assertEquals(msg, text.getText().toString());
        text.setText(typed);
        e.findViewById(R.id.ibtn_save_clip).performClick();
        assertTrue(e.isFinishing());
        return e;
    }

    @Test public void messageEditorEditsAddsAndDeletesSavedMessages() {
        // Seeds the shared list that each editor() call below reads and changes.
        AppContainer.getDataManager().saveClipMessages(Arrays.asList("Hello", "Bye"));
        editor(0, "Hello", "Hi there");
        assertEquals("Message Updated!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Hi there", "Bye"), AppContainer.getDataManager().getClipMessages());
        // Id 2 equals the list size and msg is empty, and the editor turns that into a new entry
        // appended at the end.
        editor(2, "", "See you");
        assertEquals("Message Added!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Hi there", "Bye", "See you"), AppContainer.getDataManager().getClipMessages());
        // Saving empty text for id 1 removes "Bye", so "See you" moves down to index 1.
        editor(1, "Bye", "");
        assertEquals("Message Deleted!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Hi there", "See you"), AppContainer.getDataManager().getClipMessages());
    }

    @Test public void micScreenAsksForRecordAudioAndSendsADenialToAppSettings() {
        ActivityLessPermission a = Robolectric.buildActivity(ActivityLessPermission.class).setup().get();
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(113, req.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, req.requestedPermissions);
        // The result is delivered by hand with the same request code that was asked for. On a
        // denial the screen must open its own app details page, show permission_msg_2 and finish.
        a.onRequestPermissionsResult(113, req.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.torlara.bnkeyboard", settings.getDataString());
        assertEquals(a.getString(R.string.permission_msg_2), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // A second instance checks the granted branch: it still starts an activity and finishes,
        // but that activity is not the settings page.
        ActivityLessPermission granted = Robolectric.buildActivity(ActivityLessPermission.class).setup().get();
        granted.onRequestPermissionsResult(113, req.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(granted).getNextStartedActivity().getAction());
        assertTrue(granted.isFinishing());
    }

    @Test public void serviceScreenStartsAndStopsTheForegroundServiceWhichPostsItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        ForgroundServiceActivity a = Robolectric.buildActivity(ForgroundServiceActivity.class).setup().get();
        a.findViewById(R.id.buttonStart).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), start.getComponent().getClassName());

        // create() runs only onCreate, so onStartCommand is called directly to check its return
        // value; 2 is Service.START_NOT_STICKY.
        ServiceController<ForegroundService> sc = Robolectric.buildService(ForegroundService.class, start).create();
        assertEquals(2, sc.get().onStartCommand(start, 0, 1));
        Notification n = shadowOf(sc.get()).getLastForegroundNotification();
        assertEquals("Foreground Service is running...", shadowOf(n).getContentText().toString());
        // The notification's tap intent leads back to the service screen.
        assertEquals(ForgroundServiceActivity.class.getName(),
            shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The service also starts ActivityHomeLoading and shows the "Notif" toast. Both are read
        // from the application's shadow because the service, not the activity, starts them.
        assertEquals(ActivityHomeLoading.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Notif", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.buttonStop).performClick();
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test public void easyTestScreenShowsItsLayout() {
        ActivityEasyTest a = Robolectric.buildActivity(ActivityEasyTest.class).setup().get();
        // Runs posted work before the check that the content frame holds exactly one child, the
        // screen's layout.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.findViewById(android.R.id.content));
        assertEquals(1, ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
    }
}
