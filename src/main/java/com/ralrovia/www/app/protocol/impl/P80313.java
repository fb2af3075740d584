/*
 * Sends eight address and contact fields under transaction code 80313 and reads back a reply whose
 * data holds last_insert_id. Callers fill req.data before calling serialize. That method writes
 * req as JSON and passes it, with req.header.transid, to JSONUtil.getReq. unSerialize swaps resp
 * for an object parsed from result.content. The resp built in the constructor serves only until a
 * reply arrives.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80313 extends BasicProtocol {
    //请求
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class ReqData{
        public String address_name;
        public String area;
        public String cityid;
        public String consignee;
        public String district;
        public String mobile;
        public String tel_2;
        /**
         * Every field is a String, so any field left null is dropped from the JSON, since fastjson
         * skips null fields by default.
         */
        public String userid;
    }

    //请求结果
    public static class Resp{
        public RespHeader header;
        public RespData data;
    }

    public static class RespData{
        /**
         * This is read from the reply's data object. It stays null if the reply has no such key.
         */
        public String last_insert_id;
    }

    public Req req;
    public Resp resp;

    public P80313(){
        Header reqHeader = new Header();
        RespHeader respHeader = new RespHeader();
        respHeader.transid = "80313";
        reqHeader.transid = "80313";

        req = new Req();
        ReqData reqData = new ReqData();
        req.data = reqData;
        req.header = reqHeader;
        resp = new Resp();
        // An empty RespData is attached so that resp.data is not null before a reply is parsed.
        // unSerialize replaces the whole resp, and data is null if the reply lacks it.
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
