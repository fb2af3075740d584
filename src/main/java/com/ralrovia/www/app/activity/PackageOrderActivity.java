/*
 * Shows a package preview page and starts checkout for one of its plans. loadData sends P80404_4
 * with the current city id. ShowPackagePageTask.onOk stores the plans, product info and extension
 * beans in activity fields, then passes a one-item big-image list to doComplete. createView then
 * builds a ViewHolder that binds the whole page from those fields, so they must be filled before
 * any view is created. A plan button records chooseId and builds one-item checkout lists;
 * SendCheckOutRequest posts them when logged in, otherwise LoginActivity opens and
 * onActivityResult resends.
 */
package com.ralrovia.www.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80510;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80510;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.ConfigIssueBean;
import com.ralrovia.www.app.bean.FangfaBean;
import com.ralrovia.www.app.bean.FangfaExtDataBean;
import com.ralrovia.www.app.bean.FangfaPicBean;
import com.ralrovia.www.app.bean.GiftCardBean;
import com.ralrovia.www.app.bean.HomePageBean;
import com.ralrovia.www.app.bean.PackageInfoBean;
import com.ralrovia.www.app.bean.PackageProductinfoBean;
import com.ralrovia.www.app.bean.PinLeiBean;
import com.ralrovia.www.app.bean.TheFarmIntroduceBean;
import com.ralrovia.www.app.bean.TheTestBookBean;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.CityBean;
import com.ralrovia.www.app.protocol.impl.P80404_4;
import com.ralrovia.www.app.protocol.impl.P80510;
import com.ralrovia.www.app.storage.impl.AddressFilterCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 套餐预览页
 */
public class PackageOrderActivity extends BasePageActivity implements View.OnTouchListener, Animation.AnimationListener, Const {

	/**
	 * onClick compares a clicked view's id with these two: config_issue toggles the include4 block
	 * and city_choose shows the config-issue prompt.
	 */
	private View city_choose;
	private View config_issue;
	List<ConfigIssueBean> configIssueList;

	/**
	 * Progress dialog shared by SendCheckOutTask and SendCheckOutRequest; each reassigns it when a
	 * request starts and dismisses it when the request ends.
	 */
	private Dialog dialog;

	private TextView my_title;
	private TextView back_iv_new;

	/**
	 * Set only by ShowPackagePageTask.onOk on status "10000"; toSetSendType dereferences it
	 * without a null check, so a ViewHolder must not be built before that.
	 */
	private PinLeiBean pinLeiBean;
	/**
	 * Fangfa extension bean from the same response; toSetSendMethod reads it unconditionally,
	 * under the same ordering rule as pinLeiBean.
	 */
	private FangfaBean fangfaBean;
	/**
	 * First entry of the baogao list, or null when that list is absent or empty; null leaves the
	 * test-report row untouched in the ViewHolder.
	 */
	private TheTestBookBean testBookBean;
	/**
	 * First entry of the jieshao list, or null when absent or empty; null leaves the
	 * farm-introduction row untouched.
	 */
	private TheFarmIntroduceBean farmBean;

	/**
	 * Plan list: index 0 feeds the left button and index 1 the right button, and chooseId indexes
	 * into it when the checkout lists are rebuilt.
	 */
	private List<PackageInfoBean> packageInfo;
	private PackageProductinfoBean productinfo;

	/**
	 * ext_data of the fangfa bean; its content_5 list becomes mapPicList, whose first entry is the
	 * inline map and second the enlarged map.
	 */
	private FangfaExtDataBean fangFaData;
	/**
	 * Filled from the second map picture and passed to BigMapActivity; the local variable of the
	 * same name in ShowPackagePageTask.onOk doesn't touch this field.
	 */
	private String bigImgUrl;
	private List<FangfaPicBean> mapPicList;
	private String mapSize;
	/**
	 * Sent as the "isFromOrder" extra when opening the cookbook page; nothing in this class
	 * changes it from 1.
	 */
	private int isorder = 1;


	private TextView tv_lookmap;
	/**
	 * 0 for the left plan, 1 for the right; kept so onActivityResult and SendCheckOutTask can
	 * rebuild the checkout lists for the same plan after a login round trip.
	 */
	private int chooseId;

	/**
	 * Display rows for the checkout page; replaced with a fresh one-item list on every plan
	 * selection and sent as a Serializable extra.
	 */
	private List<CheckOrderBean> checkOutImageList;

	/**
	 * Goods lines sent both in the A80510 request body and as an extra to OrderCheckOut; always
	 * one entry with quantity 1.
	 */
	private List<BuyBagToCheckOutBean> checkOutList;

