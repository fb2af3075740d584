/*
 * Holds a resume date and a delivery count, both as strings exactly as set.
 */
package com.ralrovia.www.app.bean;

/**
 * A date on which a paused package delivery can resume.
 */
public class MealRecoverBean {

    private String delivery_date;
    /**
     * A String, so arithmetic needs Integer.parseInt, which throws NumberFormatException on null
     * or non-digit text.
     */
    private String delivery_num;

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getDelivery_num() {
        return delivery_num;
    }

    public void setDelivery_num(String delivery_num) {
        this.delivery_num = delivery_num;
    }
}
