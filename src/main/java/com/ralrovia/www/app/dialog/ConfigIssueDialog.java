/*
 * Shows a full-screen city picker over a translucent backdrop, with a top and a bottom panel that
 * slide in. A tap on the second button chooses city id 2 and a tap on the third chooses city id 1.
 * If the cached city already matches, the dialog just closes. Otherwise the choice is passed to
 * the hosting activity, and for hosts other than HomePageActivity it is saved to CityCache first.
 * After handling a click that does not return early, it requests the cart from the server. On
 * success it stores the cart JSON in BuyBagCache and pushes the item count to MainActivity.
 */
package com.ralrovia.www.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80901;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.HomePageActivity;
import com.ralrovia.www.app.activity.MainActivity;
import com.ralrovia.www.app.activity.MarketActivity;
import com.ralrovia.www.app.activity.RandomOrderActivity;
import com.ralrovia.www.app.activity.ThisPeriodCookbookActivity;
import com.ralrovia.www.app.json.me.JSONException;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.SystemUtil;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSONObject;

public class ConfigIssueDialog extends Dialog implements android.view.View.OnClickListener, View.OnTouchListener, Const{
	private Button chooseButton;
	private Button bjButton;
	private Button shButton;
	private Context mContext;
	private View view;
	private CityCache citycache;
	private BuyBagCache buyBagCache;
	/**
	 * City id sent with the cart refresh: 0 until a city button is handled, and left at its last
	 * value when the first button or the backdrop closes the dialog.
	 */
	private int cityId = 0;

	public ConfigIssueDialog(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		initView(context, false);
	}

	public ConfigIssueDialog(Context context, boolean isShowCity) {
		super(context, R.style.Dialog_Fullscreen);
		initView(context, isShowCity);
	}
	
