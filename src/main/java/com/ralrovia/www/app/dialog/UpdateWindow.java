/*
 * Shows a download progress popup on top of ZPopupWindow, sized to 90% of the screen width. The
 * constructor reads layout right after init, so it relies on pageInit having filled the view
 * fields during init. At first the popup shows a title and a progress view with both buttons
 * hidden, and it ignores outside touches and the back key. Callers update progress through the
 * exposed views, reveal buttons with the setters, and receive taps through OnBtnClickListener.
 */
package com.ralrovia.www.app.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.ProgressView;
import com.ralrovia.www.app.view.ZPopupWindow;

public class UpdateWindow extends ZPopupWindow {
    private LinearLayout layout;
    private TextView title_tv,progressValue;
    private Button sure_btn,cancel_btn;
    private ProgressView progressView;
    private OnBtnClickListener onBtnClickListener;
    private Activity activity;

    public UpdateWindow(Activity context, View view) {
        init(context, view,R.layout.dialog_download,
                Utils.getScreenWidth(context),
                Utils.getScreenHeight(context),1);
        activity = context;
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // The popup is 90% of the screen width; on a 1080-pixel-wide screen that is 972 pixels.
        lp.width = (int) (Utils.getScreenWidth(context) * 0.9);
        layout.setLayoutParams(lp);
    }

    @Override
    protected void pageInit() {
        layout = (LinearLayout) getParent().findViewById(R.id.layout);
        title_tv = (TextView) getParent().findViewById(R.id.title_tv);
        progressValue = (TextView) getParent().findViewById(R.id.progressValue);
        sure_btn = (Button) getParent().findViewById(R.id.sure_btn);
        cancel_btn = (Button)  getParent().findViewById(R.id.cancel_btn);
        progressView = (ProgressView)  getParent().findViewById(R.id.progressView);
        // Progress is counted against 1000, so half done is 500.
        progressView.setMaxCount(1000);

        title_tv.setText("正在下载中······");

        sure_btn.setVisibility(View.GONE);
        cancel_btn.setVisibility(View.GONE);

        // The user cannot close the popup by touching outside it or pressing back; only the caller
        // can close it.
        setOutSideTouchable(false);
        setBackBtnEnable(false);

        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a tap only logs an error and leaves the popup as it
                // is.
                if (onBtnClickListener != null){
                    onBtnClickListener.sureClick();
                } else {
                    Log.e("UpdateWindow","请实现OnBtnClickListener接口");
                }
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickListener != null){
                    onBtnClickListener.cancelClick();
                } else {
                    Log.e("UpdateWindow","请实现OnBtnClickListener接口");
                }
            }
        });
    }

    public void setTitle(String str){
        title_tv.setText(str);
    }

    public void setSureBtnVisable(boolean b){
        if (b){
            sure_btn.setVisibility(View.VISIBLE);
        } else {
            sure_btn.setVisibility(View.GONE);
        }
    }

    public void setCancelBtnVisable(boolean b){
        if (b){
            cancel_btn.setVisibility(View.VISIBLE);
        } else {
            cancel_btn.setVisibility(View.GONE);
        }
    }

    /**
     * This only changes whether the button responds to taps; whether it is shown is controlled
     * separately by setCancelBtnVisable.
     */
    public void setCancelBtnEnable(boolean b){
        if (b){
            cancel_btn.setEnabled(true);
        } else {
            cancel_btn.setEnabled(false);
        }
    }

    /**
     * The progress view and value text are returned directly so that callers can update them while
     * the download runs.
     */
    public ProgressView getProgressBar(){
        return progressView;
    }
    public TextView getProgressValue(){ return progressValue; }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener{
        void sureClick();
        void cancelClick();
    }
}
