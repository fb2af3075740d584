/*
 * Builds the request that carries one gift bag id and reads back a reply with a page title, an Ext
 * and a ProductInfo. The constructor stamps transid "80406" on both headers, serialize sends the
 * whole req through JSONUtil.getReq, and unSerialize parses the reply text into a new Resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80406 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80406() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80406";
		header.transid = "80406";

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
		// resp must be non-null here, since its class chooses the parse target.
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
		public String gift_bag_id;
	}

	public static class RespData {
		public String page_title;
		public Ext ext;//栏目的点击位置(标记)和导航情况
		public ProductInfo productinfo;
	}

}
