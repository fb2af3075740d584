/*
 * Holds one such goods as text fields only; price and counts stay strings, so any limit check must
 * parse them first.
 */
package com.ralrovia.www.app.protocol.impl;

/**
 * One other goods of the free-pick book (80522 other); max_num and stock_number are counts sent
 * as text.
 */
public class FreeOrderBean {

    private String goods_id;
    private String goods_type_id;
    private String goods_name;
    /**
     * Price as text keeps the server's form, such as "12.50"; summing it as a double can show
     * rounding that BigDecimal avoids.
     */
    private String goods_price;
    private String goods_spec;
    private String farm_name;
    private String big_img;
    /**
     * small_img and big_img are separate urls; nothing here falls back from one to the other when
     * one is null.
     */
    private String small_img;
    private String scale;
    /**
     * Parse before comparing: as strings "10" is less than "9". Both counts are null when the key
     * is missing, which Integer.parseInt rejects with NumberFormatException.
     */
    private String max_num;
    private String stock_number;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_type_id() {
        return goods_type_id;
    }

    public void setGoods_type_id(String goods_type_id) {
        this.goods_type_id = goods_type_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getSmall_img() {
        return small_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }

    public String getStock_number() {
        return stock_number;
    }

    public void setStock_number(String stock_number) {
        this.stock_number = stock_number;
    }
}
