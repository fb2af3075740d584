/*
 * Sends an order_sn with pause and restore delivery counts under transaction code 80325, and reads
 * back a list of strings. serialize writes req as JSON and passes it, with req.header.transid, to
 * JSONUtil.getReq. unSerialize replaces resp with the object parsed from result.content.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class P80325 extends BasicProtocol {
    //请求
    public static class Req {
        public Header header;
        public ReqData data;
    }

    public static class ReqData {
        public String order_sn;
        /**
         * Both counts are Strings, not numbers. Either one left null is omitted from the JSON.
         */
        public String pause_delivery_num;
        public String restore_delivery_num;
    }

    //请求结果
    public static class Resp {
        public RespHeader header;
        /**
         * This is null until unSerialize runs, because the constructor never creates it.
         */
        public ArrayList<String> data;
    }

    public Req req;
    public Resp resp;

    public P80325() {
        Header reqHeader = new Header();
        RespHeader respHeader = new RespHeader();
        respHeader.transid = "80325";
        reqHeader.transid = "80325";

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
