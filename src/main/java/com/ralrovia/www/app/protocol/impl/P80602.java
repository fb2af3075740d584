/*
 * Holds transaction 80602, which takes no request fields and returns image strings plus a
 * card_brief of parallel title and content arrays. The constructor stamps the transid on both
 * headers. serialize sends req as JSON, and unSerialize replaces resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

/**
 * 礼品卡信息
 */

public class P80602 extends BasicProtocol {


    public Req req;

    public Resp resp;

    public P80602() {
        Header header = new Header();
        RespHeader respHeader = new RespHeader();
        header.transid = "80602";
        respHeader.transid = "80602";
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
         * The reply nests twice: the payload sits at resp.data.data, so the JSON has a data object
         * inside the outer data object.
         */
        public TempData data;
    }

    /**
     * Empty, so the request data serializes as an empty JSON object.
     */
    public static class ReqData{

    }

    public static class TempData{
        public String big_img;
        public String size_img;
        public CardBrief card_brief;
    }

    public static class CardBrief{
        public String[] title;
        public String[] content;
    }
}
