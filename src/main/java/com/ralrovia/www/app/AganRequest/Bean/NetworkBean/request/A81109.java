/*
 * Same paging shape as A81104, keyed by user_id, for the posts a user collected.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * Request of 81109: one page of the share posts the user collected.
 */
public class A81109 {

    public String user_id;
    public int page;
    public int pagesize;
}
