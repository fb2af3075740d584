/*
 * Sends transaction 80404.4 with an empty data object and parses a reply holding a page_title plus
 * ExtBean, PackageAppBigImgBean and PackageProductinfoBean objects. The constructor tags both
 * headers and pre-builds ReqData and RespData. serialize passes the JSON and the dotted id to
 * JSONUtil, and unSerialize swaps in a freshly parsed Resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.ExtBean;
import com.ralrovia.www.app.bean.PackageAppBigImgBean;
import com.ralrovia.www.app.bean.PackageProductinfoBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

public class P80404_4 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	public static class RespData {
		public String page_title;
		public ExtBean ext;
		public PackageAppBigImgBean package_app_big_img;
		public PackageProductinfoBean productinfo;
	}


	public static class ReqData {
	}

	public static class Resp {
		public RespHeader header;
		public RespData data;
	}

	public P80404_4() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80404.4";
		header.transid = "80404.4";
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
		// Nested beans missing from the reply are left null in the new Resp. They are not kept
		// from the pre-built RespData, which is discarded here.
		resp = JSON.parseObject(result.content, resp.getClass());
	}


}
