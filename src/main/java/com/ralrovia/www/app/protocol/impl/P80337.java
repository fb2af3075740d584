/*
 * Sends userid and order_id under transaction 80337 and maps the reply's data array onto
 * MealPauseBean objects. The constructor tags both headers with the id and creates ReqData.
 * resp.data stays null until unSerialize replaces resp with the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.MealPauseBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80337 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	public static class ReqData {
		public String userid;
		public String order_id;
	}

	public static class Resp {
		public RespHeader header;
		/**
		 * Declared as List, so fastjson chooses the concrete list class, and each JSON element
		 * becomes one MealPauseBean.
		 */
		public List<MealPauseBean> data;
	}

	public P80337() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80337";
		header.transid = "80337";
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
