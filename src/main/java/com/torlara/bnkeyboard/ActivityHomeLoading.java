/*
 * Shows a loading screen for one second, then opens the home screen after tinting the status and
 * navigation bars.
 */
package com.torlara.bnkeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public final class ActivityHomeLoading extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clearing the translucent status flag and enabling system-bar backgrounds lets the bar
        // colors set below take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBody));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_load);

        new Handler().postDelayed(new Runnable() {
            @Override public final void run() {
                Intent i = new Intent(ActivityHomeLoading.this, ActivityHome.class);
                // CLEAR_TOP with SINGLE_TOP reuses a home activity already on the stack instead of
                // adding another; finish removes this screen so Back does not return here.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                finish();
            }
        }, 1000);
    }
}
