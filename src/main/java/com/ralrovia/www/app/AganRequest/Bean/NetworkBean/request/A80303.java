package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param mobile 手机号
 * @param password 密码
**/
public class A80303<Object> {
  /**
   * Mobile and password are sent as given, with no transformation here.
   */
  public String mobile;
  public String password;
}
