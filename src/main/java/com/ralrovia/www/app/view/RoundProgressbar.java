/*
 * Builds on ProgressBar's progress and max but draws them itself. onMeasure sizes the view to fit
 * the ring, and onDraw paints the drawInside hook, the track circle, the reached arc and the
 * centre text in that order, so each later layer covers the earlier ones. Subclasses change the
 * look through drawInside and the protected fields, which all share mPaint.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.ralrovia.www.app.R;

/**
 * Progress shown as a ring: the unreached colour all round, the reached colour as an arc from the
 * top, clockwise, for getProgress()/getMax(). In the middle it writes progress_text when the
 * layout gives one, else the percentage. Ring, colours and text come from the
 * HorizontalProgressBarWithNumber and RoundProgressBarWidthNumber attributes.
 */
public class RoundProgressbar extends ProgressBar {

	protected int mReachedColor = 0xFFFF5400;
	protected int mUnReachedColor = 0xFFD3D3D3;
	protected int mReachedBarHeight;
	protected int mUnReachedBarHeight;
	protected int mTextColor = 0xFFFF5400;
	protected int mTextSize;
	protected boolean mTextVisible = true;
	protected String mProgressText;
	protected int mRadius;

	protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mArcRect = new RectF();

	public RoundProgressbar(Context context) {
		this(context, null);
	}

	public RoundProgressbar(Context context, AttributeSet attrs) {
		// Passing the horizontal style and calling setIndeterminate(false) keep the bar
		// determinate, so getProgress and getMax drive the drawing.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setIndeterminate(false);
		mReachedBarHeight = dp2px(2);
		mUnReachedBarHeight = dp2px(2);
		mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
		mRadius = dp2px(30);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
		mReachedColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, mReachedColor);
		mUnReachedColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, mUnReachedColor);
		mReachedBarHeight = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, mReachedBarHeight);
		mUnReachedBarHeight = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, mUnReachedBarHeight);
		mTextColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, mTextColor);
		mTextSize = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, mTextSize);
		// A progress_text_visibility of 0, which is also the default, means visible; any other
		// value hides the text.
		mTextVisible = a.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, 0) == 0;
		a.recycle();

		a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarWidthNumber);
		mRadius = a.getDimensionPixelSize(R.styleable.RoundProgressBarWidthNumber_radius, mRadius);
		// getString gives null when the layout sets no text, and null makes onDraw show the
		// percentage.
		mProgressText = a.getString(R.styleable.RoundProgressBarWidthNumber_progress_text);
		a.recycle();
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size fits the ring plus its stroke. For example, a 30 dp radius at density 2 is 60
		// px, so with a 4 px stroke the ring needs 124 px before padding.
		int diameter = mRadius * 2 + Math.max(mReachedBarHeight, mUnReachedBarHeight);
		int width = resolveSize(diameter + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(diameter + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		int stroke = Math.max(mReachedBarHeight, mUnReachedBarHeight);
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// The radius is the smaller of mRadius and half the padded area minus half the stroke.
		// This keeps the stroke inside the view when the view is smaller than requested.
		float radius = Math.min(Math.min(cx - getPaddingLeft(), cy - getPaddingTop()) - stroke / 2f, mRadius);

		drawInside(canvas, cx, cy, radius);

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(mUnReachedColor);
		mPaint.setStrokeWidth(mUnReachedBarHeight);
		canvas.drawCircle(cx, cy, radius, mPaint);

		mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// The arc starts at -90 degrees, the top, and sweeps clockwise: 25 of 100 gives 90
		// degrees. A max of 0 or less draws no arc.
		float sweep = getMax() > 0 ? getProgress() * 360f / getMax() : 0;
		mPaint.setColor(mReachedColor);
		mPaint.setStrokeWidth(mReachedBarHeight);
		canvas.drawArc(mArcRect, -90, sweep, false, mPaint);

		if (mTextVisible) {
			// Integer division truncates the percentage, so 33 of 200 shows 16%.
			String text = mProgressText != null ? mProgressText
					: (getMax() > 0 ? getProgress() * 100 / getMax() : 0) + "%";
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mTextColor);
			mPaint.setTextSize(mTextSize);
			mPaint.setTextAlign(Paint.Align.CENTER);
			// Moving the baseline by half of descent plus ascent, which is negative, centres the
			// text's height on cy.
			float baseline = cy - (mPaint.descent() + mPaint.ascent()) / 2f;
			canvas.drawText(text, cx, baseline, mPaint);
		}
	}

	/**
	 * Draws inside the ring before the ring itself; nothing here.
	 */
	protected void drawInside(Canvas canvas, float cx, float cy, float radius) {
	}

	protected int dp2px(int dp) {
		// The result is truncated to whole pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
