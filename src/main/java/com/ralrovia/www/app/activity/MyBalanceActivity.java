/*
 * Shows the balance stored in the session cache and offers buttons to recharge, to exchange, and
 * to switch between two record tabs held in left and right. At start it sends a P80716 request
 * through BalanceDetailTask for page 1 of ten records of type 1, and the reply is only logged.
 * Switching tabs changes only the tabs' backgrounds and top margins, through setShow.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80716;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;

/**
 * @Description: 我的余额充值
 */
public class MyBalanceActivity extends Activity implements View.OnClickListener {

    private TextView title;
    private TextView money_count;
    private ListView lv;
    private LinearLayout left, right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        initView();
    }

    private void initView() {
        findViewById(R.id.commen_back_iv_new).setOnClickListener(this);
        findViewById(R.id.commen_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.commen_title_tv_new);
        title.setText("余额充值");
        money_count = (TextView) findViewById(R.id.balance_money);
        lv = (ListView) findViewById(R.id.balance_lv);

        findViewById(R.id.balance_charge).setOnClickListener(this);
        findViewById(R.id.balance_exchange).setOnClickListener(this);
        left = (LinearLayout) findViewById(R.id.balance_charge_recode);
        right = (LinearLayout) findViewById(R.id.balance_cost_recode);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        findViewById(R.id.balance_rule).setOnClickListener(this);
        findViewById(R.id.balance_ruleImg).setOnClickListener(this);
        SessionCache cache = SessionCache.getInstance(this);
        // Shows the cached value. The request below never updates this text.
        money_count.setText(cache.balance_num);

        P80716 protocol = new P80716();
        // Paging fields are sent as strings: page 1, type 1, ten items per page.
        protocol.req.data.page = "1";
        protocol.req.data.type = "1";
        protocol.req.data.page_count = "10";
        new BalanceDetailTask().execute(this, protocol);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // 充值
            case R.id.balance_charge:
                Intent intent = new Intent(this, AccountRechargeActivity.class);
                startActivity(intent);
                break;
            // 兑换
            case R.id.balance_exchange:
                Intent intent1 = new Intent(this, BalanceExchangeActivity.class);
                startActivity(intent1);
                break;
            case R.id.balance_charge_recode:
                setShow(left, right, true);
                break;
            case R.id.balance_cost_recode:
                setShow(left, right, false);
                break;
            // Both the text and the image back controls close the screen.
            case R.id.commen_back:
            case R.id.commen_back_iv_new:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the chosen tab by giving it the exchange_balance_btn background and a zero margin. The
     * other tab gets its own background and a 5 dp top margin, so the selected tab sits higher.
     * The changed params are set back on both views so the new margins are laid out.
     */
    public void setShow(LinearLayout left, LinearLayout right, boolean leftClick) {
        LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) left.getLayoutParams();
        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) right.getLayoutParams();
        if (leftClick) {
            left.setBackgroundResource(R.drawable.exchange_balance_btn);
            right.setBackgroundResource(R.drawable.balance_right);
            leftLayoutParams.setMargins(0, 0, 0, 0);
            rightLayoutParams.setMargins(0, Utils.convertDipOrPx(this, 5), 0, 0);
        } else {
            left.setBackgroundResource(R.drawable.balance_left_bg);
            right.setBackgroundResource(R.drawable.exchange_balance_btn);
            rightLayoutParams.setMargins(0, 0, 0, 0);
            leftLayoutParams.setMargins(0, Utils.convertDipOrPx(this, 5), 0, 0);
        }

        left.setLayoutParams(leftLayoutParams);
        right.setLayoutParams(rightLayoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed on to the default key
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Handles the P80716 result. After the DefaultTask base handling, both the error and the
     * success case are only written to the log as JSON.
     */
    public class BalanceDetailTask extends DefaultTask {
        @Override
        public void preExecute() {
            super.preExecute();
        }

        @Override
        public void onError(DefaultError error) {
            super.onError(error);
            Log.e("2222", JSON.toJSONString(error));
        }

        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);
            Log.e("2222", JSON.toJSONString(((P80716) protocol)));
        }
    }
}
