/*
 * Sends a request with an empty data object and reads back an int is_no_inv flag, a list of
 * InvoiceContentBean and a list of InvoiceDataNetBean. The constructor sets transid "80516" on
 * both headers; serialize converts req to JSON for JSONUtil.getReq, and unSerialize parses the
 * reply into a new Resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.InvoiceContentBean;
import com.ralrovia.www.app.bean.InvoiceDataNetBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80516 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80516() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80516";
		header.transid = "80516";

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

	/**
	 * Has no fields, so data serializes as an empty JSON object next to the header.
	 */
	public static class ReqData {}

	public static class RespData {
		public int is_no_inv;
		public List<InvoiceContentBean> inv_cantent_list;
		public List<InvoiceDataNetBean> productinfo;
	}

}
