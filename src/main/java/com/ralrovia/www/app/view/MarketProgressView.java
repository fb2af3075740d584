/*
 * Draws a rounded horizontal bar whose orange fill shows currentCount as a share of maxCount,
 * animating the fill between successive values. setMaxCount must be called before setCurrentCount,
 * which clamps the count, computes the target ratio and starts the animation. Each animation frame
 * stores the fill ratio in curPosition and redraws. The height defaults to 15 dp unless the layout
 * gives an exact size.
 */
package com.ralrovia.www.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ralrovia.www.app.util.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MarketProgressView extends View {

	private int mHeight, mWidth;// 本view的宽高
	/**
	 * Target fill ratio from 0 to 1 set by setCurrentCount.
	 */
	private float selection;// 比例
	private Paint mPaint;
	/**
	 * Ratio the next animation starts from, updated when an animation ends.
	 */
	private float lastPosition;
	/**
	 * Ratio drawn now; onDraw multiplies it by the width.
	 */
	private float curPosition;
	private float maxCount;
	private float currentCount;
	private Context con;
	private float price = 0;
	private Paint textPaint = new Paint();

	public MarketProgressView(Context context) {
		super(context);
		initView(context);
	}

	public MarketProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MarketProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		con = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.parseColor("#ffffff"));
		// 绘制背景
		int r = mHeight / 2;
		mPaint.setColor(Color.parseColor("#eeeeee"));
		// Starting at x = -100 pushes the left rounded end past the view's edge, so only the right
		// end shows rounded.
		RectF rectProgressBg = new RectF(-100, 0, mWidth, mHeight);
		canvas.drawRoundRect(rectProgressBg, r, r, mPaint);
		// 绘制位置框
		RectF rectProgressBg1 = new RectF(curPosition * mWidth - 80, 0, mWidth
				* selection, mHeight);
		canvas.drawRoundRect(rectProgressBg1, r, r, mPaint);
		// 绘制进度条
		mPaint.setColor(Color.parseColor("#ff5400"));
		// 圆角矩形
		RectF rectProgress = new RectF(-100, 0, curPosition * mWidth,
				mHeight);
		// The fill also starts at -100, so at ratio 0 nothing orange is visible within the view.
		canvas.drawRoundRect(rectProgress, r, r, mPaint);
		// 进度
		Rect rect = new Rect();
		int fontHeight = 0;
		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		fontHeight = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2
				- fontMetrics.top;
	}

	public void addAnimtion() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Below API 11 nothing animates and curPosition keeps its old value. Otherwise the
			// fill moves from the last ratio to the new one over 800 ms.
			ValueAnimator anim = ValueAnimator.ofFloat(lastPosition, selection);
			anim.setDuration(800);
			anim.start();
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Storing the target here makes the next call start from where this animation
					// ended.
					lastPosition = selection;
				}
			});
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					curPosition = (float) animation.getAnimatedValue();
					invalidate();
				}
			});
		}
	}

	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
	}

	public void setCurrentCount(float currentCount) {
		// With maxCount 0, selection keeps its previous value, so the animation replays toward the
		// old ratio.
		if (maxCount == 0) {
			price = 0;
			textPaint.setColor(Color.BLACK);
		} else {
			// Counts above the maximum are clamped. For example, with a maximum of 200, a count of
			// 50 gives 0.25 and a count of 250 gives 1.0.
			if (currentCount > maxCount) {
				this.currentCount = maxCount;
				selection = this.currentCount / maxCount;
			} else {
				this.currentCount = currentCount;
				selection = this.currentCount / maxCount;
			}
			if (selection == 0) {
				price = 0;
				textPaint.setColor(Color.BLACK);
			} else {
				textPaint.setColor(Color.WHITE);
				// 保留两位小数
				DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
				String p = decimalFormat.format(currentCount);// format 返回的是字符串
				float tol = Float.valueOf(p);
				price = tol;
			}
		}
		addAnimtion();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY
				|| widthMode == MeasureSpec.AT_MOST) {
			mWidth = widthSize;
		} else {
			mWidth = 0;
		}
		// A wrap_content or unspecified height gives 15 dp, and only an exact height is used as
		// given. An unspecified width gives 0.
		if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
			mHeight = Utils.convertDipOrPx(con, 15);
		} else {
			mHeight = heightSize;
		}
		setMeasuredDimension(mWidth, mHeight);
	}

}
