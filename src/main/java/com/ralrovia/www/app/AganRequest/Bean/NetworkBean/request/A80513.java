/*
 * Request pairing a goods list with benefit info; both public fields start as null.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.BenefitInfoBean;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;

import java.util.List;

/**
 * @param goods_info 购物信息
 * @param benefit_info 套餐信息
**/
public class A80513 {
  public List<BuyBagToCheckOutBean> goods_info;
  public BenefitInfoBean benefit_info;
}
