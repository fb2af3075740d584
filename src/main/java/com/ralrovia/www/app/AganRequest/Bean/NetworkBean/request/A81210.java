/*
 * Holds a pause id and a shop id as plain strings.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A81210 {

    public String pause_id;
    public String shop_id;
}
