/*
 * Sends an invoice title, content id and id, and reads back one inv_id. The constructor puts
 * transid "80517" on both headers; serialize passes the JSON of req to JSONUtil.getReq, and
 * unSerialize parses the reply text into a new Resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80517 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80517() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80517";
		header.transid = "80517";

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
		public String inv_title;
		public String inv_content_id;
		/**
		 * Carried as a String on both sides, so the reply's inv_id can be put straight into a
		 * later request.
		 */
		public String inv_id;
	}

	public static class RespData {
		public String inv_id;
	}

}
