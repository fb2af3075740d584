/*
 * Reserves space around each child in getItemOffsets and paints the dividers into exactly that
 * space in onDraw, so both methods must agree on which items get a column line; isLastColumn is
 * that shared rule.
 */
package com.ralrovia.www.app.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines of a RecyclerView grid: type LINE_ROWS draws a line under every item, LINE_GRID
 * also one between the columns. marginLeft and marginRight (px) shorten each row line at its
 * ends.
 */
public class MyRecyclerDecoration extends RecyclerView.ItemDecoration {

	public static final int LINE_ROWS = 1;
	public static final int LINE_GRID = 2;

	private final int type;
	private final int size;
	private final int marginLeft;
	private final int marginRight;
	private final Paint paint = new Paint();

	public MyRecyclerDecoration(int type, int color, int size, int marginLeft, int marginRight) {
		this.type = type;
		// A size of 0 or less becomes 1 px, so every row always gets a gap.
		this.size = Math.max(1, size);
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int right = 0;
		if (type == LINE_GRID && !isLastColumn(parent, view)) {
			right = size;
		}
		outRect.set(0, 0, right, size);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// onDraw paints beneath the items, into the size px gap that getItemOffsets left below
			// each child. The margins shorten only this row line; the column line spans the
			// child's full height.
			c.drawRect(child.getLeft() + marginLeft, child.getBottom(),
					child.getRight() - marginRight, child.getBottom() + size, paint);
			if (type == LINE_GRID && !isLastColumn(parent, child)) {
				c.drawRect(child.getRight(), child.getTop(), child.getRight() + size,
						child.getBottom(), paint);
			}
		}
	}

	private static boolean isLastColumn(RecyclerView parent, View view) {
		if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
			return true;
		}
		int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
		int position = parent.getChildAdapterPosition(view);
		// Anything but a GridLayoutManager counts as one column, and a child with no adapter
		// position counts as last, so neither gets a column line. With 3 spans, positions 2, 5 and
		// 8 give (position + 1) % 3 == 0 and end their row.
		return position == RecyclerView.NO_POSITION || (position + 1) % spanCount == 0;
	}
}
