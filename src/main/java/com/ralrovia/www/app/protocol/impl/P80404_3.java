/*
 * Sends transaction 80404.3 with no request fields and parses the reply's data array into
 * TopGoodsBean objects. The constructor tags both headers and sets an empty ReqData, leaving
 * resp.data null. unSerialize fills it by replacing resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.TopGoodsBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80404_3 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}


	/**
	 * Empty but still attached to req, so serialize emits data as {} for this call.
	 */
	public static class ReqData {

	}

	public static class Resp {
		public RespHeader header;
		public List<TopGoodsBean> data;
	}

	public P80404_3() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80404.3";
		header.transid = "80404.3";
		req = new Req();
		ReqData data = new ReqData();
		req.data = data;
		req.header = header;

		resp = new Resp();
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
