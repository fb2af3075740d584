/*
 * Carries a single public url string, null until assigned.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

public class UrlResponse {

    public String url;
}
