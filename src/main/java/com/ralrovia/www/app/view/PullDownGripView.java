/*
 * Stacks three parts in a vertical LinearLayout: the header, hidden above by a negative top
 * padding; a weighted FrameLayout holding the grid with the empty tip centred over it; and the
 * footer. Touch handling moves the header through NORMAL, PULL_REFRESH and RELEASE_REFRESH by
 * changing that padding, and LOADING turns touch handling off until onRefreshComplete. Load-more
 * is gated separately by mLoadingMore and mLoadOver. Both listener calls run from a Handler after
 * delay ms. Each refresh or load must be ended with its matching complete method, or the next one
 * stays blocked.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralrovia.www.app.R;

/**
 * Grid version of PullDownListView: a GridView (android:numColumns from the layout, 2 when not
 * given) with the same pull-down refresh header, tap-to-load-more footer and empty-data tip,
 * switched by the same PullDownListView attributes (delay, needHeader, needFooter,
 * mNeedEmptyTipView). Dragging down while the grid is at its top pulls the header in at half the
 * finger's speed; released when fully shown, the header stays while onRefresh runs, delay ms
 * later, until onRefreshComplete.
 */
public class PullDownGripView extends LinearLayout implements View.OnClickListener {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	/**
	 * Finger travel is divided by this before it moves the header.
	 */
	private static final int RATIO = 2;
	private static final int DELAY = 100;

	private enum State {
		NORMAL, PULL_REFRESH, RELEASE_REFRESH, LOADING
	}

	private final GridView mGridView;
	private View mHeadView;
	private AnimationDrawable animation;
	private int mHeadViewHeight;
	private View mFootView;
	private View mLoadingView;
	private TextView mLoadMoreTextView;
	private View emptyDataTipView;

	private int delay;
	private boolean mNeedHeader;
	private boolean mNeedFooter;
	private boolean mNeedEmptyTipView;

	private State mState = State.NORMAL;
	private boolean mLoadingMore;
	private boolean mLoadOver;
	private final int mTouchSlop;
	private float mStartY;
	private boolean mIsDragging;
	private OnRefreshLoadingMoreListener onRefreshLoadingMoreListener;

