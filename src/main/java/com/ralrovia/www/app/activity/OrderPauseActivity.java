/*
 * Lets the user choose a delivery of a meal order to pause and a date to restore it, then submits
 * the pause and hands the outcome back to the calling screen. On start it reads the order id,
 * serial and list position from the intent extras and sends two requests: P80334 for the remaining
 * count and P80326 for the deliveries that can be paused. Choosing a delivery in the first spinner
 * stores its key and date and sends P80327, whose reply fills the second spinner with restore
 * dates. The confirm button posts both chosen keys through BreakRequest, which on status 10000
 * returns RESULT_OK with the new pause status and the list position, then closes the screen.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80325;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80325;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.MealPauseBean;
import com.ralrovia.www.app.bean.MealRecoverBean;
import com.ralrovia.www.app.bean.PackageOrderDetailBean;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80325;
import com.ralrovia.www.app.protocol.impl.P80326;
import com.ralrovia.www.app.protocol.impl.P80327;
import com.ralrovia.www.app.protocol.impl.P80334;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.view.MySpinner;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * State is shared across callbacks: each network reply fills arrays and fields that a later
 * spinner selection or the confirm click reads.
 */
public class OrderPauseActivity extends BaseActivity {

    private TextView my_title;

    /**
     * spinner1 lists the pausable deliveries and sprinner2 the restore dates for the chosen one.
     */
    private MySpinner spinner1, sprinner2;
    private Button pscfg, psconfign;

    /**
     * Both adapters are rebuilt from scratch on each successful reply, never updated in place.
     */
    ArrayAdapter<String> pstimeAdapter = null;
    ArrayAdapter<String> prtimeAdapter = null;
    // 待选数组星期
    private String stree[];
    // 待选restore
    private String restr[];
    // 待选pause
    private String pstime[];
    // 待选数组
    private String numstr[];
    // 待选数组
    private String mmstr[];
    private String prtime[];
    // 已选
    private String num;
    /**
     * Restore delivery number picked in sprinner2; it stays null until a restore date is selected
     * and keeps its old value when spinner1 changes.
     */
    private String resnum;
    // 待选显示文本（日期+星期）
    private String newstr[];
    //delivery—num
    private String del_num[];
    //resumpte—num
    private String delivnum[];
    /**
     * Key of the delivery to pause, built as delivery_date + "_" + delivery_num, so date
     * "12345678" and number "3" give "12345678_3".
     */
    private String deliverynum;
    /**
     * Raw delivery_date of the chosen delivery; BreakTask splits it into dash-separated parts.
     */
    private String startdata;
    private List<MealPauseBean> list;
    private List<MealRecoverBean> rlist;
    private PackageOrderDetailBean orderBean;

