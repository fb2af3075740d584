/*
 * Positions everything from one number, mCurrentOffset. onLayout puts the header container's
 * bottom that many px below the top and, when the target scrolls with the layout, moves the child
 * down by the same amount. Dragging sets the offset directly, while a release or setRefreshing
 * animates it with a ValueAnimator, and every change triggers a new layout. While mRefreshing is
 * set, touches pass to the child untouched.
 */
package com.ralrovia.www.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Pull-to-refresh container around one scrolling child (a list or scroll view). When the child
 * is at its top, dragging down pulls a header view (setHeaderView) in from above at half the
 * finger's speed; released once the header is fully shown, it stays shown and onRefresh runs
 * until setRefreshing(false). With setTargetScrollWithLayout(true) the child moves down with
 * the header, otherwise the header slides over it.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

	private static final float DRAG_RATE = 0.5f;
	private static final long ANIMATE_MILLIS = 200;

	private final RelativeLayout mHeadViewContainer;
	private View mTarget;
	private int mHeaderHeight;
	private int mCurrentOffset;
	private boolean mRefreshing;
	private boolean targetScrollWithLayout = true;
	private OnPullRefreshListener mListener;
	private ValueAnimator mAnimator;

	private final int mTouchSlop;
	private float mInitialDownY;
	private float mInitialMotionY;
	private boolean mIsBeingDragged;

	/**
	 * onRefresh: the header was released for a refresh. onPullDistance: the header is pulled down
	 * by distance px. onPullEnable: true when a pull starts, false once the header has been
	 * released and the refresh begins.
	 */
	public interface OnPullRefreshListener {
		void onRefresh();

		void onPullDistance(int distance);

		void onPullEnable(boolean enable);
	}

	public SuperSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeadViewContainer = new RelativeLayout(context);
		// The header container is added in the constructor, so it comes before any children
		// inflated from the layout, and ensureTarget picks the first other child.
		addView(mHeadViewContainer);
		// The header is drawn after the child, so it lies on top where they overlap.
		setChildrenDrawingOrderEnabled(true);
	}

	public void setHeaderView(View child) {
		if (child == null) {
			return;
		}
		mHeadViewContainer.removeAllViews();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The header sits at the container's bottom edge, which is the first part to come into
		// view as the container slides down.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mHeadViewContainer.addView(child, params);
	}

	public void setHeaderViewBackgroundColor(int color) {
		mHeadViewContainer.setBackgroundColor(color);
	}

	public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
		this.targetScrollWithLayout = targetScrollWithLayout;
	}

	public void setOnPullRefreshListener(OnPullRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * true shows the header as refreshing (without calling onRefresh); false hides it again.
	 */
	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		animateOffsetTo(refreshing ? mHeaderHeight : 0);
		// With no measured header yet, the animation would run to 0, so it is dropped. onMeasure
		// then sees mRefreshing with no animator and sets the offset to the header height.
		if (refreshing && mHeaderHeight == 0) {
			// Not measured yet: onMeasure places the header once its height is known.
			mAnimator.cancel();
			mAnimator = null;
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int headerIndex = indexOfChild(mHeadViewContainer);
		// The header always takes the last draw slot, and the other children keep their order.
		// With the header at index 0 and two children, slot 0 draws child 1 and slot 1 draws the
		// header.
		if (i == childCount - 1) {
			return headerIndex;
		}
		return i >= headerIndex ? i + 1 : i;
	}

	private void ensureTarget() {
		if (mTarget == null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child != mHeadViewContainer) {
					// The first child that isn't the header becomes the target and is kept for
					// later calls.
					mTarget = child;
					break;
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view always takes the size its parent gives, whatever the mode, and the child
		// exactly fills the padded area.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		ensureTarget();
		int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
		int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
		if (mTarget != null) {
			mTarget.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
		}
		mHeadViewContainer.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = mHeadViewContainer.getMeasuredHeight();
		if (mRefreshing && mAnimator == null) {
			mCurrentOffset = mHeaderHeight;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		ensureTarget();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		// An offset of 0 places the header wholly above the top edge; an offset equal to its
		// height shows all of it.
		int headerTop = top + mCurrentOffset - mHeaderHeight;
		mHeadViewContainer.layout(left, headerTop, left + width, headerTop + mHeaderHeight);
		if (mTarget != null) {
			int targetTop = top + (targetScrollWithLayout ? mCurrentOffset : 0);
			mTarget.layout(left, targetTop, left + width, targetTop + mTarget.getMeasuredHeight());
		}
	}

	private boolean canChildScrollUp() {
		ensureTarget();
		// canScrollVertically(-1) is true while the child can still scroll towards its top, so a
		// pull starts only when the child is at its top.
		return mTarget != null && mTarget.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled() || mRefreshing || canChildScrollUp()) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialDownY = ev.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				startDragIfPulled(ev.getY());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				break;
		}
		// The gesture is taken from the child only once a downward move passes the slop. Taps and
		// upward moves stay with the child.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled() || mRefreshing || canChildScrollUp()) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialDownY = ev.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				startDragIfPulled(ev.getY());
				if (mIsBeingDragged) {
					// Measured from mInitialMotionY, one slop below the down point, so the header
					// starts at 0 instead of jumping. For example, a down at 100 with slop 16 and
					// the finger at 316 gives (316 - 116) times 0.5 = 100.
					int offset = (int) Math.max(0, (ev.getY() - mInitialMotionY) * DRAG_RATE);
					setOffset(offset);
					if (mListener != null) {
						mListener.onPullDistance(offset);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					// Only a real up with the header fully shown starts a refresh. A cancel, or a
					// header of height 0, always slides back.
					if (ev.getActionMasked() == MotionEvent.ACTION_UP && mHeaderHeight > 0
							&& mCurrentOffset >= mHeaderHeight) {
						mRefreshing = true;
						animateOffsetTo(mHeaderHeight);
						if (mListener != null) {
							mListener.onPullEnable(false);
							mListener.onRefresh();
						}
					} else {
						animateOffsetTo(0);
					}
				}
				// Up and cancel report unhandled, while down and move return true to keep
				// receiving the gesture.
				return false;
		}
		return true;
	}

	private void startDragIfPulled(float y) {
		// This runs once per gesture, because mIsBeingDragged stays set until up or cancel.
		if (!mIsBeingDragged && y - mInitialDownY > mTouchSlop) {
			mInitialMotionY = mInitialDownY + mTouchSlop;
			mIsBeingDragged = true;
			if (mListener != null) {
				mListener.onPullEnable(true);
			}
		}
	}

	private void setOffset(int offset) {
		if (offset != mCurrentOffset) {
			mCurrentOffset = offset;
			requestLayout();
		}
	}

	private void animateOffsetTo(int target) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofInt(mCurrentOffset, target);
		mAnimator.setDuration(ANIMATE_MILLIS);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Integer) animation.getAnimatedValue());
				// At the end, mAnimator is cleared only if no newer animation has replaced it, so
				// onMeasure's check still sees a running one.
				if (animation.getAnimatedFraction() >= 1f && mAnimator == animation) {
					mAnimator = null;
				}
			}
		});
		mAnimator.start();
	}
}
