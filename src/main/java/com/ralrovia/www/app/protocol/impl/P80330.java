/*
 * Builds the JSON request for transaction 80330 and maps its reply onto typed fields. The
 * constructor pre-wires req and resp with headers tagged 80330. A caller sets req.data.fileSrc,
 * calls serialize to get the Arg array from JSONUtil, and then hands the reply to unSerialize.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80330 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	public static class RespData {
		public String thumbnail;
	}

	public static class ReqData {
		public String fileSrc;
	}

	public static class Resp {
		public RespHeader header;
		public RespData data;
	}

	public P80330() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80330";
		header.transid = "80330";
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
		// A fresh Resp replaces the pre-built one, so a key absent from the reply leaves header or
		// data null.
		resp = JSON.parseObject(result.content, resp.getClass());
	}


}
