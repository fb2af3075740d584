/*
 * Holds checkout data: an address and an address list, ordered goods, payment and shipping,
 * invoice and bonus objects, plus fee values. Every field is private and reached only through
 * getter/setter pairs with no validation or computation. No fee here is derived from another, so a
 * value such as pay_fee is only what was stored. The address_list field is declared after its
 * accessors, which Java allows.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOutAddressBean;
import com.ralrovia.www.app.bean.CheckOutBounsBean;
import com.ralrovia.www.app.bean.CheckOutInvoiceBean;
import com.ralrovia.www.app.bean.PayShippingBean;
import com.ralrovia.www.app.protocol.impl.CityBean;

import java.util.List;

public class CheckOutData {

    private String address_filter;
    /**
     * Fees are primitive doubles, so an unset fee reads 0.0 rather than null and cannot be told
     * apart from a real zero. Being binary floating point, sums may not come out exact: 0.1 + 0.2
     * yields 0.30000000000000004, so round before display or compare totals with a tolerance.
     */
    private double total_fee;
    private double shipping_fee;
    private double discount_fee;
    private double coupon_fee;
    private String ext;
    private double pay_fee;
    private String cityid;

    public String getAddress_filter() {
        return address_filter;
    }

    public void setAddress_filter(String address_filter) {
        this.address_filter = address_filter;
    }

    /**
     * Object and list fields default to null until set, so callers must check them before
     * dereferencing.
     */
    private CheckOutAddressBean address;
    private List<BuyBagToCheckOutBean> goods_info; //订单明细
    private PayShippingBean payshipping ;             // 支付方式信息
    private CheckOutInvoiceBean invoice;
    private CheckOutBounsBean bonus;

    public CheckOutAddressBean getAddress() {
        return address;
    }

    public void setAddress(CheckOutAddressBean address) {
        this.address = address;
    }

    public List<BuyBagToCheckOutBean> getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(List<BuyBagToCheckOutBean> goods_info) {
        this.goods_info = goods_info;
    }

    public PayShippingBean getPayshipping() { return payshipping;}

    public void setPayshipping(PayShippingBean payshipping) { this.payshipping = payshipping; }

    public CheckOutInvoiceBean getInvoice() {
        return invoice;
    }

    public void setInvoice(CheckOutInvoiceBean invoice) {
        this.invoice = invoice;
    }

    public CheckOutBounsBean getBonus() {
        return bonus;
    }

    public void setBonus(CheckOutBounsBean bonus) {
        this.bonus = bonus;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public double getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(double shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public double getDiscount_fee() {
        return discount_fee;
    }

    public void setDiscount_fee(double discount_fee) {
        this.discount_fee = discount_fee;
    }

    public double getCoupon_fee() {
        return coupon_fee;
    }

    public void setCoupon_fee(double coupon_fee) {
        this.coupon_fee = coupon_fee;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public double getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(double pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object's address list.
     */
    public List<CityBean> getAddress_list() {
        return address_list;
    }

    public void setAddress_list(List<CityBean> address_list) {
        this.address_list = address_list;
    }

    private List<CityBean> address_list;

}
