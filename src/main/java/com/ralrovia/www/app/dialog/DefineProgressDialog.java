/*
 * Replaces the standard progress layout with R.layout.my_dialog_progress when the dialog is
 * created, and sets how strongly the window behind it is dimmed.
 */
package com.ralrovia.www.app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrovia.www.app.R;

/**
 * Progress dialog showing a spinning wheel above a message; alpha (0-100) is how much the screen
 * behind it is dimmed.
 */
public class DefineProgressDialog extends ProgressDialog {
	private String message;
	/**
	 * Used when the two-argument constructor is called, giving a dim of 0.3.
	 */
	private int alpha = 30;

	public DefineProgressDialog(Context context, String message) {
		super(context);
		this.message = message;
	}

	public DefineProgressDialog(Context context, String message, int alpha) {
		super(context);
		this.message = message;
		this.alpha = alpha;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.my_dialog_progress, null);
		TextView messageTv = (TextView) view.findViewById(R.id.progress_message);
		// A null or empty message hides the text view, leaving only the wheel.
		if (message == null || message.length() == 0) {
			messageTv.setVisibility(View.GONE);
		} else {
			messageTv.setText(message);
		}
		setContentView(view);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Clamped, then scaled: 30 gives 0.3, 150 gives 1.0 and -5 gives 0.0.
		lp.dimAmount = Math.max(0, Math.min(100, alpha)) / 100f;
		window.setAttributes(lp);
	}
}
