/*
 * Pairs an integer id with an integer type; both default to 0.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A81108 {

    public int id;
    public int type;

}
