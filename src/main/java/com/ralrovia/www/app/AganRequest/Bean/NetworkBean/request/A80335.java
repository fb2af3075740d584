package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param order_sn 订单sn
**/
public class A80335 {
  /**
   * Looks up by order_sn rather than order_id.
   */
  public String order_sn;
}
