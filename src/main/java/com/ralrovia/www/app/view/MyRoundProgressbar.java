/*
 * Reuses RoundProgressbar's ring drawing and fills only its inside hook with a disc, so the ring
 * and text are painted over it.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The skip button of the start screen: a dark disc with "跳过" (or the layout's progress_text)
 * whose ring fills up while the screen counts down.
 */
public class MyRoundProgressbar extends RoundProgressbar {

	private static final int DISC_COLOR = 0x80000000;

	public MyRoundProgressbar(Context context) {
		this(context, null);
	}

	public MyRoundProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout's progress_text wins when it is set. Only a missing one falls back to the
		// default label, which also keeps the percentage from showing.
		if (mProgressText == null) {
			mProgressText = "跳过";
		}
	}

	@Override
	protected void drawInside(Canvas canvas, float cx, float cy, float radius) {
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(DISC_COLOR);
		canvas.drawCircle(cx, cy, radius, mPaint);
	}
}
