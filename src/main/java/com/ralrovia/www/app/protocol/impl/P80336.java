/*
 * Sends an order_sn and restore_delivery under transaction 80336 and parses a reply whose data is
 * a list of strings. serialize encodes req, which the constructor pre-tags with 80336, and passes
 * it with that id to JSONUtil. unSerialize swaps in the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class P80336 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	public static class ReqData {
		public String order_sn;
		/**
		 * Typed as String, so whatever value the caller puts here is sent as a JSON string, not as
		 * a number or boolean.
		 */
		public String restore_delivery;
	}

	public static class Resp {
		public RespHeader header;
		public ArrayList<String> data;
	}

	public P80336() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80336";
		header.transid = "80336";
		req = new Req();
		ReqData data = new ReqData();
		req.data = data;
		req.header = header;

		resp = new Resp();
		resp.header = respHeader;
	}

	@Override
	public Arg[]  serialize() {
		String reqStr = JSON.toJSONString(req);
		return JSONUtil.getReq(reqStr, req.header.transid);
	}

	@Override
	public void unSerialize(Result result) {
		resp = JSON.parseObject(result.content, resp.getClass());
	}


}
