/*
 * Shows a product list loaded with a P80522 request, lets the user pick quantities, and submits
 * the picks with a P80510 request before opening OrderCheckOut. onCreateView calls loadData, and
 * ShowRandomOrderTask turns the response into RandomOrderIndexBean rows in dataList and refreshes
 * the adapter. onBindViewHolder hands each row to createPerOne, createPerThree or
 * createPerSpecialThree, which store the row's RandomOrderBean and its views as keyed tags and
 * route taps to onClick. onClick changes the bean's chooseNum, and statist recomputes the totals
 * over all of dataList and enables the submit bar. Bundle pricing and limits come from config,
 * which must be loaded before any bundle tap.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.adapter.RecyclerViewListAdapter;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.ConfigIssueBean;
import com.ralrovia.www.app.bean.GiftCardBean;
import com.ralrovia.www.app.bean.RandomOrderBean;
import com.ralrovia.www.app.bean.RandomOrderIndexBean;
import com.ralrovia.www.app.dialog.ConfigIssueDialog;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.CityBean;
import com.ralrovia.www.app.protocol.impl.FreeBuyConfig;
import com.ralrovia.www.app.protocol.impl.FreeGoodsOrderBean;
import com.ralrovia.www.app.protocol.impl.FreeOrderBean;
import com.ralrovia.www.app.protocol.impl.P80510;
import com.ralrovia.www.app.protocol.impl.P80522;
import com.ralrovia.www.app.storage.impl.AddressFilterCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.util.ViewControlUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 市集页面
 */
public class RandomOrderRecycleFragment extends Fragment implements View.OnClickListener {
	/**
	 * Host activity, used as Context, for the city views, and for the title and web URLs. The
	 * one-argument constructor sets it, and onCreateView sets it again from getActivity, so an
	 * instance made through the no-argument constructor has it before loadData runs there.
	 */
	private RandomOrderActivity mActivity;

	private RecyclerView listView;
	private View all_view;
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * onClick compares a view's plain tag against these strings to pick a branch. Every view that
	 * gets this fragment as listener is given one of these string tags first, while the beans and
	 * views a branch needs travel as keyed tags set with resource ids.
	 */
	private final String LAYER_CLOSE = "item_close";
	private final String LAYER_ADD = "item_add";
	private final String LAYER_PLUS = "item_plus";
	private final String LAYER_SHADOW = "item_shadow";
	private final String SUBMIT = "submit";
	private final String DATE_PICK = "date_pick";

	/**
	 * Progress dialog shown by SendCheckOutTask.preExecute and dismissed by its onError and
	 * postExecute. The field is shared by every SendCheckOutTask instance.
	 */
	private Dialog dialog;
	/**
	 * Order lines for the checkout, rebuilt from dataList on submit, after login and again in
	 * SendCheckOutTask.onOk. checkOutImageList gets one entry per picked bean in the same order,
	 * holding image, count and name for the order page.
	 */
	private List<BuyBagToCheckOutBean> checkOutList;
	private List<CheckOrderBean> checkOutImageList;//存储订单页面所需图片
	private TextView cityView;//选择城市
	private View city_choose;//选择城市布局

	/**
	 * Sum of chooseNum over every bean whose type is not per_one. Only statist writes it, and a
	 * reload or city change sets it back to 0. onClick compares it with config's buy max before
	 * letting a bundle item grow.
	 */
	private int goodsNum = 0;//随单购的计算数量
	/**
	 * Replaced only when a response carries a non-null config, so otherwise an earlier value is
	 * kept. It must be non-null before statist or a bundle tap runs, and its numeric strings go
	 * through Integer.parseInt or Double.parseDouble, which throw NumberFormatException on
	 * non-numeric text.
	 */
	private FreeBuyConfig config;//随单购配置信息
	private int tp = 0;
	/**
	 * ext from the latest successful P80522 response, copied into the GiftCardBean that is sent to
	 * OrderCheckOut.
	 */
	private String ext;
	private Fragment fragment;
	List<ConfigIssueBean> configIssueList;

	/**
	 * Untyped list of RandomOrderIndexBean rows, one per list item. ShowRandomOrderTask.onOk
	 * replaces the whole list rather than editing it. getItemCount reads this field directly, and
	 * onOk hands the same object to refreshView.
	 */
	private List dataList = new ArrayList();
	private Map<Integer, View> viewmap = new HashMap<Integer, View>();

	/**
	 * Creates the adapter over the initial empty dataList with no header or footer row. The system
	 * uses this constructor when it recreates the fragment.
	 */
	public RandomOrderRecycleFragment() {
		adapter = new AganRecycleViewAdapter<>(dataList, false, false);
	}

