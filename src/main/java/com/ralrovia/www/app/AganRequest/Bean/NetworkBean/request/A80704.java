package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param order_sn 订单编号
**/
public class A80704 {
  /**
   * Looks up by order_sn.
   */
  public String order_sn;
}
