/*
 * Holds one selectable coupon's values as seventeen string or int fields behind plain accessors
 * that store and return them unchanged, with no parsing, formatting or checks. Each value is
 * independent, so related fields such as money and money_format, or the several time strings, stay
 * consistent only if the caller sets them together.
 */
package com.ralrovia.www.app.bean;

public class CouponChooseBean {
    /**
     * id, bonus_id and sub_bonus_id are three separate identifiers; none is derived from or
     * checked against another.
     */
    private String id;
    private String bonus_sn;
    private String bonus_name;
    private String bonus_id;
    private String bonus_title;
    private String user_id;
    /**
     * money is a String, unlike CouponBean's double price, so arithmetic on it must parse it
     * first, and Double.parseDouble throws on null or non-numeric text.
     */
    private String money;
    private String money_format;
    private String sub_bonus_id;
    private String begin_time_str;
    private String exp_time_str;
    /**
     * status is the only numeric field, an int defaulting to 0; nothing here restricts its values.
     */
    private int status;
    private String use_rule;
    private String exp_time_str2;
    private String exp_day_str;
    /**
     * send_type is text, not an int, so comparing it means string comparison, for example
     * equals("1") rather than == 1.
     */
    private String send_type;
    /**
     * discount is a String independent of money, so a coupon can carry both, either or neither.
     */
    private String discount;

    public String getBonus_title() {
        return bonus_title;
    }

    public void setBonus_title(String bonus_title) {
        this.bonus_title = bonus_title;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getBonus_name() {
        return bonus_name;
    }

    public void setBonus_name(String bonus_name) {
        this.bonus_name = bonus_name;
    }

    public String getExp_time_str2() {
        return exp_time_str2;
    }

    public void setExp_time_str2(String exp_time_str2) {
        this.exp_time_str2 = exp_time_str2;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBonus_sn() {
        return bonus_sn;
    }

    public void setBonus_sn(String bonus_sn) {
        this.bonus_sn = bonus_sn;
    }

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSub_bonus_id() {
        return sub_bonus_id;
    }

    public void setSub_bonus_id(String sub_bonus_id) {
        this.sub_bonus_id = sub_bonus_id;
    }

    public String getBegin_time_str() {
        return begin_time_str;
    }

    public void setBegin_time_str(String begin_time_str) {
        this.begin_time_str = begin_time_str;
    }

    public String getExp_time_str() {
        return exp_time_str;
    }

    public void setExp_time_str(String exp_time_str) {
        this.exp_time_str = exp_time_str;
    }

    public String getMoney_format() {
        return money_format;
    }

    public void setMoney_format(String money_format) {
        this.money_format = money_format;
    }
}
