/*
 * Shows the user's coupons in a pull-down list, ten at a time, and lets the user add a coupon by
 * typing its code. The first load starts in initView. loadData clears the list and resets the page
 * counter, then setNetData sends a paged request. Its callback, ShowAllCouponRequest, turns each
 * returned record into a CouponBean, appends it to sourseList and notifies the animated adapter. A
 * tap on the load-more view moves the shared page field forward, and a short page hides load more
 * and adds a footer linking to coupon history. The add button sends a bind request whose callback
 * inserts the new coupon at the top of sourseList, which MyCouponAdapter draws.
 */
package com.ralrovia.www.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80321;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80322;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80321;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80322;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.anim.AnimationAdapter;
import com.ralrovia.www.app.anim.SwingBottomInAnimationAdapter;
import com.ralrovia.www.app.bean.CouponBean;
import com.ralrovia.www.app.bean.UserBonusBean;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80321;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.view.PullDownListView;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BasePageActivity {
    /**
     * Holds the code typed by the user, read only when the add button is tapped.
     */
    private EditText coupon_num;
    /**
     * Wraps MyCouponAdapter so rows animate in, and every data change in this class is announced
     * through this wrapper.
     */
    private AnimationAdapter animAdapter;
    // 优惠券状态
    private String couponStatus;
    /**
     * Hidden by a list callback when a page comes back short, and shown again by loadData.
     */
    private View mLoadMoreView;
    /**
     * Footer attached to the list after the last page, inflated without a parent so it can be
     * added and removed from the list.
     */
    private View historyView;
    private TextView textHistory;
    private PullDownListView listView;
    /**
     * The last page number requested. Load more increments it before fetching and the callback
     * steps it back when that page fails, and loadData resets it to 1.
     */
    private int page = 1;
    private boolean pullFlag = true;
    /**
     * Empty-state view, made visible when sourseList is still empty after a load or a failed load.
     */
    private View noDataLayout;
    // 数据源
    List<CouponBean> sourseList = new ArrayList<CouponBean>();
    /**
     * Scratch field the list callbacks assign a new CouponBean to on each loop pass, so afterwards
     * it holds only the last bean built.
     */
    private CouponBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initView();

    }

    /**
     * Wires the title bar, both history links, the list and the add button, then starts the first
     * load.
     */
    public void initView() {
        TextView backImg = (TextView) this.findViewById(R.id.back_iv_new);
        TextView title = (TextView) this.findViewById(R.id.title_tv_new);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(this);
        title.setText("我的优惠券");
        textHistory = (TextView) findViewById(R.id.coupon_noData_history);
        // Setting the underline flag replaces the paint's other flags rather than adding to them.
        textHistory.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textHistory.setOnClickListener(this);
        listView = (PullDownListView) findViewById(R.id.coupon_listview);
        listView.setOnRefreshListener(this);
        // The adapter is attached before loadData below, since loadData calls notifyDataSetChanged
        // on it.
        animAdapter = new SwingBottomInAnimationAdapter(new MyCouponAdapter());
        animAdapter.setAbsListView(listView);
        listView.setAdapter(animAdapter);
        noDataLayout = findViewById(R.id.coupon_nodata);
        noDataLayout.setVisibility(View.GONE);
        historyView = getLayoutInflater().inflate(R.layout.history_coupon_layout, null);
        TextView text = (TextView) historyView.findViewById(R.id.history_text);
        text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        text.setOnClickListener(this);
        coupon_num = (EditText) findViewById(R.id.coupon_edt);
        findViewById(R.id.coupon_btn).setOnClickListener(this);
        // Status filter sent with every list request; it is set before the first loadData so
        // setNetData can read it.
        couponStatus = "0,1,2";
        // The load-more view is looked up inside the list's layout container rather than in the
        // whole page.
        mLoadMoreView = findViewById(R.id.coupon_lv_layout).findViewById(R.id.load_more_view);
        mLoadMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // The counter is stepped back when the request fails, so a failed page is asked
                // for again on the next tap.
                page++;
                setNetData(page, 2);
            }
        });
        // A from of 0 is sent as page 1, and type 1 means a failure leaves the page counter alone.
        loadData(0, 1);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.back_iv_new:
                finish();
                break;
            case R.id.history_text:
            case R.id.coupon_noData_history:
                Intent intent = new Intent(this, MyHistoryCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.coupon_btn:
                SessionCache.getInstance(this);
                CityCache.getInstance(this);
                String num = coupon_num.getText().toString();
                // TextUtils.isEmpty also covers null, so an empty field only shows a toast; a code
                // made only of spaces is not empty and is sent as typed.
                if (num == null || TextUtils.isEmpty(num)) {
                    Toast.makeText(this, "优惠码不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    A80322 bonusRequest = new A80322();
                    bonusRequest.bonus_sn = num;
                    // The request object is wrapped with this activity, and BindCouponRequest's
                    // callbacks then update this activity's list.
                    BaseRequestImpl<A80322> reqdata = new BaseRequestImpl<A80322>(
                            bonusRequest, this);
                    new BindCouponRequest().httpRequest(this, reqdata);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Restarts the list from its first page. Example: after three pages page is 3; this sets it to
     * 1 and setNetData(from, type) asks for page 1 when from is 0.
     */
    @Override
    protected void loadData(int from, int type) {
        // Removing the history footer here lets a later short page add it again without an earlier
        // copy staying in the list.
        if (null != historyView) {
            listView.removeFooterView(historyView);
        }
        if (null != mLoadMoreView) {
            mLoadMoreView.setVisibility(View.VISIBLE);
        }
        // The list is emptied and the adapter told before the request goes out, so the old rows
        // vanish at once and an empty answer shows the no-data view.
        sourseList.clear();
        animAdapter.notifyDataSetChanged();
        page = 1;
        setNetData(from, type);
    }

    /**
     * Requests one page of ten coupons. A from of 0 is sent as page 1, and any other value is sent
     * as the page number itself. The type is passed to the callback object, which steps the page
     * counter back when a type 2 request fails.
     */
    public void setNetData(int from, int type) {
        SessionCache.getInstance(this);
        A80321 pagedStatusRequest = new A80321();
        pagedStatusRequest.status = couponStatus;
        // Example: from 0 sends page 1, from 3 sends page 3.
        pagedStatusRequest.page = from == 0 ? 1 : from;
        pagedStatusRequest.pageSize = 10;
        BaseRequestImpl<A80321> reqData = new BaseRequestImpl<A80321>(
                pagedStatusRequest, this);
        // A new callback object is made per request, so each one keeps its own type.
        new ShowAllCouponRequest(type).httpRequest(this, reqData);
    }

    @Override
    protected View createView(int paramInt, View paramView) {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the event on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {

    }

    /**
     * Draws one row per entry of sourseList. getItem and getItemId return no data, so a row's
     * coupon has to be read from sourseList by position.
     */
    class MyCouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sourseList.size();
        }

        @Override
        public Object getItem(int paramInt) {
            return null;
        }

        @Override
        public long getItemId(int paramInt) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup arg2) {
            MyHolder holder;
            DecimalFormat df;
            // A row is inflated only when no recycled view is given; the holder merely marks a
            // reused row, since every child view is looked up again below on each call.
            if (view == null) {
                view = LayoutInflater.from(MyCouponActivity.this).inflate(
                        R.layout.coupon_listitem_new, null);
                holder = new MyHolder();
                view.setTag(holder);
            } else {
                holder = (MyHolder) view.getTag();
            }
            holder.relatview = view.findViewById(R.id.coupon_relat2);
            holder.coupon_text3 = (TextView) view.findViewById(R.id.coupon_text3);
            holder.coupon_text1 = (TextView) view.findViewById(R.id.coupon_text1);
            holder.coupon_text2 = (TextView) view.findViewById(R.id.coupon_text2);
            holder.coupon_image2 = (ImageView) view.findViewById(R.id.coupon_image2);
            holder.coupon_text4 = (TextView) view.findViewById(R.id.coupon_text4);
            holder.coupon_10 = (TextView) view.findViewById(R.id.coupon_10);
            holder.coupon_left = (TextView) view.findViewById(R.id.coupon_left);
            holder.coupon_rule = (TextView) view.findViewById(R.id.coupon_rule);
            holder.img = (ImageView) view.findViewById(R.id.coupon_expiration);
            holder.zhe = (TextView) view.findViewById(R.id.coupon_text_11);
            holder.dolor = (TextView) view.findViewById(R.id.coupon_dolor);
            CouponBean bean1 = sourseList.get(position);
            // Only coupons whose type is not 2 get their label, value and expiry text set. Type 1
            // shows the discount text with its discount marker; any other type shows the price
            // cast to int, so 12.9 is shown as 12, with the cash label and currency marker.
            if (bean1.getCouponType() != 2) {
                holder.coupon_image2.setVisibility(View.VISIBLE);
                holder.coupon_text2.setText("不可叠加");
                holder.coupon_text3.setText(bean1.getType_name());
                df = new DecimalFormat("###.####");
                if (bean1.getCouponType() == 1) {
                    holder.coupon_10.setText(bean1.getDiscount());
                    holder.coupon_text1.setVisibility(View.INVISIBLE);
                    holder.zhe.setVisibility(View.VISIBLE);
                    holder.dolor.setVisibility(View.INVISIBLE);
                } else {
                    holder.coupon_10.setText((int) bean1.getPrice() + "");
                    holder.coupon_text1.setText("现金券");
                    holder.coupon_text1.setVisibility(View.VISIBLE);
                    holder.zhe.setVisibility(View.GONE);
                    holder.dolor.setVisibility(View.VISIBLE);
                }
                holder.coupon_text4.setText(bean1.getExp_time_str2());
            }
            // A non-empty expiry-day text shows both the text and the expiration image; null or
            // empty hides both, so a recycled row does not keep the last coupon's values.
            String coupon_left = bean1.getExp_day_str();
            if (coupon_left != null && !TextUtils.isEmpty(coupon_left)) {
                holder.coupon_left.setText(bean1.getExp_day_str());
                holder.coupon_left.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.coupon_left.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            }
            // Set on every row, whatever its type.
            holder.coupon_rule.setText(bean1.getUse_rule());
            return view;
        }

    }

    class MyHolder {
        View relatview;
        TextView coupon_text3;
        TextView coupon_text1;
        TextView coupon_text2;
        ImageView coupon_image2;
        TextView coupon_text4;
        TextView coupon_10;
        TextView coupon_left;
        TextView coupon_rule;
        ImageView img;
        TextView zhe;
        TextView dolor;
    }

    /**
     * Callback for one page request. Its type field separates the first load (1) from a load-more
     * (2), so only a failed load-more undoes the page increment.
     */
    public class ShowAllCouponRequest extends AganRequest {

        private int type;

        /**
         * Leaves type at 0, so a failure never changes page.
         */
        public ShowAllCouponRequest() {
        }

        public ShowAllCouponRequest(int type) {
            this.type = type;
        }

        /**
         * Keeps any rows already loaded. The no-data view appears only when nothing is loaded, and
         * the pull indicator is closed in every case. Example: load more moved page from 1 to 2; a
         * failure here brings it back to 1.
         */
        @Override
        public void onRequestError(VolleyError error) {
            super.onRequestError(error);
            if (type == 2) {
                page--;
            }
            if (sourseList == null || sourseList.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            listView.onRefreshComplete();
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            // Status 10000 is the only success code tested. Any other status adds nothing, and for
            // a load-more it returns page to its previous value.
            if (checkStatus("10000")) {
                C80321 couponListResponse = JSON.parseObject(getDataJson(), C80321.class);
                listView.onRefreshComplete();
                List<UserBonusBean> bonusList = couponListResponse.user_bonus;
                List<CouponBean> list = new ArrayList<CouponBean>();
                if (bonusList != null) {
                    // Each record is copied field by field. Coupons of type 2 are built but left
                    // out of the page. Example: ten returned with three of type 2 adds seven rows
                    // and keeps load more visible.
                    for (UserBonusBean u : bonusList) {
                        bean = new CouponBean();
                        bean.setDataId(u.getOrder_sn());
                        bean.setPrice(u.getMoney());
                        bean.setCreateTime(u.getBegin_time_new());
                        bean.setInvalidTime(u.getExp_time());
                        bean.setType_name(u.getType_name());
                        bean.setCouponType(u.getSend_type());
                        bean.setCouponStatus(u.getStatus());
                        bean.setGoods_img(u.getGoods_img());
                        bean.setGoods_name(u.getGoods_name());
                        bean.setRestrict(u.getRestrict());
                        bean.setExp_time(u.getExp_time());
                        bean.setExp_day_str(u.getExp_day_str());
                        bean.setUse_rule(u.getUse_rule());
                        bean.setExp_time_str(u.getExp_time_str());
                        bean.setExp_time_str2(u.getExp_time_str2()); // 失效时间
                        bean.setDiscount(String.valueOf(u.getDiscount()));// 折扣
                        if (u.getSend_type() != 2) {
                            list.add(bean);
                        }
                    }
                }
                // The short-page test counts coupons as the server returned them, before
                // filtering, so a full page keeps load more visible.
                if (bonusList == null || bonusList.size() < 10) {
                    mLoadMoreView.setVisibility(View.GONE);
                    // The history footer marks the end of the list once no further page is
                    // offered.
                    listView.addFooterView(historyView);
                }
                // Rows are appended after earlier pages, so pages keep their order in the list.
                sourseList.addAll(list);
                // The adapter is only notified when rows exist; otherwise the no-data view is
                // shown.
                if (sourseList.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    animAdapter.notifyDataSetChanged();
                }
            } else if (type == 2) {
                page--;
            }
        }
    }

    /**
     * Callback for the add-by-code request. It shows a progress dialog while the request runs and,
     * on success, puts the returned coupon at the top of the list.
     */
    public class BindCouponRequest extends AganRequest {

        private Dialog dialog;

        @Override
        public void onRequest() {
            super.onRequest();
            // The other callbacks dismiss this dialog, so they rely on onRequest having run first.
            dialog = PromptUtil.getProgressDialog(MyCouponActivity.this, R.string.loading);
            dialog.show();
        }

        @Override
        public void onRequestError(VolleyError error) {
            super.onRequestError(error);
            // The failure toast and the dialog dismissal happen only when the status is not 10000.
            if (!checkStatus("10000")) {
                PromptUtil.showToast(MyCouponActivity.this, R.string.loading_fail);
                dialog.dismiss();
            }
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            dialog.dismiss();
            // The body is parsed before the status check, but its fields are read only once
            // success is known.
            C80322 bindCouponResponse = JSON.parseObject(getDataJson(), C80322.class);
            if (checkStatus("10000")) {
                Toast.makeText(MyCouponActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                CouponBean bean = new CouponBean();
                bean.setDataId(bindCouponResponse.getOrder_sn());
                bean.setPrice(bindCouponResponse.getMoney());
                bean.setCreateTime(bindCouponResponse.getBegin_time());
                bean.setInvalidTime(bindCouponResponse.getExp_time());
                bean.setType_name(bindCouponResponse.getType_name());
                // send_type and status come back as strings here and are parsed; a non-numeric
                // value throws NumberFormatException.
                bean.setCouponType(Integer.parseInt(bindCouponResponse.getSend_type()));
                bean.setCouponStatus(Integer.parseInt(bindCouponResponse.getStatus()));
                bean.setGoods_img(bindCouponResponse.getGoods_img());
                bean.setGoods_name(bindCouponResponse.getGoods_name());
                bean.setRestrict(bindCouponResponse.getRestrict());
                bean.setExp_time(bindCouponResponse.getExp_time());
                bean.setExp_day_str(bindCouponResponse.getExp_day_str());
                bean.setUse_rule(bindCouponResponse.getUse_rule());
                bean.setExp_time_str2(bindCouponResponse.getExp_time_str2());
                bean.setDiscount(bindCouponResponse.getDiscount() + "");
                // Marks this bean as default; beans from the list load do not have this flag set.
                bean.setIsdefault(true);
                // Index 0 places the added coupon above every loaded page without changing the
                // page counter.
                sourseList.add(0, bean);
                // Always true after the insert, so the no-data view is hidden and the list made
                // visible.
                if (sourseList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                animAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Task-based form of the list callback. It reads the coupons from a P80321 protocol response
     * and applies the same mapping, type 2 filter and last-page rule as ShowAllCouponRequest.
     * Unlike that callback it never changes page, neither on error nor on a non-success status.
     */
    public class ShowAllCouponTask extends DefaultTask {

        private int type;

        public ShowAllCouponTask() {
        }

        /**
         * Stores type, but no shown method of this task reads it.
         */
        public ShowAllCouponTask(int type) {
            this.type = type;
        }

        @Override
        public void preExecute() {
            super.preExecute();
        }

        @Override
        public void onError(DefaultTask.DefaultError error) {
            Log.i("", "优惠券接口出错");
            super.onError(error);
            // As in the request callback, the no-data view appears only when no rows are loaded,
            // and the pull indicator is closed.
            if (sourseList == null || sourseList.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            listView.onRefreshComplete();
        }

        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);
            P80321 couponListProtocol = (P80321) protocol;
            String status = couponListProtocol.resp.header.status;
            // The header goes to StatusCode before the status string is compared; a null status
            // would throw on equals.
            StatusCode.checkStatus(couponListProtocol.resp.header);
            // Only 10000 adds rows; any other status leaves the list and the pull indicator as
            // they are.
            if (status.equals("10000")) {
                listView.onRefreshComplete();
                List<UserBonusBean> bonusList = couponListProtocol.resp.data.user_bonus;
                List<CouponBean> list = new ArrayList<CouponBean>();
                if (bonusList != null) {
                    for (UserBonusBean u : bonusList) {
                        bean = new CouponBean();
                        bean.setDataId(u.getOrder_sn());
                        bean.setPrice(u.getMoney());
                        bean.setCreateTime(u.getBegin_time_new());
                        bean.setInvalidTime(u.getExp_time());
                        bean.setType_name(u.getType_name());
                        bean.setCouponType(u.getSend_type());
                        bean.setCouponStatus(u.getStatus());
                        bean.setGoods_img(u.getGoods_img());
                        bean.setGoods_name(u.getGoods_name());
                        bean.setRestrict(u.getRestrict());
                        bean.setExp_time(u.getExp_time());
                        bean.setExp_day_str(u.getExp_day_str());
                        bean.setUse_rule(u.getUse_rule());
                        bean.setExp_time_str(u.getExp_time_str());
                        bean.setExp_time_str2(u.getExp_time_str2()); // 失效时间
                        bean.setDiscount(String.valueOf(u.getDiscount()));// 折扣
                        if (u.getSend_type() != 2) {
                            list.add(bean);
                        }
                    }
                }
                // Same rule as the request callback: a page of fewer than ten returned coupons is
                // treated as the last page.
                if (bonusList == null || bonusList.size() < 10) {
                    mLoadMoreView.setVisibility(View.GONE);
                    listView.addFooterView(historyView);
                }
                // Appended after earlier rows, and the adapter is notified only when the list is
                // not empty.
                sourseList.addAll(list);
                if (sourseList.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    animAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void postExecute() {
            super.postExecute();
        }
    }
}
