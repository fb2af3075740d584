/*
 * Holds one short product row: id, name, picture url, spec and price, all text, set and read
 * through plain get/set pairs.
 */
package com.ralrovia.www.app.protocol.impl;

/**
 * One product of the 80405 answer.
 */
public class SimpleProduct {

    private String goods_id;
    private String goods_name;
    private String goods_img;
    private String spec;
    /**
     * Price as text, so "12.50" keeps its form; parse it before doing arithmetic, and expect null
     * if the answer omits it.
     */
    private String shop_price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }
}
