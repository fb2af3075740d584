/*
 * Holds a pause date and shop id as strings, with no parsing done.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A81209 {

    public String pause_date;
    public String shop_id;
}
