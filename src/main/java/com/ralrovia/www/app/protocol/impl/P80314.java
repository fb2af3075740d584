/*
 * Sends a request with transaction code 80314 and no parameters, and reads back a list of
 * AddressmapBean entries. serialize writes req as JSON and passes it, with req.header.transid, to
 * JSONUtil.getReq. unSerialize replaces resp with the object fastjson parses from result.content.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.AddressmapBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80314 extends BasicProtocol {
    //请求
    public static class Req{
        public Header header;
        public ReqData data;
    }
    /**
     * This class has no fields, so the request's data is written as an empty JSON object rather
     * than omitted.
     */
    public static class ReqData{

    }

    //请求结果
    public static class Resp{
        public RespHeader header;
        /**
         * This list stays null until unSerialize runs, because the constructor never creates it.
         */
        public List<AddressmapBean> data;
    }

    public Req req;
    public Resp resp;

    public P80314(){
        Header reqHeader = new Header();
        RespHeader respHeader = new RespHeader();
        respHeader.transid = "80314";
        reqHeader.transid = "80314";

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
