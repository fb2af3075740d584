/*
 * Shows one goods item. The view starts with the add button disabled, fills the ad gallery and its
 * dots from the ad cache, and sends the detail request for the page's goods id and current city. A
 * successful detail answer fills the texts and the page title, stores the product and enables add.
 * Adding sends one unit of that product to the cart request. Its answer replaces the city's cached
 * cart and sends empty message 0 through the handler. Only the two-argument constructor sets that
 * handler.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80902;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80402;
import com.ralrovia.www.app.protocol.impl.ProductInfo;
import com.ralrovia.www.app.storage.impl.AdsCache;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.util.SystemUtil;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.ImageAdapter;

/**
 * 单品详情: the goods of the page's goodsId (80402) under the ad gallery; "add" puts one into the
 * cart (80902) and tells the page, through its handler, to show the new count.
 */
@SuppressLint("ValidFragment")
public class SingleOrderCotentFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set by the constructor and again by onAttach from the activity the fragment is attached to;
	 * that activity must be a SingleOrderActivity.
	 */
	private SingleOrderActivity mActivity;
	private Handler handler;
	private LinearLayout pointLayout;
	private TextView nameView;
	private TextView specView;
	private TextView priceView;
	private TextView marketPriceView;
	private View addView;
	/**
	 * Null until a detail answer succeeds; the add button's enabled state and onClick both wait
	 * for it.
	 */
	private ProductInfo product;

	public SingleOrderCotentFragment() {
	}

	public SingleOrderCotentFragment(SingleOrderActivity activity, Handler handler) {
		this.mActivity = activity;
		this.handler = handler;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (SingleOrderActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.market_goods_detail, container, false);
		Gallery gallery = (Gallery) view.findViewById(R.id.goods_gallery);
		pointLayout = (LinearLayout) view.findViewById(R.id.goods_points);
		nameView = (TextView) view.findViewById(R.id.goods_name);
		specView = (TextView) view.findViewById(R.id.goods_spec);
		priceView = (TextView) view.findViewById(R.id.goods_price);
		marketPriceView = (TextView) view.findViewById(R.id.goods_market_price);
		addView = view.findViewById(R.id.goods_add);
		addView.setOnClickListener(this);
		addView.setEnabled(false);

		// The gallery shows the cached ads; without any it stays hidden.
		if (AdsCache.getCache(mActivity).getAdSize() > 0) {
			ImageAdapter imageAdapter = new ImageAdapter(mActivity, this);
			// One dot is made for each entry of ImageAdapter.imgs, and the first dot starts
			// marked.
			initPoints(ImageAdapter.imgs.size());
			gallery.setAdapter(imageAdapter);
		} else {
			gallery.setVisibility(View.GONE);
		}

		P80402 p = new P80402();
		// The city goes into the header as text; the goods id comes from the hosting page.
		p.req.header.cityid = String.valueOf(CityCache.getInstance(mActivity).cityId);
		p.req.data.goods_id = mActivity.getGoodsId();
		new GoodsTask().execute(mActivity, p);
		return view;
	}

	private void initPoints(int size) {
		pointLayout.removeAllViews();
		// dot is both the size and the gap, since each dot takes half of it as margin on each
		// side. With dot = 12, dots are 12 wide and 12 apart.
		int dot = Utils.convertDipOrPx(mActivity, 6);
		for (int i = 0; i < size; i++) {
			ImageView point = new ImageView(mActivity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dot, dot);
			params.leftMargin = dot / 2;
			params.rightMargin = dot / 2;
			point.setLayoutParams(params);
			pointLayout.addView(point);
		}
		changePointView(0);
	}

	/**
	 * Marks the dot of the picture shown by the gallery.
	 */
	public void changePointView(int index) {
		// Does nothing before onCreateView has made the row. An index outside the dots marks none
		// of them and greys them all.
		if (pointLayout == null) {
			return;
		}
		for (int i = 0; i < pointLayout.getChildCount(); i++) {
			pointLayout.getChildAt(i).setBackgroundResource(i == index ? R.color.ticket_red : R.color.grey);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.goods_add && product != null) {
			CityCache cityCache = CityCache.getInstance(mActivity);
			A80902 a80902 = new A80902();
			a80902.cart_uuid = SystemUtil.getMyUUID(mActivity);
			a80902.goods_id = product.getGoods_id();
			a80902.goods_type_id = product.getGoods_type_id();
			a80902.order_type = product.getOrder_type();
			// Adds one unit, marked as checked, under the uuid from SystemUtil.getMyUUID.
			a80902.checked = 1;
			a80902.goods_number = 1;
			a80902.goods_name = product.getGoods_name();
			a80902.city_id = cityCache.cityId;
			BaseRequestImpl<A80902> reqData = new BaseRequestImpl<A80902>(a80902, mActivity);
			// The city is fixed at the time of the tap. The answer is stored under that city even
			// if the city changes before the answer arrives.
			new AddCartRequest(cityCache.cityId).httpRequest(mActivity, reqData);
		}
	}

	/**
	 * 商品详情 (80402).
	 */
	class GoodsTask extends DefaultTask {
		private Dialog dialog;

		@Override
		public void preExecute() {
			super.preExecute();
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
			dialog.show();
		}

		@Override
		public void onError(DefaultError error) {
			super.onError(error);
			PromptUtil.showToast(mActivity, R.string.loading_fail);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80402 p = (P80402) protocol;
			// Success needs status "10000" and a product; a "10000" answer without a product falls
			// to the second branch.
			if (p.resp != null && p.resp.header != null && "10000".equals(p.resp.header.status)
					&& p.resp.data != null && p.resp.data.productinfo != null) {
				product = p.resp.data.productinfo;
				mActivity.getMy_title().setText(product.getGoods_name());
				nameView.setText(product.getGoods_name());
				// A missing spec or market price shows empty rather than "null"; the shop price is
				// shown as given.
				specView.setText(product.getSpec() == null ? "" : product.getSpec());
				priceView.setText("￥" + product.getShop_price());
				marketPriceView.setText(product.getMarket_price() == null ? "" : "￥" + product.getMarket_price());
				addView.setEnabled(true);
			} else if (p.resp != null && p.resp.header != null) {
				// StatusCode.checkStatus gives a message to show, or null, and null shows nothing.
				// An answer without a header also shows nothing, and the button stays disabled.
				String error = StatusCode.checkStatus(p.resp.header);
				if (error != null) {
					PromptUtil.showToast(mActivity, error);
				}
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * 加入购物车 (80902): the answer is the whole cart of the city.
	 */
	class AddCartRequest extends AganRequest {
		private final int cityId;

		AddCartRequest(int cityId) {
			this.cityId = cityId;
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000")) {
				BuyBagCache buyBagCache = BuyBagCache.getInstance(mActivity, cityId);
				buyBagCache.setCityid(cityId);
				// The answer replaces the city's stored cart text as a whole, and save() writes
				// it. Only after that is the page told to show the new count.
				buyBagCache.setCartInfoJson(getDataJson());
				buyBagCache.save();
				PromptUtil.showToast(mActivity, "已加入购物车");
				handler.sendEmptyMessage(0);
			}
		}
	}
}
