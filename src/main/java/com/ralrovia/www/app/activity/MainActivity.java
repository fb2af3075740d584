/*
 * Hosts the app's main screen: a TabHost whose tab pages are child activities, switched by a row
 * of radio buttons that stand in for the tab widget. onCreate reads the cached navigation entries,
 * maps each of the first five to a tab tag in indexSeq and picks a layout from how many are shown.
 * initRadioBtn then labels the buttons and chooses the starting tab, and setupIntent adds one tab
 * per tag in the same order, so a button's position equals its tab index. A page type from the
 * launch intent is held in the static type field, acted on once in onResume by openUrl, then
 * cleared. Several methods refresh the cart-count badge from BuyBagCache.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.XingeNoticeBean;
import com.ralrovia.www.app.protocol.impl.ButtonNavigationInfo;
import com.ralrovia.www.app.storage.impl.ButtonNavigationCache;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 首頁面Activity
 */
public class MainActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener, Const {

	// Using radio button to simulate TabWidget


	public RadioGroup radioGroup;

	/** Visiable tab */
	public int tab = -1;

	private BuyBagCache buyBagCache;

	private CityCache cityCache;
	/**
	 * Assigned in setupIntent; setCurrent and openUrl use it, so they must not run before
	 * initRadioBtn has called setupIntent.
	 */
	private TabHost mHost;
	private Intent mIndexIntent;// 首頁
	private Intent mConfigIssueIntent;// 本期菜谱
	private Intent mMyIntent;// 我的
	private Intent mBuyBagIntent;

	/**
	 * rb1 to rb5 follow button positions 0 to 4; only the first buttonNum of them are looked up in
	 * initRadioBtn, and the rest stay null.
	 */
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private RadioButton rb4;
	private RadioButton rb5;
	private RadioButton rb6;


	private Activity mActivity;
	/**
	 * Button that setupIntent and setCurrent mark checked; openUrl points it back at rb1 after
	 * opening a separate page.
	 */
	private RadioButton currentTab;

	private Intent mMarketIntent;// 市集

	private String linkUrl=null;

	private Intent freeIntent;
	private SessionCache sessionCache;

	/**
	 * Filled from the launch intent's extras, consumed in onResume and then reset to null together
	 * with jsonStr; "0" to "3" and "13" select tabs, other values open pages in openUrl.
	 */
	public static String type = null;// 控制返回Tabl
	/**
	 * JSON payload that openUrl parses into XingeNoticeBean for types "5" and "6".
	 */
	public static String jsonStr = null;

	List<ButtonNavigationInfo> infos;

	/**
	 * Tab tag per button position, filled in onCreate for at most the first five entries; the
	 * array has one slot per cached entry, so slots from index 5 on stay null.
	 */
	private String[] indexSeq;
	/**
	 * Number of the first five entries whose isshow is "1"; it decides the layout and how many
	 * leading positions get buttons and tabs.
	 */
	private int buttonNum = 0;
	private String title1;
	private String title2;
	private String title3;
	private String title4;
	private String title5;

