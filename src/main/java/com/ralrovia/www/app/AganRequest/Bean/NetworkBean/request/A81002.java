/*
 * Holds only an int cityId; a new instance reports 0.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A81002 {

    public int cityId;
}
