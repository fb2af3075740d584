/*
 * Sends a coupon code with the goods list and reads back a coupon code and a coupon money string.
 * The constructor gives both headers transid "80526"; serialize hands the JSON of req with that id
 * to JSONUtil.getReq, and unSerialize parses the reply into a new Resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80526 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80526() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80526";
		header.transid = "80526";

		req = new Req();
		ReqData reqData = new ReqData();
		req.data = reqData;
		req.header = header;

		resp = new Resp();
		RespData respData = new RespData();
		resp.data = respData;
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

	public static class ReqData {
		public String coupon_code;
		public List<BuyBagToCheckOutBean> goods_info;
	}

	public static class RespData {
		public String coupon_code;
		/**
		 * The amount arrives as a String, so it must be parsed before any arithmetic on fees.
		 */
		public String coupon_money;
	}

}
