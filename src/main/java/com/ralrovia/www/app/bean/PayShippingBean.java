/*
 * Carries a payment choice and a shipping choice side by side: a pay name and pay_id, a shipping
 * id and name, and two shipping date values. It implements Serializable without declaring a
 * serialVersionUID, so the JVM computes one from the class structure, and adding or removing
 * fields changes it.
 */
package com.ralrovia.www.app.bean;

import java.io.Serializable;

public class PayShippingBean implements Serializable {
    private String payname;
    private String pay_id;
    private String shipping_id;
    private String shipping_name;
    /**
     * Both date values are plain Strings. The class neither parses nor compares them, and nothing
     * here keeps shipping_date_str and shipping_date consistent with each other.
     */
    private String shipping_date_str;
    private String shipping_date;

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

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

    public String getShipping_date_str() {
        return shipping_date_str;
    }

    public void setShipping_date_str(String shipping_date_str) {
        this.shipping_date_str = shipping_date_str;
    }

    public String getShipping_date() {
        return shipping_date;
    }

    public void setShipping_date(String shipping_date) {
        this.shipping_date = shipping_date;
    }
}
