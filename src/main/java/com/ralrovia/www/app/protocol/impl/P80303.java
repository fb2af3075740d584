/*
 * Implements exchange "80303": mobile and password go out in req.data, and the reply yields
 * user_id and userinfo. Each instance holds one req and one resp, and unSerialize overwrites resp,
 * so reusing an instance for a second call loses the first reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80303 extends BasicProtocol {

    public static class ReqData{
        public String mobile ;
        public String password ;
    }
    public static class Req{
        public Header header;
        public ReqData data;
    }
    public static class RespData{
        public String user_id ;
        public UserInfo userinfo;
    }
    public static class Resp{
        public RespHeader header;
        public RespData data;
    }

    public Req req;
    public Resp resp;

    public P80303(){
        // Both headers get "80303"; the request header is what serialize passes on, while the
        // response header lasts only until unSerialize replaces resp.
        Header hh=new Header();
        RespHeader rh=new RespHeader();
        rh.transid="80303";
        hh.transid="80303";

        req=new Req();
        ReqData reqData=new ReqData();
        req.data=reqData;
        req.header=hh;

        resp=new Resp();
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
        resp= JSON.parseObject(result.content, resp.getClass());
    }

}
