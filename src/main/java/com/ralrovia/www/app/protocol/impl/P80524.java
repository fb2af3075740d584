/*
 * Sends an empty data object and reads back a list of NavigationInfo, a NavigationConfig and a
 * show_type string. The constructor stamps transid "80524" on both headers; serialize converts req
 * to JSON for JSONUtil.getReq, and unSerialize parses the reply text into a new Resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 首页config接口
 */
public class P80524 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80524() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80524";
		header.transid = "80524";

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

	public static class ReqData {}

	public static class RespData {
		/**
		 * The list sits at resp.data.data, since the outer Resp already names its body data.
		 */
		public List<NavigationInfo> data;
		public NavigationConfig config;
		public String show_type;
	}

}