	/**
	 * Most recently created MainActivity, returned by getInstance; it is set in onCreate and never
	 * cleared here.
	 */
	public static MainActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButtonNavigationCache bcache = ButtonNavigationCache.getButtonNavigationCache(this);
		infos = bcache.getNavigation();
		if (infos != null && infos.size() > 0) {
			indexSeq = new String[infos.size()];
			int h5_num = 0;
			// Mapping example: entries [nav index, link, nav cart, link] become ["index_tab",
			// "free_tab", "buy_bag_tab", "free_tab3"]. The first non-nav entry gets "free_tab" and
			// each later one gets "free_tab" plus its own position, which setupIntent and
			// setCurrent rely on.
			for (int i = 0; i < infos.size() && i < 5; i++) {
				ButtonNavigationInfo info = infos.get(i);
				if (info.getLinktype().equals("nav")) {
					if (info.getLinkdata().equals("index")) {
						indexSeq[i] = "index_tab";
					} else if (info.getLinkdata().equals("peicai")) {
						indexSeq[i] = "issue_tab";
					} else if (info.getLinkdata().equals("me")) {
						indexSeq[i] = "my_tab";
					} else if (info.getLinkdata().equals("cart")) {
						indexSeq[i] = "buy_bag_tab";
					} else if(info.getLinkdata().equals("market")){
						indexSeq[i] = "market_tab";
					} else {
						// Unknown nav targets get an empty tag; initRadioBtn then picks their icon
						// by title, and setupIntent adds no tab for them.
						indexSeq[i] = "";
					}
				} else {
					if (h5_num == 0) {
						indexSeq[i] = "free_tab";
					}else{
						indexSeq[i] = "free_tab"+i;
					}
					h5_num++;
				}

				// Counting is separate from position: initRadioBtn binds buttons to positions 0 to
				// buttonNum-1, whichever entries carried isshow "1".
				if (info.getIsshow().equals("1")) {
					buttonNum++;
				}
				if (i == 0) {
					title1 = info.getTitle();
				} else if (i == 1) {
					title2 = info.getTitle();
				} else if (i == 2) {
					title3 = info.getTitle();
				} else if (i == 3) {
					title4 = info.getTitle();
				} else if (i == 4) {
					title5 = info.getTitle();
				}
			}
		}

		// Five shown entries use the five-button layout, three use the three-button one, and any
		// other count uses the default layout, including zero when the cache is empty.
		if (buttonNum == 5) {
			setContentView(R.layout.activity_main_five);
		} else if (buttonNum == 3) {
			setContentView(R.layout.activity_main_three);
		} else {
			setContentView(R.layout.activity_main);
		}

		((Palmapplication) getApplication()).addActivity(this);

		mActivity = this;

		cityCache = CityCache.getInstance(mActivity);
		buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
		sessionCache = SessionCache.getInstance(mActivity);
		// Starts TCAgent analytics with logging and uncaught-exception reporting; onResume and
		// onPause report the page start and end.
		TCAgent.LOG_ON = true;
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
		Intent intent = getIntent();
		if (intent != null) {
			// Only a non-empty type replaces the static values, so a plain launch leaves any
			// pending type as it was.
			if (intent.getStringExtra("type") != null && !intent.getStringExtra("type").equals("")) {
				type = intent.getStringExtra("type");
				jsonStr = intent.getStringExtra("jsonStr");
			}

		}

		// Needs indexSeq, the titles and buttonNum from above, and must follow setContentView so
		// the buttons exist.
		initRadioBtn();

		instance = this;

