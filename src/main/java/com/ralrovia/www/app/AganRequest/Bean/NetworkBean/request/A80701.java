package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param pay_id 支付类型id
 * @param order_sn 订单编号
 * @param order_ext 额外信息
**/
public class A80701 {
  /**
   * pay_id is an int and defaults to 0 when never assigned.
   */
  public int pay_id;
  public String order_sn;
  public String order_ext;
}
