package com.solvino;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.keyboard.KeyboardDimens;

/**
 * Full-screen view that dims everything except maskRect, outlines it, and can copy that window out
 * of another view as a bitmap.
 */
public final class CropperView extends View {
	public Bitmap bitmap; //Bitmap on which we draw images
	public Canvas mCanvas;
	public final Paint bitmapPaint = new Paint();
	public final Paint borderPaint = new Paint();
	public final Paint clearPaint = new Paint();
	public final Paint overlayPaint = new Paint();
	public final Rect maskRect = new Rect(200, 50, 400, 400);

	public CropperView(Context context) {
		super(context);
		initialize();
	}

	public final Bitmap captureCroppedView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas dCanvas = new Canvas(bitmap);
		view.draw(dCanvas);
		// Insets one pixel on each side so the 2px border stroke is left out; the mask must lie
		// inside the view and be at least 3px wide and tall, or createBitmap throws.
		Bitmap bitmapImage = Bitmap.createBitmap(bitmap, maskRect.left + 1, maskRect.top + 1, maskRect.width() - 2, maskRect.height() - 2);
		return bitmapImage;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//the bitmap keeps the last frame, so clear it first
		mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		//draw a dark mask over everything
		mCanvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);

		//then clear the cropping window
		mCanvas.drawRect(maskRect, clearPaint);

		//then draw the white border around the cropping area
		mCanvas.drawRect(maskRect, borderPaint);

		//then draw the mBitmap on the canvas
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The super call below remeasures from the specs, so this screen-size dimension is
		// overwritten by it.
		setMeasuredDimension(KeyboardDimens.screenWidth, KeyboardDimens.screenHeight);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final void setMaskRect(Rect rect) {
		maskRect.set(rect);
	}

	public CropperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public final void initialize() {
		// The backing bitmap is sized from KeyboardDimens screen size once, at construction; it is not
		// resized if the view's size changes.
		bitmap = Bitmap.createBitmap(KeyboardDimens.screenWidth, KeyboardDimens.screenHeight, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(bitmap);
		clearPaint.setColor(Color.TRANSPARENT);
		// CLEAR mode zeroes pixels whatever the colour, leaving the crop window fully transparent.
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		overlayPaint.setColor(Color.BLACK);
		// 190 of 255 gives roughly 75% opaque black.
		overlayPaint.setAlpha(190);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2f);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setAlpha(70);
	}
}
