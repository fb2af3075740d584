/*
 * Tells the user the network is unavailable. One button closes the dialog and then opens the Wi-Fi
 * settings through Utils, and the other just closes it.
 */
package com.ralrovia.www.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.Utils;

public class NetworkDialog extends Dialog implements android.view.View.OnClickListener{
	private TextView titleTv, contentTv;
	private Button wifiBtn, gprsBtn, cancelBtn;
	private Activity mActivity;
	private View view;

	public NetworkDialog(Activity mActivity) {
		super(mActivity, R.style.dialog_prompt);
		this.mActivity = mActivity;
		view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_network, null);
		addContentView(view, Utils.getLayoutParams(mActivity));
		initView();
	}
	
	private void initView(){
		titleTv = (TextView) view.findViewById(R.id.title_tv);
		contentTv = (TextView) view.findViewById(R.id.content_tv);
		wifiBtn = (Button) view.findViewById(R.id.wifi_btn);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		titleTv.setText(R.string.network_title);
		contentTv.setText(R.string.network_content);
		wifiBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == wifiBtn.getId()){
			// The dialog is cancelled before the settings screen is launched, so it is gone when
			// the user comes back.
			cancel();
			Utils.settingWifiNetwork(mActivity);
		} else if (v.getId() == cancelBtn.getId()){
			cancel();
		}
	}

}
