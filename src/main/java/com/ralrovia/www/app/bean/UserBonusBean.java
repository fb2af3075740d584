/*
 * Holds one bonus record: an id, several expiry and begin time strings, order_sn, status, type_id
 * and type_name, money, bonus_count, discount, send_type, goods image, id and name, and restrict
 * and use_rule text. Each getter returns its field and each setter stores its argument, with
 * nothing derived or checked.
 */
package com.ralrovia.www.app.bean;

public class UserBonusBean {
    /**
     * id is a String while type_id and goods_id are ints, so comparing ids across these fields
     * needs a conversion.
     */
    private String id;
    private String exp_time;
    private String begin_time_new;
    private String order_sn;
    /**
     * exp_day_str, exp_time_str and exp_time_str2 are separate Strings beside exp_time. None of
     * them is computed from exp_time in this class, so whoever fills the bean must keep them
     * consistent.
     */
    private String exp_day_str;
    private String exp_time_str;


    /**
     * The int fields status, type_id, money, bonus_count, send_type and goods_id read 0 when
     * unset, which cannot be told apart from a real 0 value.
     */
    private int status;
    private int type_id;
    private String type_name;
    /**
     * money is an int, so it cannot hold fractions. An amount such as 9.5 would have to be rounded
     * or scaled before calling setMoney.
     */
    private int money;
    private int bonus_count;
    /**
     * discount is a float, so decimal values are held approximately. For example, 0.1f is stored
     * as about 0.100000001, which matters if it is compared for equality.
     */
    private float discount;
    private int send_type;
    private String goods_img;
    private int goods_id;
    /**
     * restrict and use_rule are kept only as text, and the class enforces neither of them.
     */
    private String restrict;
    private String goods_name;
    private String use_rule;
    private String exp_time_str2;



    /**
     * The exp_time_str2 and use_rule accessors are placed ahead of the others but behave the same
     * way, as a plain read or write of the field.
     */
    public String getExp_time_str2() {
        return exp_time_str2;
    }

    public void setExp_time_str2(String exp_time_str2) {
        this.exp_time_str2 = exp_time_str2;
    }

    public String getUse_rule() {
        return use_rule;
    }

    public void setUse_rule(String use_rule) {
        this.use_rule = use_rule;
    }


    public String getExp_day_str() {
        return exp_day_str;
    }

    public void setExp_day_str(String exp_day_str) {
        this.exp_day_str = exp_day_str;
    }

    public String getExp_time_str() {
        return exp_time_str;
    }

    public void setExp_time_str(String exp_time_str) {
        this.exp_time_str = exp_time_str;
    }







    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExp_time() {
        return exp_time;
    }

    public void setExp_time(String exp_time) {
        this.exp_time = exp_time;
    }

    public String getBegin_time_new() {
        return begin_time_new;
    }

    public void setBegin_time_new(String begin_time_new) {
        this.begin_time_new = begin_time_new;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getBonus_count() {
        return bonus_count;
    }

    public void setBonus_count(int bonus_count) {
        this.bonus_count = bonus_count;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getRestrict() {
        return restrict;
    }

    public void setRestrict(String restrict) {
        this.restrict = restrict;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
