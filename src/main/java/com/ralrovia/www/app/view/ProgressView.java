/*
 * Keeps the two counts in volatile fields and redraws through postInvalidate, so a worker thread
 * can report progress while onDraw reads the counts on the UI thread. onMeasure sets the height
 * from the thicker bar.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ralrovia.www.app.R;

/**
 * Horizontal download progress bar: currentCount of maxCount filled in the reached colour, the
 * rest in the unreached colour (HorizontalProgressBarWithNumber attributes). The counts may be set
 * from any thread.
 */
public class ProgressView extends View {

	private int mReachedColor = 0xFFFF5400;
	private int mUnReachedColor = 0xFFD3D3D3;
	private int mReachedBarHeight;
	private int mUnReachedBarHeight;
	private volatile int maxCount = 100;
	private volatile int currentCount;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public ProgressView(Context context) {
		this(context, null);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both bar heights default to 6 dp, converted to pixels, when the layout sets none.
		int defHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
				getResources().getDisplayMetrics());
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
		mReachedColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, mReachedColor);
		mUnReachedColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, mUnReachedColor);
		mReachedBarHeight = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, defHeight);
		mUnReachedBarHeight = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, defHeight);
		a.recycle();
	}

	/**
	 * The count that fills the bar; 0 or less leaves it empty.
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		// Unlike invalidate, postInvalidate may be called off the UI thread.
		postInvalidate();
	}

	public void setCurrentCount(int currentCount) {
		this.currentCount = currentCount;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height wraps the thicker of the two bars plus vertical padding. The width takes what
		// the parent offers, or the minimum width.
		int height = Math.max(mReachedBarHeight, mUnReachedBarHeight) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		// Both bars are centred vertically in the padded area. The unreached bar is always drawn
		// across the full width as the track.
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

		mPaint.setColor(mUnReachedColor);
		mRect.set(left, cy - mUnReachedBarHeight / 2f, right, cy + mUnReachedBarHeight / 2f);
		canvas.drawRoundRect(mRect, mUnReachedBarHeight / 2f, mUnReachedBarHeight / 2f, mPaint);

		// maxCount is read once, so the zero check and the division use the same value even if
		// another thread changes it in between.
		int max = maxCount;
		// The ratio is clamped to 0..1. For example, 30 of 120 gives 0.25, which fills 100 px of a
		// 400 px track; 150 of 100 gives 1; any max of 0 or less gives an empty bar.
		float ratio = max > 0 ? Math.max(0f, Math.min(1f, currentCount / (float) max)) : 0f;
		if (ratio > 0) {
			mPaint.setColor(mReachedColor);
			mRect.set(left, cy - mReachedBarHeight / 2f, left + (right - left) * ratio, cy + mReachedBarHeight / 2f);
			canvas.drawRoundRect(mRect, mReachedBarHeight / 2f, mReachedBarHeight / 2f, mPaint);
		}
	}
}
