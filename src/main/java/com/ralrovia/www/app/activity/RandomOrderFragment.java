/*
 * Shows a pick-and-order page of goods. ShowRandomOrderTask fetches the catalogue with a P80522
 * request, turns the response into rows of one, two or three goods, and inflates one view per row
 * into viewmap under that row's position. createView and ViewHolder bind each row to its stored
 * view and hang the row's bean, overlay and count label on its controls as view tags. onClick
 * reads those tags to change each bean's chooseNum, then statist recomputes counts, price and
 * submit state. Submitting, or returning from login with readySubmit, posts every chosen item with
 * P80510 through SendCheckOutTask, which opens the checkout screen.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;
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
import com.ralrovia.www.app.view.PullDownListView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Silences Android lint's ValidFragment check, which flags fragments that declare a constructor
 * besides the no-argument one the system uses to recreate them.
 */
@SuppressLint("ValidFragment")
public class RandomOrderFragment extends BasePageFragment implements View.OnClickListener {
	/**
	 * Progress dialog for SendCheckOutTask. preExecute replaces it on every submit, and onError
	 * and postExecute dismiss it.
	 */
	private Dialog dialog;
	/**
	 * Host activity. It is the context for every view and cache call and gives access to views
	 * outside this fragment's layout: the title, the city selector and the web URLs.
	 */
	private RandomOrderActivity mActivity;
	/**
	 * Root of the fragment layout. onClick, statist, callChooseCity and both tasks look up the
	 * total labels and the submit bar (random_all_linear1) in it, so it must be set in
	 * onCreateView before any of them run.
	 */
	private View all_view;
	/**
	 * Plain tag values, set with setTag(Object), that onClick compares to choose a branch. Each
	 * view that gets this fragment as its click listener carries exactly one of these six strings.
	 */
	private final String LAYER_CLOSE = "item_close";
	private final String LAYER_ADD = "item_add";
	/**
	 * onClick lowers the count for views tagged LAYER_PLUS and raises it for views tagged
	 * LAYER_ADD.
	 */
	private final String LAYER_PLUS = "item_plus";
	/**
	 * Marks a whole goods tile. Tapping the tile picks its item with a count of one, but only
	 * while the tile's count overlay is hidden.
	 */
	private final String  LAYER_SHADOW="item_shadow";
	/**
	 * Put on the submit bar by statist only once enough bundle pieces are chosen.
	 */
	private final String SUBMIT = "submit";
	/**
	 * Put on the city selector in onCreateView; tapping the selector opens ConfigIssueDialog.
	 */
	private final String DATE_PICK = "date_pick";
	List<ConfigIssueBean>configIssueList;
	//配送地区
	private View city_choose;
	/**
	 * City label in the host activity. It shows the CityCache name at start and the name passed to
	 * callChooseCity afterwards.
	 */
	private TextView cityView;
	
	/**
	 * Taken from the last successful P80522 response and handed on to the checkout screen inside
	 * GiftCardBean.
	 */
	private String ext;
	/**
	 * Rebuilt from scratch by each submit path. It holds one entry per item whose chooseNum is
	 * above zero, with goods id, type id and count.
	 */
	private List<BuyBagToCheckOutBean> checkOutList;
	/**
	 * Built in the same loop as checkOutList, entry for entry, with image URL, count and name for
	 * the checkout screen.
	 */
	private List<CheckOrderBean> checkOutImageList;
	/**
	 * Total pieces of chosen bundle (non per_one) items. Only statist computes it; a refresh or a
	 * city change resets it to 0. onClick compares it with config's buy maximum.
	 */
	private int goodsNum=0;
	/**
	 * Load type of the last loadData call; callChooseCity reuses it when it reloads.
	 */
	private int tp;
	/**
	 * Bundle pricing and limits from the last response that carried a config. statist and onClick
	 * parse its string fields as numbers, so a config must have been loaded before any tile is
	 * tapped.
	 */
	private FreeBuyConfig config;
	
	/**
	 * Maps a row position to the view inflated for that row in ShowRandomOrderTask.onOk.
	 * bindSatkeData returns these stored views, so the keys must match positions in the row list
	 * passed to doComplete.
	 */
	private Map<Integer,View>viewmap= new HashMap<Integer, View>();
	

	/**
	 * Used when the system recreates the fragment; in that case mActivity is filled in
	 * onCreateView.
	 */
	public RandomOrderFragment() {

	}

	/**
	 * mActivity is assigned here, and again from the host activity in onCreateView, so a
	 * fragment recreated through the no-argument constructor also has it.
	 */
	public RandomOrderFragment(RandomOrderActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getArguments();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("", "启动了fragment");
		// Casts the host to RandomOrderActivity, so the fragment only works inside that activity.
		// This assignment replaces any activity given to the constructor.
		mActivity = (RandomOrderActivity) getActivity();
		// Inflated without a parent; the caller attaches the returned view.
		View view = inflater.inflate(R.layout.fragment_random_all_order, null, false);
		all_view=view;
		
		// listView and adapter are not declared in this class. The fragment registers itself as
		// their pull-to-refresh and item-click listener.
		listView = (PullDownListView) view.findViewById(R.id.mylistview);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// The city label and selector belong to the activity's layout, not the fragment's view, so
		// they are looked up through mActivity.
		cityView=(TextView) mActivity.findViewById(R.id.city_choose);
		city_choose=mActivity.findViewById(R.id.city);
		city_choose.setTag(DATE_PICK);
		city_choose.setOnClickListener(this);
		CityCache citycache=CityCache.getInstance(mActivity);
		cityView.setText(citycache.cityName);
		// First load, with type 1. On success, type 1 is also the type that resets goodsNum and
		// greys the submit bar in ShowRandomOrderTask.onOk.
		loadData(0, 1);
		
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Requests the catalogue for the city id held in CityCache and adds the session user id and
	 * token only when logged in. type is saved in tp and passed to the task. The task gets statist
	 * -1, so the total labels are zeroed once the response is handled.
	 */
	@Override
	protected void loadData(int from, int type) {
		tp = type;
		P80522 p = new P80522();
		CityCache cache = CityCache.getInstance(mActivity);
		p.req.header.cityid = String.valueOf(cache.cityId);
		if (LoginUtil.isLogin(mActivity)) {
			SessionCache session = SessionCache.getInstance(mActivity);
			p.req.header.userid = session.userid;
			p.req.header.token = session.token;
		}
	
		new ShowRandomOrderTask(type, -1).execute(mActivity, p);
	}

	@Override
	protected View createView(int position, View convertView) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(getActivity(), this);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bindSatkeData(position);
		return holder.view;
	}

	/**
	 * Binds one row of datas to its pre-inflated view. It inflates nothing itself and keeps the
	 * last bound view in view for the create methods below.
	 */
	public class ViewHolder {
		FragmentActivity mActivity;
		View view;
		RandomOrderFragment fragment;
		ImageView iview;
		TextView tview;
		public ViewHolder(FragmentActivity mActivity, RandomOrderFragment fragment) {
			this.mActivity = mActivity;
			this.fragment = fragment;
		}

		/**
		 * Dispatches on the row type set in ShowRandomOrderTask.onOk. Each branch takes the stored
		 * view for the position from viewmap and tags it with this holder, so createView can get
		 * the holder back. A type outside the four leaves view as it was.
		 */
		public void bindSatkeData(int position) {
			final RandomOrderIndexBean ibean=(RandomOrderIndexBean) datas.get(position);
			if (ibean.getType().equals("first_image")) {
				view=viewmap.get(position);
				iview = (ImageView) view.findViewById(R.id.itemImage);
				view.setTag(this);
				DisplayMetrics dm = new DisplayMetrics();
				mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
				// The ad image width is the screen width less the value Utils.convertDipOrPx
				// returns for 20, and the height follows the ad's height/width scale. Example:
				// width 1080 and a returned 60 give 1020 wide; scale 2,1 gives 1020*1/2 = 510
				// high. onOk turns an empty scale part into 1.
				int width = Utils.getScreenWidth(mActivity);
				int ps=Utils.convertDipOrPx(mActivity, 20);
				  final RandomOrderBean bean=ibean.getLists().get(0);
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(width-ps, (width-ps)*bean.getHeight()/bean.getWidth());
				iview.setLayoutParams(mParams);
				DefaultImageViewTask imageViewTask = new DefaultImageViewTask(mActivity,bean.getImageUrl(),iview);
				imageViewTask.execute();
				
			} else if (ibean.getType().equals("per_one")) {
				view=viewmap.get(position);
				view.setTag(this);
				createPerOne(ibean);
			} else if (ibean.getType().equals("per_three")) {
				view=viewmap.get(position);
				view.setTag(this);
				createPerThree(ibean);
			} else if (ibean.getType().equals("per_special_three")) {
				view=viewmap.get(position);
				view.setTag(this);
				createPerSpecialThree(ibean);
			}

		}

