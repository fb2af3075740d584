/*
 * Covers exchange "80302", sending mobile and identify and reading back user_name and userinfo.
 * Fields of req.data must be set between construction and serialize, since serialize turns req
 * into JSON at the moment it is called.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80302 extends BasicProtocol {

    public static class ReqData{
        public String mobile ;
        public String identify ;
    }
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class RespData{
        public String user_name ;
        public UserInfo userinfo;
    }
    public static class Resp{
        public RespHeader header;
        public RespData data;
    }

    public Req req;
    public Resp resp;

    public P80302(){
        Header hh=new Header();
        RespHeader rh=new RespHeader();
        rh.transid="80302";
        hh.transid="80302";

        req=new Req();
        ReqData reqData=new ReqData();
        req.data=reqData;
        req.header=hh;

        resp=new Resp();
        // A blank RespData lets code read resp.data.user_name before any reply without a null
        // check; it simply reads null.
        RespData respData=new RespData();
        resp.data=respData;
        resp.header=rh;
    }

    @Override
    public Arg[] serialize() {
        // The transid passed alongside the JSON comes from req.header, so changing it after
        // construction changes what is sent.
        return JSONUtil.getReq(JSON.toJSONString(req), req.header.transid);

    }

    @Override
    public void unSerialize(Result result) {
        resp= JSON.parseObject(result.content, resp.getClass());
    }

}
