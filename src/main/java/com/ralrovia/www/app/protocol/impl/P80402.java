/*
 * Requests data for one goods_id under transaction 80402 and parses a reply with an Ext and a
 * ProductInfo object. The constructor tags both headers and prepares empty ReqData and RespData.
 * Once goods_id is set, serialize passes the JSON and the id to JSONUtil, and unSerialize swaps in
 * the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80402 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	public static class RespData {
		public Ext ext;
		public ProductInfo productinfo;

	}

	public static class ReqData {
		public String goods_id;
	}

	public static class Resp {
		public RespHeader header;
		public RespData data;
	}

	public P80402() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80402";
		header.transid = "80402";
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
		// Because resp is replaced, any reference to the old resp.data taken before this call does
		// not see the new values.
		resp = JSON.parseObject(result.content, resp.getClass());
	}


}