	public interface OnRefreshLoadingMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	public PullDownGripView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PullDownListView);
		delay = ta.getInteger(R.styleable.PullDownListView_delay, DELAY);
		mNeedHeader = ta.getBoolean(R.styleable.PullDownListView_needHeader, true);
		mNeedFooter = ta.getBoolean(R.styleable.PullDownListView_needFooter, true);
		mNeedEmptyTipView = ta.getBoolean(R.styleable.PullDownListView_mNeedEmptyTipView, true);
		ta.recycle();

		LayoutInflater inflater = LayoutInflater.from(context);
		if (mNeedHeader) {
			mHeadView = inflater.inflate(R.layout.pulldown_header, this, false);
			ImageView arrow = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
			arrow.setBackgroundResource(R.drawable.newflash_animation);
			animation = (AnimationDrawable) arrow.getBackground();
			// The header is measured with no size limits before layout, to learn the natural
			// height used for the hiding padding.
			mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mHeadViewHeight = mHeadView.getMeasuredHeight();
			mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
			addView(mHeadView);
		}

		FrameLayout body = new FrameLayout(context);
		// A height of 0 with weight 1 gives the body all the space left between the header and the
		// footer.
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mGridView = new GridView(context);
		// numColumns is read straight from the android namespace of the layout, falling back to 2
		// when it is missing.
		mGridView.setNumColumns(attrs == null ? 2 : attrs.getAttributeIntValue(ANDROID_NS, "numColumns", 2));
		mGridView.setOverScrollMode(OVER_SCROLL_NEVER);
		body.addView(mGridView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		if (mNeedEmptyTipView) {
			emptyDataTipView = inflater.inflate(R.layout.empty_data_tip_view, body, false);
			FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			body.addView(emptyDataTipView, tipParams);
			hideEmptyTipView();
		}

		if (mNeedFooter) {
			mFootView = inflater.inflate(R.layout.pulldown_footer, this, false);
			mLoadingView = mFootView.findViewById(R.id.loading_layout);
			mLoadMoreTextView = (TextView) mFootView.findViewById(R.id.load_more_tv);
			mFootView.findViewById(R.id.load_more_view).setOnClickListener(this);
			addView(mFootView);
			// This is called after the footer views are looked up, because showLoadMore touches
			// them.
			showLoadMore();
		}
	}

	public void setAdapter(ListAdapter adapter) {
		mGridView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mGridView.setOnItemClickListener(listener);
	}

	public void setOnRefreshListener(OnRefreshLoadingMoreListener onRefreshLoadingMoreListener) {
		this.onRefreshLoadingMoreListener = onRefreshLoadingMoreListener;
	}

	/**
	 * Ends a refresh: the header hides, the footer can load again, and the empty tip shows when
	 * dataIsEmpty.
	 */
	public void onRefreshComplete(boolean dataIsEmpty) {
		// mHeadView and animation exist only when there is a header, so each use sits behind
		// mNeedHeader.
		if (mNeedHeader) {
			mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
			animation.stop();
		}
		mState = State.NORMAL;
		// A refresh clears the end-of-data mark set by onLoadMoreComplete(true), so the footer can
		// be tapped again.
		mLoadOver = false;
		if (mNeedFooter) {
			showLoadMore();
		}
		if (dataIsEmpty) {
			showEmptyTipView();
		} else {
			hideEmptyTipView();
		}
	}

	/**
	 * Ends a load: isOver hides the "more" text, so no further load can be tapped.
	 */
	public void onLoadMoreComplete(boolean isOver) {
		mLoadingMore = false;
		mLoadOver = isOver;
		if (mNeedFooter) {
			if (isOver) {
				mLoadingView.setVisibility(GONE);
				mLoadMoreTextView.setVisibility(GONE);
			} else {
				showLoadMore();
			}
		}
	}

	/**
	 * Valid only when there is a footer; callers check mNeedFooter first.
	 */
	private void showLoadMore() {
		mLoadingView.setVisibility(GONE);
		mLoadMoreTextView.setVisibility(VISIBLE);
		mLoadMoreTextView.setText(R.string.pulldown_more);
	}

	public void showFooter() {
		if (mFootView != null) {
			mFootView.setVisibility(VISIBLE);
		}
	}

	public void hideFooter() {
		if (mFootView != null) {
			mFootView.setVisibility(GONE);
		}
	}

	public void showEmptyTipView() {
		if (emptyDataTipView != null) {
			emptyDataTipView.setVisibility(VISIBLE);
		}
	}

	public void hideEmptyTipView() {
		if (emptyDataTipView != null) {
			emptyDataTipView.setVisibility(GONE);
		}
	}

	/**
	 * The footer was tapped: loads more unless a load is running or everything is loaded.
	 */
	@Override
	public void onClick(View v) {
		// Only the footer's load_more_view has this listener, so the footer views always exist
		// here. A second tap during a load, or any tap after the last page, is ignored.
		if (onRefreshLoadingMoreListener == null || mLoadingMore || mLoadOver) {
			return;
		}
		mLoadingMore = true;
		mLoadingView.setVisibility(VISIBLE);
		mLoadMoreTextView.setVisibility(GONE);
		// The Handler runs onLoadMore on the thread that handled the tap, delay ms later, while
		// the loading view shows.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onRefreshLoadingMoreListener.onLoadMore();
			}
		}, delay);
	}

	/**
	 * At the top means the first item is visible and its top is not scrolled above the padding. An
	 * empty grid counts as at the top.
	 */
	private boolean isGridAtTop() {
		return mGridView.getFirstVisiblePosition() == 0 && (mGridView.getChildCount() == 0
				|| mGridView.getChildAt(0).getTop() >= mGridView.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Without a header, or while a refresh runs, the grid gets every touch.
		if (!mNeedHeader || mState == State.LOADING) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mStartY = ev.getY();
				mIsDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Only a downward move beyond the touch slop, with the grid at its top, takes the
				// gesture. From then on events go to onTouchEvent, and mStartY stays where the
				// finger went down.
				if (ev.getY() - mStartY > mTouchSlop && isGridAtTop()) {
					mIsDragging = true;
				}
				break;
		}
		return mIsDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mNeedHeader || mState == State.LOADING) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mStartY = ev.getY();
				// Returning true on a down that no child took gives this view the rest of the
				// gesture.
				return true;
			case MotionEvent.ACTION_MOVE:
				// The cast applies to the distance, then integer division halves it. For example,
				// 300 px of travel with a 120 px header gives tempY 150 and a top padding of 30,
				// so the header is past full height and in RELEASE_REFRESH.
				int tempY = (int) (ev.getY() - mStartY) / RATIO;
				mHeadView.setPadding(0, Math.max(tempY, 0) - mHeadViewHeight, 0, 0);
				if (tempY > mHeadViewHeight) {
					if (mState != State.RELEASE_REFRESH) {
						// The animation starts once on crossing into RELEASE_REFRESH and stops
						// once when dragged back, not on every move.
						animation.start();
					}
					mState = State.RELEASE_REFRESH;
				} else {
					if (mState == State.RELEASE_REFRESH) {
						animation.stop();
					}
					mState = tempY > 0 ? State.PULL_REFRESH : State.NORMAL;
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsDragging = false;
				if (mState == State.RELEASE_REFRESH) {
					// Zero padding keeps the header fully shown, and LOADING blocks touch handling
					// until onRefreshComplete hides the header.
					mHeadView.setPadding(0, 0, 0, 0);
					mState = State.LOADING;
					if (onRefreshLoadingMoreListener != null) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								onRefreshLoadingMoreListener.onRefresh();
							}
						}, delay);
					}
				} else {
					// Released short of full height, the header snaps back out of sight.
					mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
					mState = State.NORMAL;
				}
				return true;
		}
		return super.onTouchEvent(ev);
	}
}
