/*
 * Shipping fee data whose fields are public and also reachable through accessors, so a write
 * through either route lands in the same field.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

public class ShippingInfo {
    public String shipping_fee;
    public String free_shipping_fee;
    /**
     * Unlike the two fee strings, task_fee is a float and defaults to 0.0.
     */
    public float task_fee;
    public boolean is_show;


    public float getTask_fee() {
        return task_fee;
    }

    public void setTask_fee(float task_fee) {
        this.task_fee = task_fee;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getFree_shipping_fee() {
        return free_shipping_fee;
    }

    public void setFree_shipping_fee(String free_shipping_fee) {
        this.free_shipping_fee = free_shipping_fee;
    }

    public boolean is_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }
}
