/*
 * Paging fields for one user's own posts; page and pagesize stay 0 until set.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * Request of 81104: one page of the user's own share posts.
 */
public class A81104 {

    public String user_id;
    public int page;
    public int pagesize;
}
