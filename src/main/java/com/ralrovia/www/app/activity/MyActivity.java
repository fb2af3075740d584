/*
 * Builds the account page as a ListView. Its header shows either a login prompt or member details
 * from a C81401 user-center response, and its rows mix package cards with menu entries. initView
 * first renders cached data from MyCache and SessionCache. onResume, pull-to-refresh and a payment
 * broadcast then start requests whose callbacks save fresh JSON to those caches and render again.
 * MyMessageAdapter reads the shared fields packagelist, list, size and combo_flag, so getUserData
 * must run whenever list or packagelist is replaced. Every menu row and header tile routes its
 * click to the activity's onClick through view tags and ids, and the shop-center request opens
 * either ShopCenterActivity or a popup of shops filtered by city id.
 */
package com.ralrovia.www.app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.PackageListBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.UserMenuBean;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80306;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80335;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80812;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81201;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81401;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80306;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80335;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80812;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81201;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81401;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.PackagePick.MarketPackageActivity;
import com.ralrovia.www.app.activity.aganshop.ShopCenterActivity;
import com.ralrovia.www.app.dialog.DefineSmallProgressDialog;
import com.ralrovia.www.app.receiver.MyBroadcastReceiver;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.MyCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.CircleImageView;
import com.ralrovia.www.app.view.SuperSwipeRefreshLayout;
import com.ralrovia.www.app.view.ZPopupWindow;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is the click listener for the header tiles set up in initView and for every menu
 * row built by initItem, so all their navigation goes through the single onClick below.
 */
public class MyActivity extends Activity implements OnClickListener,Const {

	private ImageView erweiImageView;
	private TextView username_tv; // 用户名
	private TextView scoreText,quanText; //积分 红包

	private CircleImageView imageView1;
	private View tourelayout; //图标
	private View coupview;
	private View faceLayout3;
	/**
	 * Row count returned by MyMessageAdapter.getCount. It is set only in getUserData, to the
	 * number of package cards plus visible menu entries.
	 */
	private int size=0;
	private C80306 personalInfo;
	private ListView lv;
	private Dialog progressDialog;
	/**
	 * Lets onResume fetch the menu once while logged out. A logged-in resume sets it back to true,
	 * so the next logged-out resume fetches once more.
	 */
	private  boolean firstNoLogin=true;
	/**
	 * Set to true by getView when row 0 shows a package card instead of a type "6" menu entry.
	 * getUserData sets it back to false. It decides how rows 1..packagelist.size() map to package
	 * indexes.
	 */
	private boolean combo_flag=false;
	private MyMessageAdapter adapter;
	public final static String url = null;
	private Dialog dialog;
	private MyBroadcastReceiver receiver;
	final String IMAGE_CAPTURE_NAME = "temp1.jpg";
	private Activity mActivity;
	private String imagurl;
	private View imView1,imView2;
	private View headerview,swipe_header_view;
	private LinearLayout my_container_user_v;
	private RelativeLayout my_container_login_v;
	/**
	 * Package cards from the last menu response. Together with list, it decides both the row count
	 * and which builder each row uses.
	 */
	private List<PackageListBean> packagelist =new ArrayList<PackageListBean>();
	/**
	 * Flattened menu entries whose status is "1", in display order, rebuilt by getUserData from
	 * listMenu.
	 */
	private List<UserMenuBean> list = new ArrayList<UserMenuBean>();
	/**
	 * Menu entries grouped as the server or MyCache returns them. The first entry of each group
	 * gets tag 0 and the rest get tag 1.
	 */
	private List<List<UserMenuBean>> listMenu = new ArrayList<List<UserMenuBean>>();
	/**
	 * Marker stored under the tag key R.layout.activity_my_recycle_item1 on every menu row, so
	 * onClick can tell menu rows from header tiles.
	 */
	private String ITEM_CLICK="item_click";

	private SuperSwipeRefreshLayout swipeRefreshLayout;

	public MyActivity() {
		super();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up R.id.title_tv_new,
		// R.id.my_lv and R.id.refresh_layout in it.
		setContentView(R.layout.layout);
		initView();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context with TypekitContextWrapper makes views inflated by this
		// activity use the typefaces configured for that library.
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
	}


