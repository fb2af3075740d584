/*
 * Transaction 80721 sends no request fields and reads back one string, open, as the reply data.
 * The constructor stamps the transid on both headers and pre-creates both data objects. serialize
 * sends req as JSON, and unSerialize replaces resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

/**
 * 手势密码是否打开
 */

public class P80721 extends BasicProtocol {


    public Req req;

    public Resp resp;

    public P80721() {
        Header header = new Header();
        RespHeader respHeader = new RespHeader();
        header.transid = "80721";
        respHeader.transid = "80721";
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
        /**
         * This is a string rather than a boolean, and it stays null if the reply has no open key.
         */
        public String open;
    }

    public static class ReqData{

    }
}
