/*
 * Shows the details of one package order. The orderId and user_package_id extras go into an A81307
 * request sent at the end of initView. On status 10000, DetailRequest parses the response's data
 * part into C81307 and passes it to initData. initData fills the consignee, address, order number,
 * times and a status line, then inflates one row per goods item into the container.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81307;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81307;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.Spanny;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class NewOrderDetailActivity extends Activity {
	private String user_package_id;
	private String order_id;
	private Activity mActivity;
	private TextView tv_name;
	private TextView tv_address;
	private LinearLayout img_container;
	private TextView tv_oderid;
	private TextView tv_ordertime;
	private TextView tv_shiptime;
	private TextView tv_orderstate;
	private TextView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_orderdetail);
		initView();
	}

	private void initView() {
		mActivity = this;
		// getStringExtra gives null for an absent extra, so the request then carries null for that
		// id.
		order_id = getIntent().getStringExtra("orderId");
		user_package_id = getIntent().getStringExtra("user_package_id");
		AganConfig.logError(order_id+"-----------"+user_package_id);
		tv_name = (TextView) findViewById(R.id.tv_user_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		img_container = (LinearLayout) findViewById(R.id.newdetail_imgcontainer);
		tv_oderid = (TextView) findViewById(R.id.detail_orderid);
		tv_ordertime = (TextView) findViewById(R.id.detail_ordertime);
		tv_shiptime = (TextView) findViewById(R.id.detail_shiptime);
		tv_orderstate = (TextView) findViewById(R.id.detail_orderstate);
		back = (TextView) findViewById(R.id.back_iv_comboorder);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadData();
	}

	private void initData(C81307 po) {
		tv_name.setText(po.getCosigneer());
		tv_address.setText(po.getCosigneer_addr());
		tv_oderid.setText(po.getOrder_sn());
		tv_ordertime.setText(po.getAdd_time());
		tv_shiptime.setText(po.getShipping_date());
		// The status text is followed by a black delivery count, e.g. total 3 and rest 2 append "
		// (已配送3次 剩2次配送)".
		Spanny spany = new Spanny(po.getOrder_status()).append(" (已配送" + po.getTotal_num() + "次 剩" + po.getRest_num() + "次配送)", new ForegroundColorSpan(getResources().getColor(R.color.base_black)));
		tv_orderstate.setText(spany);
		List<C81307.GoodsBean> list = po.getGoods_list();
		// A missing goods list adds no rows.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				View container = View.inflate(mActivity, R.layout.order_detail_layout, null);
				ImageView detail_img = (ImageView) container.findViewById(R.id.order_detail_img);
				TextView detail_name = (TextView) container.findViewById(R.id.order_detail_name);
				TextView detail_num = (TextView) container.findViewById(R.id.order_detail_num);
				View line = container.findViewById(R.id.order_detail_line);
				// Each row's image is loaded through AganImageRequest from goods_img_7.
				AganImageRequest.getInstance(mActivity).request(list.get(i).getGoods_img_7(), detail_img);
				detail_name.setText(list.get(i).getGoods_name());
				String price = list.get(i).getGoods_price();
				// With a price the row reads e.g. "¥12.5 x2", with the sign and price in orange; a
				// null or empty price gives just "x2".
				if (null != price && !price.equals("")) {
					Spanny spanny = new Spanny("¥", new ForegroundColorSpan(getResources().getColor(R.color.oriange))).append(price, new ForegroundColorSpan(getResources().getColor(R.color.oriange))).append(" x" + list.get(i).getGoods_number());
					detail_num.setText(spanny);
				} else {
					detail_num.setText("x" + list.get(i).getGoods_number());
				}
				// Only the last row hides its divider, so a single item shows none.
				if (i == list.size() - 1) {
					line.setVisibility(View.GONE);
				} else {
					line.setVisibility(View.VISIBLE);
				}

				// Rows are appended after whatever the container already holds.
				img_container.addView(container);
			}
		}

	}

	private void loadData() {
		A81307 orderDetailRequest = new A81307();
		orderDetailRequest.order_id = order_id;
		orderDetailRequest.user_package_id = user_package_id;
		BaseRequestImpl<A81307> reqData = new BaseRequestImpl<A81307>(orderDetailRequest, mActivity);
		DetailRequest detailRequest = new DetailRequest();
		detailRequest.httpRequest(mActivity, reqData);
	}

	/**
	 * Only status 10000 fills the screen; any other status leaves the views as the layout set
	 * them.
	 */
	private class DetailRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000")) {
				C81307 orderDetail = JSON.parseObject(getDataJson(), C81307.class);
				initData(orderDetail);
			}
		}
	}

}
