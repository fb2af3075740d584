/*
 * Lets the user set a payment password: it shows the session's phone number, requests an SMS
 * verification code, then submits the password twice together with the code. Tapping the code
 * button starts a 60-second RecordTime countdown on that button and disables it. A network failure
 * or an error status cancels the countdown and re-enables the button. Submitting checks the fields
 * locally, then sends a P80714 built from the session's userid, token and phone through
 * SendSMSTask. The timer field is created in initView, so onClick depends on initView having run
 * first.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80317;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80317;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80714;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

public class SetPaymentPassWard extends Activity implements View.OnClickListener {


    /**
     * New password, its confirmation, and the SMS code, read as text when the form is submitted.
     */
    private EditText pwd, pwd1, sms;
    private TextView getSMS, phone;
    /**
     * Assigned in initView; supplies the displayed number, the number sent with each request, and
     * the userid and token headers.
     */
    private SessionCache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pament_pwd);
        initView();
    }

    public void initView() {
        ((TextView) findViewById(R.id.commen_title_tv_new)).setText("设置支付密码");
        phone = (TextView) findViewById(R.id.set_pwd_phone);
        pwd = (EditText) findViewById(R.id.set_pwd_Edt);
        pwd1 = (EditText) findViewById(R.id.set_pwd_Edt1);
        sms = (EditText) findViewById(R.id.set_pwd_sms);
        getSMS = (TextView) findViewById(R.id.set_pament_getSMS);
        getSMS.setOnClickListener(this);
        findViewById(R.id.set_pwd_submit).setOnClickListener(this);
        findViewById(R.id.commen_back_iv_new).setOnClickListener(this);
        findViewById(R.id.commen_back).setOnClickListener(this);
        cache = SessionCache.getInstance(this);
        phone.setText("开通余额支付的手机号：" + cache.mobile_phone);
        // 60000 ms in total with 1000 ms ticks; onTick divides with integers, so 45300 ms left
        // shows 45 on the button.
        timer = new RecordTime(60000, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_pament_getSMS:
                // The countdown starts and the button is disabled before the request goes out, so
                // repeated taps cannot stack requests; ValidateCodeRequest reverses both when the
                // request fails.
                timer.start();
                getSMS.setClickable(false);
                A80317 mobileRequest = new A80317();
                mobileRequest.mobile = cache.phone;
                BaseRequestImpl<A80317> reqData = new BaseRequestImpl<>(mobileRequest, this);
                new ValidateCodeRequest().httpRequest(this, reqData);
                break;
            case R.id.set_pwd_submit:
                sendSMS();
                break;
            case R.id.commen_back_text:
            case R.id.commen_back_iv_new:
            case R.id.commen_back:
                finish();
                break;
        }
    }

    /**
     * Validates the three inputs and, only if they pass, submits the payment password request;
     * each failed check shows a dialog and stops.
     */
    public void sendSMS() {
        String edt = String.valueOf(pwd.getText());
        String edt1 = String.valueOf(pwd1.getText());
        String smsString = String.valueOf(sms.getText());
        // Emptiness is checked first, so the mismatch dialog appears only when all three fields
        // hold text.
        if (TextUtils.isEmpty(edt) || TextUtils.isEmpty(edt1) || TextUtils.isEmpty(smsString)) {
            PromptUtil.showSurDialog(this, "非常抱歉", "密码或验证码为空");
        } else {

            // The comparison is exact and case-sensitive with no trimming, so "abc " and "abc"
            // count as different.
            if (!edt.equals(edt1)) {
                PromptUtil.showSurDialog(this, "非常抱歉", "两次输入密码不同");
            } else {
                P80714 p = new P80714();
                p.req.header.userid = cache.userid;
                p.req.header.token = cache.token;
                p.req.data.mcode = smsString;
                p.req.data.paypass = edt;
                p.req.data.paypass1 = edt1;
                p.req.data.mobile = cache.phone;
                new SendSMSTask().execute(this, p);
            }
        }
    }


    /**
     * Receives the P80714 result; an error logs the error object and shows a toast.
     */
    public class SendSMSTask extends DefaultTask {

        @Override
        public void preExecute() {
            super.preExecute();
        }

        @Override
        public void onError(DefaultError obj) {
            super.onError(obj);
            Log.e("3333", JSON.toJSONString(obj));
            PromptUtil.showToast(SetPaymentPassWard.this, "设置失败o(╯□╰)o");
        }

        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);
            P80714 p80714 = (P80714) protocol;
            String status = p80714.resp.header.status;
            // A null or empty status, or any value other than "10000", shows nothing to the user.
            if (status != null && !"".equals(status)) {
                if ("10000".equals(status)) {
                    PromptUtil.showSurDialog(SetPaymentPassWard.this, "非常抱歉", "密码设置成功");
                }
            }
        }

        @Override
        public void postExecute() {
            super.postExecute();
        }
    }

    /**
     * Handles the verification-code request started from onClick.
     */
    public class ValidateCodeRequest extends AganRequest {

        @Override
        public void onRequestError(VolleyError error) {
            super.onRequestError(error);
            PromptUtil.showToast(SetPaymentPassWard.this, R.string.send_fail);
            timer.cancel();
            getSMS.setText("获取验证码");
            getSMS.setClickable(true);
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            // When the inherited status check does not report "10000", the body is parsed and
            // StatusCode turns its header into a message; a null message leaves the countdown
            // running.
            if (!checkStatus("10000")) {
                C80317 smsCodeResponse = JSON.parseObject(responseStr, C80317.class);
                String error = StatusCode.checkStatus(smsCodeResponse.header);
                if (error != null) {
                    timer.cancel();
                    timer.cancel();
                    getSMS.setText("重新获取验证码");
                    getSMS.setClickable(true);
                    PromptUtil.showToast(SetPaymentPassWard.this, error);
                }
            }
        }
    }

    /**
     * Drives the code button's label during the wait, then makes the button tappable again when
     * the countdown ends.
     */
    public class RecordTime extends CountDownTimer {
        public RecordTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getSMS.setText("重新获取");
            getSMS.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSMS.setText("重新获取" + millisUntilFinished / 1000);
        }
    }

    /**
     * Declared here but assigned in initView, so it stays null until that method has run.
     */
    private RecordTime timer;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and consumes the key event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
