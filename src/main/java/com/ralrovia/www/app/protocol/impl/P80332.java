/*
 * Sends transaction 80332 keyed by userid and address_id, and parses a reply whose data is one
 * flat record of string fields. Both headers start tagged 80332. req.data is created empty for the
 * caller to fill before serialize, and unSerialize overwrites resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80332 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	/**
	 * Each field is filled from the reply key of the same name; reply keys with no matching field
	 * are ignored when parsing.
	 */
	public static class RespData {
		public String consignee ;
		public String user_id ;
		public String address_id ;
		public String area ;
		public String tel_2 ;
		public String city ;
		public String mobile ;
		public String area_name ;
		public String district_name ;
		public String city_name ;
		public String district ;
		public String address_name ;

	}

	public static class ReqData {
		public String userid;
		public String address_id;

	}

	public static class Resp {
		public RespHeader header;
		public RespData data;
	}

	public P80332() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80332";
		header.transid = "80332";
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
		// resp.getClass() is Resp, so the reply is bound to this nested type and the pre-built
		// RespData is discarded.
		resp = JSON.parseObject(result.content, resp.getClass());
	}


}
