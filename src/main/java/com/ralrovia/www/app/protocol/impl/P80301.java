/*
 * Drives exchange "80301", whose request carries mobile, identify and password and whose reply
 * data has no fields. The constructor builds every nested object, including an empty RespData, so
 * resp.data is non-null before any reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80301 extends BasicProtocol {

    public static class ReqData{
        public String mobile ;
        public String identify ;
        public String password ;
    }
    public static class Req{
        public Header header;
        public ReqData data;
    }
    /**
     * With no fields declared, parsing keeps only whether data exists; keys the reply puts inside
     * it are dropped.
     */
    public static class RespData{

    }
    public static class Resp{
        public RespHeader header;
        public RespData data;
    }

    public Req req;
    public Resp resp;

    public P80301(){
        Header hh=new Header();
        RespHeader rh=new RespHeader();
        rh.transid="80301";
        hh.transid="80301";

        req=new Req();
        ReqData reqData=new ReqData();
        req.data=reqData;
        req.header=hh;

        resp=new Resp();
        RespData respData=new RespData();
        resp.data=respData;
        resp.header=rh;
    }

    @Override
    public Arg[] serialize() {
        return JSONUtil.getReq(JSON.toJSONString(req), req.header.transid);

    }

    @Override
    public void unSerialize(Result result) {
        // The parsed Resp replaces the prebuilt one, so resp.data can become null if the reply
        // omits data.
        resp= JSON.parseObject(result.content, resp.getClass());
    }

}
