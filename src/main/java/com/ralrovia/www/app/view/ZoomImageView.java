/*
 * Both constructors build a MatrixImageView and then switch off its close-on-click setting, so a
 * tap acts as an ordinary click.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A MatrixImageView for pictures shown inside a screen: pinch zoom and drag as there, but a tap
 * is an ordinary click and does not close the screen.
 */
public class ZoomImageView extends MatrixImageView {

	public ZoomImageView(Context context) {
		super(context);
		// Each constructor repeats this call because a view made in code and one inflated from a
		// layout take different constructors.
		setCloseOnClick(false);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCloseOnClick(false);
	}
}
