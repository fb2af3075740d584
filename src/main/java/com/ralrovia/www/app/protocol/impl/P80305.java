/*
 * Sets up exchange "80305", with mobile, identify, newpassword and type in the request and a reply
 * whose data parses into an ArrayList of OrderInfo. The constructor fills in headers and an empty
 * ReqData but leaves resp.data null.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.OrderInfo;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class P80305 extends BasicProtocol {

    public static class ReqData{
        public String mobile ;
        public String identify ;
        public String newpassword;
        public String type;
    }
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class RespData{

    }
    public static class Resp{
        public RespHeader header;
        /**
         * Declared as a concrete ArrayList of OrderInfo, so callers can index and modify the
         * parsed list directly.
         */
        public ArrayList<OrderInfo> data;
    }

    public Req req;
    public Resp resp;

    public P80305(){
        Header hh=new Header();
        RespHeader rh=new RespHeader();
        rh.transid="80305";
        hh.transid="80305";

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
        // If parsing throws, the exception reaches the caller and resp keeps its previous value,
        // because the assignment never runs.
        resp= JSON.parseObject(result.content, resp.getClass());
    }

}
