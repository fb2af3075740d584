package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Answer of 81012: the white list of web domains.
 */
public class C81012 {
}
