/*
 * Holds the row view, the tapped reply and its list from construction until a button is pressed,
 * and passes all three to the MyCommentBack callback when delete is chosen. Both buttons close the
 * popup, and without a callback delete only closes it. show anchors it to the activity's decor
 * view, so it appears at the bottom of the whole window, whatever view was tapped.
 */
package com.ralrovia.www.app.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.UserComment;

import java.util.List;

/**
 * Bottom popup shown when the user taps one of their own replies: delete it, or cancel. Delete
 * is passed to MyCommentBack with the row view, the reply and the list holding it.
 */
public class MyCommentPopWindow extends PopupWindow implements View.OnClickListener {

	private Activity mActivity;
	private View opView;
	private List<UserComment> comments;
	private UserComment comment;
	private MyCommentBack commentBack;

	public interface MyCommentBack {
		void deleteMyComment(View view, UserComment comment, List<UserComment> comments);
	}

	/**
	 * opView, comments and comment are only stored and handed back unchanged; this class never
	 * changes the list.
	 */
	public MyCommentPopWindow(Activity activity, View opView, List<UserComment> comments, UserComment comment) {
		this.mActivity = activity;
		this.opView = opView;
		this.comments = comments;
		this.comment = comment;
		View view = LayoutInflater.from(activity).inflate(R.layout.my_comment_pop_layout, null);
		view.findViewById(R.id.my_comment_delete).setOnClickListener(this);
		view.findViewById(R.id.my_comment_cancel).setOnClickListener(this);
		setContentView(view);
		// Full width with content height, so the inflated layout decides how tall the sheet is.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup, not the activity below it, receives key events while it is
		// shown.
		setFocusable(true);
		setOutsideTouchable(true);
		// A background lets an outside touch and the back key close the popup.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void setCommentBack(MyCommentBack commentBack) {
		this.commentBack = commentBack;
	}

	/**
	 * Shows the popup at the bottom of the screen.
	 */
	public void show() {
		showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.my_comment_delete && commentBack != null) {
			commentBack.deleteMyComment(opView, comment, comments);
		}
		// dismiss runs after the callback, so the popup is still showing while the callback runs.
		dismiss();
	}
}
