/*
 * Switches from the plain FIT_CENTER scale type to its own matrix on the first touch, then feeds
 * every touch to a pinch detector and a gesture detector. Pinches scale the matrix about the focus
 * point, between the fitted scale and four times it. Drags move it only while zoomed, and single
 * taps close an activity or click. After each change applyMatrix pulls the picture back so it is
 * centred or edge-aligned, and a new drawable or size makes the next touch fit again.
 */
package com.ralrovia.www.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Full-screen picture that can be pinched to zoom (up to 4 times the fitted size) and dragged
 * while zoomed. A single tap closes the screen showing it when closeOnClick is set (the default),
 * otherwise it counts as a click of this view.
 */
public class MatrixImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;

	private final Matrix mMatrix = new Matrix();
	private final float[] mValues = new float[9];
	/**
	 * Scale at which the whole picture fits. It is the lower zoom limit and the base that isZoomed
	 * compares against.
	 */
	private float mFitScale = 1f;
	/**
	 * True while the view draws with mMatrix. Clearing it forces a fresh fit on the next touch.
	 */
	private boolean mFitted;
	private boolean closeOnClick = true;
	private Activity mActivity;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public MatrixImageView(Context context) {
		super(context);
		init(context);
	}

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				// Clamps the wanted scale, then turns it back into a factor. At fit 0.5 and
				// current scale 1.9, a pinch factor of 1.2 wants 2.28 but stops at 2.0, so the
				// factor applied is about 1.05.
				float target = Math.max(mFitScale, Math.min(mFitScale * MAX_ZOOM, scale * factor));
				factor = target / scale;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (closeOnClick) {
					Activity activity = mActivity;
					// Without setContext, the view's own context is used when it is an activity.
					if (activity == null && getContext() instanceof Activity) {
						activity = (Activity) getContext();
					}
					if (activity != null) {
						activity.finish();
					}
				} else {
					performClick();
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (isZoomed()) {
					// Scroll distances run from the new position back to the old one, hence the
					// negation.
					mMatrix.postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}
		});
	}

	/**
	 * Whether a single tap closes the screen.
	 */
	public void setCloseOnClick(boolean closeOnClick) {
		this.closeOnClick = closeOnClick;
	}

	/**
	 * The screen a single tap closes.
	 */
	public void setContext(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new picture is shown fitted again, not with the zoom of the previous one.
		if (mFitted) {
			setScaleType(ScaleType.FIT_CENTER);
			mFitted = false;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mFitted) {
			setScaleType(ScaleType.FIT_CENTER);
			mFitted = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a picture or before layout there is nothing to fit, so the default handling
		// applies.
		if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
			return super.onTouchEvent(event);
		}
		if (!mFitted) {
			fitToView();
		}
		// The scale detector runs first, so the gesture detector's scroll check sees the updated
		// scale.
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// While zoomed, a pager around the picture must not take the drag.
		getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
		return true;
	}

	/**
	 * Starts zooming from the picture centred and fitted in the view.
	 */
	private void fitToView() {
		Drawable d = getDrawable();
		// A drawable with no intrinsic size is treated as the size of the view.
		float dw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth();
		float dh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight();
		// A 2000x1000 picture in a 1000x1000 view gives 0.5, drawn at 1000x500 and shifted down
		// 250.
		mFitScale = Math.min(getWidth() / dw, getHeight() / dh);
		mMatrix.setScale(mFitScale, mFitScale);
		mMatrix.postTranslate((getWidth() - dw * mFitScale) / 2f, (getHeight() - dh * mFitScale) / 2f);
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(mMatrix);
		mFitted = true;
	}

	private boolean isZoomed() {
		// The one percent margin absorbs float error after pinching back down to the limit.
		return getScale() > mFitScale * 1.01f;
	}

	private float getScale() {
		mMatrix.getValues(mValues);
		// Only the x scale is read, because the matrix is always scaled by the same factor on both
		// axes.
		return mValues[Matrix.MSCALE_X];
	}

	/**
	 * Keeps the picture centred along a side where it is smaller than the view, and its edges on
	 * the view's edges along a side where it is larger.
	 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		// Maps the picture's own bounds through the matrix to find where it lands on screen.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		// Centring a smaller side cancels any drag along it. A larger side is moved only when a
		// gap shows at one of its edges.
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		mMatrix.postTranslate(dx, dy);
		setImageMatrix(mMatrix);
	}
}
