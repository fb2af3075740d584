/*
 * Holds one delivery date as four strings, two pairs of a raw value and a display form, with no
 * conversion between them.
 */
package com.ralrovia.www.app.bean;

/**
 * One delivery date offered at checkout; a package order fills delivery_date and
 * delivery_date_str.
 */
public class DatasBean {

    private String date;
    private String date_time_str;
    /**
     * Independent of date and date_time_str: filling this pair leaves the other pair untouched, so
     * code that reads both must handle null in whichever pair was not set.
     */
    private String delivery_date;
    private String delivery_date_str;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate_time_str() {
        return date_time_str;
    }

    public void setDate_time_str(String date_time_str) {
        this.date_time_str = date_time_str;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getDelivery_date_str() {
        return delivery_date_str;
    }

    public void setDelivery_date_str(String delivery_date_str) {
        this.delivery_date_str = delivery_date_str;
    }
}
