/*
 * Sends nickname and userid under transaction 80339 and reads back a list of strings as data.
 * serialize writes the constructor-tagged req to JSON and passes it with the id to JSONUtil.
 * unSerialize replaces resp, whose data is null until then.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class P80339 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	public static class ReqData {
		/**
		 * Under fastjson's default settings, either field left null is dropped from the JSON
		 * rather than sent as null.
		 */
		public String nickname;
		public String userid;
	}

	public static class Resp {
		public RespHeader header;
		public ArrayList<String> data;
	}

	public P80339() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80339";
		header.transid = "80339";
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
