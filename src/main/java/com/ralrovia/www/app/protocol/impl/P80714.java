/*
 * Transaction 80714 sends a mobile number, two pay-password fields and an SMS code, and reads back
 * a single result string. The constructor stamps the transid on both headers and pre-creates both
 * data objects. serialize turns req into JSON for JSONUtil.getReq, and unSerialize replaces resp
 * with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

/**
 * 短信修改消费密码
 */

public class P80714 extends BasicProtocol {


    public Req req;

    public Resp resp;

    public P80714() {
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
        // req.header.transid is read at send time, so changing it after construction changes the
        // transid that is sent.
        return JSONUtil.getReq(JSON.toJSONString(req), req.header.transid);
    }

    @Override
    public void unSerialize(Result result) {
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
    }

    public static class ReqData{
        public String mobile;
        public String paypass;
        public String paypass1;
        public String mcode;
    }
}
