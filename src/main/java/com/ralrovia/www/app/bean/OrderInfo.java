/*
 * Holds summary values for one order through plain accessors: a package name, begin and next dates
 * and an order number as strings, plus num_now and left_nums as ints.
 */
package com.ralrovia.www.app.bean;

public class OrderInfo {
    private String begin_date;

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    private String package_name;

    /**
     * num_now and left_nums are stored independently. Nothing here keeps their sum fixed or stops
     * left_nums from going below 0, and both read 0 until set.
     */
    public int getNum_now() {
        return num_now;
    }

    public void setNum_now(int num_now) {
        this.num_now = num_now;
    }

    private int num_now;

    public int getLeft_nums() {
        return left_nums;
    }

    public void setLeft_nums(int left_nums) {
        this.left_nums = left_nums;
    }

    private int left_nums;

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getNext_date() {
        return next_date;
    }

    public void setNext_date(String next_date) {
        this.next_date = next_date;
    }

    private String next_date;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    private String order_sn;
}
