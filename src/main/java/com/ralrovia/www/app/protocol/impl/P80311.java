/*
 * Handles exchange "80311", which sends cityid and address_filter and reads back a list of
 * AddressJsonBean plus a default_address_id object. Callers fill req.data after construction, call
 * serialize for the outgoing arguments, and read resp.data once unSerialize has run.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80311 extends BasicProtocol {

    public static class ReqData{
    	public String cityid;
    	public String address_filter;
    	
    }
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class RespData{
    	public List<AddressJsonBean> address;
    	public Default_address_id default_address_id;

    }
    public static class Resp{
        public RespHeader header;
        public RespData data;
    }

    public Req req;
    public Resp resp;

    public P80311(){
        Header hh=new Header();
        RespHeader rh=new RespHeader();
        rh.transid="80311";
        hh.transid="80311";

        req=new Req();
        ReqData reqData=new ReqData();
        req.data=reqData;
        req.header=hh;

        resp=new Resp();
        // Prebuilt so resp.data.address can be read before a reply; it is null then, not an empty
        // list.
        RespData respData=new RespData();
        resp.data=respData;
        resp.header=rh;
    }

    @Override
    public Arg[] serialize() {
        return JSONUtil.getReq(JSON.toJSONString(req), req.header.transid);

    }

    @Override
    public void unSerialize(Result result) {
        // resp.getClass() picks the target type, so resp must be non-null when this runs; the
        // constructor ensures that for the first call.
        resp= JSON.parseObject(result.content, resp.getClass());
    }

}
