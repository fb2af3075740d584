package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * Request holding a single public string field named fileSrc.
 */
public class A80330<Object> {
    public String fileSrc;
}
