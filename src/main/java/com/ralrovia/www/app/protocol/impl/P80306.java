/*
 * Performs exchange "80306", which sends only its header plus an empty data object and reads back
 * eight string fields, nickname through bonus_num. All values, including integral, balance_num and
 * bonus_num, stay text, so callers must parse them before doing arithmetic.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80306 extends BasicProtocol {

    public static class ReqData{
    	public ReqData(){
    		
    	}
    }
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class RespData{
    	public String nickname;
    	public String headimg;
    	public String integral;
    	public String sex;
    	public String birthday;
    	public String mobile_phone;
    	public String balance_num;
    	public String bonus_num;
    }
    public static class Resp{
        public RespHeader header;
        public RespData data;
    }

    public Req req;
    public Resp resp;

    public P80306(){
        Header hh=new Header();
        RespHeader rh=new RespHeader();
        rh.transid="80306";
        hh.transid="80306";

        req=new Req();
        ReqData reqData=new ReqData();
        req.data=reqData;
        req.header=hh;

        resp=new Resp();
        // A prebuilt RespData gives fields that read null before any reply, instead of a null data
        // object.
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
        // Reply keys that RespData does not declare are ignored, and declared fields the reply
        // leaves out stay null in the new object.
        resp= JSON.parseObject(result.content, resp.getClass());
    }

}
