package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.GoodsInfoBean;
import com.ralrovia.www.app.bean.OrderProductInfo;
import com.ralrovia.www.app.bean.PayTypeBean;

import java.util.List;

/**
 * Combines payment types, a list of goods info and a single order product info object, with no
 * logic.
 */
public class C80324 {

    public List<PayTypeBean> pay_list;
    public List<GoodsInfoBean> goods_info;
    public OrderProductInfo productInfo;
}
