/*
 * Holds one string field, pic, which is null until a caller sets it.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A81102 {
    public String pic;
}
