/*
 * Sends transaction 80404.1 with an empty data object and reads the showdate and delivery_date
 * strings from the reply. Both headers get the dotted id, which is also what serialize hands to
 * JSONUtil. unSerialize rebinds resp to the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80404_1 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	public static class RespData {
		public String showdate;
		public String delivery_date;
	}

	public static class ReqData {
	}

	public static class Resp {
		public RespHeader header;
		public RespData data;
	}

	public P80404_1() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80404.1";
		// The id keeps its dot, unlike the class name, so the request JSON carries
		// "transid":"80404.1".
		header.transid = "80404.1";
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
	public Arg[]  serialize() {
		String reqStr = JSON.toJSONString(req);
		return JSONUtil.getReq(reqStr, req.header.transid);
	}

	@Override
	public void unSerialize(Result result) {
		resp = JSON.parseObject(result.content, resp.getClass());
	}


}
