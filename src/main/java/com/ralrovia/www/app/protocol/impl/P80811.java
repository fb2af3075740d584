/*
 * Transaction 80811 sends an empty request and reads back a list of MyGroupBean entries. The
 * constructor stamps the transid on both headers and leaves resp.data null until unSerialize.
 * serialize sends req as JSON, and unSerialize replaces resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 微信分享
 */

public class P80811 extends BasicProtocol {


    public Req req;

    public Resp resp;

    public P80811() {
        Header header = new Header();
        RespHeader respHeader = new RespHeader();
        header.transid = "80811";
        respHeader.transid = "80811";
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
        public RespHeader header;
        /**
         * data is a List here, so the reply's data must be a JSON array for the parse to fill it.
         */
        public List<MyGroupBean> data;
    }

    public static class ReqData{
    }

}
