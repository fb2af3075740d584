/*
 * getItemOffsets reserves mSize pixels at the right and bottom of every cell, and onDraw paints
 * the divider into exactly those strips, so every cell, including the last row and column, gets
 * both lines.
 */
package com.ralrovia.www.app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below and to the right of every cell of a grid RecyclerView.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
	private final Drawable mDivider;
	private final int mSize;

	public DividerGridItemDecoration(Context context) {
		TypedArray a = context.obtainStyledAttributes(ATTRS);
		Drawable divider = a.getDrawable(0);
		a.recycle();
		// One dp in pixels via Utils.convertDipOrPx, never less than 1, so a line always shows;
		// the divider's own size is not used.
		mSize = Math.max(1, Utils.convertDipOrPx(context, 1));
		// Falls back to a light grey when the theme defines no listDivider.
		mDivider = divider != null ? divider : new ColorDrawable(0xFFDDDDDD);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, mSize, mSize);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int left = child.getLeft() - params.leftMargin;
			// The horizontal strip runs mSize past the right edge to fill the corner: with left 0,
			// right 100, bottom 50 and size 2 it covers 0..102 by 50..52.
			int right = child.getRight() + params.rightMargin + mSize;
			int top = child.getBottom() + params.bottomMargin;
			mDivider.setBounds(left, top, right, top + mSize);
			mDivider.draw(c);

			top = child.getTop() - params.topMargin;
			int bottom = child.getBottom() + params.bottomMargin;
			left = child.getRight() + params.rightMargin;
			mDivider.setBounds(left, top, left + mSize, bottom);
			mDivider.draw(c);
		}
	}
}
