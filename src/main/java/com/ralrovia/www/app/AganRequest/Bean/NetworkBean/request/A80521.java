package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.IntegralBean;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOutBounsBean;
import com.ralrovia.www.app.bean.CheckOutInvoiceBean;
import com.ralrovia.www.app.bean.CheckOutPriceBean;
import com.ralrovia.www.app.bean.PayShippingBean;
import com.ralrovia.www.app.bean.SubmitAddressBean;

import java.util.List;

/**
 * @param goods_info 购物信息
 * @param bonus 优惠券
 * @param integral 积分
 * @param address 地址
 * @param payshipping 支付方式
 * @param price 价格
 * @param ext 额外信息
**/
public class A80521 {
  /**
   * The full checkout state, including the invoice, which the header above does not list.
   */
  public List<BuyBagToCheckOutBean> goods_info;
  public CheckOutBounsBean bonus;
  public IntegralBean integral;
  public SubmitAddressBean address;
  public PayShippingBean payshipping;
  /**
   * The invoice selection sent with checkout.
   */
  public CheckOutInvoiceBean invoice;
  public CheckOutPriceBean price;
  public String ext;
}
