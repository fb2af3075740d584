package com.ralrovia.www.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items of its WheelViewAdapter are stacked, the current item sits
 * in the middle band, and a few items show above and below it (setVisibleItems). Dragging or
 * flinging scrolls the items; when the wheel stops, the item nearest the middle becomes current.
 * Every change of the current item, from scrolling or from setCurrentItem, is reported to the
 * OnWheelChangedListeners with the old and new index.
 */
public class WheelView extends View {

	/**
	 * Five rows when setVisibleItems is never called; the fallback row height is 36dp; a justify
	 * slide lasts 300 ms.
	 */
	private static final int DEF_VISIBLE_ITEMS = 5;
	private static final int DEF_ITEM_HEIGHT_DP = 36;
	private static final int JUSTIFY_MILLIS = 300;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	/**
	 * Cached height of item 0's view in px; 0 means it has not been measured yet, and
	 * getItemHeight measures it on the next call.
	 */
	private int itemHeight;

	/** How far (px) the items are dragged down from their rest place around currentItem. */
	private int scrollingOffset;
	/**
	 * The scroller's Y at the previous frame. Every fling or justify resets it to 0 because the
	 * scroller always starts at 0, so each frame yields a step.
	 */
	private int lastScrollY;

	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Drawable centerDrawable;

	/** Item views by index, measured to the wheel's width; cleared when the data change. */
	private final SparseArray<View> itemViews = new SparseArray<View>();
	/** Parent given to the adapter when it makes item views. */
	private final LinearLayout itemsParent;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/**
	 * Any change in the adapter's data clears the cached views and row height and keeps
	 * currentItem within the new count.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel();
		}

		@Override
		public void onInvalidated() {
			invalidateWheel();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		itemsParent = new LinearLayout(context);
		itemsParent.setOrientation(LinearLayout.VERTICAL);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops a running fling or justify slide so the finger takes over at once.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous Y minus the current one, so its negation is positive
				// when the finger moves down, the same sign scrollingOffset uses.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The fling may travel one full list height either way, at least 1 px. For example
				// 10 rows of 72 px allow -720..720. doScroll still stops the items at both ends.
				int maxY = Math.max(1, getItemsCount() * getItemHeight());
				// The fling starts at Y 0 with no horizontal motion; scrollerStep feeds each
				// frame's change to doScroll.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -maxY, maxY);
				startScrollerSteps();
				return true;
			}
		});
		// The default wheel background is used only when the layout gave none.
		if (getBackground() == null) {
			setBackgroundResource(R.drawable.wheel_bg);
		}
		centerDrawable = getResources().getDrawable(R.drawable.wheel_val);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// The old index means nothing in the new items; it is only kept inside their range.
		currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
		invalidateWheel();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index (kept within the items) the current item; a change is reported to the
	 * OnWheelChangedListeners.
	 */
	public void setCurrentItem(int index) {
		// Stopping the animation first keeps a pending frame from moving the items after the jump;
		// offset 0 puts the new item exactly in the band.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		int count = getItemsCount();
		// With no items, currentItem is left as it is and no listener is called.
		if (count == 0) {
			invalidate();
			return;
		}
		// The index is kept within the items: 7 with 5 items becomes 4, and -2 becomes 0.
		changeCurrentItem(Math.max(0, Math.min(index, count - 1)));
		invalidate();
	}

