package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * No fields are declared here, so instances carry no request data.
 */
public class A80524 {
}
