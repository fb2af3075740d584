/*
 * Sends a helpid under transaction code 80329 and reads back a title and a url. serialize writes
 * req as JSON and passes it, with req.header.transid, to JSONUtil.getReq. unSerialize replaces
 * resp with the object parsed from result.content. The RespData made in the constructor is
 * therefore lost once a reply arrives.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80329 extends BasicProtocol {
    //请求
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class ReqData{
        /**
         * When this is null, fastjson leaves it out, and data is written as an empty object.
         */
        public String helpid;
    }

    //请求结果
    public static class Resp{
        public RespHeader header;
        public RespData data;
    }

    public static class RespData{
        public String title;
        /**
         * Both fields stay null when the reply lacks them, and also before any reply is parsed.
         */
        public String url;
    }

    public Req req;
    public Resp resp;

    public P80329(){
        Header reqHeader = new Header();
        RespHeader respHeader = new RespHeader();
        respHeader.transid = "80329";
        reqHeader.transid = "80329";

        req = new Req();
        ReqData reqData = new ReqData();
        req.data = reqData;
        req.header = reqHeader;
        resp = new Resp();
        // An empty RespData is attached so that resp.data.title and resp.data.url can be read
        // before unSerialize without a null data object.
        RespData respData = new RespData();
        resp.data = respData;
        resp.header = respHeader;
    }

    @Override
    public Arg[] serialize() {
        String jsonValue = JSON.toJSONString(req);
        return JSONUtil.getReq(jsonValue, req.header.transid);
    }

    @Override
    public void unSerialize(Result result) {
        resp = (Resp) JSON.parseObject(result.content, resp.getClass());
    }
}
