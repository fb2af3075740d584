/*
 * Carries a single shop id string, which is null until set.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A81201 {

    public String shop_id;

}
