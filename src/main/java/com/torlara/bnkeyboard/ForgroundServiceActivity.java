/*
 * Activity with a start button and a stop button for ForegroundService. Start sends an intent
 * carrying the "inputExtra" text through ContextCompat.startForegroundService, which uses the
 * foreground-start call on API 26 and up. Stop calls stopService with an intent for the same
 * class. Buttons are found through a lazily created id-to-view cache.
 */
package com.torlara.bnkeyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;


import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public final class ForgroundServiceActivity extends AppCompatActivity  {
    public HashMap viewCache;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_foreground_service);
        ((AppCompatTextView)this.getCachedView(R.id.buttonStart)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                Context context = (Context)ForgroundServiceActivity.this;
                Intent serviceIntent = new Intent((Context)ForgroundServiceActivity.this, ForegroundService.class);
                serviceIntent.putExtra("inputExtra", "Foreground Service is running...");
                // On API 26 and up the started service must then call startForeground, which
                // ForegroundService does in onStartCommand.
                ContextCompat.startForegroundService(context, serviceIntent);
            }
        }));
        ((AppCompatTextView)this.getCachedView(R.id.buttonStop)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                // Stopping a service that is not running just returns false.
                ForgroundServiceActivity.this.stopService(new Intent((Context)ForgroundServiceActivity.this, ForegroundService.class));
            }
        }));

    }


    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null lookup result is cached but treated as a miss, so it is searched again the next
        // time.
        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

}
