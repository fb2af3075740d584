/*
 * Sends a request with transaction code 80316 and no parameters, and reads back a list of
 * ContactBean entries. serialize turns req into JSON and passes it, with req.header.transid, to
 * JSONUtil.getReq. unSerialize then replaces resp wholesale with the reply parsed from
 * result.content.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.ContactBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80316 extends BasicProtocol {
    //请求
    public static class Req{
        public Header header;
        public ReqData data;
    }
    /**
     * This class has no fields, so data goes out as an empty JSON object next to the header.
     */
    public static class ReqData{

    }

    //请求结果
    public static class Resp{
        public RespHeader header;
        /**
         * This list is null until a reply is parsed, because the constructor only sets the header.
         */
        public List<ContactBean> data;
    }

    public Req req;
    public Resp resp;

    public P80316(){
        Header reqHeader = new Header();
        RespHeader respHeader = new RespHeader();
        respHeader.transid = "80316";
        reqHeader.transid = "80316";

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
