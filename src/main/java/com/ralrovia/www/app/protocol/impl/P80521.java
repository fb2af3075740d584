/*
 * Submits an order built from invoice, address, bonus, payment-shipping and price beans, an ext
 * string and the goods list, and reads back an order number, a payed flag, payment types, an ext
 * and a card name. The constructor sets transid "80521" on both headers; serialize hands the JSON
 * of req to JSONUtil.getReq, and unSerialize parses the reply into a new Resp.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOutBounsBean;
import com.ralrovia.www.app.bean.CheckOutInvoiceBean;
import com.ralrovia.www.app.bean.CheckOutPriceBean;
import com.ralrovia.www.app.bean.PayShippingBean;
import com.ralrovia.www.app.bean.PayTypeBean;
import com.ralrovia.www.app.bean.SubmitAddressBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80521 extends BasicProtocol {

	public Req req;
	public Resp resp;

	public P80521() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80521";
		header.transid = "80521";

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
		// Needs req.header to be non-null, since transid is read from it.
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
		public CheckOutInvoiceBean invoice;
		public SubmitAddressBean address;
		public String ext;
		public CheckOutBounsBean bonus;
		public PayShippingBean payshipping;
		public List<BuyBagToCheckOutBean> goods_info;
		public CheckOutPriceBean price;
	}

	public static class RespData {
		public String order_sn;
		/**
		 * The initializer gives "0" to every RespData made by its constructor, including the one
		 * made in the P80521 constructor, so resp.data.payed reads "0" before any reply is parsed.
		 */
		public String payed = "0";
		public List<PayTypeBean> pay_list;
		public String ext;
		public String card_name;
	}

}
