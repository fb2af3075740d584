/*
 * Holds one bound coupon as read from the top level of the answer. Every value is plain data
 * behind getters and setters, with no parsing or checks here. money is the only numeric field.
 * discount, send_type, status and all the time fields stay text, so screens that compare, sum or
 * format them must convert them first.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Answer of 80322 (coupon bound by its code), read from the top level of the answer. send_type
 * and status are numbers sent as text.
 */
public class C80322 {

    private String order_sn;
    /**
     * A double, unlike discount, which is text. The two values need different handling when shown
     * or compared.
     */
    private double money;
    /**
     * begin_time and exp_time are kept as the answer's raw strings, and nothing here parses or
     * validates them.
     */
    private String begin_time;
    private String exp_time;
    private String type_name;
    /**
     * Numeric code held as text, so compare it with strings such as "1", not with ints.
     */
    private String send_type;
    /**
     * Also a numeric code held as text. A null status matches no string value.
     */
    private String status;
    private String goods_img;
    private String goods_name;
    private String restrict;
    private String exp_day_str;
    private String use_rule;
    private String exp_time_str2;
    private String discount;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    /**
     * Returns 0.0 when money was never set, so an unset value and a real zero look the same here.
     */
    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getExp_time() {
        return exp_time;
    }

    public void setExp_time(String exp_time) {
        this.exp_time = exp_time;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * Returns the code as text, so a caller that switches on it must parse it or compare strings.
     */
    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    /**
     * Returns the raw text status. An empty or null value is passed through unchanged.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getRestrict() {
        return restrict;
    }

    public void setRestrict(String restrict) {
        this.restrict = restrict;
    }

    public String getExp_day_str() {
        return exp_day_str;
    }

    public void setExp_day_str(String exp_day_str) {
        this.exp_day_str = exp_day_str;
    }

    public String getUse_rule() {
        return use_rule;
    }

    public void setUse_rule(String use_rule) {
        this.use_rule = use_rule;
    }

    public String getExp_time_str2() {
        return exp_time_str2;
    }

    public void setExp_time_str2(String exp_time_str2) {
        this.exp_time_str2 = exp_time_str2;
    }

    /**
     * Text value, kept separate from money; nothing here relates the two.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
