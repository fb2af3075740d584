/*
 * Sends transaction 80331 with a userid and an address_id, and keeps only the reply header. The
 * constructor tags both headers with the id. serialize writes req as JSON and passes it with that
 * id to JSONUtil, and unSerialize swaps in the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80331 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	public static class ReqData {
		public String userid;
		public String address_id;
	}

	public static class Resp {
		public RespHeader header;
	}

	public P80331() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80331";
		header.transid = "80331";
		req = new Req();
		ReqData data = new ReqData();
		req.data = data;
		req.header = header;

		resp = new Resp();
		resp.header = respHeader;
	}

	@Override
	public Arg[]  serialize() {
		// fastjson omits null fields by default, so an unset address_id is left out of data rather
		// than sent as null.
		String reqStr = JSON.toJSONString(req);
		return JSONUtil.getReq(reqStr, req.header.transid);
	}

	@Override
	public void unSerialize(Result result) {
		resp = JSON.parseObject(result.content, resp.getClass());
	}


}