		/**
		 * Lays out a full-width row for one per_one item: a badge and name button, price,
		 * per-order limit, farm and spec texts, and an image sized from the screen width. It then
		 * wires the count controls through createEvent. The tile also stores the overlay, bean and
		 * count label as keyed tags for onClick.
		 */
		public void createPerOne(RandomOrderIndexBean ibean) {
			final RandomOrderBean bean=ibean.getLists().get(0);
			RelativeLayout rlayout=(RelativeLayout) view.findViewById(R.id.per_one_realtive);
			int wps = Utils.getScreenWidth(mActivity);
			
			AbsListView.LayoutParams mParams0 = new AbsListView.LayoutParams(wps, AbsListView.LayoutParams.WRAP_CONTENT);;
			// Forces the row to the screen width with list-item layout params; height follows the
			// content.
			rlayout.setLayoutParams(mParams0);
			FrameLayout framlayout=(FrameLayout) view.findViewById(R.id.per_one_framlayout1_1);
			framlayout.setTag(LAYER_SHADOW);
			final RelativeLayout flayout=(RelativeLayout) view.findViewById(R.id.per_one_relative1_1_1);
			// These three keyed tags are what onClick's LAYER_SHADOW branch reads: key
			// per_one_relative1_1_1 holds the overlay, per_one_framlayout1_1 the bean, and
			// per_one_textview1_1_1 the count label. The grid rows reuse the same keys.
			framlayout.setTag(R.id.per_one_relative1_1_1, flayout);
			framlayout.setTag(R.id.per_one_framlayout1_1, bean);
			final TextView numtut=(TextView) view.findViewById(R.id.per_one_textview1_1_1);
			framlayout.setTag(R.id.per_one_textview1_1_1, numtut);
			RelativeLayout overrelayout=(RelativeLayout) view.findViewById(R.id.per_one_relayout_over1);
		Log.i("单个数量==", ""+bean.getLimit());
			// Stock (over) at or below zero shows the sold-out overlay and gives the tile no click
			// listener, so the item cannot be picked. Any positive stock makes the tile tappable.
			if(bean.getOver()<=0){
				overrelayout.setVisibility(View.VISIBLE);
			}else{
				framlayout.setOnClickListener(fragment);
			}
			// chooseNum lives on the bean, so an item already picked gets its count overlay shown
			// again when the row is rebound. A zero count leaves the overlay as the layout or
			// onClick left it.
			if(bean.getChooseNum()>0){
				flayout.setVisibility(View.VISIBLE);
			}
			
			Button button=(Button) view.findViewById(R.id.per_one_button1);
			// Badge button, given the values Utils.convertDipOrPx returns for a 50 by 25 size with
			// a top margin of 10.
			FrameLayout.LayoutParams mParams1 = new FrameLayout.LayoutParams(Utils.convertDipOrPx(mActivity,50),  Utils.convertDipOrPx(mActivity, 25));
			mParams1.topMargin=Utils.convertDipOrPx(mActivity, 10);
			button.setLayoutParams(mParams1);
			button.setBackgroundResource(R.drawable.buttonstyle8);
			button.setText("随单购");
			button.setTextColor(mActivity.getResources().getColor(R.color.white));
			// getDimension returns pixels, so the size is given in pixel units.
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_6));
			button.setGravity(Gravity.CENTER);
			
