/*
 * Paints a seek bar whose track is a row of colored bands, with the stock thumb drawn on top. Each
 * constructor fills colorSegments with 25 segments of 4 percent each, taken from the first 25
 * entries of ColorTable.getColors(). onDraw lays these segments left to right across the view
 * width and then calls the superclass draw.
 */
package com.solvino;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import app.color.ColorSegment;
import app.color.ColorTable;

import androidx.core.content.ContextCompat;

public final class CustomColorSeekBar extends SeekBar {
	public ColorSegment[] colorSegments;

	public CustomColorSeekBar(Context context) {
		super(context);
		ColorSegment[] segmentArray = new ColorSegment[25];
		for(int i = 0; i < 25; ++i) {
			// segment.color is later passed to ContextCompat.getColor, so the table entries are
			// used as color resource ids.
			segmentArray[i] = new ColorSegment(4.0F, ColorTable.getColors()[i]);
		}
		this.colorSegments = segmentArray;
	}

	public CustomColorSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		ColorSegment[] segmentArray = new ColorSegment[25];
		for(int i = 0; i < 25; ++i) {
			segmentArray[i] = new ColorSegment(4.0F, ColorTable.getColors()[i]);
		}
		this.colorSegments = segmentArray;
	}

	public CustomColorSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ColorSegment[] segmentArray = new ColorSegment[25];
		for(int i = 0; i < 25; ++i) {
			segmentArray[i] = new ColorSegment(4.0F, ColorTable.getColors()[i]);
		}
		this.colorSegments = segmentArray;
	}

	@Override
	public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int colorLen=colorSegments.length;
		boolean isEmpty=false;
		// With no segments nothing is drawn at all, not even the superclass track and thumb.
		if(colorLen==0){
			isEmpty=true;
		}
		if(!isEmpty) {
			int width = this.getWidth();
			int height = this.getHeight();
			int thumbOffset = this.getThumbOffset();
			int left = 0;
			ColorSegment[] segments = this.colorSegments;
			int count = segments.length;
			for (int index = 0; index < count; ++index) {
				ColorSegment segment = segments[index];
				Paint paint = new Paint();
				paint.setColor(ContextCompat.getColor(this.getContext(), segment.color));
				// Integer truncation can leave a gap at the right edge: with width 1010 each band
				// is 40 pixels, the 25 bands reach 1000, and the check below stretches the last
				// band to 1010.
				int right = left + (int) ((float) width * segment.percentOfProgress / (float) 100);
				if (index == colorSegments.length - 1 && right != width) {
					right = width;
				}

				Rect rect = new Rect();
				rect.set(left, thumbOffset / 2, right, height - thumbOffset / 2);
				canvas.drawRect(rect, paint);
				left = right;
			}

			super.onDraw(canvas);
		}
	}
}
