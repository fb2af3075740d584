/*
 * Holds the request and reply for an SMS-code check. The request has the same mobile, paypass,
 * paypass1 and mcode fields as P80714, and the reply adds a paypass string to result. The
 * constructor writes a transid into both headers and pre-creates both data objects. serialize
 * sends the JSON of req under the header's transid, and unSerialize replaces resp with the parsed
 * reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

/**
 * 验证短信验证码
 */

public class P80715 extends BasicProtocol {


    public Req req;

    public Resp resp;

    public P80715() {
        Header header = new Header();
        RespHeader respHeader = new RespHeader();
        header.transid = "80714";
        respHeader.transid = "80714";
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
        // The new resp comes only from the JSON; the header built in the constructor is discarded.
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
        public String result;
        public String paypass;
    }

    public static class ReqData{
        public String mobile;
        public String paypass;
        public String paypass1;
        public String mcode;
    }
}
