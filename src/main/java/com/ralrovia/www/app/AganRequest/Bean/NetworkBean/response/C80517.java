package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

public class C80517 {

    /**
     * Holds one invoice id kept as a string.
     */
    public String inv_id;
}
