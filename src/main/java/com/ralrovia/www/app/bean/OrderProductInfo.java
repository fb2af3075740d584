/*
 * Holds the details of one placed order: shipping, address and district strings, payment and
 * invoice fields, several double amounts, int flags and status codes, a text array and a few time
 * strings. Every accessor stores or returns its field unchanged, and no method computes one amount
 * from others. So order_amount, money_paid, discount and bonus hold only what callers set. Fields
 * are declared between the accessor methods, which has no effect on behavior in Java.
 */
package com.ralrovia.www.app.bean;

public class OrderProductInfo {
    private String shipping_name;
    private String shipping_str;
    private String shipping_detail;
    /**
     * dq_status_num and dq_status further down are both strings held in separate fields, each set
     * only through its own setter.
     */
    private String dq_status_num;
    private String district_name;

    public String getConsignee_pic() {
        return consignee_pic;
    }

    public void setConsignee_pic(String consignee_pic) {
        this.consignee_pic = consignee_pic;
    }

    private String consignee_pic;

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getShipping_str() {
        return shipping_str;
    }

    public void setShipping_str(String shipping_str) {
        this.shipping_str = shipping_str;
    }

    public String getShipping_detail() {
        return shipping_detail;
    }

    public void setShipping_detail(String shipping_detail) {
        this.shipping_detail = shipping_detail;
    }

    public String getDq_status_num() {
        return dq_status_num;
    }

    public void setDq_status_num(String dq_status_num) {
        this.dq_status_num = dq_status_num;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    /**
     * is_integral is an int flag, separate from the int integral and the string agan_point, and
     * none of these is derived from another.
     */
    public int getIs_integral() {
        return is_integral;
    }

    public void setIs_integral(int is_integral) {
        this.is_integral = is_integral;
    }

    private int is_integral;
    private String order_sn;
    private String address;
    private String pay_name;
    /**
     * shipping_status is a String here, unlike pay_status and order_status, which are ints and
     * default to 0.
     */
    private String shipping_status;
    /**
     * goods_amount, discount, money_paid, bonus, order_amount and shipping_fee are doubles that
     * read 0.0 until set, and they are not checked against each other.
     */
    private double goods_amount;
    private double discount;
    private double money_paid;
    private String inv_payee;
    private String city_name;
    private String area_name;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public double getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(double goods_amount) {
        this.goods_amount = goods_amount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getMoney_paid() {
        return money_paid;
    }

    public void setMoney_paid(double money_paid) {
        this.money_paid = money_paid;
    }

    public String getInv_payee() {
        return inv_payee;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * setInv_payee sits apart from getInv_payee but writes the same inv_payee field.
     */
    public void setInv_payee(String inv_payee) {
        this.inv_payee = inv_payee;
    }

    public String getInv_content() {
        return inv_content;
    }

    public void setInv_content(String inv_content) {
        this.inv_content = inv_content;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getBonus() {
        return bonus;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public String getDq_status() {
        return dq_status;
    }

    public void setDq_status(String dq_status) {
        this.dq_status = dq_status;
    }

    private String inv_content;
    private String consignee;
    private int pay_status;
    private String mobile;
    private double bonus;
    private String dq_status;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String time;

    /**
     * Returns the array held by this bean itself, not a copy, so writing into its elements changes
     * what later calls see. It is null if setText was never called.
     */
    public String[] getText() {
        return text;
    }

    /**
     * Stores the caller's array reference, so later changes the caller makes to that array also
     * show here.
     */
    public void setText(String[] text) {
        this.text = text;
    }

    private String[] text;


    public String getPeisong_time() {
        return peisong_time;
    }

    public void setPeisong_time(String peisong_time) {
        this.peisong_time = peisong_time;
    }

    private String peisong_time;

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    private int order_status;

    public double getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }

    private double order_amount;


    /**
     * is_cancel is an int, not a boolean, so any value, not only 0 or 1, is stored unchanged.
     */
    public int getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(int is_cancel) {
        this.is_cancel = is_cancel;
    }

    private int is_cancel;

    public double getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(double shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    private double shipping_fee;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    private int integral;
    /**
     * agan_point is a String even though integral beside it is an int, and the two are set
     * separately.
     */
    private String agan_point;

    public String getAgan_point() {
        return agan_point;
    }

    public void setAgan_point(String agan_point) {
        this.agan_point = agan_point;
    }
}
