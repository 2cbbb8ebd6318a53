/*
 * Displays the privacy policy in a WebView from an HTML page bundled in the app's assets.
 */
package com.torlara.bnkeyboard;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityPrivacyPolicy extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        WebView wvParent = findViewById(R.id.wv_parent);
        wvParent.loadUrl("file:///android_asset/privacy_policy_app_torlara.html");
    }
}
