/*
 * Request and reply holder for an Alipay payment call. The request carries order_sn, pay_id and
 * order_ext, and the reply carries the Alipay order parameters, their sign and sign_type, and a
 * str field. The constructor writes the same transid into both headers. serialize passes that
 * header transid to JSONUtil.getReq with the JSON of req, so the value set in the constructor is
 * the one sent.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

/**
 * 支付宝支付协议
 */

public class P80708 extends BasicProtocol {


    public Req req;

    public Resp resp;

    public P80708() {
        Header header = new Header();
        RespHeader respHeader = new RespHeader();
        header.transid = "80701";
        respHeader.transid = "80701";
        req = new Req();
        ReqData data = new ReqData();
        req.data = data;
        req.header = header;

        resp = new Resp();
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
        // resp's runtime class selects the parse target, so resp must not be null when this runs;
        // the constructor guarantees that for the first call.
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
        public String _input_charset;
        public String out_trade_no;
        public String body;
        public String subject;
        public String it_b_pay;
        public String payment_type;
        public String notify_url;
        public String partner;
        public String seller_id;
        public String sign_type;
        public String service;
        public String sign;
        public String str;
    }

    /**
     * 请求参数
     */
    public static class ReqData{
        public String order_sn;
        public int pay_id;
        public String order_ext;
    }
}
