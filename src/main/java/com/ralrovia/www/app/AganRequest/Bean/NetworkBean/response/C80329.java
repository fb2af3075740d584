package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Holds a title string and a url string, with no validation.
 */
public class C80329 {

    public String title;
    public String url;
}
