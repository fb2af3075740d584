/*
 * Sends an ext string and a list of BuyBagToCheckOutBean goods, and reads back what a checkout
 * page shows: the address and address list, four fee amounts plus a coupon fee, the goods list,
 * and the invoice, bonus and payment-shipping beans. The constructor gives both headers transid
 * "80510"; serialize passes the JSON of req to JSONUtil.getReq, and unSerialize replaces resp with
 * the parsed reply.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOutAddressBean;
import com.ralrovia.www.app.bean.CheckOutBounsBean;
import com.ralrovia.www.app.bean.CheckOutInvoiceBean;
import com.ralrovia.www.app.bean.PayShippingBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80510 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80510() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80510";
		header.transid = "80510";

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

	public static class ReqData {
		public String ext;
		/**
		 * The same bean type appears in RespData.goods_info, so goods sent here and goods returned
		 * share one shape.
		 */
		public List<BuyBagToCheckOutBean> goods_info;
	}

	public static class RespData {
		public CheckOutAddressBean address;
		public List<CityBean> address_list;
		/**
		 * Fees are double, so sums of them can show binary rounding; round before display or
		 * comparison.
		 */
		public double discount_fee;
		public double total_fee;
		public double shipping_fee;
		public double pay_fee;
		public List<BuyBagToCheckOutBean> goods_info;
		public String keys;
		public double coupon_fee;
		public CheckOutInvoiceBean invoice;
		public CheckOutBounsBean bonus;
		public String address_filter;
		public PayShippingBean payshipping;
	}

}