	/**
	 * Runs once from onCreate. It registers the refresh receiver, builds the list header and
	 * adapter, and hooks up pull-to-refresh. It then renders whatever menu and user data the
	 * caches already hold, so the page is filled before any network reply.
	 */
	public void initView(){
		if(receiver==null){
			// The receiver reloads the member menu when a broadcast with action
			// com.paysucess.refresh arrives. onDestroy unregisters it.
			receiver = new MyBroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("com.paysucess.refresh")) {
						getUserMenu();
					}
				}

			};
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.paysucess.refresh");
		registerReceiver(receiver, intentFilter);
		TextView title = (TextView) findViewById(R.id.title_tv_new);
		title.setText("我的小鹿");
		// mActivity must be set here, before the progress dialog and the inner request and adapter
		// classes use it as their context.
		mActivity=this;
		progressDialog=new DefineSmallProgressDialog(mActivity);
		// The header is inflated without a parent and kept in headerview, because initHeader later
		// looks up all its child views in it. addHeaderView runs before setAdapter, which older
		// platform versions require.
		View view= headerview= getLayoutInflater().inflate(R.layout.activity_my_user_message,null);
		tourelayout=view.findViewById(R.id.log_image1);
		tourelayout.setOnClickListener(this);
		imView2=view.findViewById(R.id.imageView1);
		imView1=view.findViewById(R.id.faceLayout);
		lv=(ListView)findViewById(R.id.my_lv);
		lv.addHeaderView(headerview);
		adapter = new MyMessageAdapter();
		lv.setAdapter(adapter);
		// Menu groups saved from an earlier C80812 response. getUserData runs only when the cache
		// returns a list; otherwise the list stays empty until getUserMenu replies.
		MyCache cache = MyCache.getInstance(this);
		listMenu= cache.getList();
		if(listMenu!=null) {
			getUserData();
		}
		coupview=view.findViewById(R.id.faceLayout2);
		coupview.setOnClickListener(this);
		username_tv = (TextView) view.findViewById(R.id.username_tv);
		scoreText = (TextView) view.findViewById(R.id.my_score_num);
		quanText = (TextView) view.findViewById(R.id.my_juan_num);
		erweiImageView = (ImageView) view.findViewById(R.id.back_iv_erwei);
		faceLayout3 = view.findViewById(R.id.faceLayout3);
		faceLayout3.setOnClickListener(this);
		// 下拉刷新视图
		swipeRefreshLayout=(SuperSwipeRefreshLayout)findViewById(R.id.refresh_layout);
		// Pulling down calls getUserMenu. UserMenuRequset clears the refreshing state both on
		// success and in onRequestOver.
		if (swipeRefreshLayout!=null) {
			swipe_header_view= LayoutInflater.from(mActivity).inflate(R.layout.pulldown_header, null);
			swipeRefreshLayout.setHeaderView(swipe_header_view);
			swipeRefreshLayout.setHeaderViewBackgroundColor(Color.WHITE);
			swipeRefreshLayout.setTargetScrollWithLayout(true);
			swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
				@Override
				public void onRefresh() {
					getUserMenu();
				}

				@Override
				public void onPullDistance(int distance) {

				}

				@Override
				public void onPullEnable(boolean enable) {
					// When the listener reports false, the arrow image's background becomes the
					// newflash_animation frame animation, which is started at once.
					if (enable==false ) {
						ImageView mArrowImageView = (ImageView) swipe_header_view.findViewById(R.id.head_arrowImageView);
						mArrowImageView.setBackgroundResource(R.drawable.newflash_animation);
						final AnimationDrawable animation = (AnimationDrawable) mArrowImageView
								.getBackground();
						animation.start();
					}
				}
			});

		}

		// Renders the header from the saved user-center JSON, if any, so the header appears before
		// HomeRequest returns. A response without user_info is skipped, because initHeader loops
		// over that list.
		SessionCache cache1 = SessionCache.getInstance(mActivity);
		final C81401 userCenterResponse= cache1.getUserInfo();
		if(userCenterResponse!=null && userCenterResponse.getUser_info() != null) {
			initHeader(userCenterResponse);
		}
	}

	/**
	 * Renders the header from one C81401 response. Each call can come from the cache or from a
	 * fresh reply. The login block runs when the response or LoginUtil reports no login. The
	 * member block runs whenever the response says is_login, and it hides the login container
	 * again for is_member "0", "1" or "2". Each branch sets the visibility of both containers
	 * itself, so repeated calls leave no stale state.
	 */
	public void initHeader(final C81401 userCenterResponse){

		TextView my_login = (TextView) headerview.findViewById(R.id.my_login);
		TextView my_login_tv1 = (TextView) headerview.findViewById(R.id.my_login_tv1);
		TextView my_login_tv2 = (TextView) headerview.findViewById(R.id.my_login_tv2);
		my_container_login_v = (RelativeLayout) headerview.findViewById(R.id.my_container_login);
		RelativeLayout my_login_right = (RelativeLayout) headerview.findViewById(R.id.my_login_right);

		my_container_user_v  = (LinearLayout) headerview.findViewById(R.id.my_container_user);
		TextView my_username = (TextView) headerview.findViewById(R.id.my_username);
		LinearLayout my_card_parent = (LinearLayout) headerview.findViewById(R.id.my_card_parent);
		ImageView my_img_card = (ImageView) headerview.findViewById(R.id.my_img_card);
		TextView my_vip_card = (TextView) headerview.findViewById(R.id.my_vip_card);
		TextView my_adinfo = (TextView) headerview.findViewById(R.id.my_ad_info);
		View my_ad_line = headerview.findViewById(R.id.my_ad_line);

		LinearLayout my_container_vipinfo = (LinearLayout) findViewById(R.id.my_container_vipinfo);

		// The ad line and the ad text are shown or hidden together. Nothing changes when the
		// response carries no ad info.
		if(my_adinfo!=null && userCenterResponse!=null && userCenterResponse.getAd_info()!=null){

			if(!userCenterResponse.getAd_info().equals("")){
				my_adinfo.setVisibility(View.VISIBLE);
				my_ad_line.setVisibility(View.VISIBLE);
				my_adinfo.setText(userCenterResponse.getAd_info().info);
				my_adinfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(userCenterResponse.getAd_info().link_type!=null&&userCenterResponse.getAd_info().link_type.equals("link")
								&&userCenterResponse.getAd_info().link_data!=null&&!userCenterResponse.getAd_info().link_data.equals("")){
							String url=userCenterResponse.getAd_info().link_data;
							Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
							Matcher matcher = pattern.matcher(userCenterResponse.getAd_info().link_data);
							Intent intent1 = new Intent(mActivity, SimpleWebView.class);
							if (matcher.find()) {
								intent1.putExtra("url1", url);
								startActivity(intent1);
							}
						}
					}
				});
			}else{
				my_ad_line.setVisibility(View.GONE);
				my_adinfo.setVisibility(View.GONE);
			}



		}

		// Either signal is enough to show the login prompt. A response cached as logged in is
		// still shown as logged out when LoginUtil reports no local login.
		if(! userCenterResponse.getIs_login()||!LoginUtil.isLogin(mActivity)) {
			//显示登录
			my_container_login_v.setVisibility(View.VISIBLE);
			my_container_user_v.setVisibility(View.GONE);

			C81401.UserInfoBean userInfoBean=null;
			// Takes the first non-null entry whose show_type is "3". Its data and info fill the
			// two prompt lines; if there is none, fixed prompt texts are used.
			for (int i = 0; i < userCenterResponse.getUser_info().size(); i++) {
				C81401.UserInfoBean userInfoBeanTemp = userCenterResponse.getUser_info().get(i);
				if(userInfoBeanTemp!=null&& userInfoBeanTemp.show_type.equals("3")) {
					userInfoBean=userInfoBeanTemp;
					break;
				}
			}
			if(userInfoBean!=null){
				my_login_tv1.setText(userInfoBean.data);
				my_login_tv2.setText(userInfoBean.info);
			}else{
				my_login_tv1.setText("去登陆查看信息");
				my_login_tv2.setText("更多特权");
			}


			//修改容器颜色
			GradientDrawable drawable1 = (GradientDrawable) my_container_login_v.getBackground();
			// The container's background is a GradientDrawable, so setColor tints the shape.
			// Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
			// other text.
			if(userCenterResponse.getContainer_background()!=null&&!userCenterResponse.getContainer_background().equals("")) {
				drawable1.setColor(Color.parseColor(userCenterResponse.getContainer_background()));
			}


			my_login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, LoginActivity.class);
					startActivity(intent);
				}
			});


			// Repeats the show_type "3" search when clicked. A "link" entry opens its http(s) URL
			// in SimpleWebView. Any other link type does nothing. When no entry exists,
			// LoginActivity opens with request code 1.
			my_login_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					C81401.UserInfoBean userInfoBean=null;
					for (int i = 0; i < userCenterResponse.getUser_info().size(); i++) {
						C81401.UserInfoBean userInfoBeanTemp = userCenterResponse.getUser_info().get(i);
						if(userInfoBeanTemp!=null&& userInfoBeanTemp.show_type.equals("3")) {
							userInfoBean=userInfoBeanTemp;
							break;
						}
					}
					if(userInfoBean!=null){
						if(userInfoBean.link_type!=null&&userInfoBean.link_type.equals("link")){
							String url=userInfoBean.link_data;
							Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
							Matcher matcher = pattern.matcher(userInfoBean.link_data);

							Intent intent1 = new Intent(mActivity, SimpleWebView.class);
							if (matcher.find()) {
								intent1.putExtra("url1", url);
								startActivity(intent1);
							}
						}
					}else{
						Intent intent = new Intent(mActivity, LoginActivity.class);
						startActivityForResult(intent, 1);
					}

				}
			});
		}

		if(userCenterResponse.getIs_login()) {
			//显示普通会员
			imageView1 = (CircleImageView) headerview.findViewById(R.id.my_imageView2);
			// The default avatar is set first, so it stays in place if the cached file or the
			// network request gives no image.
			imageView1.setImageDrawable(getResources().getDrawable(R.drawable.default_touxiang));
			try {
				// A locally cached head image is decoded directly. Otherwise a network request
				// starts only when the URL is non-empty. Any exception is printed and the default
				// avatar stays.
				if (AganImageRequest.isFileExist(userCenterResponse.getHeadimg(), mActivity)) {
					Bitmap bitmap1 = AganImageRequest.getBitmap(userCenterResponse.getHeadimg(), mActivity);
					imageView1.setImageBitmap(bitmap1);
				} else {
					Log.i("MyActivity", "DefaultImageViewTask_direct");
					if(userCenterResponse.getHeadimg()!=null&&!userCenterResponse.getHeadimg().equals(""))
						AganImageRequest.getInstance(mActivity, true).request(userCenterResponse.getHeadimg(), imageView1);
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}


			// Members with is_member "0" or "2" get the user container without the VIP card
			// parent; "1" shows that card. Any other value keeps whatever the login block set.
			if(userCenterResponse.getIs_member().equals("0")||userCenterResponse.getIs_member().equals("2")){

				//隐藏登录框
				my_container_login_v.setVisibility(View.GONE);
				my_container_user_v.setVisibility(View.VISIBLE);

				my_vip_card.setText(userCenterResponse.getMember_rank());
				my_card_parent.setVisibility(View.GONE);

				if(userCenterResponse.getMember_icon()!=null && !userCenterResponse.getMember_icon().equals("")){
					my_img_card.setVisibility(View.VISIBLE);
					AganImageRequest.getInstance(mActivity).request(userCenterResponse.getMember_icon(), my_img_card);
				}else{
					my_img_card.setVisibility(View.GONE);
				}


				//显示vip颜色
				if(userCenterResponse.getRank_background()!=null&&!userCenterResponse.getRank_background().equals("")){
					GradientDrawable drawable = (GradientDrawable) my_card_parent.getBackground();
					drawable.setColor(Color.parseColor(userCenterResponse.getRank_background()));
				}


				//背景颜色
				if(userCenterResponse.getContainer_background()!=null&&!userCenterResponse.getContainer_background().equals("")){
					GradientDrawable drawable2 = (GradientDrawable) my_container_user_v.getBackground();
					drawable2.setColor(Color.parseColor(userCenterResponse.getContainer_background()));
				}

				my_username.setText(userCenterResponse.getNickname());
				// Removing the old rows first means that rendering twice, from the cache and then
				// from the network, does not duplicate the VIP rows.
				my_container_vipinfo.removeAllViews();
				List<C81401.UserInfoBean> userList = userCenterResponse.getUser_info();
				//添加会员信息
				for (int i = 0; i < userList.size(); i++) {
					C81401.UserInfoBean userInfoBean = userList.get(i);
					if(userInfoBean!=null && userInfoBean.show_type!=null && userInfoBean.show_type.equals("2")){

						View childview = View.inflate(mActivity, R.layout.my_userinfo_item, null);
						TextView my_level = (TextView) childview.findViewById(R.id.my_level);
						TextView my_vipcolor = (TextView) childview.findViewById(R.id.my_vipcolor);
						RelativeLayout my_item_right = (RelativeLayout) childview.findViewById(R.id.my_item_right);
						TextView my_enddate = (TextView) childview.findViewById(R.id.my_enddate);



						my_level.setText(userList.get(i).func_name);
						my_vipcolor.setText(userList.get(i).data);
						my_enddate.setText(userList.get(i).info);
						my_item_right.setTag(userInfoBean);
						my_item_right.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								C81401.UserInfoBean userInfoBean = (C81401.UserInfoBean) v.getTag();
								// Only a "link" type whose data starts with an http or https
								// scheme opens SimpleWebView; any other type is ignored.
								if(userInfoBean.link_type.equals("link")){
									String url=userInfoBean.link_data;
									Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
									Matcher matcher = pattern.matcher(userInfoBean.link_data);
									Intent intent1 = new Intent(mActivity, SimpleWebView.class);
									if (matcher.find()) {
										intent1.putExtra("url1", url);
										startActivity(intent1);
									}
								}

							}
						});


						my_container_vipinfo.addView(childview);
					}

				}
			}else if(userCenterResponse.getIs_member().equals("1")){


				//隐藏登录框
				my_container_login_v.setVisibility(View.GONE);
				my_container_user_v.setVisibility(View.VISIBLE);


				my_card_parent.setVisibility(View.VISIBLE);


				//修改容器颜色
				if(userCenterResponse.getContainer_background()!=null&&!userCenterResponse.getContainer_background().equals("")) {
					GradientDrawable drawable2 = (GradientDrawable) my_container_user_v.getBackground();
					drawable2.setColor(Color.parseColor(userCenterResponse.getContainer_background()));
				}


				if(userCenterResponse.getRank_background()!=null&&!userCenterResponse.getRank_background().equals("")){
					GradientDrawable drawable = (GradientDrawable) my_card_parent.getBackground();
					drawable.setColor(Color.parseColor(userCenterResponse.getRank_background()));
				}

				my_username.setText(userCenterResponse.getNickname());
				my_vip_card.setText(userCenterResponse.getMember_rank());


				if(userCenterResponse.getMember_icon()!=null && !userCenterResponse.getMember_icon().equals("")){
					my_img_card.setVisibility(View.VISIBLE);
					AganImageRequest.getInstance(mActivity).request(userCenterResponse.getMember_icon(), my_img_card);
				}else{
					my_img_card.setVisibility(View.GONE);
				}
				// Same row building as the branch above. Here each row's right side also handles a
				// "nav" link type, which currently starts nothing.
				my_container_vipinfo.removeAllViews();
				List<C81401.UserInfoBean> userList = userCenterResponse.getUser_info();
				//添加会员信息
				for (int i = 0; i < userList.size(); i++) {
					C81401.UserInfoBean userInfoBean = userList.get(i);
					if(userInfoBean!=null && userInfoBean.show_type!=null && userInfoBean.show_type.equals("2")){

						View childview = View.inflate(mActivity, R.layout.my_userinfo_item, null);
						TextView my_level = (TextView) childview.findViewById(R.id.my_level);
						TextView my_vipcolor = (TextView) childview.findViewById(R.id.my_vipcolor);
						RelativeLayout my_item_right = (RelativeLayout) childview.findViewById(R.id.my_item_right);
						TextView my_enddate = (TextView) childview.findViewById(R.id.my_enddate);
						View my_item_line = childview.findViewById(R.id.my_item_line);



						my_level.setText(userList.get(i).func_name);
						my_vipcolor.setText(userList.get(i).data);
						my_enddate.setText(userList.get(i).info);
						if(my_item_right!=null){
							my_item_right.setTag(userInfoBean);
						}
						my_item_right.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								C81401.UserInfoBean userInfoBean = (C81401.UserInfoBean) v.getTag();
								if(userInfoBean.link_type.equals("link")){
									String url=userInfoBean.link_data;
									Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
									Matcher matcher = pattern.matcher(userInfoBean.link_data);
									Intent intent1 = new Intent(mActivity, SimpleWebView.class);
									if (matcher.find()) {
										intent1.putExtra("url1", url);
										startActivity(intent1);
									}
								}else if(userInfoBean.link_type.equals("nav")){
								}
							}
						});


						my_container_vipinfo.addView(childview);
					}
				}



			}
		}
	}





	/**
	 * 获取会员菜单
	 */
	public void getUserMenu(){
		// Does nothing without a network connection. Otherwise it shows the progress dialog and
		// sends an empty A80812 request. UserMenuRequset dismisses the dialog on success and again
		// in onRequestOver.
		if(Utils.isNetWorking(this)){
			progressDialog.show();
			A80812 emptyRequest=new A80812();
			BaseRequestImpl<A80812> reqData = new BaseRequestImpl<A80812>(emptyRequest, mActivity);
			new UserMenuRequset().httpRequest(mActivity, reqData);
		}
	}

	/**
	 * Handles the A81401 user-center reply. On status "10000" with data, the raw JSON is saved
	 * into SessionCache and reloaded, then parsed into C81401 and rendered with initHeader.
	 */
	private class HomeRequest extends AganRequest{

		@Override
		public void onRequestSuccess(String responseStr) {
			if(checkStatus("10000", false)){
				if(getDataJson()!=null){
					SessionCache scache = SessionCache.getInstance(mActivity);
					// save then load keeps the in-memory cache in step with what was written, so a
					// later getUserInfo returns this response.
					scache.user_info=getDataJson();
					scache.save();
					scache.load();
					C81401 userCenterResponse = JSON.parseObject(getDataJson(), C81401.class);
					if(userCenterResponse!=null && userCenterResponse.getUser_info() != null) {
						initHeader(userCenterResponse);
					}
				}

			}
		}

	}
	@Override
	protected void onResume() {
		// Logged in: the menu is always reloaded. Logged out: it is reloaded only when
		// firstNoLogin is true. Example: logged-out resume fetches and clears the flag, a second
		// logged-out resume skips, a logged-in resume fetches and sets the flag, and the next
		// logged-out resume fetches again.
		if(LoginUtil.isLogin(mActivity)){

			getUserMenu();
			firstNoLogin=true;
		}
		if(!LoginUtil.isLogin(mActivity)&&firstNoLogin){
			getUserMenu();
			firstNoLogin=false;
		}




		SessionCache cache = SessionCache.getInstance(this);
		Log.i("string==",cache.headimgUrl);
		// An empty session token forces the login prompt. The cached response is rewritten with
		// is_login false and saved, so later renders from the cache also show the logged-out
		// state.
		if(cache.token==null||cache.token.equals("")){
			//显示登录
			if(my_container_login_v!=null){
				my_container_login_v.setVisibility(View.VISIBLE);
			}

			if(my_container_user_v!=null){
				my_container_user_v.setVisibility(View.GONE);
			}


			// initHeader loops over user_info, so the rewrite and render happen only when the
			// cached response has that list.
			SessionCache cache1 = SessionCache.getInstance(mActivity);
			C81401 userCenterResponse= cache1.getUserInfo();
			if(userCenterResponse!=null && userCenterResponse.getUser_info() != null) {
				userCenterResponse.setIs_login(false);
				cache1.user_info =  JSON.toJSONString(userCenterResponse);
				cache1.save();
				initHeader(userCenterResponse);
			}
		}else{
			// With a token, a login and a network, two requests start: A81401 carries the token
			// and user id in its header, and A80306 is sent without setting them here. HomeRequest
			// re-renders the header, and InfoRequest updates the score and coupon counts.
			if(LoginUtil.isLogin(this) && Utils.isNetWorking(this)){
				SessionCache scache=SessionCache.getInstance(this);
				A81401 homeRequest=new A81401();
				BaseRequestImpl<A81401> reqData = new BaseRequestImpl<A81401>(homeRequest, this);
				reqData.header.setToken(scache.token);
				reqData.header.setUserid(scache.userid);
				new HomeRequest().httpRequest(this, reqData);
				A80306 infoRequest=new A80306();
				BaseRequestImpl<A80306> infoData = new BaseRequestImpl<A80306>(infoRequest, this);
				new InfoRequest().httpRequest(this, infoData);
			}
		}



		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registerReceiver call made in initView.
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
	}

	@Override
	public void onClick(View view) {
			// Menu rows carry ITEM_CLICK under the key R.layout.activity_my_recycle_item1 and
			// their UserMenuBean under the key R.layout.activity_my_recycle_item. Layout ids serve
			// only as unique tag keys. For every type, needlogin 1 without a login opens
			// LoginActivity with request code 0 instead of the target.
			if(view.getTag(R.layout.activity_my_recycle_item1)!=null&&view.getTag(R.layout.activity_my_recycle_item1).equals(ITEM_CLICK)){
				//会员中心点击事件操作
				UserMenuBean bean = (UserMenuBean) view.getTag(R.layout.activity_my_recycle_item);
				// Type "1" opens MealOrderActivity.
				if(bean.getType().equals("1")){
					if(bean.getNeedlogin()==1&&!LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, LoginActivity.class);
						MyActivity.this.startActivityForResult(intent, 0);
					}else{
						Intent intent = new Intent(this, MealOrderActivity.class);
						startActivity(intent);
					}
				}else if (bean.getType().equals("2")) {
					if(bean.getNeedlogin()==1&&!LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, LoginActivity.class);
						MyActivity.this.startActivityForResult(intent, 0);
					}else{
						if(bean.getLink()!=null&&!bean.getLink().equals("")){
							Intent intent = new Intent(this,SimpleWebView.class);
							intent.putExtra("url1", bean.getLink());
							startActivity(intent);
						}else{
							Intent intent = new Intent(this,AllOrderActivity.class);
							startActivity(intent);
						}
					}
				}else if(bean.getType().equals("3")){
					if(bean.getNeedlogin()==1&&!LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, LoginActivity.class);
						MyActivity.this.startActivityForResult(intent, 0);
					}else{
						if(bean.getLink()!=null&&!bean.getLink().equals("")){
							Intent intent = new Intent(this,SimpleWebView.class);
							intent.putExtra("url1", bean.getLink());
							startActivity(intent);
						}else{
							Intent intent = new Intent(this, AccountMgActivity.class);
							startActivityForResult(intent, 0);
						}
					}
				}else if(bean.getType().equals("4")){
					if(bean.getNeedlogin()==1&&!LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, LoginActivity.class);
						MyActivity.this.startActivityForResult(intent, 0);
					}else{
						Intent intent = new Intent(this, NewPersonalHelpActivity.class);
						startActivity(intent);
					}
				}else if(bean.getType().equals("5")){
					if(bean.getNeedlogin()==1&&!LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, LoginActivity.class);
						MyActivity.this.startActivityForResult(intent, 0);
					}else{
						Intent intent = new Intent(this,PersonalContactActivity.class);
						startActivity(intent);
					}
				}else if(bean.getType().equals("6")){
					if(bean.getNeedlogin()==1&&!LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, LoginActivity.class);
						MyActivity.this.startActivityForResult(intent, 0);
					}else{
						A81201 shopCenterRequest=new A81201();
						shopCenterRequest.shop_id="0";
						BaseRequestImpl<A81201> requestData=new BaseRequestImpl<A81201>(shopCenterRequest,mActivity);
						new ShopCenterRequset().httpRequest(mActivity, requestData);
					}
				}else if(bean.getType().equals("other")){
					if(bean.getNeedlogin()==1&&!LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, LoginActivity.class);
						MyActivity.this.startActivityForResult(intent, 0);
					}else{
						if(bean.getLink()!=null&&!bean.getLink().equals("")){
							Intent intent = new Intent(this,SimpleWebView.class);
							intent.putExtra("url1", bean.getLink());
							startActivity(intent);
						}
					}
				}else if(bean.getType().equals("7")||bean.getType().equals("8")){
					if(bean.getNeedlogin()==1&&!LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, LoginActivity.class);
						MyActivity.this.startActivityForResult(intent, 0);
					}else{
						Intent intent = new Intent(this, CustomComboActivity.class);
						if(bean.getType().equals("8")){
							intent.putExtra("package_id","2");
						}else{
							intent.putExtra("package_id","1");
						}
						startActivity(intent);
					}
				}
			}else if(view.getId()==faceLayout3.getId()){
			if(LoginUtil.isLogin(this)){
				Intent intent = new Intent(getApplicationContext(), SimpleWebView.class);
				if (AganConfig.DEBUG) {
					intent.putExtra("url1", AganConfig.host("http://test.shop.example/score.php"));
				} else {
					intent.putExtra("url1", AganConfig.host("http://www.shop.example/score.php"));
				}
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 0);
			}
		}else if(view.getId()==coupview.getId()){
			if(LoginUtil.isLogin(this)){
				Intent intent = new Intent(this,MyCouponActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 0);
			}
		}else if(view.getId()==tourelayout.getId()){
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 0);
		}else if(view.getId()==R.id.shop_manage_center){
			if(LoginUtil.isLogin(this)){
				Intent intent = new Intent(this, ShopCenterActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 0);
			}
		}
	}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back is always consumed, so this activity never finishes on back. Inside a MainActivity
	// parent it switches to the "index_tab" tab instead; with any other parent the key does
	// nothing.
	if(keyCode==KeyEvent.KEYCODE_BACK){
		//回到首页
		if(getParent()!=null&&getParent() instanceof MainActivity){
			((MainActivity) getParent()).setCurrent("index_tab");
		}
		return true;
	}else{
		return super.onKeyDown(keyCode, event);
	}
}

	/**
	 * Has the public (View) signature that a layout onClick attribute needs. It opens account
	 * management when logged in and the login screen otherwise.
	 */
	public void tologin(View v){
		if(LoginUtil.isLogin(this)){
			Intent intent = new Intent(this,AccountMgActivity.class);
			startActivity(intent);
		}else{
			// 显示登录框
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 0);
		}

	}
	/**
	 * Flattens listMenu into list. The first entry of each group gets tag 0 and later entries tag
	 * 1, which picks the row layout in initItem, and only status "1" entries are kept. Example:
	 * groups [[A,B,C],[D]] with B at status "0" give list [A(0), C(1), D(0)].
	 */
	public void getUserData(){
		if(list!=null) {
			list.clear();
		}
		if(listMenu!=null){
			for (List<UserMenuBean> list1 : listMenu) {
				if(list1!=null&&list1.size()==1){
					UserMenuBean menuBean = list1.get(0);
					menuBean.setTag(0);
					if (menuBean.getStatus().equals("1")) {
						list.add(menuBean);
					}
				}else if(list1!=null&&list1.size()>1){
					for(int i=0;i<list1.size();i++){
						UserMenuBean menuBean = list1.get(i);
						if(i==0) {
							menuBean.setTag(0);
						}else{
							menuBean.setTag(1);
						}
						if (menuBean.getStatus().equals("1")) {
							list.add(menuBean);
						}
					}
				}
			}
		}
		// The branches all give the plain sum when both lists exist. Example: 2 packages and 3
		// menu entries give size 5; an empty packagelist gives 3. A null packagelist uses the menu
		// count alone.
		if (packagelist!=null&&!packagelist.equals("")) {
			size = packagelist.size()+list.size();
			if (packagelist.size()==0) {
				size=list.size();
			}
			if (list.size()==0) {
				size=packagelist.size();
			}
		}else{
			size=list.size();
		}
		// combo_flag is cleared before the redraw, so getView decides row 0 again from the new
		// data.
		combo_flag=false;
		adapter.notifyDataSetChanged();
	}
	/**
	 * Fills the score and coupon counts. onRequest and onRequestError show the cached values, and
	 * a successful A80306 reply shows and saves fresh values.
	 */
	public class InfoRequest extends AganRequest {
		@Override
		public void onRequest() {
			SessionCache cache = SessionCache.getInstance(mActivity);
			scoreText.setText(String.valueOf(cache.score));
			quanText.setText(cache.bonusNum);
		}

		@Override
		public void onRequestError(VolleyError error) {
			SessionCache cache = SessionCache.getInstance(mActivity);
			scoreText.setText(String.valueOf(cache.score));
			quanText.setText(cache.bonusNum);
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000")) {
				personalInfo = JSON.parseObject(getDataJson(), C80306.class);
				SessionCache cache = SessionCache.getInstance(mActivity);
				scoreText.setText(personalInfo.getIntegral());
				quanText.setText(personalInfo.bonus_num);
				imagurl = personalInfo.headimg;
				cache.headimgUrl = imagurl;
				// An empty integral keeps the cached score. Integer.parseInt throws
				// NumberFormatException on non-numeric text such as "12.5".
				if (personalInfo.integral != null && !"".equals(personalInfo.integral)) {
					cache.score = Integer.parseInt(personalInfo.integral);
				}
				cache.mobile_phone = personalInfo.mobile_phone;
				cache.bonusNum = personalInfo.bonus_num;
				cache.save();
			} else {
				SessionCache cache = SessionCache.getInstance(mActivity);
				scoreText.setText(String.valueOf(cache.score));
				quanText.setText(cache.bonusNum);
			}
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultcode,Intent intent) {
		Log.i("返回我的小鹿","requestCode="+requestCode+",resultcode="+resultcode+
				",intent="+intent);
		SessionCache sessionCache = SessionCache.getInstance(mActivity);
		Log.i("sessionCache.userid=", sessionCache.userid + ";");
		Log.i("sessionCache.tocken=", sessionCache.token+";");
		Log.i("nickName=", sessionCache.nickName+";");
		Log.i("headimgUrl=", sessionCache.headimgUrl+";");


		if(sessionCache.headimgUrl != null && !"".equals(sessionCache.headimgUrl)) {
			AganImageRequest.getInstance(this).request(sessionCache.headimgUrl, imageView1);
		}

		if(sessionCache.nickName != null && !"".equals(sessionCache.nickName)) {
			username_tv.setText(sessionCache.nickName);
		}
		scoreText.setText(String.valueOf(sessionCache.score));
		quanText.setText(sessionCache.bonusNum);
		((MainActivity)getParent()).callBuybayNumber();

	}
	/**
	 * Handles the A80812 menu reply. On success it replaces packagelist and listMenu, rebuilds the
	 * rows, and saves a parsed copy to MyCache, which initView reads on the next start.
	 */
	class UserMenuRequset extends AganRequest{

		@Override
		public void onRequestSuccess(String responseStr) {
			progressDialog.dismiss();
			AganConfig.logError("xiaolu",responseStr);
			if(checkStatus("10000")){
				swipeRefreshLayout.setRefreshing(false);
				C80812 menuResponse = JSON.parseObject(getDataJson(),C80812.class);

				// packagelist is replaced before getUserData runs, because size is computed from
				// both lists.
				packagelist=menuResponse.getPackage_list();

				listMenu=menuResponse.getMenu_list();
				if(listMenu!=null){
					getUserData();
				}
				MyCache cache = MyCache.getInstance(mActivity);
				cache.setC80812(JSON.parseObject(getDataJson(),C80812.class));
				cache.save();
				cache.load();

			}
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			progressDialog.dismiss();
			swipeRefreshLayout.setRefreshing(false);
		}
	}
	/**
	 * A new holder is created for every getView call and never attached to a view. It only groups
	 * the lookups made while one row is built.
	 */
	class ViewHolder{
		//套餐item
		//左侧信息
		private ImageView combo_icon;
		private TextView combo_name, combo_renew,combo_info,combo_shopname;
		private TextView combo_date, combo_address, continue_times, check_record, pay_amount, tip,gopay; //配送地址 延期记录
		private TextView pausemenu,combo_shipstaus,shiptimes;
		private View tip_line;
		//右侧信息;
		private TextView remain;
		private RelativeLayout select,combo_continue_raw,combo_pause_raw,combo_ship_raw;
		private LinearLayout combo_pay_parent;

		//普通item
		TextView title,desc,title2,money,intro_text,data_text;
		ImageView icon,icon2;

	}
	/**
	 * Rows are built from packagelist and list rather than from items. getItem and getItemId
	 * return placeholders, and each row handles its own clicks. Adapter positions start at the
	 * first row below the header, because the ListView offsets the header itself.
	 */
	class MyMessageAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, final View convertView, ViewGroup parent) {
			ViewHolder holder=new ViewHolder();
			if(packagelist==null||packagelist.size()==0){
				UserMenuBean bean = list.get(position);
				return initItem(bean,convertView,holder);
			}else{
				// Example with packages [P0,P1] and menu [X(type 6),Y,Z]: rows 0..4 show X, P0,
				// P1, Y, Z. With menu [Y,Z]: rows 0..3 show P0, P1, Y, Z, with row 2 reached
				// through position == n.
				if(position==0||position>packagelist.size()){
					if(position==0){
						UserMenuBean bean = list.size()>0?list.get(position):null;
						PackageListBean mpackagebean = packagelist.get(position);
						if(bean!=null&&bean.getType().equals("6")){
							return initItem(bean,convertView,holder);
						}else{
							combo_flag=true;

							return initComboItem(mpackagebean, convertView,holder,position);
						}
					}else{
						UserMenuBean bean = list.get(position-packagelist.size());
						return initItem(bean,convertView,holder);
					}

				}else{
					// This branch depends on row 0 having been built earlier in the same pass,
					// because only then does combo_flag reflect which mapping applies.
					if(!combo_flag){//是否有套餐标志  结束套餐判断 默认值false 进入
						PackageListBean packagebean = packagelist.get(position-1);
						return initComboItem(packagebean, convertView,holder,position);
					}else if(position<packagelist.size()){
						PackageListBean packagebean = packagelist.get(position);
						return initComboItem(packagebean, convertView,holder,position);
					}else{//没有直接展示常规页面
						UserMenuBean bean = list.get(position-packagelist.size());
						return initItem(bean,convertView,holder);
					}
				}
			}
		}
	}

	/**
	 * Builds one menu row. A logged-out user gets an empty placeholder View for entries with
	 * nologin_hide "1", so the row count stays equal to size. Type "6" uses the
	 * activity_my_recycle_item2 layout; other types use the tag from getUserData to choose between
	 * the two list layouts.
	 */
	public View initItem(UserMenuBean bean, View convertView,ViewHolder holder){
		View view=null;

		//当未登录的时候显示隐藏的item为全部隐藏，当登录之后就显示
		if(bean!=null&&bean.getNologin_hide()!=null&&bean.getNologin_hide().equals("1") && !LoginUtil.isLogin(mActivity)){
			return new View(mActivity);
		}

		if(bean.getType().equals("6")){
			view=getLayoutInflater().inflate(R.layout.activity_my_recycle_item2, null);
		}else{
			if(bean.getTag() ==0) {
				view = getLayoutInflater().inflate(R.layout.activity_my_recycle_item, null);
			}else{
				view = getLayoutInflater().inflate(R.layout.activity_my_recycle_item1, null);
			}
		}
		// Each layout contains only some of these ids. Each branch below uses only the holder
		// fields its own layout provides.
		holder.icon = (ImageView) view.findViewById(R.id.iv_order_no_pay_id);
		holder.title = (TextView) view.findViewById(R.id.order_failure_tv);
		holder.desc = (TextView) view.findViewById(R.id.tv_item2_desc);
		holder.icon2 = (ImageView) view.findViewById(R.id.iv_item2_icon);
		holder.money = (TextView) view.findViewById(R.id.tv_item2_money);
		holder.title2 = (TextView) view.findViewById(R.id.tv_item2_title2);
		holder.intro_text = (TextView) view.findViewById(R.id.intro_text);
		holder.data_text = (TextView) view.findViewById(R.id.data_text);

		if(bean.getType().equals("6")){
			holder.title2.setText(bean.getTitle());
			holder.desc.setText(bean.getIntro());
			holder.desc.setVisibility(View.VISIBLE);
			holder.money.setText(bean.getData());
			// The icon is requested from the network when a connection exists or nothing is
			// cached. The cached bitmap is decoded directly only when offline and the file exists.
			if(Utils.isNetWorking(mActivity)||!AganImageRequest.isFileExist(bean.getIcon(), mActivity)){
				AganImageRequest.getInstance(mActivity, true).request(bean.getIcon(),holder.icon2);
			}else{
				Bitmap bitmap = AganImageRequest.getBitmap(bean.getIcon(),mActivity);
				holder.icon2.setImageBitmap(bitmap);
			}
		}else{
			holder.title.setText(bean.getTitle());

			// A non-empty data value becomes an orange badge with white text. The badge is a
			// GradientDrawable shape, tinted through setColor.
			if(bean.getData()!=null&&!bean.getData().equals("")) {
				holder.data_text.setVisibility(View.VISIBLE);
				holder.data_text.setBackgroundResource(R.drawable.shap_combo_shiptimes_bg);
				GradientDrawable drawable = (GradientDrawable) holder.data_text.getBackground();
				drawable.setColor(Color.parseColor("#ff6d06"));
				holder.data_text.setTextColor(Color.WHITE);
				holder.data_text.setText(bean.getData());
			}else{
				holder.data_text.setVisibility(View.GONE);
			}

			// The intro line is shown only to logged-in users.
			if(LoginUtil.isLogin(mActivity)&&bean.getIntro()!=null&&!bean.getIntro().equals("")){
				holder.intro_text.setText(bean.getIntro());
				holder.intro_text.setVisibility(View.VISIBLE);
			}else{
				holder.intro_text.setVisibility(View.GONE);
			}
			if(Utils.isNetWorking(mActivity)||!AganImageRequest.isFileExist(bean.getIcon(), mActivity)){
				AganImageRequest.getInstance(mActivity, true).request(bean.getIcon(),holder.icon);
			}else{
				Bitmap bitmap = AganImageRequest.getBitmap(bean.getIcon(),mActivity);
				holder.icon.setImageBitmap(bitmap);
			}
		}
		// Both tags must be set for onClick to treat the view as a menu row and read its bean.
		view.setOnClickListener(this);
		view.setTag(R.layout.activity_my_recycle_item,bean);
		view.setTag(R.layout.activity_my_recycle_item1,ITEM_CLICK);

		return view;
	}

	/**
	 * Builds one package card from a new customcombo_item layout. It colours and fills the fields,
	 * shows or hides the optional rows (renewal, record, pause, shipping, tip, pay), and attaches
	 * click handlers. The handlers read the bean back from view tags. position goes to the pause
	 * screens as a string extra.
	 */
	public View initComboItem(final PackageListBean packagebean, View convertView,ViewHolder holder,final int position){
		View view=null;
		view= getLayoutInflater().inflate(R.layout.customcombo_item,null);
		holder.combo_icon = (ImageView) view.findViewById(R.id.combo_icon);
		holder.combo_name = (TextView) view.findViewById(R.id.combo_name);
		holder.combo_renew = (TextView) view.findViewById(R.id.combo_renew);
		holder.combo_info = (TextView) view.findViewById(R.id.combo_info);
		holder.combo_shopname = (TextView) view.findViewById(R.id.combo_shopname);
		holder.combo_address = (TextView) view.findViewById(R.id.combo_address);
		holder.remain = (TextView) view.findViewById(R.id.combo_remain);
		holder.select = (RelativeLayout) view.findViewById(R.id.combo_select);
		holder.combo_date = (TextView) view.findViewById(R.id.combo_date);
		holder.continue_times = (TextView) view.findViewById(R.id.combo_continue_times);
		holder.check_record = (TextView) view.findViewById(R.id.combo_check_record);
		holder.pay_amount = (TextView) view.findViewById(R.id.combo_pay);
		holder.tip = (TextView) view.findViewById(R.id.combo_tip);
		holder.pausemenu = (TextView) view.findViewById(R.id.combo_pausemenu);
		holder.combo_shipstaus = (TextView) view.findViewById(R.id.combo_shipstaus);

		holder.tip_line = view.findViewById(R.id.tip_line);
		holder.shiptimes = (TextView) view.findViewById(R.id.combo_shiptimes);
		holder.combo_continue_raw = (RelativeLayout) view.findViewById(R.id.combo_continue_raw);
		holder.combo_pause_raw = (RelativeLayout) view.findViewById(R.id.combo_pause_raw);
		holder.combo_ship_raw = (RelativeLayout) view.findViewById(R.id.combo_ship_raw);

		holder.combo_pay_parent = (LinearLayout)view.findViewById(R.id.combo_pay_parent) ;

		if (holder.select!=null) {
			GradientDrawable drawable = (GradientDrawable)holder.select.getBackground();
			// remain_bg_color must be a colour string accepted by Color.parseColor, or building
			// the card throws.
			drawable.setColor(Color.parseColor(packagebean.getRemain_bg_color()));
		}
		if (holder.shiptimes!=null) {
			GradientDrawable drawable3 = (GradientDrawable)holder.shiptimes.getBackground();
			drawable3.setColor(Color.parseColor(packagebean.getRemain_bg_color()));
		}

		if(Utils.isNetWorking(mActivity)||!AganImageRequest.isFileExist(packagebean.getPackage_icon(), mActivity)){
			AganImageRequest.getInstance(mActivity, true).request(packagebean.getPackage_icon(),holder.combo_icon);
		}else{
			Bitmap bitmap = AganImageRequest.getBitmap(packagebean.getPackage_icon(),mActivity);
			holder.combo_icon.setImageBitmap(bitmap);
		}
		holder.combo_name.setText(packagebean.getPackage_name());
		holder.combo_info.setText(packagebean.getMember_info()); //套餐携带权益样式

		holder.combo_date.setText(packagebean.getExpire_time());

		holder.combo_address.setText(packagebean.getShipping_addr());

		// A shop name shows an extra line, and the info line's vertical margins become 2dp instead
		// of 5dp, converted to pixels by Utils.convertDipOrPx.
		if(packagebean.getMum_shop_name()!=null&&!packagebean.getMum_shop_name().equals("")) {

			holder.combo_shopname.setText(packagebean.getMum_shop_name());
			holder.combo_shopname.setVisibility(View.VISIBLE);

			((MarginLayoutParams) holder.combo_info.getLayoutParams()).topMargin = 2;
			((MarginLayoutParams) holder.combo_info.getLayoutParams()).bottomMargin = 2;
			((MarginLayoutParams) holder.combo_info.getLayoutParams()).setMargins(0, Utils.convertDipOrPx(mActivity, 2), 0, Utils.convertDipOrPx(mActivity,2));
		}else{

			holder.combo_shopname.setVisibility(View.GONE);

			((MarginLayoutParams) holder.combo_info.getLayoutParams()).topMargin = 5;
			((MarginLayoutParams) holder.combo_info.getLayoutParams()).bottomMargin = 5;
			((MarginLayoutParams) holder.combo_info.getLayoutParams()).setMargins(0, Utils.convertDipOrPx(mActivity, 5), 0, Utils.convertDipOrPx(mActivity,5));
		}




		holder.tip.setText(packagebean.getTip_str());
		holder.combo_shipstaus.setText(packagebean.getShipping_status());

		// The same bean is tagged on every clickable part, so each listener below reads it back
		// from v.getTag().
		holder.combo_continue_raw.setTag(packagebean);
		holder.select.setTag(packagebean);
		holder.combo_renew.setTag(packagebean);
		holder.tip.setTag(packagebean);
		holder.combo_ship_raw.setTag(packagebean);

		//设置背景颜色
		if (holder.select!=null) {
			GradientDrawable drawable = (GradientDrawable)holder.select.getBackground();
			drawable.setColor(Color.parseColor(packagebean.getRemain_bg_color()));
		}
		if (holder.shiptimes!=null) {
			GradientDrawable drawable3 = (GradientDrawable)holder.shiptimes.getBackground();
			drawable3.setColor(Color.parseColor(packagebean.getRemain_bg_color()));
		}

		// Here the icon is requested with requestNoDefault, again only when online or when no
		// cached file exists.
		if(Utils.isNetWorking(mActivity)||!AganImageRequest.isFileExist(packagebean.getPackage_icon(), mActivity)){
			AganImageRequest.getInstance(mActivity, true).requestNoDefault(packagebean.getPackage_icon(),holder.combo_icon);
		}else{
			Bitmap bitmap = AganImageRequest.getBitmap(packagebean.getPackage_icon(),mActivity);
			holder.combo_icon.setImageBitmap(bitmap);
		}
		holder.combo_name.setText(packagebean.getPackage_name());

		// A non-empty continue_str shows the renewal button with that label.
		if (!packagebean.getContinue_str().equals("")) {
			holder.combo_renew.setVisibility(View.VISIBLE); //  续费或转赠的显示和隐藏
			holder.combo_renew.setText(packagebean.getContinue_str());
		}else{
			holder.combo_renew.setVisibility(View.GONE);
		}
		holder.combo_info.setText(packagebean.getMember_info());
		holder.combo_date.setText(packagebean.getExpire_time());
		holder.combo_address.setText(packagebean.getShipping_addr());
		// The record row appears when continue_times is non-empty. Its link type "link" opens
		// ContinueRecordActivity with request code 2; any other type treats link_data as an
		// http(s) URL for SimpleWebView.
		if (!packagebean.getContinue_times().equals("")) {
			holder.combo_continue_raw.setVisibility(View.VISIBLE);
			holder.continue_times.setText(packagebean.getContinue_times());

			//套餐记录

			holder.combo_continue_raw.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PackageListBean packagebean = (PackageListBean) v.getTag();
					if (packagebean.getContinue_log().getLink_type().equals("link")){
						Intent intent = new Intent(mActivity, ContinueRecordActivity.class);
						intent.putExtra("user_package_id", packagebean.getUser_package_id());
						intent.putExtra("package_type", packagebean.getPackage_type());
						startActivityForResult(intent, 2);
					}else{
						String url= packagebean.getContinue_log().getLink_data();
						Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
						Matcher matcher = pattern.matcher(packagebean.getContinue_log().getLink_data());

						Intent intent = new Intent(mActivity,SimpleWebView.class);
						if (matcher.find()) {
							intent.putExtra("url1", url);
							startActivity(intent);
						}
					}


				}
			});
		}else{
			holder.combo_continue_raw.setVisibility(View.GONE);
		}

		if (!packagebean.getPause_status_str().equals("")) {
			holder.combo_pause_raw.setVisibility(View.VISIBLE);
			holder.pausemenu.setText(packagebean.getPause_status_str());
		}else{
			holder.combo_pause_raw.setVisibility(View.GONE);
		}

		holder.combo_shipstaus.setText(packagebean.getShipping_status());
		// The shipping row is hidden for null, empty or "0" shipping_times. For example, "3" shows
		// the row and "0" hides it.
		if (packagebean.getShipping_times()!=null&&!packagebean.getShipping_times().equals("")&&!packagebean.getShipping_times().equals("0")) {
			holder.combo_ship_raw.setVisibility(View.VISIBLE);
			holder.shiptimes.setText(packagebean.getShipping_times());
		}else{
			holder.combo_ship_raw.setVisibility(View.GONE);
		}
		holder.tip.setText(packagebean.getTip_str());

		// The tip text and its divider line are shown or hidden together.
		if(packagebean.getTip_str()!=null&&!packagebean.getTip_str().equals("")){
			holder.tip.setVisibility(View.VISIBLE);
			holder.tip_line.setVisibility(View.VISIBLE);
			holder.tip.setText(packagebean.getTip_str());
		}else{
			holder.tip.setVisibility(View.GONE);
			holder.tip_line.setVisibility(View.GONE);
		}

		// Remaining count: the number is drawn at 18sp in the orange colour resource, followed by
		// the unit character at 11sp. For example, "5" renders as a large orange 5 then a small
		// unit.
		Spanny remain_spanny = new Spanny(packagebean.getRemain_times(), new AbsoluteSizeSpan(18,true),new ForegroundColorSpan(getResources().getColor(R.color.oriange)))
				.append("次",new AbsoluteSizeSpan(11,true));
		holder.remain.setText(remain_spanny);

		//待付款显示
		if(packagebean.getPay_info()!= null && packagebean.getPay_info().size()>0){
			// The pay rows are cleared and rebuilt with one customcombo_pay_item per pay_info
			// entry. holder.pay_amount and holder.gopay point at the row being built in each pass.
			holder.combo_pay_parent.setVisibility(View.VISIBLE);
			holder.combo_pay_parent.removeAllViews();
			for(int i=0;i<packagebean.getPay_info().size();i++){
				View payView = View.inflate(mActivity,R.layout.customcombo_pay_item,null);
				holder.pay_amount = (TextView)payView.findViewById(R.id.combo_pay);
				holder.gopay = (TextView)payView.findViewById(R.id.combo_payitem_gopay);
				// A pay amount is split on '#': the second part is highlighted and an optional
				// third part is appended. Example: "共#99#元" shows 99 in orange. Entries without
				// '#' are still added with no text, but keep their tag, so gopay still pays them.
				if(packagebean.getPay_info().get(i)!=null){
					String[] s = packagebean.getPay_info().get(i).getPay_amount().split("#");
					String orderId = packagebean.getPay_info().get(i).getOrder_id();
					String orderSn = packagebean.getPay_info().get(i).getOrder_sn();
					String payAmout = packagebean.getPay_info().get(i).getPay_amount_money();
					List<Object> payList = new ArrayList<Object>();
					payList.add(orderSn);
					payList.add(payAmout);
					// The gopay tag holds [order_sn, pay_amount_money], and a second tag holds the pay
					// list; the click handler reads them in this order.
					holder.gopay.setTag(payList);
					holder.gopay.setTag(R.id.combo_payitem_gopay,packagebean.getPay_list());
					// With fewer than two parts the amount stays blank. "a#b" shows a then b in
					// orange; the third part is appended only when present.
					if(s.length>=2){
						Spanny pay_spanny = new Spanny(s[0]).append(s[1],new ForegroundColorSpan(getResources().getColor(R.color.oriange))).append(s.length>2?s[2]:"");
						holder.pay_amount.setText(pay_spanny);
					}

				}
				holder.combo_pay_parent.addView(payView);


				holder.gopay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						@SuppressWarnings("unchecked")
						List<Object> payList = (List<Object>) v.getTag();
						Intent intent = new Intent(mActivity, AllPayActivity.class);
						intent.putExtra("order_sn", payList.get(0).toString());
						// The money extra is parsed with Double.parseDouble, so a pay_amount_money
						// that is not a number throws NumberFormatException when tapped. The pay
						// list goes as JSON, and AllPayActivity starts with ordertype 3 and
						// request code 1.
						intent.putExtra("money",    Double.parseDouble(payList.get(1).toString()));
						intent.putExtra("payTypeList", JSON.toJSONString(v.getTag(R.id.combo_payitem_gopay)));
						intent.putExtra("ordertype", 3);
						startActivityForResult(intent,1);
					}
				});
			}

		}else{
			holder.combo_pay_parent.setVisibility(View.GONE);
		}

		holder.select.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PackageListBean packagebean = (PackageListBean) v.getTag();
				// When pick_status is true, a "link" pick type opens its http(s) URL. Any other
				// type opens MarketPackageActivity with the package order id, the package id and
				// from_index. When picking is not allowed, a non-empty alert_info is shown as a
				// long toast.
				if(packagebean.getPick_status()){
					if(packagebean.getPick_type().equals("link")){
						String url= packagebean.getPick_url();
						Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
						Matcher matcher = pattern.matcher(packagebean.getPick_url());
						Intent intent = new Intent(mActivity,SimpleWebView.class);
						if (matcher.find()) {
							intent.putExtra("url1", url);
							startActivity(intent);
						}
					}else{
						Intent intent = new Intent(mActivity, MarketPackageActivity.class);
						intent.putExtra("package_order_id", packagebean.getUser_package_id());
						intent.putExtra("package_id", packagebean.getPackage_id());
						intent.putExtra("from_index", true);
						startActivity(intent);
					}
				}else{
					if (packagebean.getAlert_info()!=null&&!packagebean.getAlert_info().equals("")) {
						//吐司提示语句
						PromptUtil.showLongToast(mActivity, packagebean.getAlert_info());
					}
				}

			}
		});

		holder.combo_renew.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PackageListBean packagebean = (PackageListBean) v.getTag();
				// The renewal button acts only when continue_type is "link" and continue_url has
				// an http or https scheme.
				if(packagebean.getContinue_type() != null && packagebean.getContinue_type().equals("link")){
					String url= packagebean.getContinue_url();
					Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
					Matcher matcher = pattern.matcher(packagebean.getContinue_url());

					Intent intent = new Intent(mActivity,SimpleWebView.class);
					if (matcher.find()) {
						intent.putExtra("url1", url);
						startActivity(intent);
					}
				}
			}
		});

		//发货记录
		holder.combo_ship_raw.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PackageListBean packagebean = (PackageListBean) v.getTag();
				// Opens the shipping record for this package with request code 3; the extra key
				// user_package_Id has a capital I.
				Intent intent = new Intent(mActivity,ComboOrderActivity.class);
				intent.putExtra("user_package_Id",  packagebean.getUser_package_id());
				intent.putExtra("package_type",packagebean.getPackage_type());
				startActivityForResult(intent, 3);
			}
		});



		holder.tip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PackageListBean packagebean = (PackageListBean) v.getTag();
				String url=packagebean.getTip_url();
				Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
				Matcher matcher = pattern.matcher(packagebean.getTip_url());
				Intent intent = new Intent(mActivity,SimpleWebView.class);
				if (matcher.find()) {
					// The tip link goes to SimpleWebView under the extra key "url3", where the
					// other links here use "url1".
					intent.putExtra("url3", url);
					startActivity(intent);
				}
			}
		});

		holder.pausemenu.setTag(packagebean);
		// The position is tagged under the key R.id.combo_pausemenu, apart from the bean tag, so
		// the pause screens receive the row's position.
		holder.pausemenu.setTag(R.id.combo_pausemenu, position);
		// 暂停接口请求以及列表刷新
		holder.pausemenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PackageListBean packagebean = (PackageListBean) v.getTag();
				// Status "0" opens OrderPauseActivity (request 101) with extra "position". Status
				// "1" opens OrderPusedateActvity (request 99) with extra "hposition". Status "3"
				// sets the label to "我要暂停", sends A80335 for the order, and redraws the list at
				// once. Other statuses do nothing.
				switch (packagebean.getPause_status()){
					case "0":
						//设置暂停时长选择
						Intent intent = new Intent(mActivity, OrderPauseActivity.class);
						intent.putExtra("orderid", packagebean.getOrder_id());
						intent.putExtra("ordersn", packagebean.getOrder_sn());
						intent.putExtra("position",v.getTag(R.id.combo_pausemenu).toString());
						intent.putExtra("packname", packagebean.getPackage_name());
						intent.putExtra("ship_times",packagebean.getShipping_times());
						intent.putExtra("remain_times", packagebean.getRemain_times());
						startActivityForResult(intent, 101);
						break;
					case "1":
						Intent intent1 = new Intent(mActivity, OrderPusedateActvity.class);
						intent1.putExtra("orderid", packagebean.getOrder_id());
						intent1.putExtra("ordersn", packagebean.getOrder_sn());
						intent1.putExtra("packname", packagebean.getPackage_name());
						intent1.putExtra("hposition", v.getTag(R.id.combo_pausemenu).toString());
						intent1.putExtra("ship_times",packagebean.getShipping_times());
						intent1.putExtra("remain_times", packagebean.getRemain_times());
						startActivityForResult(intent1, 99);
						break;
					case "3":
						packagebean.setPause_status_str("我要暂停");
						A80335 orderSnRequest=new A80335();


						orderSnRequest.order_sn=packagebean.getOrder_sn();
						BaseRequestImpl<A80335> reqData = new BaseRequestImpl<A80335>(orderSnRequest, mActivity);
						new BackRequest(packagebean).httpRequest(mActivity, reqData);
						adapter.notifyDataSetChanged();
						break;
				}


			}
		});
		return view;
	}


	/**
	 * Handles the A80335 reply for one package. It changes the same bean object that packagelist
	 * holds, so the new pause state and shipping status appear the next time that card is built.
	 */
	private class BackRequest extends AganRequest{
		private PackageListBean packagebean;

		public BackRequest(PackageListBean packagebean) {
			this.packagebean = packagebean;
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			if(checkStatus("10000")){
				C80335 backOrderResponse = JSON.parseObject(getDataJson(), C80335.class);
				packagebean.setPause_status_str(backOrderResponse.getPause_status_str());
				packagebean.setPause_status(backOrderResponse.getPause_status());
				packagebean.setShipping_status(backOrderResponse.getShipping_status());
			}
		}

	}


	/**
	 * Handles the A81201 shop-center reply. Shops are filtered by CityCache.cityId, compared as a
	 * string with each shop's city_id. Exactly one match opens ShopCenterActivity with the whole
	 * JSON and from_my; zero or several matches open ShopListPopWindow. Example: city id 1 with
	 * shops in cities "1","2","1" gives two matches, so the popup opens.
	 */
	public class ShopCenterRequset extends AganRequest{
		/**
		 * Parsed reply kept in a field so the popup, an inner class, can read its shop list, shop
		 * limit and open-shop URL.
		 */
		private C81201 shopInfo;
		@Override
		public void onRequestSuccess(String responseStr) {
			if(checkStatus("10000")){

				shopInfo = JSON.parseObject(getDataJson(), C81201.class);


				//获取当前城市id
				List<C81201.ShopListBean> shop_list = shopInfo.getShop_list();
				List<C81201.ShopListBean> current_list = new ArrayList<>();

				CityCache cityCache = CityCache.getInstance(mActivity);

				if(shop_list!=null){
					for(int i=0;i<shop_list.size();i++){
						C81201.ShopListBean shopListBean = shop_list.get(i);
						if(shopListBean.getCity_id().equals(cityCache.cityId+"")){
							current_list.add(shopListBean);
						}
					}
				}

				if(current_list!=null){
					if(current_list.size()==1){
						Intent intent = new Intent(mActivity,ShopCenterActivity.class);
						intent.putExtra("shop_info", getDataJson());
						intent.putExtra("from_my",true);
						mActivity.startActivity(intent);
					}else{
						ShopListPopWindow shopListPopWindow = new ShopListPopWindow(mActivity, new View(mActivity));
						shopListPopWindow.show();
					}
				}



			}
		}


		/**
		 * 店铺列表
		 */
		public class ShopListPopWindow extends ZPopupWindow{



			private Activity activity;

			/**
			 * Sizes the popup to the full screen width and height, using the shopcenter_shop_list
			 * layout.
			 */
			public ShopListPopWindow(Activity activity, View view) {
				init(activity,view,R.layout.shopcenter_shop_list, Utils.getScreenWidth(activity),Utils.getScreenHeight(activity), 1);
				this.activity = activity;
			}

			private List<C81201.ShopListBean> shop_list;

			private RecyclerView shop_list_v;
			private LinearLayout shop_list_container;

			private TextView open_shop_btn;
			private RelativeLayout empty_shop_list_v;

			private RelativeLayout shop_city_choose_btn;
			private RelativeLayout shop_city_choose_btn2;
			private TextView shop_city_list_name_v;
			private TextView shop_city_list_name2_v;
			private TextView shop_list_title;

			/**
			 * True while the city chooser sits raised at -62dp, false once it has dropped to
			 * translation 0. Every animation handler below flips it, and it decides whether a tap
			 * on a city name lowers the chooser or switches city.
			 */
			private boolean show=true;
			/**
			 * Shops for the city shown at the moment; getShopListByCity replaces it, and
			 * ShopListAdaptor reads it for its rows.
			 */
			private List<C81201.ShopListBean> current_list;

			private RelativeLayout shoplist_parent;


			/**
			 * Looks up the popup's views and enables closing by outside touch and by back. It
			 * slides the list container in over 500 ms, then shows the shops for the located city
			 * id before wiring up the city chooser and the open-shop button.
			 */
			@Override
			protected void pageInit() {


				open_shop_btn = (TextView) getParent().findViewById(R.id.open_shop_btn);


				empty_shop_list_v = (RelativeLayout) getParent().findViewById(R.id.empty_shop_list_v);

				shop_city_choose_btn = (RelativeLayout)getParent().findViewById(R.id.shop_city_choose_btn);

				shop_list_v = (RecyclerView) getParent().findViewById(R.id.shop_list_v);

				shop_city_list_name_v = (TextView) getParent().findViewById(R.id.shop_city_list_name);
				shop_city_list_name2_v = (TextView) getParent().findViewById(R.id.shop_city_list_name2);
				shop_list_title = (TextView) getParent().findViewById(R.id.shop_list_title);
				shop_list_container = (LinearLayout) getParent().findViewById(R.id.shop_list_container);

				shoplist_parent = (RelativeLayout) getParent().findViewById(R.id.shoplist_parent);

				setOutSideTouchable(true);
				setBackBtnEnable(true);

				final Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.pop_show);
				animation.setDuration(500);
				shop_list_container.startAnimation(animation);

				// shop_list stays null when the reply had no data; getShopListByCity then shows
				// the empty view.
				if(shopInfo!=null){
					shop_list = shopInfo.getShop_list();
				}

				//定位城市id
				int cityid = CityCache.getInstance(mActivity).cityId;
				// 获取当前定位城市列表
				getShopListByCity(cityid);



				//城市切换列表

				shop_city_list_name_v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When the chooser is down, the tapped text is read before it animates up
						// to -62dp. At the end of the animation, text reading "北京" sets the labels
						// to "北京"/"上海" and loads id 2; any other text sets "上海"/"北京" and loads id
						// 1. When the chooser is already up, the tap only drops it back to 0.
						if(!show){
							final String city_name = (String)shop_city_list_name_v.getText();
							ObjectAnimator animator2 = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", new float[]{-10, -Utils.convertDipOrPx(mActivity, 62)});
							animator2.setDuration(500);
							animator2.setInterpolator(new AnticipateOvershootInterpolator());
							animator2.addListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									super.onAnimationEnd(animation);
									if(city_name.equals("北京")){
										shop_city_list_name2_v.setText("上海");
										shop_city_list_name_v.setText("北京");
										getShopListByCity(2);
									}else{
										shop_city_list_name2_v.setText("北京");
										shop_city_list_name_v.setText("上海");
										getShopListByCity(1);
									}
								}
							});
							animator2.start();
							show=true;
						}else{
							ObjectAnimator animator1 = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", new float[]{-Utils.convertDipOrPx(mActivity, 62),0}).setDuration(500);
							animator1.setInterpolator(new AnticipateOvershootInterpolator());
							animator1.start();
							show=false;
						}
					}
				});

				shop_city_list_name2_v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same toggle as the first label. The tapped text again decides the
						// result: "北京" gives labels "北京"/"上海" and id 2, anything else gives
						// "上海"/"北京" and id 1.
						if(!show){
							final String city_name = (String)shop_city_list_name2_v.getText();
							ObjectAnimator animator2 = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", new float[]{-10, -Utils.convertDipOrPx(mActivity, 62)});
							animator2.setDuration(500);
							animator2.setInterpolator(new AnticipateOvershootInterpolator());
							animator2.addListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									super.onAnimationEnd(animation);
									if(city_name.equals("北京")){
										shop_city_list_name2_v.setText("上海");
										shop_city_list_name_v.setText("北京");
										getShopListByCity(2);
									}else{

										shop_city_list_name_v.setText("上海");
										shop_city_list_name2_v.setText("北京");
										getShopListByCity(1);
									}
								}
							});
							animator2.start();
							show=true;
						}else{
							ObjectAnimator animator1 = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", new float[]{-Utils.convertDipOrPx(mActivity, 62),0}).setDuration(500);
							animator1.setInterpolator(new AnticipateOvershootInterpolator());
							animator1.start();
							show=false;
						}
					}
				});

				//开店链接
				open_shop_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, SimpleWebView.class);
						int cityId= CityCache.getInstance(mActivity).cityId;

						// At the limit a toast is shown and the open-shop page is not opened;
						// otherwise it opens if the URL starts with http or https. parseInt throws
						// on a non-numeric shop number.
						if(shop_list!=null&&!"".equals(shopInfo.getShop_number())){
							// Example: shop_number "3" with 3 listed shops shows the limit toast
							// and returns; with 2 listed shops it continues to the URL check.
							if(Integer.parseInt(shopInfo.getShop_number())<=shop_list.size()){
								Toast.makeText(mActivity, "您至多可开"+shopInfo.getShop_number()+"家店铺", Toast.LENGTH_LONG).show();
								return;
							}
						}
						// The popup closes only after a valid http(s) open-shop URL has started
						// SimpleWebView; otherwise it stays open.
						if(shopInfo!=null&&!"".equals(shopInfo.getOpen_shop_url())){
							String url=shopInfo.getOpen_shop_url();
							Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
							Matcher matcher = pattern.matcher(shopInfo.getOpen_shop_url());
							if (matcher.find()) {
								intent.putExtra("url1", url);
								startActivity(intent);
								close();
							}

						}
					}
				});


				//让它突出来
				shop_city_choose_btn.setY(-Utils.convertDipOrPx(mActivity,62));
				shop_city_choose_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Only a visible chooser in the raised state drops down here; taps while
						// it is already down are ignored.
						if(shop_city_choose_btn.getVisibility()==View.VISIBLE&&show){
							ObjectAnimator animator = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", new float[]{-Utils.convertDipOrPx(mActivity, 62),0});
							animator.setDuration(500);
							animator.setInterpolator(new AnticipateOvershootInterpolator());
							animator.start();
							show=false;
						}
					}
				});
			}


			/**
			 *  根据城市id获取列表
			 * @param cityid  id
			 */
			private void getShopListByCity(int cityid) {
				// Rebuilds current_list with the shops whose city_id equals the id as a string. A
				// non-empty result gets a new vertical adapter and shows the title. An empty
				// result shows the empty view and makes the title INVISIBLE, so the layout keeps
				// its space.
				current_list= new ArrayList<>();
				if(shop_list!=null){
					for(int i=0;i<shop_list.size();i++){
						C81201.ShopListBean shopListBean = shop_list.get(i);
						if(shopListBean.getCity_id().equals(cityid+"")){
							current_list.add(shopListBean);
						}
					}
				}

				if(current_list.size()>0) {
					shop_list_v.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
					shop_list_v.setAdapter(new ShopListAdaptor());
					shop_list_title.setVisibility(View.VISIBLE);
					empty_shop_list_v.setVisibility(View.GONE);
				}else{
					empty_shop_list_v.setVisibility(View.VISIBLE);
					shop_list_title.setVisibility(View.INVISIBLE);
				}

			}



			/**
			 * Shows the popup's current_list, one shop name per row; getShopListByCity installs a
			 * new instance each time the city changes.
			 */
			public class ShopListAdaptor extends RecyclerView.Adapter{

				private int mCityId;



				public class ViewHolder extends RecyclerView.ViewHolder{
					public TextView shop_name_v;
					public ViewHolder(View itemView) {
						super(itemView);
						shop_name_v = (TextView) itemView.findViewById(R.id.shop_name);
					}
				}

				@Override
				public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					// Rows are inflated without a parent, so layout params from the item's root
					// are not applied.
					View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopcenter_shoplist_item, null);
					return new ViewHolder(view);
				}

				@Override
				public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
					ViewHolder viewHolder = (ViewHolder)holder;
					C81201.ShopListBean shopListBean = current_list.get(position);
					// Rows whose shop name is null get no text, tag or listener.
					if(shopListBean.getShop_name()!=null){
						viewHolder.shop_name_v.setText(shopListBean.getShop_name());
						viewHolder.itemView.setTag(shopListBean);
						viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								C81201.ShopListBean shopListBean=(C81201.ShopListBean)v.getTag();
								// A shop with status "2" and a non-empty finish_url opens that URL
								// when it has an http or https scheme, and the popup closes either
								// way. Any other shop opens ShopCenterActivity with its shop_id as
								// a string, then the popup closes.
								if(shopListBean!=null&&shopListBean.getStatus().equals("2")&&!"".equals(shopListBean.getFinish_url()) ){
									String url=shopListBean.getFinish_url();
									Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
									Matcher matcher = pattern.matcher(shopListBean.getFinish_url());
									if (matcher.find()) {

										Intent intent = new Intent(mActivity, SimpleWebView.class);
										intent.putExtra("url1", shopListBean.getFinish_url());
										startActivity(intent);
									}

									close();
								}else{
									Intent intent = new Intent(mActivity,ShopCenterActivity.class);
									intent.putExtra("shop_id",shopListBean.getShop_id()+"");
									startActivity(intent);

									close();
								}
							}
						});
					}
				}

				@Override
				public int getItemCount() {
					return current_list.size();
				}
			}
		}

	}

}