	/**
	 * Inside ViewHolder, tv1, tv3, tv5, tv8 and tv10 resolve to these activity fields, while tv2,
	 * tv4, tv6, tv7 and tv9 resolve to ViewHolder's own fields of the same names.
	 */
	private TextView package_order_sendMethod_tv1;
	private TextView package_order_sendMethod_tv2;
	private TextView package_order_sendMethod_tv3;
	private TextView package_order_sendMethod_tv4;
	private TextView package_order_sendMethod_tv5;
	private TextView package_order_sendMethod_tv6;
	private TextView package_order_sendMethod_tv7;
	private TextView package_order_sendMethod_tv8;
	private TextView package_order_sendMethod_tv9;
	private TextView package_order_sendMethod_tv10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before initView, because initView looks up the title and
        // back views with findViewById.
        setContentView(R.layout.my_pulldown_nofooter);
        initView(savedInstanceState);

    }

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// onTouch returns false, so registering this listener never consumes touches and the list
		// still scrolls.
		listView.setOnTouchListener(this);
		back_iv_new = (TextView)findViewById(R.id.back_iv_new);
		back_iv_new.setOnClickListener(mGoBack);
		my_title = (TextView)findViewById(R.id.title_tv_new);
		// The arguments are ignored by loadData; they only satisfy the inherited signature.
		loadData(0,1);
	}

	public View.OnClickListener mGoBack = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			PackageOrderActivity.this.finish();
		}
	};


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	GridView gridView;
	RelativeLayout itmel;


	/**
	 * Ignores from and type: every call sends the same P80404_4 request, keyed only by the city id
	 * cached in CityCache, and the result arrives in ShowPackagePageTask.
	 */
	@Override
	protected void loadData(int from, int type) {
		SessionCache session = SessionCache.getInstance(mActivity);
		CityCache cache = CityCache.getInstance(mActivity);

		P80404_4 p = new P80404_4();
		// The numeric city id is turned into a string by concatenating it with an empty string,
		// because the request header holds the id as text.
		p.req.header.cityid =cache.cityId + "";
		new ShowPackagePageTask().execute(mActivity, p);
	}

	/**
	 * Reuses a holder through the view tag when convertView is given; otherwise a new ViewHolder
	 * inflates and fully binds its own layout in its constructor. The returned view is always
	 * holder.view, and bindSatkeData refreshes only the per-position image and product text.
	 */
	@Override
	protected View createView(int position, View convertView) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bindSatkeData(position);

		return holder.view;
	}

	/**
	 * Two click targets are handled by id: config_issue shows include4 when it is hidden and hides
	 * it otherwise, and city_choose opens the config-issue prompt.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == config_issue.getId()){
			View layout = findViewById(R.id.include4);
			if(layout.getVisibility() == View.GONE){
				layout.setVisibility(View.VISIBLE);
			}else{
				layout.setVisibility(View.GONE);
			}
		}else if(v.getId() == city_choose.getId()){
			PromptUtil.showConfigIssue(this);

		}

	}

	/**
	 * The animation callbacks are required by Animation.AnimationListener and do nothing here.
	 */
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Holds one inflated activity_package_order layout and binds the whole page into it. The view
	 * field initializer runs before the constructor body, so view is already inflated when the
	 * constructor starts. The constructor reads packageInfo, productinfo, pinLeiBean, fangfaBean,
	 * fangFaData, mapPicList, testBookBean and farmBean, so it must run after
	 * ShowPackagePageTask.onOk.
	 */
	public class ViewHolder {
		public ViewHolder() {
			// Stores the holder on its root view so createView can get it back through getTag when
			// the row is recycled.
			view.setTag(this);
			package_order_tv1 = (TextView)view.findViewById(R.id.package_order_tv1);
			package_order_tv2 = (TextView)view.findViewById(R.id.package_order_tv2);
			package_order_tv3 = (TextView)view.findViewById(R.id.package_order_tv3);
			package_order_tv_money = (TextView)view.findViewById(R.id.package_order_tv_money);
			package_order_tv_line1 = (TextView)view.findViewById(R.id.package_order_tv_line1);
			package_order_tv_line2 = (TextView)view.findViewById(R.id.package_order_tv_line2);
			package_order_tv_line3 = (TextView)view.findViewById(R.id.package_order_tv_line3);


			//left
			tv_package_title_left = (TextView)view.findViewById(R.id.tv_package_title_left);
			tv_package_desc_left = (TextView)view.findViewById(R.id.tv_package_desc_left);
			tv_package_money_left = (TextView)view.findViewById(R.id.tv_package_money_left);
			bt_package_left = (Button)view.findViewById(R.id.bt_package_left);
			//right
			tv_package_title_right = (TextView)view.findViewById(R.id.tv_package_title_right);
			tv_package_desc_right = (TextView)view.findViewById(R.id.tv_package_desc_right);
			tv_package_money_right = (TextView)view.findViewById(R.id.tv_package_money_right);
			bt_package_right = (Button)view.findViewById(R.id.bt_package_right);

			// At most two plans are shown: index 0 fills the left column, index 1 the right, and
			// further entries are ignored. A button becomes visible only if its plan exists. A
			// price of 128.5 is shown as "¥128.50" through the "0.00" pattern.
			if(packageInfo !=null && packageInfo.size()>0){
				for (int i = 0;i<packageInfo.size();i++){
					PackageInfoBean packageInfoBean = packageInfo.get(i);
					if( i == 0 ){
						tv_package_title_left.setText(packageInfoBean.getDispatching_plan());
						tv_package_desc_left.setText(packageInfoBean.getDispatching_description());
						tv_package_money_left.setText("¥"+new DecimalFormat("0.00").format(packageInfoBean.getPackage_goods_price()));
						bt_package_left.setVisibility(view.VISIBLE);
					}else if (i == 1){
						tv_package_title_right.setText(packageInfoBean.getDispatching_plan());
						tv_package_desc_right.setText(packageInfoBean.getDispatching_description());
						tv_package_money_right.setText("¥"+new DecimalFormat("0.00").format(packageInfoBean.getPackage_goods_price()));
						bt_package_right.setVisibility(view.VISIBLE);
					}
				}


			}
			// chooseId is set before the login check so the same plan can be rebuilt after a login
			// round trip. The two lists are rebuilt from scratch on each tap, so an earlier
			// selection never carries over.
			bt_package_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					chooseId=0;
					PackageInfoBean bean = packageInfo.get(0);
					// When logged in, the one-item goods list is posted at once through
					// SendCheckOutRequest. Otherwise LoginActivity starts with readySubmit=true,
					// and onActivityResult resends only if the returned data carries
					// readySubmit=true.
					if(LoginUtil.isLogin(mActivity)){
						checkOutImageList = new ArrayList<CheckOrderBean>();
						checkOutList = new ArrayList<BuyBagToCheckOutBean>();
						BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
						buyBagBean.setGoods_id(bean.getPackage_id());
						buyBagBean.setGoods_type_id(productinfo.getGoods_type_id());
						buyBagBean.setGoods_num(1);
						checkOutList.add(buyBagBean);
						CheckOrderBean checkBean = new CheckOrderBean();
						checkBean.setFirstImgUrl(bean.getGoods_thumb());
						checkBean.setCount(1);
						checkBean.setDesc(productinfo.getPackage_goods_type());
						checkOutImageList.add(checkBean);
						// The checkout request carries only goods_info; the goods id is the plan's
						// package_id and the type id comes from the shared product info.
						A80510 checkoutGoodsRequest =new A80510();
						checkoutGoodsRequest.goods_info = checkOutList;
						BaseRequestImpl<A80510> reqData = new BaseRequestImpl<A80510>(checkoutGoodsRequest,mActivity);
						new SendCheckOutRequest().httpRequest(mActivity,reqData);

					}else{
						Intent intent = new Intent(mActivity,LoginActivity.class);
						intent.putExtra("readySubmit", true);
						startActivityForResult(intent, 0);
					}
				}
			});

			// Same flow as the left button, but for packageInfo index 1 and chooseId 1.
			bt_package_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PackageInfoBean bean = packageInfo.get(1);
					chooseId = 1;
					if(LoginUtil.isLogin(mActivity)){
						checkOutImageList = new ArrayList<CheckOrderBean>();
						checkOutList = new ArrayList<BuyBagToCheckOutBean>();
						BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
						buyBagBean.setGoods_id(bean.getPackage_id());
						buyBagBean.setGoods_type_id(productinfo.getGoods_type_id());
						buyBagBean.setGoods_num(1);
						checkOutList.add(buyBagBean);
						CheckOrderBean checkBean = new CheckOrderBean();
						checkBean.setFirstImgUrl(bean.getGoods_thumb());
						checkBean.setCount(1);
						checkBean.setDesc(productinfo.getPackage_goods_type());
						checkOutImageList.add(checkBean);
						SessionCache session = SessionCache.getInstance(mActivity);
						CityCache cache = CityCache.getInstance(mActivity);


						A80510 checkoutGoodsRequest =new A80510();
						checkoutGoodsRequest.goods_info = checkOutList;
						BaseRequestImpl<A80510> reqData = new BaseRequestImpl<A80510>(checkoutGoodsRequest,mActivity);
						new SendCheckOutRequest().httpRequest(mActivity,reqData);

					}else{
						Intent intent = new Intent(mActivity,LoginActivity.class);
						intent.putExtra("readySubmit", true);
						startActivityForResult(intent, 0);
					}
				}
			});

			// Both collapsible sections start hidden here; toSetSendType and toSetSendMethod
			// reopen them when the server marks them as open.
			image = (ImageView) view.findViewById(R.id.index_image1);
			package_order_RL_sendType = (RelativeLayout) view.findViewById(R.id.package_order_RL_sendType);
			package_order_RL_sendType_down =(LinearLayout) view.findViewById(R.id.package_order_RL_sendType_do);
			package_order_RL_sendType_down.setVisibility(view.GONE);
			package_order_RL_sendMethod = (RelativeLayout) view.findViewById(R.id.package_order_RL_sendMethod);
			package_order_RL_sendMethod_down =(LinearLayout) view.findViewById(R.id.package_order_RL_sendMethod_do);
			package_order_RL_sendMethod_down.setVisibility(view.GONE);
			package_order_im_sendType_down = (ImageView) view.findViewById(R.id.package_order_im_sendType_down);
			package_order_im_sendMethod_down = (ImageView) view.findViewById(R.id.package_order_im_sendMethod_down);

			RL_testBook = (RelativeLayout) view.findViewById(R.id.RL_testBook);
			RL_farmIntroduce = (RelativeLayout) view.findViewById(R.id.RL_farmIntroduce);

			tv_detail = (TextView)view.findViewById(R.id.tv_detail);
			// Opens the cookbook page with isFromOrderDetail=true and the isorder value as
			// isFromOrder.
			tv_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent in = new Intent(PackageOrderActivity.this.mActivity,ThisPeriodCookbookActivity.class);
					in.putExtra("isFromOrderDetail",true);
					in.putExtra("isFromOrder",isorder);
					startActivity(in);
				}
			});

			// These calls need the section rows and arrow icons found just above, because they set
			// their visibility and click toggles.
			toSetSendType();
			toSetSendMethod();


			// The row becomes visible only when is_show is the string "1". The click listener is
			// attached even when the row stays hidden, and opens SimpleWebView with the report url
			// and name.
			if(testBookBean!=null){
				Log.i("","baogaoUrl="+testBookBean.getApp_package_baogao_url());
				if("1".equals(testBookBean.getIs_show())){
					RL_testBook.setVisibility(view.VISIBLE);
				}
				RL_testBook.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent in = new Intent(PackageOrderActivity.this.mActivity,SimpleWebView.class);
						in.putExtra("url1",testBookBean.getApp_package_baogao_url());
						in.putExtra("title",testBookBean.getExt_name());
						startActivity(in);
					}
				});
			}

			// Same rule as the test-report row: it is shown only when is_show equals "1", and a
			// click opens SimpleWebView with the introduction url and name.
			if(farmBean!=null){
				Log.i("","jieshaoUrl="+farmBean.getApp_package_jieshao_url());
				if("1".equals(farmBean.getIs_show())){
					RL_farmIntroduce.setVisibility(view.VISIBLE);
				}
				RL_farmIntroduce.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent in = new Intent(PackageOrderActivity.this.mActivity,SimpleWebView.class);
						in.putExtra("url1",farmBean.getApp_package_jieshao_url());
						in.putExtra("title",farmBean.getExt_name());
						startActivity(in);
					}
				});
			}

        }

        /**
         * Scratch bean reused for every image load in this holder; each slot creates a new
         * instance, and only its image url (plus size for the map) is read.
         */
        HomePageBean bean;

		ImageView image;

		TextView package_order_tv1;
		TextView package_order_tv2;
		TextView package_order_tv3;
		TextView package_order_tv_money;
		TextView package_order_tv_line1;
		TextView package_order_tv_line2;
		TextView package_order_tv_line3;

		TextView tv_package_title_left;
		TextView tv_package_desc_left;
		TextView tv_package_money_left;
		Button  bt_package_left;


		TextView tv_package_title_right;
		TextView tv_package_desc_right;
		TextView tv_package_money_right;
		Button  bt_package_right;
		RelativeLayout package_order_RL_sendType;
		LinearLayout package_order_RL_sendType_down;
		RelativeLayout package_order_RL_sendMethod;
		LinearLayout package_order_RL_sendMethod_down;


		ImageView package_order_im_sendType_down;
		ImageView package_order_im_sendType1_1;
		ImageView package_order_im_sendType1_2;
		ImageView package_order_im_sendType1_3;
		ImageView package_order_im_sendType1_4;
		ImageView package_order_im_sendType1_5;
		ImageView package_order_im_sendType1_6;
		TextView package_order_tv_sendType1_1;
		TextView package_order_tv_sendType1_2;
		TextView package_order_tv_sendType1_3;
		TextView package_order_tv_sendType1_4;
		TextView package_order_tv_sendType1_5;
		TextView package_order_tv_sendType1_6;
		ImageView package_order_im_sendType2_1;
		ImageView package_order_im_sendType2_2;
		ImageView package_order_im_sendType2_3;
		ImageView package_order_im_sendType2_4;
		ImageView package_order_im_sendType2_5;
		TextView package_order_tv_sendType2_1;
		TextView package_order_tv_sendType2_2;
		TextView package_order_tv_sendType2_3;
		TextView package_order_tv_sendType2_4;
		TextView package_order_tv_sendType2_5;

		RelativeLayout RL_testBook;
		RelativeLayout RL_farmIntroduce;
		TextView tv_detail;

		TextView package_order_tv_send_type;
		TextView package_order_tv_send_type_desc;
		TextView package_order_tv_sentType1;
		TextView package_order_tv_sentType2;
		/**
		 * True while the send-type section is expanded. It starts true when ext_isopen is 1, and
		 * each header tap flips it, swapping the personal_up and personal arrow icons.
		 */
		boolean isclick1;

        /**
         * Binds the pinLei header, then fills the two image grids from ext_data. package_goods
         * fills up to six slots and fifty_goods up to five; a filled slot is made visible by
         * toSetWebImg, and extra entries are ignored. For example, four package_goods entries fill
         * slots 1_1 to 1_4 and leave 1_5 and 1_6 as the layout has them.
         */
        public void toSetSendType(){
            package_order_tv_send_type = (TextView) view.findViewById(R.id.package_order_tv_send_type);
            package_order_tv_send_type_desc = (TextView) view.findViewById(R.id.package_order_tv_send_type_desc);
            package_order_tv_send_type.setText(pinLeiBean.getExt_name());
            package_order_tv_send_type_desc.setText(pinLeiBean.getExplain());
            // is_show is compared as an int here, unlike the string compare used for the report
            // and introduction rows; 0 hides the whole send-type header.
            if(pinLeiBean.getIs_show()==0){
                package_order_RL_sendType.setVisibility(view.GONE);
            }
            // ext_isopen of 1 expands the section on first display and marks isclick1, so the
            // first tap collapses it.
            if(pinLeiBean.getExt_isopen()==1){
                package_order_RL_sendType_down.setVisibility(view.VISIBLE);
                package_order_im_sendType_down.setImageResource(R.drawable.personal_up);
                isclick1=true;
            }

            package_order_tv_sentType1= (TextView) view.findViewById(R.id.package_order_tv_sentType1);
            package_order_tv_sentType1.setText(pinLeiBean.getExt_data().getTitle());
            package_order_tv_sentType2= (TextView) view.findViewById(R.id.package_order_tv_sentType2);
            package_order_tv_sentType2.setText(pinLeiBean.getExt_data().getTitle_2());
            package_order_RL_sendType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(!isclick1){
                        package_order_RL_sendType_down.setVisibility(view.VISIBLE);
                        package_order_im_sendType_down.setImageResource(R.drawable.personal_up);
                        isclick1=true;
                    }else{
                        package_order_RL_sendType_down.setVisibility(view.GONE);
                        package_order_im_sendType_down.setImageResource(R.drawable.personal);
                        isclick1=false;
                    }

                }
            });
            package_order_im_sendType1_1 = (ImageView) view.findViewById(R.id.package_order_im_sendType1_1);
            package_order_im_sendType1_2 = (ImageView) view.findViewById(R.id.package_order_im_sendType1_2);
            package_order_im_sendType1_3 = (ImageView) view.findViewById(R.id.package_order_im_sendType1_3);
            package_order_im_sendType1_4 = (ImageView) view.findViewById(R.id.package_order_im_sendType1_4);
            package_order_im_sendType1_5 = (ImageView) view.findViewById(R.id.package_order_im_sendType1_5);
            package_order_im_sendType1_6 = (ImageView) view.findViewById(R.id.package_order_im_sendType1_6);

            package_order_tv_sendType1_1 = (TextView) view.findViewById(R.id.package_order_tv_sendType1_1);
            package_order_tv_sendType1_2 = (TextView) view.findViewById(R.id.package_order_tv_sendType1_2);
            package_order_tv_sendType1_3 = (TextView) view.findViewById(R.id.package_order_tv_sendType1_3);
            package_order_tv_sendType1_4 = (TextView) view.findViewById(R.id.package_order_tv_sendType1_4);
            package_order_tv_sendType1_5 = (TextView) view.findViewById(R.id.package_order_tv_sendType1_5);
            package_order_tv_sendType1_6 = (TextView) view.findViewById(R.id.package_order_tv_sendType1_6);

            package_order_im_sendType2_1 = (ImageView) view.findViewById(R.id.package_order_im_sendType2_1);
            package_order_im_sendType2_2 = (ImageView) view.findViewById(R.id.package_order_im_sendType2_2);
            package_order_im_sendType2_3 = (ImageView) view.findViewById(R.id.package_order_im_sendType2_3);
            package_order_im_sendType2_4 = (ImageView) view.findViewById(R.id.package_order_im_sendType2_4);
            package_order_im_sendType2_5 = (ImageView) view.findViewById(R.id.package_order_im_sendType2_5);

            package_order_tv_sendType2_1 = (TextView) view.findViewById(R.id.package_order_tv_sendType2_1);
            package_order_tv_sendType2_2 = (TextView) view.findViewById(R.id.package_order_tv_sendType2_2);
            package_order_tv_sendType2_3 = (TextView) view.findViewById(R.id.package_order_tv_sendType2_3);
            package_order_tv_sendType2_4 = (TextView) view.findViewById(R.id.package_order_tv_sendType2_4);
            package_order_tv_sendType2_5 = (TextView) view.findViewById(R.id.package_order_tv_sendType2_5);

            // Each index maps to one fixed image-and-name pair, which matches the six slots in the
            // layout.
            for (int i = 0; i < pinLeiBean.getExt_data().getPackage_goods().size(); i++) {
                if (i == 0) {
                    bean = new HomePageBean();
                    bean.setImageUrl(pinLeiBean.getExt_data().getPackage_goods().get(i).getImg());
                    toSetWebImg(package_order_im_sendType1_1, bean);
                    package_order_tv_sendType1_1.setText(pinLeiBean.getExt_data().getPackage_goods().get(i).getGoods_name());
                }
                if (i == 1) {
                    bean = new HomePageBean();
                    bean.setImageUrl(pinLeiBean.getExt_data().getPackage_goods().get(i).getImg());
                    toSetWebImg(package_order_im_sendType1_2, bean);
                    package_order_tv_sendType1_2.setText(pinLeiBean.getExt_data().getPackage_goods().get(i).getGoods_name());
                }
                if (i == 2) {
                    bean = new HomePageBean();
                    bean.setImageUrl(pinLeiBean.getExt_data().getPackage_goods().get(i).getImg());
                    toSetWebImg(package_order_im_sendType1_3, bean);
                    package_order_tv_sendType1_3.setText(pinLeiBean.getExt_data().getPackage_goods().get(i).getGoods_name());
                }
                if (i == 3) {
                    bean = new HomePageBean();
                    bean.setImageUrl(pinLeiBean.getExt_data().getPackage_goods().get(i).getImg());
                    toSetWebImg(package_order_im_sendType1_4, bean);
                    package_order_tv_sendType1_4.setText(pinLeiBean.getExt_data().getPackage_goods().get(i).getGoods_name());
                }
                if (i == 4) {
                    bean = new HomePageBean();
                    bean.setImageUrl(pinLeiBean.getExt_data().getPackage_goods().get(i).getImg());
                    toSetWebImg(package_order_im_sendType1_5, bean);
                    package_order_tv_sendType1_5.setText(pinLeiBean.getExt_data().getPackage_goods().get(i).getGoods_name());
                }
                if (i == 5) {
                    bean = new HomePageBean();
                    bean.setImageUrl(pinLeiBean.getExt_data().getPackage_goods().get(i).getImg());
                    toSetWebImg(package_order_im_sendType1_6, bean);
                    package_order_tv_sendType1_6.setText(pinLeiBean.getExt_data().getPackage_goods().get(i).getGoods_name());
                }
            }

            // fifty_goods has only five slots; an entry at index 5 or beyond is skipped.
            for (int i = 0; i < pinLeiBean.getExt_data().getFifty_goods().size(); i++) {
                if (i == 0) {
                    bean = new HomePageBean();
                    bean.setImageUrl(pinLeiBean.getExt_data().getFifty_goods().get(i).getVegetables_img());
                    toSetWebImg(package_order_im_sendType2_1, bean);
                    package_order_tv_sendType2_1.setText(pinLeiBean.getExt_data().getFifty_goods().get(i).getVegetables_name());
                }
                if (i == 1) {
                    bean = new HomePageBean();
                    bean.setImageUrl(pinLeiBean.getExt_data().getFifty_goods().get(i).getVegetables_img());
                    toSetWebImg(package_order_im_sendType2_2, bean);
                    package_order_tv_sendType2_2.setText(pinLeiBean.getExt_data().getFifty_goods().get(i).getVegetables_name());
                }
                if (i == 2) {
                    bean = new HomePageBean();
                    bean.setImageUrl(pinLeiBean.getExt_data().getFifty_goods().get(i).getVegetables_img());
                    toSetWebImg(package_order_im_sendType2_3, bean);
                    package_order_tv_sendType2_3.setText(pinLeiBean.getExt_data().getFifty_goods().get(i).getVegetables_name());
                }
                if (i == 3) {
                    bean = new HomePageBean();
                    bean.setImageUrl(pinLeiBean.getExt_data().getFifty_goods().get(i).getVegetables_img());
                    toSetWebImg(package_order_im_sendType2_4, bean);
                    package_order_tv_sendType2_4.setText(pinLeiBean.getExt_data().getFifty_goods().get(i).getVegetables_name());
                }
                if (i == 4) {
                    bean = new HomePageBean();
                    bean.setImageUrl(pinLeiBean.getExt_data().getFifty_goods().get(i).getVegetables_img());
                    toSetWebImg(package_order_im_sendType2_5, bean);
                    package_order_tv_sendType2_5.setText(pinLeiBean.getExt_data().getFifty_goods().get(i).getVegetables_name());
                }
            }
        }

		TextView package_order_tv_send_method ;
		/**
		 * True while the send-method section is expanded; set the same way as isclick1, from
		 * ext_isopen and header taps.
		 */
		boolean isclick2;
		TextView package_order_tv_send_method_desc;
		ImageView package_order_im_sendMethod_down;
		TextView package_order_sendMethod_tv2;
		TextView package_order_sendMethod_tv4;
		TextView package_order_sendMethod_tv6;
		TextView package_order_sendMethod_tv7;
		TextView package_order_sendMethod_tv9;

		/**
		 * Binds the fangfa header and its toggle like toSetSendType. When fangFaData is present,
		 * it fills four title-and-content pairs plus a fifth title, then the map. The first map
		 * picture is shown inline and the second supplies the enlarged image for BigMapActivity.
		 */
		public void toSetSendMethod(){
			package_order_tv_send_method = (TextView) this.view.findViewById(R.id.package_order_tv_send_method);
			package_order_tv_send_method.setText(fangfaBean.getExt_name());
			package_order_tv_send_method_desc = (TextView) this.view.findViewById(R.id.package_order_tv_send_method_desc);
			package_order_tv_send_method_desc.setText(fangfaBean.getExplain());
			// An is_show value of 0 hides the send-method header row.
			if(fangfaBean.getIs_show()==0){
				package_order_RL_sendMethod.setVisibility(this.view.GONE);
			}
			if(fangfaBean.getExt_isopen()==1){
				package_order_RL_sendMethod_down.setVisibility(this.view.VISIBLE);
				package_order_im_sendMethod_down.setImageResource(R.drawable.personal_up);
				isclick2=true;
			}
			package_order_RL_sendMethod.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!isclick2){
						package_order_RL_sendMethod_down.setVisibility(PackageOrderActivity.ViewHolder.this.view.VISIBLE);
						package_order_im_sendMethod_down.setImageResource(R.drawable.personal_up);
						isclick2=true;
					}else{
						package_order_RL_sendMethod_down.setVisibility(PackageOrderActivity.ViewHolder.this.view.GONE);
						package_order_im_sendMethod_down.setImageResource(R.drawable.personal);
						isclick2=false;
					}

				}
			});


			if(fangFaData!=null){
				package_order_sendMethod_tv1 = (TextView) this.view.findViewById(R.id.package_order_sendMethod_tv1);
				package_order_sendMethod_tv1.setText(fangFaData.getTitle_1());
				package_order_sendMethod_tv2 = (TextView) this.view.findViewById(R.id.package_order_sendMethod_tv2);
				// Each content array is joined with newlines and no trailing newline:
				// ["a","b","c"] becomes "a\nb\nc", a single entry stays as is, and an empty array
				// gives "".
				String temp="";
				for (int i=0;i<fangFaData.getContent_1().length;i++){
					if(i==fangFaData.getContent_1().length-1){
						temp += fangFaData.getContent_1()[i];
					}else{
						temp += fangFaData.getContent_1()[i]+"\n";
					}
				}
				package_order_sendMethod_tv2.setText(temp);


				package_order_sendMethod_tv3 = (TextView) this.view.findViewById(R.id.package_order_sendMethod_tv3);
				package_order_sendMethod_tv3.setText(fangFaData.getTitle_2());
				package_order_sendMethod_tv4 = (TextView) this.view.findViewById(R.id.package_order_sendMethod_tv4);
				temp="";
				for (int i=0;i<fangFaData.getContent_2().length;i++){
					if(i==fangFaData.getContent_2().length-1){
						temp += fangFaData.getContent_2()[i];
					}else{
						temp += fangFaData.getContent_2()[i]+"\n";
					}
				}
				package_order_sendMethod_tv4.setText(temp);

				package_order_sendMethod_tv5 = (TextView) this.view.findViewById(R.id.package_order_sendMethod_tv5);
				package_order_sendMethod_tv5.setText(fangFaData.getTitle_3());
				package_order_sendMethod_tv6 = (TextView) this.view.findViewById(R.id.package_order_sendMethod_tv6);
				temp="";
				for (int i=0;i<fangFaData.getContent_3().length;i++){
					if(i==fangFaData.getContent_3().length-1){
						temp += fangFaData.getContent_3()[i];
					}else{
						temp += fangFaData.getContent_3()[i]+"\n";
					}
				}
				package_order_sendMethod_tv6.setText(temp);

				package_order_sendMethod_tv8 = (TextView) this.view.findViewById(R.id.package_order_sendMethod_tv8);
				package_order_sendMethod_tv8.setText(fangFaData.getTitle_4());
				package_order_sendMethod_tv9 = (TextView) this.view.findViewById(R.id.package_order_sendMethod_tv9);
				temp="";
				for (int i=0;i<fangFaData.getContent_4().length;i++){
					if(i==fangFaData.getContent_4().length-1){
						temp += fangFaData.getContent_4()[i];
					}else{
						temp += fangFaData.getContent_4()[i]+"\n";
					}
				}
				package_order_sendMethod_tv9.setText(temp);

				package_order_sendMethod_tv10 = (TextView) this.view.findViewById(R.id.package_order_sendMethod_tv10);
				package_order_sendMethod_tv10.setText(fangFaData.getTitle_5());


				// The map and its "look" link are wired only when mapPicList has entries; with no
				// pictures neither gets a click listener.
				package_order_map = (ImageView) this.view.findViewById(R.id.package_order_map);
				tv_lookmap = (TextView) this.view.findViewById(R.id.tv_lookmap);
				if(mapPicList!=null && mapPicList.size()>0){
					for (int i = 0; i < mapPicList.size(); i++) {
						if (i == 0) {
							bean = new HomePageBean();
							bean.setImageUrl(mapPicList.get(i).getImg());
							// img_size is expected as "width,height", and an empty part becomes 1;
							// for "600,400" the map height is w/600*400.
							String s[] = mapPicList.get(i).getImg_size().split(",");
							bean.setWidth(Integer.parseInt(s[0].equals("")? "1" : s[0]));
							bean.setHeight(Integer.parseInt(s[1].equals("")?  "1" : s[1]));

							// The width is the screen width minus Utils.convertDipOrPx of 100. If
							// that returns 300 on a 1080-pixel screen, w is 780 and a 600,400 map
							// is 520 tall. The leftMargin of 70 is in raw pixels.
							int sanjiao_w = Utils.convertDipOrPx(mActivity, 5 * 20);
							float screenWidth = (float) Utils.getScreenWidth(mActivity);
							float w = (screenWidth - sanjiao_w);
							LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams((int) w, (int) (w / bean.getWidth() * bean.getHeight()));
							mParams.leftMargin = 70;
							package_order_map.setLayoutParams(mParams);
							new DefaultImageViewTask(mActivity, bean.getImageUrl(), package_order_map).execute();
						} else if (i == 1) {
							// Only the second picture supplies the enlarged map; with a single
							// picture, bigImgUrl and mapSize keep whatever value they had.
							bigImgUrl = mapPicList.get(i).getAlert_img();
							mapSize = mapPicList.get(i).getImg_size();
						}
					}
					// The map and the text link open BigMapActivity with identical extras.
					package_order_map.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mActivity,BigMapActivity.class);
							intent.putExtra("bigImgUrl",bigImgUrl);
							intent.putExtra("mapSize",mapSize);
							startActivity(intent);
						}
					});
					tv_lookmap.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mActivity,BigMapActivity.class);
							intent.putExtra("bigImgUrl",bigImgUrl);
							intent.putExtra("mapSize",mapSize);
							startActivity(intent);
						}
					});
				}
			}
		}

		/**
		 * Takes the HomePageBean at this position from datas, the list ShowPackagePageTask handed
		 * to doComplete. The image is scaled to the screen width minus Utils.convertDipOrPx of 20,
		 * keeping the bean's width-to-height ratio. The product texts then come from the shared
		 * productinfo. If that conversion returns 60 on a 1080-pixel screen, a 750x500 image
		 * becomes 1020 by 680.
		 */
		public void bindSatkeData(int position) {
			HomePageBean bean = (HomePageBean) datas.get(position);
			int sanjiao_w = Utils.convertDipOrPx(mActivity, 5 * 4);
			float screenWidth = (float) Utils.getScreenWidth(mActivity);
			float w = (screenWidth - sanjiao_w);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams((int) w, (int) (w / bean.getWidth() * bean.getHeight()));
			image.setLayoutParams(mParams);
			AganImageRequest.getInstance(mActivity).request(bean.getImageUrl(), image);
			package_order_tv1.setText(productinfo.getPackage_goods_type());
			package_order_tv2.setText(productinfo.getDispatching_plan());
			package_order_tv3.setText(productinfo.getDispatching_description());
			// The raw price is concatenated here, so no two-decimal formatting is applied, unlike
			// the plan buttons.
			package_order_tv_money.setText("￥" + productinfo.getPackage_goods_price());
			// A non-empty explain list is read at indices 0 to 2. Lines with no matching entry
			// are left unset.
			if(productinfo.getExplain()!=null && productinfo.getExplain().size()>0){
				package_order_tv_line1.setText(productinfo.getExplain().get(0).toString());
				if(productinfo.getExplain().size()>1){
					package_order_tv_line2.setText(productinfo.getExplain().get(1).toString());
				}
				if(productinfo.getExplain().size()>2){
					package_order_tv_line3.setText(productinfo.getExplain().get(2).toString());
				}
			}
		}

		/**
		 * Inflated with no parent when the holder is created; as a field initializer it runs
		 * before the constructor body, which relies on it.
		 */
		View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_package_order,null);
		View package_order_rl;
		RelativeLayout RL_toCheckout;

		boolean isClickLeftPart1;
		boolean isClickLeftPart2;
		boolean isClickLeftPart3;
		boolean isClickLeftPart4;
		boolean isClickLeftPart5;
		View layoutLeft;
		View layoutRight;
		LinearLayout package_order2_LL;
		RelativeLayout package_order_RL_left;
		RelativeLayout package_order_RL_right;
		TextView package_order_lineLeft;
		TextView package_order_lineRight;
		SpannableString styledText;
		View view2;

		ImageView include1_image, package_order_map;
		ImageView include1_head_image;
		TextView include_tv1, package_order1_tv1_1, package_order1_tv1_2,
				package_order1_tv2_1, package_order1_tv2_2,
				package_order1_tv3_1, package_order1_tv3_2,
				package_order1_tv4_1, package_order1_tv4_2,
				package_order1_tv5_1, package_order1_tv5_2;

		ImageView package_order1_im_1_1, package_order1_im_1_2,
				package_order1_im_1_3, package_order1_im_1_4,
				package_order1_im_1_5, package_order1_im_1_6;
		TextView package_order1_tv_1_1_1, package_order1_tv_1_1_2,
				package_order1_tv_1_2_1, package_order1_tv_1_2_2,
				package_order1_tv_1_3_1, package_order1_tv_1_3_2,
				package_order1_tv_1_4_1, package_order1_tv_1_4_2,
				package_order1_tv_1_5_1, package_order1_tv_1_5_2,
				package_order1_tv_1_6_1, package_order1_tv_1_6_2;

		ImageView package_order1_im_2_1, package_order1_im_2_2,
				package_order1_im_2_3, package_order1_im_2_4,
				package_order1_im_2_5, package_order1_im_2_6;
		TextView package_order1_tv_2_1_1, package_order1_tv_2_1_2,
				package_order1_tv_2_2_1, package_order1_tv_2_2_2,
				package_order1_tv_2_3_1, package_order1_tv_2_3_2,
				package_order1_tv_2_4_1, package_order1_tv_2_4_2,
				package_order1_tv_2_5_1, package_order1_tv_2_5_2,
				package_order1_tv_2_6_1, package_order1_tv_2_6_2;

		ImageView package_order1_im_3_1, package_order1_im_3_2,
				package_order1_im_3_3, package_order1_im_3_4,
				package_order1_im_3_5, package_order1_im_3_6;
		TextView package_order1_tv_3_1_1, package_order1_tv_3_1_2,
				package_order1_tv_3_2_1, package_order1_tv_3_2_2,
				package_order1_tv_3_3_1, package_order1_tv_3_3_2,
				package_order1_tv_3_4_1, package_order1_tv_3_4_2,
				package_order1_tv_3_5_1, package_order1_tv_3_5_2,
				package_order1_tv_3_6_1, package_order1_tv_3_6_2;

		ImageView package_order1_im_4_1, package_order1_im_4_2,
				package_order1_im_4_3, package_order1_im_4_4,
				package_order1_im_4_5, package_order1_im_4_6;
		TextView package_order1_tv_4_1_1, package_order1_tv_4_1_2,
				package_order1_tv_4_2_1, package_order1_tv_4_2_2,
				package_order1_tv_4_3_1, package_order1_tv_4_3_2,
				package_order1_tv_4_4_1, package_order1_tv_4_4_2,
				package_order1_tv_4_5_1, package_order1_tv_4_5_2,
				package_order1_tv_4_6_1, package_order1_tv_4_6_2;

		ImageView package_order1_im_5_1, package_order1_im_5_2,
				package_order1_im_5_3, package_order1_im_5_4,
				package_order1_im_5_5, package_order1_im_5_6;
		TextView package_order1_tv_5_1_1, package_order1_tv_5_1_2,
				package_order1_tv_5_2_1, package_order1_tv_5_2_2,
				package_order1_tv_5_3_1, package_order1_tv_5_3_2,
				package_order1_tv_5_4_1, package_order1_tv_5_4_2,
				package_order1_tv_5_5_1, package_order1_tv_5_5_2,
				package_order1_tv_5_6_1, package_order1_tv_5_6_2;
		RelativeLayout package_order1_RL1, package_order1_RL2,
				package_order1_RL3, package_order1_RL4, package_order1_RL5;
		RelativeLayout package_order1_RL1_down, package_order1_RL2_down,
				package_order1_RL3_down, package_order1_RL4_down,
				package_order1_RL5_down;
		ImageView package_order1_im_down1, package_order1_im_down2,
				package_order1_im_down3, package_order1_im_down4,
				package_order1_im_down5;
		TextView package_order1_RL1_down_tv_title,
				package_order1_RL2_down_tv_title,
				package_order1_RL3_down_tv_title,
				package_order1_RL4_down_tv_title,
				package_order1_RL5_down_tv_title;
	}

	/**
	 *获取套餐页 套餐商品属性以及扩展信息
	 */
	public class ShowPackagePageTask extends DefaultTask{

		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(DefaultError defaultError) {
			super.onError(defaultError);
			// On failure the page is still completed, with an empty list and a count of 0, so the
			// paging base class can finish loading with no rows.
			PromptUtil.showToast(mActivity, R.string.loading_fail);
			List<HomePageBean> list = new ArrayList<HomePageBean>();
			doComplete(1, list, 0);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80404_4 p = (P80404_4) protocol;
			Log.i("","获取套餐页 套餐商品属性以及扩展信息  status="+((P80404_4) protocol).resp.header.status);
			String status = p.resp.header.status;
			String error = StatusCode.checkStatus(p.resp.header);
			// Only "10000" stores data. The order matters: fangFaData must be set before
			// mapPicList is read from it, and the beans must all be stored before doComplete,
			// because doComplete can lead to createView and so to a new ViewHolder.
			if(status.equals("10000")){
				fangFaData = p.resp.data.ext.getFangfa().getExt_data();
				mapPicList = fangFaData.getContent_5();
				packageInfo = ((P80404_4) protocol).resp.data.productinfo.getPackage_info();
				productinfo = ((P80404_4) protocol).resp.data.productinfo;
				pinLeiBean = ((P80404_4) protocol).resp.data.ext.getPinlei();
				fangfaBean = ((P80404_4) protocol).resp.data.ext.getFangfa();
				// The page title comes from the response rather than from a fixed string.
				my_title.setText(((P80404_4) protocol).resp.data.page_title);
				Log.i("","页面标题p.resp.data.page_title="+((P80404_4) protocol).resp.data.page_title);
				// Only the first baogao and jieshao entries are used; an empty or missing list
				// keeps the previous bean.
				if(p.resp.data.ext.getBaogao()!=null && p.resp.data.ext.getBaogao().size()>0){
					testBookBean = p.resp.data.ext.getBaogao().get(0);
				}

				if(p.resp.data.ext.getJieshao()!=null && p.resp.data.ext.getJieshao().size()>0){
					farmBean = p.resp.data.ext.getJieshao().get(0);
				}

				//大图
				String bigImgUrl =p.resp.data.package_app_big_img.getBig_img();
				// Unlike the map size, this "width,height" string has no fallback for empty parts;
				// "750,500" gives width 750 and height 500, which bindSatkeData uses to scale the
				// header image.
				String s[] = p.resp.data.package_app_big_img.getImg_size().split(",");
				List<HomePageBean> list2 = new ArrayList<HomePageBean>();
				HomePageBean bean4 = new HomePageBean();
				bean4.setHeight(Integer.parseInt(s[1]));
				bean4.setWidth(Integer.parseInt(s[0]));

				bean4.setImageUrl(bigImgUrl);
				list2.add(bean4);
				// The list always has exactly one bean, so the header image is the only data row.
				doComplete(1, list2, list2.size());

			}else if(error != null){
				PromptUtil.showToast(mActivity,error);
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();

		}
	}

	/**
	 * Makes the slot visible before the asynchronous load, so slots stay hidden until the data has
	 * an entry for them.
	 */
	public void toSetWebImg(ImageView im,HomePageBean bean){
		im.setVisibility(View.VISIBLE);
		new DefaultImageViewTask(mActivity, bean.getImageUrl(), im).execute();
	}

	/**
	 * Uses the same sizing as bindSatkeData: the full width minus Utils.convertDipOrPx of 20, with
	 * the height scaled by the bean's height-to-width ratio.
	 */
	public void toSetWebImg2(ImageView im,HomePageBean bean){
		int sanjiao_w = Utils.convertDipOrPx(mActivity, 5 * 4);
		float screenWidth = (float) Utils.getScreenWidth(mActivity);
		float w = (screenWidth - sanjiao_w);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams((int) w, (int) (w / bean.getWidth() * bean.getHeight()));
		im.setLayoutParams(mParams);
		new DefaultImageViewTask(mActivity, bean.getImageUrl(), im).execute();
	}

	/**
	 * Gives each image a third of the available width, rounded down. If the conversion returns 60
	 * on a 1080-pixel screen, each image is 340 wide. The height is that same third multiplied by
	 * getHeight()/getWidth(), then rounded down.
	 */
	public void toSetWebImg3(ImageView im,HomePageBean bean){
		int sanjiao_w = Utils.convertDipOrPx(mActivity, 5 * 4);
		float screenWidth = (float) Utils.getScreenWidth(mActivity);
		float w = (float) Math.floor((screenWidth - sanjiao_w) / 3);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams((int) w, (int) Math.floor((screenWidth - sanjiao_w) / 3 * (bean.getHeight() / bean.getWidth())));
		im.setLayoutParams(mParams);
		im.setVisibility(View.VISIBLE);
		new DefaultImageViewTask(mActivity, bean.getImageUrl(), im).execute();
	}


	/**
	 * Checkout flow built on DefaultTask and P80510. Its progress dialog is shown in preExecute
	 * and dismissed in both onError and postExecute. On success it rebuilds the checkout lists for
	 * chooseId instead of reusing the lists from the button tap.
	 */
	public class SendCheckOutTask extends DefaultTask{

		@Override
		public void preExecute() {
			super.preExecute();

			dialog = PromptUtil.getProgressDialog(mActivity, R.string.check_order);
			dialog.show();

		}

		@Override
		public void onError(DefaultError defaultError) {
			super.onError(defaultError);
			PromptUtil.showToast(mActivity, R.string.check_fail);
			dialog.dismiss();

		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80510 p = (P80510) protocol;
			Log.i("","提交到结算页面  status="+((P80510) protocol).resp.header.status);
			String status = p.resp.header.status;
			String error = StatusCode.checkStatus(p.resp.header);
			// Same success handling as SendCheckOutRequest: build the GiftCardBean from the reply,
			// persist the address list and open OrderCheckOut with the package flag.
			if(status.equals("10000")){
				PackageInfoBean bean = packageInfo.get(chooseId);
				checkOutImageList = new ArrayList<CheckOrderBean>();
				checkOutList = new ArrayList<BuyBagToCheckOutBean>();
				BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
				buyBagBean.setGoods_id(bean.getPackage_id());
				buyBagBean.setGoods_type_id(productinfo.getGoods_type_id());
				buyBagBean.setGoods_num(1);
				checkOutList.add(buyBagBean);
				CheckOrderBean checkBean = new CheckOrderBean();
				checkBean.setFirstImgUrl(bean.getGoods_thumb());
				checkBean.setCount(1);
				checkBean.setDesc(productinfo.getPackage_goods_type());
				checkOutImageList.add(checkBean);

				//套餐结算时候，将地址添加到本地地址库
				GiftCardBean giftBean = new GiftCardBean();
				// Every price and address part of the reply is copied into one Serializable-style
				// bean so the checkout page gets it as a single extra.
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
				giftBean.setExt(p.resp.data.keys);
				giftBean.setAddress_filter(p.resp.data.address_filter);
				// The address list is saved to AddressFilterCache before OrderCheckOut starts, so
				// it is stored by the time the checkout page opens.
				List<CityBean> datas = p.resp.data.address_list;
				AddressFilterCache cache = AddressFilterCache.getAddressCache(mActivity);
				cache.setAddress(datas);
				cache.save();

				Intent intent = new Intent(mActivity,OrderCheckOut.class);
				intent.putExtra("giftBean", giftBean);
				intent.putExtra("checkOutList", (Serializable)checkOutList);
				intent.putExtra("checkOutImageList",(Serializable) checkOutImageList);
				intent.putExtra("isPackageOrder",true);
				startActivityForResult(intent, 0);

			}else if("10024".equals(status)){
				SessionCache session = SessionCache.getInstance(mActivity);
				session.del();
				Intent intent = new Intent(mActivity,LoginActivity.class);
				startActivityForResult(intent, 0);


			}else if(error != null){
				// Other failures show a modal dialog titled "非常抱歉" with the server's message, but
				// only when checkStatus returns one.
				PromptUtil.showSurDialog(mActivity, "非常抱歉", error);
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
			dialog.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// LoginActivity and OrderCheckOut both use request code 0, so results are told apart by
		// their extras, not by requestCode. Null data does nothing.
		boolean readySubmit = data != null && data.getBooleanExtra("readySubmit", false);
		if(readySubmit)
		{
			// chooseId still holds the plan tapped before the login redirect, so the resend
			// targets the same plan; packageInfo must still be loaded at this point.
			PackageInfoBean bean = packageInfo.get(chooseId);
			checkOutImageList = new ArrayList<CheckOrderBean>();
			checkOutList = new ArrayList<BuyBagToCheckOutBean>();
			BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
			buyBagBean.setGoods_id(bean.getPackage_id());
			buyBagBean.setGoods_type_id(productinfo.getGoods_type_id());
			buyBagBean.setGoods_num(1);
			checkOutList.add(buyBagBean);
			CheckOrderBean checkBean = new CheckOrderBean();
			checkBean.setFirstImgUrl(bean.getGoods_thumb());
			checkBean.setCount(1);
			checkBean.setDesc(productinfo.getPackage_goods_type());
			checkOutImageList.add(checkBean);
			SessionCache session = SessionCache.getInstance(mActivity);
			CityCache cache = CityCache.getInstance(mActivity);
			A80510 checkoutGoodsRequest =new A80510();
			checkoutGoodsRequest.goods_info = checkOutList;
			BaseRequestImpl<A80510> reqData = new BaseRequestImpl<A80510>(checkoutGoodsRequest,mActivity);
			new SendCheckOutRequest().httpRequest(mActivity,reqData);
			// Returning here keeps a login result from also being checked for isSubmit.
			return;
		}
		boolean isSubmit = data != null && data.getBooleanExtra("isSubmit", false);
		// isSubmit=true in a result closes this page once checkout has been submitted.
		if(isSubmit)
		{
			this.mActivity.finish();
		}
	}


	/**
	 * Checkout flow used by both plan buttons and by onActivityResult. The progress dialog is
	 * shown in onRequest and dismissed in onRequestOver. It sends the checkOutList and
	 * checkOutImageList built just before the request rather than rebuilding them.
	 */
	public class SendCheckOutRequest extends AganRequest
	{
		@Override
		public void onRequest()
		{
			super.onRequest();
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.check_order);
			dialog.show();
		}

		@Override
		public void onRequestSuccess(String responseStr)
		{
			// The reply body is parsed into C80510 only after checkStatus matches "10000";
			// getDataJson supplies the data part of the response.
			if (checkStatus("10000"))
			{
				C80510 response = JSON.parseObject(getDataJson(), C80510.class);
				GiftCardBean giftBean = new GiftCardBean();
				giftBean.setAddress(response.address);
				giftBean.setGoods_info(response.goods_info);
				giftBean.setPayshipping(response.payshipping);
				giftBean.setInvoice(response.invoice);
				giftBean.setBonus(response.bonus);
				giftBean.setTotal_fee(response.total_fee);
				giftBean.setShipping_fee(response.shipping_fee);
				giftBean.setDiscount_fee(response.discount_fee);
				giftBean.setCoupon_fee(response.coupon_fee);
				giftBean.setPay_fee(response.pay_fee);
				giftBean.setExt(response.keys);
				giftBean.setAddress_filter(response.address_filter);
				List<CityBean> datas = response.address_list;
				// The address list is stored before OrderCheckOut starts, in the same way as in
				// SendCheckOutTask.
				AddressFilterCache cache = AddressFilterCache.getAddressCache(mActivity);
				cache.setAddress(datas);
				cache.save();
				Intent intent = new Intent(mActivity,OrderCheckOut.class);
				intent.putExtra("giftBean", giftBean);
				intent.putExtra("checkOutList", (Serializable)checkOutList);
				intent.putExtra("checkOutImageList",(Serializable) checkOutImageList);
				intent.putExtra("isPackageOrder",true);
				startActivityForResult(intent, 0);
			}
			else if(checkStatus("10024"))
			{
				SessionCache session = SessionCache.getInstance(mActivity);
				session.del();
				Intent intent = new Intent(mActivity,LoginActivity.class);
				startActivityForResult(intent, 0);
			}
		}

		@Override
		public void onRequestOver()
		{
			super.onRequestOver();
			// The dialog dismissed here is the one this request showed in onRequest, because both
			// assign the shared dialog field.
			dialog.dismiss();
		}
	}

}
