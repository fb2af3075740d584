/*
 * Builds a CustomDialog from the mydialog layout. The Builder collects the title, message, button
 * texts, listeners and cancel flags, and create() inflates a new layout for each call. create()
 * sizes it to four fifths of the screen width, hides the message and any button whose text is
 * null, and hides the line between the buttons unless both are set. setSingleBtn only acts on the
 * layout kept from the latest create(), so it must be called after it.
 */
package com.ralrovia.www.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.Utils;

/**
 * Dialog with a title, a message and up to two buttons, put together with its Builder. The
 * positive button reports DialogInterface.BUTTON_POSITIVE (-1) to its listener, the negative one
 * BUTTON_NEGATIVE (-2); neither closes the dialog by itself.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		/**
		 * Both default to true. create() applies canceledOnTouchOutside only while cancelable is
		 * true, so a dialog the back key can't close can't be closed by an outside touch either.
		 */
		private boolean cancelable = true;
		private boolean canceledOnTouchOutside = true;
		/**
		 * The layout inflated by the latest create(): null until the first call, replaced on each
		 * further call.
		 */
		private View layout;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * false: the back key does not close the dialog.
		 */
		public Builder setCanceledOnClickBack(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean cancel) {
			this.canceledOnTouchOutside = cancel;
			return this;
		}

		/**
		 * Leaves only the positive button on the dialog made by the last create().
		 */
		public Builder setSingleBtn() {
			// Before create() there is no layout, so the call does nothing, and a later create()
			// still shows the negative button if its text is set.
			if (layout != null) {
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
				layout.findViewById(R.id.dialog_btn_line).setVisibility(View.GONE);
			}
			return this;
		}

		public CustomDialog create() {
			// Each call makes a new dialog and layout, so one Builder can make several dialogs;
			// the button handlers below pass this dialog to the listeners.
			final CustomDialog dialog = new CustomDialog(context, R.style.prompt_dialog);
			layout = LayoutInflater.from(context).inflate(R.layout.mydialog, null);
			// For example, a 1080 px wide screen gives a width of 864; the height follows the
			// content.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					Utils.getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.title)).setText(title);
			TextView messageTv = (TextView) layout.findViewById(R.id.message);
			if (message != null) {
				messageTv.setText(message);
			} else {
				messageTv.setVisibility(View.GONE);
			}

			Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
			if (positiveButtonText != null) {
				positiveButton.setText(positiveButtonText);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The listener field is read at tap time, so a listener set on the Builder
						// after create() is the one that runs. With none set, the button shows but
						// does nothing, and the dialog stays open either way.
						if (positiveButtonClickListener != null) {
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					}
				});
			} else {
				positiveButton.setVisibility(View.GONE);
			}
			if (negativeButtonText != null) {
				negativeButton.setText(negativeButtonText);
				negativeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					}
				});
			} else {
				negativeButton.setVisibility(View.GONE);
			}
			// The divider only belongs between two buttons, so it goes when either text is
			// missing.
			if (positiveButtonText == null || negativeButtonText == null) {
				layout.findViewById(R.id.dialog_btn_line).setVisibility(View.GONE);
			}
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
			return dialog;
		}
	}
}
