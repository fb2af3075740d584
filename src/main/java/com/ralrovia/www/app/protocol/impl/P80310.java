/*
 * Wraps exchange "80310", sending userid and birthday as strings and receiving a list of strings.
 * Construction, serialize and unSerialize run in that order: fields are set between the first two,
 * and resp is read after the third.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class P80310 extends BasicProtocol {

    public static class ReqData{
    	public String userid;
    	/**
    	 * Sent exactly as given; no date format is enforced, so the caller must supply the text
    	 * the receiver expects.
    	 */
    	public String birthday;
    	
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

    public P80310(){
        Header hh=new Header();
        RespHeader rh=new RespHeader();
        rh.transid="80310";
        hh.transid="80310";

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
        resp= JSON.parseObject(result.content, resp.getClass());
    }

}
