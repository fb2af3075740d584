/*
 * Stores the limits and prices of one purchase type and prints them through toString: a base
 * price, minimum and maximum goods counts, a per-goods value, an id and a name. The setters do not
 * check that min_goods_num is at most max_goods_num, and any int, including a negative one, is
 * kept.
 */
package com.ralrovia.www.app.bean;

public class MainBuyBean {
    /**
     * base_price is an int while per_goods is a double, so only per_goods keeps a fractional part.
     */
    private int base_price;
    private int max_goods_num;
    private int min_goods_num;
    private double per_goods;
    private String type_id;
    private String type_name;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public double getPer_goods() {
        return per_goods;
    }

    public void setPer_goods(double per_goods) {
        this.per_goods = per_goods;
    }

    public int getMax_goods_num() {
        return max_goods_num;
    }

    public void setMax_goods_num(int max_goods_num) {
        this.max_goods_num = max_goods_num;
    }

    public int getMin_goods_num() {
        return min_goods_num;
    }

    public void setMin_goods_num(int min_goods_num) {
        this.min_goods_num = min_goods_num;
    }

    public int getBase_price() {
        return base_price;
    }

    public void setBase_price(int base_price) {
        this.base_price = base_price;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    @Override
    public String toString() {
        return "MainBuyBean{" +
                "type_id=" + type_id +
                ", type_name='" + type_name + '\'' +
                ", base_price=" + base_price +
                ", min_goods_num=" + min_goods_num +
                ", max_goods_num=" + max_goods_num +
                ", per_goods=" + per_goods +
                '}';
    }
}
