/*
 * Carries a shopping cart snapshot: item lists, tip, shipping, alert and navigation objects, plus
 * counts and money values kept as strings. Most fields are public and also have getter/setter
 * pairs that only read or assign them, so direct access and the accessors reach the same value.
 * integral and market_integral are private and can be reached only through their accessors. No
 * method validates, copies or derives anything.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.CartAlertInfo;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.CartTip;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.GoWhere;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.ShippingInfo;
import com.ralrovia.www.app.bean.SimpleOrderBean;
import com.ralrovia.www.app.bean.SimpleOrderGroupBean;

import java.util.ArrayList;

public class CartInfo {

    /**
     * The getter returns this same list reference, not a copy, so adding to or clearing the list a
     * caller receives changes the cart held here.
     */
    public ArrayList<SimpleOrderBean> goods_list;
    public CartTip tip;
    public ShippingInfo shipping_info;
    /**
     * Counts and amounts are strings, so any arithmetic or ordering needs parsing first; compared
     * as text, "10" sorts before "9".
     */
    public String cart_num;
    public String total_amount;
    public CartAlertInfo alert_info;

    public GoWhere go_where;

    /**
     * Kept apart from goods_list. Each list is set on its own, and either may be null if never
     * assigned.
     */
    public ArrayList<SimpleOrderGroupBean> group_goods_list;

    public String save_money;
    private String integral;
    private String market_integral;
    public String market_account;

    public String getMarket_integral() {
        return market_integral;
    }

    public void setMarket_integral(String market_integral) {
        this.market_integral = market_integral;
    }

    public String getMarket_account() {
        return market_account;
    }

    public void setMarket_account(String market_account) {
        this.market_account = market_account;
    }

    public String getSave_money() {
        return save_money;
    }

    public void setSave_money(String save_money) {
        this.save_money = save_money;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public GoWhere getGo_where() {
        return go_where;
    }

    public void setGo_where(GoWhere go_where) {
        this.go_where = go_where;
    }

    public ArrayList<SimpleOrderGroupBean> getGroup_goods_list() {
        return group_goods_list;
    }

    public void setGroup_goods_list(ArrayList<SimpleOrderGroupBean> group_goods_list) {
        this.group_goods_list = group_goods_list;
    }

    public ArrayList<SimpleOrderBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<SimpleOrderBean> goods_list) {
        this.goods_list = goods_list;
    }

    public CartTip getTip() {
        return tip;
    }

    public void setTip(CartTip tip) {
        this.tip = tip;
    }

    public ShippingInfo getShipping_info() {
        return shipping_info;
    }

    public void setShipping_info(ShippingInfo shipping_info) {
        this.shipping_info = shipping_info;
    }

    public String getCart_num() {
        return cart_num;
    }

    public void setCart_num(String cart_num) {
        this.cart_num = cart_num;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public CartAlertInfo getAlert_info() {
        return alert_info;
    }

    public void setAlert_info(CartAlertInfo alert_info) {
        this.alert_info = alert_info;
    }
}
