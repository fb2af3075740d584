package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param page 页码
 * @param page_count 每页显示条数
**/
public class A80323<Object> {
    /**
     * page, page_count and type are ints and default to 0.
     */
    public int page;
    public int page_count;
    public int type;
}
