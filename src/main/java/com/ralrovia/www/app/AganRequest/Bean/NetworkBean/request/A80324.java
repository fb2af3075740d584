package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param order_id 订单id
**/
public class A80324<Object> {
    /**
     * Looks up by order_id.
     */
    public String order_id;
}
