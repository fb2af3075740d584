/*
 * Claims each touch stream for this pager when it starts and releases it when it ends, leaving the
 * paging itself to ViewPager.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for image banners inside lists and refresh layouts: once a touch starts on it, the
 * parents may not take the gesture away, so a slightly slanted swipe still turns the page
 * instead of scrolling the list.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// The request reaches every ancestor, not only the direct parent.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Clearing it on up or cancel lets the parents intercept the next gesture again,
				// such as a vertical list scroll.
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
