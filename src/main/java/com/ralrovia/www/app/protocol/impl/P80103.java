/*
 * Describes exchange "80103", whose request holds eight string fields such as mobile, open_id and
 * mcode, and whose reply has user_id and userinfo. The constructor wires the header and an empty
 * data object so callers only assign fields; serialize then encodes all of req, and unSerialize
 * rebuilds resp from the reply text.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80103 extends BasicProtocol {

    public static class ReqData{
    public String mobile;
    public String head_img;
    public String sex;
    public String nick_name;
    public String union_id;
    public String open_id;
    public String mcode;
    /**
     * type is a String, not an enum, so whatever value the caller puts here is sent unchecked.
     */
    public String type;
    }
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class RespData{
        public String user_id;
        public UserInfo userinfo;
    }
    public static class Resp{
        public RespHeader header;
        public RespData data;
    }

    public Req req;
    public Resp resp;

    public P80103(){
        Header hh=new Header();
        RespHeader rh=new RespHeader();
        rh.transid="80103";
        hh.transid="80103";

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
