/*
 * Sends an order_id under transaction code 80328 and reads back a list of OrderInfo records.
 * serialize writes req as JSON and passes it, with req.header.transid, to JSONUtil.getReq.
 * unSerialize replaces resp with the object fastjson parses from result.content. Until then, resp
 * holds only the preset header.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.OrderInfo;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class P80328 extends BasicProtocol {
    //请求
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class ReqData{
        /**
         * When this is null, fastjson omits it, and data is sent as an empty object.
         */
        public String order_id;
    }

    //请求结果
    public static class Resp{
        public RespHeader header;
        /**
         * This is an ArrayList, so parsing fills that concrete type. It is null until unSerialize
         * runs.
         */
        public ArrayList<OrderInfo> data;
    }
    public static class RespData{

    }

    public Req req;
    public Resp resp;

    public P80328(){
        Header reqHeader = new Header();
        RespHeader respHeader = new RespHeader();
        respHeader.transid = "80328";
        reqHeader.transid = "80328";

        req = new Req();
        ReqData reqData = new ReqData();
        req.data = reqData;
        req.header = reqHeader;
        resp = new Resp();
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