			Button button2=(Button) view.findViewById(R.id.per_one_button2);
			FrameLayout.LayoutParams mParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,  Utils.convertDipOrPx(mActivity, 25));
			mParams2.topMargin=Utils.convertDipOrPx(mActivity, 10);
			// The name button sits in the same FrameLayout as the 50-wide badge, shifted right by
			// the converted 44, so the badge overlaps its left end.
			mParams2.leftMargin=Utils.convertDipOrPx(mActivity, 44);
			button2.setLayoutParams(mParams2);
			button2.setBackgroundResource(R.drawable.buttonstyle_random_per_one);
			button2.setText(bean.getGoods_name());
			button2.setTextColor(mActivity.getResources().getColor(R.color.black));
			button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_6));
			button2.setPadding( Utils.convertDipOrPx(mActivity, 10), 0, Utils.convertDipOrPx(mActivity, 5), 0);
		
			ViewControlUtil.createRelativeLayout(view, R.id.per_one_relative1_0, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT,Utils.convertDipOrPx(mActivity, 35), 0, 0, 0);
			TextView view1=(TextView) view.findViewById(R.id.per_one_textview1);
			// For these params, -2 is WRAP_CONTENT, and -1 passed to addRule is
			// RelativeLayout.TRUE.
			RelativeLayout.LayoutParams vparams = new RelativeLayout.LayoutParams(-2,-2);
			vparams.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
			vparams.leftMargin=Utils.convertDipOrPx(mActivity, 10);
			vparams.topMargin=Utils.convertDipOrPx(mActivity, 10);
			
			view1.setLayoutParams(vparams);
			// Shows the price with two decimals, e.g. 12.5 becomes ￥12.50.
			view1.setText("￥"+new DecimalFormat("0.00").format(bean.getPrice()));
			view1.setTextColor(mActivity.getResources().getColor(R.color.ticket_red));
			view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_8));
			TextView view2=(TextView) view.findViewById(R.id.per_one_textview2);
			vparams = new RelativeLayout.LayoutParams(-2,-2);
			vparams.addRule(RelativeLayout.BELOW,R.id.per_one_textview1);
			vparams.leftMargin=Utils.convertDipOrPx(mActivity, 10);
			view2.setLayoutParams(vparams);
			// A limit of 99 or more counts as no limit, and the limit line is left unset. A
			// max_num of 3 shows a line naming 3 per order.
			if(bean.getLimit()<99){
				view2.setText("每单限购"+bean.getLimit()+"份");
				view2.setTextColor(mActivity.getResources().getColor(R.color.ticket_red));
				view2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_6));
			}
		
			
			TextView view3=(TextView) view.findViewById(R.id.per_one_textview3);
			vparams = new RelativeLayout.LayoutParams(-2,-2);
			vparams.addRule(RelativeLayout.BELOW,R.id.per_one_textview2);
			vparams.leftMargin=Utils.convertDipOrPx(mActivity, 10);
			vparams.topMargin=Utils.convertDipOrPx(mActivity, 10);
			view3.setLayoutParams(vparams);
			view3.setText("农场："+bean.getFarmName());
			view3.setTextColor(mActivity.getResources().getColor(R.color.grey));
			view3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
			TextView view4=(TextView) view.findViewById(R.id.per_one_textview4);
			vparams = new RelativeLayout.LayoutParams(-2,-2);
			vparams.addRule(RelativeLayout.BELOW,R.id.per_one_textview3);
			vparams.leftMargin=Utils.convertDipOrPx(mActivity, 10);
			view4.setLayoutParams(vparams);
			view4.setText("规格："+bean.getDescription());
			view4.setTextColor(mActivity.getResources().getColor(R.color.grey));
			view4.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
			iview = (ImageView) view.findViewById(R.id.per_one_image_backgroup);
			
			// Image height is 134/358 of the screen width, and its width follows the item's scale;
			// integer division truncates. Example: screen 1080 gives 1080*134/358 = 404, and scale
			// 1,1 gives a 404 by 404 image pinned to the right with a margin.
			int height = wps*134/358;
			int width= height* bean.getWidth()/ bean.getHeight();
			FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(width,height);
			mParams.gravity=Gravity.RIGHT;
			mParams.rightMargin=Utils.convertDipOrPx(mActivity, 20);
			iview.setLayoutParams(mParams);
			final DefaultImageViewTask imageViewTask = new DefaultImageViewTask(mActivity,bean.getImageUrl(), iview);
			imageViewTask.execute();
			// Count controls are wired for each per_one item whatever its limit, unlike the grid
			// rows, which call createEvent only when limit is above 0.
			createEvent(bean, flayout, R.id.per_one_textview1_1_1, R.id.per_one_image1_1_1_1,R.id.per_one_image1_1_1_2,R.id.per_one_image1_1_1_3 );
		}

		/**
		 * Lays out up to three bundle tiles side by side, treating each slot the same way: size,
		 * keyed tile tags, sold-out overlay, image, badge, name, farm and spec, then createEvent.
		 * When the row has fewer items, slots two and three are still sized and framed, so a short
		 * last row keeps the grid shape; slot one is skipped only for an empty list.
		 */
		public void createPerThree(RandomOrderIndexBean ibean) {
			RelativeLayout rlayout=(RelativeLayout) view.findViewById(R.id.per_three_relative1);
			int wps = Utils.getScreenWidth(mActivity);
			AbsListView.LayoutParams mParams0 = new AbsListView.LayoutParams(wps, AbsListView.LayoutParams.WRAP_CONTENT);;
			rlayout.setLayoutParams(mParams0);
			int juli = Utils.convertDipOrPx(mActivity, 30);
			// Each tile is a third of the screen width less the converted 30, and its height keeps
			// a 197:116 ratio. The expression runs left to right, dividing by 3 before scaling.
			// Example: screen 1080 and gap 90 give 990/3 = 330 wide and 330*197/116 = 560 high.
			final int height = (wps - juli) / 3 * 197 / 116;
			Log.i("ibean.getLists().size()==", ""+ibean.getLists().size());
			if (ibean.getLists().size() > 0) {
				final RandomOrderBean bean=ibean.getLists().get(0);
				RelativeLayout llayout=(RelativeLayout) view.findViewById(R.id.per_three_relative1_1);
				final TextView numtut=(TextView) view.findViewById(R.id.per_three_textview1_1_1);
				llayout.setTag(LAYER_SHADOW);
				RelativeLayout flayout=(RelativeLayout) view.findViewById(R.id.per_three_relative1_1_1);
				llayout.setTag(R.id.per_one_relative1_1_1, flayout);
				llayout.setTag(R.id.per_one_framlayout1_1, bean);
				llayout.setTag(R.id.per_one_textview1_1_1, numtut);
				Log.i("随单购数量==", ""+bean.getLimit());
            // For grid items, limit holds goods_number from the response. A limit of zero or less
            // leaves the tile without a click listener and shows its sold-out overlay.
            if(bean.getLimit()>0){
            	llayout.setOnClickListener(fragment);
            }else{
            	RelativeLayout overrelayout=(RelativeLayout) view.findViewById(R.id.per_three_layer_over1);
            	overrelayout.setVisibility(View.VISIBLE);
            }
            if(bean.getChooseNum()>0){
				flayout.setVisibility(View.VISIBLE);
			}
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((wps - juli) / 3,
						height);
				mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
				llayout.setLayoutParams(mParams);
			
				llayout.setBackgroundResource(R.drawable.framestyle);
				
				ImageView imframe = (ImageView) view.findViewById(R.id.per_three_image1_1);
				// The image is a square as wide as the tile: 330 by 330 in the example above.
				FrameLayout.LayoutParams imparms = new FrameLayout.LayoutParams((wps - juli) / 3, (wps - juli) / 3);
				
				imframe.setLayoutParams(imparms);
				DefaultImageViewTask imageViewTask = new DefaultImageViewTask(mActivity,bean.getImageUrl(), imframe);
				imageViewTask.execute();
				Button botton1 = ViewControlUtil.createButton(view, R.id.per_three_button1,
						Utils.convertDipOrPx(mActivity,30),Utils.convertDipOrPx(mActivity,15), Utils.convertDipOrPx(mActivity, 5), 0, 0, 0);
				botton1.setBackgroundResource(R.drawable.buttonstyle8);
				// At most one badge shows, checked in the order hot, new, buy-one-get-one. The
				// gift badge is re-created 50 wide instead of 30 for its longer label, and an item
				// with none of the three flags hides the badge.
				if (bean.isHot()) {
					botton1.setText("热销");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				} else if (bean.isNews()) {
					botton1.setText("新品");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				
				} else if (bean.isGift()) {
					botton1 = ViewControlUtil.createButton(view, R.id.per_three_button1, Utils.convertDipOrPx(mActivity,50),Utils.convertDipOrPx(mActivity,15), Utils.convertDipOrPx(mActivity, 5), 0, 0, 0);
					botton1.setBackgroundResource(R.drawable.buttonstyle8);
					botton1.setText("买一赠一");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				}else {
					botton1.setVisibility(View.GONE);
				}
				
				// The text block gets the tile width as its margin argument, the same size as the
				// square image's side.
				RelativeLayout wlayout = ViewControlUtil.createRelativeLayout(view, R.id.per_three_relative1_0, -1, -1, (wps - juli) / 3, 0, 0, 0);
				wlayout.setBackgroundResource(R.color.white);
				TextView view1 = ViewControlUtil.createTextView(view, R.id.per_three_textview1_1, -2, -2, 0, 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.ALIGN_PARENT_TOP, -1);
				view1.setText(bean.getGoods_name());
				view1.setTextColor(mActivity.getResources().getColor(R.color.black));
				view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_6));
				TextView view2 = ViewControlUtil.createTextView(view, R.id.per_three_textview1_2, -2, -2, Utils.convertDipOrPx(mActivity, 15),0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.BELOW, R.id.per_three_textview1_1);
				view2.setText("农场："+bean.getFarmName());
				view2.setTextColor(mActivity.getResources().getColor(R.color.grey));
				view2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
				TextView view3 = ViewControlUtil.createTextView(view, R.id.per_three_textview1_3, -2, -2, 0, 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.BELOW, R.id.per_three_textview1_2);
				view3.setText("规格："+bean.getDescription());
				view3.setTextColor(mActivity.getResources().getColor(R.color.grey));
				view3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
			
				// Count controls are wired only for items with a positive limit; an item with
				// limit 0 gets no plus, add or close handling.
				if(bean.getLimit()>0){
					createEvent(bean, flayout,  R.id.per_three_textview1_1_1,  R.id.per_three_image1_1_1_1,R.id.per_three_image1_1_1_2, R.id.per_three_image1_1_1_3);
				}
				

			}
			if (ibean.getLists().size() > 1) {
				final RandomOrderBean bean=ibean.getLists().get(1);
				RelativeLayout llayout2=(RelativeLayout) view.findViewById(R.id.per_three_relative1_2);
				
				RelativeLayout.LayoutParams mParams2 = new RelativeLayout.LayoutParams((wps - juli) / 3,
						height);
				mParams2.addRule(RelativeLayout.RIGHT_OF,R.id.per_three_relative1_1);
				// Slot two sits right of slot one with a gap of juli/6. With the example numbers,
				// three 330 tiles and two gaps of 15 take 1020 of a 1080 screen.
				mParams2.leftMargin=juli/6;
               llayout2.setLayoutParams(mParams2);
				llayout2.setBackgroundResource(R.drawable.framestyle);
				llayout2.setTag(LAYER_SHADOW);
				RelativeLayout flayout=(RelativeLayout) view.findViewById(R.id.per_three_relative1_2_1);
				llayout2.setTag(R.id.per_one_relative1_1_1, flayout);
				llayout2.setTag(R.id.per_one_framlayout1_1, bean);
				final TextView numtut=(TextView) view.findViewById(R.id.per_three_textview1_2_1);
				llayout2.setTag(R.id.per_one_textview1_1_1, numtut);
				if(bean.getLimit()>0){
	            	llayout2.setOnClickListener(fragment);
	            }else{
	            	RelativeLayout overrelayout=(RelativeLayout) view.findViewById(R.id.per_three_layer_over2);
	            	overrelayout.setVisibility(View.VISIBLE);
	            }
				if(bean.getChooseNum()>0){
					flayout.setVisibility(View.VISIBLE);
				}
				ImageView imframe = (ImageView) view.findViewById(R.id.per_three_image1_2);
				FrameLayout.LayoutParams imparms = new FrameLayout.LayoutParams((wps - juli) / 3, (wps - juli) / 3);
		
				imframe.setLayoutParams(imparms);
				DefaultImageViewTask imageViewTask = new DefaultImageViewTask(mActivity,bean.getImageUrl(), imframe);
				imageViewTask.execute();
				Button botton1 = ViewControlUtil.createButton(view, R.id.per_three_button2,
						Utils.convertDipOrPx(mActivity,30),Utils.convertDipOrPx(mActivity,15), Utils.convertDipOrPx(mActivity, 5), 0, 0, 0);
				botton1.setBackgroundResource(R.drawable.buttonstyle8);
				if (bean.isHot()) {
					botton1.setText("热销");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				} else if (bean.isNews()) {
					botton1.setText("新品");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				
				} else if (bean.isGift()) {
					 botton1 = ViewControlUtil.createButton(view, R.id.per_three_button2,Utils.convertDipOrPx(mActivity,50),Utils.convertDipOrPx(mActivity,15), Utils.convertDipOrPx(mActivity, 5), 0, 0, 0);
					botton1.setBackgroundResource(R.drawable.buttonstyle8);
					botton1.setText("买一赠一");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				}else {
					botton1.setVisibility(View.GONE);
				}
				
				RelativeLayout wlayout = ViewControlUtil.createRelativeLayout(view, R.id.per_three_relative2_0, -1, -1, (wps - juli) / 3, 0, 0, 0);
				wlayout.setBackgroundResource(R.color.white);
				TextView view1 = ViewControlUtil.createTextView(view, R.id.per_three_textview2_1, -2, -2, 0, 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.ALIGN_PARENT_TOP, -1);
				view1.setText(bean.getGoods_name());
				view1.setTextColor(mActivity.getResources().getColor(R.color.black));
				view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_6));
				TextView view2 = ViewControlUtil.createTextView(view, R.id.per_three_textview2_2, -2, -2, Utils.convertDipOrPx(mActivity, 15), 0, Utils.convertDipOrPx(mActivity,10), 0, RelativeLayout.BELOW, R.id.per_three_textview2_1);
				view2.setText("农场："+bean.getFarmName());
				view2.setTextColor(mActivity.getResources().getColor(R.color.grey));
				view2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
				TextView view3 = ViewControlUtil.createTextView(view, R.id.per_three_textview2_3, -2, -2, 0, 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.BELOW, R.id.per_three_textview2_2);
				view3.setText("规格："+bean.getDescription());
				view3.setTextColor(mActivity.getResources().getColor(R.color.grey));
				view3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
				if(bean.getLimit()>0){
				createEvent(bean, flayout, R.id.per_three_textview1_2_1,  R.id.per_three_image1_2_1_1,R.id.per_three_image1_2_2_2,R.id.per_three_image1_2_2_3);
				}
			}else{
				// No item for slot two: the empty tile is still sized, placed and framed, but gets
				// no tags or listener, so tapping it does nothing.
				RelativeLayout llayout2=(RelativeLayout) view.findViewById(R.id.per_three_relative1_2);
				RelativeLayout.LayoutParams mParams2 = new RelativeLayout.LayoutParams((wps - juli) / 3,
						height);
				mParams2.addRule(RelativeLayout.RIGHT_OF,R.id.per_three_relative1_1);
				mParams2.leftMargin=juli/6;
               llayout2.setLayoutParams(mParams2);
				llayout2.setBackgroundResource(R.drawable.framestyle);
			}
			// Slot three follows the same rules as slot two, sitting right of slot two with the
			// same juli/6 gap.
			if (ibean.getLists().size() > 2) {
				final RandomOrderBean bean=ibean.getLists().get(2);
				RelativeLayout llayout3=(RelativeLayout) view.findViewById(R.id.per_three_relative1_3);
				
				RelativeLayout.LayoutParams mParams3 = new RelativeLayout.LayoutParams((wps - juli) / 3,
						height);
				mParams3.addRule(RelativeLayout.RIGHT_OF,R.id.per_three_relative1_2);
				mParams3.leftMargin=juli/6;
				llayout3.setLayoutParams(mParams3);
				llayout3.setBackgroundResource(R.drawable.framestyle);
				llayout3.setTag(LAYER_SHADOW);
				RelativeLayout flayout=(RelativeLayout) view.findViewById(R.id.per_three_relative1_3_1);
				llayout3.setTag(R.id.per_one_relative1_1_1, flayout);
				llayout3.setTag(R.id.per_one_framlayout1_1, bean);
				final TextView numtut=(TextView) view.findViewById(R.id.per_three_textview1_3_1);
				llayout3.setTag(R.id.per_one_textview1_1_1, numtut);
				if(bean.getLimit()>0){
	            	llayout3.setOnClickListener(fragment);
	            }else{
	            	RelativeLayout overrelayout=(RelativeLayout) view.findViewById(R.id.per_three_layer_over3);
	            	overrelayout.setVisibility(View.VISIBLE);
	            }
				if(bean.getChooseNum()>0){
					flayout.setVisibility(View.VISIBLE);
				}
				ImageView imframe = (ImageView) view.findViewById(R.id.per_three_image1_3);
				FrameLayout.LayoutParams imparms = new FrameLayout.LayoutParams((wps - juli) / 3, (wps - juli) / 3);
				imframe.setLayoutParams(imparms);
				DefaultImageViewTask imageViewTask = new DefaultImageViewTask(mActivity,bean.getImageUrl(), imframe);
				imageViewTask.execute();
				Button botton1 = ViewControlUtil.createButton(view, R.id.per_three_button3,
						Utils.convertDipOrPx(mActivity,30),Utils.convertDipOrPx(mActivity,15), Utils.convertDipOrPx(mActivity, 5), 0, 0, 0);
				botton1.setBackgroundResource(R.drawable.buttonstyle8);
				if (bean.isHot()) {
					botton1.setText("热销");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				} else if (bean.isNews()) {
					botton1.setText("新品");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				
				} else if (bean.isGift()) {
				   botton1 =ViewControlUtil.createButton(view, R.id.per_three_button3,Utils.convertDipOrPx(mActivity,50),Utils.convertDipOrPx(mActivity,15), Utils.convertDipOrPx(mActivity, 5), 0, 0, 0);
					botton1.setBackgroundResource(R.drawable.buttonstyle8);
					botton1.setText("买一赠一");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				}else {
					botton1.setVisibility(View.GONE);
				}
				
				
				RelativeLayout wlayout = ViewControlUtil.createRelativeLayout(view, R.id.per_three_relative3_0, -1, -1, (wps - juli) / 3, 0, 0, 0);
				wlayout.setBackgroundResource(R.color.white);
				TextView view1 = ViewControlUtil.createTextView(view, R.id.per_three_textview3_1, -2, -2, 0, 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.ALIGN_PARENT_TOP, -1);
				view1.setText(bean.getGoods_name());
				view1.setTextColor(mActivity.getResources().getColor(R.color.black));
				view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_6));
				TextView view2 = ViewControlUtil.createTextView(view, R.id.per_three_textview3_2, -2, -2, Utils.convertDipOrPx(mActivity, 15), 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.BELOW, R.id.per_three_textview3_1);
				view2.setText("农场："+bean.getFarmName());
				view2.setTextColor(mActivity.getResources().getColor(R.color.grey));
				view2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
				TextView view3 = ViewControlUtil.createTextView(view, R.id.per_three_textview3_3, -2, -2, 0, 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.BELOW, R.id.per_three_textview3_2);
				view3.setText("规格："+bean.getDescription());
				view3.setTextColor(mActivity.getResources().getColor(R.color.grey));
				view3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
				if(bean.getLimit()>0){
				createEvent(bean, flayout, R.id.per_three_textview1_3_1,  R.id.per_three_image1_3_1_1,R.id.per_three_image1_3_1_2,R.id.per_three_image1_3_1_3);
				}
			}else{
				// No item for slot three: only its size, position and frame are set, so the row
				// keeps its width.
				RelativeLayout llayout3=(RelativeLayout) view.findViewById(R.id.per_three_relative1_3);
				
				RelativeLayout.LayoutParams mParams3 = new RelativeLayout.LayoutParams((wps - juli) / 3,
						height);
				mParams3.addRule(RelativeLayout.RIGHT_OF,R.id.per_three_relative1_2);
				mParams3.leftMargin=juli/6;
				llayout3.setLayoutParams(mParams3);
				llayout3.setBackgroundResource(R.drawable.framestyle);
			}

		}

		/**
		 * Lays out the first three bundle goods as a feature block. Items 0 and 1 stack in a left
		 * column of wide tiles with their images on the right, and item 2 fills a tall right tile
		 * spanning both. Tags, overlays, badges and createEvent wiring follow the rules of
		 * createPerThree, except that a missing item's slot is left untouched.
		 */
		public void createPerSpecialThree(RandomOrderIndexBean ibean) {
			RelativeLayout rlayout=(RelativeLayout) view.findViewById(R.id.per_special_three_relative1);
			int wps = Utils.getScreenWidth(mActivity);
			AbsListView.LayoutParams mParams0 = new AbsListView.LayoutParams(wps, AbsListView.LayoutParams.WRAP_CONTENT);;
			rlayout.setLayoutParams(mParams0);
			int juli = Utils.convertDipOrPx(mActivity, 25);
			// Left tiles take 236/352 of the width left after the converted 25 and keep a 125:236
			// ratio. Example: screen 1080 and gap 75 give 1005*236/352 = 673 wide and 673*125/236
			// = 356 high.
			int width = (wps - juli)* 236/ 352;
			int height=width*125/236;
			if (ibean.getLists().size() > 0) {
				final RandomOrderBean bean=ibean.getLists().get(0);
				RelativeLayout llayout = (RelativeLayout) view.findViewById(R.id.per_special_three_relative1_1);
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(width,
						height);
				mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
				llayout.setLayoutParams(mParams);
				llayout.setBackgroundResource(R.drawable.framestyle);
				llayout.setTag(LAYER_SHADOW);
				RelativeLayout flayout=(RelativeLayout) view.findViewById(R.id.per_special_three_relative1_1_1);
				llayout.setTag(R.id.per_one_relative1_1_1, flayout);
				llayout.setTag(R.id.per_one_framlayout1_1, bean);
				final TextView numtut=(TextView) view.findViewById(R.id.per_special_three_textview1_1_1);
				llayout.setTag(R.id.per_one_textview1_1_1, numtut);
				if(bean.getLimit()>0){
	            	llayout.setOnClickListener(fragment);
	            }else{
	            	RelativeLayout overrelayout=(RelativeLayout) view.findViewById(R.id.per_special_three_layer_over1);
	            	overrelayout.setVisibility(View.VISIBLE);
	            }
				if(bean.getChooseNum()>0){
					flayout.setVisibility(View.VISIBLE);
				}
				ImageView imframe = (ImageView) view.findViewById(R.id.per_special_three_image1_1);
				// The image is a square whose side is the tile's height, pinned to the tile's
				// right edge.
				FrameLayout.LayoutParams imparms = new FrameLayout.LayoutParams(height,	height);
				imparms.gravity=Gravity.RIGHT;
				imframe.setLayoutParams(imparms);
				DefaultImageViewTask imageViewTask = new DefaultImageViewTask(mActivity,bean.getImageUrl(), imframe);
				imageViewTask.execute();
				
				Button botton1 = ViewControlUtil.createButton(view, R.id.per_special_three_button1,
						Utils.convertDipOrPx(mActivity,30),Utils.convertDipOrPx(mActivity,15), Utils.convertDipOrPx(mActivity, 5), 0, 0, 0);
				botton1.setBackgroundResource(R.drawable.buttonstyle8);
				if (bean.isHot()) {
					botton1.setText("热销");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				} else if (bean.isNews()) {
					botton1.setText("新品");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				
				} else if (bean.isGift()) {
					 botton1 = ViewControlUtil.createButton(view, R.id.per_special_three_button1,Utils.convertDipOrPx(mActivity,50),Utils.convertDipOrPx(mActivity,15), Utils.convertDipOrPx(mActivity, 5), 0, 0, 0);
					botton1.setBackgroundResource(R.drawable.buttonstyle8);
					botton1.setText("买一赠一");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				}else {
					botton1.setVisibility(View.GONE);
				}
				
				// The text block receives width - height, the part of the tile not covered by the
				// square image: 673 - 356 = 317 in the example.
				RelativeLayout wlayout =ViewControlUtil.createRelativeLayout(view, R.id.per_special_three_relative1_0, -1, -1, 0, 0, 0, width-height);
				wlayout.setBackgroundResource(R.color.white);
				TextView view1 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview1_1, -2, -2, 0, 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.CENTER_VERTICAL, -1);
				view1.setText(bean.getGoods_name());
				view1.setTextColor(mActivity.getResources().getColor(R.color.black));
				view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_6));
				TextView view2 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview1_2, -2, -2, Utils.convertDipOrPx(mActivity, 15), 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.BELOW, R.id.per_special_three_textview1_1);
				view2.setText("农场："+bean.getFarmName());
				view2.setTextColor(mActivity.getResources().getColor(R.color.grey));
				view2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
				TextView view3 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview1_3, -2, -2, 0, 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.BELOW, R.id.per_special_three_textview1_2);
				view3.setText("规格："+bean.getDescription());
				view3.setTextColor(mActivity.getResources().getColor(R.color.grey));
				view3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
				if(bean.getLimit()>0){
				createEvent(bean, flayout, R.id.per_special_three_textview1_1_1,R.id.per_special_three_image1_1_1_1,R.id.per_special_three_image1_1_1_2,R.id.per_special_three_image1_1_1_3 );
				}
			}
			if (ibean.getLists().size() > 1) {
				final RandomOrderBean bean=ibean.getLists().get(1);
				// Item 1 goes in relative1_3, below item 0 with a gap of juli/5, which is 15 in
				// the example.
				RelativeLayout llayout3=(RelativeLayout) view.findViewById(R.id.per_special_three_relative1_3);
				RelativeLayout.LayoutParams mParams3 = new RelativeLayout.LayoutParams(width,
						height);
				mParams3.addRule(RelativeLayout.BELOW,R.id.per_special_three_relative1_1);
				mParams3.topMargin=juli/5;
				llayout3.setLayoutParams(mParams3);
				llayout3.setBackgroundResource(R.drawable.framestyle);
				llayout3.setTag(LAYER_SHADOW);
				RelativeLayout flayout=(RelativeLayout) view.findViewById(R.id.per_special_three_relative1_3_1);
				llayout3.setTag(R.id.per_one_relative1_1_1, flayout);
				llayout3.setTag(R.id.per_one_framlayout1_1, bean);
				final TextView numtut=(TextView) view.findViewById(R.id.per_special_three_textview1_3_1);
				llayout3.setTag(R.id.per_one_textview1_1_1, numtut);
				if(bean.getLimit()>0){
	            	llayout3.setOnClickListener(fragment);
	            }else{
	            	RelativeLayout overrelayout=(RelativeLayout) view.findViewById(R.id.per_special_three_layer_over3);
	            	overrelayout.setVisibility(View.VISIBLE);
	            }
				if(bean.getChooseNum()>0){
					flayout.setVisibility(View.VISIBLE);
				}
				
				ImageView imframe = (ImageView) view.findViewById(R.id.per_special_three_image1_3);
				FrameLayout.LayoutParams imparms = new FrameLayout.LayoutParams(height,height);
				imparms.gravity=Gravity.RIGHT;
				imframe.setLayoutParams(imparms);
				DefaultImageViewTask imageViewTask = new DefaultImageViewTask(mActivity,bean.getImageUrl(), imframe);
				imageViewTask.execute();
				
				Button botton1 =ViewControlUtil.createButton(view, R.id.per_special_three_button3,
						Utils.convertDipOrPx(mActivity,30),Utils.convertDipOrPx(mActivity,15), Utils.convertDipOrPx(mActivity, 5), 0, 0, 0);
				botton1.setBackgroundResource(R.drawable.buttonstyle8);
				if (bean.isHot()) {
					botton1.setText("热销");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				} else if (bean.isNews()) {
					botton1.setText("新品");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				
				} else if (bean.isGift()) {
				    botton1 = ViewControlUtil.createButton(view, R.id.per_special_three_button3,Utils.convertDipOrPx(mActivity,50),Utils.convertDipOrPx(mActivity,15), Utils.convertDipOrPx(mActivity, 5), 0, 0, 0);
					botton1.setBackgroundResource(R.drawable.buttonstyle8);
					botton1.setText("买一赠一");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				}else {
					botton1.setVisibility(View.GONE);
				}
				
				RelativeLayout wlayout = ViewControlUtil.createRelativeLayout(view, R.id.per_special_three_relative3_0, -1, -1, 0, 0, 0, width-height);
				wlayout.setBackgroundResource(R.color.white);
				TextView view1 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview3_1,-2, -2, 0, 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.CENTER_VERTICAL, -1);
				view1.setText(bean.getGoods_name());
				view1.setTextColor(mActivity.getResources().getColor(R.color.black));
				view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_6));
				TextView view2 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview3_2, -2, -2, Utils.convertDipOrPx(mActivity, 15), 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.BELOW, R.id.per_special_three_textview3_1);
				view2.setText("农场："+bean.getFarmName());
				view2.setTextColor(mActivity.getResources().getColor(R.color.grey));
				view2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
				TextView view3 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview3_3, -2, -2, 0, 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.BELOW, R.id.per_special_three_textview3_2);
				view3.setText("规格："+bean.getDescription());
				view3.setTextColor(mActivity.getResources().getColor(R.color.grey));
				view3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
				if(bean.getLimit()>0){
				createEvent(bean, flayout, R.id.per_special_three_textview1_3_1,  R.id.per_special_three_image1_3_1_1,R.id.per_special_three_image1_3_1_2,R.id.per_special_three_image1_3_1_3);
				}
			
			}
			if (ibean.getLists().size() > 2) {
				final RandomOrderBean bean=ibean.getLists().get(2);
				RelativeLayout llayout2=(RelativeLayout) view.findViewById(R.id.per_special_three_relative1_2);
				// Item 2 goes in the right tile, relative1_2. It is 116/352 of the width and as
				// tall as both left tiles plus their gap: 1005*116/352 = 331 wide and 356*2 + 15 =
				// 727 high in the example.
				RelativeLayout.LayoutParams mParams2 = new RelativeLayout.LayoutParams(
						(wps - juli) * 116
								/ 352,
						height*2+juli/5);
				mParams2.addRule(RelativeLayout.RIGHT_OF,R.id.per_special_three_relative1_1);
				mParams2.leftMargin=juli/5;
				llayout2.setLayoutParams(mParams2);
				llayout2.setBackgroundResource(R.drawable.framestyle);
				llayout2.setTag(LAYER_SHADOW);
				RelativeLayout flayout=(RelativeLayout) view.findViewById(R.id.per_special_three_relative1_2_1);
				llayout2.setTag(R.id.per_one_relative1_1_1, flayout);
				llayout2.setTag(R.id.per_one_framlayout1_1, bean);
				final TextView numtut=(TextView) view.findViewById(R.id.per_special_three_textview1_2_1);
				llayout2.setTag(R.id.per_one_textview1_1_1, numtut);
				if(bean.getLimit()>0){
	            	llayout2.setOnClickListener(fragment);
	            }else{
	            	RelativeLayout overrelayout=(RelativeLayout) view.findViewById(R.id.per_special_three_layer_over2);
	            	overrelayout.setVisibility(View.VISIBLE);
	            }
				if(bean.getChooseNum()>0){
					flayout.setVisibility(View.VISIBLE);
				}
				ImageView imframe = (ImageView) view.findViewById(R.id.per_special_three_image1_2);
				// The image is a square of side height, the same size as the left tiles' images.
				// The text block below gets height as its margin argument.
				FrameLayout.LayoutParams imparms = new FrameLayout.LayoutParams(height, height);
				imframe.setLayoutParams(imparms);
				DefaultImageViewTask imageViewTask = new DefaultImageViewTask(mActivity,bean.getImageUrl(), imframe);
				imageViewTask.execute();
				Button botton1 = ViewControlUtil.createButton(view, R.id.per_special_three_button2,
						Utils.convertDipOrPx(mActivity,30),Utils.convertDipOrPx(mActivity,15), Utils.convertDipOrPx(mActivity, 5), 0, 0, 0);
				botton1.setBackgroundResource(R.drawable.buttonstyle8);
				if (bean.isHot()) {
					botton1.setText("热销");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				} else if (bean.isNews()) {
					botton1.setText("新品");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				
				} else if (bean.isGift()) {
					 botton1 =ViewControlUtil.createButton(view, R.id.per_special_three_button2,Utils.convertDipOrPx(mActivity,50),Utils.convertDipOrPx(mActivity,15), Utils.convertDipOrPx(mActivity, 5), 0, 0, 0);
					botton1.setBackgroundResource(R.drawable.buttonstyle8);
					botton1.setText("买一赠一");
					botton1.setTextColor(mActivity.getResources().getColor(R.color.white));
					botton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
					 botton1.setGravity(Gravity.CENTER);
					 botton1.setVisibility(View.VISIBLE);
				}else {
					botton1.setVisibility(View.GONE);
				}
			
				
				RelativeLayout wlayout = ViewControlUtil.createRelativeLayout(view, R.id.per_special_three_relative2_0, -1, -1, height, 0, 0, 0);
				wlayout.setBackgroundResource(R.color.white);
				TextView view1 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview2_1, -2, -2, 0, 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.CENTER_VERTICAL, -1);
				view1.setText(bean.getGoods_name());
				view1.setTextColor(mActivity.getResources().getColor(R.color.black));
				view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_6));
				TextView view2 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview2_2, -2, -2, Utils.convertDipOrPx(mActivity, 15), 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.BELOW, R.id.per_special_three_textview2_1);
				view2.setText("农场："+bean.getFarmName());
				view2.setTextColor(mActivity.getResources().getColor(R.color.grey));
				view2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
				TextView view3 = ViewControlUtil.createTextView(view, R.id.per_special_three_textview2_3, -2, -2, 0, 0, Utils.convertDipOrPx(mActivity, 10), 0, RelativeLayout.BELOW, R.id.per_special_three_textview2_2);
				view3.setText("规格："+bean.getDescription());
				view3.setTextColor(mActivity.getResources().getColor(R.color.grey));
				view3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_4));
				if(bean.getLimit()>0){
				createEvent(bean, flayout, R.id.per_special_three_textview1_2_1,  R.id.per_special_three_image1_2_1_1,R.id.per_special_three_image1_2_1_2,R.id.per_special_three_image1_2_1_3);
				}
			
			
			}
		}
		
		/**
		 * 创建各种对应的点击事件
		 * @param bean
		 * @param flayout
		 * @param resourc_texview
		 * @param plus_resource
		 * @param add_res
		 * @param close_res
		 */
		public void createEvent(final RandomOrderBean bean,final RelativeLayout flayout, int resourc_texview, int plus_resource, int add_res, int close_res ){
			// The count label is looked up in the row view. The same label is tagged on both count
			// controls, so onClick can rewrite it when the count changes.
			final TextView dataview=(TextView) view.findViewById(resourc_texview);
			Log.i("size==", ""+bean.getChooseNum());
			// Puts a nonzero count back on rebind; a zero count leaves the label text as it was.
			if(bean.getChooseNum()>0){
				dataview.setText(String.valueOf(bean.getChooseNum()));
			}
		   
			
			// The LAYER_PLUS control stores the overlay, the label and the bean, so onClick can
			// hide the overlay once the count drops to zero.
			ImageView plus_view=(ImageView) view.findViewById(plus_resource);
			plus_view.setTag(LAYER_PLUS);
			plus_view.setTag(R.id.per_one_relative1_1_1, flayout);
			plus_view.setTag(R.id.per_one_textview1_1_1, dataview);
			plus_view.setTag(R.id.per_one_image_backgroup, bean);
			plus_view.setOnClickListener(fragment);
			
			// The LAYER_ADD control stores no overlay, because raising the count never hides it.
			ImageView add_view=(ImageView) view.findViewById(add_res);
			add_view.setTag(LAYER_ADD);
			add_view.setTag(R.id.per_one_textview1_1_1, dataview);
			add_view.setTag(R.id.per_one_image_backgroup, bean);
			add_view.setOnClickListener(fragment);
			
			// The close control keeps the overlay under key per_one_image1_1_1_3, the key
			// onClick's LAYER_CLOSE branch reads, not under per_one_relative1_1_1.
			RelativeLayout closeview=(RelativeLayout) view.findViewById(close_res);
			closeview.setTag(LAYER_CLOSE);
			closeview.setTag(R.id.per_one_image1_1_1_3, flayout);
			closeview.setTag(R.id.per_one_image_backgroup, bean);
			closeview.setOnClickListener(fragment);
			}
	}
	@Override
	public void onClick(View v) {
		
		// Close sets the item's count to zero and hides its count overlay.
		if(v.getTag().equals(LAYER_CLOSE)){
			RelativeLayout re=(RelativeLayout) v.getTag(R.id.per_one_image1_1_1_3);
			re.setVisibility(View.GONE);
			final RandomOrderBean bean=(RandomOrderBean) v.getTag(R.id.per_one_image_backgroup);
			
			TextView  num=(TextView) all_view.findViewById(R.id.random_order_total_number);
			TextView  price=(TextView) all_view.findViewById(R.id.random_order_total_price);
			bean.setChooseNum(0);
			
			statist(num, price, false);
	
		}else if(v.getTag().equals(LAYER_SHADOW)){
			RelativeLayout re=(RelativeLayout) v.getTag(R.id.per_one_relative1_1_1);
			// Acts only on a tile whose overlay is hidden, that is, an item not yet picked;
			// tapping a picked tile does nothing.
			if(re.getVisibility()!=View.VISIBLE){
				final RandomOrderBean bean=(RandomOrderBean) v.getTag(R.id.per_one_framlayout1_1);
				final TextView  num=(TextView) all_view.findViewById(R.id.random_order_total_number);
				final TextView  price=(TextView) all_view.findViewById(R.id.random_order_total_price);
				// per_one items skip the bundle maximum. A bundle item can be picked only while
				// goodsNum is below config's buy maximum; with a maximum of 10 and 10 bundle
				// pieces already chosen, the sorry dialog naming 10 appears instead.
				if(bean.getType().equals("per_one")||goodsNum<Integer.parseInt(config.getBuyMax())){
					re.setVisibility(View.VISIBLE);
					bean.setChooseNum(1);
					TextView numtext=(TextView) v.getTag(R.id.per_one_textview1_1_1);
					numtext.setText(String.valueOf(bean.getChooseNum()));
					
					if(bean.getType().equals("per_one")){
						statist(num, price, false);
					}else{
						statist(num, price, true);
					}
					
				}
				else{
					PromptUtil.showSurDialog(getActivity(), "非常抱歉", "最大购买商品"+config.getBuyMax()+"份");
				}
				
			}
			
		}else if(v.getTag().equals(LAYER_PLUS)){
			RelativeLayout re=(RelativeLayout) v.getTag(R.id.per_one_relative1_1_1);
			RandomOrderBean bean=(RandomOrderBean) v.getTag(R.id.per_one_image_backgroup);
		
			// Lowers the count by one. At a count of one or less the count becomes zero and the
			// overlay is hidden, so 0 is never shown.
			if(bean.getChooseNum()<=1){
				bean.setChooseNum(0);
			     re.setVisibility(View.GONE);
			}else{
				bean.setChooseNum(bean.getChooseNum()-1);
				TextView tview=(TextView) v.getTag(R.id.per_one_textview1_1_1);
				tview.setText(String.valueOf(bean.getChooseNum()));
			}
			TextView  num=(TextView) all_view.findViewById(R.id.random_order_total_number);
			TextView  price=(TextView) all_view.findViewById(R.id.random_order_total_price);
			statist(num, price,false);
		}else if(v.getTag().equals(LAYER_ADD)){
			RandomOrderBean bean=(RandomOrderBean) v.getTag(R.id.per_one_image_backgroup);
			TextView tview=(TextView) v.getTag(R.id.per_one_textview1_1_1);
			TextView  num=(TextView) all_view.findViewById(R.id.random_order_total_number);
			TextView  price=(TextView) all_view.findViewById(R.id.random_order_total_price);
			// Counts stop below 99: at 99 a tap does nothing and shows no dialog.
			if(bean.getChooseNum()<99){
				if(bean.getType().equals("per_one")){
					// per_one counts are read back from the label, which each count change
					// rewrites, and are checked against the per-order limit first and then against
					// stock. Example: limit 3 and stock 2 with label 2 give the stock dialog;
					// label 3 gives the limit dialog.
					if(Integer.parseInt(tview.getText().toString())>=bean.getLimit()){
						PromptUtil.showSurDialog(getActivity(), "非常抱歉", "此商品限购"+bean.getLimit()+"份");
					}
					else if(Integer.parseInt(tview.getText().toString())>=bean.getOver()){
						Log.i("bean.getOver==", ""+bean.getOver());
						PromptUtil.showSurDialog(getActivity(), "非常抱歉", "此商品库存"+bean.getOver()+"份");
					}
					else{
						bean.setChooseNum(bean.getChooseNum()+1);
						tview.setText(String.valueOf(bean.getChooseNum()));
						statist(num, price,false);
					}
				}else{
					// Bundle items first check the shared maximum over all bundle pieces, then
					// this item's own limit (goods_number); the dialog for the second check names
					// the limit as stock.
					if(goodsNum>=Integer.parseInt(config.getBuyMax())){
						PromptUtil.showSurDialog(getActivity(), "非常抱歉", "最大购买商品"+config.getBuyMax()+"份");
					}
					else if(Integer.parseInt(tview.getText().toString())>=bean.getLimit()){
					Log.i("bean.getLimit==", ""+bean.getLimit());
						PromptUtil.showSurDialog(getActivity(), "非常抱歉", "此商品库存"+bean.getLimit()+"份");
					}
					else{
						bean.setChooseNum(bean.getChooseNum()+1);
						tview.setText(String.valueOf(bean.getChooseNum()));
						statist(num, price,true);
					}
				}
				
			}
		
		}else if(v.getTag().equals(DATE_PICK)){
			// Opens ConfigIssueDialog over the host activity; the show listener only writes a log
			// line.
			final ConfigIssueDialog dialog = new ConfigIssueDialog(mActivity);
			dialog.show();
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				
				@Override
				public void onShow(DialogInterface dialogInterface) {
					Log.i("", "==============show!!!!");
				}
			});
			
		}else if (v.getTag().equals(SUBMIT)) {
			// Collects each item with a positive count from all rows into the two lists, in row
			// order and then slot order.
			checkOutImageList = new ArrayList<CheckOrderBean>();
			checkOutList = new ArrayList<BuyBagToCheckOutBean>();
			Log.i("datas.size==", ""+datas.size());
			for (int i = 0; i < datas.size(); i++) {
				final RandomOrderIndexBean ibean=(RandomOrderIndexBean) datas.get(i);
				Log.i("ibean.size==", ""+ibean.getLists().size());
				for(int j=0;j<ibean.getLists().size();j++){
					if(ibean.getLists().get(j).getChooseNum()>0){
						BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
						buyBagBean.setGoods_id(ibean.getLists().get(j).getId());
						buyBagBean.setGoods_type_id(ibean.getLists().get(j).getGoods_type_id());
						buyBagBean.setGoods_num(ibean.getLists().get(j).getChooseNum());
						checkOutList.add(buyBagBean);

						CheckOrderBean checkBean = new CheckOrderBean();
						checkBean.setFirstImgUrl(ibean.getLists().get(j).getImageUrl());
						checkBean.setCount(ibean.getLists().get(j).getChooseNum());
						checkBean.setDesc(ibean.getLists().get(j).getGoods_name());
						checkOutImageList.add(checkBean);
					}
				}
			}
			// When logged in, the goods list goes to P80510 with session and city headers, and
			// SendCheckOutTask opens checkout on success. Otherwise the login screen is started
			// with readySubmit, so its result repeats this submit in onActivityResult.
			if (LoginUtil.isLogin(mActivity)) {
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
				Intent intent = new Intent(mActivity, LoginActivity.class);
				intent.putExtra("readySubmit", true);
				startActivityForResult(intent, 0);
			}
			
			
		}


	}

	
	/**
	 * Recomputes totals from every bean. per_one items cost price times count. Bundle items share
	 * one price: config's priceMin covers the first chkNum pieces, and priceOverflow is charged
	 * for each piece after that. goodsnum adds up bundle pieces in row and slot order, so each
	 * item is charged only for its pieces beyond chkNum.
	 */
	public void statist(TextView num,TextView price,boolean flag){
		int number=0;
		double priced=0.0;
		int goodsnum=0;
		for(int i=0;i<datas.size();i++){
			RandomOrderIndexBean bean=(RandomOrderIndexBean) datas.get(i);
			for(int j=0;j<bean.getLists().size();j++){
				RandomOrderBean obean=bean.getLists().get(j);
				if(obean.getType().equals("per_one")){
					if(obean.getChooseNum()>0){
						number+=obean.getChooseNum();
						priced+=obean.getPrice()*obean.getChooseNum();
					}
				}else{
					if(obean.getChooseNum()>0){
						number+=obean.getChooseNum();
						
						// Example with chkNum 5, priceMin 30 and overflow 8. A first bundle item
						// with 3 adds 30, since 3 is not above 5. The next with 4 reaches 7 and
						// adds (4+3-5)*8 = 16. A third with 2 starts above 5 and adds 2*8 = 16,
						// for 62 in total over 9 pieces.
						if(goodsnum==0){
							priced+=Double.parseDouble(config.getPriceMin());
							if((obean.getChooseNum()+goodsnum)>Integer.parseInt(config.getChkNum())){
								priced+=(obean.getChooseNum()-Integer.parseInt(config.getChkNum()))*Double.parseDouble(config.getPriceOverflow());
							}
						}else if(goodsnum<=Integer.parseInt(config.getChkNum())){
							if((obean.getChooseNum()+goodsnum)>Integer.parseInt(config.getChkNum())){
								priced+=(obean.getChooseNum()+goodsnum-Integer.parseInt(config.getChkNum()))*Double.parseDouble(config.getPriceOverflow());
							}
						}else{
							priced+=obean.getChooseNum()*Double.parseDouble(config.getPriceOverflow());
						}
						
						goodsnum+=obean.getChooseNum();
					}
				}
			}
		}
		// goodsNum is computed only here, so onClick's limit checks see the state from the last
		// recalculation.
		goodsNum=goodsnum;
		num.setText(String.valueOf(number));
		price.setText(new DecimalFormat("0.00").format(priced));
		// Fewer than chkNum bundle pieces greys the submit bar and makes it unclickable; from
		// chkNum on, it turns red and gets the SUBMIT tag and this fragment as listener. goodsNum
		// was just set to goodsnum, so the second test covers the remaining cases. per_one items
		// alone do not enable the bar unless chkNum is zero or less.
		if(goodsnum<Integer.parseInt(config.getChkNum())){
			LinearLayout la=(LinearLayout) all_view.findViewById(R.id.random_all_linear1);
			la.setBackgroundResource(R.color.grey);
			la.setClickable(false);
		}else if(goodsNum>=Integer.parseInt(config.getChkNum())){
			LinearLayout la=(LinearLayout) all_view.findViewById(R.id.random_all_linear1);
			la.setBackgroundResource(R.color.ticket_red);
			la.setClickable(true);
			la.setTag(SUBMIT);
			la.setOnClickListener(this);
		}
		
		
		
		// The overflow hint shows when an addition to a bundle item brings the total to exactly
		// chkNum+1 pieces, e.g. the 6th piece when chkNum is 5. Removals and per_one changes pass
		// false and never show it.
		if(goodsnum==Integer.parseInt(config.getChkNum())+1&&flag){
			PromptUtil.showSurDialog(getActivity(), "提示", "满"+config.getChkNum()+"份后每份"+config.getPriceOverflow()+"元");
		}
		
	}



	/**
	 * Handles a newly chosen city: greys the submit bar, shows the name, and reloads with the last
	 * load type for the city id held in CityCache. statist -1 zeroes the total labels once the
	 * response is handled. goodsNum is cleared at once, before the reload answers.
	 */
	public void callChooseCity(int cityid,String cityName) {
		LinearLayout la=(LinearLayout) all_view.findViewById(R.id.random_all_linear1);
		la.setBackgroundResource(R.color.grey);
		la.setClickable(false);
		Log.i("cityName==", cityName);
		cityView.setText(cityName);
		P80522 p = new P80522();
		CityCache cache = CityCache.getInstance(mActivity);
		p.req.header.cityid = String.valueOf(cache.cityId);
		new ShowRandomOrderTask(tp, -1).execute(mActivity, p);
		goodsNum=0;
	}
	



	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads only the two boolean extras, whatever the request or result code; a null intent
		// leaves both false. readySubmit repeats the submit without checking login again, and
		// isSubmit closes the host activity.
		boolean readySubmit =false;
		boolean isSubmit = false;
		if(data!=null){
		 readySubmit = data.getBooleanExtra("readySubmit", false);
		 isSubmit = data.getBooleanExtra("isSubmit", false);
		}
		if(readySubmit){
			/**登录成功自动提交**/
			checkOutImageList = new ArrayList<CheckOrderBean>();
			checkOutList = new ArrayList<BuyBagToCheckOutBean>();
			Log.i("datas.size==", ""+datas.size());
			for (int i = 0; i < datas.size(); i++) {
				final RandomOrderIndexBean ibean=(RandomOrderIndexBean) datas.get(i);
				Log.i("ibean.size==", ""+ibean.getLists().size());
				for(int j=0;j<ibean.getLists().size();j++){
					if(ibean.getLists().get(j).getChooseNum()>0){
						BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
						buyBagBean.setGoods_id(ibean.getLists().get(j).getId());
						buyBagBean.setGoods_type_id(ibean.getLists().get(j).getGoods_type_id());
						buyBagBean.setGoods_num(ibean.getLists().get(j).getChooseNum());
						checkOutList.add(buyBagBean);

						CheckOrderBean checkBean = new CheckOrderBean();
						checkBean.setFirstImgUrl(ibean.getLists().get(j).getImageUrl());
						checkBean.setCount(ibean.getLists().get(j).getChooseNum());
						checkBean.setDesc(ibean.getLists().get(j).getGoods_name());
						checkOutImageList.add(checkBean);
					}
				}
			}
			
			// Same request as the logged-in submit path, with the session taken from SessionCache.
			SessionCache cache = SessionCache.getInstance(mActivity);
			CityCache city = CityCache.getInstance(mActivity);
			P80510 p = new P80510();
			p.req.data.goods_info = checkOutList;
			p.req.header.userid = cache.userid;
			p.req.header.token = cache.token;
			p.req.header.cityid = String.valueOf(city.cityId);
			new SendCheckOutTask().execute(mActivity, p);
		
			
			
		}else if(isSubmit){
			mActivity.finish();
		}
	}
	
	/**
	 * Posts the chosen goods with P80510 and, on status 10000, opens OrderCheckOut with the
	 * server's checkout details. Its progress dialog goes in the fragment's dialog field.
	 */
	public class SendCheckOutTask extends DefaultTask{
		@Override
		public void preExecute() {
			super.preExecute();
			// Stored in the fragment field so that onError and postExecute can dismiss it.
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.check_order);
			dialog.show();
		}
		
		
		@Override
		public void onError(DefaultError obj) {
			super.onError(obj);
			PromptUtil.showToast(mActivity, R.string.check_fail);
			dialog.dismiss();
			
		}


		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80510 p = (P80510) protocol;
			Log.i("", "提交到结算页面  status=" + p.resp.header.status);
			String status = p.resp.header.status;
			String error = StatusCode.checkStatus(p.resp.header);
			// Status 10000 is success. The two lists are rebuilt from the current chooseNum values
			// before being sent to the checkout screen.
			if (status.equals("10000")) {
				
				checkOutImageList = new ArrayList<CheckOrderBean>();
				checkOutList = new ArrayList<BuyBagToCheckOutBean>();
				Log.i("datas.size==", ""+datas.size());
				for (int i = 0; i < datas.size(); i++) {
					final RandomOrderIndexBean ibean=(RandomOrderIndexBean) datas.get(i);
					Log.i("ibean.size==", ""+ibean.getLists().size());
					for(int j=0;j<ibean.getLists().size();j++){
						if(ibean.getLists().get(j).getChooseNum()>0){
							BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
							buyBagBean.setGoods_id(ibean.getLists().get(j).getId());
							buyBagBean.setGoods_type_id(ibean.getLists().get(j).getGoods_type_id());
							buyBagBean.setGoods_num(ibean.getLists().get(j).getChooseNum());
							checkOutList.add(buyBagBean);

							CheckOrderBean checkBean = new CheckOrderBean();
							checkBean.setFirstImgUrl(ibean.getLists().get(j).getImageUrl());
							checkBean.setCount(ibean.getLists().get(j).getChooseNum());
							checkBean.setDesc(ibean.getLists().get(j).getGoods_name());
							checkOutImageList.add(checkBean);
						}
					}
				}
				
				// GiftCardBean carries the server's address, goods, shipping, invoice, bonus and
				// fee fields, plus ext from the last catalogue load.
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
				// The returned address list is saved to AddressFilterCache. This local datas hides
				// the fragment's row list inside this block.
				List<CityBean> datas=p.resp.data.address_list;
				AddressFilterCache cache=AddressFilterCache.getAddressCache(mActivity);
				cache.setAddress(datas);
				cache.save();
				
				Intent intent = new Intent(mActivity, OrderCheckOut.class);
				intent.putExtra("giftBean", giftBean);
				intent.putExtra("checkOutList", (Serializable) checkOutList);
				intent.putExtra("checkOutImageList", (Serializable) checkOutImageList);
				// Started for a result, so returning lands in onActivityResult, where an isSubmit
				// extra closes the host activity.
				startActivityForResult(intent,0);
			} else if ("10024".equals(status)) {
				/** session过期 **/
				SessionCache session = SessionCache.getInstance(mActivity);
				// Status 10024: the stored session is deleted, and login is started without the
				// readySubmit extra that the submit path adds.
				session.del();
				Intent intent = new Intent(mActivity, LoginActivity.class);
				startActivityForResult(intent, 0);
			} else {
				// Any other status shows the message StatusCode.checkStatus returned for the
				// header, if it returned one.
				if (error != null) {
					PromptUtil.showSurDialog(mActivity, "非常抱歉", error);
				}
			}
			
		}

		@Override
		public void postExecute() {
			super.postExecute();
		    dialog.dismiss();
		}
		
		
		
	}
	/**
	 * Loads the catalogue with P80522 and turns the response into list rows, inflating each row's
	 * view into viewmap along the way. Both call sites in this class pass statist -1, which zeroes
	 * the total labels after onOk.
	 */
	public class ShowRandomOrderTask extends DefaultTask {
		private Dialog dialog;
		/**
		 * A value of -1 tells onOk to reset the total count and price labels; the one-argument
		 * constructor leaves 0, which keeps them.
		 */
		private int statist=0;
		/** 加载状态 */
		private int type;

		public ShowRandomOrderTask(int type) {
			this.type = type;
		}
		public ShowRandomOrderTask(int type,int statist) {
			this.type = type;
			this.statist=statist;
		}
		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(DefaultError arg0) {
			super.onError(arg0);
			// On a failed request, the current rows are passed back to doComplete with a count of
			// 0, the same as a non-success status.
			doComplete(type, datas, 0);

		}

		@SuppressLint("InflateParams")
		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80522 p80522 = (P80522) protocol;
			Log.i("p80522.resp.header.status=", p80522.resp.header.status);
			String status = p80522.resp.header.status;
			StatusCode.checkStatus(p80522.resp.header);
			// Success only: ext, the page title, config and the web URLs are updated from the
			// response while the rows are built.
			if(status.equals("10000")){
				ext=p80522.resp.data.ext;
				mActivity.getMy_title().setText(p80522.resp.data.page_title);
				mActivity.setRandomTitle(p80522.resp.data.page_title);
				List<RandomOrderIndexBean>list=new ArrayList<RandomOrderIndexBean>();
				// temp is the next row position. Each list.add follows a viewmap.put under the
				// same index, so viewmap keys match positions in list, counting from 0 for every
				// response.
				int temp=0;
				if (p80522.resp.data.ad!=null) {
					List<RandomOrderBean>olist=new ArrayList<RandomOrderBean>();
					RandomOrderBean bean=new RandomOrderBean();
					bean.setType("first_image");
		    		// Scale is "width,height", split into at most two parts, and an empty part
		    		// becomes 1. Example: "358,134" gives width 358 and height 134, and ",2" gives
		    		// 1 and 2.
		    		String[]scals=p80522.resp.data.ad.getScale().split(",", 2);
		    		
		    		bean.setWidth(Integer.parseInt(scals[0].equals("")?"1":scals[0]));
		    		bean.setHeight(Integer.parseInt(scals[1].equals("")?"1":scals[1]));
					bean.setId("-1");
					bean.setImageUrl(p80522.resp.data.ad.getImg());
					bean.setDescription("ceshi_data");
					olist.add(bean);
					
					RandomOrderIndexBean ibean=new RandomOrderIndexBean();
					ibean.setType("first_image");
					ibean.setLists(olist);
					viewmap.put(temp,LayoutInflater.from(mActivity).inflate(R.layout.random_order_first_image, null));
					temp++;
					list.add(ibean);
				}
				if (p80522.resp.data.config!=null) {
					// config is replaced only when the response carries one; otherwise the
					// previous config stays in use.
					config=p80522.resp.data.config;
				}
				
				if(p80522.resp.data.other!=null){
					// Each entry of other becomes its own per_one row holding one bean. limit
					// comes from max_num and stock from stock_number, a null string counting as 0,
					// and the count starts at zero.
					for(int i=0;i<p80522.resp.data.other.size();i++){
						FreeOrderBean bean1=p80522.resp.data.other.get(i);
						List<RandomOrderBean>olist=new ArrayList<RandomOrderBean>();
						RandomOrderBean bean=new RandomOrderBean();
						bean.setType("per_one");
					
			    		String[]scals=bean1.getScale().split(",", 2);
			    		
			    		bean.setWidth(Integer.parseInt(scals[0].equals("")?"1":scals[0]));
			    		bean.setHeight(Integer.parseInt(scals[1].equals("")?"1":scals[1]));
						bean.setId(bean1.getGoods_id());
						bean.setImageUrl(bean1.getBig_img());
						bean.setChooseNum(0);
						bean.setDescription(bean1.getGoods_spec());
						bean.setLimit(Integer.parseInt(bean1.getMax_num()==null?"0":bean1.getMax_num()));
						bean.setOver(Integer.parseInt(bean1.getStock_number()==null?"0":bean1.getStock_number()));
						bean.setGoods_type_id(bean1.getGoods_type_id());
						bean.setSmall_img(bean1.getSmall_img());
						bean.setGoods_name(bean1.getGoods_name()==null?"":bean1.getGoods_name());
						bean.setFarmName(bean1.getFarm_name()==null?"":bean1.getFarm_name());
						bean.setPrice(Double.parseDouble(bean1.getGoods_price()));
						olist.add(bean);
						
						RandomOrderIndexBean ibean=new RandomOrderIndexBean();
						ibean.setType("per_one");
						ibean.setLists(olist);
						viewmap.put(temp, LayoutInflater.from(mActivity).inflate(R.layout.random_order_per_one, null));
						temp++;
						list.add(ibean);
					}
				}
			
				List<RandomOrderBean>olist=null;
				if(p80522.resp.data.goods!=null){
				// goods are grouped in threes: a group starts at each index divisible by 3, closes
				// at each index with remainder 2, and a short final group closes after the last
				// item. The first group, indices 0 to 2, becomes the per_special_three row and
				// each later group a per_three row. Example: 7 goods give rows of 3 special, then
				// 3, then 1.
				for(int i=0;i<p80522.resp.data.goods.size();i++){
					if(i%3==0){
						olist=new ArrayList<RandomOrderBean>();
					}
					FreeGoodsOrderBean bean1=p80522.resp.data.goods.get(i);
					RandomOrderBean bean=new RandomOrderBean();
					if(i<3){
						bean.setType("per_special_three");
					}else{
						bean.setType("per_three");
					}
            		String[]scals=bean1.getScale().split(",", 2);
            		bean.setWidth(Integer.parseInt(scals[0].equals("")?"1":scals[0]));
            		bean.setHeight(Integer.parseInt(scals[1].equals("")?"1":scals[1]));
					bean.setId(bean1.getGoods_id());
					bean.setImageUrl(bean1.getBig_img());
					bean.setDescription(bean1.getGoods_spec());
					bean.setLimit(Integer.parseInt((bean1.getGoods_number()==null?"0":bean1.getGoods_number())));
					bean.setGoods_type_id(bean1.getGoods_type_id());
					bean.setSmall_img(bean1.getSmall_img());
					bean.setGoods_name(bean1.getGoods_name()==null?"":bean1.getGoods_name());
					bean.setFarmName(bean1.getFarm_name()==null?"":bean1.getFarm_name());
					// best, hot and new are set when their field is the string "1";
					// buy-one-get-one when its field is the number 1.
					if(bean1.getIs_best().equals("1")){
						bean.setBest(true);
					}
					if(bean1.getIs_hot().equals("1")){
						bean.setHot(true);
					}
					
				
					if(bean1.getIs_new().equals("1")){
						bean.setNews(true);
					}
					if(bean1.getIs_buy_gift()==1){
						bean.setGift(true);
					}
					
					olist.add(bean);
					if(i%3==2){
						RandomOrderIndexBean ibean=new RandomOrderIndexBean();
						if(i<3){
							ibean.setType("per_special_three");
							viewmap.put(temp, LayoutInflater.from(mActivity).inflate(R.layout.random_order_per_special_three, null));
							temp++;
						}else{
							ibean.setType("per_three");
							viewmap.put(temp, LayoutInflater.from(mActivity).inflate(R.layout.random_order_per_three, null));
							temp++;
						}
						ibean.setLists(olist);
						list.add(ibean);
						olist=null;
					}
					// Closes a partial last group. After a full group olist is null, so this never
					// closes the same group twice. Example: 2 goods give one per_special_three row
					// holding 2 items.
					if(i==(p80522.resp.data.goods.size()-1)&&olist!=null&&olist.size()>0){
						RandomOrderIndexBean ibean=new RandomOrderIndexBean();
						if(i<3){
							ibean.setType("per_special_three");
							viewmap.put(temp, LayoutInflater.from(mActivity).inflate(R.layout.random_order_per_special_three, null));
							temp++;
						}else{
							ibean.setType("per_three");
							viewmap.put(temp, LayoutInflater.from(mActivity).inflate(R.layout.random_order_per_three, null));
							temp++;
						}
						ibean.setLists(olist);
						list.add(ibean);
						olist=null;
					}
				}
				}
				// 更新网页url
				if (p80522.resp.data.report_url != null && p80522.resp.data.report_url.length() > 0) {
					// Called only with a non-empty report_url; farm_url and user_url are passed on
					// as received.
					mActivity.setWebUrl(p80522.resp.data.report_url,p80522.resp.data.farm_url,p80522.resp.data.user_url);
				}
				doComplete(type, list, list.size());
				// A refresh drops every pick, so the bundle count and the submit bar start over.
				if (type == 1) {
					goodsNum=0;
					LinearLayout la=(LinearLayout) all_view.findViewById(R.id.random_all_linear1);
					la.setBackgroundResource(R.color.grey);
					la.setClickable(false);
				}
				
			}else{
				// Non-success status: the current rows are passed back with a count of 0, as in
				// onError.
				doComplete(type, datas, 0);
			}
			// Runs after either status in onOk, so a reload from loadData or callChooseCity shows
			// 0 items and 0.00.
			if(statist==-1){
				TextView  num=(TextView) all_view.findViewById(R.id.random_order_total_number);
				TextView  price=(TextView) all_view.findViewById(R.id.random_order_total_price);
				num.setText("0");
				price.setText("0.00");
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	}
}
