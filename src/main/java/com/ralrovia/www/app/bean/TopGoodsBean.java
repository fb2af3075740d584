/*
 * Holds one display entry: a show_date and show_week text, an update_status, six numbered goods
 * strings, a delivery_num and a delivery_date. Each accessor only reads or writes its own field,
 * with no checks or derived values.
 */
package com.ralrovia.www.app.bean;

public class TopGoodsBean {
    private String show_date;
    private String show_week;
    /**
     * update_status reads 0 when never set, and the class gives no meaning to its values.
     */
    private int update_status;
    /**
     * The six goods_str fields are separate fields rather than a list. A caller that needs all of
     * them must call getGoods_str1 through getGoods_str6 in turn, and adding a seventh means
     * adding a new field and accessor pair.
     */
    private String goods_str1;
    private String goods_str2;
    private String goods_str3;
    private String goods_str4;
    private String goods_str5;
    private String goods_str6;
    /**
     * delivery_num is an int here, while RestoreBean keeps its delivery_num as a String, so moving
     * a value between the two needs a conversion.
     */
    private int delivery_num;
    private String delivery_date;

    public String getShow_date() {
        return show_date;
    }

    public void setShow_date(String show_date) {
        this.show_date = show_date;
    }

    public String getShow_week() {
        return show_week;
    }

    public void setShow_week(String show_week) {
        this.show_week = show_week;
    }

    public int getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(int update_status) {
        this.update_status = update_status;
    }

    public String getGoods_str1() {
        return goods_str1;
    }

    public void setGoods_str1(String goods_str1) {
        this.goods_str1 = goods_str1;
    }

    public String getGoods_str2() {
        return goods_str2;
    }

    public void setGoods_str2(String goods_str2) {
        this.goods_str2 = goods_str2;
    }

    public String getGoods_str3() {
        return goods_str3;
    }

    public void setGoods_str3(String goods_str3) {
        this.goods_str3 = goods_str3;
    }

    public String getGoods_str4() {
        return goods_str4;
    }

    public void setGoods_str4(String goods_str4) {
        this.goods_str4 = goods_str4;
    }

    public String getGoods_str5() {
        return goods_str5;
    }

    public void setGoods_str5(String goods_str5) {
        this.goods_str5 = goods_str5;
    }

    public String getGoods_str6() {
        return goods_str6;
    }

    public void setGoods_str6(String goods_str6) {
        this.goods_str6 = goods_str6;
    }

    public int getDelivery_num() {
        return delivery_num;
    }

    public void setDelivery_num(int delivery_num) {
        this.delivery_num = delivery_num;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }
}
