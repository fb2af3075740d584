package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param helpid 帮助id
**/
public class A80329<Object> {
    /**
     * Identifies one help entry.
     */
    public String helpid;
}
