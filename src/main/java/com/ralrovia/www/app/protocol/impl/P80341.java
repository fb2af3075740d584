/*
 * Looks up one order_id under transaction 80341 and parses a reply bundling a list of RestoreBean,
 * an OrderInfo and a BirefBean. The constructor tags both headers with the id and pre-builds the
 * data objects. serialize turns req into JSON for JSONUtil, and unSerialize binds the reply to a
 * new Resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.BirefBean;
import com.ralrovia.www.app.bean.OrderInfo;
import com.ralrovia.www.app.bean.RestoreBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80341 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	/**
	 * Each member is filled only if its key is in the reply, and the others stay null, so a caller
	 * must check each one on its own.
	 */
	public static class RespData {
		public List<RestoreBean> restore_time;
		public OrderInfo order_info;
		public BirefBean biref;
	}

	public static class ReqData {
		public String order_id;
	}

	public static class Resp {
		public RespHeader header;
		public RespData data;
	}

	public P80341() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80341";
		header.transid = "80341";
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
