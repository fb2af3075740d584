package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;

import java.util.List;

/**
 * @param goods_info 购物信息
 * @param ext 额外信息
 * @param mkey 搜索关键词
 * @param goods_type_id 筛选条件
**/
public class A80512 {
  /**
   * Adds a search keyword and a goods type filter to the goods list.
   */
  public List<BuyBagToCheckOutBean> goods_info;
  public String ext;
  public String mkey;
  public String goods_type_id;
}
