/*
 * Wraps exchange "80102", whose request carries a single openid. Callers set req.data.openid, then
 * serialize sends the JSON of req together with its transid through JSONUtil.getReq; once the
 * reply arrives, unSerialize swaps resp for a Resp parsed from result.content.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80102 extends BasicProtocol {

    public static class ReqData {
        public String openid;
    }

    public static class Req {
        public Header header;
        public ReqData data;
    }

    public static class RespData {
        public String user_id;
        public UserInfo userinfo;
        public boolean register;
    }

    public static class Resp {
        public RespHeader header;
        public RespData data;
    }

    public Req req;
    public Resp resp;

    public P80102() {
        // Request and response headers get the same transid so both sides of the exchange carry
        // one code.
        Header hh = new Header();
        RespHeader rh = new RespHeader();
        rh.transid = "80102";
        hh.transid = "80102";
        req = new Req();
        ReqData reqData = new ReqData();
        req.data = reqData;
        req.header = hh;
        // resp starts with a header but no data; data stays null until unSerialize replaces resp.
        resp = new Resp();
        resp.header = rh;
    }

    @Override
    public Arg[] serialize() {
        return JSONUtil.getReq(JSON.toJSONString(req), req.header.transid);
    }

    @Override
    public void unSerialize(Result result) {
        resp = JSON.parseObject(result.content, resp.getClass());
    }
}
