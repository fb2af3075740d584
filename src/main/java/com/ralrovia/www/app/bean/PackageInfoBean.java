/*
 * Holds one package's data through plain getters and setters with no checks: an id, a goods
 * thumbnail, a dispatching description and a dispatching plan as strings, plus package_goods_price
 * as a double.
 */
package com.ralrovia.www.app.bean;

public class PackageInfoBean {
    private String package_id;

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getDispatching_description() {
        return dispatching_description;
    }

    public void setDispatching_description(String dispatching_description) {
        this.dispatching_description = dispatching_description;
    }

    /**
     * package_goods_price is the only number here and reads 0.0 until set, so a price of zero and
     * a missing price look the same.
     */
    public double getPackage_goods_price() {
        return package_goods_price;
    }

    public void setPackage_goods_price(double package_goods_price) {
        this.package_goods_price = package_goods_price;
    }

    public String getDispatching_plan() {
        return dispatching_plan;
    }

    public void setDispatching_plan(String dispatching_plan) {
        this.dispatching_plan = dispatching_plan;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    private String dispatching_description;
    private double package_goods_price;
    private String dispatching_plan;

    private String goods_thumb;
}
