package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.OrderActionBean;

import java.util.List;

/**
 * Flat order record that mixes delivery schedule, package, address, payment and shipping fields,
 * most of them public strings. Money amounts are doubles, period counters and flags are ints, and
 * the action history is a list of order action beans. Nothing here computes totals or checks that
 * the fields agree.
 */
public class C80334 {
    public String user_id;

    public String id;


    public String add_time_new;

    public String begin_date_new;
    public String next_date_new;
    public int timeout_status;
    //    # 到期时间
    public String service_times;

    public String package_brife;
    public String pro_num;


    /**
     * Money is stored as a double, so sums can carry binary rounding error; format values before
     * display.
     */
    public double shop_price;


    public String order_sn;
    public String shipping_time;
    public String inv_payee;
    public String tel;
    public String consignee_pic;
    public String add_time;
    public String bouns_id;
    public String link;

    public String order_id;

    public String goods_img_7;

    public String package_name;
    public String delivery_data;

    public String update_time;

    /**
     * The period counters are independent ints, and nothing here ties left_nums to total_nums.
     */
    public int begin_delivery_num;
    public int total_nums;
    public int left_nums;
    public int is_need_advance;//余额足够支付吗 0:否; 1:充足
    public int has_num;//未处理期数
    public int this_nums;//本期期数

    public String page_title;

    public int is_end_checked;//1：表示可以点击去新增，0： 表示不可以点击去新增

    public double goods_amount_count;

    public String group_id;
    public String order_pause_str_status;
    public int package_nums;

    public String shipping_name;
    public double shipping_fee;

    public String goods_type_id;


    //    # 发货日期
    public String begin_date;
    //    # 下次发货日期
    public String next_date;
    //    # 总金额： 包含了运费和优惠
    public double order_amount;


    public String goods_img_6;

    /**
     * Int flags and region codes read 0 when nothing assigns them.
     */
    public int need_cancel_pause;
    public int province;
    public int city;
    public int shipping_status;
    public String package_id;
    public int status;
    public int action_count;
    public String inv_content;

    public String area;

    public String address;
    //    # 1 是支持暂停,0 是不支持暂停
    public int pause_stauts;


    public String consignee;


    //    # 支付状态：已付款 1 未付款 0
    public int pay_status;
    public String pay_id;
    public String pay_name;

    public String area_name;
    public String district_name;
    public String city_name;
    //    # 快递单号
    public String invoice_no;
    /**
     * Null until assigned, so check it before iterating.
     */
    public List<OrderActionBean> order_action;

    public String referer;

    /**
     * The component amounts are separate doubles, and nothing here sums them into order_amount.
     */
    public double goods_amount;
    public double integral_money;
    public String district;


    public String agency_id;
    public String pay_time;

    public String cardsn;

    /**
     * Starts explicitly at 0, which matches the int default.
     */
    public int checked = 0;
    public String cinfirm_time;

    //    # 赠送积分
    public String integral;
    //    # 余额支付
    public double surplus;
    public double money_paid;
    public double bonus;
    public double discount;

}
