/*
 * Shows a dialog with the order number and two buttons, and hands the order to AllPayActivity when
 * pay is pressed. The activity that opened the dialog starts the payment screen for a result, so
 * the answer goes back to that activity and not to the dialog.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrovia.www.app.R;

/**
 * 去支付: a dialog for an unpaid order sn; "pay" opens the online payment of the order with
 * Alipay and WeChat offered, "cancel" closes it.
 */
public class PayActivity extends Dialog implements View.OnClickListener {

	private static final String PAY_TYPES = "[{\"pay_id\":\"1\",\"pay_name\":\"支付宝\"},{\"pay_id\":\"2\",\"pay_name\":\"微信支付\"}]";

	private Activity mActivity;
	private String ordersn;

	public PayActivity(Activity activity, String ordersn) {
		super(activity, R.style.Dialog_Fullscreen);
		this.mActivity = activity;
		this.ordersn = ordersn;
		View view = LayoutInflater.from(activity).inflate(R.layout.pay, null);
		((TextView) view.findViewById(R.id.pay_ordersn)).setText("订单号：" + ordersn);
		view.findViewById(R.id.pay_sure).setOnClickListener(this);
		view.findViewById(R.id.pay_cancel).setOnClickListener(this);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay_sure) {
			Intent intent = new Intent(mActivity, AllPayActivity.class);
			intent.putExtra("order_sn", ordersn);
			// PAY_TYPES goes out as JSON text, unparsed; ordertype 2 is the value
			// PaySuccessActivity reads as a goods order.
			intent.putExtra("payTypeList", PAY_TYPES);
			intent.putExtra("ordertype", 2);
			mActivity.startActivityForResult(intent, 0);
		}
		// Either button closes the dialog; after pay, this runs once the payment screen has been
		// started.
		dismiss();
	}
}
