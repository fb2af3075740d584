/*
 * Sends one inv_id and reads back only a reply header. The constructor sets transid "80519" on
 * both headers; serialize converts req to JSON for JSONUtil.getReq, and unSerialize parses the
 * reply text into a new Resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80519 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80519() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80519";
		header.transid = "80519";

		req = new Req();
		ReqData reqData = new ReqData();
		req.data = reqData;
		req.header = header;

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

	/**
	 * Declares no data field, so any data in the reply is not kept on resp.
	 */
	public static class Resp {
		public RespHeader header;
	}

	public static class ReqData {
		public String inv_id;
	}

	public static class RespData {
	}

}
