/*
 * Wraps a single list of checkout goods beans, which stays null until assigned.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;

import java.util.List;

public class A80907 {
    public List<BuyBagToCheckOutBean> goods_info;
}
