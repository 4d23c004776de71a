/*
 * Paints a round gauge: a sine-edged water fill whose height follows mWaterLevel, clipped to a
 * circle, with a ring and a centred text on top. startWave runs a self-reposting runnable that
 * shifts the wave phase and redraws about every 50 ms until stopWave removes it.
 */
package com.example.anyochargestake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with moving water to the level set (0 to 1), with a text in its centre.
 */
public class WaterWaveView extends View {

	/**
	 * Static, so every gauge shows the same text. setFlowNum does not redraw, so the new text
	 * appears at each view's next draw.
	 */
	private static String mFlowNum = "";
	private float mWaterLevel;
	private float mWaveOffset;
	private boolean mWaving;
	private final Paint mWaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Runnable mWaveStep = new Runnable() {
		@Override
		public void run() {
			// The phase moves 0.2 rad per step. At 50 ms per step that is about 4 rad per second.
			mWaveOffset += 0.2f;
			invalidate();
			if (mWaving) {
				postDelayed(this, 50);
			}
		}
	};

	public WaterWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWaterPaint.setColor(Color.rgb(76, 175, 80));
		mRingPaint.setColor(Color.rgb(56, 142, 60));
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(4);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** The text shown in the centre of every gauge. */
	public static void setFlowNum(String flowNum) {
		mFlowNum = flowNum;
	}

	public void setWaterLevel(float level) {
		mWaterLevel = Math.max(0f, Math.min(1f, level));
		invalidate();
	}

	public void startWave() {
		// Without this guard a second runnable would be posted, and the wave would move twice as
		// fast.
		if (!mWaving) {
			mWaving = true;
			post(mWaveStep);
		}
	}

	public void stopWave() {
		mWaving = false;
		removeCallbacks(mWaveStep);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float r = size / 2;
		// The water surface lies this far from the top. For example, a 200 px gauge at level 0.25
		// has its surface at y=150.
		float top = size * (1 - mWaterLevel);
		Path path = new Path();
		path.moveTo(0, size);
		for (int x = 0; x <= size; x += 4) {
			// Points are placed every 4 px. The wave is 6 px high and repeats about every 126 px
			// (2π·20).
			path.lineTo(x, top + (float) Math.sin(x / 20f + mWaveOffset) * 6);
		}
		path.lineTo(size, size);
		path.close();
		canvas.save();
		Path circle = new Path();
		circle.addCircle(r, r, r, Path.Direction.CW);
		// The fill is a rectangle below the wave, and the circular clip is what makes it look
		// round.
		canvas.clipPath(circle);
		canvas.drawPath(path, mWaterPaint);
		canvas.restore();
		// The radius is shrunk by half the 4 px stroke so the ring stays inside the view.
		canvas.drawCircle(r, r, r - 2, mRingPaint);
		mTextPaint.setTextSize(r / 3);
		// y=r is the text baseline, so the text sits slightly above the exact centre.
		canvas.drawText(mFlowNum, r, r, mTextPaint);
	}
}
