/*
 * Shows the splash layout, waits one second, then records first-run preferences and hands off to
 * startSplash with the time the startup step began.
 */
package com.torlara.bnkeyboard;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;


import app.keyboard.AppContainer;
import app.keyboard.DataManager;
import app.keyboard.SplashInitTaskKt;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class ActivitySplash extends AppCompatActivity {
    public boolean splashDone;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        new Handler().postDelayed(new Runnable() {
            @Override public final void run() {
                initStartup(ActivitySplash.this);
            }
        }, 1000);
    }

    /**
     * Wrapped in Lazy, so AppDatabase.getInstance runs only the first time this value is read.
     */
    public final Lazy appDatabase;

    public ActivitySplash() {
        appDatabase = LazyKt.lazy(new Function0<Object>() {
            @Override
            public Object invoke() {
                return AppDatabase.getInstance(ActivitySplash.this);
            }
        });
    }

    public static final void initStartup(ActivitySplash activity) {
        long startTime = System.currentTimeMillis();

        // The flag defaults to true, so only the first launch enters this block, and the block
        // clears the flag at once.
        if (AppContainer.getDataManager().getPrefs().getBoolean("is_first_run", true)) {
            AppContainer.getDataManager().getPrefs().edit().putBoolean("is_first_run", false).apply();
            DataManager dataManager = AppContainer.getDataManager();
            // 14 400 000 ms is four hours, so the stored time lies four hours after the first
            // launch.
            long nextBannerToShow = System.currentTimeMillis() + ((long) 14400000);
            dataManager.getPrefs().edit().putLong("next_banner_to_show", nextBannerToShow).apply();
        }

        SplashInitTaskKt.startSplash(activity, startTime);
    }


}
