/*
 * Holds one payment method as an id and a display name, both strings.
 */
package com.ralrovia.www.app.bean;

import java.io.Serializable;

/**
 * One payment method: pay_id "1" is Alipay, "2" WeChat. Serializable, as the responses that
 * carry it travel in Intents.
 */
public class PayTypeBean implements Serializable {

    /**
     * Compare with "1".equals(pay_id): == on strings tests identity, and a null id, as on a fresh
     * bean, then reads as no match.
     */
    private String pay_id;
    private String pay_name;

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }
}
