/*
 * Shows a paged list of renewal records for one package, chosen by three intent extras, and lets
 * the user pay for unpaid records. loadData sends request 81303 for the current page.
 * ContinueRequest parses a reply with status "10000" into C81303, replaces total_list on page 1 or
 * appends to it on later pages, stores the page count in totle and refreshes MyAdapter;
 * onRequestOver then updates the footer and empty tip through doComplete. Pull-to-refresh resets
 * page to 1, while pull-up and the footer view advance page only while it is below totle. A
 * broadcast with action "com.paysucess.refresh" triggers a first refresh of the list.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81303;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81303;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.dialog.DefineSmallProgressDialog;
import com.ralrovia.www.app.receiver.MyBroadcastReceiver;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.view.MyPullDownListView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 续费记录
 */
public class ContinueRecordActivity extends Activity implements
        MyPullDownListView.OnRefreshLoadingMoreListener, Const {

    private Activity mActivity;
    private MyPullDownListView listview;

    private MyAdapter adapter;
    /**
     * The 1-based page that loadData requests next; it is sent as a string.
     */
    private int page = 1;
    private C81303 c81303;
    /**
     * Holds only the most recently received page, while total_list accumulates every page shown.
     */
    private List continue_list = new ArrayList();
    private List total_list = new ArrayList(); //全部
    private View mLoadMoreView;
    private TextView load_more_tv;
    private ProgressBar footer_progress;
    private TextView back_iv;

    private Dialog progressDialog;
    /**
     * The total page count from the server. It stays 0 until the first successful reply, so every
     * page < totle check fails before then.
     */
    private int totle;

    /**
     * These three extras are copied unchanged into each request.
     */
    private String user_package_id;
    private String package_id;
    private String package_type;

    private MyBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continue_record_activity);

        init();
    }

    private void init() {
        mActivity = this;

        back_iv=(TextView)findViewById(R.id.back_iv_continue);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        listview = (MyPullDownListView) findViewById(R.id.continue_listview);

        // The adapter and progress dialog must exist before loadData, because loadData shows the
        // dialog for page 1 and the reply refreshes the adapter.
        adapter = new MyAdapter();
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(this);

        //初始化进度条
        progressDialog=new DefineSmallProgressDialog(mActivity);

        Intent intent = getIntent();
        user_package_id = intent.getStringExtra("user_package_id");
        package_id = intent.getStringExtra("package_id");
        package_type = intent.getStringExtra("package_type");

        mLoadMoreView = findViewById(R.id.load_more_view);
        load_more_tv = (TextView) findViewById(R.id.load_more_tv);
        footer_progress = (ProgressBar) findViewById(R.id.footer_progress);

        loadData();

        mLoadMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clicks past the last page do nothing. Otherwise the next page is requested and
                // the footer switches to its loading text and spinner.
                if (page < totle) {
                    page++;
                    loadData();
                    load_more_tv.setText("正在加载...");
                    footer_progress.setVisibility(View.VISIBLE);
                }
            }
        });

        if(receiver==null){
            receiver=new MyBroadcastReceiver(){
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Reapplies the same adapter after the list's first-refresh call when the
                    // payment broadcast arrives.
                    if(intent.getAction().equals("com.paysucess.refresh")){
                        listview.onFirstRefresh();
                        listview.setAdapter(adapter);
                    }
                }
            };
        }

        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.paysucess.refresh");
        // The receiver listens for this single action and is unregistered in onDestroy.
        registerReceiver(receiver,intentFilter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
    }
    private void loadData() {
        // Only the first page shows the dialog; later pages show footer progress instead, and
        // onRequestOver dismisses the dialog.
        if(page==1){
            progressDialog.show();
        }
        A81303 a81303 = new A81303();
        a81303.page = page + "";
        a81303.package_id = package_id;
        a81303.user_package_id = user_package_id;
        a81303.package_type = package_type;

        BaseRequestImpl<A81303> reqData = new BaseRequestImpl<A81303>(a81303,mActivity);
        // A new ContinueRequest is made for each call, and its result arrives through that
        // object's callbacks.
        new ContinueRequest().httpRequest(mActivity,reqData);

    }

    /**
     * Posted through a Handler on the main thread, not run by a Timer, to end the list's refresh
     * state 800 ms after each request finishes.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {

            listview.onRefreshComplete(false);

        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the success handler replace total_list instead of appending
        // to it.
        page = 1;

        loadData();

    }

    @Override
    public void onLoadMore() {

        // Requests the current page without advancing it.
        loadData();
    }

    @Override
    public void pullupFrash() {
        // With totle 3 and page 2, page becomes 3 and loads. A later pull-up at page 3 hides the
        // footer, and with a single page nothing changes.
        if (page < totle) {
            page++;

            loadData();

        } else if (totle == 1) {

        } else if (page == totle) {
            mLoadMoreView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void needChange() {
        // The footer is shown in both cases, but the loading text and spinner are set only when
        // more pages remain.
        if (page < totle) {
            mLoadMoreView.setVisibility(View.VISIBLE);
            load_more_tv.setText("正在加载...");
            footer_progress.setVisibility(View.VISIBLE);

        } else if (page == totle) {
            mLoadMoreView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void closeBottom() {

    }

    @Override
    public void openBottom() {

    }

    /**
     * Receives continue_list, the latest page only, so the empty tip depends on that page alone.
     * After a reply without status "10000" it still holds its previous value.
     */
    protected void doComplete(List datas) {
        load_more_tv.setVisibility(View.VISIBLE);

        Handler handler = new Handler();
        handler.postDelayed(new MyTask(), 800);

        // 有数据时隐藏空提示，还有下一页时显示底部；无数据时显示空提示
        if (datas != null && !datas.isEmpty()) {
            if (page < totle) {
                listview.showFooter();
            }
            listview.hideEmptyTipView();
        } else {
            listview.showEmptyTipView();
        }
        mLoadMoreView.setVisibility(View.INVISIBLE);
        // With totle 3, page 2 shows the loading text, while page 3 hides the spinner and shows
        // the all-loaded text. With totle 0, neither branch runs.
        if (page < totle) {
            load_more_tv.setText("正在加载...");
        } else if (page == totle) {
            footer_progress.setVisibility(View.INVISIBLE);
            load_more_tv.setText("已经全部加载完毕");
        }
    }
    public class ContinueRequest extends AganRequest{
        @Override
        public void onRequestOver() {
            // Finishes every request here: updates the footer and empty tip, scrolls the list to
            // the top, and dismisses the first-page dialog.
            super.onRequestOver();
            doComplete(continue_list);
            listview.scrollTo(0, 0);
            progressDialog.dismiss();
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            // Only status "10000" changes the lists and totle; any other status leaves them as
            // they were.
            if(checkStatus("10000")){
                c81303 = JSON.parseObject(getDataJson(), C81303.class);
                continue_list = c81303.getContinue_list();

                if (page == 1) {
                    // Page 1 adopts the parsed list object itself, so later pages are appended
                    // into it.
                    total_list = continue_list;
                } else if (continue_list != null) {
                    total_list.addAll(continue_list);
                }

                // The page count arrives as a string; Integer.parseInt throws if it is not
                // numeric.
                totle = Integer.parseInt(c81303.getContinue_page_count());
                adapter.notifyDataSetChanged();
            }
        }
    }
    public class ViewHolder {
        private TextView continue_name;
        private TextView continue_order_id;
        private TextView continue_date;
        private TextView continue_price;
        private TextView continue_pay;
        private RelativeLayout pay_parent;
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return total_list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Every entry of total_list is treated as a C81303.ContinueBean.
            final C81303.ContinueBean bean = (C81303.ContinueBean) total_list.get(position);
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.continue_record_item, null);
                holder = new ViewHolder();
                holder.continue_name = (TextView) convertView.findViewById(R.id.continue_name);
                holder.continue_order_id = (TextView) convertView.findViewById(R.id.continue_order_id);
                holder.continue_date = (TextView) convertView.findViewById(R.id.continue_date);
                holder.continue_price = (TextView) convertView.findViewById(R.id.continue_price);
                holder.continue_pay = (TextView) convertView.findViewById(R.id.continue_pay);
                holder.pay_parent = (RelativeLayout) convertView.findViewById(R.id.continue_pay_parent);

                // The holder is kept in the row's tag, so a recycled row reuses its looked-up
                // views instead of searching again.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.continue_name.setText(bean.getOrder_name());
            holder.continue_order_id.setText(bean.getOrder_sn_str());
            holder.continue_price.setText(bean.getPay_status_str());

            // Status "0" shows the orange pay area instead of the date; any other status hides it
            // and shows add_time.
            if (bean.getPay_status().equals("0")) {
                holder.pay_parent.setVisibility(View.VISIBLE);
                // The background is expected to be a GradientDrawable so its fill colour can be
                // set in code.
                GradientDrawable drawable = (GradientDrawable) holder.pay_parent.getBackground();
                drawable.setColor(getResources().getColor(R.color.oriange));
                holder.continue_date.setVisibility(View.GONE);
            } else {
                holder.pay_parent.setVisibility(View.GONE);
                holder.continue_date.setVisibility(View.VISIBLE);
                holder.continue_date.setText(bean.getAdd_time());
            }

            // The plain tag carries the row's bean, and the keyed tag R.id.continue_pay carries
            // the pay list from the latest reply; the click listener reads both back from the
            // view.
            holder.continue_pay.setTag(bean);
            holder.continue_pay.setTag(R.id.continue_pay, c81303.getPay_list());
            holder.continue_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    C81303.ContinueBean bean = (C81303.ContinueBean) v.getTag();
                    Intent intent = new Intent(mActivity, AllPayActivity.class);
                    intent.putExtra("order_sn", bean.getOrder_sn());
                    // order_amount is parsed to a double for AllPayActivity, and the pay list is
                    // passed as JSON with order type 4.
                    intent.putExtra("money", Double.parseDouble(bean.getOrder_amount()));
                    intent.putExtra("payTypeList", JSON.toJSONString(v.getTag(R.id.continue_pay)));
                    intent.putExtra("ordertype", 4);
                    startActivityForResult(intent,1);
                }
            });

            return convertView;
        }

    }
}