    /**
     * mposition is passed back unchanged in BreakRequest's result intent.
     */
    private String orderid, ordersn, mposition;
    private TextView sntext;
    private TextView packname;
    private TextView ordertext;
    private TextView ship_times, total_times, remain_times;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pause_order);
        // The layout must be set first because initView looks every view up by id.
        initView(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        my_title = (TextView) findViewById(R.id.title_tv_new);
        my_title.setText(R.string.pause_order);

        backIv = (TextView) findViewById(R.id.back_iv_new);
        backIv.setVisibility(View.VISIBLE);
        if (backIv != null) {
            backIv.setOnClickListener(this);
        }

        Intent intent = getIntent();
        // getExtras() must not be null; the screen also expects "packname", "ship_times" and
        // "remain_times" extras below.
        orderid = intent.getExtras().getString("orderid");
        ordersn = intent.getExtras().getString("ordersn");
        mposition = intent.getExtras().getString("position");

        remain_times = (TextView) findViewById(R.id.ps_synumber);
        SessionCache session = SessionCache.getInstance(mActivity);
        CityCache citycache = CityCache.getInstance(mActivity);
        P80334 p80334 = new P80334();
        p80334.req.data.order_id = orderid;
        p80334.req.header.userid = session.userid;
        p80334.req.header.token = session.token;
        // Only P80334 carries a city id; P80326 below sends the user id in both data and header
        // instead.
        p80334.req.header.cityid = String.valueOf(citycache.cityId);
        new ShowerTask().execute(mActivity, p80334);

        P80326 p80326 = new P80326();
        p80326.req.data.order_id = orderid;
        p80326.req.data.userid = session.userid;
        p80326.req.header.userid = session.userid;
        p80326.req.header.token = session.token;
        new StartPauseTask().execute(mActivity, p80326);


        psconfign = (Button) findViewById(R.id.ps_button3);
        psconfign.setOnClickListener(this);


        spinner1 = (MySpinner) findViewById(R.id.ps_spinner1);
        sprinner2 = (MySpinner) findViewById(R.id.ps_spinner2);

        sntext = (TextView) findViewById(R.id.ps_number);
        sntext.setText(ordersn);
        ship_times = (TextView) findViewById(R.id.ps_odrstatenumber);
        total_times = (TextView) findViewById(R.id.ps_totl);
        packname = (TextView) findViewById(R.id.ps_timename);
        ordertext = (TextView) findViewById(R.id.ruletext);
        packname.setText(intent.getExtras().getString("packname"));
        ship_times.setText(intent.getStringExtra("ship_times"));
        remain_times.setText(intent.getStringExtra("remain_times"));
        // Both extras must parse as integers or NumberFormatException is thrown; "4" shipped plus
        // "6" remaining shows 10.
        int total = Integer.parseInt(intent.getStringExtra("ship_times")) + Integer.parseInt(intent.getStringExtra("remain_times"));

        // ShowerTask later replaces this sum with the server's left_nums when P80334 succeeds.
        total_times.setText(total + "");
        Showtext();

    }

    /**
     * Loads the rules text from the asset order1.txt into ordertext, decoding it as UTF-8.
     */
    public void Showtext() {
        InputStream is = null;
        try {
            is = getAssets().open("order1.txt");
            // The buffer is sized from available() and filled by one read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String text = new String(buffer, "UTF-8");
            ordertext.setText(text);
        } catch (IOException e) {
            // Any IOException is rethrown unchecked, so it propagates out of initView.
            throw new RuntimeException(e);
        }
    }

    /**
     * Handles a P80325 reply: logs status 10000 and closes the screen when checkStatus returns
     * null.
     */
    public class OrderTask extends DefaultTask {
        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);
            P80325 p = (P80325) protocol;
            String status = p.resp.header.status;
            String error = StatusCode.checkStatus(p.resp.header);

            if (status != null && !"".equals(status)
                    && "10000".equals(status)) {
                Log.i("status==", "" + status);

            }

            // A null from checkStatus is taken as no error, and the activity is finished.
            if (error == null) {
                finish();
            }
        }
    }

    /**
     * Handles the P80327 reply sent on each spinner1 selection by filling sprinner2 with restore
     * dates for that delivery.
     */
    public class PauseTask extends DefaultTask {
        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);
            P80327 p = (P80327) protocol;
            String status = p.resp.header.status;
            Log.i("P80327 status=", status);
            String error = StatusCode.checkStatus(p.resp.header);

            if (status != null && !"".equals(status)
                    && "10000".equals(status)) {
                rlist = p.resp.data;
                // restr and delivnum are parallel, so the same index gives a date and its delivery
                // number.
                restr = new String[rlist.size()];
                delivnum = new String[rlist.size()];
                for (int i = 0; i < rlist.size(); i++) {
                    String re = rlist.get(i).getDelivery_date();
                    restr[i] = re;
                    String dev = rlist.get(i).getDelivery_num();
                    delivnum[i] = dev;
                }
                prtimeAdapter = new ArrayAdapter<String>(OrderPauseActivity.this,
                        R.layout.myspinner_item, restr);
                sprinner2.setAdapter(prtimeAdapter);
                Spanny span = new Spanny("    请选择暂停日期",
                        new ForegroundColorSpan(getResources().getColor(R.color.base_black)),
                        new AbsoluteSizeSpan(14, true));
                sprinner2.setPrompt(span);
                sprinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View arg1, int arg2, long arg3) {
                        // The selected position indexes delivnum, which lines up with the dates
                        // shown from restr.
                        resnum = delivnum[arg2];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

            }

            if (error == null) {
                finish();
            }
        }
    }

    /**
     * Handles the P80326 reply listing the deliveries that can be paused and wires spinner1 to
     * request restore dates on each choice.
     */
    public class StartPauseTask extends DefaultTask {

        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);

            P80326 p80326 = (P80326) protocol;
            String status = p80326.resp.header.status;
            Log.i("status==", status + "");
            // The returned error is ignored here, and unlike the other tasks this one never
            // finishes the activity.
            StatusCode.checkStatus(p80326.resp.header);
            if (status.equals("10000")) {
                list = p80326.resp.data;
                stree = new String[list.size()];
                pstime = new String[list.size()];
                numstr = new String[list.size()];
                mmstr = new String[list.size()];
                newstr = new String[list.size()];
                del_num = new String[list.size()];
                // All six arrays are filled at the same index, so a spinner position maps straight
                // to each derived value.
                for (int i = 0; i < list.size(); i++) {
                    String str = list.get(i).getWeek_num();
                    stree[i] = str;
                    String nustr = list.get(i).getDelivery_num();
                    pstime[i] = nustr;
                    String nmstr = list.get(i).getDelivery_date();
                    numstr[i] = nmstr;
                    String mstr = list.get(i).getDelivery_date_new();
                    mmstr[i] = mstr;
                    StringBuffer sb = new StringBuffer(mstr);
                    sb.append(str);
                    // Display label is delivery_date_new followed by week_num with no separator.
                    newstr[i] = sb.toString();

                    StringBuffer buf = new StringBuffer(nmstr);
                    buf.append("_");
                    String newbuff = buf.toString();
                    StringBuffer finalstr = new StringBuffer(newbuff);
                    finalstr.append(nustr);
                    String delstr = finalstr.toString();
                    // Stores the date_number key sent as the pause delivery number.
                    del_num[i] = delstr;
                }
                pstimeAdapter = new ArrayAdapter<String>(OrderPauseActivity.this,
                        R.layout.myspinner_item, newstr);
                spinner1.setAdapter(pstimeAdapter);
                Spanny span = new Spanny("    请选择暂停日期",
                        new ForegroundColorSpan(getResources().getColor(R.color.base_black)),
                        new AbsoluteSizeSpan(14, true));
                spinner1.setPrompt(span);
                spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View arg1, int arg2, long arg3) {
                        // num keeps the label text; the request itself uses deliverynum.
                        num = adapter.getItemAtPosition(arg2).toString();
                        deliverynum = del_num[arg2];
                        startdata = numstr[arg2];
                        Log.i("del===", "" + deliverynum);
                        SessionCache session = SessionCache.getInstance(mActivity);
                        P80327 p80327 = new P80327();
                        p80327.req.data.order_sn = ordersn;
                        p80327.req.data.delivery_num = deliverynum;
                        p80327.req.header.token = session.token;
                        p80327.req.header.userid = session.userid;
                        // Every new choice sends a fresh P80327, and its reply replaces
                        // sprinner2's list of dates.
                        new PauseTask().execute(mActivity, p80327);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen with no result; the confirm button submits the pause.
        if (v.getId() == R.id.back_iv_new) {
            finish();
        } else if (v.getId() == psconfign.getId()) {
            Log.i("delum==", "" + deliverynum);
            // These getInstance results are not used here.
            SessionCache.getInstance(mActivity);
            CityCache.getInstance(this);
            A80325 pauseDeliveryRequest=new A80325();
            // resnum and deliverynum are null if the matching spinner has not yet reported a
            // selection.
            pauseDeliveryRequest.setRestore_delivery_num(resnum);
            pauseDeliveryRequest.setPause_delivery_num(deliverynum);
            pauseDeliveryRequest.setOrder_sn(ordersn);
            BaseRequestImpl<A80325>reqData=new BaseRequestImpl<A80325>(pauseDeliveryRequest,mActivity);
            new BreakRequest().httpRequest(mActivity, reqData);

        }
    }

    /**
     * Handles the P80334 reply by showing the server's remaining count.
     */
    public class ShowerTask extends DefaultTask {
        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);
            P80334 p = (P80334) protocol;
            String status = p.resp.header.status;
            String error = StatusCode.checkStatus(p.resp.header);
            if (status != null && !"".equals(status)
                    && "10000".equals(status)) {
                // Overwrites the shipped-plus-remaining sum computed in initView.
                total_times.setText(String.valueOf(p.resp.data.left_nums));
            }
            if (error == null) {
                finish();

            }
        }
    }

    /**
     * Handles a P80325 reply by returning the order id and the paused date, reformatted, with
     * result code 100.
     */
    public class BreakTask extends DefaultTask {
        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);
            P80325 p = (P80325) protocol;
            String status = p.resp.header.status;
            String error = StatusCode.checkStatus(p.resp.header);
            if (status != null && !"".equals(status)
                    && "10000".equals(status)) {
                Log.i("P80325 status=", status);
                // startdata must be at least eight characters; "12345678" becomes "1234-56-78"
                // through the three substrings and dashes below.
                String first = startdata.substring(0, 4);
                String two = startdata.substring(4, 6);
                String three = startdata.substring(6, 8);
                StringBuffer sb = new StringBuffer(first);
                sb.append("-");
                String fir = sb.toString();
                StringBuffer sb1 = new StringBuffer(fir);
                sb1.append(two);
                String to = sb1.toString();
                StringBuffer sb2 = new StringBuffer(to);
                sb2.append("-");
                String tre = sb2.toString();
                StringBuffer sb3 = new StringBuffer(tre);
                sb3.append(three);
                String orderdat = sb3.toString();

                Intent intent = new Intent();
                intent.putExtra("oride", orderid);
                intent.putExtra("orderdat", orderdat);
                // finish() here, then finish() again below when checkStatus returns null.
                setResult(100, intent);
                finish();
            }

            if (error == null) {
                finish();
            }
        }
    }

    /**
     * Handles the response to the confirm button's A80325 request.
     */
    public class BreakRequest extends AganRequest{
        @Override
        public void onRequestSuccess(String responseStr) {
            if(checkStatus("10000")){
                // Only the data part of the response, from getDataJson, is parsed into C80325.
                C80325 c80325= JSON.parseObject(getDataJson(),C80325.class);
                Intent intent = new Intent();
                // These extra keys, spelled as written, are what the caller reads from the
                // RESULT_OK intent.
                intent.putExtra("pause_staus", c80325.getPause_status());
                intent.putExtra("pause_status_str", c80325.getPause_status_str());
                intent.putExtra("shipping_status", c80325.getShipping_status());
                intent.putExtra("mposition",mposition);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}
