package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param type 重置类型
 * @param mobile 手机号
 * @param identify 验证码
 * @param newpassword 新密码
**/
public class A80305<Object> {
  /**
   * type chooses the reset kind; newpassword travels with the verification code.
   */
  public String type;
  public String mobile;
  public String identify;
  public String newpassword;
}
