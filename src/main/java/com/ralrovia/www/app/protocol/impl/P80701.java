/*
 * Carries transaction 80701, which sends an order number, a payment id and extra order text. It
 * gets back the fields of a WeChat unified-order prepay reply, such as prepay_id, nonce_str, sign,
 * timestamp and code_url. The constructor stamps the transid on both headers and pre-creates both
 * data objects. serialize sends req as JSON, and unSerialize replaces resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

/**
 * post微信统一下单支付接口
 */

public class P80701 extends BasicProtocol {


    public Req req;

    public Resp resp;

    public P80701() {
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

    /**
     * 返回结果
     */
    public static class RespData{
        public String return_code;
        public String return_msg;
        public String appid;
        public String mch_id;
        public String nonce_str;
        public String sign;
        public String result_code;
        public String prepay_id;
        public String trade_type;
        public String timestamp;
        public String code_url;
    }

    /**
     * 请求参数
     */
   public static class ReqData{
        public String order_sn;
        /**
         * pay_id is a primitive int, so it is always serialized and is 0 when the caller does not
         * set it.
         */
        public int pay_id;
        public String order_ext;
    }

}
