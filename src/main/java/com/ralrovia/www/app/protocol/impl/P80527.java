/*
 * Sends a coupon code with the goods list and reads back a bonus id and title, the coupon code and
 * a coupon amount. The constructor stamps transid "80527" on both headers; serialize passes the
 * JSON of req to JSONUtil.getReq, and unSerialize replaces resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80527 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80527() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80527";
		header.transid = "80527";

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
		// Replaces resp, so references kept to the old resp.data do not see the reply.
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

	/**
	 * Has the same two fields as P80526.ReqData, but the reply adds bonus_id and bonus_title.
	 */
	public static class ReqData {
		public String coupon_code;
		public List<BuyBagToCheckOutBean> goods_info;
	}

	public static class RespData {
		public String bonus_id;//优惠券id
		public String bonus_title;//优惠券标题
		public String coupon_code;
		public String coupon_money;//优惠券金额
	}

}
