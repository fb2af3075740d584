/*
 * Requests data for a delivery date and an int type, and reads back lists of IssueCookbookBean and
 * TopGoodsBean entries, an image size, dates and an IssueCookbookExtBean. Both headers get transid
 * "80407" in the constructor; serialize writes req as JSON for JSONUtil.getReq, and unSerialize
 * swaps in a freshly parsed Resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.TopGoodsBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80407 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80407() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80407";
		header.transid = "80407";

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
		// Reads transid from req.header, so callers that replace req.header must set transid
		// again.
		return JSONUtil.getReq(JSON.toJSONString(req), req.header.transid);
	}

	@Override
	public void unSerialize(Result result) {
		// The RespData made in the constructor is dropped once this runs.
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
		public String delivery_date;
		public int type;
	}

	public static class RespData {
		public List<IssueCookbookBean> info;
		public String img_size;
		public String delivery_date;
		public String default_date;
		public List<TopGoodsBean> datelist;
		public int type;
		public IssueCookbookExtBean parm;
	}

}
