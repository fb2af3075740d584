/*
 * Sends an address_id together with the address and contact fields under transaction code 80318,
 * and reads back a list of OrderInfo records. Callers fill req.data before calling serialize. That
 * method writes req as JSON and passes it, with req.header.transid, to JSONUtil.getReq.
 * unSerialize replaces resp with the reply parsed from result.content.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.OrderInfo;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class P80318 extends BasicProtocol {
    //请求
    public static class Req {
        public Header header;
        public ReqData data;
    }

    /**
     * This holds the same fields as the 80313 request, plus address_id and minus userid. Any field
     * left null is dropped from the JSON.
     */
    public static class ReqData {
        public String address_id;
        public String address_name;
        public String area;
        public String cityid;
        public String consignee;
        public String district;
        public String mobile;
        public String tel_2;
    }

    //请求结果
    public static class Resp {
        public RespHeader header;
        /**
         * This list is null until unSerialize runs, because the constructor sets only the header.
         */
        public ArrayList<OrderInfo> data;
    }


    public Req req;
    public Resp resp;

    public P80318() {
        Header reqHeader = new Header();
        RespHeader respHeader = new RespHeader();
        respHeader.transid = "80318";
        reqHeader.transid = "80318";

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
