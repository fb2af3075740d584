package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Answer of 80901 and the other cart calls (the whole cart); same data as CartInfo.
 */
public class C80901 extends CartInfo {
}
