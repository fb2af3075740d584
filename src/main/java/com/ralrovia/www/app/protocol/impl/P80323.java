/*
 * Requests a page of orders of a given type under transaction code 80323. The reply returns order
 * entries, a list of pay types, page numbers and a page title. serialize writes req as JSON and
 * passes it, with req.header.transid, to JSONUtil.getReq. unSerialize replaces resp with the
 * object parsed from result.content.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.AllOrderListBean;
import com.ralrovia.www.app.bean.PayTypeBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80323 extends BasicProtocol {
    //请求
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class ReqData{
        public int page;
        /**
         * All three fields are ints, so each is always sent, as 0 if the caller never sets it.
         */
        public int page_count;
        public int type;
    }

    //请求结果
    public static class Resp{
        public RespHeader header;
        public RespData data;
    }
    public static class RespData{
        public int page;
        /**
         * Any int key absent from the reply reads as 0. The lists stay null when their keys are
         * missing.
         */
        public int page_count;
        public int page_max;
        public String page_title;
        public List<AllOrderListBean> productinfo;
        public List<PayTypeBean> pay_list;
    }

    public Req req;
    public Resp resp;

    public P80323(){
        Header reqHeader = new Header();
        RespHeader respHeader = new RespHeader();
        respHeader.transid = "80323";
        reqHeader.transid = "80323";

        req = new Req();
        ReqData reqData = new ReqData();
        req.data = reqData;
        req.header = reqHeader;
        resp = new Resp();
        // A placeholder RespData keeps resp.data non-null before a reply. Parsing replaces the
        // whole resp.
        RespData respData = new RespData();
        resp.data = respData;
        resp.header = respHeader;
    }

    @Override
    public Arg[] serialize() {
        String jsonValue = JSON.toJSONString(req);
        return JSONUtil.getReq(jsonValue, req.header.transid);
    }

    @Override
    public void unSerialize(Result result) {
        resp = (Resp) JSON.parseObject(result.content, resp.getClass());
    }
}
