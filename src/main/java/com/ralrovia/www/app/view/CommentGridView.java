/*
 * Measures itself against an AT_MOST height so large that the grid reports the full height of all
 * its rows.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView of a comment's pictures inside a list row: it is as tall as all its rows, since a
 * grid nested in a list cannot scroll by itself.
 */
public class CommentGridView extends GridView {

	public CommentGridView(Context context) {
		super(context);
	}

	public CommentGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The value is shifted right by two because a measure spec keeps its mode in the top two
		// bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
