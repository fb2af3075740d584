package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param mobile 手机号
 * @param identify 验证码
**/
public class A80302<Object> {
  /**
   * Mobile number paired with its verification code.
   */
  public String mobile;
  public String identify;
}
