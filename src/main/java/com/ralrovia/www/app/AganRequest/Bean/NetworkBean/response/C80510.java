package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.CheckOutIntegralBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.ExtgoodsBean;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOutAddressBean;
import com.ralrovia.www.app.bean.CheckOutBounsBean;
import com.ralrovia.www.app.bean.CheckOutInvoiceBean;
import com.ralrovia.www.app.bean.PayShippingBean;
import com.ralrovia.www.app.protocol.impl.CityBean;

import java.io.Serializable;
import java.util.List;

/**
 * Checkout summary that supports Java serialization: goods, fee totals as doubles, extra goods,
 * and invoice, integral, address, bonus and payment-shipping sub-objects, plus an address list and
 * a keys string.
 */
public class C80510 implements Serializable {
    /**
     * Writing an instance succeeds only if every referenced object is serializable; otherwise it
     * throws NotSerializableException.
     */
    public List<BuyBagToCheckOutBean> goods_info;
    /**
     * The fee fields are independent doubles, and nothing here checks that total_fee matches the
     * others.
     */
    public double pay_fee;
    public double discount_fee;
    public double coupon_fee;
    public double shipping_fee;
    public double total_fee;
    public double integral_fee;
    public List<ExtgoodsBean> ext_goods;

    public CheckOutInvoiceBean invoice;

    public CheckOutIntegralBean integral;

    public CheckOutAddressBean address;

    public CheckOutBounsBean bonus;

    public PayShippingBean payshipping;
    public String address_filter;
    //    # 地址列表
    public List<CityBean> address_list;
    public String keys;

}
