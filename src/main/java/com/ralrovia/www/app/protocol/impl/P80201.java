/*
 * Runs exchange "80201", which needs no request fields: ReqData is empty, so only the header
 * carries information. After unSerialize, resp.data holds the parsed list of ButtonNavigationInfo.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80201 extends BasicProtocol {

    /**
     * Kept as an object rather than null so the request JSON still has a data field, written as
     * {}.
     */
    public static class ReqData{
    }
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class Resp{
        public List<ButtonNavigationInfo> data;
        public RespHeader header;
    }

    public Req req;
    public Resp resp;

    public P80201(){
        Header hh=new Header();
        RespHeader rh=new RespHeader();
        rh.transid="80201";
        hh.transid="80201";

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
        // If the reply lacks data, resp.data is null after parsing, so check it before iterating.
        resp= JSON.parseObject(result.content, resp.getClass());
    }

}
