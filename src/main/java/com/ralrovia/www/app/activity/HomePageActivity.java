/*
 * Drives the home tab. initView shows the groups cached for the current city straight away, shows
 * the first coming menu date and calls loadData. loadData sends A80202 through IndexRequest and
 * P80404_3 through PeriodTask. Each answer is saved under the city it was asked for, and it
 * redraws the screen only if that city is still current. A slow answer after a city switch
 * therefore updates the cache without overwriting the new city's view. createView tags each
 * picture with its HomePageBean so onClick can route a tap through openPage. callChooseCity
 * repeats the load for the new city and also refreshes that city's cart count.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80202;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80901;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.AdBean;
import com.ralrovia.www.app.bean.HomePageBean;
import com.ralrovia.www.app.bean.IndexHomePageBean;
import com.ralrovia.www.app.bean.TopGoodsBean;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80404_3;
import com.ralrovia.www.app.storage.impl.AdsCache;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.IndexCache;
import com.ralrovia.www.app.storage.impl.TopDataCache;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.SystemUtil;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.version.ZUpdateApk;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the index tab. Shows the page groups of 80202 for the chosen city (kept in IndexCache
 * per city), the ads of its rolling group (AdsCache) and the coming menu dates of 80404.3
 * (TopDataCache). The city is switched here; the version check runs once when the tab opens.
 */
public class HomePageActivity extends BasePageActivity {