	/**
	 * How many items show at once (the current one in the middle); sets the wheel's height when
	 * the layout does not fix it.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		// A layout pass is needed because onMeasure multiplies the row height by visibleItems.
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Listeners hear only real changes; setting the same index again reports nothing.
	 */
	private void changeCurrentItem(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void invalidateWheel() {
		// With 0 items, min(currentItem, -1) is -1 and max(0, ...) makes it 0.
		currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
		itemViews.clear();
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * The adapter's view for index, measured to the wheel's width.
	 */
	private View getItemView(int index) {
		View view = itemViews.get(index);
		if (view == null) {
			// The adapter gets no old view to reuse, so each index gets its own view, which stays
			// cached until the data or the size change.
			view = viewAdapter.getItem(index, null, itemsParent);
			itemViews.put(index, view);
			// Before the first layout the width is 0. The view is then cached unmeasured, and it
			// stays at size 0 until onSizeChanged clears the cache.
			int width = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
			if (width > 0) {
				view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			}
		}
		return view;
	}

	private int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		// Item 0's height is used for every row, so rows of different heights would overlap or
		// leave gaps.
		if (getItemsCount() > 0 && getWidth() > 0) {
			itemHeight = getItemView(0).getMeasuredHeight();
		}
		// The 36dp fallback is not cached, so the next call tries to measure again; at density 2
		// it is 72 px.
		if (itemHeight <= 0) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_ITEM_HEIGHT_DP,
					getResources().getDisplayMetrics());
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height;
		// An exact height is taken as given. Otherwise the height is rows times row height plus
		// padding, for example 5 × 72 + 10 + 10 = 380, which resolveSize keeps within an AT_MOST
		// limit.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			height = resolveSize(measureItemHeight(width) * visibleItems + getPaddingTop() + getPaddingBottom(),
					heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Height of an item row when the wheel is width px wide, before the wheel is laid out.
	 */
	private int measureItemHeight(int width) {
		// getItemHeight needs getWidth(), which is still 0 during the first measure, so this
		// measures a fresh, uncached view at the width being offered.
		if (getItemsCount() > 0 && width > 0) {
			View view = viewAdapter.getItem(0, null, itemsParent);
			view.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			if (view.getMeasuredHeight() > 0) {
				return view.getMeasuredHeight();
			}
		}
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_ITEM_HEIGHT_DP,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Cached views were measured to the old width, so they and the row height are measured
		// again at the new size.
		itemViews.clear();
		itemHeight = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int height = getItemHeight();
		// The middle band is one row tall and centred on the view's vertical middle.
		int center = getHeight() / 2;
		// The band marking the current item lies under the item texts.
		centerDrawable.setBounds(0, center - height / 2, getWidth(), center + height / 2);
		centerDrawable.draw(canvas);
		if (count > 0) {
			// One extra row on each side is drawn so that rows sliding in during a drag already
			// show. With 5 visible rows, half is 3, so currentItem-3..currentItem+3 are drawn,
			// limited to the list.
			int half = visibleItems / 2 + 1;
			int first = Math.max(0, currentItem - half);
			int last = Math.min(count - 1, currentItem + half);
			for (int i = first; i <= last; i++) {
				// Example: row height 72, center 180, currentItem 4, row 5, offset 10 gives a top
				// of 180 - 36 + 72 + 10 = 226.
				int top = center - height / 2 + (i - currentItem) * height + scrollingOffset;
				canvas.save();
				// The rows were measured to the width inside the padding, so they are shifted
				// right by the left padding.
				canvas.translate(getPaddingLeft(), top);
				getItemView(i).draw(canvas);
				canvas.restore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are consumed even when disabled or empty, so a disabled wheel does not pass
		// touches through.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			// Once the finger moves, parents such as scroll views may no longer take over the
			// drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// On ACTION_UP the detector returns true when it ran onFling, and then the fling's
		// scroller is left running. A slow release returns false and the offset slides back; a
		// cancel always does.
		if (action == MotionEvent.ACTION_CANCEL || (!handled && action == MotionEvent.ACTION_UP)) {
			justify();
		}
		return true;
	}

	/**
	 * Moves the items by delta px (down when positive); whenever another item comes nearer the
	 * middle it becomes current. The first and last items stop at the middle.
	 */
	private void doScroll(int delta) {
		int height = getItemHeight();
		int count = getItemsCount();
		// The loops turn whole rows of offset into item changes, so the offset ends within half a
		// row. Example: height 72, offset 30, delta 20 gives 50 > 36, so the offset becomes -22
		// and the item moves one up.
		scrollingOffset += delta;
		int item = currentItem;
		while (scrollingOffset > height / 2 && item > 0) {
			scrollingOffset -= height;
			item--;
		}
		while (scrollingOffset < -height / 2 && item < count - 1) {
			scrollingOffset += height;
			item++;
		}
		// At the first or last item the offset may not pass the middle. Stopping the scroller ends
		// a fling there, and the next frame then ends the chain.
		if ((item == 0 && scrollingOffset > 0) || (item == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		// A fast step across several rows sends one report from the old item to the final one,
		// without the rows in between.
		changeCurrentItem(item);
		invalidate();
	}

	/**
	 * Slides the current item back into the middle band.
	 */
	private void justify() {
		lastScrollY = 0;
		if (scrollingOffset != 0) {
			// The scroller runs from 0 to -offset, so the frame steps add up to exactly that much.
			// For example an offset of 20 gets steps totalling -20 over 300 ms.
			scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_MILLIS);
			startScrollerSteps();
		}
	}

	private void startScrollerSteps() {
		// Removing a pending frame first keeps only one chain of frames running, even when a
		// justify follows a fling.
		removeCallbacks(scrollerStep);
		postOnAnimation(scrollerStep);
	}

	/**
	 * One frame of a fling or of the justify slide: scrolls by what the scroller moved since the
	 * last frame; at the end of a fling the wheel is justified.
	 */
	private final Runnable scrollerStep = new Runnable() {
		@Override
		public void run() {
			// After forceFinished, or once the animation is over, this returns false and the chain
			// stops without justifying.
			if (!scroller.computeScrollOffset()) {
				return;
			}
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// After a fling this starts the justify slide. After the slide the offset is 0, so
			// justify starts nothing and the chain ends.
			if (scroller.isFinished()) {
				justify();
			} else {
				postOnAnimation(this);
			}
		}
	};
}
