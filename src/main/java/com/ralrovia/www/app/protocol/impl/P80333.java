/*
 * Requests a page of items for transaction 80333 and parses a reply holding paging info, a title
 * and two lists of bean types. The constructor tags both headers and creates empty ReqData and
 * RespData. A caller sets type, page and page_count and serializes, then passes the reply to
 * unSerialize, which replaces resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.MealOrderListBean;
import com.ralrovia.www.app.bean.OrderPageBean;
import com.ralrovia.www.app.bean.PayTypeBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80333 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	public static class RespData {
			public OrderPageBean page;
			public String page_title;
			public List<MealOrderListBean> productinfo;
			public List<PayTypeBean> pay_list;
	}

	public static class ReqData {
		/**
		 * These are ints, so unlike string fields they are always written: an untouched ReqData
		 * serializes with type, page and page_count all set to 0.
		 */
		public int type;
		public int page;
		public int page_count;
	}

	public static class Resp {
		public RespHeader header;
		public RespData data;
	}

	public P80333() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80333";
		header.transid = "80333";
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
