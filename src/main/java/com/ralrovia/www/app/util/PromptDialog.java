/*
 * A confirm dialog with a title, a message, sure and cancel buttons and a close area, built on the
 * dialog_prompt layout. The constructor inflates and attaches the layout at once, but the views
 * are looked up and filled only in show. The setters for titles, visibility and listeners
 * therefore take effect only if called before show. A button with no listener falls back to the
 * dialog's own onClick, which cancels on sure or cancel and dismisses on close.
 */
package com.ralrovia.www.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;

public class PromptDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String title;
    private String content;
    private Button sureBtn;
    private Button cancelBtn;
    private View view;
    private TextView titleTv;
    private TextView contentTv;
    private TextView contentTv2;
    private RelativeLayout close_btn;

    private String sureTitle;
    private String cancelTitle;

    private View.OnClickListener sureListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener closeListener;

    /**
     * Both buttons are visible by default; setting a flag to false makes show hide that button
     * with GONE, and no listener or title is then set on it.
     */
    private boolean sureVisible = true;
    private boolean cancelVisible = true;

    public PromptDialog(Context context, String title, String content) {
        super(context,R.style.dialog_prompt);
        mContext=context;
        this.title=title;
        this.content=content;
        view= LayoutInflater.from(mContext).inflate(R.layout.dialog_prompt,null);
        addContentView(view, Utils.getLayoutParams(mContext));
    }

    public void setSureTitle(String sureTitle) {
        this.sureTitle = sureTitle;
    }

    public void setCancelTitle(String cancelTitle) {
        this.cancelTitle = cancelTitle;
    }

    public void setSureVisible(boolean sureVisible) {
        this.sureVisible = sureVisible;
    }

    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
    }

    public void setSureListener(View.OnClickListener sureListener) {
        // A null argument is ignored, so an earlier listener stays and passing null cannot bring
        // back the default onClick.
        if(null != sureListener){
            this.sureListener = sureListener;
        }
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        if(null != cancelListener){
            this.cancelListener = cancelListener;
        }
    }
    public void setCloseListner(View.OnClickListener listner) {
        if(null != listner){
            this.closeListener = listner;
        }
    }

    /**
     * Passing true does nothing, so it does not undo an earlier call with false; with false, the
     * key listener consumes the back key and the dialog stays open.
     */
    public void setCanBack(boolean can){
        if(!can){
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void initView() {
        titleTv = (TextView)view.findViewById(R.id.title_tv);
        contentTv = (TextView)view.findViewById(R.id.content_tv);
        contentTv2 = (TextView) view.findViewById(R.id.content_tv2);
        // Looked up through the dialog window rather than the inflated view; it can be null when
        // the layout lacks the id, which show checks for.
        close_btn= (RelativeLayout) findViewById(R.id.close_btn);
        contentTv.setText(content);
        // The second line is filled with the service hours only when the message holds the
        // phone-contact phrase; otherwise it is cleared, so text from an earlier show does not
        // linger.
        if(content.contains("确认请拨打")){
            contentTv2.setText("客服接待时间，每天8-20点。");
        }else{
            contentTv2.setText("");
        }
        sureBtn = (Button)view.findViewById(R.id.sure_btn);
        cancelBtn = (Button)view.findViewById(R.id.cancel_btn);
    }

    @Override
    public void show() {
        // Views are looked up and filled again on every show, so setters called between two shows
        // take effect on the second.
        initView();
        titleTv.setText(title);
        if(sureVisible) {
            if (sureListener == null) {
                sureBtn.setOnClickListener(this);
            }else{
                sureBtn . setOnClickListener (sureListener);
            }
            if(null != sureTitle) {
                sureBtn.setText(sureTitle);
            }
        }else{
            sureBtn.setVisibility(View.GONE);
        }

        if(cancelVisible) {
            if (cancelListener == null) {
                cancelBtn.setOnClickListener(this);
            }else{
                cancelBtn . setOnClickListener ( cancelListener );
            }
            if(null != cancelTitle) {
                cancelBtn.setText(cancelTitle);
            }
        }else{
            cancelBtn.setVisibility(View.GONE);
        }
        // The dialog's own handler is used when close_btn exists and no close listener was given;
        // otherwise the listener from setCloseListner is installed.
        if (close_btn != null && closeListener == null) {
            close_btn.setOnClickListener(this);
        } else {
            close_btn.setOnClickListener(closeListener);
        }

        super.show();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id; sure and cancel use cancel, so an OnCancelListener set on the
        // dialog fires, while the close area uses dismiss, which does not trigger it.
        if(v.getId() == sureBtn.getId()) {
            cancel();
        }else if (v.getId() == cancelBtn.getId()){
            cancel();
        } else if (v.getId() == close_btn.getId()) {
            dismiss();
        }
    }
}
