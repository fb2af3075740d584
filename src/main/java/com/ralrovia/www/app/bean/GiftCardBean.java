/*
 * Stores one set of checkout-style values: an address object, a list of item objects, payment and
 * shipping, invoice, bonus and integral objects, six double amounts, three strings and a public
 * list. Each value comes back unchanged through a paired getter and setter. No method computes or
 * checks anything, so the amounts are not tied to each other here, and pay_fee is whatever the
 * caller last set, not a sum of the other fees. Java serialization of an instance also writes
 * every non-null referenced object, so each of those objects has to be serializable too.
 */
package com.ralrovia.www.app.bean;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.CheckOutIntegralBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.ExtgoodsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 礼品卡信息 Class
 */
public class GiftCardBean implements Serializable {
    /**
     * Object fields stay null until their setter is called, and their getters then return null
     * rather than an empty object.
     */
    private CheckOutAddressBean address;
    /**
     * The setter keeps the caller's list itself, not a copy, and the getter hands back that same
     * list, so changes made through either side show in this bean.
     */
    private List<BuyBagToCheckOutBean> goods_info;
    private PayShippingBean payshipping;
    private CheckOutInvoiceBean invoice;
    private CheckOutBounsBean bonus;
    private CheckOutIntegralBean integral;
    /**
     * Unset doubles read as 0.0, so a getter cannot tell a fee that was never set from one set to
     * zero.
     */
    private double total_fee;
    private double shipping_fee;
    private double integral_fee;
    private double discount_fee;
    private double coupon_fee;
    private double pay_fee;
    private String ext;
    private String cityid;
    private String address_filter;
    /**
     * This field is public, so code can assign it directly as well as through setExt_goods. Both
     * paths write the same field.
     */
    public List<ExtgoodsBean> ext_goods;

    public double getIntegral_fee() {
        return integral_fee;
    }

    public void setIntegral_fee(double integral_fee) {
        this.integral_fee = integral_fee;
    }

    public CheckOutIntegralBean getIntegral() {
        return integral;
    }

    public void setIntegral(CheckOutIntegralBean integral) {
        this.integral = integral;
    }


    public List<ExtgoodsBean> getExt_goods() {
        return ext_goods;
    }

    public void setExt_goods(List<ExtgoodsBean> ext_goods) {
        this.ext_goods = ext_goods;
    }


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

    public PayShippingBean getPayshipping() {
        return payshipping;
    }

    public void setPayshipping(PayShippingBean payshipping) {
        this.payshipping = payshipping;
    }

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

    public double getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(double pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getAddress_filter() {
        return address_filter;
    }

    public void setAddress_filter(String address_filter) {
        this.address_filter = address_filter;
    }


}
