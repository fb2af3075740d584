package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param page 页码
 * @param page_count 每页显示条数
**/
public class A80333 {
    /**
     * The int fields default to 0 when never assigned.
     */
    public int page;
    public int page_count;
    public int type;
}
