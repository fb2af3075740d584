/*
 * Transaction 80710 sends a safecode and reads back result, returnkey, safecode and validate_time,
 * all as strings. The constructor stamps the transid on both headers and pre-creates the data
 * objects. serialize sends req as JSON with the header's transid, and unSerialize replaces resp
 * with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

/**
 * 验证消费密码是否正确
 */

public class P80710 extends BasicProtocol {


    public Req req;

    public Resp resp;

    public P80710() {
        Header header = new Header();
        RespHeader respHeader = new RespHeader();
        header.transid = "80710";
        respHeader.transid = "80710";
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
        public String result;
        public String returnkey;
        public String safecode;
        public String validate_time;
    }

    public static class ReqData{
        /**
         * Stays null unless the caller sets it, and while null fastjson's default output drops it
         * from the request JSON.
         */
        public String safecode;
    }
}
