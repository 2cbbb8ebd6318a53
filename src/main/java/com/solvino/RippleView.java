package com.solvino;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The listening ripple of the voice panel: a ring that grows from the centre and fades out.
 */
public final class RippleView extends View {
	public final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final ValueAnimator pulse = ValueAnimator.ofFloat(0.0F, 1.0F);
	// 0 while idle; the animated fraction of the running pulse otherwise.
	public float fraction;

	public RippleView(Context context) {
		this(context, null);
	}

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ripplePaint.setStyle(Paint.Style.STROKE);
		ripplePaint.setColor(0xFF4FC3F7);
		pulse.setDuration(400L);
		pulse.addUpdateListener(animation -> {
			fraction = (Float) animation.getAnimatedValue();
			invalidate();
		});
	}

	/**
	 * Plays one pulse; a pulse already running is left to finish.
	 */
	public final void startPulse() {
		if (!pulse.isRunning()) {
			pulse.start();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (fraction <= 0.0F || fraction >= 1.0F) {
			return;
		}
		float radius = Math.min(getWidth(), getHeight()) / 2.0F * fraction;
		ripplePaint.setStrokeWidth(4.0F + 8.0F * (1.0F - fraction));
		ripplePaint.setAlpha((int) (255 * (1.0F - fraction)));
		canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, radius, ripplePaint);
	}
}
