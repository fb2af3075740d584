/*
 * Public-field holder for a goods entry that includes image and web URLs; unset ints read 0 and
 * unset strings read null.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A80904 {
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
