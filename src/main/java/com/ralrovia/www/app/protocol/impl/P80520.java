/*
 * Sends bonus info, a pay fee and the goods list, and reads back a list of CouponChooseBean as
 * resp.data. The constructor stamps transid "80520" on both headers; serialize passes the JSON of
 * req with that id to JSONUtil.getReq, and unSerialize replaces resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOutBounsBean;
import com.ralrovia.www.app.bean.CouponChooseBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class P80520 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80520() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80520";
		header.transid = "80520";

		req = new Req();
		ReqData reqData = new ReqData();
		req.data = reqData;
		req.header = header;

		resp = new Resp();
		// resp.data stays null until unSerialize fills it.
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
		public ArrayList<CouponChooseBean> data;
	}

	public static class ReqData {
		public CheckOutBounsBean bonus_info;
		/**
		 * Set this before serialize; if it is left unset, the default of zero is sent.
		 */
		public double pay_fee;
		public List<BuyBagToCheckOutBean> goods_info;
	}

}
