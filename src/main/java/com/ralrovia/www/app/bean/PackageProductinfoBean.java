/*
 * Holds one package product's values: its package goods type, price, dispatching plan and
 * description, goods type id, thumbnail, package id, a list of explain strings and a list of
 * PackageInfoBean entries. Each field is read and written only through its own getter and setter,
 * with no checks, conversion or derived values, so every field stays null until it is set.
 */
package com.ralrovia.www.app.bean;

import java.util.ArrayList;
import java.util.List;

public class PackageProductinfoBean {
    private String package_goods_type;
    private String dispatching_plan;
    private String dispatching_description;
    /**
     * The price is kept as a String, so any arithmetic on it needs parsing by the caller first.
     */
    private String package_goods_price;
    private String goods_type_id;
    /**
     * Declared as ArrayList rather than List, so setExplain accepts only an ArrayList, and
     * getExplain returns that same list object, which lets callers change it in place.
     */
    private ArrayList<String> explain;
    private String goods_thumb;
    private String package_id;
    private List<PackageInfoBean> package_info;

    public String getPackage_goods_type() {
        return package_goods_type;
    }

    public void setPackage_goods_type(String package_goods_type) {
        this.package_goods_type = package_goods_type;
    }

    public String getDispatching_plan() {
        return dispatching_plan;
    }

    public void setDispatching_plan(String dispatching_plan) {
        this.dispatching_plan = dispatching_plan;
    }

    public String getDispatching_description() {
        return dispatching_description;
    }

    public void setDispatching_description(String dispatching_description) {
        this.dispatching_description = dispatching_description;
    }

    public String getPackage_goods_price() {
        return package_goods_price;
    }

    public void setPackage_goods_price(String package_goods_price) {
        this.package_goods_price = package_goods_price;
    }

    public String getGoods_type_id() {
        return goods_type_id;
    }

    public void setGoods_type_id(String goods_type_id) {
        this.goods_type_id = goods_type_id;
    }

    public ArrayList<String> getExplain() {
        return explain;
    }

    public void setExplain(ArrayList<String> explain) {
        this.explain = explain;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public List<PackageInfoBean> getPackage_info() {
        return package_info;
    }

    /**
     * Stores the given list reference as is, so a null argument makes getPackage_info return null.
     */
    public void setPackage_info(List<PackageInfoBean> package_info) {
        this.package_info = package_info;
    }
}
