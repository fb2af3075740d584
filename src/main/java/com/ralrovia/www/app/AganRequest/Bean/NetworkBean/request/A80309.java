package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * Request with one public int field, sex, defaulting to zero.
 */
public class A80309<Object> {
  public int sex;
}
