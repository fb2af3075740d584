/*
 * Shows the cached dates for the current city at once, then requests 80407 for one date; the
 * answer refreshes the cache, the date list and the dish list. deliveryDate is the shared state.
 * It comes from the Intent, the cache, a tapped row or the server's answer, and it decides both
 * what is requested and which row is highlighted. Switching city goes through callChooseCity,
 * which clears the dishes and loads again. A CookbookTask remembers its city, so a late answer for
 * a city the user has left only updates the cache.
 */
package com.ralrovia.www.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.adapter.ConfigIssueAdapter;
import com.ralrovia.www.app.bean.ConfigIssueBean;
import com.ralrovia.www.app.bean.TopGoodsBean;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.IssueCookbookBean;
import com.ralrovia.www.app.protocol.impl.P80407;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.storage.impl.TopDataCache;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 本期菜谱: the delivery dates of the city with their dishes (80407). The dates are kept in
 * TopDataCache per city; tapping a date shows its dishes. It is the peicai tab, and opens with a
 * back arrow from the package screens (isFromOrderDetail), at the date delvm when given.
 */
public class ThisPeriodCookbookActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView cityView;
	private ListView dateList;
	private LinearLayout cookbookLayout;
	private TextView dateTitle;

	/**
	 * Kept in the same order as the adapter rows, so onItemClick can index it by position;
	 * showDates never leaves it null.
	 */
	private List<TopGoodsBean> dates = new ArrayList<TopGoodsBean>();
	/**
	 * Null or empty means no date was chosen; loadData then sends an empty delivery_date.
	 */
	private String deliveryDate;
	private boolean isFromOrderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thisperiod);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		isFromOrderDetail = getIntent().getBooleanExtra("isFromOrderDetail", false);
		// The package detail gives its next delivery date; otherwise the server picks the date.
		deliveryDate = getIntent().getStringExtra("delvm");
		TextView back = (TextView) findViewById(R.id.back_iv_new);
		// The back arrow is shown only when the screen was opened from a package screen; otherwise
		// it is hidden.
		back.setVisibility(isFromOrderDetail ? View.VISIBLE : View.GONE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv_new)).setText("本期菜谱");
		cityView = (TextView) findViewById(R.id.thisperiod_city);
		cityView.setOnClickListener(this);
		CityCache cityCache = CityCache.getInstance(mActivity);
		cityView.setText(cityCache.cityName);
		// From a package screen the city is the package's, so it is not switched here.
		cityView.setVisibility(isFromOrderDetail ? View.GONE : View.VISIBLE);
		TextView deliveryView = (TextView) findViewById(R.id.thisperiod_delivery);
		String deliveryData = getIntent().getStringExtra("deliveryData");
		// The delivery text is shown only when the extra is non-empty; otherwise the view keeps
		// its layout visibility.
		if (deliveryData != null && deliveryData.length() > 0) {
			deliveryView.setText(deliveryData);
			deliveryView.setVisibility(View.VISIBLE);
		}
		dateTitle = (TextView) findViewById(R.id.thisperiod_date);
		dateList = (ListView) findViewById(R.id.thisperiod_list);
		dateList.setOnItemClickListener(this);
		cookbookLayout = (LinearLayout) findViewById(R.id.thisperiod_cookbook);

		TopDataCache cache = TopDataCache.getInstance(mActivity);
		// With no date in the Intent, the cached show date of the current city is used.
		if (deliveryDate == null || deliveryDate.length() == 0) {
			deliveryDate = cache.getShowdate(cityCache.cityId);
		}
		// The cached dates fill the list before the request returns; an empty or missing cache
		// gives an empty list.
		showDates(cache.getGoods(cityCache.cityId));
		loadData();
	}

	@Override
	protected void loadData() {
		CityCache cityCache = CityCache.getInstance(mActivity);
		P80407 p = new P80407();
		// The city is read from CityCache when the request is built, not passed in.
		p.req.header.cityid = String.valueOf(cityCache.cityId);
		// The user id and token are added only for a logged-in user; otherwise the request has no
		// user.
		if (LoginUtil.isLogin(mActivity)) {
			SessionCache session = SessionCache.getInstance(mActivity);
			p.req.header.userid = session.userid;
			p.req.header.token = session.token;
		}
		p.req.data.delivery_date = deliveryDate == null ? "" : deliveryDate;
		// Type 1 for the package screens, 0 for the tab.
		p.req.data.type = isFromOrderDetail ? 1 : 0;
		// The task keeps the city it was sent for, so onOk can tell whether the city changed
		// meanwhile.
		new CookbookTask(cityCache.cityId).execute(mActivity, p);
	}

	/**
	 * 切换城市: the city dialog has saved the city; the menu of that city is loaded.
	 */
	public void callChooseCity(int cityid, String cityName) {
		cityView.setText(cityName);
		// The date is reset to the new city's cached show date so the old city's date is not
		// requested. loadData reads the city from CityCache, so the dialog must have saved cityid
		// there before this call.
		deliveryDate = TopDataCache.getInstance(mActivity).getShowdate(cityid);
		showDates(TopDataCache.getInstance(mActivity).getGoods(cityid));
		// Old dishes are cleared at once, so the previous city's menu is not shown while the new
		// one loads.
		cookbookLayout.removeAllViews();
		loadData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_iv_new) {
			finish();
		} else if (v.getId() == R.id.thisperiod_city) {
			PromptUtil.showConfigIssue(mActivity);
		} else if (v.getTag() instanceof String) {
			// A dish with a recipe link opens it.
			Intent intent = new Intent(mActivity, SimpleWebView.class);
			intent.putExtra("url1", (String) v.getTag());
			startActivity(intent);
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TopGoodsBean bean = dates.get(position);
		// The row's delivery date is preferred; its show date is used when the delivery date is
		// null. The highlight moves only when the answer redraws the list.
		deliveryDate = bean.getDelivery_date() != null ? bean.getDelivery_date() : bean.getShow_date();
		loadData();
	}

	private void showDates(List<TopGoodsBean> list) {
		// A null list becomes empty, so the loop and onItemClick never see null.
		dates = list == null ? new ArrayList<TopGoodsBean>() : list;
		List<ConfigIssueBean> rows = new ArrayList<ConfigIssueBean>();
		for (TopGoodsBean bean : dates) {
			ConfigIssueBean row = new ConfigIssueBean();
			row.setTime(bean.getShow_date());
			row.setWeek(bean.getShow_week());
			row.setCookbook(join(bean.getGoods_str1(), bean.getGoods_str2(), bean.getGoods_str3()));
			row.setOtherCookbook(join(bean.getGoods_str4(), bean.getGoods_str5(), bean.getGoods_str6()));
			// A row is highlighted when deliveryDate equals either its delivery date or its show
			// date.
			row.setCurrentDay(deliveryDate != null
					&& (deliveryDate.equals(bean.getDelivery_date()) || deliveryDate.equals(bean.getShow_date())));
			rows.add(row);
		}
		dateList.setAdapter(new ConfigIssueAdapter(mActivity, rows));
	}

	/**
	 * Joins the non-empty names with single spaces: ("A", null, "", "B") gives "A B", and all
	 * empty gives "".
	 */
	private static String join(String... names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			if (name != null && name.length() > 0) {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(name);
			}
		}
		return sb.toString();
	}

	private void showCookbook(P80407.RespData data) {
		cookbookLayout.removeAllViews();
		String title = data.delivery_date;
		if (data.parm != null && data.parm.getShowdate() != null) {
			// With a show date present, the title becomes "show date + space + week", for example
			// "05-12 Mon"; a null week leaves a trailing space.
			title = data.parm.getShowdate() + " " + (data.parm.getShowweek() == null ? "" : data.parm.getShowweek());
		}
		dateTitle.setText(title == null ? "" : title);
		// With no dishes the title is still set and the list stays cleared.
		if (data.info == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		for (IssueCookbookBean bean : data.info) {
			// Inflated without attaching so the parent's layout params apply; addView at the end
			// of the loop adds it.
			View item = inflater.inflate(R.layout.activity_thisperiod_cookbook_item, cookbookLayout, false);
			((TextView) item.findViewById(R.id.cookbook_item_name)).setText(bean.getGoods_name());
			((TextView) item.findViewById(R.id.cookbook_item_name2)).setText(
					bean.getGoods_name2() == null ? "" : bean.getGoods_name2());
			TextView comment = (TextView) item.findViewById(R.id.cookbook_item_comment);
			// The comments are joined with spaces; a null or empty list hides the comment view.
			if (bean.getDianping() != null && !bean.getDianping().isEmpty()) {
				comment.setText(join(bean.getDianping().toArray(new String[0])));
			} else {
				comment.setVisibility(View.GONE);
			}
			ImageView image = (ImageView) item.findViewById(R.id.cookbook_item_img);
			if (bean.getGoods_img_7() != null) {
				new DefaultImageViewTask(mActivity, bean.getGoods_img_7(), image).execute();
			}
			if (bean.getXiachufang() != null && bean.getXiachufang().matches("^(http|https)://.*")) {
				item.setTag(bean.getXiachufang());
				item.setOnClickListener(this);
			}
			cookbookLayout.addView(item);
		}
	}

	/**
	 * 配送菜谱 (80407): the dates go to TopDataCache and the list, the dishes of the date below.
	 */
	class CookbookTask extends DefaultTask {
		/**
		 * The city the request was sent for, compared with the current city when the answer
		 * arrives.
		 */
		private final int cityId;
		private Dialog dialog;

		CookbookTask(int cityId) {
			this.cityId = cityId;
		}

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
			P80407 p = (P80407) protocol;
			// An answer without a response or header is ignored: no cache change and no message.
			if (p.resp == null || p.resp.header == null) {
				return;
			}
			if ("10000".equals(p.resp.header.status) && p.resp.data != null) {
				TopDataCache cache = TopDataCache.getInstance(mActivity);
				// A null date list keeps the cached dates; the show and default dates below are
				// overwritten even when null.
				if (p.resp.data.datelist != null) {
					cache.setGoods(cityId, p.resp.data.datelist);
				}
				cache.setShowdate(cityId, p.resp.data.delivery_date);
				cache.setDefaultdate(cityId, p.resp.data.default_date);
				cache.save();
				// The screen is updated only if the city has not changed since the request;
				// otherwise only the cache is filled.
				if (cityId == CityCache.getInstance(mActivity).cityId) {
					// The server's date becomes the current one, so the redrawn list highlights
					// it.
					deliveryDate = p.resp.data.delivery_date;
					showDates(cache.getGoods(cityId));
					showCookbook(p.resp.data);
				}
			} else {
				// Any other status, or a missing data block, shows a toast only when StatusCode
				// gives a message.
				String error = StatusCode.checkStatus(p.resp.header);
				if (error != null) {
					PromptUtil.showToast(mActivity, error);
				}
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
			// Null only if preExecute never ran.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}
}
