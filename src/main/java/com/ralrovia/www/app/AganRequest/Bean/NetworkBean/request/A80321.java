package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param page 页码
 * @param pageSize 每页显示条数
**/
public class A80321<Object> {
    /**
     * page and pageSize are ints, so both are 0 when never assigned.
     */
    public int page;
    public int pageSize;
    public String status;
}
