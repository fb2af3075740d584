package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param type 第三方类型
 * @param open_id 微信对应的openid
 * @param union_id 微信对应的union_id
 * @param nick_name 微信对应的用户昵称
 * @param head_img 微信对应的用户头像
 * @param sex 微信对应的用户性别
 * @param mobile 手机号
 * @param mcode 验证码
**/
public class A80103<Object> {
  /**
   * type selects the third party. Mobile and mcode travel in the same request as the profile
   * fields.
   */
  public String type;
  public String open_id;
  public String union_id;
  public String nick_name;
  public String head_img;
  public String sex;
  public String mobile;
  public String mcode;
}
