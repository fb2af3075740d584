package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsBean;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80510;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80902;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80907;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.SimpleOrderBean;
import com.ralrovia.www.app.bean.SimpleOrderGroupBean;
import com.ralrovia.www.app.bean.SimplerOrder_Inner;
import com.ralrovia.www.app.dialog.DefineSmallProgressDialog;
import com.ralrovia.www.app.dialog.PrompDialog;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.ShareUtil;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.SystemUtil;
import com.ralrovia.www.app.view.MarketProgressView;
import com.alibaba.fastjson.JSONObject;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MarketActivity extends Activity implements View.OnClickListener,
		Const {
	/**
	 * Holds this same Activity, so inner listeners and the request callbacks can pass it where a
	 * Context or an Activity is needed.
	 */
	private MarketActivity mActivity;
	private final List<BuyBagToCheckOutBean> checkOutList = new ArrayList<BuyBagToCheckOutBean>();
	private final List<CheckOrderBean> checkOutImageList = new ArrayList<CheckOrderBean>();
	private List<BuyBagToCheckOutBean> checkOutList2 = new ArrayList<BuyBagToCheckOutBean>();
	private List<CheckOrderBean> checkOutImageList2 = new ArrayList<CheckOrderBean>();
	private BuyBagCache buyBagCache;
	private CityCache cityCache;
	private HashMap<String, SimpleOrderBean> selectGoodsMap;
	private TextView newmarket_cost;
	private TextView market_cost;
	private TextView newmarket_trans;
	private MarketProgressView progressView;
	private TextView points; // 可获积分
	private View market_bagline;
	private double totalMoney;
	private View yh_line;
	private TextView newmarket_yh; // 商品保存了多少钱
	private View lefeDetailView; // 商品详情界面
	private WebView webView; // 商品详情H5页面
	private TextView detailNum; // 商品详情数量
	private RelativeLayout market_tltle_city; // 右侧城市and菜篮子
	private Dialog progressDialog;
	private String shareLink;
	private String shareDes;
	private String shareImg;
	private String sharetitle;
	private int cityId;
	private View go_toPay; // 选择商品购物界面去结算按钮
	private MarketGoodsBean opGoodsBean; // 用来记录当时点击的商品
	private View bottomCartView;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.market_tltle_city:
			PromptUtil.showConfigIssue(this);
			break;
		case R.id.title_class:
			if (v.getVisibility() == View.VISIBLE) {
				finish();
			}
			break;
		case R.id.title_tv_new:
			// The bottom cart is collapsed first when it is showing, before the city prompt
			// appears.
			if (bottomCartView.getVisibility() == View.VISIBLE)
				showBottomView();
			PromptUtil.showConfigIssue(mActivity, true);
			break;
		case R.id.marketShare:
			ShareUtil.share(getWindow().getDecorView(), mActivity, shareLink,
					sharetitle, shareDes, shareImg);
			break;
		case R.id.bottom_shopLayout:
		case R.id.vegetable_popBg:
		case R.id.vegetable_clear:
		case R.id.iv_cCar:
			bottomAnimation();
			break;
		case R.id.goto_pay:
			go_toPay();
			break;
		case R.id.home_img:
			Pattern pattern = Pattern.compile("^(http|https)://.");
			if (pattern.matcher((String) v.getTag()).find()) {
				Intent simableIntent = new Intent(MarketActivity.this,
						SimpleWebView.class);
				simableIntent.putExtra("url1", (String) v.getTag());
				startActivity(simableIntent);
			}
			break;
		case R.id.detail_share://点击分享
			ShareUtil.share(getWindow().getDecorView(), mActivity, opGoodsBean.getShare_link(),
					opGoodsBean.getShare_title(), opGoodsBean.getShare_description(), opGoodsBean.getShare_img());
			break;
		case R.id.vegetable_detailAdd://商品详情界面数量加一
			String goodsDId = opGoodsBean.getGoods_id();
			String goodDTypeId = opGoodsBean.getGoods_type_id();
			int cityDId = cityCache.cityId;
			String goodsDName = opGoodsBean.getName();
			// The tag_id string is used as the order type and must parse as an integer, or
			// parseInt throws. Values of 10000 and above skip the cart request entirely.
			int orderDType = Integer.parseInt(opGoodsBean.getTag_id());
			if (orderDType < 10000) {
				addAndSubShopCart(goodsDId, goodDTypeId, orderDType, 1, 1,
						goodsDName, cityDId);
			}

			break;
		case R.id.vegetable_detailPlus://商品详情界面数量减一
			// The quantity is read back from the detail TextView, so that text must hold a plain
			// integer. At 1 the tap does nothing: 1 - 1 = 0 fails the "> 0" test, and from this
			// view an item is never removed by decrementing.
			if (Integer.parseInt(String.valueOf(detailNum.getText())) - 1 > 0) {
				String goodsPId = opGoodsBean.getGoods_id();
				String goodPTypeId = opGoodsBean.getGoods_type_id();
				int cityPId = cityCache.cityId;
				String goodsPName = opGoodsBean.getName();
				int orderPType = Integer.parseInt(opGoodsBean.getTag_id());
				if (orderPType < 10000) {
					addAndSubShopCart(goodsPId, goodPTypeId, orderPType, 1, -1,
							goodsPName, cityPId);
				}
			}
			break;
		case R.id.vegetable_detailClose://关闭商品详情界面
			final Animation anim1 = AnimationUtils.loadAnimation(this,
					R.anim.vagetable_left_dismiss);
			lefeDetailView.startAnimation(anim1);
			lefeDetailView.setVisibility(View.GONE);
			webView.clearCache(true);
			break;
		case R.id.bottomShopAdd://底部购物车点击商品加一
			SimpleOrderBean addBean = (SimpleOrderBean) v
					.getTag(R.layout.market_bottom_itm);
			String goodsId = addBean.getDataId();
			String goodTypeId = addBean.getGoods_type_id();
			int cityId = cityCache.cityId;
			String goodsName = addBean.getName();
			int orderType = addBean.getOrderType();
			if (orderType < 10000) {
				addAndSubShopCart(goodsId, goodTypeId, orderType, 1, 1,
						goodsName, cityId);
			}
			break;
		case R.id.bottomShopPlus://底部购物车点击商品减一，如为0则删除商品
			SimpleOrderBean plusBean = (SimpleOrderBean) v
					.getTag(R.layout.market_bottom_itm);
			String goodsPId = plusBean.getDataId();
			String goodPTypeId = plusBean.getGoods_type_id();
			int cityPId = cityCache.cityId;
			String goodsPName = plusBean.getName();
			int orderPType = plusBean.getOrderType();
			// A count of 2 or more is lowered by one on the server. A count of exactly 1 goes
			// through delgood with a bean rebuilt from the cart row instead. A count of 0 or less
			// falls through both branches and does nothing.
			if (plusBean.getGoodsNum() - 1 > 0) {
				if (orderPType < 10000) {
					addAndSubShopCart(goodsPId, goodPTypeId, orderPType, 1, -1,
							goodsPName, cityPId);
				}
			}else if(plusBean.getGoodsNum() - 1 ==0){
				MarketGoodsBean marketGoodsBean = new MarketGoodsBean();
				marketGoodsBean.setGoods_id(plusBean.getDataId());
				marketGoodsBean.setName(plusBean.getName());
				marketGoodsBean.setGoods_type_id(plusBean.getGoods_type_id());
				// The order type is turned back into a string so the rebuilt bean matches the
				// tag_id form used by beans from the goods list.
				marketGoodsBean.setTag_id(String.valueOf(plusBean.getOrderType()));
				delgood(marketGoodsBean, -1);
			}
			break;
		case R.id.tag_detail://点击商品分类跳转网页
			String link_url = (String) v.getTag();
			if (link_url != null && !TextUtils.isEmpty(link_url)) {
				Pattern pattern2 = Pattern.compile("(http|https)://([\\w.]+/?)\\S*");
				if (pattern2.matcher(link_url).find()) {
					Intent web_intent = new Intent(mActivity,SimpleWebView.class);
					web_intent.putExtra("url1", link_url);
					startActivity(web_intent);
				}
			}
			break;
			case R.id.tv_cClear://弹出窗口清空菜篮子
				final PrompDialog dialog = new PrompDialog(mActivity, mActivity.getString(R.string.prompt_title), mActivity.getString(R.string.sure_clear_shop));
				dialog.setSureListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The progress dialog is created once, on the first clear, and reused for
						// later ones.
						if (progressDialog != null) {
							progressDialog.show();
						} else {
							progressDialog = new DefineSmallProgressDialog(mActivity);
							progressDialog.show();
						}

						deleteData();
					}
				});

				dialog.show();
			break;
		default:
			break;
		}
	}

	private void deleteData() {
		List<BuyBagToCheckOutBean> list = new ArrayList<BuyBagToCheckOutBean>();
		Iterator<Map.Entry<String, SimpleOrderBean>> simpleOrderBeanIterator = selectGoodsMap
				.entrySet().iterator();
		while (simpleOrderBeanIterator.hasNext()) {
			Map.Entry<String, SimpleOrderBean> entry = simpleOrderBeanIterator
					.next();
			SimpleOrderBean simpleOrderBean = entry.getValue();
			// Only entries with flag 0 or 2 are sent for deletion. getCartData sets 1 on group
			// header rows and 2 on goods inside a group, so headers are left out of the request.
			if (simpleOrderBean.getFlag() == 0
					|| simpleOrderBean.getFlag() == 2) {
				BuyBagToCheckOutBean outBean = new BuyBagToCheckOutBean();
				outBean.setGoods_type_id(simpleOrderBean.getGoods_type_id());
				outBean.setOrderType(simpleOrderBean.getOrderType());
				outBean.setGoods_id(simpleOrderBean.getDataId());
				list.add(outBean);
			}
		}

		// An empty map still sends a request, with an empty goods_info list.
		A80907 a80907 = new A80907();
		a80907.goods_info = list;
		BaseRequestImpl<A80907> reqData = new BaseRequestImpl<A80907>(a80907, mActivity);
		DeleteMusGoodsTask deleteMusGoodsTask = new DeleteMusGoodsTask();
		deleteMusGoodsTask.httpRequest(mActivity, reqData);
	}


	private void go_toPay() {
		cityCache = CityCache.getInstance(mActivity);
		buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
		// An empty cart is detected by a null total or the exact string "0". A total written any
		// other way, such as "0.00", counts as non-empty.
		if (buyBagCache.getTotal() == null
				|| buyBagCache.getTotal().equals("0")) {
			PromptUtil.showSurDialog(mActivity, "抱歉", "请至少选择一件商品");
		} else {
			checkOutGoods();
			// These assign references, not copies: the "2" lists share the same objects as
			// checkOutList and checkOutImageList, so the next checkOutGoods() call clears both.
			checkOutList2 = checkOutList;
			checkOutImageList2 = checkOutImageList;
			// Only a logged-in user sends the checkout request. Otherwise login is started with
			// "readySubmit", and the lists built above are kept for the result.
			if (LoginUtil.isLogin(mActivity)) {
				A80510 a80510 = new A80510();
				a80510.goods_info = checkOutList2;
				BaseRequestImpl<A80510> reqData = new BaseRequestImpl<A80510>(
						a80510, mActivity);
				SendCheckOutRequest sendCheckOutRequest = new SendCheckOutRequest();
				sendCheckOutRequest.httpRequest(mActivity, reqData);

			} else {
				Intent intent = new Intent(mActivity, LoginActivity.class);
				intent.putExtra("readySubmit", true);
				startActivityForResult(intent, 0);
			}
		}
	}

	// 组织选好的结算数据
	private void checkOutGoods() {
		// Both lists are rebuilt from scratch, so they always mirror selectGoodsMap at call time.
		// A null or empty map leaves them empty.
		checkOutList.clear();
		checkOutImageList.clear();
		if (selectGoodsMap != null) {
			if (selectGoodsMap.size() > 0) {
				Iterator<Map.Entry<String, SimpleOrderBean>> simpleOrderBeanIterator = selectGoodsMap
						.entrySet().iterator();
				while (simpleOrderBeanIterator.hasNext()) {
					Map.Entry<String, SimpleOrderBean> entry = simpleOrderBeanIterator
							.next();
					SimpleOrderBean bean = entry.getValue();
					BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
					buyBagBean.setGoods_id(bean.getDataId());
					buyBagBean.setOrderType(bean.getOrderType());
					buyBagBean.setGoods_type_id(bean.getGoods_type_id());
					buyBagBean.setGoods_num(bean.getGoodsNum());
					buyBagBean.setFlag(bean.getFlag());
					buyBagBean.setGoods_name(bean.getName());
					buyBagBean.setThumb_img(bean.getImageUrl());
					// The price is stored as a string through concatenation, for example 12.5
					// becomes "12.5".
					buyBagBean.setGoods_price("" + bean.getPrice());
					checkOutList.add(buyBagBean);

					CheckOrderBean checkBean = new CheckOrderBean();
					checkBean.setFirstImgUrl(bean.getImageUrl());
					checkBean.setCount(bean.getGoodsNum());
					checkBean.setDesc(bean.getName());
					checkBean.setPrice(bean.getPrice());
					checkOutImageList.add(checkBean);
				}
			}
		}
	}

	/**
	 * Builds the flat cart list. Each group adds one header row (flag 1) followed by its goods
	 * (flag 2, price 0.00). The loose cart items come last, either all of them or, when isSelect
	 * is set, only the checked ones.
	 */
	private List<SimpleOrderBean> getCartData(boolean isSelect) {
		List<SimpleOrderBean> sourse = new ArrayList<SimpleOrderBean>();
		CityCache city_cache=CityCache.getInstance(mActivity);
		buyBagCache=BuyBagCache.getInstance(mActivity, city_cache.cityId);
		List<SimpleOrderBean> beans = buyBagCache.getCityCartList();
		List<SimpleOrderGroupBean> list = buyBagCache.getCityGroupList();
		SimpleOrderGroupBean groupBena;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				groupBena = list.get(i);
				SimpleOrderBean bean = new SimpleOrderBean();
				bean.setFlag(1);
				bean.setChecked(groupBena.isChecked());
				bean.setType_name(groupBena.getType_name());
				bean.setPrice(groupBena.getPrice());
				bean.setItem_tip(groupBena.getItem_tip());
				sourse.add(bean);
				Iterator<SimplerOrder_Inner> iterator = groupBena
						.getGoods_list().iterator();
				while (iterator.hasNext()) {
					SimplerOrder_Inner groupbean = iterator.next();
					SimpleOrderBean bean2 = new SimpleOrderBean();
					bean2.setFlag(2);
					bean2.setChecked(groupbean.isChecked());
					bean2.setDataId(groupbean.getDataId());
					bean2.setStock_status(groupbean.getStock_status());
					bean2.setPrice(0.00);
					// The group item's count and city id are parsed as integers, so text that is
					// not a number throws here.
					bean2.setGoodsNum(Integer.valueOf(groupbean.getGoodsNum()));
					bean2.setGoods_type_id(groupbean.getGoodsTypeId());
					bean2.setGoodsTypeId(groupbean.getGoodsTypeId());
					bean2.setImageUrl(groupbean.getImageUrl());
					bean2.setCityid(Integer.valueOf(groupbean.getCityId()));
					bean2.setName(groupbean.getName());
					bean2.setSpec(groupbean.getSpec());
					bean2.setItem_tip(groupbean.getItem_tip());
					bean2.setWebUrl(groupbean.getWebUrl());
					sourse.add(bean2);
				}
			}
		}

		if (!isSelect&&beans!=null) {
			sourse.addAll(beans);
		} else if(isSelect&&beans!=null){
			for (SimpleOrderBean bean : beans) {
				if (bean.getChecked()) {
					sourse.add(bean);
				}
			}
		}
		return sourse;
	}

	private void addAndSubShopCart(String goods_id, String goods_type_id,
			int order_type, int checked, int goods_number, String goods_name,
			int city_id) {
		A80902 a80902 = new A80902();
		// The cart is identified by the device UUID and not by the login, so the same call works
		// before sign-in.
		a80902.cart_uuid = SystemUtil.getMyUUID(mActivity);
		a80902.goods_id = goods_id;
		a80902.goods_type_id = goods_type_id;
		a80902.order_type = order_type;
		a80902.checked = checked;
		a80902.goods_number = goods_number;
		a80902.goods_name = goods_name;
		a80902.city_id = city_id;
		BaseRequestImpl<A80902> reqData = new BaseRequestImpl<A80902>(a80902,
				mActivity);
		new AddCartRequest(goods_id, goods_type_id, goods_number)
				.httpRequest(mActivity, reqData);
	}


	/**
	 * 设置积分、总价、运费进度及优惠信息
	 */
	private void setPoints() {
		// Relies on cityCache already being set. The cache is fetched again here and cleared at
		// the end, so every call reads fresh values.
		buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
		if (points != null) {
			if (buyBagCache.getMarket_integral() != null&&buyBagCache.getMarket_integral()!=null
					&& !buyBagCache.getMarket_integral().equals("0.00")) {
				market_bagline.setVisibility(View.VISIBLE);
				points.setVisibility(View.VISIBLE);				
				points.setText("可获积分：" + buyBagCache.getMarket_integral());
				
			} else {
				points.setVisibility(View.GONE);
				market_bagline.setVisibility(View.GONE);
			}

		}
		if (buyBagCache != null) {
			String total = buyBagCache.getMarket_total();
			if (total != null && !total.equals(AganConfig.EMPTYSTR)) {
				// A non-empty total must be numeric, or Double.valueOf throws.
				totalMoney = Double.valueOf(total);
			} else {
				totalMoney = 0;
			}

		} else {
			totalMoney = 0;
		}

		// 底部进度条等信息
		if (buyBagCache != null
				&& buyBagCache.getShippingInfo() != null) {
			if (buyBagCache != null&&progressView!=null) {
				progressView
						.setMaxCount(buyBagCache.getShippingInfo().getTask_fee());
				// The progress bar runs from 0 up to the task_fee threshold, with the current cart
				// total as the fill.
				progressView.setCurrentCount((float) totalMoney);
			}

		}

		if (buyBagCache.getShippingInfo() != null) {
			newmarket_trans.setText(buyBagCache.getShippingInfo()
					.getFree_shipping_fee());
		}
		// 底部合计费，多种情况下显示价格，正常，无优惠情况等
		String totalMoneyStr = new DecimalFormat("0.00").format(totalMoney);
		String save_money = buyBagCache.getSave_money();
		Spanny spany;

		if (buyBagCache.getMarket_integral() != null&&buyBagCache.getMarket_integral()!=null
				&& !buyBagCache.getMarket_integral().equals("0.00")) {

			// Once points are shown, the amount is kept at 12sp to make room. Without points it
			// uses 16sp, unless a savings line is also shown, in which case it drops to 12sp.
			spany = new Spanny("￥", new AbsoluteSizeSpan(10, true))
					.append("" + totalMoneyStr,
							new AbsoluteSizeSpan(12, true));

			if (newmarket_yh != null) {
				if (save_money != null && !save_money.equals("")) {
					newmarket_yh.setVisibility(View.VISIBLE);
					yh_line.setVisibility(View.VISIBLE);
					newmarket_yh.setText(save_money);
				} else {
					yh_line.setVisibility(View.GONE);
					newmarket_yh.setVisibility(View.GONE);
				}

			}
		} else {
			if (market_bagline != null) {
				market_bagline.setVisibility(View.GONE);
			}
			if (newmarket_yh != null) {
				newmarket_yh.setVisibility(View.GONE);
				yh_line.setVisibility(View.GONE);
				if (save_money != null && !save_money.equals("")) {
					newmarket_yh.setVisibility(View.VISIBLE);
					yh_line.setVisibility(View.VISIBLE);
					newmarket_yh.setText(save_money);
					spany = new Spanny("￥", new AbsoluteSizeSpan(10, true))
							.append("" + totalMoneyStr, new AbsoluteSizeSpan(
									12, true));
				} else {
					newmarket_yh.setVisibility(View.GONE);
					yh_line.setVisibility(View.GONE);
					spany = new Spanny("￥", new AbsoluteSizeSpan(10, true))
							.append("" + totalMoneyStr, new AbsoluteSizeSpan(
									16, true));
				}
			} else {
				spany = new Spanny("￥", new AbsoluteSizeSpan(10, true))
						.append("" + totalMoneyStr, new AbsoluteSizeSpan(16,
								true));
			}

		}

		if (market_cost != null) {
			market_cost.setText(totalMoneyStr);
		}

		if (newmarket_cost != null) {
			newmarket_cost.setText(spany);//显示的总价
		}
		if (market_cost != null) {
			// The color depends on the sign of the total: black for zero or less, white otherwise.
			if (totalMoney <= 0) {
				market_cost.setTextColor(Color.BLACK);
			} else if (totalMoney > 0) {
				market_cost.setTextColor(getResources().getColor(R.color.white));
			}

		}
		// The field is cleared so later code has to look the cache up again for the current city.
		buyBagCache = null;

	}

	/**
	 * 删除服务器端
	 */
	private class DeleteMusGoodsTask extends AganRequest {

		@Override
		public void onRequestSuccess(String responseStr) {
			JSONObject respoonseJson = JSONObject.parseObject(responseStr);
			// The cart is saved locally only when the status is 10000. After that the selection is
			// rebuilt, so the goods list and the bottom cart show the server's new cart.
			if (checkStatus("10000")) {
				buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				buyBagCache.save();
				setSelectGoods(mMarketDataList, false);
			}
		}
		@Override
		public void onRequestOver() {
			// The progress dialog is dismissed here, so it closes whether the request succeeds or
			// fails.
			super.onRequestOver();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
}