	/**
	 * The isShow flag is accepted but does not change what is built; every instance inflates the
	 * same layout and wires all three buttons to this dialog's onClick.
	 */
	public void initView(Context context, boolean isShow) {
		mContext = context;
		view = LayoutInflater.from(mContext).inflate(R.layout.index_backgroup_city, null);
		View toplayer = view.findViewById(R.id.backgroup_id1);
		View bottomlayer =  view.findViewById(R.id.backgroup_id2);
		chooseButton = (Button)view.findViewById(R.id.back_group_button1);
		bjButton = (Button)view.findViewById(R.id.back_group_button2);
		shButton = (Button)view.findViewById(R.id.back_group_button3);

		chooseButton.setOnClickListener(this);
		bjButton.setOnClickListener(this);
		shButton.setOnClickListener(this);
		citycache=CityCache.getInstance(mContext);
		// 180 of 255 leaves the backdrop about 71% opaque, so the screen behind stays faintly
		// visible.
		view.getBackground().setAlpha(180); // 设置填充透明度 范围：0-255
		view.setOnTouchListener(this);
		// Width is the measured screen width in pixels and height fills the parent.
		addContentView(view, new LinearLayout.LayoutParams(Utils.getScreenWidth(context),LinearLayout.LayoutParams.FILL_PARENT));
		
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
		Animation anim1 = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);
		toplayer.startAnimation(anim1);
		bottomlayer.startAnimation(anim);
	}
	
	@Override
	public void onClick(View v) {
		// This local CityCache hides the field of the same name, so the code below reads and
		// writes the singleton directly.
		CityCache citycache= CityCache.getInstance(mContext);
		if(v.getId() == bjButton.getId()){
			// Choosing the city already cached closes the dialog without writing the cache or
			// sending a cart request.
			if(citycache.cityId==2) {
				dismiss();
				return ;
			}

			// HomePageActivity gets only the callback, with no cache write here, and the return
			// skips the cart refresh below.
			if(mContext instanceof HomePageActivity) {
				((HomePageActivity) mContext).callChooseCity(2, "北京");
				Log.i("citycache cityid change", "cityid change"+citycache.cityId+"_");
				dismiss();
				return ;
			}
			// For these hosts the cache is saved before the callback, so the activity reads the
			// new city id when it reloads.
			if( mContext instanceof ThisPeriodCookbookActivity){
				citycache.cityId = 2;
				citycache.cityName = "北京";
				citycache.save();
				((ThisPeriodCookbookActivity) mContext).callChooseCity(2, "北京");
				Log.i("citycache cityid change", "cityid change"+citycache.cityId+"_");
			}else if(mContext instanceof RandomOrderActivity){
				citycache.cityId = 2;
				citycache.cityName = "北京";
				citycache.save();
				((RandomOrderActivity) mContext).callChooseCity(2, "北京");
				Log.i("citycache cityid change", "cityid change"+citycache.cityId+"_");
			}else if(mContext instanceof MarketActivity) {
				citycache.cityId = 2;
				citycache.cityName = "北京";
				citycache.save();
				((MarketActivity) mContext).reLoadData(2);
			}
			dismiss();
			// cityId must be set before the cart request below, because the success callback reads
			// it to key the stored cart.
			cityId=2;
		} else if(v.getId() == shButton.getId()){
			if (citycache.cityId == 1) {
				dismiss();
				return ;
			}

			if(mContext instanceof HomePageActivity){
				((HomePageActivity) mContext).callChooseCity(1, "上海");
				Log.i("citycache cityid change", "cityid change"+citycache.cityId+"_");
				dismiss();
				return ;
			} else if(mContext instanceof ThisPeriodCookbookActivity){
				citycache.cityId = 1;
				citycache.cityName = "上海";
				citycache.save();
				((ThisPeriodCookbookActivity) mContext).callChooseCity(1, "上海");
				Log.i("citycache cityid change", "cityid change"+citycache.cityId+"_");
			}else if(mContext instanceof RandomOrderActivity){
				citycache.cityId = 1;
				citycache.cityName = "上海";
				citycache.save();
				((RandomOrderActivity) mContext).callChooseCity(1, "上海");
				Log.i("citycache cityid change", "cityid change"+citycache.cityId+"_");
			}else if(mContext instanceof MarketActivity) {
				citycache.cityId = 1;
				citycache.cityName = "上海";
				citycache.save();
				((MarketActivity) mContext).reLoadData(1);
			}
			cityId=1;
			dismiss();
		} else {
			dismiss();
		}
		// A click on the first button or backdrop also reaches here, so the cart is fetched for
		// cityId 0 or the previous choice.
		buyBagCache = BuyBagCache.getInstance(mContext,cityId);
		A80901 cartRequest = new A80901();
		// These casts require the dialog to be built with an Activity context; any other Context
		// throws ClassCastException here.
		cartRequest.cart_uuid = SystemUtil.getMyUUID((Activity)mContext);
		final BaseRequestImpl<A80901> reqData = new BaseRequestImpl<A80901>(cartRequest,(Activity)mContext);
		new AllCartShopRequest().httpRequest((Activity)mContext,reqData);

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dismiss();
		return false;
	}
	/**
	 * The callback reads the outer buyBagCache and cityId as they stand when the response arrives,
	 * not when the request was sent.
	 */
	class AllCartShopRequest extends  AganRequest{
		@Override
		public void onRequestSuccess(String responseStr) {
			JSONObject respoonseJson = JSONObject.parseObject(responseStr);
			if(checkStatus(respoonseJson)){
				buyBagCache.setCityid(cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				buyBagCache.save();
				try {
					com.ralrovia.www.app.json.me.JSONObject object = new com.ralrovia.www.app.json.me.JSONObject(respoonseJson.getString("data"));
					// If data has no cart_num, the JSONException is printed, but the cart cache
					// has already been saved.
					MainActivity.getInstance().callBugNum(object.getInt("cart_num"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


		}
	}
}
