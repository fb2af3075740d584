/*
 * Shows a title-less dialog that asks for a password and sends it for checking. Typing enables the
 * confirm button and swaps its background, and clearing the field disables it again. Confirm
 * builds a P80710 request from the text plus the session cache's token and user id and runs it
 * with CheckPWDTask, whose callbacks only log. Cancel dismisses the dialog, and the forget link
 * opens ForgetPWDActivity before dismissing.
 */
package com.ralrovia.www.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.ForgetPWDActivity;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80710;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.alibaba.fastjson.JSON;

public class PwdDialog extends Dialog implements View.OnClickListener, TextWatcher {

    /**
     * Used to start the forget-password activity, show toasts and load the button backgrounds.
     */
    Context context;
    private SessionCache cache;

    private TextView sure;
    private EditText pwdEdt;


    public PwdDialog(Context context) {
        super(context);
        this.context = context;
        // Fetched once here; checkPWD reads token and userid from it on each confirm.
        cache = SessionCache.getInstance(context);
        // Requested in the constructor because window features must be set before onCreate sets
        // the content view.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public PwdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        cache = SessionCache.getInstance(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_dialog);
        initView();

    }

    public void initView() {

        findViewById(R.id.pwd_dialog_cancle).setOnClickListener(this);
        findViewById(R.id.pwd_dialog_forget).setOnClickListener(this);
        sure = (TextView) findViewById(R.id.pwd_dialog_sure);
        pwdEdt = (EditText) findViewById(R.id.pwd_dialog_edt);
        sure.setOnClickListener(this);
        pwdEdt.addTextChangedListener(this);
        // Comes after setOnClickListener, which makes the view clickable, so the button starts
        // disabled until text is entered.
        sure.setClickable(false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pwd_dialog_cancle:
                dismiss();

                break;
            case R.id.pwd_dialog_forget:
                Intent intent = new Intent(context, ForgetPWDActivity.class);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.pwd_dialog_sure:
                Toast.makeText(context, "开启密码验证\u05a4", Toast.LENGTH_SHORT).show();
                checkPWD();
                break;
        }

    }


    public void checkPWD() {
        String pwdString = String.valueOf(pwdEdt.getText());
        // Empty input shows a toast and sends no request.
        if (pwdString != null && !TextUtils.isEmpty(pwdString)) {

            // The request carries the entered code and the session's token and user id.
            P80710 p=new P80710();
            p.req.data.safecode=pwdString;
            p.req.header.token=cache.token;
            p.req.header.userid=cache.userid;

            CheckPWDTask checkPWDTask=new CheckPWDTask();
            checkPWDTask.execute(context,p);
        } else {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so the button's clickability and background always match whether
        // the field holds any text.
        if (s.length() > 0) {
            sure.setClickable(true);
            sure.setBackground(context.getResources().getDrawable(R.drawable.pay_pwd_dialog_sure1));
        } else if (s.length() == 0) {
            sure.setClickable(false);
            sure.setBackground(context.getResources().getDrawable(R.drawable.pwd_dialog_sure));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Each override calls the base behaviour first; only errors and a fixed success message are
     * logged.
     */
    public class CheckPWDTask extends DefaultTask{
        @Override
        public void preExecute() {
            super.preExecute();
        }

        @Override
        public void onError(DefaultError obj) {
            super.onError(obj);
            // The error object is logged as JSON.
            Log.e("2222", JSON.toJSONString(obj));
        }

        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);


            // 协议对象含支付密码，不写入日志
            Log.e("2222", "CheckPWDTask onOk");

        }

        @Override
        public void postExecute() {
            super.postExecute();
        }
    }
}
