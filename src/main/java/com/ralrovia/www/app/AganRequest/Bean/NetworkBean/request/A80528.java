/*
 * Request holding only a public list of goods, null until assigned.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;

import java.util.List;

/**
 * @param goods_info 购物信息
**/
public class A80528 {
  public List<BuyBagToCheckOutBean> goods_info;

}
