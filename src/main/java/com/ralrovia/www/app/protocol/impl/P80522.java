/*
 * Sends an empty data object and reads back the page data for free items: an ad image, an ext
 * marker, lists of FreeOrderBean and FreeGoodsOrderBean, three link strings, a title and a
 * FreeBuyConfig. The constructor gives both headers transid "80522"; serialize passes the JSON of
 * req to JSONUtil.getReq, and unSerialize swaps in the parsed Resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 免费领取食材列表
 */
public class P80522 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80522() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80522";
		header.transid = "80522";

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
	 * Has no fields, so the serialized data is an empty JSON object.
	 */
	public static class ReqData {}

	public static class RespData {
		public ImageBean ad; //免费领取入口图、链接地址等
		public String ext; //点击“扩大机会位置”标记值，供下次请求数据接口时传入
		public List<FreeOrderBean> other;
		public List<FreeGoodsOrderBean> goods;
		public String farm_url;//活动原产地链接地址
		public String user_url;//活动使用方法链接地址
		public String report_url;//举报链接地址
		public String page_title;//页面标题
		public FreeBuyConfig config;//可购买限制、物流费、支付方式
	}

}
