/*
 * Holds an order id and a user package id, both as strings.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A81307 {
    public String order_id;
    public String user_package_id;
}
