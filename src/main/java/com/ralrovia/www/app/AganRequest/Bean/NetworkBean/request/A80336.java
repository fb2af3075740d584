/*
 * Request pairing restore_delivery with order_sn, both plain public strings.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A80336 {
    public String restore_delivery;
    public String order_sn;
}
