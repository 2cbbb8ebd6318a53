/*
 * Image view that the user can pinch to scale and drag across the screen. The scale listener
 * multiplies scaleFactor by each gesture step and clamps it. onDraw applies that factor to the
 * canvas before the image is drawn. onTouchEvent passes every event to the detector, then moves
 * the view by an offset captured at touch down.
 */
package com.torlara.bnkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustZoomImageView extends AppCompatImageView {
    /**
     * Gap between the view's position and the finger's raw screen position at ACTION_DOWN.
     */
    public float offsetX;
    public float offsetY;
    public float scaleFactor;
    public ScaleGestureDetector scaleDetector;

    public CustZoomImageView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scaleFactor = 1.0F;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            public boolean onScale(ScaleGestureDetector detector) {
                if (detector == null) {
                    Intrinsics.throwNpe("detector");
                    throw null;
                }
                CustZoomImageView.this.scaleFactor = CustZoomImageView.this.scaleFactor * detector.getScaleFactor();
                // Keeps the zoom within 0.5 to 2.0. For example, 1.6 times a gesture step of 1.5
                // gives 2.4, which is stored as 2.0.
                CustZoomImageView.this.scaleFactor = Math.max(0.5F, Math.min(CustZoomImageView.this.scaleFactor, 2.0F));
                CustZoomImageView.this.invalidate();
                return true;
            }
        });
    }

    public CustZoomImageView(Context context) {
        // Mask 6 sets both bits, so attrs becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    public CustZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Default-arguments constructor: mask bit 2 drops attrs, bit 4 drops defStyleAttr
    public CustZoomImageView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            Intrinsics.throwNpe("canvas");
            throw null;
        }
        // No pivot is given, so scaling grows or shrinks the drawing from the canvas's top-left
        // corner.
        canvas.scale(this.scaleFactor, this.scaleFactor);
        super.onDraw(canvas);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            Intrinsics.throwNpe("event");
            throw null;
        }
        this.scaleDetector.onTouchEvent(event);

        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.offsetX = this.getX() - event.getRawX();
                this.offsetY = this.getY() - event.getRawY();
            case MotionEvent.ACTION_UP:
            default:
                break;
            case MotionEvent.ACTION_MOVE:
                // Zero duration places the view at once, so it keeps the same offset from the
                // finger that it had at touch down.
                this.animate().x(event.getRawX() + this.offsetX).y(event.getRawY() + this.offsetY).setDuration(0L).start();
        }

        // Consuming every event keeps the later MOVE events of the gesture coming to this view.
        return true;
    }
}
