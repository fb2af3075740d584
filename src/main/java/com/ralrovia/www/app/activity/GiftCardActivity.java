/*
 * Redeems a gift card into an order. On start, CardPageTask fetches the card page for the current
 * city and lays out its picture and paragraphs. Submitting the card number and password sends
 * P80601 with the session's userid and token. On status 10000, CardLoginTask copies the priced
 * answer into a GiftCardBean, saves the address list to AddressFilterCache and opens OrderCheckOut
 * as a gift card checkout. Status 10024 clears the session and opens the login screen. A submitted
 * order coming back closes this screen with the same data.
 */
package com.ralrovia.www.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.GiftCardBean;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80601;
import com.ralrovia.www.app.protocol.impl.P80602;
import com.ralrovia.www.app.storage.impl.AddressFilterCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼品卡兑换: shows the card page (80602); the card number and password (80601) give the goods
 * of the card, which go to the checkout as a gift card order.
 */
public class GiftCardActivity extends BaseActivity {

	private EditText cardSn;
	private EditText cardPwd;
	private ImageView cardImage;
	/**
	 * Rebuilt on each page answer: it is cleared, then filled with a title view and an optional
	 * content view for each paragraph.
	 */
	private LinearLayout briefLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftcard);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		((TextView) findViewById(R.id.title_tv_new)).setText(R.string.tab_giftcard_text);
		TextView back = (TextView) findViewById(R.id.back_iv_new);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		cardSn = (EditText) findViewById(R.id.giftcard_sn);
		cardPwd = (EditText) findViewById(R.id.giftcard_pwd);
		cardImage = (ImageView) findViewById(R.id.giftcard_img);
		briefLayout = (LinearLayout) findViewById(R.id.giftcard_brief);
		findViewById(R.id.giftcard_submit).setOnClickListener(this);
		loadData();
	}

	@Override
	protected void loadData() {
		P80602 p = new P80602();
		p.req.header.cityid = String.valueOf(CityCache.getInstance(mActivity).cityId);
		new CardPageTask().execute(mActivity, p);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_iv_new) {
			finish();
		} else if (v.getId() == R.id.giftcard_submit) {
			String sn = cardSn.getText().toString().trim();
			String pwd = cardPwd.getText().toString().trim();
			// The values were trimmed above, so blank input shows a toast and sends nothing.
			if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(pwd)) {
				PromptUtil.showToast(mActivity, "请输入卡号和密码");
				return;
			}
			SessionCache session = SessionCache.getInstance(mActivity);
			P80601 p = new P80601();
			p.req.header.userid = session.userid;
			p.req.header.token = session.token;
			// The city id goes with the card so the goods are priced for the current city.
			p.req.header.cityid = String.valueOf(CityCache.getInstance(mActivity).cityId);
			p.req.data.card_sn = sn;
			p.req.data.card_pwd = pwd;
			p.req.data.ip = "";
			new CardLoginTask().execute(mActivity, p);
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A submitted order closes this screen too.
		if (data != null && data.getBooleanExtra("isSubmit", false)) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * 礼品卡页面 (80602): picture and the titled paragraphs of the card.
	 */
	class CardPageTask extends DefaultTask {
		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80602 p = (P80602) protocol;
			// A failed status or any missing part leaves the page as it was, with no message.
			if (p.resp == null || p.resp.header == null || !"10000".equals(p.resp.header.status)
					|| p.resp.data == null || p.resp.data.data == null) {
				return;
			}
			P80602.TempData page = p.resp.data.data;
			if (page.big_img != null) {
				new DefaultImageViewTask(mActivity, page.big_img, cardImage).execute();
			}
			// Cleared first so that a second answer does not add its paragraphs on top of the
			// first.
			briefLayout.removeAllViews();
			if (page.card_brief != null && page.card_brief.title != null) {
				// title drives the loop, and content is matched by index and skipped past its end.
				// With 3 titles and 2 contents, the third title shows alone.
				for (int i = 0; i < page.card_brief.title.length; i++) {
					TextView title = new TextView(mActivity);
					title.setText(page.card_brief.title[i]);
					briefLayout.addView(title);
					if (page.card_brief.content != null && i < page.card_brief.content.length) {
						TextView content = new TextView(mActivity);
						content.setText(page.card_brief.content[i]);
						briefLayout.addView(content);
					}
				}
			}
		}
	}

	/**
	 * 礼品卡登录 (80601): the card's goods priced like a checkout.
	 */
	class CardLoginTask extends DefaultTask {
		private Dialog dialog;

		@Override
		public void preExecute() {
			super.preExecute();
			// The dialog is created here and dismissed in postExecute, whose null check covers the
			// case where it was never made.
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.check_order);
			dialog.show();
		}

		@Override
		public void onError(DefaultError error) {
			super.onError(error);
			PromptUtil.showToast(mActivity, R.string.check_fail);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80601 p = (P80601) protocol;
			String status = p.resp.header.status;
			if ("10000".equals(status)) {
				// Every priced part of the answer reaches the checkout through this bean,
				// including the fees, invoice, bonus, extension data and address filter.
				GiftCardBean giftBean = new GiftCardBean();
				giftBean.setAddress(p.resp.data.address);
				giftBean.setGoods_info(p.resp.data.goods_info);
				giftBean.setPayshipping(p.resp.data.payshipping);
				giftBean.setInvoice(p.resp.data.invoice);
				giftBean.setBonus(p.resp.data.bonus);
				giftBean.setTotal_fee(p.resp.data.total_fee);
				giftBean.setShipping_fee(p.resp.data.shipping_fee);
				giftBean.setDiscount_fee(p.resp.data.discount_fee);
				giftBean.setCoupon_fee(p.resp.data.coupon_fee);
				giftBean.setPay_fee(p.resp.data.pay_fee);
				giftBean.setExt(p.resp.data.ext);
				giftBean.setCityid(p.resp.data.cityid);
				giftBean.setAddress_filter(p.resp.data.address_filter);
				AddressFilterCache cache = AddressFilterCache.getAddressCache(mActivity);
				// The address list is stored in the shared AddressFilterCache and saved, not put
				// into the intent.
				cache.setAddress(p.resp.data.address_list);
				cache.save();

				// The checkout counts and pictures the goods from this list, as the cart hands it on.
				List<CheckOrderBean> checkOutImageList = new ArrayList<CheckOrderBean>();
				for (BuyBagToCheckOutBean goods : p.resp.data.goods_info) {
					// One entry for each goods line, carrying its thumbnail, quantity and name.
					CheckOrderBean checkBean = new CheckOrderBean();
					checkBean.setFirstImgUrl(goods.getThumb_img());
					checkBean.setCount(goods.getGoods_num());
					checkBean.setDesc(goods.getGoods_name());
					checkOutImageList.add(checkBean);
				}
				Intent intent = new Intent(mActivity, OrderCheckOut.class);
				intent.putExtra("giftBean", giftBean);
				intent.putExtra("checkOutList", (Serializable) p.resp.data.goods_info);
				intent.putExtra("checkOutImageList", (Serializable) checkOutImageList);
				// The key is spelled isGifyCard and has to match exactly wherever it is read.
				intent.putExtra("isGifyCard", true);
				// Started for a result so that the isSubmit answer reaches onActivityResult.
				startActivityForResult(intent, 0);
			} else if ("10024".equals(status)) {
				// The stored session is deleted before the login screen opens, so the next attempt
				// needs a fresh login.
				SessionCache.getInstance(mActivity).del();
				startActivityForResult(new Intent(mActivity, LoginActivity.class), 0);
			} else {
				String error = StatusCode.checkStatus(p.resp.header);
				if (error != null) {
					// Other refusals show the server's message in a dialog, and nothing at all
					// when checkStatus returns null.
					PromptUtil.showSurDialog(mActivity, "非常抱歉", error);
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
}
