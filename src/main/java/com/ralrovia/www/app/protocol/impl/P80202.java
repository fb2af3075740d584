/*
 * Handles exchange "80202" with an empty request body and a reply whose data is a list of
 * IndexBean. The constructor prepares both headers and an empty ReqData; serialize and unSerialize
 * follow the same JSON round trip as the other exchange classes here.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80202 extends BasicProtocol {

    public static class ReqData{
    }
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class Resp{
        public List<IndexBean> data;
        public RespHeader header;
    }

    public Req req;
    public Resp resp;

    public P80202(){
        Header hh=new Header();
        RespHeader rh=new RespHeader();
        rh.transid="80202";
        hh.transid="80202";

        req=new Req();
        ReqData reqData=new ReqData();
        req.data=reqData;
        req.header=hh;

        // Only the header is set; resp.data stays null until a reply is parsed.
        resp=new Resp();
        resp.header=rh;
    }

    @Override
    public Arg[] serialize() {
        return JSONUtil.getReq(JSON.toJSONString(req), req.header.transid);

    }

    @Override
    public void unSerialize(Result result) {
        resp= JSON.parseObject(result.content, resp.getClass());
    }

}
