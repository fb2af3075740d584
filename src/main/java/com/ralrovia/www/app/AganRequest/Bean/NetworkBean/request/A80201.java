package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * Request wrapping a single public string field named data.
 */
public class A80201<Object> {
  public String data;
}
