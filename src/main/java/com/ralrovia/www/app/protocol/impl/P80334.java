/*
 * Requests one order by order_id under transaction 80334 and parses a large flat record plus a
 * list of OrderActionBean entries. The constructor tags both headers with 80334 and pre-builds
 * ReqData and RespData. After the caller sets order_id, serialize hands the JSON and the id to
 * JSONUtil. unSerialize binds the reply content to a new Resp, replacing the pre-built one.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.OrderActionBean;
import com.ralrovia.www.app.protocol.BasicProtocol;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.util.JSONUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class P80334 extends BasicProtocol{

	public Req req;
	public Resp resp;

	public static class Req {
		public Header header;
		public ReqData data;
	}

	/**
	 * Each field is filled from the reply key of the same name, so these names must stay in step
	 * with the JSON keys in the reply.
	 */
	public static class RespData {
		/**
		 * The double fields keep their default 0.0 when the reply omits them, which is the same
		 * value a real zero would give.
		 */
		public double discount;
		public String add_time;
		public String order_id;
		public String order_sn;
		public String bouns_id;
		public double order_amount;
		/**
		 * Primitive int fields likewise default to 0 when absent, while String and list fields
		 * stay null, so callers must null-check those before use.
		 */
		public int total_nums;
		public int shipping_status;
		public int pay_status;
		public int this_nums;
		public String service_times;
		public String next_date;
		public int province;
		public String pay_id;
		public int package_nums;
		public int pause_stauts;
		public String goods_img_7;
		public int status;
		public int city;
		public String city_name;
		public String goods_type_id;
		public String add_time_new;
		public String link;
		public String area;
		public String cinfirm_time;
		public int checked;
		public String referer;
		public double bonus;
		public String address;
		public String consignee;
		public String delivery_data;
		public String pro_num;
		public String group_id;
		public String area_name;
		public String invoice_no;
		public String goods_img_6;
		public double shipping_fee;
		public String pay_time;
		public String user_id;
		public int need_cancel_pause;
		public String update_time;
		public int begin_delivery_num;
		public String shipping_name;
		public String next_date_new;
		public String pay_name;
		public String order_pause_str_status;
		public String begin_date;
		public String begin_date_new;
		public String district_name;
		public String package_id;
		public double goods_amount_count;
		public String tel;
		public int left_nums;
		public String package_name;
		public String page_title;
		public String consignee_pic;
		public String agency_id;
		/**
		 * This is the record's only collection. Each element is mapped to an OrderActionBean, and
		 * the list is null if the reply has no order_action key.
		 */
		public List<OrderActionBean> order_action;
		public double money_paid;
		public double integral_money;
		public String shipping_time;
		public double surplus;
		public double shop_price;
		public String integral;
		public int is_need_advance;
		public String package_brife;
		public int has_num;
		public String inv_payee;
		public String district;
		public double goods_amount;
		public String inv_content;
		public int is_end_checked;
		public int action_count;
		public String id;
		public int timeout_status;
		public String cardsn;
	}

	public static class ReqData {
		public String order_id;
	}

	public static class Resp {
		public RespHeader header;
		public RespData data;
	}

	public P80334() {
		Header header = new Header();
		RespHeader respHeader = new RespHeader();
		respHeader.transid = "80334";
		header.transid = "80334";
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
