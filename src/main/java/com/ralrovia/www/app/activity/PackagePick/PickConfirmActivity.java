/*
 * Shows a final confirmation screen for picking goods out of a package and submits the pick to the
 * server. onCreate reads the consignee, goods and shipping dates from the launching Intent and
 * splits the goods into a grid of chosen items and a list of extra items. Only after that does it
 * call initView, which builds the views from those lists. The user picks a delivery date in a
 * spinner, and pressing confirm sends an A81305 request built from the Intent values and that
 * date. On a successful reply with a parsed body, ConfirmRequest refreshes the cached user info,
 * broadcasts a finish action, opens the payment screen or the success screen depending on whether
 * an order number came back, and closes this screen.
 */
package com.ralrovia.www.app.activity.PackagePick;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81305;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81306;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81401;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81305;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81306;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.OrderSubmitActivity;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.MyRecyclerDecoration;
import com.alibaba.fastjson.JSON;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PickConfirmActivity extends Activity implements View.OnClickListener, Serializable {

    private RecyclerView recyclerView;
    private TextView goback_v;
    private TextView title;
    /**
     * Display labels built in initView in the same order as shipData_list, so a spinner position
     * indexes both.
     */
    private String[] ship_data;
    private String delivery_date;
    /**
     * Raw date value of the selected entry; this, not the label in delivery_date, is what the
     * request sends.
     */
    private String date;
    private TextView city;
    private TextView addr;
    private String consigneer_city;
    private String consigneer_addr;
    private String consigneer;
    private String user_package_id;
    private String pacakge_child_id;
    private List<C81306.ShippingDateListBean> shipData_list;
    private Activity mActivity;
    private String pacakge_id;
    /**
     * Taken from the Intent with 0 as the default when absent, then forwarded as rest_num and as
     * an extra to the next screen.
     */
    private int rest;
    private LinearLayout othergoods_parent;
    private RelativeLayout addparent;
    private List<A81306.GoodsListBean> add_goods_list = new ArrayList<>();
    private List<A81306.GoodsListBean> select_goods_list = new ArrayList<>();
    private TextView info;
    private TextView total_price;
    /**
     * Used only for the amount shown on this screen; ConfirmRequest reads its own total_account
     * from the response.
     */
    private String total_account;
    private TextView reset_pick;
    private SessionCache scache;
    private String goods_list_str;
    /**
     * The full parsed list, with both chosen and extra goods, is what gets submitted; it stays
     * null when the goods_list extra is null or empty.
     */
    private List<A81306.GoodsListBean> goods_list;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_confirm);
        consigneer = getIntent().getStringExtra("consigneer");
        consigneer_addr = getIntent().getStringExtra("consigneer_addr");
        consigneer_city = getIntent().getStringExtra("consigneer_city");
        goods_list_str = getIntent().getStringExtra("goods_list");
        shipData_list = JSON.parseArray(getIntent().getStringExtra("shipping_date_list"), C81306.ShippingDateListBean.class);
        user_package_id = getIntent().getStringExtra("user_package_id");
        pacakge_child_id = getIntent().getStringExtra("pacakge_child_id");
        pacakge_id = getIntent().getStringExtra("pacakge_id");
        rest = getIntent().getIntExtra("rest", 0);
        total_account = getIntent().getStringExtra("total_account");
        // Without a goods string both split lists stay empty, so the grid shows no rows and the
        // extra-goods section is hidden.
        if (goods_list_str != null && !goods_list_str.equals("")) {
            goods_list = new ArrayList<>();
            goods_list = JSON.parseArray(goods_list_str, A81306.GoodsListBean.class);
            for (int i = 0; i < goods_list.size(); i++) {
                A81306.GoodsListBean simpleOrderBean = goods_list.get(i);
                // Entries typed "0" go to the grid, and any other non-null type goes to the extra
                // list; for types "0", "1", null the grid gets the first and third and the extra
                // list gets the second.
                if (simpleOrderBean != null && simpleOrderBean.getAdd_goods_type() != null) {
                    if (simpleOrderBean.getAdd_goods_type().equals("0")) {
                        select_goods_list.add(simpleOrderBean);
                    } else {
                        add_goods_list.add(simpleOrderBean);
                    }
                } else {
                    // A null entry or one with no type is treated as a chosen item.
                    select_goods_list.add(simpleOrderBean);
                }
            }
        }
        // Must run after the split above, because the adapter and the extra-goods section read
        // those lists when they are built.
        initView();
    }

    private void initView() {
        mActivity = this;
        dialog = PromptUtil.getProgressDialog(mActivity, R.string.check_order);
        recyclerView = (RecyclerView) findViewById(R.id.pick_confirm_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recyclerView.setAdapter(new MyAdapter());
        recyclerView.addItemDecoration(new MyRecyclerDecoration(1, getResources().getColor(R.color.grey), Utils.convertDipOrPx(mActivity, 1) / 2, 0, 0));
        goback_v = (TextView) findViewById(R.id.back_iv_new);
        goback_v.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title_tv_new);
        title.setText("提交确认");
        TextView confirm_v = (TextView) findViewById(R.id.confirm_submit);
        confirm_v.setOnClickListener(this);
        Spinner spinner = (Spinner) findViewById(R.id.pick_delivery_date_spinner);
        // With a null or empty date list no adapter or listener is set, so date stays null and the
        // request goes out without a delivery date.
        if (shipData_list != null && shipData_list.size() != 0) {
            ship_data = new String[shipData_list.size()];
            for (int i = 0; i < shipData_list.size(); i++) {
                ship_data[i] = shipData_list.get(i).getDate_str();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.pick_confirm_spinner_item, ship_data);
            // 设置下拉列表的风格
            adapter.setDropDownViewResource(R.layout.pick_confirm_spinner_item);
            // 将adapter 添加到spinner中
            spinner.setAdapter(adapter);

            // 添加Spinner事件监听
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // pos indexes both ship_data and shipData_list, which is valid because
                    // ship_data was filled in the same order.
                    delivery_date = ship_data[pos];
                    date = shipData_list.get(pos).getDate();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        othergoods_parent = (LinearLayout) findViewById(R.id.other_goods_parent);
        addparent = (RelativeLayout) findViewById(R.id.pickconfirm_addparent);
        // The extra-goods box is shown only when at least one entry was routed there; one child
        // row is inflated per entry.
        if (add_goods_list != null && add_goods_list.size() != 0) {
            addparent.setVisibility(View.VISIBLE);

            for (int i = 0; i < add_goods_list.size(); i++) {
                View childview = View.inflate(mActivity, R.layout.pick_selectchildview, null);
                TextView other_goods_name = (TextView) childview.findViewById(R.id.other_goods_name);
                TextView other_goods_price = (TextView) childview.findViewById(R.id.other_goods_price);
                TextView other_goods_number = (TextView) childview.findViewById(R.id.other_goods_number);
                View other_goods_line = childview.findViewById(R.id.other_goods_line);
                other_goods_name.setText(add_goods_list.get(i).getGoods_name());
                other_goods_price.setText("¥" + add_goods_list.get(i).getGoods_price());
                other_goods_number.setText("x" + add_goods_list.get(i).getGoods_number());
                // The separator is hidden under the last row; with three extra goods, rows 0 and 1
                // keep their lines and row 2 does not.
                if (i == add_goods_list.size() - 1) {
                    other_goods_line.setVisibility(View.GONE);
                } else {
                    other_goods_line.setVisibility(View.VISIBLE);
                }

                othergoods_parent.addView(childview);
            }
        } else {
            addparent.setVisibility(View.GONE);
        }

        info = (TextView) findViewById(R.id.pickconfirm_info);
        city = (TextView) findViewById(R.id.pickconfirm_city);
        addr = (TextView) findViewById(R.id.pickconfirm_address);
        info.setText(consigneer);
        city.setText(consigneer_city);
        addr.setText(consigneer_addr);
        total_price = (TextView) findViewById(R.id.other_goods_totalprice);
        if (total_price != null && !total_price.equals("")) {
            // The prefix carries a base_black foreground span, and the Intent's total_account is
            // appended after it.
            Spanny spanny = new Spanny("还需支付 ", new ForegroundColorSpan(getResources().getColor(R.color.base_black))).append(total_account);

            total_price.setText(spanny);
        }
        reset_pick = (TextView) findViewById(R.id.reset_pick);
        reset_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting just closes this screen and returns to whatever launched it; nothing
                // is sent.
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Typekit fonts apply to this activity's views.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv_new:
                finish();
                break;
            case R.id.confirm_submit:
                // The progress dialog stays up until ConfirmRequest dismisses it on a non-success
                // status, on a null body, or after it starts the next screen.
                if (dialog != null) {
                    dialog.show();
                }
                A81305 pickConfirmRequest = new A81305();
                pickConfirmRequest.user_package_id = user_package_id;
                // date is null if the spinner never reported a selection, for example when no
                // shipping dates were passed.
                pickConfirmRequest.delivery_date = date;
                pickConfirmRequest.package_child_id = pacakge_child_id;
                pickConfirmRequest.goods_list=goods_list;
                // rest is sent as text, so 3 becomes "3".
                pickConfirmRequest.rest_num=String.valueOf(rest);
                pickConfirmRequest.package_id=pacakge_id;
                BaseRequestImpl<A81305> reqData = new BaseRequestImpl<>(pickConfirmRequest, mActivity);
                new ConfirmRequest().httpRequest(mActivity, reqData);
                break;
        }
    }

    /**
     * Refreshes the cached user profile after a successful submit; scache has to be assigned here
     * before HomeRequest runs, because its callback writes into it.
     */
    private void loadHeaderData() {
        //获取个人信息
        scache = SessionCache.getInstance(this);
        A81401 homeRequestBean = new A81401();
        BaseRequestImpl<A81401> reqData = new BaseRequestImpl<>(homeRequestBean, this);
        // The request is authenticated with the token and user id held in the session cache.
        reqData.header.setToken(scache.token);
        reqData.header.setUserid(scache.userid);
        new HomeRequest().httpRequest(this, reqData);
    }

    private class HomeRequest extends AganRequest {

        @Override
        public void onRequestSuccess(String responseStr) {

            // The profile is stored and saved only on status "10000" with a non-null data body;
            // any other reply leaves the cache unchanged.
            if (checkStatus("10000")) {

                if (getDataJson() != null) {
                    scache.user_info = getDataJson();
                    scache.save();
                }
            }
        }
    }

    private class ConfirmRequest extends AganRequest {
        /**
         * Stays null unless the response carries a non-empty total_account; "12.50" becomes 12.5.
         */
        Double pay_fee;
        @Override
        public void onRequestSuccess(String responseStr) {
            if (checkStatus("10000")) {
                // The profile refresh starts before the body is parsed, so it runs even when the
                // parse yields null.
                loadHeaderData();
                C81305  packagePayResponse = JSON.parseObject(getDataJson(), C81305.class);
                if (packagePayResponse != null) {
                    Intent br_intent = new Intent();
                    // The finish broadcast is sent only when the body parsed to a non-null object.
                    br_intent.setAction("com.submitsucess.finish");
                    sendBroadcast(br_intent);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }
                // order_sn is read without a null check here, so a missing order_sn would throw
                // before the dialog is dismissed.
                String order_sn=packagePayResponse.getOrder_sn();
                // This local shadows the field of the same name, so the amount passed on comes
                // from the server reply, not the Intent.
                String total_account=packagePayResponse.getTotal_account();
                if (total_account!=null&&!total_account.equals("")){
                    pay_fee=Double.parseDouble(total_account);
                }
                // A non-empty order number leads to the payment screen, and an empty one goes
                // straight to the success screen.
                if (!order_sn.equals("")){
                    Intent payintent = new Intent(mActivity, OrderSubmitActivity.class);
                    payintent.putExtra("order_sn", order_sn);
                    payintent.putExtra("pay_fee", pay_fee);
                    payintent.putExtra("payId", "1");
                    // Payment options are passed as a JSON string, and the whole response object
                    // also travels as the "c81305" serializable extra.
                    payintent.putExtra("payTypeList", JSON.toJSONString(packagePayResponse.getPay_list()));
                    payintent.putExtra("rest",rest);
                    payintent.putExtra("goods_list",goods_list_str);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("c81305",packagePayResponse);
                    payintent.putExtras(bundle);
                    // A negative request code means no result is delivered back, and this activity
                    // finishes right after anyway.
                    startActivityForResult(payintent, -1);
                }else{
                    Intent succIntent=new Intent(mActivity,PickSuccessActivity.class);
                    succIntent.putExtra("rest",rest);
                    succIntent.putExtra("goods_list",goods_list_str);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("c81305",packagePayResponse);
                    succIntent.putExtras(bundle);
                    startActivityForResult(succIntent,-1);
                }
                if (dialog!=null){
                    dialog.dismiss();
                }
                // Finishing after starting the next screen keeps back navigation from returning to
                // this confirmation.
                finish();
            }else{
                // On any status other than "10000", only the dialog is closed and the screen stays
                // open so the user can try again.
                if (dialog!=null){
                    dialog.dismiss();
                }
            }

        }
    }

    /**
     * Feeds the two-column grid from select_goods_list only; extra goods are shown in the linear
     * section built in initView.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.pickconfirm_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The count gets an "x" prefix, so a quantity of 2 shows as "x2".
            holder.tv.setText(select_goods_list.get(position).getGoods_name());
            holder.number.setText("x"+select_goods_list.get(position).getGoods_number());
        }

        @Override
        public int getItemCount() {
            // select_goods_list is filled once in onCreate before the adapter is attached, so no
            // change notification is ever needed.
            return select_goods_list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv;
            TextView number;
            public MyViewHolder(View view) {
                super(view);
                tv = (TextView) view.findViewById(R.id.pickconfirm_name);
                number = (TextView) view.findViewById(R.id.pickconfirm_number);

            }
        }
    }
}
