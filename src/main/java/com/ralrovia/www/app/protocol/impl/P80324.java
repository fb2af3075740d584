/*
 * Sends an order_id under transaction code 80324 and reads back that order's productInfo, together
 * with a list of GoodsInfoBean entries. serialize writes req as JSON and passes it, with
 * req.header.transid, to JSONUtil.getReq. unSerialize replaces resp with the object parsed from
 * result.content.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.GoodsInfoBean;
import com.ralrovia.www.app.bean.OrderProductInfo;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80324 extends BasicProtocol {
    //请求
    public static class Req {
        public Header header;
        public ReqData data;
    }

    public static class ReqData {
        /**
         * When this is null, fastjson leaves it out, and the request's data becomes an empty
         * object.
         */
        public String order_id;
    }

    //请求结果
    public static class Resp {
        public RespHeader header;
        public RespData data;
    }

    public static class RespData {
        public OrderProductInfo productInfo;
        /**
         * This list is null when the reply has no goods_info key, and also before any reply is
         * parsed.
         */
        public List<GoodsInfoBean> goods_info;
    }


    public Req req;
    public Resp resp;

    public P80324() {
        Header reqHeader = new Header();
        RespHeader respHeader = new RespHeader();
        respHeader.transid = "80324";
        reqHeader.transid = "80324";

        req = new Req();
        ReqData reqData = new ReqData();
        req.data = reqData;
        req.header = reqHeader;
        resp = new Resp();
        // An empty RespData is attached so that resp.data can be read before a reply. Its
        // productInfo and goods_info start null.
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
