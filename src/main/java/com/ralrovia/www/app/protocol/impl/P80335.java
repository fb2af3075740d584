/*
 * Sends an order_sn under transaction 80335 and reads a reply whose data is a plain list of
 * strings. The constructor tags both headers and sets an empty ReqData, but leaves resp.data null
 * until unSerialize replaces resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class P80335 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	public static class ReqData {
		public String order_sn;
	}

	public static class Resp {
		public RespHeader header;
		/**
		 * Stays null until a reply arrives, and stays null if the reply lacks a data key.
		 */
		public ArrayList<String> data;
	}

	public P80335() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80335";
		header.transid = "80335";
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
