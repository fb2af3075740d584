/*
 * Shows the order page for one goods item and keeps its cart count and total in step with
 * BuyBagCache. The goods id comes either from the custom JSON of a tapped XG push notification or,
 * failing that, from the launching intent. SingleOrderCotentFragment is placed in the
 * fragment_view container and given a handler, and any message on that handler refreshes the cart
 * figures through setShopNum, as do initView and onResume. The back button, the back key and the
 * cart icon pick a destination from three flags: push launches start MainActivity, home launches
 * return a result, and other launches open or return to the cart screen.
 */
package com.ralrovia.www.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.GoodsConfigCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.Utils;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class SingleOrderActivity extends FragmentActivity implements View.OnClickListener, Const{
	private TextView my_title;
	private TextView backIv;
	private String goodsId;
	private String imageUrl;
	/**
	 * Set only from the push JSON "notice" key; when true, back and cart actions start
	 * MainActivity instead of only finishing.
	 */
	private boolean isNotice = false;
	private ImageView buy_bag;
	private TextView tv_totalNum;
	private ImageView shopCart;
	private BuyBagCache buyBagCache;
	private CityCache cityCache;
	private SessionCache sessionCache;
	/**
	 * When true, a cart click simply finishes instead of starting MainBuyBagNoBottonActivity.
	 */
	private boolean isFromBag = false;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.activity_single_order);
		this.initView(arg0);
	}

	/**
	 * Wrapping the base context with Typekit makes its typefaces apply to the views inflated by
	 * this activity.
	 */
	protected void attachBaseContext(android.content.Context newBase) {
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    };
	
	protected void initView(Bundle arg0){
		
		// cityCache must be obtained first because the BuyBagCache instance is keyed by its
		// cityId, and setShopNum relies on both.
		cityCache = CityCache.getInstance(this);
		buyBagCache = BuyBagCache.getInstance(this, cityCache.cityId);
		sessionCache = SessionCache.getInstance(this);
		
		// 信鸽推送返回的值
		String jsonString = null;
		// A null result is treated as a normal launch, so goodsId then comes from the intent
		// extras.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			// 获取自定义key-value
			String customContent = click.getCustomContent();
			if (customContent != null && customContent.length() != 0) {
				JSONObject obj;
				// Keys are read in order and any failure is only logged, so earlier values are
				// kept. For example, if "goodsId" is present but "isFromHome" is missing, goodsId
				// comes from the push while isFromHome and isNotice keep their defaults.
				try {
					obj = new JSONObject(customContent);
					jsonString = obj.getString("goodsId");
					isFromHome = obj.getBoolean("isFromHome");
					isNotice = obj.getBoolean("notice");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// If the payload had no readable "goodsId", both goodsId and isFromHome come from the
		// intent, with isFromHome defaulting to false.
		if (jsonString == null) {
			goodsId = getIntent().getStringExtra("goodsId");
			isFromHome = getIntent().getBooleanExtra("isFromHome", false);
		} else {
			goodsId = jsonString;
		}
		
		my_title = (TextView) findViewById(R.id.title_tv_new);
		
		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);

		if (backIv != null) {
			backIv.setOnClickListener(this);
		}
		buy_bag = (ImageView) findViewById(R.id.more_single_buy_bag_image);
		tv_totalNum = (TextView) findViewById(R.id.single_total_number);
		// shopCart refers to the same view as buy_bag, so getShopcartLocation measures this cart
		// icon.
		shopCart = buy_bag; //另一个购物车的位置
		isFromBag = getIntent().getBooleanExtra("isFromBag", false);
		// The fragment receives the handler defined below; a message sent to it triggers
		// setShopNum.
		Utils.replaceFragment(this, R.id.fragment_view, new SingleOrderCotentFragment(this, handler));
		setShopNum();
	}

	/**
	 * The buy_bag listener is registered only in onWindowFocusChanged, so the cart branch can fire
	 * only after the window has had a focus change.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == backIv.getId()) {
			if(isNotice){
				Utils.sendIntent(this, MainActivity.class);
				finish();
			} else {
				Intent data = new Intent();
				// -1 is the value of RESULT_OK, so the caller sees a successful result with an
				// empty intent.
				setResult(-1, data);
				finish();
			}
		} else if (v.getId() == buy_bag.getId()) {
			if(isNotice){
				Intent intent = new Intent(SingleOrderActivity.this, MainActivity.class);
				Bundle b1 = new Bundle();
				b1.putString("tab", "4");
				intent.putExtras(b1);
				startActivity(intent);
				finish();
			} else if(isFromHome){
				Intent intent=new Intent();//数据
				intent.putExtra("intentTab", "buy_bag_tab");
				setResult(RESULT_OK,intent);
				finish();
			} else {
				// If starting the cart activity throws, the fallback switches MainActivity's
				// current tab to the cart and finishes; this needs MainActivity.getInstance() to
				// return a live instance.
				try {
					if (isFromBag) {
						finish();
					} else {
						Intent intent = new Intent(this, MainBuyBagNoBottonActivity.class);
						intent.putExtra("SingleOrderActivity", true);
						startActivity(intent);
					}
				} catch (Exception e) {
					MainActivity.getInstance().setCurrent("buy_bag_tab");
					finish();
				}				
			}			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCoder,KeyEvent event)
	{ 
		// Only the first back event (repeat count 0) follows the same path as the back button;
		// repeated back events and all other keys go to the default handling.
		boolean retVal = true;
		if ((keyCoder == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0))
		{
			if(isNotice){
				Utils.sendIntent(this, MainActivity.class);
				finish();
			} else {
				Intent data = new Intent();
				setResult(-1, data);
				finish();
			}

		} else
		{
			retVal = super.onKeyDown(keyCoder, event);
		}
		return retVal;
	}

	public TextView getMy_title() {
		return my_title;
	}

	public void setMy_title(TextView my_title) {
		this.my_title = my_title;
	}

	public TextView getBackIv() {
		return backIv;
	}

	public void setBackIv(TextView backIv) {
		this.backIv = backIv;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
	/**
	 * Reruns the focus handler so the cart listener is set again and goods config and orders are
	 * fetched again.
	 */
	public void changeMoney(double money){
		onWindowFocusChanged(true);
	}

	@Override
	public void onWindowFocusChanged(boolean hasfocus) {
		
		super.onWindowFocusChanged(hasfocus);
		
		// 获取buy_bag的位置 [x,y]
		int[] postion = new int[2];
		buy_bag.getLocationOnScreen(postion);
		buy_bag.setOnClickListener(this);
		
		int screenWidth = Utils.getScreenWidth(this);
		int screenHeight = Utils.getScreenHeight(this);
		int layerSize = Utils.convertDipOrPx(this, 18);
		
		Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
		
		LinearLayout viewLayer = (LinearLayout) this.findViewById(R.id.more_single_layer1);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layerSize, layerSize);
		
		TextView numberview = (TextView) findViewById(R.id.more_single_number);
		
		GoodsConfigCache goodsConfigCache = GoodsConfigCache.getInstance(this);
		goodsConfigCache.getGoodsConfig();
		
		SimpleWebView simWeb = new SimpleWebView();
		simWeb.getOrders(sessionCache, buyBagCache, cityCache);
		
	}
	
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public ImageView getBuy_bag() {
		return buy_bag;
	}

	public void setBuy_bag(ImageView buy_bag) {
		this.buy_bag = buy_bag;
	}
	public TextView getTv_totalNum() {
		return tv_totalNum;
	}

	public void setTv_totalNum(TextView tv_totalNum) {
		this.tv_totalNum = tv_totalNum;
	}
	/**
	 * Comes from the push JSON or the "isFromHome" intent extra; when true, a cart click returns
	 * RESULT_OK with intentTab "buy_bag_tab".
	 */
	private boolean isFromHome;//是否从首页调用
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			data = new Intent();
		}
		Log.i("", "重新回到单品页");
		
		TextView numberview = (TextView) findViewById(R.id.more_single_number);
		GoodsConfigCache goodsConfigCache = GoodsConfigCache.getInstance(this);
		goodsConfigCache.getGoodsConfig();
		SimpleWebView simWeb = new SimpleWebView();
		simWeb.getOrders(sessionCache, buyBagCache, cityCache);
		int tempnumber = 0;
		double tempprice = 0.0;
    	if (tempnumber > 0) {
    		numberview.setText(String.valueOf(tempnumber));
    		TextView total_num = (TextView)findViewById(R.id.single_total_number);
    		TextView total_price = (TextView)findViewById(R.id.single_total_price);
    		total_num.setText(String.valueOf(tempnumber));
    		
			String money = new DecimalFormat("0.00").format(tempprice);
    		total_price.setText(money);
		} else {
			TextView total_num = (TextView)findViewById(R.id.single_total_number);
			TextView total_price = (TextView)findViewById(R.id.single_total_price);
			numberview.setText("0");
			total_num.setText("0");
			total_price.setText("0.00");
		}
    	
    	boolean isSubmit = data.getBooleanExtra("isSubmit", false);
    	if (isSubmit) {
			Intent intent = new Intent();
			intent.putExtra("isSubmit", true);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	public int[] getShopcartLocation() {
		// Index 0 holds x and index 1 holds y, both in window coordinates.
		int[] end_location = new int[2];
		shopCart.getLocationInWindow(end_location);// shopCart是那个购物车
		return end_location;
	}
	
    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity. Every
     * message, whatever its what value, only triggers setShopNum.
     */
    private Handler handler = new Handler() {
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		setShopNum();
    	};
	};
	
	/**
	 * Fetches BuyBagCache again on each call so the current cityId is used. Example:
	 * getCartNumber() "3" puts 3 in both count views, shows the badge layer and sets the price
	 * from getTotal(); "0" or null sets zeros, "0.00" and hides the badge.
	 */
	public void setShopNum(){
		buyBagCache = BuyBagCache.getInstance(this, cityCache.cityId);
		String cartNum = buyBagCache.getCartNumber();

		LinearLayout middle_number = (LinearLayout) this.findViewById(R.id.more_single_layer1);
		TextView numberview = (TextView) findViewById(R.id.more_single_number);
		// 购物车的商品数量和金额的TextView
		TextView total_num = (TextView) findViewById(R.id.single_total_number);
		TextView total_price = (TextView) findViewById(R.id.single_total_price);
		// "0".equals(null) is false, so a null count still reaches the cartNum != null check and
		// falls into the zero branch.
		if (! "0".equals(cartNum) && cartNum != null) {
			total_num.setText(cartNum);
			numberview.setText(cartNum);
			middle_number.setVisibility(View.VISIBLE);
			total_price.setText(buyBagCache.getTotal());
			total_num.setText(String.valueOf(cartNum));
		} else {
			total_num.setText(String.valueOf(0));
			total_num.setText("0");
			numberview.setText("0");
			middle_number.setVisibility(View.GONE);
			total_price.setText("0.00");
		}
	}
    @Override
	protected void onResume() {
		super.onResume();
		// Refreshes the count whenever the page comes back to the foreground.
		setShopNum();
	}
}
