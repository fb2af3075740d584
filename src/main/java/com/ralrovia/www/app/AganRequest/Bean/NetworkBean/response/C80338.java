package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Holds a single nickname string, which is null until set.
 */
public class C80338 {

    public String nickname;

}
