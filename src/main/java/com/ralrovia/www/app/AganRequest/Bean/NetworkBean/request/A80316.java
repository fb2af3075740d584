package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * Empty class with no type parameter and no fields.
 */
public class A80316 {
}
