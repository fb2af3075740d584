/*
 * Builds the request and holds the reply for transaction 80528. The constructor stamps the transid
 * on both headers, and the caller fills req.data.goods_info. serialize turns the whole req into
 * JSON for JSONUtil.getReq, and unSerialize replaces resp with the parsed reply, whose data
 * carries bonus_list.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.UserBonusBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 优惠劵
 */

public class P80528 extends BasicProtocol {

    public Req req;

    public Resp resp;

    public P80528() {
        Header header = new Header();
        RespHeader respHeader = new RespHeader();
        header.transid = "80528";
        respHeader.transid = "80528";
        req = new Req();
        ReqData data = new ReqData();
        req.data = data;
        req.header = header;

        // resp.data is left null here, so it is set only when a reply is parsed.
        resp = new Resp();
        resp.header = respHeader;
    }


    @Override
    public Arg[] serialize() {
        return JSONUtil.getReq(JSON.toJSONString(req), req.header.transid);
    }

    @Override
    public void unSerialize(Result result) {
        // resp must be non-null here, because its runtime class chooses the target type. The resp
        // built in the constructor, header included, is discarded and replaced by what the JSON
        // holds.
        resp = JSON.parseObject(result.content, resp.getClass());
    }

    public static class Req {
        public Header header;
        public ReqData data;
    }

    public static class Resp {
        public RespHeader header;
        public ReqspData data;
    }

    public static class ReqspData{
        public List<UserBonusBean> bonus_list;
    }

    public static class ReqData{
        public List<BuyBagToCheckOutBean> goods_info;
    }
}
