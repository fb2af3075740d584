/*
 * Keeps one shopping-cart snapshot per city id in SharedPreferences as a raw JSON string and
 * exposes its parsed parts as fields. unSer reads the string and init parses it into a C80901
 * response, then copies that response's parts into the individual fields. ser writes cartInfoJson
 * as it stands. toCartJson turns the parsed response back into that string. The setters change
 * only the fields, so a change persists only if it reaches cartInfoJson before saving.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.CartAlertInfo;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.CartTip;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.GoWhere;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.ShippingInfo;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80901;
import com.ralrovia.www.app.bean.SimpleOrderBean;
import com.ralrovia.www.app.bean.SimpleOrderGroupBean;
import com.ralrovia.www.app.storage.BasicStorage;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;

public class BuyBagCache extends BasicStorage {
	private Context ctx;
	private String cartNumber;
	private String total;
	private String integral;
	private ShippingInfo shippingInfo;
	private CartAlertInfo cartAlertInfo;
	private CartTip cartTip;
	private int cityid;
	private String cartInfoJson;
	private String market_total;
	private String market_integral;
	private String save_money;
	/**
	 * Last parsed cart response. init replaces it and toCartJson reads it; no field setter writes
	 * into it.
	 */
	private C80901 cartResponse;

	private ArrayList<SimpleOrderBean> cityCartList;
	private ArrayList<SimpleOrderGroupBean> cityGroupList;

	private GoWhere go_where;

	public String getMarket_integral() {
		return market_integral;
	}

	public void setMarket_integral(String market_integral) {
		this.market_integral = market_integral;
	}

	public String getMarket_total() {
		return market_total;
	}

	public void setMarket_total(String market_total) {
		this.market_total = market_total;
	}

	public String getSave_money() {
		return save_money;
	}

	public void setSave_money(String save_money) {
		this.save_money = save_money;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public GoWhere getGo_where() {
		return go_where;
	}

	public void setGo_where(GoWhere go_where) {
		this.go_where = go_where;
	}

	public String getCARTCITY() {
		return CARTCITY;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public String getCartNumber() {
		return cartNumber;
	}

	public void setCartNumber(String cartNumber) {
		this.cartNumber = cartNumber;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ShippingInfo getShippingInfo() {
		return shippingInfo;
	}

	public void setShippingInfo(ShippingInfo shippingInfo) {
		this.shippingInfo = shippingInfo;
	}

	public CartAlertInfo getCartAlertInfo() {
		return cartAlertInfo;
	}

	public void setCartAlertInfo(CartAlertInfo cartAlertInfo) {
		this.cartAlertInfo = cartAlertInfo;
	}

	public CartTip getCartTip() {
		return cartTip;
	}

	public void setCartTip(CartTip cartTip) {
		this.cartTip = cartTip;
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public String getCartInfoJson() {
		return cartInfoJson;
	}

	public void setCartInfoJson(String cartInfoJson) {
		this.cartInfoJson = cartInfoJson;
	}

	/**
	 * Loads nothing by itself; getInstance is the path that builds the instance and then calls
	 * load().
	 */
	public BuyBagCache(Context ctx, int cityid) {
		super(ctx);
		this.ctx = ctx;
		this.cityid = cityid;
	}

	/**
	 * Instance field, so it is assigned only after super(ctx) returns. The storage keys built from
	 * it are valid only once construction has finished, which is when getInstance loads.
	 */
	public final String CARTCITY = "cartCity";

	public static BuyBagCache getInstance(Context ctx, int cityid) {
		BuyBagCache cache = new BuyBagCache(ctx, cityid);
		cache.load();
		return cache;
	}

	@Override
	public void ser(SharedPreferences preferences) {
		// Key is prefix plus city id, e.g. cityid 3 gives "cartCity3", so carts of different
		// cities never overwrite each other.
		preferences.edit().putString(CARTCITY + cityid, cartInfoJson).commit();
	}

	@Override
	public void unSer(SharedPreferences preferences) {
		// A missing key yields "", which init treats as an empty cart.
		cartInfoJson = preferences.getString(CARTCITY + cityid, "");
		init();
	}

	@Override
	public void del(SharedPreferences preferences) {
		preferences.edit().remove(CARTCITY + cityid).commit();
	}

	@Override
	public String getIdentifer() {
		return BuyBagCache.class.getName();
	}

	public ArrayList<SimpleOrderBean> getCityCartList() {
		return cityCartList;
	}

	public void setCityCartList(ArrayList<SimpleOrderBean> cityCartList) {
		this.cityCartList = cityCartList;
	}

	public ArrayList<SimpleOrderGroupBean> getCityGroupList() {
		return cityGroupList;
	}

	public void setCityGroupList(ArrayList<SimpleOrderGroupBean> cityGroupList) {
		this.cityGroupList = cityGroupList;
	}

	/**
	 * Always starts from a new C80901, so the field getters read from an empty response when the
	 * string is null, empty or unparsable.
	 */
	public void init() {
		// 从json中解析出对象
		cartResponse = new C80901();
		if (null != cartInfoJson && !cartInfoJson.equals("")) {
			try {
				// If parsing throws, the assignment never happens and the empty response from the
				// line above is kept; the toast then needs ctx to be non-null.
				cartResponse = JSON.parseObject(cartInfoJson, C80901.class);
			} catch (JSONException e) {
				Toast.makeText(ctx, "购物车数据格式错误", Toast.LENGTH_LONG).show();
			}
		}

		cartNumber = cartResponse.getCart_num();
		cityCartList = cartResponse.getGoods_list();
		cartAlertInfo = cartResponse.getAlert_info();
		cartTip = cartResponse.getTip();
		total = cartResponse.getTotal_amount();
		// save_money is read as a field of the response rather than through a getter like the
		// others.
		save_money = cartResponse.save_money;
		shippingInfo = cartResponse.getShipping_info();
		cityGroupList = cartResponse.getGroup_goods_list();
		go_where = cartResponse.getGo_where();
		market_total = cartResponse.getMarket_account();
		integral = cartResponse.getIntegral();
		market_integral = cartResponse.getMarket_integral();
	}

	public void clear() {
		// Delegates to the inherited no-argument del(); the override removes only this city's key.
		del();
	}

	public void toCartJson() {
		// Serializes the last parsed response, not the current field values, into the string that
		// ser stores.
		cartInfoJson = JSON.toJSONString(cartResponse);
	}
}
