/*
 * Shows a prompt whose sure button, cancel button, centre button and close button are set up
 * through setters. Views are looked up and listeners attached only in show(), so every setter must
 * be called before show() to take effect. A button with no custom listener falls back to this
 * dialog's onClick, which cancels. The centre button can also finish the given activity when
 * isClose was set.
 */
package com.ralrovia.www.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.Utils;

public class PrompDialog extends Dialog implements android.view.View.OnClickListener{
	private Context mContext;
	private String content;
	private String title;
	private String sureTitle;
	private String cancelTitle;
	private View.OnClickListener sureListener, cancelListener, closeListener;
	private Button caclebtn,surbtn, contentbtn;
	private RelativeLayout close_btn;
	private View view;
	private boolean sureVisible = true, cancelVisible = true, isClose;
	private TextView contentTv;
	private TextView contentTv2;
	private Activity activity;
	private LinearLayout layout_confirm;


	/**
	 * This constructor uses the transparent style and leaves activity null and isClose false, so
	 * the centre button never finishes an activity.
	 */
	public PrompDialog(Context context,String title,String content) {
		super(context, R.style.dialog_prompt_transparent);
		mContext = context;
		this.title = title;
		this.content = content;
		view = LayoutInflater.from(mContext).inflate(R.layout.promp_dailog, null);
		addContentView(view, Utils.getLayoutParams(mContext));
	}

	public PrompDialog(Context context, String title, String content, Activity activity, boolean isClose) {
		super(context, R.style.dialog_prompt);
		mContext = context;
		this.title = title;
		this.content = content;
		this.activity = activity;
		this.isClose = isClose;
		view = LayoutInflater.from(mContext).inflate(R.layout.promp_dailog, null);
		addContentView(view, Utils.getLayoutParams(mContext));
	}


	public void setSureTitle(String title) {
		this.sureTitle = title;
	}

	public void setCancelTitle(String title) {
		this.cancelTitle = title;
	}

	public void setSureVisible(boolean visible) {
		this.sureVisible = visible;
	}

	public void setCancelVisible(boolean visible) {
		this.cancelVisible = visible;
	}

	/**
	 * A null listener is ignored, so a listener once set cannot be cleared.
	 */
	public void setSureListener(View.OnClickListener listener) {
		if (listener != null)
			this.sureListener = listener;
	}

	public void setCancelListner(View.OnClickListener listener) {
		if (listener != null)
			this.cancelListener = listener;
	}

	public void setCloseListner(View.OnClickListener listener) {
		if (listener != null)
			this.closeListener = listener;
	}

	/**
	 * Only false installs a key listener; calling this later with true does not remove it.
	 */
	public void setCanBack(boolean canBack) {
		if (!canBack) {
			setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// The back key is consumed so the dialog stays open; every other key is
						// passed on.
						return true;
					}
					return false;
				}
			});
		}
	}

	private void initView() {
		surbtn = (android.widget.Button) view.findViewById(R.id.accout_butt);
		caclebtn = (Button) view.findViewById(R.id.pm_btncacle);
		// These two views are found through the dialog window rather than view; this works because
		// view was already added as content in the constructor.
		close_btn = (RelativeLayout) findViewById(R.id.close_btn);
		layout_confirm = (LinearLayout)findViewById(R.id.confirm);
		contentTv = (TextView)view.findViewById(R.id.pm_context);
		contentTv2 = (TextView)view.findViewById(R.id.pm_context2);
		contentTv.setText(content);
		contentbtn = (Button) view.findViewById(R.id.pm_btn);
		close_btn.setOnClickListener(this);

		// A null content throws NullPointerException here, once show() calls initView.
		if(content.contains("确认请拨打")) {
			contentTv2.setText("客服接待时间，每天9-20点。");
		}else{
			contentTv2.setText("");
		}
	}

	@Override
	public void show() {
		// initView runs on every show(), so views and listeners are looked up and rewired each
		// time.
		initView();
		if (sureVisible) {
			if (sureListener == null) {
				surbtn.setOnClickListener(this);
				contentbtn.setOnClickListener(this);
			} else {
				surbtn.setOnClickListener(sureListener);
				contentbtn.setOnClickListener(sureListener);
			}

			if(sureTitle != null) {
				surbtn.setText(sureTitle);
			}
		} else {
			caclebtn.setVisibility(View.GONE);
			surbtn.setVisibility(View.GONE);
			contentbtn.setVisibility(View.VISIBLE);
			contentbtn.setText("取消");
			contentbtn.setTextColor(mContext.getResources().getColor(R.color.white));
			contentbtn.setTextSize(18);
			contentbtn.setOnClickListener(this);
		}

		if (cancelVisible) {
			// With no cancel listener, contentbtn is also pointed at this dialog, replacing any
			// sure listener attached above.
			if (cancelListener == null) {
				caclebtn.setOnClickListener(this);
				contentbtn.setOnClickListener(this);
			} else {
				caclebtn.setOnClickListener(cancelListener);
			}
			if(cancelTitle != null) {
				caclebtn.setText(cancelTitle);
			}
			layout_confirm.setVisibility(View.GONE);
		} else {
			contentbtn.setVisibility(View.VISIBLE);
			// The centre button uses the sure listener only when the sure button is visible and a
			// listener was given; otherwise it cancels through onClick.
			contentbtn.setOnClickListener(sureVisible && sureListener != null ? sureListener : this);
			layout_confirm.setVisibility(View.VISIBLE);
			surbtn.setVisibility(View.GONE);
			caclebtn.setVisibility(View.GONE);

		}
		// Without a close listener, the close button falls back to plain cancel.
		if (close_btn == null || closeListener == null) {
			close_btn.setOnClickListener(this);
		} else {
			close_btn.setOnClickListener(closeListener);
		}

		super.show();
		
	}

	
	@Override
	public void onClick(View v) {
		if (v.getId() == surbtn.getId()) {
			cancel();
		} else if (v.getId() == caclebtn.getId()) {
			cancel();
		} else if (v.getId() == contentbtn.getId()) {
			cancel();
			if (isClose && activity != null) {
				activity.finish();
			}
		} else if (v.getId() == close_btn.getId()) {
			AganConfig.logDebug("PromDialog:","click close ");
			cancel();
		}
	}


}