	private TextView cityView;
	private TextView periodView;
	/**
	 * Fetched again in callChooseCity. The requests compare the city id they captured with this
	 * cityId to decide whether to redraw.
	 */
	private CityCache cityCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		cityCache = CityCache.getInstance(mActivity);
		cityView = (TextView) findViewById(R.id.home_city);
		cityView.setText(cityCache.cityName);
		cityView.setOnClickListener(this);
		periodView = (TextView) findViewById(R.id.home_period);
		periodView.setOnClickListener(this);
		// The cached groups show at once; the answer of 80202 replaces them.
		adapter.setData(IndexCache.getInstance(mActivity).getBeansBycity(cityCache.cityId), false);
		showPeriod();
		// fromNo 0 and type 1 go on to IndexRequest, which hands the type to doComplete unchanged.
		loadData(0, 1);
		// ZUpdateApk is given the hosting parent activity when this tab runs inside one, and this
		// activity otherwise.
		new ZUpdateApk(getParent() != null ? getParent() : this, false);
	}

	@Override
	protected void loadData(int fromNo, int type) {
		A80202 request = new A80202();
		BaseRequestImpl<A80202> reqData = new BaseRequestImpl<A80202>(request, mActivity);
		// A80202 carries no city field here. IndexRequest records the current city id when it is
		// built, and the answer is filed under that id.
		new IndexRequest(type).httpRequest(mActivity, reqData);

		P80404_3 p = new P80404_3();
		p.req.header.cityid = String.valueOf(cityCache.cityId);
		// The city id is captured in the task, so a late answer is stored under the city it was
		// asked for.
		new PeriodTask(cityCache.cityId).execute(mActivity, p);
	}

	@Override
	public void onLoadMore() {
		// All groups come in one answer, so there is no further page.
		listView.onLoadMoreComplete(true);
	}

	/**
	 * 切换城市: called by the city dialog and the city prompt. Saves the city, shows its cached
	 * page, reloads it and its cart.
	 */
	public void callChooseCity(int cityid, String cityName) {
		cityCache = CityCache.getInstance(mActivity);
		cityCache.cityId = cityid;
		cityCache.cityName = cityName;
		// Saved before the reload, so the requests built in loadData capture the new city.
		cityCache.save();
		cityView.setText(cityName);
		// The new city's cached groups replace the old city's rows before any answer arrives.
		adapter.setData(IndexCache.getInstance(mActivity).getBeansBycity(cityid), false);
		showPeriod();
		loadData(0, 1);

		A80901 cartRequest = new A80901();
		// The cart is keyed by this device's UUID, not by the session.
		cartRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
		BaseRequestImpl<A80901> cartData = new BaseRequestImpl<A80901>(cartRequest, mActivity);
		new CartRequest(cityid).httpRequest(mActivity, cartData);
	}

	@Override
	public void onClick(View v) {
		// super.onClick always runs first, so the base class's buttons keep working; the checks
		// below add this tab's own targets.
		super.onClick(v);
		if (v.getId() == R.id.home_city) {
			PromptUtil.showConfigIssue(mActivity);
		} else if (v.getId() == R.id.home_period) {
			if (getParent() instanceof MainActivity) {
				((MainActivity) getParent()).jumpissuetab();
			} else {
				startActivity(new Intent(mActivity, ThisPeriodCookbookActivity.class));
			}
		} else if (v.getTag() instanceof HomePageBean) {
			openPage((HomePageBean) v.getTag());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Shows the first coming menu date of the city, e.g. "06-18 周三：青菜 土豆 番茄".
	 */
	private void showPeriod() {
		// Only the first entry of the city's list is shown; an empty or missing list hides the
		// view.
		List<TopGoodsBean> goods = TopDataCache.getInstance(mActivity).getGoods(cityCache.cityId);
		if (goods == null || goods.isEmpty()) {
			periodView.setVisibility(View.GONE);
			return;
		}
		TopGoodsBean bean = goods.get(0);
		StringBuilder sb = new StringBuilder();
		sb.append(bean.getShow_date()).append(' ').append(bean.getShow_week()).append('：');
		String[] names = {bean.getGoods_str1(), bean.getGoods_str2(), bean.getGoods_str3()};
		for (String name : names) {
			// Blank names are skipped, and the trailing space is removed by trim. With the names
			// 青菜, an empty one and 土豆, the text ends in "：青菜 土豆".
			if (name != null && name.length() > 0) {
				sb.append(name).append(' ');
			}
		}
		periodView.setText(sb.toString().trim());
		periodView.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens what a page of a group links to; the types are those of the market header.
	 */
	private void openPage(HomePageBean bean) {
		// A null type becomes empty. It matches none of the names, so it opens nothing, even
		// inside MainActivity.
		String type = bean.getType() == null ? "" : bean.getType();
		Intent intent = null;
		if (type.equals("single")) {
			intent = new Intent(mActivity, SingleOrderActivity.class);
			intent.putExtra("goodsId", bean.getId());
			intent.putExtra("isFromHome", true);
		} else if (type.equals("link")) {
			intent = new Intent(mActivity, SimpleWebView.class);
			intent.putExtra("url1", bean.getLinkUrl());
			intent.putExtra("from_index", true);
		} else if (type.equals("giftcard")) {
			// When no one is logged in, the gift card link opens the login screen instead.
			intent = new Intent(mActivity, LoginUtil.isLogin(mActivity) ? GiftCardActivity.class : LoginActivity.class);
		} else if (type.equals("fish")) {
			intent = new Intent(mActivity, FishChoseActivity.class);
		} else if (type.equals("package")) {
			intent = new Intent(mActivity, PackageOrderActivity.class);
		} else if (type.equals("random")) {
			intent = new Intent(mActivity, RandomOrderActivity.class);
		} else if (type.equals("share")) {
			intent = new Intent(mActivity, CommentActivity.class);
		} else if (type.equals("new_market")) {
			intent = new Intent(mActivity, MarketActivity.class);
			intent.putExtra("from_index", true);
		} else if (getParent() instanceof MainActivity) {
			MainActivity main = (MainActivity) getParent();
			if (type.equals("thisperiod")) {
				main.jumpissuetab();
			} else if (type.equals("buybag")) {
				main.jumptab();
			} else if (type.equals("myagan")) {
				main.jumpmyagantab();
			} else if (type.equals("market")) {
				main.jumpmarket();
			}
		}
		if (intent != null) {
			// Started for a result so that a product page can ask for the cart tab in
			// onActivityResult.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A product page opened from here asks for the cart tab through intentTab.
		if (data != null && "buy_bag_tab".equals(data.getStringExtra("intentTab"))
				&& getParent() instanceof MainActivity) {
			((MainActivity) getParent()).jumptab();
		}
	}

	@Override
	protected View createView(int position, View convertView) {
		// A new row is built on every call and convertView is ignored. The row holds an optional
		// description line, then the group's pictures in one horizontal line.
		IndexHomePageBean group = (IndexHomePageBean) adapter.getItem(position);
		LinearLayout row = new LinearLayout(mActivity);
		row.setOrientation(LinearLayout.VERTICAL);
		int padding = Utils.convertDipOrPx(mActivity, 5);
		row.setPadding(padding, padding, padding, padding);
		if (group.getAct_desc() != null && group.getAct_desc().length() > 0) {
			TextView desc = new TextView(mActivity);
			desc.setText(group.getAct_desc());
			row.addView(desc);
		}
		List<HomePageBean> pages = group.getPages() == null ? new ArrayList<HomePageBean>() : group.getPages();
		LinearLayout images = new LinearLayout(mActivity);
		images.setOrientation(LinearLayout.HORIZONTAL);
		int width = Utils.getScreenWidth(mActivity);
		// Decides both the picture width below and whether the line is wrapped in a
		// HorizontalScrollView.
		boolean rolling = IndexHomePageBean.PER_ROLLING.equals(group.getType());
		for (HomePageBean page : pages) {
			ImageView image = new ImageView(mActivity);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each picture keeps the ratio the server gives; a rolling group shows them one screen
			// wide side by side, the other groups share the row.
			int w = rolling ? width : width / Math.max(1, pages.size());
			// The height keeps the server's ratio. On a 1080 px screen a non-rolling group of 3
			// pages gives w=360, and a 400×200 page gets h=360*200/400=180. A page width of 0 or
			// less falls back to half the picture width.
			int h = page.getWidth() > 0 ? w * page.getHeight() / page.getWidth() : w / 2;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
			image.setLayoutParams(params);
			// The tag is read back in onClick to find which page was tapped.
			image.setTag(page);
			image.setOnClickListener(this);
			if (page.getImageUrl() != null) {
				new DefaultImageViewTask(mActivity, page.getImageUrl(), image).execute();
			}
			images.addView(image);
		}
		if (rolling) {
			// Only rolling groups scroll, since their one-screen-wide pictures together are wider
			// than the screen.
			HorizontalScrollView scroll = new HorizontalScrollView(mActivity);
			scroll.addView(images);
			row.addView(scroll);
		} else {
			row.addView(images);
		}
		return row;
	}

	/**
	 * 首页数据 (80202): the groups of the city, saved to IndexCache; the pages of the rolling group
	 * become the ads.
	 */
	class IndexRequest extends AganRequest {
		private final int type;
		/**
		 * Captured when the request is built, so the answer is filed under the city that was
		 * current then, even if the user has switched since.
		 */
		private final int cityId;

		IndexRequest(int type) {
			this.type = type;
			this.cityId = cityCache.cityId;
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000")) {
				List<IndexHomePageBean> groups = JSON.parseArray(getDataJson(), IndexHomePageBean.class);
				if (groups == null) {
					groups = new ArrayList<IndexHomePageBean>();
				}
				// The cache always gets the answer; the ads and the list change only when that
				// city is still the one shown.
				IndexCache.getInstance(mActivity).setBeansByCity(cityId, groups);
				if (cityId == cityCache.cityId) {
					saveAds(groups);
					// groups.size() is passed as the count of loaded items, together with the type
					// given to loadData.
					doComplete(type, groups, groups.size());
				}
			} else {
				// Any other status only stops the refresh indicator, and the cached rows stay on
				// screen.
				listView.onRefreshComplete();
			}
		}

		@Override
		public void onRequestError(com.android.volley.VolleyError error) {
			super.onRequestError(error);
			listView.onRefreshComplete();
		}
	}

	private void saveAds(List<IndexHomePageBean> groups) {
		AdsCache cache = new AdsCache(mActivity);
		// The old ads and their image files go first; the count then follows the new list.
		cache.del();
		// The count is reset to 0 before the loop, so it reflects only the ads added below.
		cache.setAdSize(0);
		for (IndexHomePageBean group : groups) {
			if (IndexHomePageBean.PER_ROLLING.equals(group.getType()) && group.getPages() != null) {
				for (HomePageBean page : group.getPages()) {
					AdBean ad = new AdBean();
					ad.adId = page.getId();
					ad.adImgLocPath = page.getImageUrl();
					// An ad is clickable only when its page has a non-empty type to open.
					ad.clickable = page.getType() != null && page.getType().length() > 0;
					cache.addAdBean(ad);
				}
			}
		}
		// save runs even when there is no rolling group, which leaves an empty ad list with size
		// 0.
		cache.save();
	}

	/**
	 * 本期配菜 (80404.3): the coming menu dates of the city, saved to TopDataCache.
	 */
	class PeriodTask extends DefaultTask {
		private final int cityId;

		PeriodTask(int cityId) {
			this.cityId = cityId;
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80404_3 p = (P80404_3) protocol;
			if (p.resp != null && p.resp.header != null && "10000".equals(p.resp.header.status)) {
				TopDataCache cache = TopDataCache.getInstance(mActivity);
				// The menu data is stored under the city the task was built with, not the city
				// current when the answer arrives.
				cache.setGoods(cityId, p.resp.data);
				cache.save();
				// A late answer for a city that is no longer current is stored but not shown.
				if (cityId == cityCache.cityId) {
					showPeriod();
				}
			}
		}
	}

	/**
	 * 购物车 (80901) of the newly chosen city, for the badge of the cart tab.
	 */
	class CartRequest extends AganRequest {
		private final int cityId;

		CartRequest(int cityId) {
			this.cityId = cityId;
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000", false)) {
				// The cart JSON is stored under the city it was requested for, whatever city is
				// current now.
				BuyBagCache cache = BuyBagCache.getInstance(mActivity, cityId);
				cache.setCityid(cityId);
				cache.setCartInfoJson(getDataJson());
				cache.save();
				JSONObject data = JSON.parseObject(getDataJson());
				// The badge changes only when MainActivity exists and the answer still belongs to
				// the current city; getIntValue gives 0 when cart_num is missing.
				if (MainActivity.getInstance() != null && data != null && cityId == cityCache.cityId) {
					MainActivity.getInstance().callBugNum(data.getIntValue("cart_num"));
				}
			}
		}
	}
}
