/*
 * Holds one id, last_insert_id, kept as text rather than a number.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

public class C80313 {

    public String last_insert_id;
}
