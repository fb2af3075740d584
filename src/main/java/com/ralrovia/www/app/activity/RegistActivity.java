/*
 * Drives the phone-number registration screen: the form is inflated into the footer of the base
 * page's list, and four text watchers grey out the register button until every field holds
 * non-blank text. The code button sends the phone number through ValidateCodeRequest. regist
 * checks the inputs and runs RegistTask. On a "10000" status, and when Contents.token is set,
 * RegistTask chains a PushTokenTask that reuses the userid and token from the registration
 * response. Both network steps show a progress dialog in their start hook and dismiss it in their
 * end hook, so the end hook relies on the start hook having run first.
 */
package com.ralrovia.www.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80317;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80301;
import com.ralrovia.www.app.protocol.impl.P80802;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Contents;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.android.volley.VolleyError;

public class RegistActivity extends BasePageActivity {

    /**
     * The four text inputs, in order: phone number, verification code, password and repeated
     * password. All four are read trimmed, so input made only of spaces counts as empty everywhere
     * below.
     */
    private EditText et_registPhoneNo;
    private EditText et_checkRegistNo;
    private EditText et_regist_passwd;
    private EditText et_regist_passwd2;
    /**
     * button1 requests the verification code. bt_regist submits the form, and its look and
     * clickability follow the text watchers.
     */
    private Button button1;
    private Button bt_regist;
    private Button bt_cancleRegistPhone;
    /**
     * Each cancel button clears one matching field through the cancel handlers further down.
     */
    private Button bt_cancleCheckRegistNo;
    private Button bt_canclePwd;
    private Button bt_canclePwd2;
    private TextView back_iv_new;
    private TextView my_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up the header views and
        // the base list from the activity's view tree.
        super.onCreate(savedInstanceState);
        // 默认使用下拉刷新布局
        setContentView(R.layout.my_pulldown_nofooter);
        // onCreate calls initView itself, so the override below runs once per creation with the
        // same saved state.
        initView(savedInstanceState);
    }

    // 初始化布局内容
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // 从布局文件获取内容布局View
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_regist, null);

        // 设置头部布局内容
        my_title = (TextView) findViewById(R.id.title_tv_new);
        // The header title and back arrow come from the base pull-down layout, not from the
        // registration form.
        my_title.setText(R.string.tab_regist_text);

        back_iv_new = (TextView) findViewById(R.id.back_iv_new);
        back_iv_new.setOnClickListener(mGoBack);

        // 给列表添加内容尾部布局View
        listView.addFooterView(view);

        // Phone and code fields get TYPE_CLASS_NUMBER so the numeric keyboard opens. The password
        // fields keep whatever input type the layout gives them.
        et_registPhoneNo = (EditText) findViewById(R.id.et_registPhoneNo);
        et_registPhoneNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_checkRegistNo = (EditText) findViewById(R.id.et_checkRegistNo);
        et_checkRegistNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_regist_passwd = (EditText) findViewById(R.id.et_regist_passwd);
        et_regist_passwd2 = (EditText) findViewById(R.id.et_regist_passwd2);

        bt_cancleRegistPhone=(Button) findViewById(R.id.bt_cancleRegistPhone);
        bt_cancleCheckRegistNo=(Button) findViewById(R.id.bt_cancleCheckRegistNo);
        bt_canclePwd=(Button) findViewById(R.id.bt_canclePwd);
        bt_canclePwd2=(Button) findViewById(R.id.bt_canclePwd2);
        bt_regist=(Button) findViewById(R.id.bt_regist);

        // Alpha 255 makes each clear-button background fully opaque.
        bt_cancleRegistPhone.getBackground().setAlpha(255);
        bt_cancleCheckRegistNo.getBackground().setAlpha(255);
        bt_canclePwd.getBackground().setAlpha(255);
        bt_canclePwd2.getBackground().setAlpha(255);

        // The button starts in the disabled look, because all four fields are empty at creation.
        // Grey 0xffcdcdcd text marks it as disabled, and opaque white 0xffffffff marks it as
        // enabled.
        bt_regist.setClickable(false);
        bt_regist.setBackgroundResource(R.drawable.buttonstyle5);
        bt_regist.setTextColor(0xffcdcdcd);

        button1 = (Button) findViewById(R.id.button1);
        button1.setOnClickListener(sendCode);

        // Only logs whether the session cache already holds a userid. Nothing on this page reads
        // that value.
        SessionCache sessionCache = SessionCache.getInstance(mActivity);
        if (sessionCache.userid!=null){
            Log.i("222sessionCache.userid=",sessionCache.userid);
        } else {
            Log.i("222sessionCache.userid=","userid is null!");
        }
        // 四项均不为空时才可点击注册按钮
        et_registPhoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every watcher reads all four fields, not just its own, so whichever field
                // changes, the button state matches the whole form. For example, phone
                // "13800000000", code "1234", password "abc" and an empty repeat leave the button
                // grey until the repeat gets a character.
                String phoneNo = et_registPhoneNo.getText().toString().trim();
                String checkNo = et_checkRegistNo.getText().toString().trim();
                String pwd = et_regist_passwd.getText().toString().trim();
                String pwd2 = et_regist_passwd2.getText().toString().trim();

                if (!TextUtils.isEmpty(phoneNo)&&!TextUtils.isEmpty(checkNo)&&!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(pwd2)){
                    bt_regist.setClickable(true);
                    bt_regist.setBackgroundResource(R.drawable.buttonstyle4);
                    bt_regist.setTextColor(0xffffffff);
                }else {
                    bt_regist.setClickable(false);
                    bt_regist.setBackgroundResource(R.drawable.buttonstyle5);
                    bt_regist.setTextColor(0xffcdcdcd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_checkRegistNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same check as the phone watcher. It is repeated so that edits to the code field
                // also update the button.
                String phoneNo = et_registPhoneNo.getText().toString().trim();
                String checkNo = et_checkRegistNo.getText().toString().trim();
                String pwd = et_regist_passwd.getText().toString().trim();
                String pwd2 = et_regist_passwd2.getText().toString().trim();

                if (!TextUtils.isEmpty(phoneNo)&&!TextUtils.isEmpty(checkNo)&&!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(pwd2)){
                    bt_regist.setClickable(true);
                    bt_regist.setBackgroundResource(R.drawable.buttonstyle4);
                    bt_regist.setTextColor(0xffffffff);
                }else {
                    bt_regist.setClickable(false);
                    bt_regist.setBackgroundResource(R.drawable.buttonstyle5);
                    bt_regist.setTextColor(0xffcdcdcd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_regist_passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same four-field check, attached to the first password field.
                String phoneNo = et_registPhoneNo.getText().toString().trim();
                String checkNo = et_checkRegistNo.getText().toString().trim();
                String pwd = et_regist_passwd.getText().toString().trim();
                String pwd2 = et_regist_passwd2.getText().toString().trim();

                if (!TextUtils.isEmpty(phoneNo)&&!TextUtils.isEmpty(checkNo)&&!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(pwd2)){
                    bt_regist.setClickable(true);
                    bt_regist.setBackgroundResource(R.drawable.buttonstyle4);
                    bt_regist.setTextColor(0xffffffff);
                }else {
                    bt_regist.setClickable(false);
                    bt_regist.setBackgroundResource(R.drawable.buttonstyle5);
                    bt_regist.setTextColor(0xffcdcdcd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_regist_passwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same four-field check, attached to the repeated password field.
                String phoneNo = et_registPhoneNo.getText().toString().trim();
                String checkNo = et_checkRegistNo.getText().toString().trim();
                String pwd = et_regist_passwd.getText().toString().trim();
                String pwd2 = et_regist_passwd2.getText().toString().trim();

                if (!TextUtils.isEmpty(phoneNo)&&!TextUtils.isEmpty(checkNo)&&!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(pwd2)){
                    bt_regist.setClickable(true);
                    bt_regist.setBackgroundResource(R.drawable.buttonstyle4);
                    bt_regist.setTextColor(0xffffffff);
                }else {
                    bt_regist.setClickable(false);
                    bt_regist.setBackgroundResource(R.drawable.buttonstyle5);
                    bt_regist.setTextColor(0xffcdcdcd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 返回监听
    public View.OnClickListener mGoBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes this page, returning to whatever activity opened it.
            finish();
        }
    };

    // 获取验证码
    public View.OnClickListener sendCode = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String phoneNo = et_registPhoneNo.getText().toString().trim();

            // A blank or space-only phone number stops here with a prompt, so an empty number is
            // never sent.
            if(TextUtils.isEmpty(phoneNo)){
                Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else {
                A80317 mobileRequest = new A80317();
                mobileRequest.mobile = phoneNo;
                // The request bean is wrapped with the activity as context, and the page's own
                // ValidateCodeRequest subclass sends it, which drives the dialog and error
                // prompts.
                BaseRequestImpl<A80317> reqData = new BaseRequestImpl<A80317>(mobileRequest, mActivity);
                new ValidateCodeRequest().httpRequest(mActivity, reqData);
            }
        }
    };

        // 注册账户
        public void regist(View view) {
            // The View argument is not used. The method reads all four fields again instead of
            // trusting the button state.
            String pwd = et_regist_passwd.getText().toString().trim();
            String pwd2 = et_regist_passwd2.getText().toString().trim();
            String phoneNo = et_registPhoneNo.getText().toString().trim();
            String checkNo = et_checkRegistNo.getText().toString().trim();
            // These three checks are independent, so one tap can show more than one prompt. For
            // example, an empty code together with mismatched passwords gives two toasts.
            if (TextUtils.isEmpty(phoneNo)||TextUtils.isEmpty(checkNo)){
                Toast.makeText(this, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
            }
            if (TextUtils.isEmpty(pwd)||TextUtils.isEmpty(pwd2)){
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            }
            if (!pwd.equals(pwd2)){
                Toast.makeText(this, "两次输入的密码不同", Toast.LENGTH_SHORT).show();
            }
            // The request is sent only when every check passes. pwd2 needs no separate emptiness
            // test, because it equals a non-empty pwd. Since both passwords are trimmed, " abc"
            // and "abc" count as equal.
            if (pwd.equals(pwd2)&&!TextUtils.isEmpty(phoneNo)&&!TextUtils.isEmpty(checkNo)&&!TextUtils.isEmpty(pwd)){
                P80301 p80301 = new P80301();
                p80301.req.data.mobile = phoneNo;
                p80301.req.data.identify = checkNo;
                p80301.req.data.password = pwd;
                // Only the mobile and code are logged. The password is set on the request but not
                // written to the log.
                Log.i("p.req.data.mobile",p80301.req.data.mobile);
                Log.i("p.req.data.identify",p80301.req.data.identify);

                new RegistTask().execute(mActivity, p80301);
            }
        }

    // 清除文本框
        public void canclePhone(View view){
            // Clearing a field fires its text watcher, which puts the register button back in its
            // disabled look.
            et_registPhoneNo.setText(null);
        }

        public void cancleCheckNo(View view){
            et_checkRegistNo.setText(null);
        }

        public void canclePwd(View view){
            et_regist_passwd.setText(null);
        }

        public void canclePwd2(View view){
            et_regist_passwd2.setText(null);
        }

    /**
     * The list holds no data rows on this page, because the form sits in the footer added in
     * initView. So the item, loading and row-view hooks do nothing, and createView returns null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void loadData(int from, int type) {

    }

    @Override
    protected View createView(int position, View convertView) {
        return null;
    }
        // 向手机发送短信指令
    public class ValidateCodeRequest extends AganRequest {

        /**
         * Assigned in onRequest. onRequestOver dismisses it, so the two hooks must run in that
         * order.
         */
        private Dialog dialog;

            @Override
            public void onRequest() {
                super.onRequest();
                // A progress dialog labelled send_code stays up until onRequestOver.
                dialog = PromptUtil.getProgressDialog(mActivity, R.string.send_code);
                dialog.show();
            }

            @Override
            public void onRequestError(VolleyError error) {
                super.onRequestError(error);
                // The network failure prompt is shown after the base error handling.
                PromptUtil.showToast(mActivity, R.string.send_fail);
            }

            @Override
            public void onRequestSuccess(String responseStr) {
                // The response body is not parsed here. Only checkStatus is called with "10000",
                // and its result leads to no action.
                if(checkStatus("10000")){
                }
            }

            @Override
            public void onRequestOver() {
                super.onRequestOver();
                dialog.dismiss();
            }
        }

        /**
         * Maps a code-request status to a prompt. "10000" means sent, "10001" means a missing
         * number and "10002" means a malformed number. Any other value, null included, shows
         * nothing, because each comparison is made on the constant.
         */
        public void dealStatus80317(String status) {
        if ("10000".equals(status)) {
            PromptUtil.showToast(mActivity, "验证码已发送到您的手机，请注意查收");
            }
        if ("10001".equals(status)) {
            PromptUtil.showToast(mActivity, "请输入手机号");
            }
        if ("10002".equals(status)) {
            PromptUtil.showToast(mActivity, "请输入正确手机号");
        }
    }

        // 注册操作
        public class RegistTask extends DefaultTask {

            /**
             * Created in preExecute and dismissed in postExecute, so it lives for exactly one task
             * run.
             */
            private Dialog dialog;

            @Override
            public void preExecute() {
                super.preExecute();
                dialog = PromptUtil.getProgressDialog(mActivity, R.string.regist_loading);
                dialog.show();
            }

            @Override
            public void onError(DefaultError error) {
                super.onError(error);
                // Transport-level failure gives a generic registration-failed toast. Server-side
                // status errors are handled in onOk instead.
                PromptUtil.showToast(mActivity, R.string.register_fail);
            }

            @Override
            public void onOk(IProtocol protocol) {
                super.onOk(protocol);
                P80301 p80301 = (P80301) protocol;
                // The status comes from the response header. A null or empty status skips the
                // push-token step but still reaches the StatusCode check below.
                String status = p80301.resp.header.status;
                if (status!=null&&!"".equals(status)){
                    if ("10000".equals(status)) {
                        // The push upload happens only when a device push token is already stored
                        // in Contents.token. It authenticates with the userid and token that this
                        // registration response just returned.
                        if (Contents.token!=null){
                            P80802 p80802 = new P80802();
                            p80802.req.data.push_token = Contents.token;
                            p80802.req.header.userid = p80301.resp.header.userid;
                            p80802.req.header.token = p80301.resp.header.token;
                            new PushTokenTask().execute(mActivity, p80802);
                        }
                    }
                }
                // This runs after any push task has started. A non-null message from StatusCode is
                // shown as a toast, whatever the branch above did.
                String error80301 = StatusCode.checkStatus(p80301.resp.header);
                if (error80301 != null) {
                    PromptUtil.showToast(mActivity, error80301);
                }
            }

            @Override
            public void postExecute() {
                super.postExecute();
                dialog.dismiss();
            }
        }
        // push_token上传
        public class PushTokenTask extends DefaultTask {

            /**
             * This field is never assigned, and neither hook shows a dialog, so the upload gives
             * no visible feedback.
             */
            private Dialog dialog;

            @Override
            public void preExecute() {
                super.preExecute();
            }

            @Override
            public void onError(DefaultError error) {
                super.onError(error);
            }

            @Override
            public void onOk(IProtocol protocol) {
                super.onOk(protocol);
                P80802 p80802 = (P80802) protocol;
                // Status "10000" leads to no action. The result is only written to the log.
                Log.i("p80302.resp.header.status=", p80802.resp.header.status + "");
                String status = p80802.resp.header.status;
                if (status!=null&&!"".equals(status)){
                    if ("10000".equals(status)) {
                    }
                }
            }

            @Override
            public void postExecute() {
                // Only the base hook runs at the end of the upload, with nothing to dismiss.
                super.postExecute();
            }
    }

}
