package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param address_id 地址id
 * @param userid 用户id
**/
public class A80332 {
  /**
   * Same fields as A80331; it is a distinct type.
   */
  public  String address_id;
  public String userid;
}
