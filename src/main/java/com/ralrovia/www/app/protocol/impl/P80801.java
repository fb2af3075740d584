/*
 * Transaction 80801 sends a url and an is_redirect flag and reads back a url. The constructor
 * stamps the transid on both headers but leaves resp.data null, so only unSerialize sets it.
 * serialize sends req as JSON, and unSerialize replaces resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

/**
 * 获取URL参数
 */

public class P80801 extends BasicProtocol {

    public Req req;

    public Resp resp;

    public P80801() {
        Header header = new Header();
        RespHeader respHeader = new RespHeader();
        header.transid = "80801";
        respHeader.transid = "80801";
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
        public RespData data;
    }

    public static class RespData{
        public String url;

    }

    public static class ReqData{
        public String url;
        /**
         * is_redirect is a string, so it is sent as whatever text the caller sets and is omitted
         * while null.
         */
        public String is_redirect;
    }
}
