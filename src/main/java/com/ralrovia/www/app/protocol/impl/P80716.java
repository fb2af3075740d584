/*
 * Transaction 80716 asks for a paged balance or points history. The request names a type, page and
 * page_count as strings, and the reply returns balance_money, paging numbers and a list of
 * BalanceDetailBean entries. The constructor stamps the transid on both headers and pre-creates
 * both data objects. serialize sends req as JSON, and unSerialize replaces resp with the parsed
 * reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 我的积分
 */

public class P80716 extends BasicProtocol {


    public Req req;

    public Resp resp;

    public P80716() {
        Header header = new Header();
        RespHeader respHeader = new RespHeader();
        header.transid = "80716";
        respHeader.transid = "80716";
        req = new Req();
        ReqData data = new ReqData();
        req.data = data;
        req.header = header;

        resp = new Resp();
        RespData rdata = new RespData();
        resp.data = rdata;
        resp.header = respHeader;
    }


    @Override
    public Arg[] serialize() {
        return JSONUtil.getReq(JSON.toJSONString(req), req.header.transid);
    }

    @Override
    public void unSerialize(Result result) {
        resp = JSON.parseObject(result.content, resp.getClass());
    }

    public static class Req {
        public Header header;
        public ReqData data;
    }

    public static class Resp {
        public RespHeader header;
        public RespData data;
    }

    public static class RespData{
        public String balance_money;//余额
        public String page_title;
        /**
         * The int paging fields default to 0 when the reply omits them, so a missing page_max
         * reads as 0.
         */
        public int page;//页数
        public int page_max;//最大页数
        public int page_count;//每页个数
        public List<BalanceDetailBean> productinfo;//积分明细
    }

    public static class ReqData{
        public String type;//余额或积分
        public String page;//页数
        public String page_count;//每页个数
    }
}