	/**
	 * The lint suppression is needed because fragments are expected to have only a no-argument
	 * constructor. A fragment the system restores goes through that constructor instead, and
	 * onCreateView fills mActivity from getActivity.
	 */
	@SuppressLint("ValidFragment")
	public RandomOrderRecycleFragment(RandomOrderActivity activity) {
		adapter = new AganRecycleViewAdapter<>(dataList, false, false);
		mActivity = activity;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 请求随单购相关信息
	 */
	protected void loadData() {
		// Builds a P80522 request for the city held in CityCache and adds user id and token only
		// for a logged-in user. It runs ShowRandomOrderTask with statist -1 so the total labels
		// are zeroed when the response is handled. Used on create and on pull to refresh, while
		// callChooseCity builds its own request.
		P80522 p = new P80522();
		CityCache cache = CityCache.getInstance(mActivity);
		p.req.header.cityid = String.valueOf(cache.cityId);
		if (LoginUtil.isLogin(mActivity)) {
			SessionCache session = SessionCache.getInstance(mActivity);
			p.req.header.userid = session.userid;
			p.req.header.token = session.token;
		}
		// The first argument is stored in the task's type field, and -1 is the value that makes
		// onOk reset the total labels.
		new ShowRandomOrderTask(1, -1).execute(mActivity, p);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Throws ClassCastException if the host is not a RandomOrderActivity.
		mActivity = (RandomOrderActivity) getActivity();
		// Inflated with a null root, so the layout attributes on the root element are ignored.
		View view = inflater.inflate(R.layout.fragment_random_all_order_recycle_view, null, false);
		all_view = view;
		swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refresh_layout);
		loadData();
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is hidden at once rather than after the response, and loadData then
				// rebuilds the whole list.
				swipeRefreshLayout.setRefreshing(false);
				loadData();
			}
		});

		listView = (RecyclerView) view.findViewById(R.id.mylistview);
		listView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		// 15 raw pixels, not dp: getItemOffsets uses the value as given.
		SpacesItemDecoration decoration = new SpacesItemDecoration(15);
		listView.addItemDecoration(decoration);
		listView.setHasFixedSize(true);
		listView.setAdapter(adapter);
		// Both city views live in the activity's layout rather than the fragment's, so they are
		// found through mActivity and must exist there.
		cityView = (TextView)mActivity.findViewById(R.id.city_choose);
		city_choose = mActivity.findViewById(R.id.city);
		// DATE_PICK sends taps on the city area to the ConfigIssueDialog branch of onClick.
		city_choose.setTag(DATE_PICK);
		city_choose.setOnClickListener(this);
		CityCache citycache = CityCache.getInstance(mActivity);
		cityView.setText(citycache.cityName);
		return view;
	}

	/**
	 * 市集首页根据城市刷新商品
	 * @param cityid  cityName
	 */
	public void callChooseCity(int cityid, String cityName)
	{
		// Greys out and disables the submit bar because the reload below drops every pick. statist
		// enables the bar again once enough bundle units are picked.
		LinearLayout la = (LinearLayout) all_view.findViewById(R.id.random_all_linear1);
		la.setBackgroundResource(R.color.grey);
		la.setClickable(false);
		Log.i("cityName==", cityName);
		cityView.setText(cityName);
		P80522 p = new P80522();
		CityCache citycache = CityCache.getInstance(mActivity);
		// Uses the given cityid rather than CityCache and sends no user id or token, unlike
		// loadData.
		p.req.header.cityid = String.valueOf(cityid);
		new ShowRandomOrderTask(1, -1).execute(mActivity, p);
		// Clears goodsNum so the buy max check starts from zero. onOk clears it again when the new
		// list arrives.
		goodsNum = 0;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view's plain tag, so every view routed here must carry one of the tag
		// strings, because a null tag would throw on equals. Each branch reads the bean and views
		// it needs from keyed tags set in createEvent or in the create methods.
		if(v.getTag().equals(LAYER_CLOSE))
		{
			// Close: only close views carry the overlay under the per_one_image1_1_1_3 key. The
			// pick drops to 0 and the totals are recomputed with flag false, so the overflow
			// notice never shows on a removal.
			RelativeLayout re = (RelativeLayout) v.getTag(R.id.per_one_image1_1_1_3);
			re.setVisibility(View.GONE);
			RandomOrderBean bean = (RandomOrderBean) v.getTag(R.id.per_one_image_backgroup);
			TextView num = (TextView) all_view.findViewById(R.id.random_order_total_number);
			TextView price = (TextView) all_view.findViewById(R.id.random_order_total_price);
			// Setting the count on the shared bean is what statist reads, and the view is not
			// consulted again.
			bean.setChooseNum(0);
			statist(num, price, false);
		}
		else if(v.getTag().equals(LAYER_SHADOW))
		{
			// First tap on a tile. It acts only while the count overlay is hidden, so taps on a
			// tile that already has a pick do nothing, and later changes go through the add and
			// minus controls.
			RelativeLayout re = (RelativeLayout) v.getTag(R.id.per_one_relative1_1_1);
			if(re.getVisibility() != View.VISIBLE)
			{
				RandomOrderBean bean = (RandomOrderBean) v.getTag(R.id.per_one_framlayout1_1);
				TextView num = (TextView) all_view.findViewById(R.id.random_order_total_number);
				TextView price = (TextView) all_view.findViewById(R.id.random_order_total_price);
				// Only bundle beans face the buy max. For example, a buy max of "5" with goodsNum
				// 5 prompts instead of picking, and per_one beans skip this check.
				if(!bean.getType().equals("per_one") &&  goodsNum >= Integer.parseInt(config.getBuyMax())) {
					PromptUtil.showSurDialog(getActivity(), "非常抱歉", "最大购买商品" + config.getBuyMax() + "份");
				} else {
					re.setVisibility(View.VISIBLE);
					bean.setChooseNum(1);
					// The count view comes from the tile's keyed tag, so each slot of a row
					// updates its own number.
					TextView numtext = (TextView) v.getTag(R.id.per_one_textview1_1_1);
					numtext.setText(String.valueOf(bean.getChooseNum()));
					// flag is true only for bundle beans, so statist can show the price notice
					// when this pick crosses chkNum.
					if(bean.getType().equals("per_one")) {
						statist(num, price, false);
					} else {
						statist(num, price, true);
					}
				}
			}
		}
		else if(v.getTag().equals(LAYER_PLUS))//减少数量
		{
			// Minus: the overlay to hide is read from the same key the tiles use.
			RelativeLayout re = (RelativeLayout) v.getTag(R.id.per_one_relative1_1_1);
			RandomOrderBean bean = (RandomOrderBean) v.getTag(R.id.per_one_image_backgroup);
			// At 1 or below the pick becomes 0 and the overlay is hidden. The count text is left
			// as it was, and the shadow branch writes 1 into it on the next pick.
			if(bean.getChooseNum() <= 1)
			{
				bean.setChooseNum(0);
				re.setVisibility(View.GONE);
			}
			else
			{
				bean.setChooseNum(bean.getChooseNum() -1);
				TextView tview = (TextView) v.getTag(R.id.per_one_textview1_1_1);
				tview.setText(String.valueOf(bean.getChooseNum()));
			}

			TextView num = (TextView) all_view.findViewById(R.id.random_order_total_number);
			TextView price = (TextView) all_view.findViewById(R.id.random_order_total_price);
			statist(num,price,false);

		}
		else if(v.getTag().equals(LAYER_ADD))//增加数量
		{
			// Add: the bean and count view are the ones createEvent attached to this control.
			RandomOrderBean bean = (RandomOrderBean) v.getTag(R.id.per_one_image_backgroup);
			TextView tview = (TextView) v.getTag(R.id.per_one_textview1_1_1);
			TextView num = (TextView) all_view.findViewById(R.id.random_order_total_number);
			TextView price = (TextView) all_view.findViewById(R.id.random_order_total_price);
			// Taps are silently ignored once the pick reaches 99.
			if(bean.getChooseNum() < 99) {
				if (bean.getType().equals("per_one")) {
					// per_one beans check the shown count, not chooseNum, first against the
					// purchase limit and then against stock (over). For example, limit 3, stock 2
					// and a shown count of 2 give the stock prompt.
					if (Integer.parseInt(tview.getText().toString()) >= bean.getLimit()) {
						PromptUtil.showSurDialog(getActivity(), "非常抱歉", "此商品限购" + bean.getLimit() + "份");
					} else if (Integer.parseInt(tview.getText().toString()) >= bean.getOver()) {
						Log.i("bean.getOver==", "" + bean.getOver());
						PromptUtil.showSurDialog(getActivity(), "非常抱歉", "此商品库存" + bean.getOver() + "份");
					} else {
						bean.setChooseNum(bean.getChooseNum() + 1);
						tview.setText(String.valueOf(bean.getChooseNum()));
						statist(num, price, false);
					}
				} else {//随单购商品数量判断
					// Bundle beans check the shared goodsNum against config's buy max before
					// checking the bean's own limit. For these beans the limit holds goods_number
					// from the response.
					if (goodsNum >= Integer.parseInt(config.getBuyMax())) {
						PromptUtil.showSurDialog(getActivity(), "非常抱歉", "最大购买商品" + config.getBuyMax() + "份");
					} else if (Integer.parseInt(tview.getText().toString()) >= bean.getLimit()) {
						Log.i("bean.getLimit==", "" + bean.getLimit());
						PromptUtil.showSurDialog(getActivity(), "非常抱歉", "此商品库存" + bean.getLimit() + "份");
					} else {
						bean.setChooseNum(bean.getChooseNum() + 1);
						tview.setText(String.valueOf(bean.getChooseNum()));
						statist(num, price, true);
					}
				}
			}
		}
		else if(v.getTag().equals(DATE_PICK))//更换城市或选择日期
		{
			// Opens ConfigIssueDialog, and the show listener only logs.
			final ConfigIssueDialog dialog = new ConfigIssueDialog(mActivity);
			dialog.show();

			//当dialog显示的时候调用
			dialog.setOnShowListener(new DialogInterface.OnShowListener()
			{
				@Override
				public void onShow(DialogInterface dialogInterface) {
					Log.i("", "==============show!!!!");
				}
			});
		}
		else if(v.getTag().equals(SUBMIT))//随单购提交结算
		{
			// Submit: each bean with a pick becomes one checkout line and one image entry, in the
			// order rows and slots appear in dataList.
			checkOutImageList = new ArrayList<CheckOrderBean>();
			checkOutList = new ArrayList<BuyBagToCheckOutBean>();
			Log.i("datas.size==", ""+dataList.size());
			for(int i = 0; i < dataList.size(); i++)
			{
				RandomOrderIndexBean ibean = (RandomOrderIndexBean) dataList.get(i);
				Log.i("ibean.size==", ""+ibean.getLists().size());
				for(int j = 0; j < ibean.getLists().size(); j++)
				{
					// Beans with chooseNum 0 are left out, so an unpicked slot never reaches the
					// order.
					if (((RandomOrderBean)ibean.getLists().get(j)).getChooseNum() > 0)
					{
						BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
						buyBagBean.setGoods_id(((RandomOrderBean)ibean.getLists().get(j)).getId());
						buyBagBean.setGoods_type_id(((RandomOrderBean)ibean.getLists().get(j)).getGoods_type_id());
						buyBagBean.setGoods_num(((RandomOrderBean)ibean.getLists().get(j)).getChooseNum());
						checkOutList.add(buyBagBean);

						CheckOrderBean checkBean = new CheckOrderBean();
						checkBean.setFirstImgUrl(((RandomOrderBean)ibean.getLists().get(j)).getImageUrl());
						checkBean.setCount(((RandomOrderBean)ibean.getLists().get(j)).getChooseNum());
						checkBean.setDesc(((RandomOrderBean)ibean.getLists().get(j)).getGoods_name());
						checkOutImageList.add(checkBean);
					}
				}
			}
			// For a logged-in user, P80510 is sent at once with the current session and the city
			// from CityCache.
			if(LoginUtil.isLogin(mActivity)) {
				Intent intent = new Intent(mActivity, OrderCheckOut.class);
				intent.putExtra("checkOutList", (Serializable) checkOutList);
				intent.putExtra("checkOutImageList", (Serializable) checkOutImageList);

				SessionCache cache = SessionCache.getInstance(mActivity);
				CityCache city = CityCache.getInstance(mActivity);
				P80510 p = new P80510();
				p.req.data.goods_info = checkOutList;
				p.req.header.userid = cache.userid;
				p.req.header.token = cache.token;
				p.req.header.cityid = String.valueOf(city.cityId);
				new SendCheckOutTask().execute(mActivity, p);

			} else {
				// Otherwise login opens with readySubmit set to true, and onActivityResult
				// resubmits when the returned data carries that flag.
				Intent intent=new Intent(mActivity, LoginActivity.class);
				intent.putExtra("readySubmit", true);
				startActivityForResult(intent, 0);
			}
		}
	}

	/**
	 * 市集首页所有商品  统计
	 * @param num 商品的num
	 * @param price 商品的价钱
	 * @param flag  商品增减标志
	 */
	public void statist(TextView num, TextView price, boolean flag)
	{
		// Recomputes count, price and goodsNum from scratch over every bean in dataList, so it can
		// be called after any single change. num and price are the two total labels at the bottom
		// of the page.
		int number = 0;
		double priced = 0.00;
		int goodsnum = 0;
		for(int i = 0; i < dataList.size(); i++)
		{
			RandomOrderIndexBean bean = (RandomOrderIndexBean) dataList.get(i);
			for(int j = 0; j < bean.getLists().size(); j++)	{
				RandomOrderBean obean = (RandomOrderBean)bean.getLists().get(j);
				// per_one beans are priced per unit, price times count; for example, 12.5 × 2 adds
				// 25.00.
				if(obean.getType().equals("per_one")) {
					if (obean.getChooseNum() > 0) {
						number += obean.getChooseNum();
						//单独按件的的统计个数和价钱
						priced += obean.getPrice() * obean.getChooseNum();
					}
				} else {
					if (obean.getChooseNum() > 0) {
						number += obean.getChooseNum();
						//随单购前几份的计算（包含config.getChkNum()）
						if(goodsnum == 0)
						{
							// The first bundle bean with a pick pays priceMin once, which covers
							// up to chkNum units, and any units of this bean beyond chkNum cost
							// priceOverflow each. With chkNum 3, priceMin 20, overflow 8 and 5
							// units this gives 20 + 2 × 8 = 36.
							priced += Double.parseDouble(config.getPriceMin());
							if(obean.getChooseNum()+goodsnum > Integer.parseInt(config.getChkNum())) {
								priced += (obean.getChooseNum()-Integer.parseInt(config.getChkNum()))*Double.parseDouble(config.getPriceOverflow());
							}
						}
						else if(goodsnum <= Integer.parseInt(config.getChkNum()))
						{
							// Later beans, while the running total is at most chkNum, pay only for
							// units that push past chkNum. With 2 units already counted and 3
							// more, (3 + 2 − 3) × 8 = 16, so the five units cost 20 + 16 = 36 in
							// all.
							if(obean.getChooseNum()+goodsnum > Integer.parseInt(config.getChkNum())) {
								priced += (obean.getChooseNum()+goodsnum-Integer.parseInt(config.getChkNum())) * Double.parseDouble(config.getPriceOverflow());
							}
						}
						else
						{//随单购大于config.getChkNum()份后的计算
							// Once more than chkNum units are counted, every further unit costs
							// priceOverflow.
							priced += obean.getChooseNum() * Double.parseDouble(config.getPriceOverflow());
						}

						// Only bundle beans add to goodsnum, so per_one picks alone never unlock
						// the submit bar.
						goodsnum += obean.getChooseNum();
					}
				}
			}
		}
		// The field is written here, and the buy max checks in onClick read it on the next tap.
		goodsNum = goodsnum;
		num.setText(String.valueOf(number));
		// Two decimals, so 36.0 shows as 36.00.
		DecimalFormat df = new DecimalFormat("0.00");
		price.setText(df.format(priced));

		// 配置审核最低数量
		if(goodsnum < Integer.parseInt(config.getChkNum())) {
			// Fewer than chkNum bundle units keep the submit bar grey and unclickable. Reaching
			// chkNum makes it red and clickable, tagged SUBMIT, with this fragment as listener.
			LinearLayout la = (LinearLayout) all_view.findViewById(R.id.random_all_linear1);
			la.setBackgroundResource(R.color.grey);
			la.setClickable(false);

		} else if(goodsNum >= Integer.parseInt(config.getChkNum())){
			LinearLayout la = (LinearLayout) all_view.findViewById(R.id.random_all_linear1);
			la.setBackgroundResource(R.color.ticket_red);
			la.setClickable(true);
			la.setTag(SUBMIT);
			la.setOnClickListener(this);
		}

		//选择超过config.getChkNum()份时做出信息提示
		if(goodsnum == Integer.parseInt(config.getChkNum())+1) {
			// The notice appears only on the step that makes the count exactly chkNum + 1, and
			// only when the caller passed true. With chkNum 3, going from 3 to 4 prompts, while
			// going from 4 to 5 does not.
			if(flag) {
				PromptUtil.showSurDialog(getActivity(), "提示",
						"满" + config.getChkNum() + "份后每份" + config.getPriceOverflow() + "元");
			}
		}

	}

	/**
	 * 创建type==per_one的界面使用
	 * @param ibean 随单购返回的第x个item的所有数据
	 * @param view  需要绑定的界面
	 */
	public void createPerOne(RandomOrderIndexBean ibean, View view)
	{
		// Binds a per_one row using only the first bean of the row. The tile frame carries the
		// shadow tag plus keyed tags for its overlay, bean and count view, under the ids onClick
		// reads.
		RandomOrderBean bean = (RandomOrderBean) ibean.getLists().get(0);
		RelativeLayout rlayout = (RelativeLayout) view.findViewById(R.id.per_one_realtive);
		// The row is screen width minus 20 dp wide.
		int wps = Utils.getScreenWidth(mActivity);
		int ps = Utils.convertDipOrPx(mActivity,20);
		RelativeLayout.LayoutParams mParams0 = new RelativeLayout.LayoutParams(wps-ps, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlayout.setLayoutParams(mParams0);

		FrameLayout framlayout = (FrameLayout)view.findViewById(R.id.per_one_framlayout1_1);
		framlayout.setTag(LAYER_SHADOW);
		RelativeLayout flayout = (RelativeLayout)view.findViewById(R.id.per_one_relative1_1_1);
		framlayout.setTag(R.id.per_one_relative1_1_1, flayout);
		framlayout.setTag(R.id.per_one_framlayout1_1,bean);
		TextView numtut = (TextView)view.findViewById(R.id.per_one_textview1_1_1);
		framlayout.setTag(R.id.per_one_textview1_1_1,numtut);

		//bean.getOver() -  单件商品的库存个数
		RelativeLayout overrelayout = (RelativeLayout)view.findViewById(R.id.per_one_relayout_over1);
		Log.i("单个数量==",""+bean.getLimit());
		// Stock of 0 or less shows the sold-out layer and makes the frame unclickable. Otherwise
		// this fragment handles taps on it.
		if(bean.getOver() <= 0)
		{
			overrelayout.setVisibility(View.VISIBLE);
			framlayout.setClickable(false);
		} else {
			overrelayout.setVisibility(View.GONE);
			framlayout.setClickable(true);
			framlayout.setOnClickListener(this);
		}

		// Overlay visibility follows chooseNum, so a recycled view shows this bean's pick and not
		// the previous one.
		if(bean.getChooseNum() > 0)
		{
			flayout.setVisibility(View.VISIBLE);
		}
		else
		{
			flayout.setVisibility(View.GONE);
		}

		Button button = (Button)view.findViewById(R.id.per_one_button1);
		FrameLayout.LayoutParams mParams1 = new FrameLayout.LayoutParams(Utils.convertDipOrPx(mActivity,45), Utils.convertDipOrPx(mActivity,25));
		mParams1.topMargin = Utils.convertDipOrPx(mActivity,5);
		button.setLayoutParams(mParams1);
		button.setBackgroundResource(R.drawable.buttonstyle8);
		button.setText("随单购");
		button.setTextColor(mActivity.getResources().getColor(R.color.white));
		// getDimension already returns pixels, so the size is given in pixel units.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_6));
		button.setGravity(Gravity.CENTER);

		Button button2 = (Button)view.findViewById(R.id.per_one_button2);
		FrameLayout.LayoutParams mParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, Utils.convertDipOrPx(mActivity,25));
		mParams2.topMargin = Utils.convertDipOrPx(mActivity,5);
		mParams2.leftMargin = Utils.convertDipOrPx(mActivity,40);
		button2.setLayoutParams(mParams2);
		button2.setBackgroundResource(R.drawable.buttonstyle_random_per_one);
		button2.setText(bean.getGoods_name());
		button2.setTextColor(mActivity.getResources().getColor(R.color.black));
		button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_6));
		button2.setPadding(Utils.convertDipOrPx(mActivity,10),0,Utils.convertDipOrPx(mActivity,5),0);

		ViewControlUtil.createRelativeLayout(view,R.id.per_one_relative1_0,RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT,Utils.convertDipOrPx(mActivity,35),0,0,0);
		TextView view1 = (TextView)view.findViewById(R.id.per_one_textview1);
		RelativeLayout.LayoutParams vparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		vparams.addRule(RelativeLayout.ALIGN_PARENT_TOP,view.NO_ID);
		vparams.leftMargin = Utils.convertDipOrPx(mActivity,10);
		vparams.topMargin = Utils.convertDipOrPx(mActivity,10);
		view1.setLayoutParams(vparams);
		DecimalFormat df = new DecimalFormat("0.00");
		view1.setText("￥"+df.format(bean.getPrice()));

		TextView view2 = (TextView)view.findViewById(R.id.per_one_textview2);
		RelativeLayout.LayoutParams vparams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		vparams2.addRule(RelativeLayout.BELOW,R.id.per_one_textview1);
		vparams2.leftMargin = Utils.convertDipOrPx(mActivity,10);
		vparams2.topMargin = Utils.convertDipOrPx(mActivity,5);
		view2.setLayoutParams(vparams2);
		// When the limit is 99 or more, the text view keeps whatever text it had.
		if(bean.getLimit() < 99)
		{//限购数量达到99及以上则不显示限购字样
			view2.setText("每单限购"+bean.getLimit()+"份");
		}

		TextView view3 = (TextView)view.findViewById(R.id.per_one_textview3);
		RelativeLayout.LayoutParams vparams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		vparams3.addRule(RelativeLayout.BELOW, R.id.per_one_textview2);
		vparams3.leftMargin = Utils.convertDipOrPx(mActivity,10);
		vparams3.topMargin = Utils.convertDipOrPx(mActivity,10);
		view3.setLayoutParams(vparams3);
		view3.setText("农场："+bean.getFarmName());

		TextView view4 = (TextView)view.findViewById(R.id.per_one_textview4);
		RelativeLayout.LayoutParams vparams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		vparams4.addRule(RelativeLayout.BELOW, R.id.per_one_textview3);
		vparams4.leftMargin = Utils.convertDipOrPx(mActivity, 10);
		view4.setLayoutParams(vparams4);
		view4.setText("规格："+bean.getDescription());

		ImageView iview = (ImageView)view.findViewById(R.id.per_one_image_backgroup);

		// The image height is screen width × 134 / 358, and its width keeps the bean's
		// width:height scale. For example, a 1080 screen gives height 404, and a 1,1 scale gives
		// width 404. A scale height of 0 would divide by zero.
		int height = wps*134/358;
		FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(bean.getWidth()*height/bean.getHeight(),height);
		mParams.gravity = Gravity.RIGHT;
		iview.setLayoutParams(mParams);
		AganImageRequest.getInstance(mActivity).request(bean.getImageUrl(),iview);

		// Binds the minus, add and close controls for this row. Unlike the other layouts, this is
		// called whatever the limit is.
		createEvent(bean, flayout, R.id.per_one_textview1_1_1, R.id.per_one_image1_1_1_1, R.id.per_one_image1_1_1_2, R.id.per_one_image1_1_1_3, view);
	}

	/**
	 *创建type==per_three的界面使用
	 * @param ibean 随单购返回的第x个item的所有数据
	 * @param view  需要绑定的界面
	 */
	public void createPerThree(RandomOrderIndexBean ibean, View view)
	{
		// Binds a per_three row of up to three slots. Each slot's tile gets the same keyed tags as
		// a per_one frame, under the per_one ids, so onClick handles both alike.
		RelativeLayout rlayout = (RelativeLayout) view.findViewById(R.id.per_three_relative1);
		int wps = Utils.getScreenWidth(mActivity);
		AbsListView.LayoutParams mParams0 = new AbsListView.LayoutParams(wps, AbsListView.LayoutParams.WRAP_CONTENT);
		rlayout.setLayoutParams(mParams0);

		int juli =  Utils.convertDipOrPx(mActivity,30);
		// Slot width is (screen − 30 dp) / 3 and height is that width × 197 / 116, in integer
		// steps. On a 1080 screen, if 30 dp comes to 90 px, the width is 330 and the height 560.
		int height = (wps-juli)/3 * 197/116;

		{
			Log.i("ibean.getLists().size",""+ibean.getLists().size());
			// An empty row leaves the first slot as it was inflated or last bound.
			if(ibean.getLists().size() > 0)
			{
				RandomOrderBean bean = (RandomOrderBean) ibean.getLists().get(0);
				RelativeLayout llayout = (RelativeLayout) view.findViewById(R.id.per_three_relative1_1);
				TextView numtut = (TextView)view.findViewById(R.id.per_three_textview1_1_1);
				llayout.setTag(LAYER_SHADOW);
				RelativeLayout flayout = (RelativeLayout)view.findViewById(R.id.per_three_relative1_1_1);
				llayout.setTag(R.id.per_one_relative1_1_1, flayout);
				llayout.setTag(R.id.per_one_framlayout1_1,bean);
				llayout.setTag(R.id.per_one_textview1_1_1,numtut);

				Log.i("随单购数量==", "" + bean.getLimit());

				RelativeLayout finish = (RelativeLayout)view.findViewById(R.id.per_three_layer_over1);
				// Here the limit holds goods_number from the response. A value of 0 or less marks
				// the slot sold out, makes it unclickable and skips createEvent.
				if(bean.getLimit() > 0)
				{
					finish.setVisibility(View.INVISIBLE);
					llayout.setClickable(true);
					llayout.setOnClickListener(this);
					finish.setVisibility(View.GONE);
				}
				else
				{
					llayout.setClickable(false);
					finish.setVisibility(View.VISIBLE);
				}
				if(bean.getChooseNum()>0)
				{
					flayout.setVisibility(View.VISIBLE);
				}
				else
				{
					flayout.setVisibility(View.GONE);
				}
				// The first slot sits at the parent's left, and the next two follow to its right
				// with a juli / 6 gap, 15 px in the example above.
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((wps-juli)/3, height);
				mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,llayout.NO_ID);
				llayout.setLayoutParams(mParams);
				llayout.setBackgroundResource(R.drawable.framestyle);

				ImageView imframe = (ImageView)view.findViewById(R.id.per_three_image1_1);
				FrameLayout.LayoutParams imparms = new FrameLayout.LayoutParams((wps-juli)/3, (wps-juli)/3);
				imframe.setLayoutParams(imparms);
				AganImageRequest.getInstance(mActivity).request(bean.getImageUrl(),imframe);

				Button botton1 = ViewControlUtil.createButton(view,R.id.per_three_button1, Utils.convertDipOrPx(mActivity,30), Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,5),0,0,0);
				botton1.setBackgroundResource(R.drawable.buttonstyle8);
				if(bean.isHot())
				{
					botton1.setText("热销");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else if(bean.isNews())
				{
					botton1.setText("新品");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else if(bean.isGift()) {
					botton1 = ViewControlUtil.createButton(view,R.id.per_three_button1, Utils.convertDipOrPx(mActivity,50), Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,5),0,0,0);
					botton1.setText("买一赠一");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else
				{
					botton1.setVisibility(View.GONE);
				}

				RelativeLayout wlayout = ViewControlUtil.createRelativeLayout(view,R.id.per_three_relative1_0, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, (wps - juli) / 3, 0, 0, 0);

				wlayout.setBackgroundResource(R.color.white);

				TextView view1 = ViewControlUtil.createTextView(view, R.id.per_three_textview1_1, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0,Utils.convertDipOrPx(mActivity,10),0,10, RelativeLayout.TRUE);
				view1.setText(bean.getGoods_name());


				TextView view2 = ViewControlUtil.createTextView(view, R.id.per_three_textview1_2, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.convertDipOrPx(mActivity,15), 0, Utils.convertDipOrPx(mActivity,10), 0, RelativeLayout.BELOW, R.id.per_three_textview1_1);
				view2.setText("农场："+bean.getFarmName());


				TextView view3 = ViewControlUtil.createTextView(view, R.id.per_three_textview1_3, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, Utils.convertDipOrPx(mActivity,10), 0, RelativeLayout.BELOW, R.id.per_three_textview1_2);
				view3.setText("规格："+bean.getDescription());

				// Controls are wired only for items still available, matching the clickable state
				// set above.
				if(bean.getLimit() > 0)
				{
					createEvent(bean, flayout, R.id.per_three_textview1_1_1, R.id.per_three_image1_1_1_1, R.id.per_three_image1_1_1_2, R.id.per_three_image1_1_1_3, view);
				}
			}
		}

		{
			// With fewer than two beans, the second slot is only sized and framed so the row keeps
			// its spacing. It gets no bean tags or listener here.
			if(ibean.getLists().size() > 1)
			{
				RandomOrderBean bean = (RandomOrderBean) ibean.getLists().get(1);
				RelativeLayout llayout = (RelativeLayout) view.findViewById(R.id.per_three_relative1_2);
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((wps-juli)/3, height);
				mParams.addRule(RelativeLayout.RIGHT_OF,R.id.per_three_relative1_1);
				mParams.leftMargin = juli/6;
				llayout.setLayoutParams(mParams);
				llayout.setBackgroundResource(R.drawable.framestyle);
				llayout.setTag(LAYER_SHADOW);
				RelativeLayout flayout = (RelativeLayout)view.findViewById(R.id.per_three_relative1_2_1);
				llayout.setTag(R.id.per_one_relative1_1_1, flayout);
				llayout.setTag(R.id.per_one_framlayout1_1, bean);
				TextView numtut = (TextView)view.findViewById(R.id.per_three_textview1_2_1);
				llayout.setTag(R.id.per_one_textview1_1_1,numtut);

				RelativeLayout finish = (RelativeLayout)view.findViewById(R.id.per_three_layer_over2);
				if(bean.getLimit() > 0)
				{
					llayout.setOnClickListener(this);
					llayout.setClickable(true);
					finish.setVisibility(View.GONE);
				}
				else
				{
					llayout.setClickable(false);
					finish.setVisibility(View.VISIBLE);
				}
				if(bean.getChooseNum()>0)
				{
					flayout.setVisibility(View.VISIBLE);
				}
				else
				{
					flayout.setVisibility(View.GONE);
				}

				ImageView imframe = (ImageView)view.findViewById(R.id.per_three_image1_2);
				FrameLayout.LayoutParams imparms = new FrameLayout.LayoutParams((wps-juli)/3, (wps-juli)/3);
				imframe.setLayoutParams(imparms);
				AganImageRequest.getInstance(mActivity).request(bean.getImageUrl(),imframe);

				Button botton1 = ViewControlUtil.createButton(view,R.id.per_three_button2, Utils.convertDipOrPx(mActivity,30), Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,5),0,0,0);
				botton1.setBackgroundResource(R.drawable.buttonstyle8);
				if(bean.isHot())
				{
					botton1.setText("热销");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else if(bean.isNews())
				{
					botton1.setText("新品");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else if(bean.isGift()) {
					botton1 = ViewControlUtil.createButton(view,R.id.per_three_button2, Utils.convertDipOrPx(mActivity,50), Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,5),0,0,0);
					botton1.setText("买一赠一");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else
				{
					botton1.setVisibility(View.GONE);
				}

				RelativeLayout wlayout = ViewControlUtil.createRelativeLayout(view, R.id.per_three_relative2_0, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, (wps - juli) / 3, 0, 0, 0);

				wlayout.setBackgroundResource(R.color.white);

				TextView view1 = ViewControlUtil.createTextView(view, R.id.per_three_textview2_1, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, Utils.convertDipOrPx(mActivity,10), 0, 10, RelativeLayout.TRUE);
				view1.setText(bean.getGoods_name());

				TextView view2 = ViewControlUtil.createTextView(view, R.id.per_three_textview2_2, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.convertDipOrPx(mActivity,15), 0, Utils.convertDipOrPx(mActivity,10), 0, RelativeLayout.BELOW, R.id.per_three_textview2_1);
				view2.setText("农场："+bean.getFarmName());

				TextView view3 = ViewControlUtil.createTextView(view, R.id.per_three_textview2_3, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, Utils.convertDipOrPx(mActivity,10), 0, RelativeLayout.BELOW, R.id.per_three_textview2_2);
				view3.setText("规格：" + bean.getDescription());

				if(bean.getLimit() > 0)
				{
					createEvent(bean, flayout, R.id.per_three_textview1_2_1, R.id.per_three_image1_2_1_1, R.id.per_three_image1_2_2_2, R.id.per_three_image1_2_2_3, view);
				}
			}
			else
			{
				RelativeLayout llayout = (RelativeLayout) view.findViewById(R.id.per_three_relative1_2);
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((wps-juli)/3, height);
				mParams.addRule(RelativeLayout.RIGHT_OF,R.id.per_three_relative1_1);
				mParams.leftMargin = juli/6;
				llayout.setLayoutParams(mParams);
				llayout.setBackgroundResource(R.drawable.framestyle);
			}
		}

		{
			// Same handling as the second slot, for the third bean, placed to the right of the
			// second.
			if(ibean.getLists().size() > 2)
			{
				RandomOrderBean bean = (RandomOrderBean) ibean.getLists().get(2);
				RelativeLayout llayout = (RelativeLayout) view.findViewById(R.id.per_three_relative1_3);
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((wps-juli)/3, height);
				mParams.addRule(RelativeLayout.RIGHT_OF,R.id.per_three_relative1_2);
				mParams.leftMargin = juli/6;
				llayout.setLayoutParams(mParams);
				llayout.setBackgroundResource(R.drawable.framestyle);
				llayout.setTag(LAYER_SHADOW);
				RelativeLayout flayout = (RelativeLayout)view.findViewById(R.id.per_three_relative1_3_1);
				llayout.setTag(R.id.per_one_relative1_1_1,flayout);
				llayout.setTag(R.id.per_one_framlayout1_1, bean);
				TextView numtut = (TextView)view.findViewById(R.id.per_three_textview1_3_1);
				llayout.setTag(R.id.per_one_textview1_1_1,numtut);

				RelativeLayout finish = (RelativeLayout)view.findViewById(R.id.per_three_layer_over3);
				if(bean.getLimit() > 0)
				{
					llayout.setClickable(true);
					llayout.setOnClickListener(this);
					finish.setVisibility(View.GONE);
				}
				else
				{
					llayout.setClickable(false);
					finish.setVisibility(View.VISIBLE);
				}
				if(bean.getChooseNum()>0)
				{
					flayout.setVisibility(View.VISIBLE);
				}
				else
				{
					flayout.setVisibility(View.GONE);
				}

				ImageView imframe = (ImageView)view.findViewById(R.id.per_three_image1_3);
				FrameLayout.LayoutParams imparms = new FrameLayout.LayoutParams((wps-juli)/3, (wps-juli)/3);
				imframe.setLayoutParams(imparms);
				AganImageRequest.getInstance(mActivity).request(bean.getImageUrl(),imframe);

				Button botton1 = ViewControlUtil.createButton(view,R.id.per_three_button3, Utils.convertDipOrPx(mActivity,30), Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,5),0,0,0);
				botton1.setBackgroundResource(R.drawable.buttonstyle8);
				if(bean.isHot())
				{
					botton1.setText("热销");
					botton1.setVisibility(View.VISIBLE);
				}
				else if(bean.isNews())
				{
					botton1.setText("新品");
					botton1.setVisibility(View.VISIBLE);
				}
				else if(bean.isGift()) {
					botton1 = ViewControlUtil.createButton(view,R.id.per_three_button3, Utils.convertDipOrPx(mActivity,50), Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,5),0,0,0);
					botton1.setText("买一赠一");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else
				{
					botton1.setVisibility(View.GONE);
				}

				RelativeLayout wlayout = ViewControlUtil.createRelativeLayout(view, R.id.per_three_relative3_0, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, (wps - juli) / 3, 0, 0, 0);

				wlayout.setBackgroundResource(R.color.white);

				TextView view1 = ViewControlUtil.createTextView(view, R.id.per_three_textview3_1, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, Utils.convertDipOrPx(mActivity,10), 0, 10, RelativeLayout.TRUE);
				view1.setText(bean.getGoods_name());

				TextView view2 = ViewControlUtil.createTextView(view, R.id.per_three_textview3_2, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.convertDipOrPx(mActivity,15), 0, Utils.convertDipOrPx(mActivity,10), 0, RelativeLayout.BELOW, R.id.per_three_textview3_1);
				view2.setText("农场：" +bean.getFarmName());

				TextView view3 = ViewControlUtil.createTextView(view, R.id.per_three_textview3_3, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, Utils.convertDipOrPx(mActivity,10), 0, RelativeLayout.BELOW, R.id.per_three_textview3_2);
				view3.setText("规格："+bean.getDescription());

				if(bean.getLimit() > 0)
				{
					createEvent(bean, flayout, R.id.per_three_textview1_3_1, R.id.per_three_image1_3_1_1, R.id.per_three_image1_3_1_2, R.id.per_three_image1_3_1_3, view);
				}
			}
			else
			{
				// An empty third slot is only sized and framed, like the second one.
				RelativeLayout llayout = (RelativeLayout) view.findViewById(R.id.per_three_relative1_3);
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((wps-juli)/3, height);
				mParams.addRule(RelativeLayout.RIGHT_OF,R.id.per_three_relative1_2);
				mParams.leftMargin = juli/6;
				llayout.setLayoutParams(mParams);
				llayout.setBackgroundResource(R.drawable.framestyle);
			}
		}
	}

	/**
	 *创建type==per_special_three的界面使用：左侧上下两个，右侧一个竖长的
	 * @param ibean 随单购返回的第x个item的所有数据
	 * @param view  需要绑定的界面
	 */
	public void createPerSpecialThree(RandomOrderIndexBean ibean, View view)
	{
		// Binds a per_special_three row: bean 0 at the top left, bean 1 below it, and bean 2 as a
		// tall tile on the right.
		RelativeLayout rlayout = (RelativeLayout) view.findViewById(R.id.per_special_three_relative1);
		int wps = Utils.getScreenWidth(mActivity);
		RelativeLayout.LayoutParams mParams0 = new RelativeLayout.LayoutParams(wps, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlayout.setLayoutParams(mParams0);

		int juli =  Utils.convertDipOrPx(mActivity,25);
		// The left tiles are (screen − 25 dp) × 236 / 352 wide and that width × 125 / 236 high. On
		// a 1080 screen, if 25 dp comes to 75 px, that is 673 by 356.
		int width = (wps-juli)*236/352;
		int height = width*125/236;

		{
			// The layout keeps three fixed slots, and each one is bound only when its bean exists.
			if(ibean.getLists().size() > 0)
			{
				RandomOrderBean bean = (RandomOrderBean)ibean.getLists().get(0);

				RelativeLayout llayout = (RelativeLayout) view.findViewById(R.id.per_special_three_relative1_1);
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(width, height);
				mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,llayout.NO_ID);
				llayout.setLayoutParams(mParams);
				llayout.setBackgroundResource(R.drawable.framestyle);
				llayout.setTag(LAYER_SHADOW);
				RelativeLayout flayout = (RelativeLayout)view.findViewById(R.id.per_special_three_relative1_1_1);
				llayout.setTag(R.id.per_one_relative1_1_1,flayout);
				llayout.setTag(R.id.per_one_framlayout1_1,bean);
				TextView numtut = (TextView)view.findViewById(R.id.per_special_three_textview1_1_1);
				llayout.setTag(R.id.per_one_textview1_1_1,numtut);

				RelativeLayout finish = (RelativeLayout)view.findViewById(R.id.per_special_three_layer_over1);
				if(bean.getLimit() > 0)
				{
					finish.setVisibility(View.GONE);
					llayout.setOnClickListener(this);
					llayout.setClickable(true);
				}
				else
				{
					llayout.setClickable(false);
					finish.setVisibility(View.VISIBLE);
				}
				if(bean.getChooseNum()>0)
				{
					flayout.setVisibility(View.VISIBLE);
				}
				else
				{
					flayout.setVisibility(View.GONE);
				}

				ImageView imframe = (ImageView)view.findViewById(R.id.per_special_three_image1_1);
				// A square image with side height, pinned to the right, leaving width − height for
				// the white text area set up below.
				FrameLayout.LayoutParams imparms = new FrameLayout.LayoutParams(height, height);
				imparms.gravity = Gravity.RIGHT;
				imframe.setLayoutParams(imparms);
				new DefaultImageViewTask(mActivity,bean.getImageUrl(),imframe).execute();

				Button botton1 = ViewControlUtil.createButton(view,R.id.per_special_three_button1, Utils.convertDipOrPx(mActivity,30), Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,5),0,0,0);
				botton1.setBackgroundResource(R.drawable.buttonstyle8);
				if(bean.isHot())
				{
					botton1.setText("热销");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else if(bean.isNews())
				{
					botton1.setText("新品");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else if(bean.isGift()) {
					botton1 = ViewControlUtil.createButton(view,R.id.per_special_three_button1, Utils.convertDipOrPx(mActivity,50), Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,5),0,0,0);
					botton1.setText("买一赠一");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else
				{
					botton1.setVisibility(View.GONE);
				}

				// The white panel gets width − height as its last offset argument, the part of the
				// tile not covered by the square image.
				RelativeLayout wlayout = ViewControlUtil.createRelativeLayout(view,R.id.per_special_three_relative1_0, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT,  0, 0, 0, width - height);
				wlayout.setBackgroundResource(R.color.white);

				TextView view1 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview1_1, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, Utils.convertDipOrPx(mActivity,10), 0, 15, RelativeLayout.TRUE);
				view1.setText(bean.getGoods_name());

				TextView view2 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview1_2, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.convertDipOrPx(mActivity,15), 0, Utils.convertDipOrPx(mActivity,10), 0, RelativeLayout.BELOW, R.id.per_special_three_textview1_1);
				view2.setText("农场：" +bean.getFarmName());

				TextView view3 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview1_3, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, Utils.convertDipOrPx(mActivity,10), 0, RelativeLayout.BELOW, R.id.per_special_three_textview1_2);
				view3.setText("规格："+bean.getDescription());

				if(bean.getLimit() > 0)
				{
					createEvent(bean, flayout, R.id.per_special_three_textview1_1_1, R.id.per_special_three_image1_1_1_1, R.id.per_special_three_image1_1_1_2, R.id.per_special_three_image1_1_1_3, view);
				}
			}
		}

		{
			// Bean 1 fills the lower left tile, juli / 5 below the first.
			if(ibean.getLists().size() > 1)
			{
				RandomOrderBean bean = (RandomOrderBean) ibean.getLists().get(1);

				RelativeLayout llayout = (RelativeLayout) view.findViewById(R.id.per_special_three_relative1_3);
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(width, height);
				mParams.addRule(RelativeLayout.BELOW,R.id.per_special_three_relative1_1);
				mParams.topMargin = juli/5;
				llayout.setLayoutParams(mParams);
				llayout.setBackgroundResource(R.drawable.framestyle);
				llayout.setTag(LAYER_SHADOW);
				RelativeLayout flayout = (RelativeLayout)view.findViewById(R.id.per_special_three_relative1_3_1);
				llayout.setTag(R.id.per_one_relative1_1_1,flayout);
				llayout.setTag(R.id.per_one_framlayout1_1,bean);
				TextView numtut = (TextView)view.findViewById(R.id.per_special_three_textview1_3_1);
				llayout.setTag(R.id.per_one_textview1_1_1,numtut);

				RelativeLayout finish = (RelativeLayout)view.findViewById(R.id.per_special_three_layer_over3);
				if(bean.getLimit() > 0)
				{
					finish.setVisibility(View.GONE);
					llayout.setOnClickListener(this);
					llayout.setClickable(true);
				}
				else
				{
					llayout.setClickable(false);
					finish.setVisibility(View.VISIBLE);
				}

				if(bean.getChooseNum()>0)
				{
					flayout.setVisibility(View.VISIBLE);
				}
				else
				{
					flayout.setVisibility(View.GONE);
				}

				ImageView imframe = (ImageView)view.findViewById(R.id.per_special_three_image1_3);
				FrameLayout.LayoutParams imparms = new FrameLayout.LayoutParams(height, height);
				imparms.gravity = Gravity.RIGHT;
				imframe.setLayoutParams(imparms);
				AganImageRequest.getInstance(mActivity).request(bean.getImageUrl(),imframe);

				Button botton1 = ViewControlUtil.createButton(view,R.id.per_special_three_button3, Utils.convertDipOrPx(mActivity,30), Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,5),0,0,0);
				botton1.setBackgroundResource(R.drawable.buttonstyle8);
				if(bean.isHot())
				{
					botton1.setText("热销");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else if(bean.isNews())
				{
					botton1.setText("新品");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else if(bean.isGift()) {
					botton1 = ViewControlUtil.createButton(view,R.id.per_special_three_button3, Utils.convertDipOrPx(mActivity,50), Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,5),0,0,0);
					botton1.setText("买一赠一");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else
				{
					botton1.setVisibility(View.GONE);
				}

				RelativeLayout wlayout = ViewControlUtil.createRelativeLayout(view,R.id.per_special_three_relative3_0, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, width - height);
				wlayout.setBackgroundResource(R.color.white);

				TextView view1 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview3_1, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, Utils.convertDipOrPx(mActivity,10), 0, 15, RelativeLayout.TRUE);
				view1.setText(bean.getGoods_name());

				TextView view2 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview3_2, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.convertDipOrPx(mActivity,15), 0, Utils.convertDipOrPx(mActivity,10), 0, RelativeLayout.BELOW, R.id.per_special_three_textview3_1);
				view2.setText("农场：" +bean.getFarmName());

				TextView view3 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview3_3, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, Utils.convertDipOrPx(mActivity,10), 0, RelativeLayout.BELOW, R.id.per_special_three_textview3_2);
				view3.setText("规格："+bean.getDescription());

				if(bean.getLimit() > 0)
				{
					createEvent(bean, flayout, R.id.per_special_three_textview1_3_1, R.id.per_special_three_image1_3_1_1, R.id.per_special_three_image1_3_1_2, R.id.per_special_three_image1_3_1_3, view);
				}
			}
		}

		{
			if(ibean.getLists().size() > 2)
			{
				RandomOrderBean bean = (RandomOrderBean) ibean.getLists().get(2);
				RelativeLayout llayout = (RelativeLayout) view.findViewById(R.id.per_special_three_relative1_2);
				// The right tile is (screen − juli) × 116 / 352 wide and spans both left tiles
				// plus their juli / 5 gap, which comes to 331 by 356 × 2 + 15 = 727 in the
				// example.
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams( (wps-juli)*116/352, height*2 + juli/5);
				mParams.addRule(RelativeLayout.RIGHT_OF,R.id.per_special_three_relative1_1);
				mParams.leftMargin = juli/5;
				llayout.setLayoutParams(mParams);
				llayout.setBackgroundResource(R.drawable.framestyle);
				llayout.setTag(LAYER_SHADOW);
				RelativeLayout flayout = (RelativeLayout)view.findViewById(R.id.per_special_three_relative1_2_1);
				llayout.setTag(R.id.per_one_relative1_1_1,flayout);
				llayout.setTag(R.id.per_one_framlayout1_1,bean);
				TextView numtut = (TextView)view.findViewById(R.id.per_special_three_textview1_2_1);
				llayout.setTag(R.id.per_one_textview1_1_1,numtut);

				RelativeLayout finish = (RelativeLayout)view.findViewById(R.id.per_special_three_layer_over2);
				if(bean.getLimit() > 0)
				{
					finish.setVisibility(View.GONE);
					llayout.setOnClickListener(this);
					llayout.setClickable(true);
				}
				else
				{
					llayout.setClickable(false);
					finish.setVisibility(View.VISIBLE);
				}
				if(bean.getChooseNum() > 0)
				{
					flayout.setVisibility(View.VISIBLE);
				}
				else
				{
					flayout.setVisibility(View.GONE);
				}

				ImageView imframe = (ImageView)view.findViewById(R.id.per_special_three_image1_2);
				FrameLayout.LayoutParams imparms = new FrameLayout.LayoutParams(height, height);
				imframe.setLayoutParams(imparms);
				// This method uses two image loaders: DefaultImageViewTask for beans 0 and 2, and
				// AganImageRequest for bean 1.
				new DefaultImageViewTask(mActivity,bean.getImageUrl(),imframe).execute();

				Button botton1 = ViewControlUtil.createButton(view,R.id.per_special_three_button2, Utils.convertDipOrPx(mActivity,30), Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,5),0,0,0);
				botton1.setBackgroundResource(R.drawable.buttonstyle8);
				if(bean.isHot())
				{
					botton1.setText("热销");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else if(bean.isNews())
				{
					botton1.setText("新品");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else if(bean.isGift()) {
					botton1 = ViewControlUtil.createButton(view,R.id.per_special_three_button2, Utils.convertDipOrPx(mActivity,50), Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,5),0,0,0);
					botton1.setBackgroundResource(R.drawable.buttonstyle8);

					botton1.setText("买一赠一");
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					botton1.setVisibility(View.VISIBLE);
				}
				else
				{
					botton1.setVisibility(View.GONE);
				}

				RelativeLayout wlayout = ViewControlUtil.createRelativeLayout(view,R.id.per_special_three_relative2_0, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, height, 0, 0, 0);
				wlayout.setBackgroundResource(R.color.white);

				TextView view1 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview2_1, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, Utils.convertDipOrPx(mActivity,10), 0, 15, RelativeLayout.TRUE);
				view1.setText(bean.getGoods_name());

				TextView view2 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview2_2, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.convertDipOrPx(mActivity,15), 0, Utils.convertDipOrPx(mActivity,10), 0, RelativeLayout.BELOW, R.id.per_special_three_textview2_1);
				view2.setText("农场：" +bean.getFarmName());

				TextView view3 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview2_3, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, Utils.convertDipOrPx(mActivity,10), 0, RelativeLayout.BELOW, R.id.per_special_three_textview2_2);
				view3.setText("规格："+bean.getDescription());

				if(bean.getLimit() > 0)
				{
					createEvent(bean, flayout, R.id.per_special_three_textview1_2_1, R.id.per_special_three_image1_2_1_1, R.id.per_special_three_image1_2_1_2, R.id.per_special_three_image1_2_1_3, view);
				}
			}
		}
	}

	/**
	 * 通用事件绑定 处理器
	 * @param bean 绑定bean
	 * @param flayout 选中数量的浮层
	 * @param resourc_texview 资源id
	 * @param plus_resource 资源id plus
	 * @param add_res 资源id add
	 * @param close_res 资源id close
	 * @param view 渲染的view
	 */
	public void createEvent(RandomOrderBean bean, RelativeLayout flayout, int resourc_texview, int plus_resource, int add_res, int close_res, View view)
	{
		// Wires the minus, add and close controls of one slot to a bean. All three carry the bean
		// under the per_one_image_backgroup key. Minus also carries the overlay and the count
		// view, add carries only the count view, and close carries the overlay under its own key.
		TextView dataview = (TextView) view.findViewById(resourc_texview);
		Log.i("size==", "" + bean.getChooseNum());
		// With no pick, the count text keeps whatever it showed before.
		if(bean.getChooseNum() > 0)
		{
			dataview.setText(String.valueOf(bean.getChooseNum()));
		}

		ImageView plus_view = (ImageView) view.findViewById(plus_resource);
		// The plus-named view gets LAYER_PLUS, which onClick treats as the decrease action.
		plus_view.setTag(LAYER_PLUS);
		plus_view.setTag(R.id.per_one_relative1_1_1,flayout);
		plus_view.setTag(R.id.per_one_textview1_1_1, dataview);
		plus_view.setTag(R.id.per_one_image_backgroup,bean);
		plus_view.setOnClickListener(this);

		ImageView add_view = (ImageView) view.findViewById(add_res);
		add_view.setTag(LAYER_ADD);
		add_view.setTag(R.id.per_one_textview1_1_1, dataview);
		add_view.setTag(R.id.per_one_image_backgroup, bean);
		add_view.setOnClickListener(this);

		// The close area resets the whole pick at once.
		RelativeLayout closeview = (RelativeLayout) view.findViewById(close_res);
		closeview.setTag(LAYER_CLOSE);
		closeview.setTag(R.id.per_one_image1_1_1_3,flayout);
		closeview.setTag(R.id.per_one_image_backgroup,bean);
		closeview.setOnClickListener(this);
	}

	/**
	 * 登录或结算页面返回后的处理
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles results from both LoginActivity and OrderCheckOut started by this fragment. Only
		// the extras are read, not requestCode or resultCode, and a null data intent does nothing.
		boolean readySubmit = false;
		boolean isSubmit = false;
		if(data != null) {
			readySubmit = data.getBooleanExtra("readySubmit", false);
			isSubmit = data.getBooleanExtra("isSubmit", false);
		}
		// readySubmit: the picks in dataList are rebuilt into order lines and P80510 is sent,
		// without checking login again.
		if(readySubmit){
			checkOutImageList = new ArrayList<CheckOrderBean>();
			checkOutList = new ArrayList<BuyBagToCheckOutBean>();
			Log.i("datas.size==", "" + dataList.size());

			for(int i = 0; i < dataList.size(); i++)
			{
				RandomOrderIndexBean ibean = (RandomOrderIndexBean) dataList.get(i);
				Log.i("ibean.size==", "" + ibean.getLists().size());
				for(int j = 0; j < ibean.getLists().size(); j++)
				{
					if (((RandomOrderBean)ibean.getLists().get(j)).getChooseNum() > 0)
					{
						BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
						buyBagBean.setGoods_id(((RandomOrderBean)ibean.getLists().get(j)).getId());
						buyBagBean.setGoods_type_id(((RandomOrderBean)ibean.getLists().get(j)).getGoods_type_id());
						buyBagBean.setGoods_num(((RandomOrderBean)ibean.getLists().get(j)).getChooseNum());
						checkOutList.add(buyBagBean);

						CheckOrderBean checkBean = new CheckOrderBean();
						checkBean.setFirstImgUrl(((RandomOrderBean)ibean.getLists().get(j)).getImageUrl());
						checkBean.setCount(((RandomOrderBean)ibean.getLists().get(j)).getChooseNum());
						checkBean.setDesc(((RandomOrderBean)ibean.getLists().get(j)).getGoods_name());
						checkOutImageList.add(checkBean);
					}
				}
			}
			// The session read here is the one the login just returned to.
			SessionCache cache = SessionCache.getInstance(mActivity);
			CityCache city = CityCache.getInstance(mActivity);
			P80510 p = new P80510();

			p.req.data.goods_info = checkOutList;
			p.req.header.userid = cache.userid;
			p.req.header.token = cache.token;
			p.req.header.cityid = String.valueOf(city.cityId);

			new SendCheckOutTask().execute(mActivity, p);

		} else if(isSubmit){
			// isSubmit: the host activity is closed.
			mActivity.finish();
		}
	}

	/**
	 * Adds space to the left, right and below each item, and above the first only, so neighbouring
	 * items end up one space apart. With 15 that means 15 px between items and 15 px at the top.
	 */
	public class SpacesItemDecoration extends RecyclerView.ItemDecoration
	{
		private int space;

		public SpacesItemDecoration(int space)
		{
			this.space=space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view,
				RecyclerView parent, RecyclerView.State state) {
			outRect.left=space;
			outRect.right=space;
			outRect.bottom=space;

			// The top offset is kept only for adapter position 0, so gaps between items are not
			// doubled.
			if(parent.getChildAdapterPosition(view)==0)
			{
				outRect.top=space;
			}
		}
	}

	/**
	 * Created in both constructors, before onCreateView attaches it to the list.
	 */
	private AganRecycleViewAdapter adapter;
	public class AganRecycleViewAdapter<T> extends RecyclerViewListAdapter<T>
	{
		/**
		 * withHeader and withFooter go to the base class, whose mWithHeader and mWithFooter
		 * getItemCount reads.
		 */
		public AganRecycleViewAdapter(List data, boolean withHeader, boolean withFooter) {
			super(data, withHeader, withFooter);
		}

		@Override
		public void refreshView(List data) {
			super.refreshView(data);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Binds by row type. first_image sizes the banner from its scale, and the other three
			// known types hand off to their create methods. Any other type binds nothing.
			AganConfig.logDebug("RecyclerView", "position is " + position);
			T t = getItem(position);
			if (t != null) {
				RandomOrderIndexBean ibean = (RandomOrderIndexBean)t;
				if(ibean.getType().equals("first_image"))
				{
					View view = ((AganViewHolder)holder).view;
					ImageView iview = (ImageView)view.findViewById(R.id.itemImage);
					view.setTag(holder);
					DisplayMetrics dm = new DisplayMetrics();
					mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
					int width = Utils.getScreenWidth(mActivity);
					int ps = Utils.convertDipOrPx(mActivity, 20);
					RandomOrderBean bean = (RandomOrderBean)ibean.getLists().get(0);
					// The banner is screen width − 20 dp wide, and its height keeps the scale. A
					// width of 1020 with scale 2,1 gives 510.
					RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(width-ps, (width-ps)*bean.getHeight()/bean.getWidth());

					if(iview != null)
					{
						iview.setLayoutParams(mParams);
					}
					else
					{
						AganConfig.logDebug("AganRecyclerView ", "iview is null");
					}

					AganImageRequest.getInstance(mActivity).request(bean.getImageUrl(), iview);
				}
				else if(ibean.getType().equals("per_one"))
				{
					View view = ((AganViewHolder)holder).view;
					view.setTag(holder);
					// The holder is stored in the view's tag before binding.
					createPerOne(ibean, view);
				}
				else if(ibean.getType().equals("per_three"))
				{
					View view = ((AganViewHolder)holder).view;
					view.setTag(holder);
					createPerThree(ibean, view);
				}
				else if(ibean.getType().equals("per_special_three"))
				{
					View view = ((AganViewHolder)holder).view;
					view.setTag(holder);
					createPerSpecialThree(ibean, view);
				}
			}
		}

		@Override
		protected int getViewType(int position) {
			// Maps row types to view types 3 to 7. An unknown type gets 0, which getItemView
			// inflates as a per_one layout. ShowRandomOrderTask builds no per_two rows.
			int viewType = 0;
			RandomOrderIndexBean ibean = (RandomOrderIndexBean) getItem(position);

			if(ibean.getType().equals("first_image")) {
				viewType = 3;
			} else if(ibean.getType().equals("per_one")) {
				viewType = 4;
			} else if(ibean.getType().equals("per_special_three")) {
				viewType = 5;
			} else if(ibean.getType().equals("per_three")) {
				viewType = 6;
			} else if(ibean.getType().equals("per_two")) {
				viewType = 7;
			}

			return viewType;

		}

		@Override
		protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder viewHolder;
			// Inflates one layout per view type through the base class's getViewHolder.
			switch (viewType) {
				case 3:
					viewHolder = getViewHolder(inflater, parent,R.layout.random_order_first_image);
					break;
				case 4:
					viewHolder = getViewHolder(inflater, parent, R.layout.random_order_per_one);
					break;
				case 5:
					viewHolder = getViewHolder(inflater, parent, R.layout.random_order_per_special_three);
					break;
				case 6:
					viewHolder = getViewHolder(inflater, parent, R.layout.random_order_per_three);
					break;
				case 7:
					viewHolder = getViewHolder(inflater, parent, R.layout.random_order_per_two);
					break;
				default:
					viewHolder = getViewHolder(inflater, parent, R.layout.random_order_per_one);
					break;

			}

			return viewHolder;
		}

		@Override
		public int getItemCount() {
			// Counts from the dataList field, not from the list the adapter was built with, plus
			// one each for a header and a footer.
			int itemCount = dataList.size();
			if(mWithHeader)
			{
				itemCount++;
			}
			if(mWithFooter)
			{
				itemCount++;
			}
			return itemCount;
		}
	}

	/**
	 * Loads the page with P80522 and rebuilds dataList. type is stored but not read in this class.
	 * statist -1 resets the total labels after every response that reaches onOk.
	 */
	public class ShowRandomOrderTask extends DefaultTask {
		private Dialog dialog;
		private int statist = 0;
		private int type;

		public ShowRandomOrderTask(int type) {
			this.type = type;
		}

		/**
		 * loadData and callChooseCity both pass statist -1 through this constructor.
		 */
		public ShowRandomOrderTask(int type, int statist) {
			this.type = type;
			this.statist = statist;
		}

		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(DefaultError obj) {
			super.onError(obj);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			// Status 10000 is the only success path. StatusCode.checkStatus is called, but its
			// result is not used here.
			P80522 p80522 = (P80522) protocol;
			Log.i("p80522.status=", p80522.resp.header.status);
			String status = p80522.resp.header.status;
			StatusCode.checkStatus(p80522.resp.header);
			if(status.equals("10000"))
			{
				ext = p80522.resp.data.ext;
				mActivity.getMy_title().setText(p80522.resp.data.page_title);
				mActivity.setRandomTitle(p80522.resp.data.page_title);

				List<RandomOrderIndexBean> list = new ArrayList<RandomOrderIndexBean>();
				int temp = 0;
					// An ad becomes a leading first_image row with a single bean.
					if(p80522.resp.data.ad != null) {
						List<RandomOrderBean> olist = new ArrayList<RandomOrderBean>();
							RandomOrderBean bean = new RandomOrderBean();
							bean.setType("first_image");
							// The scale must contain a comma, so that split(",", 2) gives two
							// parts. For example, "358,134" gives width 358 and height 134, and an
							// empty part counts as 1, so ",5" gives 1 and 5.
							String[] scals = p80522.resp.data.ad.getScale().split(",", 2);
							bean.setWidth(Integer.parseInt(scals[0].equals("") ? "1" : scals[0]));
							bean.setHeight(Integer.parseInt(scals[1].equals("") ? "1" : scals[1]));
							bean.setId("-1");
							bean.setImageUrl(p80522.resp.data.ad.getImg());
							bean.setDescription("ceshi_data");

						olist.add(bean);
						RandomOrderIndexBean ibean = new RandomOrderIndexBean();
						ibean.setType("first_image");
						ibean.setLists(olist);
						list.add(ibean);
						temp++;
					}

				{
					// config is kept from an earlier response when this one has none.
					if(p80522.resp.data.config != null) {
						config = p80522.resp.data.config;
					}

					// Each entry of other becomes its own per_one row, holding a single bean with
					// chooseNum 0.
					if(p80522.resp.data.other != null) {
						for(int i = 0; i< p80522.resp.data.other.size(); i++)
						{
							FreeOrderBean freeBean = p80522.resp.data.other.get(i);
							List<RandomOrderBean> olist = new ArrayList<RandomOrderBean>();
							RandomOrderBean bean = new RandomOrderBean();
							bean.setType("per_one");
							String[] scals = freeBean.getScale().split(",", 2);
							bean.setWidth(Integer.parseInt(scals[0].equals("")?"1":scals[0]));
							bean.setHeight(Integer.parseInt(scals[1].equals("")?"1":scals[1]));
							bean.setId(freeBean.getGoods_id());
							bean.setImageUrl(freeBean.getBig_img());
							bean.setChooseNum(0);
							bean.setDescription(freeBean.getGoods_spec());
							// limit comes from max_num and over from stock_number, with null
							// counting as 0. A stock of 0 makes createPerOne show the item as sold
							// out.
							bean.setLimit(Integer.parseInt(freeBean.getMax_num() == null ? "0" : freeBean.getMax_num()));
							bean.setOver(Integer.parseInt(freeBean.getStock_number() == null ? "0" : freeBean.getStock_number()));
							bean.setGoods_type_id(freeBean.getGoods_type_id());
							bean.setSmall_img(freeBean.getSmall_img());
							bean.setGoods_name(freeBean.getGoods_name() == null ? "" : freeBean.getGoods_name());
							bean.setFarmName(freeBean.getFarm_name() == null ? "" : freeBean.getFarm_name());
							// goods_price must parse as a double, and statist prices per_one beans
							// from it.
							bean.setPrice(Double.parseDouble(freeBean.getGoods_price()));
							olist.add(bean);
							RandomOrderIndexBean ibean = new RandomOrderIndexBean();
							ibean.setType("per_one");
							ibean.setLists(olist);
							list.add(ibean);
							temp++;
						}
					}
				}

				{
					// goods are grouped in threes: a group starts at each index divisible by 3 and
					// closes at index % 3 == 2. The first group becomes per_special_three and
					// later ones per_three, so 7 goods give rows of 3, 3 and 1.
					List<RandomOrderBean> olist = null;
					if(p80522.resp.data.goods != null) {
						for(int i = 0; i < p80522.resp.data.goods.size(); i++)
						{
							if(i % 3 == 0)
							{
								olist = new ArrayList<RandomOrderBean>();
							}

							FreeGoodsOrderBean goodsBean = p80522.resp.data.goods.get(i);
							RandomOrderBean bean = new RandomOrderBean();
							// Each bean's type follows its group, so statist counts both per_three
							// and per_special_three beans as bundle units.
							if(i < 3)
							{
								bean.setType("per_special_three");
							} else {
								bean.setType("per_three");
							}
							String[] scals = goodsBean.getScale().split(",", 2);
							bean.setWidth(Integer.parseInt(scals[0].equals("") ? "1" : scals[0]));
							bean.setHeight(Integer.parseInt(scals[1].equals("") ? "1" : scals[1]));

							bean.setId(goodsBean.getGoods_id());
							bean.setImageUrl(goodsBean.getBig_img());
							bean.setDescription(goodsBean.getGoods_spec());
							// For goods, the limit is goods_number. No price is set, because
							// bundle prices come from config.
							bean.setLimit(Integer.parseInt(goodsBean.getGoods_number() == null ? "0" : goodsBean.getGoods_number()));
							bean.setGoods_type_id(goodsBean.getGoods_type_id());
							bean.setSmall_img(goodsBean.getSmall_img());
							bean.setGoods_name(goodsBean.getGoods_name() == null ? "" : goodsBean.getGoods_name());
							bean.setFarmName(goodsBean.getFarm_name() == null ? "" : goodsBean.getFarm_name());
							// The flag strings must be non-null, and "1" sets the flag.
							if(goodsBean.getIs_best().equals("1")) {
								bean.setBest(true);
							}
							if(goodsBean.getIs_hot().equals("1")) {
								bean.setHot(true);
							}
							if(goodsBean.getIs_new().equals("1")) {
								bean.setNews(true);
							}
							if(goodsBean.getIs_buy_gift() == 1) {
								bean.setGift(true);
							}
							olist.add(bean);
							if(i % 3 == 2) {
								RandomOrderIndexBean ibean = new RandomOrderIndexBean();
								if(i < 3)
								{
									ibean.setType("per_special_three");temp++;
								} else {
									ibean.setType("per_three");temp++;
								}
								ibean.setLists(olist);
								list.add(ibean);
								olist = null;
							}
							// At the last index, a partial group is added as a row. For example, 2
							// goods give one per_special_three row with two beans, and the right
							// tile is then left as it was.
							if(i == p80522.resp.data.goods.size() -1)
							{
								if(olist != null && olist.size() > 0) {
									RandomOrderIndexBean ibean = new RandomOrderIndexBean();
									if (i < 3) {
										ibean.setType("per_special_three");
										temp++;
									} else {
										ibean.setType("per_three");
										temp++;
									}
									ibean.setLists(olist);
									list.add(ibean);
									olist = null;
								}
							}
						}
					}
				}

				// The web URLs are handed to the activity only when report_url is non-empty.
				if(p80522.resp.data.report_url != null &&
					p80522.resp.data.report_url.length() > 0) {

					mActivity.setWebUrl(p80522.resp.data.report_url, p80522.resp.data.farm_url, p80522.resp.data.user_url);
				}

				// Replacing the field changes what getItemCount sees, and the old beans with their
				// picks are dropped.
				dataList=list;
				// The adapter is refreshed even for an empty response, so it always shows dataList.
				adapter.refreshView(dataList);
				// No pick survives the reload, so the bundle total and the submit bar are reset too.
				goodsNum = 0;
				LinearLayout la = (LinearLayout) all_view.findViewById(R.id.random_all_linear1);
				la.setBackgroundResource(R.color.grey);
				la.setClickable(false);
			}
			// The labels are reset even when the status was not 10000. The submit bar is reset
			// only when the list is rebuilt.
			if(statist == -1) {

				TextView num = (TextView) all_view.findViewById(R.id.random_order_total_number);
				TextView price = (TextView) all_view.findViewById(R.id.random_order_total_price);
				num.setText("0");
				price.setText("0.00");

			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	}

	/**
	 * Sends the order lines with P80510 and shows a progress dialog meanwhile. On success it opens
	 * OrderCheckOut with the returned fees and addresses.
	 */
	public class SendCheckOutTask extends DefaultTask {
		@Override
		public void preExecute() {
			super.preExecute();
			// The dialog is kept in the fragment's field, where onError and postExecute reach it.
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.check_order);
			dialog.show();
		}

		@Override
		public void onError(DefaultError obj) {
			// A failure shows a toast and dismisses the dialog here, as well as in postExecute.
			super.onError(obj);
			PromptUtil.showToast(mActivity, R.string.check_fail);
			dialog.dismiss();
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80510 p = (P80510) protocol;
			Log.i("","提交到结算页面  status="+p.resp.header.status);
			String status = p.resp.header.status;
			String error = StatusCode.checkStatus(p.resp.header);
			// On success the order lists are rebuilt from the current picks, so they match
			// dataList when the response is handled.
			if (status.equals("10000")) {
				checkOutImageList = new ArrayList<CheckOrderBean>();
				checkOutList = new ArrayList<BuyBagToCheckOutBean>();
				Log.i("datas.size==", ""+dataList.size());
				for(int i = 0; i < dataList.size(); i++)
				{
					RandomOrderIndexBean ibean = (RandomOrderIndexBean) dataList.get(i);
					Log.i("ibean.size==", ""+ibean.getLists().size());
					for(int j = 0; j < ibean.getLists().size(); j++)
					{
						if (((RandomOrderBean)ibean.getLists().get(j)).getChooseNum() > 0)
						{
							BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
							buyBagBean.setGoods_id(((RandomOrderBean)ibean.getLists().get(j)).getId());
							buyBagBean.setGoods_type_id(((RandomOrderBean)ibean.getLists().get(j)).getGoods_type_id());
							buyBagBean.setGoods_num(((RandomOrderBean)ibean.getLists().get(j)).getChooseNum());
							checkOutList.add(buyBagBean);

							CheckOrderBean checkBean = new CheckOrderBean();
							checkBean.setFirstImgUrl(((RandomOrderBean)ibean.getLists().get(j)).getImageUrl());
							checkBean.setCount(((RandomOrderBean)ibean.getLists().get(j)).getChooseNum());
							checkBean.setDesc(((RandomOrderBean)ibean.getLists().get(j)).getGoods_name());
							checkOutImageList.add(checkBean);
						}
					}
				}

				// The GiftCardBean carries the address, fee, bonus and invoice data from the
				// response to the order page, together with ext from the last page load.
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
				giftBean.setExt(ext);
				giftBean.setAddress_filter(p.resp.data.address_filter);
				List<CityBean> datas = p.resp.data.address_list;

				// address_list is stored in AddressFilterCache and saved before the order page
				// opens.
				AddressFilterCache cache = AddressFilterCache.getAddressCache(mActivity);
				cache.setAddress(datas);
				cache.save();

				Intent intent = new Intent(mActivity,OrderCheckOut.class);
				intent.putExtra("giftBean",giftBean);
				intent.putExtra("checkOutList", (Serializable) checkOutList);
				intent.putExtra("checkOutImageList", (Serializable) checkOutImageList);

				// Started for a result, so coming back with isSubmit true closes the host through
				// onActivityResult.
				startActivityForResult(intent, 0);
			}
			else if("10024".equals(status))
			{
				// Status 10024 clears the session and opens login. This intent has no readySubmit
				// extra, unlike the one from onClick.
				SessionCache session = SessionCache.getInstance(mActivity);
				session.del();
				Intent intent = new Intent(mActivity, LoginActivity.class);
				startActivityForResult(intent, 0);
			}
			else if (error != null) {
				// Other statuses prompt with the error text from checkStatus when it returns one.
				PromptUtil.showSurDialog(mActivity, "非常抱歉", error);
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
			// Dismisses the progress dialog shown in preExecute.
			dialog.dismiss();
		}
	}

}
