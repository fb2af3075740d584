/*
 * Sends an order_id and a userid under transaction code 80326, and reads back a list of
 * MealPauseBean entries. serialize writes req as JSON and passes it, with req.header.transid, to
 * JSONUtil.getReq. unSerialize replaces resp with the object fastjson parses from result.content.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.MealPauseBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80326 extends BasicProtocol {
    //请求
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class ReqData{
        public String order_id;
        /**
         * Either field left null is dropped from the JSON, because fastjson skips null fields by
         * default.
         */
        public String userid;
    }

    //请求结果
    public static class Resp{
        public RespHeader header;
        /**
         * This list is null until a reply is parsed, because the constructor sets only the header.
         */
        public List<MealPauseBean> data;
    }

    public Req req;
    public Resp resp;

    public P80326(){
        Header reqHeader = new Header();
        RespHeader respHeader = new RespHeader();
        respHeader.transid = "80326";
        reqHeader.transid = "80326";

        req = new Req();
        ReqData reqData = new ReqData();
        req.data = reqData;
        req.header = reqHeader;
        resp = new Resp();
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
