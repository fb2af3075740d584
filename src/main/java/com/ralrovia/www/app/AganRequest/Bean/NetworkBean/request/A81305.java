/*
 * Holds package ids, a delivery date and a remaining count as strings, plus a raw-typed goods
 * list.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

import java.util.List;

public class A81305 {

    public String user_package_id;
    public String package_id;
    public String package_child_id;
    public String delivery_date;
    public String rest_num;
    public List goods_list;
}
