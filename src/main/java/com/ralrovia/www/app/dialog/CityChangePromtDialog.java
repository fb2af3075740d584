/*
 * Shows a prompt dialog with a title, a message and up to three buttons, whose layout is inflated
 * in the constructor. The setters only store values; show() reads them, wires the buttons and then
 * displays the dialog, so the setters must be called before show(). With this dialog's own
 * handler, the sure and content buttons close the dialog and also finish the activity when built
 * with isClose true and an activity. The cancel button only closes the dialog. A sure listener,
 * when given, replaces that handler on the buttons it is wired to.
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
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.Utils;

public class CityChangePromtDialog extends Dialog implements View.OnClickListener{
	private String title;
	private String content;
	private Context mContext;
	
	private View view;
	
	private Button caclebtn;
	private Button surbtn;
	private TextView titleTv;
	private TextView contentTv;
	private TextView contentTv2;
	private Button contentbtn;

	private View.OnClickListener cancelListener;
	private View.OnClickListener sureListener;
	
	private boolean sureVisible=true;
	private boolean cancelVisible=true;
	
	private String sureTitle;
	private String cancelTitle;

	private Activity activity;
	private boolean isClose;
	
	/**
	 * Leaves activity null and isClose false, so no button finishes an activity.
	 */
	public CityChangePromtDialog(Context context,String title,String content) {
		super(context,R.style.dialog_prompt);
		this.mContext = context;
		this.title = title;
		this.content = content;
		
		view = LayoutInflater.from(mContext).inflate(R.layout.promp_dailog, null);
		this.addContentView(view, Utils.getLayoutParams(mContext));
	}
	public CityChangePromtDialog(Context context,String title,String content,Activity activity,boolean isClose) {
		super(context,R.style.dialog_prompt);
		this.mContext = context;
		this.title = title;
		this.content = content;
		this.activity=activity;
		this.isClose=isClose;
		
		view = LayoutInflater.from(mContext).inflate(R.layout.promp_dailog, null);
		this.addContentView(view, Utils.getLayoutParams(mContext));
	}

	public void setSureTitle(String title){
		this.sureTitle=title;
	}
	
	public void setCancelTitle(String title){
		this.cancelTitle=title;
	}

	public void setSureVisible(boolean visible){
		this.sureVisible=visible;
	}
	
	public void setCancelVisible(boolean visible){
		this.cancelVisible=visible;
	}
	
	/**
	 * A null listener is ignored, so a listener, once set, cannot be cleared through this method.
	 */
	public void setSureListener(View.OnClickListener listener){
		if(listener!=null){
			this.sureListener=listener;
		}
	}
	
	/**
	 * Passing false consumes the back key so it cannot dismiss the dialog. Passing true adds
	 * nothing and leaves any earlier key listener in place.
	 */
	public void setCanBack(boolean canBack){
		if(!canBack){
			this.setOnKeyListener(new OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode==KeyEvent.KEYCODE_BACK){
						return true;
					}
					return false;
				}
			});
		}
	}
	
	/**
	 * Runs on every show(); content must not be null because of the contains check below.
	 */
	private void initView(){
		surbtn=(Button) view.findViewById(R.id.accout_butt);
		caclebtn = (Button) view.findViewById(R.id.pm_btncacle);
		contentTv = (TextView) view.findViewById(R.id.pm_context);
		contentTv2=(TextView)view.findViewById(R.id.pm_context2);
		titleTv = (TextView) view.findViewById(R.id.pm_title);
		titleTv.setVisibility(View.VISIBLE);
		contentTv.setText(this.content);
		contentbtn=(Button)view.findViewById(R.id.pm_btn);
		// Messages containing this phrase get a fixed service-hours line underneath; for any other
		// message that line is cleared.
		if(content.contains("确认请拨打")){
		contentTv2.setText("客服接待时间，每天8-20点。");
		}else{
			contentTv2.setText("");
		}
	}
	@Override
	public void show() {
		initView();
		titleTv.setText(this.title);
		
		// With the sure button visible, the sure and content buttons share either the custom
		// listener or this dialog's own handler.
		if(sureVisible){
			if(sureListener==null){
				surbtn.setOnClickListener(this);
				contentbtn.setOnClickListener(this);
			}else{
				surbtn.setOnClickListener(sureListener);
				contentbtn.setOnClickListener(sureListener);
			}
			
			if(sureTitle!=null){
				surbtn.setText(sureTitle);
			}
		}else{
			// Without a sure button, the cancel and sure buttons are hidden and only the content
			// button remains, relabelled as cancel in white 18sp text.
			caclebtn.setVisibility(View.GONE);
			surbtn.setVisibility(View.GONE);
			contentbtn.setVisibility(View.VISIBLE);
			contentbtn.setText("取消");
			contentbtn.setTextColor(mContext.getResources().getColor(R.color.white));
			contentbtn.setTextSize(18);
			contentbtn.setOnClickListener(this);
			
		}
		
		if(cancelVisible){
			// When no cancel listener is set, this also points the content button back at this
			// dialog's handler, replacing any sure listener given above.
			if(cancelListener==null){
				caclebtn.setOnClickListener(this);
				contentbtn.setOnClickListener(this);
			}else{
				caclebtn.setOnClickListener(this.cancelListener);
			}
			
			if(cancelTitle!=null){
				caclebtn.setText(cancelTitle);
			}
		}else{
			contentbtn.setVisibility(View.VISIBLE);
			// With the cancel button hidden, the content button is the only one shown. It gets the
			// custom sure listener when the sure button is visible and a listener is set.
			contentbtn.setOnClickListener(sureVisible && sureListener != null ? sureListener : this);
			surbtn.setVisibility(View.GONE);
			caclebtn.setVisibility(View.GONE);
		}
		super.show();
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by view id: the sure and content buttons act alike, while the
		// cancel button only closes the dialog.
		if(v.getId()==surbtn.getId()){
			cancel();
			if(isClose){
				if(activity!=null){
					activity.finish();
				}
			}
		}else if(v.getId()==caclebtn.getId()){
			cancel();
		}else if(v.getId()==contentbtn.getId()){
			cancel();
			if(isClose){
				if(activity!=null){
					activity.finish();
				}
			}
		}
	}
}
