package com.torlara.bnkeyboard;

import android.os.Bundle;

import k.b.k.j_2;

/**
 * Activity that only shows the activity_test_easy layout.
 */
public final class ActivityEasyTest extends j_2 {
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
