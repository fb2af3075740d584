/*
 * Sends a bonus_sn under transaction code 80322 and reads back one record describing that bonus:
 * its times, goods, order, rules, status, type, discount and money. serialize writes req as JSON
 * and passes it, with req.header.transid, to JSONUtil.getReq. unSerialize replaces resp with the
 * object parsed from result.content.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80322 extends BasicProtocol {
    //请求
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class ReqData{
        /**
         * If this is left null, fastjson omits it, and data goes out as an empty object.
         */
        public String bonus_sn;
    }

    //请求结果
    public static class Resp{
        public RespHeader header;
        public RespData data;
    }
    /**
     * All fields are Strings except discount and money. Those two are ints that read 0 when the
     * reply lacks them or before any reply is parsed.
     */
    public static class RespData{
        public String begin_time;
        public String begin_time_new;
        public String exp_day_str;
        public String exp_time;
        public String exp_time_str2;
        public String goods_id;
        public String goods_img;
        public String goods_name;
        public String id;
        public String order_sn;
        public String restrict;
        public String send_type;
        public String status;
        public String type_id;
        public String type_name;
        public String use_rule;
        public int discount;
        public int money;
    }

    public Req req;
    public Resp resp;

    public P80322(){
        Header reqHeader = new Header();
        RespHeader respHeader = new RespHeader();
        respHeader.transid = "80322";
        reqHeader.transid = "80322";

        req = new Req();
        ReqData reqData = new ReqData();
        req.data = reqData;
        req.header = reqHeader;
        resp = new Resp();
        // An empty RespData is set so that resp.data is not null before unSerialize. Its Strings
        // start null and its ints start at 0.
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
