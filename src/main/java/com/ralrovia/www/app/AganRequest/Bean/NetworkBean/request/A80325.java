/*
 * Request with three private string fields behind plain accessors, unlike its public-field
 * siblings.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A80325 {
    /**
     * Delivery counts are held as strings, so callers pass text such as "2" rather than ints.
     */
    private String pause_delivery_num;
    private String restore_delivery_num;
    private String order_sn;

    public String getPause_delivery_num() {
        return pause_delivery_num;
    }

    public void setPause_delivery_num(String pause_delivery_num) {
        this.pause_delivery_num = pause_delivery_num;
    }

    public String getRestore_delivery_num() {
        return restore_delivery_num;
    }

    public void setRestore_delivery_num(String restore_delivery_num) {
        this.restore_delivery_num = restore_delivery_num;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
