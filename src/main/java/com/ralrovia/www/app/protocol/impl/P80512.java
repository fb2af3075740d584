/*
 * Sends a goods type id, the goods list, an mkey and an ext, and reads back shipping options, a
 * BriefBean, payment types and a DatasBean list. The constructor stamps transid "80512" on the
 * request and reply headers; serialize hands the JSON of req with that id to JSONUtil.getReq, and
 * unSerialize parses the reply into a new Resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.BriefBean;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.DatasBean;
import com.ralrovia.www.app.bean.PayTypeBean;
import com.ralrovia.www.app.bean.ShippingBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80512 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80512() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80512";
		header.transid = "80512";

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
		// The class of the current resp names the target type, so resp must be non-null before
		// this call; the constructor sets it.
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
		public String goods_type_id;
		public List<BuyBagToCheckOutBean> goods_info;
		public String mkey;
		public String ext;
	}

	public static class RespData {
		public List<ShippingBean> shipping;
		public BriefBean brief;
		public List<PayTypeBean> pay;
		public List<DatasBean> datas;
	}

}
