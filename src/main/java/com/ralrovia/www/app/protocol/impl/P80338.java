/*
 * Sends transaction 80338 with no request fields and reads a single nickname string from the
 * reply. The constructor tags both headers and pre-builds empty ReqData and RespData. serialize
 * encodes req, and unSerialize replaces resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80338 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	public static class RespData {
		public String nickname;
	}

	/**
	 * Has no fields, yet req.data is still set, so the request carries data as an empty object {}
	 * rather than leaving the key out.
	 */
	public static class ReqData {
	}

	public static class Resp {
		public RespHeader header;
		public RespData data;
	}

	public P80338() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80338";
		header.transid = "80338";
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
