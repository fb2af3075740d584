/*
 * Checkout request holding ext, operate_goods, goods_info and benefit_info as public fields.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.BenefitInfoBean;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;

import java.util.List;

/**
 * @param goods_info 购物信息
 * @param operate_goods 要修改的商品
 * @param benefit_info 套餐信息
 * @param ext 额外信息
**/
public class A80511 {
  public String ext;
  public BuyBagToCheckOutBean operate_goods;
  public List<BuyBagToCheckOutBean> goods_info;
  public BenefitInfoBean benefit_info;

  /**
   * Reads the same public field, so assigning benefit_info directly or through the setter has the
   * same effect.
   */
  public BenefitInfoBean getBenefit_info() {
    return benefit_info;
  }

  public void setBenefit_info(BenefitInfoBean benefit_info) {
    this.benefit_info = benefit_info;
  }
}
