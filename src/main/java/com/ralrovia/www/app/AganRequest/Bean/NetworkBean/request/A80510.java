package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;

import java.util.List;

/**
 * @param goods_info 购物信息
 * @param ext 额外信息
**/
public class A80510 {
  /**
   * Cart lines plus a free-form ext string.
   */
  public List<BuyBagToCheckOutBean> goods_info;
  public String ext;
}
