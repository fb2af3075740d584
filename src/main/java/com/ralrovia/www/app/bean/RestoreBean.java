/*
 * Holds five String values for one group_id: delivery_num, delivery_date, week_num and a second
 * date, delivery_date_new, each with a plain getter and setter.
 */
package com.ralrovia.www.app.bean;

public class RestoreBean {
    private String group_id;
    /**
     * delivery_num and week_num are stored as Strings, so any numeric comparison or arithmetic on
     * them needs parsing first.
     */
    private String delivery_num;
    private String delivery_date;
    private String week_num;
    /**
     * delivery_date_new is a separate field from delivery_date, and setting one never changes the
     * other.
     */
    private String delivery_date_new;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getDelivery_num() {
        return delivery_num;
    }

    public void setDelivery_num(String delivery_num) {
        this.delivery_num = delivery_num;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getWeek_num() {
        return week_num;
    }

    public void setWeek_num(String week_num) {
        this.week_num = week_num;
    }

    public String getDelivery_date_new() {
        return delivery_date_new;
    }

    public void setDelivery_date_new(String delivery_date_new) {
        this.delivery_date_new = delivery_date_new;
    }
}
