/*
 * Shows the saved background image and lets the user darken it with a seek bar. onCreate loads the
 * image from the DataManager, starts the tint at 40 and wires up the seek bar. Each progress
 * change reapplies the tint through applyTintLevel, and the value is written to preferences under
 * "theme_bg_tint" only when the user lets go of the thumb. The done button only closes the screen.
 */
package com.torlara.bnkeyboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.keyboard.AppContainer;
import app.keyboard.DataManager;

import java.util.HashMap;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

public final class ActivityCropShow extends Activity {

    public HashMap viewCache;

    /**
     * Lazy view lookup: a null result is stored but treated as a miss, so it is retried on the
     * next call.
     */
    public View getCachedView(int resId) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }
        View cachedView = (View)viewCache.get(resId);
        if(cachedView == null) {
            View viewInCache = this.findViewById(resId);
            viewCache.put(resId, viewInCache);
            cachedView = viewInCache;
        }
        return cachedView;
    }

    public final void applyTintLevel(int level) {
        TextView tintLabel = (TextView)this.getCachedView(R.id.tv_adjust_theme_bg);
        tintLabel.setText(level + "%");
        // Progress maps to the alpha of a black overlay at 2.5 per step, so 40 gives alpha 100 and
        // 100 gives 250.
        int mask = Color.argb((int) (level * 2.5), 0, 0, 0);
        ImageView cropImage = (ImageView)this.getCachedView(R.id.crop_image);
        // SRC_ATOP paints the black only over the image's non-transparent pixels.
        cropImage.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(mask, BlendModeCompat.SRC_ATOP));
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_show);

        ImageView cropImage = (ImageView)getCachedView(R.id.crop_image);
        DataManager manager = AppContainer.getDataManager();
        Bitmap cropBitmap = manager.getBackgroundImage();
        cropImage.setImageBitmap(cropBitmap);

        SeekBar seekBar = (SeekBar)getCachedView(R.id.sb_color_adjustment);
        int defWindowBarTint = 40;
        // The label and filter are set directly because the listener is attached only afterwards,
        // so setting the progress here does not trigger it.
        applyTintLevel(defWindowBarTint);
        seekBar.setProgress(defWindowBarTint);
        // setProgress with animation exists only from API 24.
        if (Build.VERSION.SDK_INT > 23) {
            seekBar.setProgress(defWindowBarTint, true);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyTintLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DataManager manager = AppContainer.getDataManager();
                int progressVal = seekBar.getProgress();
                manager.getPrefs().edit().putInt("theme_bg_tint", progressVal).apply();
            }
        });

        Button btnCropDone = (Button)getCachedView(R.id.btn_crop_done);
        btnCropDone.setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        }));
    }
}
