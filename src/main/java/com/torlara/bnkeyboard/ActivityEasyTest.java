/*
 * Shows the activity_test_easy layout and adds no behaviour of its own; onResume only calls the
 * superclass.
 */
package com.torlara.bnkeyboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityEasyTest extends AppCompatActivity {
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_easy);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
