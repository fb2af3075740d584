/*
 * Requests one page of UserBonusBean entries under transaction code 80321, filtered by a status
 * string. The reply reports the page it returned and a page_count next to the list. serialize
 * writes req as JSON and passes it, with req.header.transid, to JSONUtil.getReq. unSerialize
 * replaces resp with the object parsed from result.content.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.UserBonusBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80321 extends BasicProtocol {
    //请求
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class ReqData{
        /**
         * page and pageSize are ints, so they are always sent, as 0 when unset. status is omitted
         * while it is null.
         */
        public int page;
        public int pageSize;
        public String status;
    }

    //请求结果
    public static class Resp{
        public RespHeader header;
        public RespData data;
    }
    public static class RespData{
        public int page;
        /**
         * Any int key missing from the reply reads as 0. For example, a reply without page_count
         * leaves it at 0.
         */
        public int page_count;
        public List<UserBonusBean> user_bonus;
    }

    public Req req;
    public Resp resp;

    public P80321(){
        Header reqHeader = new Header();
        RespHeader respHeader = new RespHeader();
        respHeader.transid = "80321";
        reqHeader.transid = "80321";

        req = new Req();
        ReqData reqData = new ReqData();
        req.data = reqData;
        req.header = reqHeader;
        resp = new Resp();
        // An empty RespData is attached so that resp.data can be read before a reply. Parsing
        // replaces it.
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
