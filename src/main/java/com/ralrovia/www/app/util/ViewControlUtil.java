/*
 * Sizes and positions views in code. Each method takes a view, either found by id under a parent
 * or passed in directly, and gives it fresh layout params of the requested width and height. It
 * copies in each margin only when it is positive and returns the same view for chaining.
 * createRelativeLayout(View,…), createButton and createImageViewFramelayout build FrameLayout
 * params for views whose parent is a FrameLayout. The others build RelativeLayout params, and the
 * two TextView methods can also add one positioning rule.
 */
package com.ralrovia.www.app.util;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewControlUtil {
	
	
	/**
	 * Looks the layout up under viewLayout, so the id must name a RelativeLayout there. A missing
	 * id gives null and fails at setLayoutParams, and a view of another type fails at the cast.
	 * Width and height go straight into the params, so ViewGroup.LayoutParams.MATCH_PARENT or
	 * WRAP_CONTENT can be passed.
	 */
	public static RelativeLayout createRelativeLayout(View viewLayout,int layoutId,int layoutWidth,int layoutHeight,int topMargin,int buttomMargin,int leftMargin,int rightMargin) {
		RelativeLayout relativeLayout = (RelativeLayout) viewLayout.findViewById(layoutId);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
		// Margins of zero or below are skipped and stay at the default 0, so a negative margin
		// cannot be set; for example, margins (10, 0, 5, 0) give top 10, left 5, and bottom and
		// right 0.
		if (topMargin > 0) {
			params.topMargin = topMargin;
		}
		if (buttomMargin > 0) {
			params.bottomMargin = buttomMargin;
		}
		if (leftMargin > 0) {
			params.leftMargin = leftMargin;
		}
		if (rightMargin > 0) {
			params.rightMargin = rightMargin;
		}
		// The new params replace any set earlier, including gravity or rules from XML, so only
		// what this call sets survives.
		relativeLayout.setLayoutParams(params);
		
		return relativeLayout;
	}
	
	public static Button createButton(View viewLayout,int buttonId,int buttonWidth,int buttonHeight,int topMargin,int buttomMargin,int leftMargin,int rightMargin) {
		Button tview = (Button) viewLayout.findViewById(buttonId);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
		if (topMargin > 0) {
			params.topMargin = topMargin;
		}
		if (buttomMargin > 0) {
			params.bottomMargin = buttomMargin;
		}
		if (leftMargin > 0) {
			params.leftMargin = leftMargin;
		}
		if (rightMargin > 0) {
			params.rightMargin = rightMargin;
		}
		tview.setLayoutParams(params);
		
		return tview;
	}
	
	/**
	 * Uses the same lookup and margin handling as above, but builds RelativeLayout params, so the
	 * TextView must sit in a RelativeLayout.
	 */
	public static TextView createTextView(View viewLayout,int textViewId,int textViewWidth,int textViewHeight,int topMargin,int buttomMargin,int leftMargin,int rightMargin,int relativeLayoutParamsId
			,int relativeLayoutParamsResourceId) {
		TextView tview = (TextView) viewLayout.findViewById(textViewId);
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(textViewWidth, textViewHeight);
		// The rule is added only when the verb is positive, so a verb constant of 0 is never
		// applied; the second argument is its subject, such as an anchor view id or
		// RelativeLayout.TRUE.
		if (relativeLayoutParamsId > 0) {
			params.addRule(relativeLayoutParamsId, relativeLayoutParamsResourceId);
		}
		if (topMargin > 0) {
			params.topMargin = topMargin;
		}
		if (buttomMargin > 0) {
			params.bottomMargin = buttomMargin;
		}
		if (leftMargin > 0) {
			params.leftMargin = leftMargin;
		}
		if (rightMargin > 0) {
			params.rightMargin = rightMargin;
		}
		tview.setLayoutParams(params);
		
		return tview;
	}
	public static ImageView createImageViewFramelayout(View viewLayout,int imgaeViewId,int imageViewWidth,int imageViewHeight,int topMargin,int buttomMargin,int leftMargin,int rightMargin) {
		ImageView imageView = (ImageView) viewLayout.findViewById(imgaeViewId);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageViewWidth, imageViewHeight);
		
		if (topMargin > 0) {
			params.topMargin = topMargin;
		}
		if (buttomMargin > 0) {
			params.bottomMargin = buttomMargin;
		}
		if (leftMargin > 0) {
			params.leftMargin = leftMargin;
		}
		if (rightMargin > 0) {
			params.rightMargin = rightMargin;
		}
		imageView.setLayoutParams(params);
		return imageView;
	}
	/**
	 * Takes the view itself instead of an id, so no lookup or cast happens here.
	 */
	public static ImageView createImageViewRelativeLayout(ImageView imageView,int imageViewWidth,int imageViewHeight,int topMargin,int buttomMargin,int leftMargin,int rightMargin) {
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(imageViewWidth, imageViewHeight);
		if (topMargin > 0) {
			params.topMargin = topMargin;
		}
		if (buttomMargin > 0) {
			params.bottomMargin = buttomMargin;
		}
		if (leftMargin > 0) {
			params.leftMargin = leftMargin;
		}
		if (rightMargin > 0) {
			params.rightMargin = rightMargin;
		}
		imageView.setLayoutParams(params);
		return imageView;
	}
	
	public static TextView createTextViewRelativeLayout(TextView textView,int textViewWidth,int textViewHeight,int topMargin,int buttomMargin,int leftMargin,int rightMargin,int relativeLayoutParamsId
			,int relativeLayoutParamsResourceId) {
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(textViewWidth, textViewHeight);
		if (relativeLayoutParamsId > 0) {
			params.addRule(relativeLayoutParamsId, relativeLayoutParamsResourceId);
		}
		if (topMargin > 0) {
			params.topMargin = topMargin;
		}
		if (buttomMargin > 0) {
			params.bottomMargin = buttomMargin;
		}
		if (leftMargin > 0) {
			params.leftMargin = leftMargin;
		}
		if (rightMargin > 0) {
			params.rightMargin = rightMargin;
		}
		textView.setLayoutParams(params);
		return textView;
	}
	
	/**
	 * Overloads the id-based version above: it takes the layout directly and builds RelativeLayout
	 * params, for a layout whose parent is a RelativeLayout.
	 */
	public static RelativeLayout createRelativeLayout(RelativeLayout relativeLayout,int layoutWidth,int layoutHeight,int topMargin,int buttomMargin,int leftMargin,int rightMargin) {
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
		if (topMargin > 0) {
			params.topMargin = topMargin;
		}
		if (buttomMargin > 0) {
			params.bottomMargin = buttomMargin;
		}
		if (leftMargin > 0) {
			params.leftMargin = leftMargin;
		}
		if (rightMargin > 0) {
			params.rightMargin = rightMargin;
		}
		relativeLayout.setLayoutParams(params);
		
		return relativeLayout;
	}
	
}
