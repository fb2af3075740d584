/*
 * Sends an empty data object and reads back a list of OrderInfo as resp.data. The constructor
 * stamps transid "80518" on both headers; serialize hands the JSON of req to JSONUtil.getReq, and
 * unSerialize parses the reply into a new Resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.OrderInfo;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class P80518 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80518() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80518";
		header.transid = "80518";

		req = new Req();
		ReqData reqData = new ReqData();
		req.data = reqData;
		req.header = header;

		// Unlike the request, resp.data is left null here, so code that reads it before
		// unSerialize runs must check for null.
		resp = new Resp();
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
		public ArrayList<OrderInfo> data;
	}

	public static class ReqData {}

	public static class RespData {
	}

}
