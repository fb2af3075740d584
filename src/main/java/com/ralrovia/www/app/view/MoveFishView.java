/*
 * Moves itself by adding the finger's movement between touch events to its translation, leaving
 * its layout position alone.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A small picture (the fish marker) that the finger can drag anywhere over the picture below it.
 */
public class MoveFishView extends ImageView {

	private float lastX;
	private float lastY;

	public MoveFishView(Context context) {
		super(context);
	}

	public MoveFishView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates do not shift when the view itself moves, so the deltas
				// stay correct while it is translated.
				lastX = event.getRawX();
				lastY = event.getRawY();
				// The parent is told not to take the gesture until the finger lifts or the gesture
				// is cancelled.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				setTranslationX(getTranslationX() + event.getRawX() - lastX);
				setTranslationY(getTranslationY() + event.getRawY() - lastY);
				lastX = event.getRawX();
				lastY = event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		// Consuming every event, DOWN included, is what keeps the MOVE events coming to this view.
		return true;
	}
}
