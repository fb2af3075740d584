/*
 * Same goods fields as the entry above it but without image or web URLs, and with no behavior.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A80903 {

    public int city_id;
    public String goods_id;
    public String goods_type_id;
    public int goods_number;
    public int order_type;
    public String cart_uuid;
    public int checked;

    public String goods_name;

}
