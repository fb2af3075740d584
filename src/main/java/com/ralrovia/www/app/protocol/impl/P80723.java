/*
 * Transaction 80723 sends an empty request and reads back an intro text and a list of
 * AccountRechargeBean entries. The constructor stamps the transid on both headers and pre-creates
 * both data objects. serialize sends req as JSON, and unSerialize, declared first here, replaces
 * resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 余额充值列表
 */

public class P80723 extends BasicProtocol {

    public Req req;

    public Resp resp;

    public P80723() {
        Header header = new Header();
        RespHeader respHeader = new RespHeader();
        header.transid = "80723";
        respHeader.transid = "80723";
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
    public void unSerialize(Result result) {
        resp = JSON.parseObject(result.content, resp.getClass());
    }

    @Override
    public Arg[] serialize() {
        return JSONUtil.getReq(JSON.toJSONString(req), req.header.transid);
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
        public String intro;
        /**
         * This is null rather than empty when the reply has no list key, so callers reading it
         * need a null check.
         */
        public List<AccountRechargeBean> list;
    }

    public static class ReqData{

    }
}
