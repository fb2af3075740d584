/*
 * Sends a request with an empty data object and parses a reply with page_title, title, img_size
 * and a list of SimpleProduct entries. The constructor tags both headers with 10405, and serialize
 * reads that same id back from req.header to pass to JSONUtil.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80405 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	public static class RespData {
		public String page_title;
		public String title;
		public String img_size;
		public List<SimpleProduct> productinfo;
	}

	public static class ReqData {
	}

	public static class Resp {
		public RespHeader header;
		public RespData data;
	}

	public P80405() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "10405";
		// serialize takes the id from this header, so changing this string changes both the id
		// passed to JSONUtil and the transid written into the request JSON.
		header.transid = "10405";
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
