package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.MealOrderListBean;
import com.ralrovia.www.app.bean.OrderPageBean;
import com.ralrovia.www.app.bean.PayTypeBean;

import java.util.List;

/**
 * Order list page with a page-info object, payment types, a title and a list of meal order
 * entries.
 */
public class C80333 {
public OrderPageBean page;
    public List<PayTypeBean> pay_list;
    public String page_title;
    public List<MealOrderListBean> productinfo;
}
