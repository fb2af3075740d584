/*
 * Builds exchange "80101": the caller fills req.data.code and req.data.device, serialize turns all
 * of req into JSON and passes it with the header's transid to JSONUtil.getReq, and unSerialize
 * parses the reply into a fresh Resp. The constructor must run first, since both methods
 * dereference req, req.data and resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80101 extends BasicProtocol {

    public static class ReqData{
        public String code;
        public String device;
    }
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class RespData{
        public String user_id;
        public UserInfo userinfo;
        public boolean register;
    }
    public static class Resp{
        public RespHeader header;
        public RespData data;
    }

    public Req req;
    public Resp resp;

    public P80101(){
        Header hh=new Header();
        RespHeader rh=new RespHeader();
        rh.transid="80101";
        hh.transid="80101";

        req=new Req();
        ReqData reqData=new ReqData();
        req.data=reqData;
        req.header=hh;

        resp=new Resp();
        resp.header=rh;
    }

    @Override
    public Arg[] serialize() {
        return JSONUtil.getReq(JSON.toJSONString(req), req.header.transid);

    }

    @Override
    public void unSerialize(Result result) {
        // resp.getClass() supplies the target type, so resp must be non-null here; the parsed
        // object replaces the constructor's Resp, including its preset header.
        resp= JSON.parseObject(result.content, resp.getClass());
    }

}
