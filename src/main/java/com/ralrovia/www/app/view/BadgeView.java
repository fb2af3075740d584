/*
 * A TextView styled as a rounded red count bubble that puts itself into a target container and
 * sits in one of its corners. setTargetView moves it into the target with layout params built for
 * that container type. placeParams turns the stored gravity into FrameLayout gravity or
 * RelativeLayout parent-alignment rules; other containers ignore the gravity. The count is kept
 * only as the view's text, which getBadgeCount parses back.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Small count bubble put in a corner of a container (the cart icon area). A count of 0 or less
 * hides the bubble.
 */
public class BadgeView extends TextView {

	/**
	 * Used whenever params are built. Set it before setTargetView, or call setBadgeGravity
	 * afterwards so the params are updated.
	 */
	private int badgeGravity = Gravity.RIGHT | Gravity.TOP;

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		int padH = dipToPx(5);
		int padV = dipToPx(1);
		setPadding(padH, padV, padH, padV);
		setBackground(9, Color.RED);
		// Starting at 0 keeps a new badge hidden until a positive count arrives.
		setBadgeCount(0);
	}

	/**
	 * Rounded background of the given corner radius (dp) and colour.
	 */
	public void setBackground(int dipRadius, int badgeColor) {
		float radius = dipToPx(dipRadius);
		// Eight radii, an x and y pair for each corner, all equal.
		float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
		ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
		background.getPaint().setColor(badgeColor);
		setBackgroundDrawable(background);
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		// GONE rather than INVISIBLE, so a hidden badge takes no space in its container.
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * The count shown, 0 when the text is not a number.
	 */
	public int getBadgeCount() {
		try {
			// Text set from outside the class, such as "99+", parses to 0.
			return Integer.parseInt(getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Which corner of the target the bubble sits in, Gravity values such as TOP|RIGHT.
	 */
	public void setBadgeGravity(int gravity) {
		badgeGravity = gravity;
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			// Setting the params again makes the parent lay the badge out in the new corner.
			// Before the badge is attached there are no params, so only the field changes.
			setLayoutParams(placeParams(params));
		}
	}

	/**
	 * Adds the bubble into target, on top of its other children.
	 */
	public void setTargetView(ViewGroup target) {
		// A badge already in a container is removed first, because a view can have only one
		// parent. A null target just detaches it.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (target == null) {
			return;
		}
		ViewGroup.LayoutParams params;
		if (target instanceof RelativeLayout) {
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else if (target instanceof FrameLayout) {
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// addView without an index puts the badge last, so it draws above the target's other
		// children.
		target.addView(this, placeParams(params));
	}

	private ViewGroup.LayoutParams placeParams(ViewGroup.LayoutParams params) {
		if (params instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) params).gravity = badgeGravity;
		} else if (params instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
			// Gravity is split into its vertical and horizontal parts. Each rule is either set or
			// cleared with 0, so a previous corner does not linger: TOP|RIGHT sets
			// ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT and clears the other four.
			int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
			int horizontal = badgeGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, vertical == Gravity.TOP ? RelativeLayout.TRUE : 0);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, vertical == Gravity.BOTTOM ? RelativeLayout.TRUE : 0);
			lp.addRule(RelativeLayout.CENTER_VERTICAL, vertical == Gravity.CENTER_VERTICAL ? RelativeLayout.TRUE : 0);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, horizontal == Gravity.LEFT ? RelativeLayout.TRUE : 0);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, horizontal == Gravity.RIGHT ? RelativeLayout.TRUE : 0);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, horizontal == Gravity.CENTER_HORIZONTAL ? RelativeLayout.TRUE : 0);
		}
		return params;
	}

	private int dipToPx(float dip) {
		// Adding 0.5 before truncating rounds to the nearest pixel for non-negative sizes.
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}
}
