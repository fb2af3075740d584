package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;

import java.util.List;

/**
 * @param coupon_code 优惠券兑换码
 * @param goods_info 商品信息
**/
public class A80527<Object> {
  /**
   * A coupon code checked against the given goods list.
   */
  public String coupon_code;
  public List<BuyBagToCheckOutBean> goods_info;
}
