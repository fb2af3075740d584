/*
 * Transaction 80802 sends a push_token and keeps only a response header, since Resp declares no
 * data field. The constructor stamps the transid on both headers. serialize sends req as JSON, and
 * unSerialize replaces resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

/**
 * 校验
 */

public class P80802 extends BasicProtocol {

    public Req req;

    public Resp resp;

    public P80802() {
        Header header = new Header();
        RespHeader respHeader = new RespHeader();
        header.transid = "80802";
        respHeader.transid = "80802";
        req = new Req();
        ReqData data = new ReqData();
        req.data = data;
        req.header = header;

        resp = new Resp();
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
        /**
         * With no data field here, fastjson by default skips any data object in the reply.
         */
        public RespHeader header;
    }


    public static class ReqData{
        public String push_token;

    }
}
