/*
 * onDraw both paints and animates: each draw moves the red line down one step and schedules a
 * redraw of just the frame, so the line keeps moving while the view is drawn. drawViewfinder only
 * asks for a redraw, which also restarts the line if it had stopped.
 */
package cn.solbenix.hk.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.solbenix.hk.R;

/**
 * Lies over the camera preview: darkens it outside a square frame in the middle and runs a red
 * line down the frame while scanning.
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY_MS = 40L;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private int laserOffset;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask, null);
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The frame side is three quarters of the shorter side; 1080×1920 gives side 810, left 135
		// and top 555.
		int side = Math.min(width, height) * 3 / 4;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		int right = left + side;
		int bottom = top + side;
		// A zero-sized view draws nothing and schedules no further frames.
		if (side <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(maskColor);
		// Four bands form the mask: full width above and below the frame, and the strips to its
		// left and right.
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		canvas.drawRect(0, bottom, width, height, paint);

		// A 2 dp border; the line is inset by the same amount so it stays inside it.
		float stroke = 2 * getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.WHITE);
		canvas.drawRect(left, top, right, bottom, paint);

		// Steps by side/50 + 1 px, which is 17 px for a side of 810, and wraps back to the top.
		laserOffset = (laserOffset + side / 50 + 1) % side;
		paint.setColor(Color.RED);
		canvas.drawLine(left + stroke, top + laserOffset, right - stroke, top + laserOffset, paint);
		// Only the frame's area is redrawn, every 40 ms.
		postInvalidateDelayed(ANIMATION_DELAY_MS, left, top, right, bottom);
	}
}
