/*
 * Sends exchange "80309" with a userId and an int sex, and parses a reply whose data is a list of
 * strings.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class P80309 extends BasicProtocol {

    public static class ReqData{
    	public String userId;
    	/**
    	 * Primitive int, so it is always written to the JSON and is 0 when the caller never sets
    	 * it.
    	 */
    	public int sex;
    	
    }
    public static class Req{
        public Header header;
        public ReqData data;
    }
    
    public static class Resp{
        public RespHeader header;
        public ArrayList<String> data;
    }

    public Req req;
    public Resp resp;

    public P80309(){
        Header hh=new Header();
        RespHeader rh=new RespHeader();
        rh.transid="80309";
        hh.transid="80309";

        req=new Req();
        ReqData reqData=new ReqData();
        req.data=reqData;
        req.header=hh;

        resp=new Resp();
        // resp.data is left null here; it exists only after unSerialize parses a reply that
        // contains data.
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
