/*
 * Carries one order's summary values through paired getters and setters that store and return
 * fields unchanged, with no validation or derived values. Numeric fields default to zero and
 * references to null until set, so callers reading an order built without some values must handle
 * null strings and lists.
 */
package com.ralrovia.www.app.bean;

import java.util.List;

public class AllOrderListBean {
    private String order_sn;
    /**
     * The setter keeps the caller's list itself rather than a copy, so edits to that list after
     * setImgs show through getImgs.
     */
    private List<OrderImageBean> imgs;
    private String order_id;
    /**
     * count and price are independent: nothing here multiplies or checks them, so a count of 3 and
     * a price of 9.5 are simply stored as given.
     */
    private int count;
    private double price;
    /**
     * Status values are split across types: order_status and com_status are ints while dq_status
     * and pay_status are strings, so comparisons must match each field's type.
     */
    private int order_status;
    private String dq_status;
    private String add_time;
    private int com_status;
    private String com_status_str;
    private String pay_status;
    private String goods_type_id;
    private ActionBean order_action;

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


    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }


    public ActionBean getOrder_action() {
        return order_action;
    }

    public void setOrder_action(ActionBean order_action) {
        this.order_action = order_action;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public List<OrderImageBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<OrderImageBean> imgs) {
        this.imgs = imgs;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDq_status() {
        return dq_status;
    }

    public void setDq_status(String dq_status) {
        this.dq_status = dq_status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getGoods_type_id() {
        return goods_type_id;
    }

    public void setGoods_type_id(String goods_type_id) {
        this.goods_type_id = goods_type_id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

}
