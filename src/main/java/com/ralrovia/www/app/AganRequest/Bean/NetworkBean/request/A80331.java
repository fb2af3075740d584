package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param address_id 地址id
 * @param userid 用户id
**/
public class A80331 {
  /**
   * Pairs the address id with the user id.
   */
  public  String address_id;
  public String userid;
}
