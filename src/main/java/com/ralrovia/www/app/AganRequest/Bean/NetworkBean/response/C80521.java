package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.PayTypeBean;

import java.util.List;

/**
 * Payment result holding an order number, a paid flag, payment types and a card name.
 */
public class C80521 {
    public String order_sn;  //#订单号
    public String payed;  //#0 表示未支付，1表示已经支付

    public String ext;
    public List<PayTypeBean> pay_list;
    public String card_name;

    /**
     * Sets payed to "0" so that it is never null on a new instance.
     */
    public C80521(){
        payed = "0";
    }
}
