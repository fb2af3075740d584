package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param mobile 手机号
**/
public class A80317<Object> {
    /**
     * The only field, a mobile number.
     */
    public String mobile;
}
