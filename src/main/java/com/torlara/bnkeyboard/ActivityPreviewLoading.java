/*
 * Shows a loading bar over the current theme's background image, then loads that theme and opens
 * the keyboard preview. startLoading hides the control button and starts a background thread that
 * posts one progress step to the UI thread about every 20 ms. Once the bar reads 100 or more, the
 * thread loads the theme, starts ActivityPreviewKB and finishes this screen. The button's click
 * listener runs startLoading again through restartLoading.
 */
package com.torlara.bnkeyboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.color.ThemeRegistry;
import app.keyboard.AppContainer;

import java.util.HashMap;

public final class ActivityPreviewLoading extends Activity {

    public int loadProgress;
    public ProgressBar pBarApplyPlugin;
    public TextView tvPluginMsg;
    public Button btnControlPlugin;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview1);
        View viewFindById = findViewById(R.id.tv_plugin_message);
        tvPluginMsg = (TextView) viewFindById;
        viewFindById = findViewById(R.id.btn_control_plugin);
        btnControlPlugin = (Button) viewFindById;
        viewFindById = findViewById(R.id.pbar_apply_plugin);
        pBarApplyPlugin = (ProgressBar) viewFindById;
        // Kept hidden until startLoading makes it visible.
        pBarApplyPlugin.setVisibility(View.GONE);

        int themePreviewId = R.id.iv_theme_preview;
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View themePreview = (View) viewCache.get(themePreviewId);
        if (themePreview == null) {
            themePreview = findViewById(themePreviewId);
            viewCache.put(themePreviewId, themePreview);
        }
        ((ImageView) themePreview).setImageResource(ThemeRegistry.themes[ThemeRegistry.currentTheme - 1].bgImage);
        startLoading();
        Button controlButton = btnControlPlugin;
        controlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                restartLoading(ActivityPreviewLoading.this);
            }
        });
    }


    /**
     * Static entry point the control button uses to run startLoading on the given activity.
     */
    public static final void restartLoading(ActivityPreviewLoading activity) {
        activity.startLoading();
    }

    public final void startLoading() {
        TextView msgView = tvPluginMsg;
        msgView.setTextSize(12.0F);
        msgView = tvPluginMsg;
        msgView.setText("loading...");
        msgView = tvPluginMsg;
        msgView.setVisibility(View.VISIBLE);
        ProgressBar progressView = pBarApplyPlugin;
        progressView.setVisibility(View.VISIBLE);
        Button controlButton = btnControlPlugin;
        // The button stays hidden while loading runs.
        controlButton.setVisibility(View.GONE);
        // fill the progress bar step by step, then open the keyboard preview
        (new Thread((Runnable) (new Runnable() {
            @Override
            public final void run() {
                try {
                    while (true) {
                        ProgressBar currentBar = pBarApplyPlugin;
                        // Polled from the worker thread; starting from zero it reaches 100 after
                        // about 100 steps, roughly 2 s at 20 ms each.
                        if (currentBar.getProgress() >= 100) {
                            // loadTheme, startActivity and finish are called from this background
                            // thread.
                            AppContainer.getTheme().loadTheme(ActivityPreviewLoading.this);
                            startActivity(new Intent(ActivityPreviewLoading.this, ActivityPreviewKB.class));
                            ActivityPreviewLoading.this.finish();
                            // Ends the loop after handing off to the preview once.
                            break;
                        }

                        // Sets the pace of the steps; if the thread is interrupted, the
                        // InterruptedException thrown here goes to the catch below.
                        Thread.sleep(20L);
                        ActivityPreviewLoading.this.runOnUiThread((Runnable) (new Runnable() {
                            @Override
                            public final void run() {
                                ActivityPreviewLoading that = ActivityPreviewLoading.this;
                                // The shared counter is incremented inside this UI-thread
                                // runnable, and each new value becomes the bar's progress.
                                int progress = ++that.loadProgress;

                                ProgressBar progressBar = pBarApplyPlugin;
                                progressBar.setProgress(progress);
                            }
                        }));
                    }
                } catch (Throwable thrown) {
                    // rethrow never returns normally; the throw keyword only lets the compiler see
                    // that this path ends.
                    throw this.<RuntimeException>rethrow(thrown);
                }
            }

            // rethrows the original throwable without wrapping it
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to the type parameter is unchecked, so a checked exception such as
                // InterruptedException leaves run unwrapped even though run declares no
                // exceptions.
                throw (T) thrown;
            }
        }))).start();
    }
}
