package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param openid 唯一的第三方标识
**/
public class A80102<Object> {
  /**
   * The one third-party identifier carried by this request.
   */
  public String openid;
}
