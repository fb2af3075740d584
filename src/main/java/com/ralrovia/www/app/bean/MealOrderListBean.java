/*
 * Holds one row of a meal order list through getters and setters: package and goods names, an
 * order id and number, counts, next-date strings, a price, a consignee and several int status
 * values. Fields are declared between and after their accessors, which Java permits with no change
 * in meaning. The class keeps com_status as an int and com_status_str as a string without linking
 * them, so a caller that sets one has to set the other itself.
 */
package com.ralrovia.www.app.bean;

public class MealOrderListBean {
    private String package_name;

    /**
     * The field and accessor names here match those in MealOrderBean, but the two classes share no
     * code, so a value set on one is never seen by the other.
     */
    public int getPause_stauts() {
        return pause_stauts;
    }

    public void setPause_stauts(int pause_stauts) {
        this.pause_stauts = pause_stauts;
    }

    private int pause_stauts;

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    private String goods_thumb;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getTotal_nums() {
        return total_nums;
    }

    public void setTotal_nums(int total_nums) {
        this.total_nums = total_nums;
    }

    private String order_sn;
    private int total_nums;

    public String getNext_date() {
        return next_date;
    }

    public void setNext_date(String next_date) {
        this.next_date = next_date;
    }

    private String next_date;
    /**
     * next_date_num is a String, not a number, so any numeric use means the caller has to parse
     * it.
     */
    private String next_date_num;

    public int getTimeout_status() {
        return timeout_status;
    }

    public void setTimeout_status(int timeout_status) {
        this.timeout_status = timeout_status;
    }

    /**
     * timeout_status, has_num, has_num_next and need_pause are ints that read 0 when never set.
     */
    private int timeout_status;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    private String order_id;

    public int getHas_num() {
        return has_num;
    }

    public void setHas_num(int has_num) {
        this.has_num = has_num;
    }

    private int has_num;

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getName_2() {
        return name_2;
    }

    public void setName_2(String name_2) {
        this.name_2 = name_2;
    }

    public String getGoods_img_7() {
        return goods_img_7;
    }

    public void setGoods_img_7(String goods_img_7) {
        this.goods_img_7 = goods_img_7;
    }

    public double getShop_price() {
        return shop_price;
    }

    public void setShop_price(double shop_price) {
        this.shop_price = shop_price;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    private String name_2;
    private String goods_img_7;
    /**
     * shop_price is the only double in this class and reads 0.0 until set.
     */
    private double shop_price;
    private String consignee;

    public String getNext_date_num() {
        return next_date_num;
    }

    public void setNext_date_num(String next_date_num) {
        this.next_date_num = next_date_num;
    }

    public int getHas_num_next() {
        return has_num_next;
    }

    public void setHas_num_next(int has_num_next) {
        this.has_num_next = has_num_next;
    }

    private int has_num_next;

    public int getNeed_pause() {
        return need_pause;
    }

    public void setNeed_pause(int need_pause) {
        this.need_pause = need_pause;
    }

    private int need_pause;

    public int getCom_status() {
        return com_status;
    }

    public void setCom_status(int com_status) {
        this.com_status = com_status;
    }

    public String getCom_status_str() {
        return com_status_str;
    }

    public void setCom_status_str(String com_status_str) {
        this.com_status_str = com_status_str;
    }

    /**
     * com_status_str is stored apart from the int com_status below, and setting one leaves the
     * other unchanged.
     */
    private String com_status_str;
    private int com_status;
    private int shipping_status;

    public String getBegin_pause_date() {
        return begin_pause_date;
    }

    public void setBegin_pause_date(String begin_pause_date) {
        this.begin_pause_date = begin_pause_date;
    }

    private String begin_pause_date;

    public int getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(int shipping_status) {
        this.shipping_status = shipping_status;
    }
}
