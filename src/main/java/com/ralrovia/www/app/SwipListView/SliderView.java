/*
 * Scrolls itself sideways to slide its content left and expose the button holder placed past its
 * right edge. Move events drag the scroll position by the change from the previous x, clamped
 * between 0 and the holder width. adjust or reset then animates to an end with a Scroller, stepped
 * once per frame by a posted Runnable. Both reset mLastX so the next drag starts fresh instead of
 * jumping from an old position. Measuring and layout are done by hand so that the holder sits
 * outside the visible width.
 */
package com.ralrovia.www.app.SwipListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ralrovia.www.app.R;

/**
 * A list row that slides sideways: the row's content fills the width and a holder of buttons
 * waits beyond its right edge. The SilderListView forwards a horizontal drag here (move events
 * only), then adjust() snaps the row open, showing the holder, or closed; reset() closes it.
 */
public class SliderView extends LinearLayout {

    /**
     * Length of each snap animation in milliseconds.
     */
    private static final int SNAP_MILLIS = 200;

    private FrameLayout mViewContent;
    private LinearLayout mHolder;
    private Scroller mScroller;
    private SilderListView mListView;
    /**
     * x of the previous move event. -1 means no drag yet, so the first move only records its
     * position.
     */
    private float mLastX = -1;

    public SliderView(Context context) {
        super(context);
        init(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
        // The merge layout adds the content frame and the holder as direct children of this row.
        View.inflate(context, R.layout.slide_view_merge, this);
        mViewContent = (FrameLayout) findViewById(R.id.view_content);
        mHolder = (LinearLayout) findViewById(R.id.holder);
    }

    /**
     * Puts view in as the row's content, replacing the previous one.
     */
    public void setContentView(View view) {
        // Does nothing when view is already the only content, as when a recycled row gets its own
        // view back from the adapter.
        if (mViewContent.getChildCount() == 1 && mViewContent.getChildAt(0) == view) {
            return;
        }
        mViewContent.removeAllViews();
        // A view can have only one parent, so it is detached from any other parent before addView.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mViewContent.addView(view);
    }

    public View getContentView() {
        return mViewContent.getChildCount() > 0 ? mViewContent.getChildAt(0) : null;
    }

    /**
     * The container of the buttons revealed by the slide.
     */
    public LinearLayout getHolder() {
        return mHolder;
    }

    /**
     * The list this row is being slid in.
     */
    public void setListView(SilderListView listView) {
        mListView = listView;
    }

    /**
     * Follows a horizontal drag forwarded by the list, between closed and fully open. Other
     * events are not taken, so the list still gets taps and vertical scrolls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return super.onTouchEvent(event);
        }
        if (mListView != null && mListView.getParent() != null) {
            // A pager or refresh layout around the list must not take the sideways drag.
            mListView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        float x = event.getX();
        if (mLastX >= 0) {
            // A finger moving left lowers x and raises scrollX. From scrollX 0 with mLastX 300 and
            // x 260, scrollX becomes 40.
            int scrollX = (int) (getScrollX() + mLastX - x);
            // Clamped so the row never slides right of closed or past its holder. With a 200 px
            // holder, a target of 250 becomes 200 and -10 becomes 0.
            scrollTo(Math.max(0, Math.min(scrollX, mHolder.getWidth())), 0);
        }
        mLastX = x;
        return true;
    }

    /**
     * Snaps open (true: the finger went left) or closed (false).
     */
    public void adjust(boolean open) {
        mLastX = -1;
        // Opening scrolls by exactly the holder width, so the holder's right edge meets the row's.
        smoothScrollTo(open ? mHolder.getWidth() : 0);
    }

    /**
     * Closes the row.
     */
    public void reset() {
        mLastX = -1;
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int destX) {
        if (!mScroller.isFinished()) {
            // Stops a running snap so the new one starts from the current position.
            mScroller.abortAnimation();
        }
        int delta = destX - getScrollX();
        mScroller.startScroll(getScrollX(), 0, delta, 0, SNAP_MILLIS);
        // Drops a pending step so at most one chain of steps runs.
        removeCallbacks(mSnapStep);
        postOnAnimation(mSnapStep);
    }

    /**
     * One frame of the snap: moves to where the scroller is now, and asks for the next frame
     * until it is done.
     */
    private final Runnable mSnapStep = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the duration has passed, which ends the chain
            // of posts.
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                postOnAnimation(this);
            }
        }
    };

    /**
     * The content takes the full width; the holder is as wide as its buttons and as tall as the
     * content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Content width is forced to this row's width, so the holder never narrows it.
        mViewContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        int height = mViewContent.getMeasuredHeight();
        // An UNSPECIFIED width lets the holder take the sum of its buttons' widths, while its
        // height is forced to the content's height.
        mHolder.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mViewContent.layout(0, 0, width, height);
        // Placed at x = width, just beyond the visible area. A scrollX equal to its width shows it
        // fully.
        mHolder.layout(width, 0, width + mHolder.getMeasuredWidth(), height);
    }
}
