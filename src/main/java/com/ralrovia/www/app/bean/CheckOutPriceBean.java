/*
 * Holds six fee amounts as doubles behind plain accessors; nothing here sums them or checks that
 * pay_fee agrees with the others, so each value is exactly what was set, defaulting to 0.0.
 */
package com.ralrovia.www.app.bean;

public class CheckOutPriceBean {
    /**
     * Values are binary doubles, so an amount such as 0.1 is held only approximately, and a sum
     * like 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3.
     */
    private double integral_fee;
    private double total_fee;
    private double pay_fee;
    private double shipping_fee;
    private double discount_fee;
    private double coupon_fee;

    public double getIntegral_fee() {
        return integral_fee;
    }

    public void setIntegral_fee(double integral_fee) {
        this.integral_fee = integral_fee;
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
}
