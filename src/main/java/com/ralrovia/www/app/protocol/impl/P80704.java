/*
 * Transaction 80704 sends an order_sn and reads back a payment title and intro, a bonus_show
 * string and a BunsDataBean. The constructor stamps the transid on both headers and pre-creates
 * both data objects, so neither req.data nor resp.data is null before a reply. serialize sends req
 * as JSON, and unSerialize swaps in the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.BunsDataBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

/**
 * 订单详情中的支付状态
 */

public class P80704 extends BasicProtocol {


    public Req req;

    public Resp resp;

    public P80704() {
        Header header = new Header();
        RespHeader respHeader = new RespHeader();
        header.transid = "80704";
        respHeader.transid = "80704";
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
        // Reply fields absent from the JSON are left null in the new resp; the pre-created data
        // object is not merged into it.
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
        public String pay_title;
        public String pay_intro;
        public String bonus_show;
        public BunsDataBean bonus_data;
    }

    public static class ReqData{
        public String order_sn;

    }
}
