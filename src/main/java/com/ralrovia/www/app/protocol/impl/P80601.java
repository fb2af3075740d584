/*
 * Describes transaction 80601, whose reply carries checkout figures: the address list, goods,
 * fees, current address, invoice, bonus and payment/shipping data. The constructor pairs a request
 * header and a response header with the same transid and pre-creates both data objects. serialize
 * sends req as JSON with that transid, and unSerialize swaps resp for the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOutAddressBean;
import com.ralrovia.www.app.bean.CheckOutBounsBean;
import com.ralrovia.www.app.bean.CheckOutInvoiceBean;
import com.ralrovia.www.app.bean.PayShippingBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 结算信息
 */

public class P80601 extends BasicProtocol {


    public Req req;

    public Resp resp;

    public P80601() {
        Header header = new Header();
        RespHeader respHeader = new RespHeader();
        header.transid = "80601";
        respHeader.transid = "80601";
        req = new Req();
        ReqData data = new ReqData();
        req.data = data;
        req.header = header;

        resp = new Resp();
        // resp.data is pre-created so that code reading it before a reply arrives sees an empty
        // object rather than null.
        RespData rdata = new RespData();
        resp.data = rdata;
        resp.header = respHeader;
    }


    @Override
    public Arg[] serialize() {
        return JSONUtil.getReq(JSON.toJSONString(req), req.header.transid);
    }

    @Override
    public void unSerialize(Result result) {
        // The parsed object replaces resp wholesale; any fee missing from the JSON stays 0.0 and
        // any missing object field stays null.
        resp = JSON.parseObject(result.content, resp.getClass());
    }

    public static class Req {
        public Header header;
        public ReqData data;
    }

    public static class Resp {
        public RespHeader header;
        public RespData data;
    }

    public static class RespData{
        public List<CityBean> address_list;//地址列表
        public String address_filter;
        public String cityid;
        public List<BuyBagToCheckOutBean> goods_info;//商品列表
        public double discount_fee;//优惠金额
        public double coupon_fee;//优惠券金额
        public double shipping_fee;//运费
        public double pay_fee;//支付手续费
        public double total_fee;//实付款
        public CheckOutAddressBean address;//当前地址
        public CheckOutInvoiceBean invoice;//发票
        public CheckOutBounsBean bonus;//优惠券
        public PayShippingBean payshipping;
        public String ext;
    }

    public static class ReqData{
        /**
         * Fields left null are omitted from the serialized JSON under fastjson defaults, so unset
         * card fields are not sent.
         */
        public String card_sn;
        public String card_pwd;
        public String ip;

    }

}
