package com.torlara.bnkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.preference.PreferenceManager;

import app.keyboard.AppContainer;
import app.keyboard.BanglaPhonetic;
import app.keyboard.KeyboardDimens;
import app.keyboard.KbLanguageRegistry;

import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/**
 * The host's part of an input method session under Robolectric: an activity with one editor, the
 * SmartKeyboard service started on it as the system starts an input method, and fingers on its views.
 */
public final class KeyboardHost {
    public final SmartKeyboard keyboard;
    public final EditText editor;
    public final EditorInfo editorInfo = new EditorInfo();

    /** The editor of the host app. */
    public static final class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            EditText editText = new EditText(this);
            editText.setId(android.R.id.edit);
            setContentView(editText);
        }
    }

    public KeyboardHost(int inputType, int imeOptions) {
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        Activity activity = host.get();
        editor = activity.findViewById(android.R.id.edit);
        editor.setInputType(inputType);
        editor.setImeOptions(imeOptions);
        editor.requestFocus();
        InputConnection editorConnection = editor.onCreateInputConnection(editorInfo);
        keyboard = Robolectric.buildService(SmartKeyboard.class).create().get();
        // The system hands the service the editor's connection and EditorInfo through InputMethod.
        ((InputMethod) keyboard.onCreateInputMethodInterface()).startInput(onEditorThread(editorConnection), editorInfo);
        // The input method's window, a panel at the bottom of the screen, holds its input frame
        FrameLayout inputFrame = new FrameLayout(keyboard);
        inputFrame.addView(keyboard.onCreateInputView());
        WindowManager.LayoutParams window = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.gravity = Gravity.BOTTOM;
        // The editor keeps the focus, as it does beside a real input method window
        window.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.token = activity.getWindow().getDecorView().getWindowToken();
        activity.getWindowManager().addView(inputFrame, window);
        host.windowFocusChanged(true);
        keyboard.onStartInputView(editorInfo, false);
        settle();
    }

    /**
     * As the system's connection does, every call runs on the editor's thread, here the main one,
     * which the host idles while it waits.
     */
    private static InputConnection onEditorThread(InputConnection target) {
        Handler main = new Handler(Looper.getMainLooper());
        return (InputConnection) Proxy.newProxyInstance(InputConnection.class.getClassLoader(),
                new Class<?>[]{InputConnection.class}, (proxy, method, args) -> {
                    FutureTask<Object> call = new FutureTask<>(() -> method.invoke(target, args));
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        call.run();
                    } else {
                        main.post(call);
                    }
                    try {
                        return call.get(5, TimeUnit.SECONDS);
                    } catch (java.util.concurrent.ExecutionException e) {
                        Throwable cause = e.getCause();
                        throw cause instanceof InvocationTargetException ? cause.getCause() : cause;
                    }
                });
    }

    /** Lets posted work, coroutines on the IO and Default threads, and the 20–60 ms resets finish. */
    public void settle() {
        wait(120);
    }

    /** Holds on for ms of both clocks, running the main looper as it goes. */
    public void wait(int ms) {
        for (int i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public String text() {
        return editor.getText().toString();
    }

    public static int keyCode(String name) {
        switch (name) {
            case "SHIFT": return 31;
            case "SPACE": return 32;
            case "BACKSPACE": return -5;
            case "ENTER": return 10;
            case "EMOJI": return 55021;
            case "SYMBOL": return 55015;
            case "SYMBOL1": return 55016;
            case "SYMBOL2": return 55017;
            case "NUMBER": return 55014;
            case "BANGLA": return 55011;
            case "ENGLISH": return 55012;
            case "BACK": return 50000;
            case "MORE": return 50001;
            case "BASE": return 50002;
            case "BASE2": return 50003;
            default: return name.startsWith("code:") ? Integer.parseInt(name.substring(5)) : Integer.MIN_VALUE;
        }
    }

    /** The shown key with this name, code (code:N) or label; the label is matched exactly first. */
    public CustomKeyView key(String name) {
        String label = name.equals("COMMA") ? "," : name.equals("PERIOD") ? "." : name;
        int code = keyCode(name);
        CustomKeyView caseless = null;
        for (int row = 1; row <= 6; row++) {
            ViewGroup keys = AppContainer.keyboardInputView().findViewById(
                    keyboard.getResources().getIdentifier("kb_row_" + row, "id", keyboard.getPackageName()));
            for (int i = 0; i < keys.getChildCount(); i++) {
                CustomKeyView key = (CustomKeyView) keys.getChildAt(i);
                if (key.getVisibility() != View.VISIBLE) continue;
                String shown = String.valueOf(key.getActualText());
                if (key.getID() == code || shown.equals(label)) return key;
                if (caseless == null && code == Integer.MIN_VALUE && shown.equalsIgnoreCase(label)) caseless = key;
            }
        }
        if (caseless != null) return caseless;
        throw new IllegalArgumentException("no key " + name + " on layout " + KbLanguageRegistry.currentKeyboardId);
    }

    private static void touch(View view, int action, long downTime, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger down on the view's centre; returns its down time for the moves and the release. */
    public long down(View view) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, view.getWidth() / 2f, view.getHeight() / 2f);
        return down;
    }

    /** The finger moved by dx in ten steps, then lifted there. */
    public void up(View view, long down, float dx) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (int step = 1; dx != 0 && step <= 10; step++) {
            touch(view, MotionEvent.ACTION_MOVE, down, x + dx * step / 10, y);
            wait(30);
        }
        touch(view, MotionEvent.ACTION_UP, down, x + dx, y);
        settle();
    }

    /** A finger down on the view's centre, held for ms, moved by dx on the way, then lifted. */
    public void press(View view, int holdMs, float dx) {
        long down = down(view);
        wait(Math.max(10, holdMs));
        up(view, down, dx);
    }

    public void tap(String key) {
        press(key(key), 10, 0);
    }

    /** A view of the keyboard, its open panel or its popups, by id name. */
    public View view(String idName) {
        int id = keyboard.getResources().getIdentifier(idName, "id", keyboard.getPackageName());
        View[] roots = {AppContainer.keyboardInputView(), keyboard.getVoiceLangPopupView(), keyboard.getPopLayoutFull()};
        for (View root : roots) {
            View found = root.findViewById(id);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("no view " + idName);
    }

    /** Runs one step of a -Dkeys list: see the keyboard notes for the forms. */
    public void step(String step) {
        if (step.startsWith("id:")) {
            press(view(step.substring(3)), 10, 0);
        } else if (step.startsWith("long:")) {
            press(key(step.substring(5)), 400, 0);
        } else if (step.startsWith("hold:")) {
            String[] parts = step.split(":");
            press(key(parts[1]), Integer.parseInt(parts[2]), 0);
        } else if (step.startsWith("select:")) {
            String[] parts = step.split(":");
            editor.setSelection(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            settle();
        } else if (step.startsWith("shot:")) {
            screenshot(step.substring(5));
        } else if (step.startsWith("voice-partial:") || step.startsWith("voice-result:")) {
            // The speech service's answer, as Robolectric's recognizer stands in for it
            Bundle results = new Bundle();
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                    new ArrayList<>(Collections.singletonList(step.substring(step.indexOf(':') + 1))));
            if (step.startsWith("voice-partial:")) shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnPartialResults(results);
            else shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
            settle();
        } else if (step.startsWith("voice-error:")) {
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(Integer.parseInt(step.substring(12)));
            wait(300);
        } else if (step.startsWith("wait:")) {
            wait(Integer.parseInt(step.substring(5)));
        } else if (step.equals("swipe-left-space") || step.equals("swipe-right-space")) {
            float dp = keyboard.getResources().getDisplayMetrics().density;
            press(key("SPACE"), 10, (step.contains("left") ? -1 : 1) * 160 * dp);
        } else {
            tap(step);
        }
    }

    /** The device around the keyboard: whether the Google app (the speech service) is installed, the microphone allowed. */
    public static void device(boolean googleApp, boolean microphone) {
        if (googleApp) {
            PackageInfo google = new PackageInfo();
            google.packageName = "com.google.android.googlequicksearchbox";
            google.applicationInfo = new ApplicationInfo();
            google.applicationInfo.packageName = google.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(google);
        }
        if (microphone) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    public static int inputType(String name) {
        switch (name) {
            case "text": return InputType.TYPE_CLASS_TEXT;
            case "sentences": return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
            case "password": return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            case "email": return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case "uri": return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            case "number": return InputType.TYPE_CLASS_NUMBER;
            case "phone": return InputType.TYPE_CLASS_PHONE;
            case "datetime": return InputType.TYPE_CLASS_DATETIME;
            default: return Integer.decode(name);
        }
    }

    /** Draws the keyboard's view, and any popup window showing over it, into a PNG file. */
    public void screenshot(String path) {
        View root = AppContainer.keyboardInputView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tests share one process, so each starts from the saved state of a fresh install. */
    public static void freshInstall() {
        AppContainer.getDataManager().getPrefs().edit().clear().commit();
        AppContainer.getDataManager().getCachePrefs().edit().clear().commit();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        KbLanguageRegistry.currentKeyboardId = AppContainer.getDataManager().getKeyboardId();
        KbLanguageRegistry.previousKeyboardId = 101;
        KeyboardDimens.shiftState = 0;
        BanglaPhonetic.reset();
    }
}
