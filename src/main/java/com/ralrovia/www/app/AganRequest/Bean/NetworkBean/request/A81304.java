/*
 * Holds a package order id and a package id as strings.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A81304 {

    public String package_order_id;
    public String package_id;
}
