/*
 * Sends a system_version string and reads back a type, a version, an update time, text, a download
 * string and an int force_update flag. The constructor sets transid "80525" on both headers;
 * serialize passes the JSON of req to JSONUtil.getReq, and unSerialize replaces resp with the
 * parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80525 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80525() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80525";
		header.transid = "80525";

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
		public String system_version;
	}

	public static class RespData {
		public String type;
		public String version;
		public String updatetime;
		public String text;
		public String download;
		/**
		 * Defaults to 0 on a RespData that nothing has parsed into, which reads as the non-forced
		 * case.
		 */
		public int force_update;//1：强制更新 0:非强制更新

	}

}
