/*
 * Shows one meal package order and lets the user act on its pause state. onCreate reads the order
 * id from the "oride" extra and sends an A80334 request through ShowMealOrderDetailRequest. On
 * status "10000" the reply is parsed into C80334 and passed to getData, which fills a
 * PackageOrderDetailBean and the views and wires order_detail_bt by pause_stauts. The button
 * either sends A80335 through QpuseRequest, which refetches or closes the screen, or opens a pause
 * screen whose result triggers a refetch. orderPauseDate is shared state, returned as "orderdat"
 * when the user leaves by the back view or back key.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80334;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80335;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80334;
import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.MealPauseBean;
import com.ralrovia.www.app.bean.PackageOrderDetailBean;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80334;
import com.ralrovia.www.app.protocol.impl.P80335;
import com.ralrovia.www.app.protocol.impl.P80336;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Fields are filled once in onCreate and then rewritten by each getData call, so a refetch
 * repaints the same views in place.
 */
public class PackageOrderDetailActivity extends BaseActivity {

    private TextView tv_orderId;
    private TextView tv_createTime;
    private TextView tv_sendTime;
    private TextView tv_user_name;
    private TextView tv_address;
    private TextView tv_pay_type;
    private TextView tv_status;
    private TextView tv_leftTime;
    /**
     * Receives the package total that getData formats with two decimals.
     */
    private TextView tv_allMoney;
    private TextView tv_payMoney;
    /**
     * Receives the discount, shown with a leading minus sign.
     */
    private TextView tv_disCount;
    private TextView tv_payable;
    private TextView tv_shipping_fee;
    /**
     * Gets its text and click listener from getData once the pause status is known; onCreate does
     * not give it this activity as listener.
     */
    private Button order_detail_bt;
    private TextView back_iv_new;
    private TextView package_order_detail_tv_1;
    private TextView package_order_detail_tv_2;
    private TextView package_order_detail_tv_3;
    private TextView package_order_detail_tv_4;
    /**
     * Looked up in onCreate but not written by any method in this class.
     */
    private TextView package_order_detail_tv_next_period;
    private ImageView package_order_detail_im;
    private RelativeLayout layout1;
    private TextView tv_CouponAmount;
    /**
     * Set to this at the start of onCreate; inner request and task classes use it as their Context
     * for dialogs, toasts and new requests.
     */
    private Activity mActivity;
    /**
     * Null until the first successful detail response reaches getData, which replaces it with a
     * new bean each time; onClick checks for null before reading it.
     */
    private PackageOrderDetailBean orderBean;
    private List<MealPauseBean> list;
    /**
     * Scratch holder reused by getData while building spanned status text; its value is not read
     * outside the method that just wrote it.
     */
    private SpannableString styledText;
    private TextView title_tv_new;
    private View falayout;
    private TextView fptext1;
    private TextView fptext2;
    private TextView period;
    private ImageView userIcon;
    private View line1;
    /**
     * Order id from the launching intent; reused for every refetch on the default paths and passed
     * as "orderid" to OrderPauseActivity.
     */
    private String Id;
    /**
     * Copied from delivery_data of each successful detail response and forwarded to
     * ThisPeriodCookbookActivity; stays null until the first response arrives.
     */
    private String deliveryData;//交货日期
    /**
     * Starts empty and is only ever overwritten with a non-empty value, so once a pause date is
     * known it persists until the activity finishes and is returned to the caller.
     */
    private String orderPauseDate = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_order_detail);
        // Must be assigned before any request is built, since every inner class reads mActivity
        // rather than the outer this.
        mActivity = this;
        ((Palmapplication) getApplication()).addActivity(mActivity);

        // The back control is a TextView made visible here and routed to mGoBack so that a pause
        // date can be returned to the caller.
        back_iv_new = (TextView) findViewById(R.id.back_iv_new);
        back_iv_new.setVisibility(View.VISIBLE);
        back_iv_new.setOnClickListener(mGoBack);
        title_tv_new = (TextView) findViewById(R.id.title_tv_new);
        title_tv_new.setText(R.string.tab_order_detail_text);

        tv_orderId = (TextView) findViewById(R.id.tv_orderId);
        tv_createTime = (TextView) findViewById(R.id.tv_createTime);
        tv_sendTime = (TextView) findViewById(R.id.tv_sendTime);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_leftTime = (TextView) findViewById(R.id.tv_leftTime);
        tv_allMoney = (TextView) findViewById(R.id.tv_allMoney);
        tv_payMoney = (TextView) findViewById(R.id.tv_payMoney);
        tv_disCount = (TextView) findViewById(R.id.tv_disCount);
        tv_payable = (TextView) findViewById(R.id.tv_payable);
        order_detail_bt = (Button) findViewById(R.id.order_detail_bt);
        package_order_detail_tv_next_period = (TextView) findViewById(R.id.package_order_detail_tv_next_period);
        package_order_detail_tv_1 = (TextView) findViewById(R.id.package_order_detail_tv_1);
        package_order_detail_tv_2 = (TextView) findViewById(R.id.package_order_detail_tv_2);
        package_order_detail_tv_3 = (TextView) findViewById(R.id.package_order_detail_tv_3);
        package_order_detail_tv_4 = (TextView) findViewById(R.id.package_order_detail_num);
        package_order_detail_im = (ImageView) findViewById(R.id.package_order_detail_im);
        tv_shipping_fee = (TextView) findViewById(R.id.tv_shipping_fee);
        falayout = findViewById(R.id.fapiao_layout1);
        fptext1 = (TextView) findViewById(R.id.fapiao_text1);
        fptext2 = (TextView) findViewById(R.id.fapiao_text2);
        period = (TextView) findViewById(R.id.order_detail_bt_this_period);
        // The this-period view and layout1 use the activity itself as listener; onClick tells them
        // apart by view id.
        period.setOnClickListener(this);
        layout1 = (RelativeLayout) findViewById(R.id.package_order_detail_layout1);
        layout1.setOnClickListener(this);
        tv_CouponAmount = (TextView) findViewById(R.id.tv_CouponAmount);
        line1 = findViewById(R.id.xian_line1);

        Intent intent = getIntent();
        // The launching intent must carry extras with "oride"; getExtras() returning null throws
        // here, and Android's Log.i rejects a null message on the next log line.
        Id = intent.getExtras().getString("oride");
        String payTypeList = intent.getExtras().getString("payTypeList");
        userIcon = (ImageView) findViewById(R.id.order_icon);
        Log.i("intent.id==", Id);
        SessionCache cache = SessionCache.getInstance(mActivity);
        CityCache citycache = CityCache.getInstance(PackageOrderDetailActivity.this);
        Log.i("SessionCache", "cache.userid=" + cache.userid);
        //获取订单的详情
        A80334 orderDetailRequest = new A80334();
        orderDetailRequest.order_id = Id;
        BaseRequestImpl<A80334> reqData = new BaseRequestImpl(orderDetailRequest, mActivity);
        reqData.header.cityid = String.valueOf(citycache.cityId);

        // An empty pause date leaves orderPauseDate untouched, so the first load never overwrites
        // it.
        ShowMealOrderDetailRequest req = new ShowMealOrderDetailRequest("");
        req.httpRequest(mActivity, reqData);
    }

    /**
     * AganRequest 方式设置数据
     * @param data
     * */
    public void getData(C80334 data) {
        orderBean = new PackageOrderDetailBean();
        // The naming is crossed: the bean's OrderId holds order_sn and its OrderSn holds order_id,
        // so every "ordersn" extra below carries order_sn.
        orderBean.setOrderId(data.order_sn);//    订单编号
        orderBean.setOrderSn(data.order_id);//    订单id
        orderBean.setCreateTime(data.add_time);//    下单时间
        orderBean.setSendTime(data.next_date_new);//    预计配送时间开始
        orderBean.setUserName(data.consignee);//    收货人
        orderBean.setPhone(data.tel);//    telephone
        orderBean.setAddress(data.address);
//    收货地址
        orderBean.setNeed_cancel_pause(data.need_cancel_pause);
        orderBean.setTimeout_status(data.timeout_status);
        // Pay type and status are fixed at 2 rather than read from data, so the status==2 block
        // further down is always taken.
        orderBean.setPayType(2);
        orderBean.setStatus(2);//    状态
        orderBean.setAllMoney(data.goods_amount_count);//    套餐总价格
        orderBean.setPayMoney(data.money_paid);//    已支付
        orderBean.setDisCount(data.discount);//    折扣
        orderBean.setBonus(data.bonus);
        orderBean.setPayable(data.order_amount);//    实付
        orderBean.setSingleMoney(data.goods_amount);//    单份价格
        orderBean.setImgUrl(data.goods_img_6);//    商品图片
        orderBean.setDesc1(data.package_name);//    商品名称
        orderBean.setDesc2(data.package_brife);
        orderBean.setCount(data.package_nums);//    商品数量
        orderBean.setAllSend(data.total_nums);//    总共配送次数
        orderBean.setLeftnums(data.left_nums);
//    剩余
        orderBean.setHaveSend(data.this_nums);//    正在配送次数
        orderBean.setCity_name(data.city_name);//    市名称
        orderBean.setDistrict_name(data.district_name);//区名称
        orderBean.setArea_name(data.area_name);//区域名称
        orderBean.setNext_date(data.next_date);//    下一次配送时间开始
        orderBean.setButtonStr(data.order_pause_str_status);
        orderBean.setPause_stauts(data.pause_stauts);
        // Cleared before the order_action check so a refetch never keeps the previous action text.
        orderBean.setTextContent("");
        orderBean.setShipping_fee(data.shipping_fee);
//    配送费
        orderBean.setInv_payee(data.inv_payee);
        orderBean.setInv_content(data.inv_content);
        Log.i("orderBean.gettimeout==", "" + orderBean.getTimeout_status());
        Log.i("getTextContent==", orderBean.getTextContent());

        // The invoice block is hidden when the payee is null or the content is empty, and shown
        // with both texts otherwise; the divider line follows the same visibility.
        if (orderBean.getInv_payee() == null || orderBean.getInv_content().length() == 0) {
            falayout.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        } else {
            fptext1.setText(orderBean.getInv_payee());
            fptext2.setText(orderBean.getInv_content());
            falayout.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }

        // Action text is stored in the bean only when the server reports exactly one action and
        // the list is non-empty.
        if (data.action_count == 1 && data.order_action.size() > 0) {
            orderBean.setTextContent(data.order_action.get(0).getText());

            if (orderBean.getTextContent() != null && !"".equals(orderBean.getTextContent())) {

            }
        }

        // With timeout_status 3 the status view is hidden; later setText calls still change its
        // text but it stays invisible for this screen instance.
        if (orderBean.getTimeout_status() == 3) {
            tv_status.setVisibility(View.GONE);

        }

        // The package image is always requested, while the consignee picture is loaded only when
        // its URL is non-empty.
        new DefaultImageViewTask(mActivity, orderBean.getImgUrl(), package_order_detail_im).execute();
        String uerImg = data.consignee_pic;
        // TextUtils.isEmpty also returns true for null, so the check covers both null and "".
        if (uerImg != null && !TextUtils.isEmpty(uerImg)) {
            new DefaultImageViewTask(mActivity, uerImg, userIcon).execute();
        }

        package_order_detail_tv_1.setText(orderBean.getDesc1());
        package_order_detail_tv_2.setText(orderBean.getDesc2());
        // DecimalFormat("0.00") always prints two decimals, e.g. 12.5 becomes "￥12.50" and 0
        // becomes "￥0.00".
        package_order_detail_tv_3.setText("￥" + new DecimalFormat("0.00").format(orderBean.getSingleMoney()));
        package_order_detail_tv_4.setText("x" + orderBean.getCount());
        tv_shipping_fee.setText("+¥" + new DecimalFormat("0.00").format(orderBean.getShipping_fee()));
        tv_orderId.setText(orderBean.getOrderId());
        tv_createTime.setText(orderBean.getCreateTime());
        tv_sendTime.setText(orderBean.getSendTime());
        // Name and phone are joined with a space; a null phone prints as the text "null".
        tv_user_name.setText(orderBean.getUserName() + " " + orderBean.getPhone());
        // The address line joins city, district and street address; the area name is stored but
        // not shown.
        tv_address.setText(orderBean.getCity_name() + " " + orderBean.getDistrict_name() + " " + orderBean.getAddress());
        tv_pay_type.setText(data.pay_name);

        Log.i("need==", "" + orderBean.getNeed_cancel_pause());
        Log.i("timeout==", "" + orderBean.getTimeout_status());
        Log.i("orderBean.getStatus()==", "" + orderBean.getStatus());
        Log.i("p.resp.data.order==", "" + data.order_pause_str_status);

        // The button text comes straight from the server's order_pause_str_status whatever the
        // pause status; only statuses 1 to 3 attach a click listener below.
        order_detail_bt.setText(orderBean.getButtonStr());

        // Example: haveSend 3 and allSend 10 give "正在配送（3/10）", coloured green across its whole
        // length.
        if (orderBean.getStatus() == 2) {
            styledText = new SpannableString("正在配送（" + orderBean.getHaveSend() + "/" + orderBean.getAllSend() + "）");
            styledText.setSpan(new TextAppearanceSpan(mActivity, R.style.font_style_green_13dip), 0, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_status.setText(styledText, TextView.BufferType.SPANNABLE);

            styledText = new SpannableString("剩余" + (orderBean.getAllSend() + 1 - orderBean.getHaveSend()) + "次配送");
            styledText.setSpan(new TextAppearanceSpan(mActivity, R.style.font_style_black_13dip), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new TextAppearanceSpan(mActivity, R.style.font_style_green_13dip), 2, styledText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new TextAppearanceSpan(mActivity, R.style.font_style_black_13dip), styledText.length() - 3, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Log.i("cancle_need==", "" + orderBean.getPause_stauts());
        // Pause status 1: a tap sends A80335 with the order_sn, and QpuseRequest either refetches
        // the detail or finishes the screen.
        if (orderBean.getPause_stauts() == 1) {
            Log.i("getNeed_cancel_pause==", "" + orderBean.getNeed_cancel_pause());
            order_detail_bt.setText(orderBean.getButtonStr());
            order_detail_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.i("sn==", "" + orderBean.getOrderId());
                            SessionCache cache = SessionCache.getInstance(mActivity);
                            A80335 orderSnRequest = new A80335();
                            // The A80335 request is keyed by order_sn (bean OrderId), not by the
                            // id held in the Id field.
                            orderSnRequest.order_sn = orderBean.getOrderId();
                            BaseRequestImpl<A80335> reqData = new BaseRequestImpl(orderSnRequest, PackageOrderDetailActivity.this);

                            QpuseRequest mpuseRequest = new QpuseRequest();
                            mpuseRequest.httpRequest(PackageOrderDetailActivity.this, reqData);

                }
            });
        } else if (orderBean.getPause_stauts() == 2) {
            Log.i("2need_cancle==", "" + orderBean.getNeed_cancel_pause());
            order_detail_bt.setText(orderBean.getButtonStr());
            order_detail_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PackageOrderDetailActivity.this, OrderPauseActivity.class);
                    intent.putExtra("orderid", Id);
                    intent.putExtra("ordersn", orderBean.getOrderId());
                    // Sent count is total minus remaining, e.g. 10 total with 4 left gives
                    // ship_times "6" and remain_times "4"; both travel as strings.
                    intent.putExtra("ship_times", String.valueOf(orderBean.getAllSend() - orderBean.getLeftnums()));
                    intent.putExtra("remain_times", String.valueOf(orderBean.getLeftnums()));
                    intent.putExtra("packname", orderBean.getDesc1());
                    startActivityForResult(intent, 1);
                }
            });

        }


        // A separate if, not else-if, but the status values are exclusive so at most one listener
        // is attached per call.
        if (orderBean.getPause_stauts() == 3) {
            order_detail_bt.setText(orderBean.getButtonStr());
            order_detail_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PackageOrderDetailActivity.this, OrderPusedateActvity.class);
                    intent.putExtra("packname", orderBean.getDesc1());
                    // Unlike status 2, "orderid" here is the response's order_id (bean OrderSn)
                    // rather than the Id field from the launching intent.
                    intent.putExtra("orderid", orderBean.getOrderSn());
                    intent.putExtra("ordersn", orderBean.getOrderId());
                    intent.putExtra("ship_times", String.valueOf(orderBean.getAllSend() - orderBean.getLeftnums()));
                    intent.putExtra("remain_times", String.valueOf(orderBean.getLeftnums()));
                    Log.i("leftnums", "" + orderBean.getLeftnums());
                    startActivityForResult(intent, 1);
                }
            });
        }

        // The first order action, when present, overwrites the spanned status set above.
        if (data.order_action.size() > 0) {
            tv_status.setText(data.order_action.get(0).getText());
        }
        // Counts come straight from data, e.g. this_nums 3 and total_nums 10 give
        // "(正在配送3/10,剩余7次)".
        tv_leftTime.setText("(正在配送" + data.this_nums + "/" + data.total_nums + ",剩余" + (data.total_nums - data.this_nums) + "次)");
        tv_allMoney.setText("￥" + new DecimalFormat("0.00").format(orderBean.getAllMoney()));
        // Paid, discount and coupon amounts are prefixed "-￥" as deductions, while total and
        // payable use a plain "￥".
        tv_payMoney.setText("-￥" + new DecimalFormat("0.00").format(orderBean.getPayMoney()));
        tv_disCount.setText("-￥" + new DecimalFormat("0.00").format(orderBean.getDisCount()));
        tv_CouponAmount.setText("-￥" + new DecimalFormat("0.00").format(orderBean.getBonus()));
        tv_payable.setText("￥" + new DecimalFormat("0.00").format(orderBean.getPayable()));
    }
    /**
     * set data
     *
     * @param p
     */
    public void getData(P80334 p) {
        orderBean = new PackageOrderDetailBean();
        // Same crossed mapping as the other overload: bean OrderId gets order_sn and OrderSn gets
        // order_id.
        orderBean.setOrderId(p.resp.data.order_sn);//    订单编号
        orderBean.setOrderSn(p.resp.data.order_id);//    订单id
        orderBean.setCreateTime(p.resp.data.add_time);//    下单时间
        orderBean.setSendTime(p.resp.data.next_date_new);//    预计配送时间开始
        orderBean.setUserName(p.resp.data.consignee);//    收货人
        orderBean.setPhone(p.resp.data.tel);//    telephone
        orderBean.setAddress(p.resp.data.address);
//    收货地址
        orderBean.setNeed_cancel_pause(p.resp.data.need_cancel_pause);
        orderBean.setTimeout_status(p.resp.data.timeout_status);
        orderBean.setPayType(2);
        orderBean.setStatus(2);//    状态
        orderBean.setAllMoney(p.resp.data.goods_amount_count);//    套餐总价格
        orderBean.setPayMoney(p.resp.data.money_paid);//    已支付
        orderBean.setDisCount(p.resp.data.discount);//    折扣
        orderBean.setBonus(p.resp.data.bonus);
        orderBean.setPayable(p.resp.data.order_amount);//    实付
        orderBean.setSingleMoney(p.resp.data.goods_amount);//    单份价格
        orderBean.setImgUrl(p.resp.data.goods_img_6);//    商品图片
        orderBean.setDesc1(p.resp.data.package_name);//    商品名称
        orderBean.setDesc2(p.resp.data.package_brife);
        orderBean.setCount(p.resp.data.package_nums);//    商品数量
        orderBean.setAllSend(p.resp.data.total_nums);//    总共配送次数
        orderBean.setLeftnums(p.resp.data.left_nums);
//    剩余
        orderBean.setHaveSend(p.resp.data.this_nums);//    正在配送次数
        orderBean.setCity_name(p.resp.data.city_name);//    市名称
        orderBean.setDistrict_name(p.resp.data.district_name);//区名称
        orderBean.setArea_name(p.resp.data.area_name);//区域名称
        orderBean.setNext_date(p.resp.data.next_date);//    下一次配送时间开始
        orderBean.setButtonStr(p.resp.data.order_pause_str_status);
        orderBean.setPause_stauts(p.resp.data.pause_stauts);
        orderBean.setTextContent("");
        orderBean.setShipping_fee(p.resp.data.shipping_fee);
//    配送费
        orderBean.setInv_payee(p.resp.data.inv_payee);
        orderBean.setInv_content(p.resp.data.inv_content);
        Log.i("orderBean.gettimeout==", "" + orderBean.getTimeout_status());
        Log.i("getTextContent==", orderBean.getTextContent());

        // Same invoice rule: hidden on null payee or empty content, shown with both texts
        // otherwise.
        if (orderBean.getInv_payee() == null || orderBean.getInv_content().length() == 0) {
            falayout.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        } else {
            fptext1.setText(orderBean.getInv_payee());
            fptext2.setText(orderBean.getInv_content());
            falayout.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }

        // Single-action replies store the first action's text in the bean, as in the other
        // overload.
        if (p.resp.data.action_count == 1 && p.resp.data.order_action.size() > 0) {
            orderBean.setTextContent(p.resp.data.order_action.get(0).getText());

            if (orderBean.getTextContent() != null && !"".equals(orderBean.getTextContent())) {

            }
        }

        if (orderBean.getTimeout_status() == 3) {
            tv_status.setVisibility(View.GONE);

        }

        // Both images load through DefaultImageViewTask; the consignee picture only when its URL
        // is non-empty.
        new DefaultImageViewTask(mActivity, orderBean.getImgUrl(), package_order_detail_im).execute();
        String uerImg = p.resp.data.consignee_pic;
        if (uerImg != null && !TextUtils.isEmpty(uerImg)) {
            new DefaultImageViewTask(mActivity, uerImg, userIcon).execute();
        }

        package_order_detail_tv_1.setText(orderBean.getDesc1());
        package_order_detail_tv_2.setText(orderBean.getDesc2());
        package_order_detail_tv_3.setText("￥" + new DecimalFormat("0.00").format(orderBean.getSingleMoney()));
        package_order_detail_tv_4.setText("x" + orderBean.getCount());
        tv_shipping_fee.setText("+¥" + new DecimalFormat("0.00").format(orderBean.getShipping_fee()));
        tv_orderId.setText(orderBean.getOrderId());
        tv_createTime.setText(orderBean.getCreateTime());
        tv_sendTime.setText(orderBean.getSendTime());
        tv_user_name.setText(orderBean.getUserName() + " " + orderBean.getPhone());
        tv_address.setText(orderBean.getCity_name() + " " + orderBean.getDistrict_name() + " " + orderBean.getAddress());
        tv_pay_type.setText(p.resp.data.pay_name);

        Log.i("need==", "" + orderBean.getNeed_cancel_pause());
        Log.i("timeout==", "" + orderBean.getTimeout_status());
        Log.i("orderBean.getStatus()==", "" + orderBean.getStatus());
        Log.i("p.resp.data.order==", "" + p.resp.data.order_pause_str_status);

        order_detail_bt.setText(orderBean.getButtonStr());

        // Status is fixed at 2 above, so this always sets the green "正在配送（sent/total）" text.
        if (orderBean.getStatus() == 2) {
            styledText = new SpannableString("正在配送（" + orderBean.getHaveSend() + "/" + orderBean.getAllSend() + "）");
            styledText.setSpan(new TextAppearanceSpan(mActivity, R.style.font_style_green_13dip), 0, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_status.setText(styledText, TextView.BufferType.SPANNABLE);

            styledText = new SpannableString("剩余" + (orderBean.getAllSend() + 1 - orderBean.getHaveSend()) + "次配送");
            styledText.setSpan(new TextAppearanceSpan(mActivity, R.style.font_style_black_13dip), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new TextAppearanceSpan(mActivity, R.style.font_style_green_13dip), 2, styledText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new TextAppearanceSpan(mActivity, R.style.font_style_black_13dip), styledText.length() - 3, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Log.i("cancle_need==", "" + orderBean.getPause_stauts());
        // Button wiring matches the C80334 overload: 1 sends A80335, 2 opens OrderPauseActivity, 3
        // opens OrderPusedateActvity.
        if (orderBean.getPause_stauts() == 1) {
            Log.i("getNeed_cancel_pause==", "" + orderBean.getNeed_cancel_pause());
            order_detail_bt.setText(orderBean.getButtonStr());
            order_detail_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.i("sn==", "" + orderBean.getOrderId());
                            SessionCache cache = SessionCache.getInstance(mActivity);
                            A80335 orderSnRequest = new A80335();
                            orderSnRequest.order_sn = orderBean.getOrderId();
                            BaseRequestImpl<A80335> reqData = new BaseRequestImpl(orderSnRequest, PackageOrderDetailActivity.this);

                            QpuseRequest mpuseRequest = new QpuseRequest();
                            mpuseRequest.httpRequest(PackageOrderDetailActivity.this, reqData);

                }
            });
        } else if (orderBean.getPause_stauts() == 2) {
            Log.i("2need_cancle==", "" + orderBean.getNeed_cancel_pause());
            order_detail_bt.setText(orderBean.getButtonStr());
            order_detail_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PackageOrderDetailActivity.this, OrderPauseActivity.class);
                    intent.putExtra("orderid", Id);
                    intent.putExtra("ordersn", orderBean.getOrderId());
                    intent.putExtra("ship_times", String.valueOf(orderBean.getAllSend() - orderBean.getLeftnums()));
                    intent.putExtra("remain_times", String.valueOf(orderBean.getLeftnums()));
                    intent.putExtra("packname", orderBean.getDesc1());
                    startActivityForResult(intent, 1);
                }
            });

        }


        if (orderBean.getPause_stauts() == 3) {
            order_detail_bt.setText(orderBean.getButtonStr());
            order_detail_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PackageOrderDetailActivity.this, OrderPusedateActvity.class);
                    intent.putExtra("packname", orderBean.getDesc1());
                    intent.putExtra("orderid", orderBean.getOrderSn());
                    intent.putExtra("ordersn", orderBean.getOrderId());
                    intent.putExtra("ship_times", String.valueOf(orderBean.getAllSend() - orderBean.getLeftnums()));
                    intent.putExtra("remain_times", String.valueOf(orderBean.getLeftnums()));
                    Log.i("leftnums", "" + orderBean.getLeftnums());
                    startActivityForResult(intent, 1);
                }
            });
        }

        // The first order action, when present, replaces the spanned status text.
        if (p.resp.data.order_action.size() > 0) {
            tv_status.setText(p.resp.data.order_action.get(0).getText());
        }
        // Example: this_nums 2 and total_nums 8 give "(正在配送2/8,剩余6次)".
        tv_leftTime.setText("(正在配送" + p.resp.data.this_nums + "/" + p.resp.data.total_nums + ",剩余" + (p.resp.data.total_nums - p.resp.data.this_nums) + "次)");
        tv_allMoney.setText("￥" + new DecimalFormat("0.00").format(orderBean.getAllMoney()));
        tv_payMoney.setText("-￥" + new DecimalFormat("0.00").format(orderBean.getPayMoney()));
        tv_disCount.setText("-￥" + new DecimalFormat("0.00").format(orderBean.getDisCount()));
        tv_CouponAmount.setText("-￥" + new DecimalFormat("0.00").format(orderBean.getBonus()));
        tv_payable.setText("￥" + new DecimalFormat("0.00").format(orderBean.getPayable()));
    }

    /**
     * 获取 套餐订单详情
     *
     */
    public class ShowMealOrderDetailTask extends DefaultTask {
        private Dialog dialog;
        /**
         * A non-empty pause date passed here is written into the outer orderPauseDate; an empty or
         * null one leaves it unchanged.
         */
        ShowMealOrderDetailTask(String pauseDate) {
            if (pauseDate != null && !"".equals(pauseDate)) {
                orderPauseDate = pauseDate;
            }
        }
        @Override
        public void preExecute() {
            super.preExecute();
            dialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
            dialog.show();
        }

        @Override
        public void onError(DefaultError obj) {
            super.onError(obj);

            PromptUtil.showToast(mActivity, R.string.loading_fail);
        }

        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);
            // The protocol must be a P80334, otherwise this cast throws ClassCastException.
            P80334 p = (P80334) protocol;
            String status = p.resp.header.status;
            Log.e("2222", JSON.toJSONString(p));
            Log.i("p80334.resp.header.msg", p.resp.header.msg+ "_");
            // StatusCode.checkStatus maps the header to an optional message; it is shown as a
            // toast only when the status is not "10000" and a message is returned.
            String msg = StatusCode.checkStatus(p.resp.header);

            // The header status must be non-null here, since equals is called on it.
            if (status.equals("10000")) {
                deliveryData = p.resp.data.delivery_data;
                getData(p);
            } else if (msg != null) {
                PromptUtil.showToast(mActivity, msg);
            }
        }

        @Override
        public void postExecute() {
            super.postExecute();
            // The dialog is created in preExecute, so postExecute relies on preExecute having run
            // first.
            dialog.dismiss();
        }
    }
    /**
     * 获取 套餐订单详情 (AganRequest 方式)
     *
     */
    public class ShowMealOrderDetailRequest extends AganRequest {
        private Dialog dialog;
        /**
         * Same rule as the task constructor: only a non-empty pause date replaces orderPauseDate.
         */
        ShowMealOrderDetailRequest(String pauseDate) {
            if (pauseDate != null && !"".equals(pauseDate)) {
                orderPauseDate = pauseDate;
            }
        }
        @Override
        public void onRequest() {
            super.onRequest();
            // The dialog is created when the request starts and dismissed on both success and
            // error.
            dialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
            dialog.show();
        }
        @Override
        public void onRequestSuccess(String responseStr) {
            // Dismissed before the status check so the dialog closes even when the status is not
            // "10000".
            dialog.dismiss();
            if (checkStatus("10000")) {
                // The data section is parsed with fastjson into C80334; deliveryData is stored
                // before getData so the this-period click can forward it.
                C80334 data = JSON.parseObject(getDataJson(), C80334.class);
                deliveryData = data.delivery_data;
                getData(data);

            }
        }

        @Override
        public void onRequestError(VolleyError error) {
            super.onRequestError(error);
            dialog.dismiss();
        }

    }

    /**
     * 取消方法
     */
    public class QpuseTask extends DefaultTask {

        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);
            P80335 p = (P80335) protocol;
            String status = p.resp.header.status;

            Log.i("P80335 status=", status);

            String msg = StatusCode.checkStatus(p.resp.header);

            // The refetch needs a non-empty status equal to "10000"; a null status is tolerated
            // here but already passed to the log call above.
            if (status != null && !"".equals(status)) {
                if ("10000".equals(status)) {
                    Log.i("80335status==", "" + status);

                    SessionCache cache = SessionCache.getInstance(mActivity);
                    Log.i("SessionCache", "cache.userid=" + cache.userid);
                    Log.i("80335.id==", "" + Id);
                    A80334 orderDetailRequest = new A80334();
                    orderDetailRequest.order_id = Id;
                    BaseRequestImpl<A80334> reqData = new BaseRequestImpl(orderDetailRequest, mActivity);
                    ShowMealOrderDetailRequest req = new ShowMealOrderDetailRequest("");
                    req.httpRequest(mActivity, reqData);
                }
            }

            // Runs whatever the status: a non-null message means a toast and the screen stays
            // open, a null message closes it.
            if (msg != null) {
                PromptUtil.showToast(mActivity, msg);

            } else {
                PackageOrderDetailActivity.this.finish();
            }
        }
    }

    /**
     * 取消方法 (AganRequest 方式)
     */
    public class QpuseRequest extends AganRequest {

        @Override
        public void onRequestSuccess(String responseStr) {
            if(checkStatus("10000")){
                A80334 orderDetailRequest = new A80334();
                // The refetch uses the launching Id and an empty pause date, so orderPauseDate is
                // left as it was.
                orderDetailRequest.order_id = Id;
                BaseRequestImpl<A80334> reqData = new BaseRequestImpl(orderDetailRequest, mActivity);
                ShowMealOrderDetailRequest req = new ShowMealOrderDetailRequest("");
                req.httpRequest(mActivity, reqData);
            }else{
                PackageOrderDetailActivity.this.finish();
            }

        }



    }

    /**
     * Handles a P80336 reply: it logs the status, then shows the mapped message as a toast or
     * finishes the activity when there is none.
     */
    public class ReverTask extends DefaultTask {

        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);
            P80336 p = (P80336) protocol;
            String status = p.resp.header.status;
            Log.i("P80336 status=", status);

            String msg = StatusCode.checkStatus(p.resp.header);

            if (status != null && !"".equals(status)) {
                if ("10000".equals(status)) {
                    Log.i("status==", "" + status);
                }
            }
            if (msg != null) {
                PromptUtil.showToast(mActivity, msg);

            } else {
                PackageOrderDetailActivity.this.finish();
            }
        }
    }


    /**
     * 点击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Views are matched by id; order_detail_bt opens OrderPauseActivity with no extras and
        // without asking for a result.
        if (v.getId() == order_detail_bt.getId()) {
            Intent intent = new Intent(this, OrderPauseActivity.class);
            startActivity(intent);
        } else if (v.getId() == period.getId()) {
            Intent intent = new Intent(this, ThisPeriodCookbookActivity.class);
            intent.putExtra("isFromOrderDetail", true);
            // delvm is added only once a detail response has filled orderBean; deliveryData is
            // sent even if still null.
            if (orderBean != null) {
                intent.putExtra("delvm", orderBean.getNext_date());
            }
            intent.putExtra("deliveryData", deliveryData);
            startActivity(intent);
        } else if (v.getId() == layout1.getId()) {
            // The layout1 tap starts PackageOrderActivity with no extras.
            Intent intent = new Intent(this, PackageOrderActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 100 means the child returned an order id under "oride" and maybe a pause
        // date under "orderdat"; the result intent must be non-null here.
        if (resultCode == 100) {
            String id = data.getStringExtra("oride");
            String orderdat = data.getStringExtra("orderdat");

            SessionCache cache = SessionCache.getInstance(mActivity);
            CityCache citycache = CityCache.getInstance(mActivity);

            // A non-empty returned date is kept so it can be handed back on exit; an empty one
            // keeps the earlier value.
            if (orderdat != null && !"".equals(orderdat)) {
                orderPauseDate = orderdat;
            }

            A80334 orderDetailRequest = new A80334();
            // This branch fetches the id returned by the child; the Id field is not updated, so
            // later refetches still use the launching id.
            orderDetailRequest.order_id = id;
            BaseRequestImpl<A80334> reqData = new BaseRequestImpl(orderDetailRequest, mActivity);
            // orderPauseDate is passed back into the constructor, which reassigns the same
            // non-empty value or leaves it alone when empty.
            ShowMealOrderDetailRequest req = new ShowMealOrderDetailRequest(orderPauseDate);
            req.httpRequest(mActivity, reqData);


        } else {
            SessionCache cache = SessionCache.getInstance(mActivity);
            CityCache citycache = CityCache.getInstance(mActivity);

                    A80334 orderDetailRequest = new A80334();
                    // Any other result code refetches the order given by the launching Id with an
                    // empty pause date.
                    orderDetailRequest.order_id = Id;
                    BaseRequestImpl<A80334> reqData = new BaseRequestImpl(orderDetailRequest, mActivity);
                    ShowMealOrderDetailRequest req = new ShowMealOrderDetailRequest("");
                    req.httpRequest(mActivity, reqData);

        }


    }


    /**
     * Back-view handler: it always returns RESULT_OK, with "orderdat" only when a pause date was
     * recorded, then finishes.
     */
    public View.OnClickListener mGoBack = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = new Intent();

            if (orderPauseDate != null && !"".equals(orderPauseDate)) {
                intent.putExtra("orderdat", orderPauseDate);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /** 监听退出键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true marks the key event as consumed.
        boolean result = true;

        // Only the first back-key event (repeat count 0) sets the result and finishes, the same
        // way mGoBack does; auto-repeats of a held back key are consumed with no action, and all
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.i("Id==", "" + Id);
            Intent intent = new Intent();
            if (orderPauseDate != null && !"".equals(orderPauseDate)) {
                intent.putExtra("orderdat", orderPauseDate);
            }
            // setResult must run before finish so the caller receives the "orderdat" extra.
            mActivity.setResult(RESULT_OK, intent);
            mActivity.finish();

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
