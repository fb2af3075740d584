/*
 * Builds the request for transaction code 80312, which carries an address_id and a userid, and
 * reads back a reply that holds only a header. The constructor gives the request header and the
 * response header the same code. serialize writes req as JSON and passes it, with that code, to
 * JSONUtil.getReq. unSerialize then replaces resp with the reply parsed from result.content.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80312 extends BasicProtocol {
    //请求
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class ReqData{
        public String address_id;
        /**
         * Both fields are Strings, so fastjson leaves out any that are still null when the request
         * is written.
         */
        public String userid;
    }

    //请求结果
    public static class Resp{
        public RespHeader header;
    }

    public Req req;
    public Resp resp;

    public P80312(){
        Header reqHeader = new Header();
        RespHeader respHeader = new RespHeader();
        respHeader.transid = "80312";
        reqHeader.transid = "80312";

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
        // fastjson builds a new Resp here, so the header made in the constructor, with its preset
        // transid, is thrown away.
        resp = (Resp) JSON.parseObject(result.content, resp.getClass());
    }
}
