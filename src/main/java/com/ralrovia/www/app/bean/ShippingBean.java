/*
 * Holds one shipping choice as three strings, the fee included, stored exactly as set.
 */
package com.ralrovia.www.app.bean;

/**
 * One shipping method offered at checkout.
 */
public class ShippingBean {

    private String shipping_id;
    private String shipping_name;
    /**
     * The fee is text, so sums need Double.parseDouble: "8.00" gives 8.0, while null throws
     * NullPointerException and non-numeric text throws NumberFormatException.
     */
    private String shipping_fee;

    public String getShipping_id() {
        return shipping_id;
    }

    public void setShipping_id(String shipping_id) {
        this.shipping_id = shipping_id;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }
}
