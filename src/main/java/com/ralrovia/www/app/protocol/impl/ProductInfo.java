/*
 * Holds one product as get/set pairs; prices stay text and order_type is an int, so numbers must
 * be parsed or compared by the caller.
 */
package com.ralrovia.www.app.protocol.impl;

/**
 * The product of a goods row answer (80402, 80406).
 */
public class ProductInfo {

    private String goods_id;
    private String goods_type_id;
    /**
     * A number, unlike the text ids, so it reads 0 when the answer lacks it.
     */
    private int order_type;
    private String goods_name;
    private String spec;
    /**
     * shop_price and market_price are separate strings; parse both, e.g. with BigDecimal, before
     * comparing, since "9.00" sorts after "10.00" as text.
     */
    private String shop_price;
    private String market_price;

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

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }
}
