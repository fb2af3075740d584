/*
 * Shows a themed quantity dialog with no title bar, whose edit box starts with a given number. Two
 * image buttons step the number, up to 99 and down to 1. On confirm, the dialog hands the parsed
 * number back through CallBackListener. The isList flag set at construction decides which callback
 * runs and which bean goes with it. The TextView given at construction is passed back with the
 * number so the caller can update it.
 */
package com.ralrovia.www.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.SimpleOrderBean;
import com.ralrovia.www.app.bean.SimplerOrder_Inner;

public class AlertDialog extends Dialog implements View.OnClickListener {

	private EditText edt;

	private Context context;
	private CallBackListener listener;

	private SimpleOrderBean bean;
	private SimplerOrder_Inner inner;
	private String num;
	private boolean isList;
	private SimpleOrderBean inner2;
	private TextView numView;

	/**
	 * Stores inner2 as the SimpleOrderBean that the confirm button passes to getListEdtNum when
	 * isList is true.
	 */
	public AlertDialog(Context context, int theme, CallBackListener listener,
			SimpleOrderBean bean, String num, SimpleOrderBean inner2,
			boolean isList, TextView numView) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.bean = bean;
		this.num = num;
		this.isList = isList;
		this.inner2 = inner2;
		this.numView = numView;
	}

	/**
	 * Same as the constructor above, except the second object is kept in the SimplerOrder_Inner
	 * field.
	 */
	public AlertDialog(Context context, int theme, CallBackListener listener,
			SimpleOrderBean bean, String num, SimplerOrder_Inner inner2,
			boolean isList, TextView numView) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.bean = bean;
		this.num = num;
		this.isList = isList;
		this.inner = inner2;
		this.numView = numView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before init calls setContentView, because window features cannot be requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_buy_bag, null);
		setContentView(view);
		view.findViewById(R.id.dialog_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_cancel).setOnClickListener(this);
		edt = (EditText) view.findViewById(R.id.dialog_edt);
		edt.setText(num);
		// Selects the whole starting value so that typing replaces it; num must not be null here.
		edt.setSelection(0, num.length());
		view.findViewById(R.id.buy_bag_imageView4).setOnClickListener(this);
		view.findViewById(R.id.buy_bag_imageView5).setOnClickListener(this);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		// The dialog width is 80% of the screen width, for example 864 px on a 1080 px wide
		// screen.
		lp.width = (int) (d.widthPixels * 0.8);
		dialogWindow.setAttributes(lp);
		setOnShowListener(new DialogInterface.OnShowListener() {
			public void onShow(DialogInterface dialog) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is requested only once the dialog is showing, when the edit box can
				// take input.
				imm.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	@Override
	public void onClick(View v) {
		String editTxt;
		switch (v.getId()) {
		case R.id.dialog_ok:
			dismiss();
			String num = String.valueOf(edt.getText());
			// Empty, "0" and "00" become 1. Any other text goes straight to parseInt, which throws
			// NumberFormatException on anything that is not an integer.
			if (TextUtils.isEmpty(num) || "".equals(num) || "0".equals(num)
					|| "00".equals(num)) {
				num = "1";
			}
			// isList picks the callback: the single form receives bean, and the list form receives
			// inner2.
			if (!isList) {
				listener.getSingleEdtNum(Integer.parseInt(num), bean, numView);
			} else {
				listener.getListEdtNum(Integer.parseInt(num), inner2, numView);
			}
			break;
		case R.id.dialog_cancel:
			dismiss();
			break;

		case R.id.buy_bag_imageView5:
			editTxt = String.valueOf(edt.getText());
			// An empty box counts as 0, so the first tap gives 1.
			if (TextUtils.isEmpty(editTxt) || "".equals(editTxt)) {
				editTxt = "0";
			}
			int editNum = Integer.parseInt(editTxt);
			// Increments stop at 99: 98 becomes 99, and 99 stays 99.
			if (editNum < 99) {
				edt.setText(editNum + 1 + "");
			}
			edt.setSelection(edt.getText().length());
			break;

		case R.id.buy_bag_imageView4:
			editTxt = String.valueOf(edt.getText());
			// An empty box is reset to 1 and not decremented on this tap.
			if (TextUtils.isEmpty(editTxt) || "".equals(editTxt)) {
				editTxt = "1";
				edt.setText(editTxt);
			}
			int plus_num = Integer.parseInt(editTxt);
			// Decrements stop at 1: 2 becomes 1, and 1 stays 1.
			if (plus_num > 1) {
				edt.setText(plus_num - 1 + "");
			}
			edt.setSelection(edt.getText().length());
			break;
		default:
			break;
		}
	}

	public interface CallBackListener {
		void getListEdtNum(int num, SimpleOrderBean bean, TextView numView);

		void getSingleEdtNum(int num, SimpleOrderBean bean, TextView numView);
	}
}
