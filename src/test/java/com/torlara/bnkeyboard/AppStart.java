/*
 * Drives the app the way a device would, inside Robolectric, and reports what each screen shows.
 * enable and select play the system by writing the input-method settings and the shadow
 * input-method list that the app reads. start launches the splash screen and hands each following
 * screen to show, drive or tap. Each of these returns the activity now in front, and a null from
 * show or tap ends the run. The fields current and back form a small activity stack: show pushes
 * the previous controller or destroys it, and tap pops it again when the shown activity finishes.
 * Every screen reached goes through print, which lists its visible texts and writes its picture.
 */
package com.torlara.bnkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app start (not part of `mvn test`): the host's part only. Starts the launcher activity
 * ActivitySplash, runs the main looper and waits for the background work until the next activity
 * is started, then opens that one, prints its texts and saves target/app-&lt;Activity&gt;.png.
 * -Dime=default makes this keyboard the default input method (route to ActivityHome);
 * -Dsetup=enable,select acts as the user and the system on ActivitySetup; -Dsteps=N follows N more;
 * -Dtaps=id:iv_tab2,scroll:end,text:Reset settings,button:positive,menu:action_share taps as the user on what is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Component ids in the package/.Class form; enable splits them and the secure settings store
     * them.
     */
    static final String OURS = "com.torlara.bnkeyboard/.SmartKeyboard";
    static final String OTHER = "com.android.inputmethod.latin/.LatinIME";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every input method enabled so far. enable appends to it and hands the whole list to the
     * shadow input-method manager, and drive reads its size.
     */
    final List<InputMethodInfo> enabled = new ArrayList<>();
    /**
     * Controller of the activity in front; show and tap replace it as activities open and close.
     */
    ActivityController<? extends Activity> current;
    /**
     * Controllers of activities that were stopped but not finishing when another opened, newest
     * first; tap brings the top one back.
     */
    final java.util.ArrayDeque<ActivityController<? extends Activity>> back = new java.util.ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // The system's part: some keyboard is always enabled and the default.
        enable(OTHER);
        // Only -Dime=default enables this keyboard here; otherwise it stays disabled until drive's
        // enable step adds it.
        if ("default".equals(System.getProperty("ime"))) {
            enable(OURS);
            select(OURS);
        } else {
            select(OTHER);
        }
        System.out.println("default_input_method = " + secure(Settings.Secure.DEFAULT_INPUT_METHOD));
        // setup() takes the splash activity through create, start and resume before show waits for
        // what it starts.
        current = Robolectric.buildActivity(ActivitySplash.class).setup();
        Activity shown = show(current.get());
        String setup = System.getProperty("setup", "");
        // A non-empty -Dsetup adds two show calls to -Dsteps; for example -Dsetup=enable,select
        // with -Dsteps=1 gives three.
        int steps = Integer.getInteger("steps", 0) + (setup.isEmpty() ? 0 : 2);
        for (String action : setup.isEmpty() ? new String[0] : setup.split(",")) {
            // Actions apply only while ActivitySetup is in front, and drive returns that same
            // activity, so each later action still reaches it.
            if (shown instanceof ActivitySetup) shown = drive((ActivitySetup) shown, action);
        }
        // Stops early once show returns null, when no further activity starts.
        for (int i = 0; i < steps && shown != null; i++) shown = show(shown);
        String taps = System.getProperty("taps", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            // After a null result the remaining taps are skipped.
            if (shown != null) shown = tap(shown, tap);
        }
    }

    /** One user step: id:name[#n] (the n-th view with that id), text:label, scroll:end|n (lists), menu:item id,
     * button:positive|negative, or next (wait for the activity the shown one starts by itself). */
    Activity tap(Activity on, String tap) throws Exception {
        System.out.println("> tap " + tap);
        // next has no colon, so it is handled before the text after the colon is taken.
        if (tap.equals("next")) return show(on);
        // For id:iv_tab2#2 this gives iv_tab2#2; the part after # is split off below.
        String what = tap.substring(tap.indexOf(':') + 1);
        if (tap.startsWith("menu:")) {
            // The menu item is resolved from its id name in the app's package, as with id taps.
            shadowOf(on).clickMenuItem(on.getResources().getIdentifier(what, "id", on.getPackageName()));
        } else if (tap.startsWith("scroll:")) {
            List<View> lists = new ArrayList<>();
            // An id of -1 makes find collect every shown RecyclerView, and each one is scrolled.
            find(on.getWindow().getDecorView(), -1, "", lists);
            for (View v : lists) {
                androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) v;
                // end scrolls to the last adapter position, so a list of 12 items goes to position
                // 11; any other value is parsed as the position.
                rv.scrollToPosition("end".equals(what) ? rv.getAdapter().getItemCount() - 1 : Integer.parseInt(what));
            }
        } else if (tap.startsWith("button:")) {
            // Takes the newest dialog the shadow recorded; both the AppCompat and the platform
            // AlertDialog are handled.
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            int which = "positive".equals(what) ? android.content.DialogInterface.BUTTON_POSITIVE
                    : android.content.DialogInterface.BUTTON_NEGATIVE;
            if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
            else ((android.app.AlertDialog) d).getButton(which).performClick();
        } else {
            List<View> found = new ArrayList<>();
            String[] parts = what.split("#");
            // An id tap looks the name up in the app's resources; a text tap passes id 0, so find
            // matches TextViews by exact text.
            find(on.getWindow().getDecorView(), tap.startsWith("id:")
                    ? on.getResources().getIdentifier(parts[0], "id", on.getPackageName()) : 0, parts[0], found);
            // The number after # counts from 1, so #2 takes the second match in tree order.
            // Without it the first match is used, and no match throws.
            View v = found.get(parts.length > 1 ? Integer.parseInt(parts[1]) - 1 : 0);
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            // The loop above climbs from a label to its nearest clickable ancestor and stops at
            // the root, whose parent is not a View.
            v.performClick();
        }
        // as a display would: frames are drawn while the clock runs (the pager scrolls in its draw)
        View root = on.getWindow().getDecorView();
        // The frame bitmap is created once at the decor view's size and redrawn into on each
        // round.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 30 rounds of 100 ms, three seconds of looper time, ending early once an activity
        // start is pending. peek leaves that intent for show to take.
        for (int i = 0; i < 30 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(frame);
            Thread.sleep(10);
        }
        // Toasts are printed, then reset, so a later step does not report the same one again.
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        if (shadowOf(app).peekNextStartedActivity() != null) {
            Intent next = shadowOf(app).peekNextStartedActivity();
            // An intent aimed at this app's own package is opened with show; any other is printed
            // and consumed by getNextStartedActivity.
            boolean ours = next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName());
            if (ours) return show(on);
            System.out.println("started intent: " + shadowOf(app).getNextStartedActivity());
        }
        // Applies only when the shown activity finished and an earlier one waits on the back
        // stack; with an empty stack the finishing activity is returned as it is.
        if (on.isFinishing() && !back.isEmpty()) {
            // as the system does: the finished activity goes away and the one below comes back
            current.pause().stop().destroy();
            current = back.pop();
            current.restart().resume();
            // Runs what the restarted activity posted before it is printed.
            shadowOf(Looper.getMainLooper()).idle();
            on = current.get();
        }
        // A finishing activity is not printed, though a showing dialog still is.
        if (!on.isFinishing()) print(on);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // getLatestDialog may return a dialog dismissed earlier, so it is printed only while
        // showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        return on;
    }

    static void find(View v, int id, String text, List<View> found) {
        // A view that is not shown, by itself or through an ancestor, is skipped with its whole
        // subtree.
        if (!v.isShown()) return;
        // The id picks the match: -1 for any RecyclerView, a non-zero id for views with that id,
        // and 0 for a TextView whose text equals text.
        if (id == -1 ? v instanceof androidx.recyclerview.widget.RecyclerView
                : id != 0 ? v.getId() == id : v instanceof TextView && text.contentEquals(((TextView) v).getText())) found.add(v);
        if (v instanceof ViewGroup) {
            // Children are visited in order, parents before children, so indexes like #2 follow
            // tree order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, text, found);
        }
    }

    /** Runs the looper and the background until the next activity is started, then opens it. */
    Activity show(Activity from) throws Exception {
        Intent next = null;
        // Up to 300 rounds of 100 ms, thirty seconds of looper time, with a short real sleep
        // between rounds so background threads can finish and post their results.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(20);
        }
        if (next == null) {
            System.out.println("no activity started after " + from.getClass().getSimpleName());
            return null;
        }
        // An implicit intent cannot be built as an activity here, so its action is printed and the
        // old activity stays in front.
        if (next.getComponent() == null) {
            System.out.println("started intent: " + next.getAction());
            return from;
        }
        Class<? extends Activity> cls =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // As the system does: the new activity comes up, the old one goes to the back or away.
        current.pause();
        // The new activity is built from the started intent, so it receives that intent and its
        // extras.
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(cls, next).setup();
        current.stop();
        // A finishing activity is destroyed; any other is kept on back for tap to resume later.
        if (from.isFinishing()) current.destroy(); else back.push(current);
        current = opened;
        Activity activity = opened.get();
        // Runs what the new activity posted while starting, so print shows its settled state.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        return activity;
    }

    /** Plays the user and the system on ActivitySetup: one button press and what follows. */
    Activity drive(ActivitySetup setup, String action) throws Exception {
        // Any action other than enable or select taps tv_security.
        int button = "enable".equals(action) ? R.id.btn_enable_keyboard
                : "select".equals(action) ? R.id.btn_select_keyboard : R.id.tv_security;
        System.out.println("> " + action + ": tap " + ((TextView) setup.findViewById(button)).getText());
        setup.findViewById(button).performClick();
        // Taking the started intent here consumes it, so a later show call does not open it.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null) System.out.println("started intent: " + started.getAction());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        // The system's reply is played only when the enable button really started something, and
        // the picker's choice only when more than one input method is enabled, since a picker with
        // one entry offers no choice.
        if ("enable".equals(action) && started != null) {
            enable(OURS);
            System.out.println("> (system) keyboard enabled in the input-method settings");
        } else if ("select".equals(action) && enabled.size() > 1) {
            select(OURS);
            System.out.println("> (system) keyboard picked in the input-method picker");
        }
        // the activity's 1 s timer refreshes the ticks (and leaves once the keyboard is selected)
        for (int i = 0; i < 11 && !setup.isFinishing(); i++) {
            // Eleven rounds of 100 ms cover 1.1 s, just past one tick of a one-second timer; the
            // loop ends early once the activity finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Each tick is reported as on or off from the drawable its image view holds.
        System.out.println("ticks: enable=" + tick(setup, R.id.iv_keyboard_enabler) + " select="
                + tick(setup, R.id.iv_keyboard_selector) + ", details "
                + (setup.findViewById(R.id.security_view).isShown() ? "shown" : "hidden"));
        // A finished setup is returned without printing, and the next show call picks up what it
        // started.
        if (!setup.isFinishing()) print(setup);
        return setup;
    }

    String tick(Activity a, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so only that exact
        // mipmap counts as on.
        int res = shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
        return res == R.mipmap.img_keyboard_enable_true ? "on" : "off";
    }

    void enable(String id) {
        // For com.torlara.bnkeyboard/.SmartKeyboard the package is com.torlara.bnkeyboard and the
        // class becomes com.torlara.bnkeyboard.SmartKeyboard.
        String pkg = id.substring(0, id.indexOf('/'));
        enabled.add(new InputMethodInfo(pkg, pkg + id.substring(id.indexOf('/') + 1), id, null));
        // The whole list is set on each call, so earlier entries stay enabled.
        shadowOf((InputMethodManager) app.getSystemService(InputMethodManager.class))
                .setEnabledInputMethodInfoList(enabled);
        String list = secure(Settings.Secure.ENABLED_INPUT_METHODS);
        // The secure list is colon-separated: the first call stores the id alone, and each later
        // call appends :id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS,
                list == null ? id : list + ":" + id);
    }

    void select(String id) {
        // Writes only the default and does not check that the id was enabled.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
    }

    String secure(String key) {
        return Settings.Secure.getString(app.getContentResolver(), key);
    }

    void print(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The picture takes the size the decor view has after layout.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The file is named after the activity's simple class name, so a later print of the same
        // activity overwrites it; target is relative to the working directory.
        String path = "target/app-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }

    static void printTexts(View v) {
        // Hidden subtrees are skipped, as in find.
        if (!v.isShown()) return;
        // Only non-empty texts with some part inside the window are printed.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
