/*
 * Public birthday and userid strings, both null until a caller sets them.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param birthday 生日
**/
public class A80310<Object> {
  public String birthday;
  public String userid;
}
