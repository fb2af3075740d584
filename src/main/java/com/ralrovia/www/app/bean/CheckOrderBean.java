/*
 * A plain holder with no logic: fields are read and written through getters and setters. Being
 * Serializable, it can be put in an Intent as an extra.
 */
package com.ralrovia.www.app.bean;

import java.io.Serializable;

/**
 * What the checkout screen shows of the chosen goods: count and first pictures of the lines, and
 * the money summary (price, send cost, discount, coupon, points, pay fee). It travels in an Intent.
 */
public class CheckOrderBean implements Serializable {

    private int count;
    private String firstImgUrl;
    private String secondImgUrl;
    private String desc;
    /**
     * Amounts are stored as given. Nothing here adds them up, so pay_fee is whatever the caller
     * set, not derived from the other fields.
     */
    private double price;
    private double sendCost;
    private double discount;
    private double coupon;
    private double integral_fee;
    private double pay_fee;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFirstImgUrl() {
        return firstImgUrl;
    }

    public void setFirstImgUrl(String firstImgUrl) {
        this.firstImgUrl = firstImgUrl;
    }

    public void setSecondImgUrl(String secondImgUrl) {
        this.secondImgUrl = secondImgUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSendCost() {
        return sendCost;
    }

    public void setSendCost(double sendCost) {
        this.sendCost = sendCost;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public double getIntegral_fee() {
        return integral_fee;
    }

    public void setIntegral_fee(double integral_fee) {
        this.integral_fee = integral_fee;
    }

    public double getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(double pay_fee) {
        this.pay_fee = pay_fee;
    }
}
