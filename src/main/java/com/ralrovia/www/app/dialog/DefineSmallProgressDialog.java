/*
 * Shows a progress dialog with a custom layout and an optional message text in place of the
 * platform look. The content view is sized to the full display, and the window is made opaque with
 * no dimming behind it.
 */
package com.ralrovia.www.app.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;

public class DefineSmallProgressDialog extends ProgressDialog{  
    private String message;  
    private TextView messageTv;
    private int alpha=30;
  
    public DefineSmallProgressDialog(Context context) {  
        super(context);  
        this.message=message;  
    }  
    public DefineSmallProgressDialog(Context context,String message,int alpha) {  
        super(context);  
        this.message=message;  
        this.alpha=alpha;
    }


	@SuppressLint("NewApi")
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		
		View view = LayoutInflater.from(getContext()).inflate(R.layout.my_smalldialog_progress, null);
		messageTv = (TextView) view.findViewById(R.id.progress_message);
		// The one-argument constructor leaves message null, so the layout's own text is kept.
		if (message != null) {
			messageTv.setText(message);
		}
		// 获取屏幕的宽度和高度  
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  
		// These are the default display's size in pixels, so the content view covers the whole
		// screen.
		int width = windowManager.getDefaultDisplay().getWidth();  
		int height = windowManager.getDefaultDisplay().getHeight();  
		// 设置宽度和高度  
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width,  
				height);  
		setContentView(view, parms);  
		
		Window window=getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f; // 背景不透明
		lp.dimAmount = 0.0f; // 遮罩
		window.setAttributes(lp);
    }  
}
