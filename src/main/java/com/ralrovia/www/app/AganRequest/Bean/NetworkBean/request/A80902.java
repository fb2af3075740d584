/*
 * Plain holder for one goods entry: city, goods and type ids, count, order type, cart id, checked
 * flag, links and name.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A80902 {

    public int city_id;
    public String goods_id;
    public String goods_type_id;
    public int goods_number;
    public int order_type;
    public String cart_uuid;
    public int checked;
    public String image_url;
    public String web_url;

    public String goods_name;

}