		callBuybayNumber();

	}

	/**
	 * 初始化radioButton標籤
	 */
	private void initRadioBtn() {
		radioGroup = (RadioGroup) findViewById(R.id.main_radio);
		// Binds buttons by position: each gets its title and this activity as check listener, then
		// an icon chosen from its tag.
		for (int i = 0; i < buttonNum; i++) {

			switch (i) {
			case 0:
				rb1 = (RadioButton) findViewById(R.id.radio_button1);
				rb1.setText(title1);
				rb1.setOnCheckedChangeListener(this);
				break;
			case 1:
				rb2 = (RadioButton) findViewById(R.id.radio_button2);
				rb2.setText(title2);
				rb2.setOnCheckedChangeListener(this);
				break;
			case 2:
				rb3 = (RadioButton) findViewById(R.id.radio_button3);
				rb3.setText(title3);
				rb3.setOnCheckedChangeListener(this);
				break;
			case 3:
				rb4 = (RadioButton) findViewById(R.id.radio_button4);
				rb4.setText(title4);
				rb4.setOnCheckedChangeListener(this);
				break;
			case 4:
				rb5 = (RadioButton) findViewById(R.id.radio_button5);
				rb5.setText(title5);
				rb5.setOnCheckedChangeListener(this);
				break;
			}

			if (indexSeq[i].equals("index_tab")) {
				initRadioImage(i, R.drawable.tab_index_sel_small);
			} else if (indexSeq[i].equals("issue_tab")) {
				initRadioImage(i, R.drawable.tab_config_issue_sel_small);
			} else if (indexSeq[i].equals("my_tab")) {
				initRadioImage(i, R.drawable.tab_my_sel_small);
			} else if (indexSeq[i].equals("buy_bag_tab")) {
				initRadioImage(i, R.drawable.tab_buy_bag_sel_small);
			}else if (indexSeq[i].equals("market_tab")){
				initRadioImage(i, R.drawable.tab_vegetabe_sel);
			} else {
				// Link and unknown entries pick an icon by title: an exact match on the shop
				// title, a title containing the market word, or otherwise the generic link icon.
				ButtonNavigationInfo info = infos.get(i);
				if (info != null) {
					if(info.getTitle().equals("我要开店")){
						initRadioImage(i,R.drawable.tab_shop_sel);
					}else if(info.getTitle().contains("市集")){
						initRadioImage(i,R.drawable.tab_vegetabe_sel);
					}else{
						initRadioImage(i, R.drawable.tab_free_sel_small);
					}
				}
			}
		}

		// Starting tab comes from the pending type: only tab types map to a tag, and any other
		// type, or none, starts on position 0. setupIntent applies the chosen tab and button.
		if (type != null && !type.equals("")) {

			if (type.equals("0")) {
				setCurrentTab("index_tab");

			} else if (type.equals("1")) {
				setCurrentTab("issue_tab");
			} else if (type.equals("2")) {
				setCurrentTab("my_tab");
			} else if (type.equals("3")) {
				setCurrentTab("buy_bag_tab");
			} else if (type.equals("13")) {
				setCurrentTab("market_tab");
			} else {
				tab = 0;
				currentTab = getButton(indexSeq[0]);
			}
		} else {
			tab = 0;

			currentTab = getButton(indexSeq[0]);
		}

		setupIntent();
	}

	/**
	 * Defaults to position 0, then takes the first position whose tag matches. It compares with
	 * ==, which matches here because the stored tags and the arguments are all string literals,
	 * which Java interns; a tag built at runtime, such as "free_tab"+i, would not match.
	 */
	private void setCurrentTab(String tag) {
		tab = 0;
		currentTab = getButton(indexSeq[0]);
		for (int i = 0; i < indexSeq.length; i++) {
			if (indexSeq[i] == tag) {
				tab = i;
				currentTab = getButton(indexSeq[i]);
				break;
			}
		}

	}

	/**
	 * Sets the drawable above the button's text for positions 0 to 4; other positions are ignored.
	 */
	private void initRadioImage(int i, int resourceid) {
		if (i == 0) {
			rb1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resourceid), null, null);
		} else if (i == 1) {
			rb2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resourceid), null, null);
		} else if (i == 2) {
			rb3.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resourceid), null, null);
		} else if (i == 3) {
			rb4.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resourceid), null, null);
		} else if (i == 4) {
			rb5.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resourceid), null, null);
		}

	}

	/**
	 * Returns the button at the first position whose tag equals biaoqian. Position 4 or beyond
	 * maps to rb5, and no match falls back to rb1. The result is null when no button was bound at
	 * that position.
	 */
	private RadioButton getButton(String biaoqian) {

		for (int i = 0; i < indexSeq.length; i++) {
			if (indexSeq[i].equals(biaoqian)) {
				return i == 0 ? rb1 : (i == 1 ? rb2 : (i == 2 ? rb3 : (i == 3 ? rb4 : rb5)));
			}
		}
		return rb1;
	}

	/**
	 * True until the first onResume ends; on that first pass openUrl does not re-check tab
	 * buttons, because setupIntent already selected the starting tab.
	 */
	private boolean firstStart = true;

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		TCAgent.onPageStart(mActivity, "page");
		AganConfig.logDebug("mainActivity type:", "" + type);
		// 控制程序再次進來時 還是切換到所選的tab頁面
		if (type != null && !type.equals("")) {
			if (type != null && !type.equals("")) {
				openUrl(type);
			} else {
				mHost.setCurrentTabByTag("index_tab");
				currentTab = getButton("index_tab");
			}
		} else {
			if(firstStart){
				setCurrent(indexSeq[0]);
			}
		}
		// Clearing here stops the same type from being replayed on the next resume.
		firstStart = false;
		type = null;
		jsonStr = null;

	}

	/**
	 * 設置各Intent
	 */
	public void setupIntent() {
		// Rebuilds every tab: it clears the host and adds one tab per leading position in indexSeq
		// order, so a tab's index matches its button's position as long as every tag yields a tab.
		// It ends by selecting tab and checking currentTab, both of which initRadioBtn sets
		// beforehand.
		mHost = this.getTabHost();
		TabHost localTabHost = mHost;
		mHost.clearAllTabs();

		int cityId = CityCache.getInstance(mActivity).cityId;
		int h5_num = 0;
		for (int i = 0; i < buttonNum; i++) {
			AganConfig.logDebug("" + i);
			if(buttonNum>5){
				break;
			}
			if (indexSeq[i].equals("index_tab")) {
				mIndexIntent = new Intent(this, HomePageActivity.class);
				localTabHost.addTab(buildTabSpec("index_tab", R.string.app_name,
						R.drawable.tab_index_sel_small, mIndexIntent));

			} else if (indexSeq[i].equals("issue_tab")) {
				mConfigIssueIntent = new Intent(this, ThisPeriodCookbookActivity.class);
				localTabHost.addTab(buildTabSpec("issue_tab", R.string.app_name,
						R.drawable.tab_config_issue_sel_small, mConfigIssueIntent));

			} else if (indexSeq[i].equals("my_tab")) {
				mMyIntent = new Intent(this, MyActivity.class);
				localTabHost.addTab(buildTabSpec("my_tab", R.string.app_name, R.drawable.tab_my_sel_small,
						mMyIntent));
			} else if (h5_num == 0 && indexSeq[i].equals("free_tab")) {

				// First link tab: the URL's city parameter is rewritten to match the cached city,
				// so cityId 2 turns "cty=1" into "cty=2". The rewritten URL is also stored in
				// Palmapplication.RELOAD_URL and written back into the cached entry.
				Intent intent = new Intent(this, SimpleWebView.class);
				linkUrl = infos.get(i).getLinkdata();
				// title5 is reused here only to carry this tab's title; the button labels were
				// already set in initRadioBtn.
				title5 = infos.get(i).getTitle();
				if (cityId == 2) {
					if (linkUrl.contains("cty=1")) {
						linkUrl = linkUrl.replace("cty=1", "cty=2");
						Palmapplication.RELOAD_URL = linkUrl;
					}
				}
				if (cityId == 1) {
					if (linkUrl.contains("cty=2")) {
						linkUrl = linkUrl.replace("cty=2", "cty=1");
						Palmapplication.RELOAD_URL = linkUrl;
					}
				}
				infos.get(i).setLinkdata(linkUrl);
				intent.putExtra("url1", linkUrl);
				intent.putExtra("flag", "no");
				intent.putExtra("title", title5);
				localTabHost.addTab(buildTabSpec("free_tab", R.string.app_name, R.drawable.tab_free_sel_small,
						intent));
				h5_num++;
			} else if( h5_num > 0 && indexSeq[i].equals("free_tab"+i)) {
				// Later link tabs use the tag "free_tab" plus position, as in indexSeq. They get
				// the same city rewrite but do not touch RELOAD_URL, and they pass an empty title.
				Intent intent = new Intent(this, SimpleWebView.class);
				linkUrl =  infos.get(i).getLinkdata();
				title5 = infos.get(i).getTitle();
				if (cityId == 2) {
					if (linkUrl.contains("cty=1")) {
						linkUrl = linkUrl.replace("cty=1", "cty=2");
					}
				}
				if (cityId == 1) {
					if (linkUrl.contains("cty=2")) {
						linkUrl = linkUrl.replace("cty=2", "cty=1");
					}
				}
				infos.get(i).setLinkdata(linkUrl);
				intent.putExtra("url1", linkUrl);
				intent.putExtra("flag", "no");
				intent.putExtra("title", "");

				localTabHost.addTab(buildTabSpec("free_tab"+i, R.string.app_name, R.drawable.tab_free_sel_small,
						intent));
			}else if(indexSeq[i].equals("market_tab")){
				mMarketIntent = new Intent(this, MarketActivity.class);
				localTabHost.addTab(buildTabSpec("market_tab", R.string.app_name, R.drawable.tab_vegetabe_sel,
						mMarketIntent));
			} else if (indexSeq[i].equals("buy_bag_tab")) {
				mBuyBagIntent = new Intent(this, MainBuyBagActivity.class);
				localTabHost.addTab(buildTabSpec("buy_bag_tab", R.string.app_name,
						R.drawable.tab_buy_bag_sel_small, mBuyBagIntent));
			}
		}
		// Selecting by index relies on the tabs having been added in position order.
		localTabHost.setCurrentTab(tab);
		currentTab.setChecked(true);

	}

	/**
	 * Launch flags differ by tag: the issue page gets FLAG_ACTIVITY_CLEAR_TOP, link pages get
	 * none, and every other page gets FLAG_ACTIVITY_SINGLE_TOP. Every label is the app name.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, Intent content) {
		if (tag.equals("issue_tab")) {
			return mHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
					.setContent(content.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		} else if(tag.contains("free_tab")){
			return mHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
					.setContent(content);
		}else {
			return mHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
					.setContent(content.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only the newly checked button acts, since the button the radio group unchecks also calls
		// this listener with false. Button ids map to positions 0 to 4 in indexSeq.
		if (isChecked) {
			if (buttonView.getId() == R.id.radio_button1) {
				setCurrent(indexSeq[0]);
			} else if (buttonView.getId() == R.id.radio_button2) {
				setCurrent(indexSeq[1]);
			} else if (buttonView.getId() == R.id.radio_button3) {
				setCurrent(indexSeq[2]);
			} else if (buttonView.getId() == R.id.radio_button4) {
				setCurrent(indexSeq[3]);
			} else if (buttonView.getId() == R.id.radio_button5) {
				setCurrent(indexSeq[4]);
			}
		}
	}

	/**
	 * 設置當前顯示的activity
	 */
	public void setCurrent(String tag) {
		// Only known tags switch the host tab; an unknown tag, such as the empty one, still
		// re-checks the current button. setChecked fires onCheckedChanged only when the state
		// changes, so the re-entry from here stops after one nested call.
		if ("index_tab".equals(tag)) {
			mHost.setCurrentTabByTag(tag);
			currentTab = getButton(tag);
		} else if ("issue_tab".equals(tag)) {
			mHost.setCurrentTabByTag(tag);
			currentTab = getButton(tag);
		} else if ("my_tab".equals(tag)) {
			mHost.setCurrentTabByTag(tag);
			currentTab = getButton(tag);
		} else if ("buy_bag_tab".equals(tag)) {
			mHost.setCurrentTabByTag(tag);
			currentTab = getButton(tag);
		}else if ("free_tab".equals(tag)) {
			mHost.setCurrentTabByTag(tag);
			currentTab = getButton(tag);
		}else if ("market_tab".equals(tag)) {
			mHost.setCurrentTabByTag(tag);
			currentTab = getButton(tag);
		}else if ("free_tab1".equals(tag)) {
			mHost.setCurrentTabByTag(tag);
			currentTab = getButton(tag);
		}else if ("free_tab2".equals(tag)) {
			mHost.setCurrentTabByTag(tag);
			currentTab = getButton(tag);
		}else if ("free_tab3".equals(tag)) {
			mHost.setCurrentTabByTag(tag);
			currentTab = getButton(tag);
		}else if ("free_tab4".equals(tag)) {
			mHost.setCurrentTabByTag(tag);
			currentTab = getButton(tag);
		}else if ("free_tab5".equals(tag)) {
			mHost.setCurrentTabByTag(tag);
			currentTab = getButton(tag);
		}
		if(currentTab!=null){
			currentTab.setChecked(true);
		}

	}

	/**
	 * 按type切换标签或打开对应页面
	 * 
	 * @param type
	 *            推送中带的页面类型
	 * 
	 */
	private void openUrl(String type) {

		// On the first start, initRadioBtn already chose the tab from type, so tab types re-check
		// a button only on later resumes.
		if (type.equals("0")) {// 首页
			if (!firstStart) {
				currentTab = getButton("index_tab");
				currentTab.setChecked(true);
			}

		} else if (type.equals("1")) {// 菜谱

			if (!firstStart) {
				currentTab = getButton("issue_tab");
				currentTab.setChecked(true);
			}

		} else if (type.equals("2")) {// 我的

			// Type "2" also switches the host directly, even on the first start.
			mHost.setCurrentTabByTag("my_tab");
			if (!firstStart) {
				currentTab = getButton("my_tab");
				currentTab.setChecked(true);
			}

		} else if (type.equals("3")) {// 購物車

			if (!firstStart) {
				currentTab = getButton("buy_bag_tab");
				currentTab.setChecked(true);
			}

		} else if (type.equals("4")) {// 随心订

			// Page types open another activity over the tabs and point currentTab back at rb1
			// without checking it.
			Intent intent = new Intent(this, RandomOrderActivity.class);
			startActivity(intent);
			tab = 0;
			currentTab = rb1;

		} else if (type.equals("5")) {// 网页

			Intent intent = new Intent(this, SimpleWebView.class);

			AganConfig.logDebug("H5JSON",jsonStr);

			// jsonStr must hold a XingeNoticeBean payload; it comes from the same launch intent as
			// type.
			XingeNoticeBean xnb = JSON.parseObject(jsonStr, XingeNoticeBean.class);

			intent.putExtra("url1", xnb.getLinkUrl());
			intent.putExtra("title", xnb.getTitle());
			startActivity(intent);
			currentTab = rb1;
		} else if (type.equals("6")) {// 順訂單

			Intent intent = new Intent(this, SingleOrderActivity.class);
			XingeNoticeBean xnb = JSON.parseObject(jsonStr, XingeNoticeBean.class);
			Bundle myBundle = new Bundle();
			myBundle.putString("goodsId", xnb.getGoodsId());
			myBundle.putBoolean("isFromHome", true);
			intent.putExtras(myBundle);

			startActivityForResult(intent, 0);
			currentTab = rb1;
		} else if (type.equals("7")) {// 买鱼

			Intent intent = new Intent(this, FishChoseActivity.class);
			startActivityForResult(intent, 1);
			currentTab = rb1;
		} else if (type.equals("8")) {// 礼包

			Intent intent = new Intent(this, PackageOrderActivity.class);
			startActivityForResult(intent, 1);
			currentTab = rb1;
		} else if (type.equals("9")) {// 个人资料
			// Account pages need a login; when the user is logged out, LoginActivity opens instead
			// with request code 0.
			if (LoginUtil.isLogin(this)) {

				Intent intent = new Intent(this, AccountMgActivity.class);
				startActivityForResult(intent, 0);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 0);
			}
			currentTab = rb1;

		} else if (type.equals("10")) {// 看套餐
			if (LoginUtil.isLogin(this)) {

				Intent intent = new Intent(this, MealOrderActivity.class);
				startActivity(intent);
			} else {

				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 0);
			}
			tab = 0;
			currentTab = rb1;

		} else if (type.equals("11")) {// 查看订单
			if (LoginUtil.isLogin(this)) {

				Intent intent = new Intent(this, AllOrderActivity.class);
				startActivity(intent);
			} else {

				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 0);
			}
			tab = 0;
			currentTab = rb1;
		} else if (type.equals("12")) {// 礼品卡兑换
			if (LoginUtil.isLogin(this)) {

				Intent intent = new Intent(this, GiftCardActivity.class);
				startActivityForResult(intent, 1);
			} else {

				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 0);
			}
			tab = 0;
			currentTab = rb1;
		}else if (type.equals("13")) {
			if (!firstStart) {
				currentTab = getButton("market_tab");
				currentTab.setChecked(true);
			}
		}else if (type.equals("14")) {
			if (!firstStart) {
				currentTab = getButton("free_tab");
				currentTab.setChecked(true);
			}
		}else if (type.equals("15")) {
			Intent intent = new Intent(this, ShareActivity.class);
			startActivityForResult(intent, 1);
			currentTab = rb1;
		}else if (type.equals("16")) {
			Intent intent = new Intent(this, MarketActivity.class);
			startActivityForResult(intent, 1);
			currentTab = rb1;
		} else {
			// Unrecognised types only reset the tab index and current button.
			tab = 0;
			currentTab = rb1;
		}
	}
	public static MainActivity getInstance() {
		return instance;
	}
	@Override
	public void onActivityResult(int requestCode, int resultcode, Intent intent) {
		// Every returned activity refreshes the badge; an "intentTab" extra of "buy_bag_tab" or
		// "issue_tab" then switches to that tab.
		callBuybayNumber();
		if (intent != null && intent.getExtras() != null &&
				intent.getExtras().get("intentTab") != null &&
				intent.getExtras().get("intentTab").equals("buy_bag_tab")) {
			setCurrent("buy_bag_tab");
		}else if (intent != null && intent.getExtras() != null &&
				intent.getExtras().get("intentTab") != null &&
				intent.getExtras().get("intentTab").equals("issue_tab")) {
			setCurrent("issue_tab");
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasfocus) {
		super.onWindowFocusChanged(hasfocus);

		int screenwidth = Utils.getScreenWidth(this);
		int screenheight = Utils.getScreenHeight(this);
		int density =18 ;
		int startsize = Utils.convertDipOrPx(this, density);

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int top = frame.top;

		RelativeLayout.LayoutParams rlparam = new RelativeLayout.LayoutParams(startsize, startsize);
		cityCache = CityCache.getInstance(this);

		buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);

		// Refreshes the badge on every focus change, hiding it with GONE when the count is null,
		// empty or "0"; callBuybayNumber hides it with INVISIBLE instead, which keeps its space.
		TextView numberview = (TextView) findViewById(R.id.main_layer_number);
		String num = buyBagCache.getCartNumber();
		if (num == null || "0".equals(num) || "".equals(num)) {

			numberview.setVisibility(View.GONE);

		} else {

			numberview.setVisibility(View.VISIBLE);
			numberview.setText(num);
		}

	}

	/**
	 * Reads the cart count from the BuyBagCache of the city cached now, so it follows a city
	 * change. It looks up the badge view on each call, so it needs the layout from setContentView.
	 */
	public void callBuybayNumber() {
		TextView numberview = (TextView) findViewById(R.id.main_layer_number);
		CityCache cityCache = CityCache.getInstance(this);

		buyBagCache = BuyBagCache.getInstance(this, cityCache.cityId);

		String num = buyBagCache.getCartNumber();
		if (num == null || "0".equals(num) || "".equals(num)) {

			numberview.setVisibility(View.INVISIBLE);

		} else {

			numberview.setVisibility(View.VISIBLE);
			numberview.setText(num);
		}
	}
	
	/**
	 * Shows a given count without reading the cache: 3 shows "3", while zero or a negative count
	 * hides the badge.
	 */
	public void callBugNum(int num){
		TextView numberview = (TextView) findViewById(R.id.main_layer_number);
		if(num >0){
			numberview.setVisibility(View.VISIBLE);
			numberview.setText(String.valueOf(num));
		}else{
			numberview.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 跳转到购物车标签
	 */
	public void jumptab() {
		// The jump methods switch tabs through setCurrent; when their tag has no tab the host
		// stays put, but currentTab is still re-checked.
		setCurrent("buy_bag_tab");

	}

	public void jumpissuetab() {
		setCurrent("issue_tab");

	}public void jumpmarket() {
		setCurrent("market_tab");

	}

	public void jumpmyagantab(){
		setCurrent("my_tab");
	}
	@Override
	protected void onPause() {
		// Pairs with the TCAgent calls in onResume.
		super.onPause();
		TCAgent.onPause(this);
		TCAgent.onPageEnd(mActivity, "page");
	}


}
