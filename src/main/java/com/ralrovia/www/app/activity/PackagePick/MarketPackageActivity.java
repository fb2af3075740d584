/*
 * Runs a member package's goods-picking screen: it requests the package detail, flattens the
 * nested goods response into one list of header, sub-tag and goods rows for a RecyclerView, and
 * lets the user pick goods against a quota. Picks live in selectGoodsMap under keys
 * "G<goods_id>T<goods_type_id>B", and data_goods_list maps the same keys to "position#column#row"
 * strings so any pick can be traced back to its bean and bound item view. Every add, subtract,
 * delete or clear goes through setSelectGoods, which checks the can_select_num quota for
 * add_goods_type "0" goods, masks or unmasks the other goods, and ends in updateCartView to
 * recount totals and refresh the bottom cart. The checkout button becomes active only when the
 * picked "0" count exactly equals the quota; it then sends the picks for validation and, if none
 * are rejected, opens PickConfirmActivity. Header texts, the progress ring, the tip line, the ad
 * image and the looping images all come from the same detail response.
 */
package com.ralrovia.www.app.activity.PackagePick;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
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
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.LoopImage;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsList;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketList;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketSubGoods;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80510;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81304;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81306;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80510;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81304;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81306;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.BaseActivity;
import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.activity.MainActivity;
import com.ralrovia.www.app.activity.OrderCheckOut;
import com.ralrovia.www.app.activity.SimpleWebView;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.GiftCardBean;
import com.ralrovia.www.app.bean.SimpleOrderBean;
import com.ralrovia.www.app.bean.SimpleOrderGroupBean;
import com.ralrovia.www.app.bean.SimplerOrder_Inner;
import com.ralrovia.www.app.dialog.PrompDialog;
import com.ralrovia.www.app.protocol.impl.CityBean;
import com.ralrovia.www.app.receiver.MyBroadcastReceiver;
import com.ralrovia.www.app.storage.impl.AddressFilterCache;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.ShareUtil;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.BadgeView;
import com.ralrovia.www.app.view.MarketProgressView;
import com.ralrovia.www.app.view.MyViewPager;
import com.ralrovia.www.app.view.RoundProgressbar;
import com.ralrovia.www.app.view.SuperSwipeRefreshLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 会员选菜页
 *
 */

public class MarketPackageActivity extends BaseActivity implements View.OnClickListener,Const{

    /**
     * Set at the start of initView and used everywhere as Context and as the shared click
     * listener, so initView must run before initBottomCart, which registers bottomBgView with it.
     */
    private MarketPackageActivity mActivity;
    /**
     * Read from the launch intent; when true the back arrow is shown and BACK finishes the
     * activity instead of switching the parent tab.
     */
    private boolean from_index = false;
    /**
     * Overwritten in onCreate by getStringExtra, which returns null when the extra is absent;
     * loadPageData sends "0" in that case.
     */
    private String package_order_id = "0";
    private String package_id;
    private TextView title;
    private TextView goback_v;
    private View bottomAnimationView;
    private TextView bottomShopImg;
    private BottomLvAdapter bottomLvAdapter;
    private View bottomCartView;
    private View bottomBgView;
    private ListView bottomLv;
    private BadgeView shopBadgeView;
    private RecyclerView listView;
    private LinearLayoutManager aganRecyclerLayoutManager;
    private RelativeLayout vegetable_animationView;
    private TextView selected_num_v;
    private TextView add_goods_total;
    private View lefeDetailView;
    private View go_toPay;
    private TextView detailNum;
    /**
     * The goods most recently acted on; item taps, the detail panel, its plus and minus buttons
     * and sharing all read this shared reference.
     */
    private MarketGoodsBean opGoodsBean;
    private WebView webView;
    /**
     * Set true by item add, decrease and detail taps; setSelectGoods updates detailNum only while
     * it is true and the changed goods matches opGoodsBean by goods id and type id.
     */
    private boolean isOpDetail = false;
    private RelativeLayout shopImg ;
    private TextView detailPrice;
    private Dialog progressDialog;

    private AganRecylcerAdapter adpater;
    private int screenWidth = 0;
    /**
     * Filled by checkOutGoods from selectGoodsMap, in the same order as checkOutImageList.
     */
    private List<BuyBagToCheckOutBean>  checkOutList = new ArrayList<BuyBagToCheckOutBean>();
    private List<CheckOrderBean> checkOutImageList = new ArrayList<CheckOrderBean>();

    private float scale;

    /**
     * The one list instance shared with the adapter; handleDataList clears and refills it in place
     * so the adapter keeps pointing at current rows.
     */
    List<MarketList>  mMarketDataList;
    private List<MarketGoodsList> dataList;//原始数据分类
    /**
     * Created anew on each handleDataList run; a missing entry means the goods is not on the
     * current page.
     */
    private HashMap<String,String>  data_goods_list;//商品数据
    /**
     * Assigned the same list objects as checkOutList in go_toPay, and sent again from
     * onActivityResult after a login round trip.
     */
    private List<BuyBagToCheckOutBean> checkOutList2 = new ArrayList<BuyBagToCheckOutBean>();
    private List<CheckOrderBean> checkOutImageList2 = new ArrayList<CheckOrderBean>();
    /**
     * Spacing as a fraction of screen width; on a 1080 px wide screen each gap is round(1080 ×
     * 0.008) = 9 px.
     */
    private float margin = 0.008f;
    /**
     * Built lazily by genLayout with keys 0 to 10 and no gaps, so the adapter's click handler can
     * walk it by index.
     */
    private SparseArray<Integer>  resSparseArray;//layout type map

    private BuyBagCache buyBagCache;
    private SessionCache session;
    private CityCache cityCache;
    private MyBroadcastReceiver receiver;

    private TextView remain_times;
    private TextView delivery_date;
    private TextView can_select_info;
    private RelativeLayout market_header;
    private TextView newmarket_cost;
    private MarketProgressView progressView;
    private int cityId;
    /**
     * Current picks, keyed "G<goods_id>T<goods_type_id>B"; updateCartView drops entries whose
     * count is not positive or that are unchecked.
     */
    HashMap<String,SimpleOrderBean>   selectGoodsMap;

    private ImageLoader mImageLoader;
    private C81304 packageDetail;

    /**
     * Total pieces picked of every type, shown on the badge; recomputed from scratch in
     * updateCartView.
     */
    private int cartNum = 0;
    private TextView header_canselect;
    /**
     * Quota of add_goods_type "0" pieces from the response; stays 0 until a response carries a
     * non-empty value, and keeps the previous value when a later response omits it.
     */
    private Integer can_select_num = 0;
    private Integer limit_select_num = 0;//限定商品数量
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private View swipe_header_view;
    /**
     * Rebuilt each time the checkout button is pressed and also serialized to PickConfirmActivity,
     * so it must reflect the picks at the moment of that request.
     */
    private ArrayList<A81306.GoodsListBean> request_goods_list = new ArrayList<>();
    /**
     * Count of add_goods_type "0" pieces only, as of the last updateCartView; setSelectGoods
     * compares it with can_select_num before that recount.
     */
    private int selectGoodsNum = 0;
    private TextView continue_operate_btn;
    private NetworkImageView ad_pic;
    private RelativeLayout tip_line_v;
    private TextView tip_info;
    private ImageView tip_close;
    private TextView header_date;
    private TextView header_remain;
    private TextView header_continue;
    private TextView header_yetselect;
    private TextView header_desc;
    private TextView header_randomgift;
    private LinearLayout pick_header_right;
    private RoundProgressbar roundbar;
    /**
     * Target for the progress ring in percent, finish_progress × 100.
     */
    private double mprogress =0.0d;
    private static final int MSG_PROGRESS_UPDATE = 0x110;
    /**
     * Collects every carousel Handler the adapter creates, so onDestroy can drop their
     * self-reposting messages.
     */
    private List<Handler> loopHandlers = new ArrayList<>();

    /**
     * Advances roundbar by one every 20 ms toward mprogress; with mprogress 35 it sets 1, 2, … and
     * stops once the incremented value passes 35, roughly 0.7 s of steps.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            int progress = roundbar.getProgress();
            roundbar.setProgress(++progress);
            // The check uses the value after ++, and a zero target stops the loop after the first
            // step.
            if (mprogress != 0 && progress <= mprogress) {
                mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, 20);
            } else {
                mHandler.removeMessages(MSG_PROGRESS_UPDATE);
            }
        };
    };
    /**
     * settting up landing page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the intent extras are read and before initView looks up
        // views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_package_pick);
        from_index = getIntent().getBooleanExtra("from_index",false);
        package_order_id = getIntent().getStringExtra("package_order_id");
        package_id = getIntent().getStringExtra("package_id");

        // initView also starts the page request and registers the finish receiver; initBottomCart
        // creates bottomLvAdapter, which updateCartView needs, so both must run before any pick is
        // made.
        initView();
        initBottomCart();
    }

    /**
     * Has no body; header views are bound at the end of initView.
     */
    private void initHeader(){
    }
    @Override
    protected void attachBaseContext ( Context newBase ) {
        // Wrapping the base context lets the Typekit library apply its configured typefaces to
        // every view inflated by this activity.
        super.attachBaseContext ( TypekitContextWrapper.wrap ( newBase ) );
    }
    public void initBottomCart() {
        // bottomCartView is the pop-up cart panel whose visibility bottomAnimation toggles;
        // bottomAnimationView is the part that slides.
        bottomCartView = findViewById(R.id.bottom_cart);
        bottomAnimationView = findViewById(R.id.vagetable_pop);
        bottomShopImg = (TextView) findViewById(R.id.iv_cCar);
        bottomShopImg.setOnClickListener(this);
        bottomBgView = findViewById(R.id.vegetable_popBg);
        // mActivity is already set by initView here; a tap on the dimmed background reaches the
        // vegetable_popBg case in onClick and collapses the cart.
        bottomBgView.setOnClickListener(mActivity);
        /***  添充详细介绍的WebView  *****/
        webView = (WebView) findViewById(R.id.vegetable_detailWeb);
        /***  添充大辅料的LV  *****/
        bottomLv = (ListView) findViewById(R.id.lv_cMaterial);
        // Starts with an empty list; updateCartView hands it the current picks through
        // noticeDataChange.
        bottomLvAdapter = new BottomLvAdapter();
        bottomLv.setAdapter(bottomLvAdapter);
    }
    public void initView() {

        // Must be first: the caches, listeners and receiver registration below all use mActivity.
        mActivity = this;
        session = SessionCache.getInstance(mActivity);
        cityCache = CityCache.getInstance(mActivity);
        detailNum = (TextView) findViewById(R.id.vegetable_detailNum);
        detailPrice = (TextView) findViewById(R.id.detail_prePrice);
        // The cart cache is per city, so the city id from CityCache picks which cart is loaded.
        buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
        selectGoodsMap = new HashMap<>();
        tip_line_v = (RelativeLayout) findViewById(R.id.tip_line);
        tip_info = (TextView)findViewById(R.id.tip_info);
        tip_close = (ImageView)findViewById(R.id.tip_close);
        // Closing the tip only hides it until the next detail response decides its visibility
        // again.
        tip_close.setOnClickListener(new View.OnClickListener(){
              @Override
              public void onClick(View v) {
                  tip_line_v.setVisibility(View.GONE);
              }
        });
        ad_pic = (NetworkImageView) findViewById(R.id.pick_ad);

        listView = (RecyclerView) findViewById(R.id.market_container);
        // Vertical list; a null item animator means notifyDataSetChanged rebinds rows without
        // change animations.
        aganRecyclerLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(aganRecyclerLayoutManager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // The pull-to-refresh container wraps the list; nested scrolling on the list itself is
        // switched off.
        listView.setNestedScrollingEnabled(false);

        if (swipeRefreshLayout != null) {
            swipe_header_view = LayoutInflater.from(mActivity).inflate(R.layout.pulldown_header, null);

            swipeRefreshLayout.setHeaderView(swipe_header_view);
            swipeRefreshLayout.setHeaderViewBackgroundColor(0xFFFFFFFF);
            swipeRefreshLayout.setTargetScrollWithLayout(true);
            // A pull refresh simply repeats loadPageData; MemberSelectRequest.onRequestOver stops
            // the refresh indicator.
            swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

                @Override
                public void onRefresh() {
                    loadPageData();
                }

                @Override
                public void onPullDistance(int distance) {}

                @Override
                public void onPullEnable(boolean enable) {
                    // When the listener reports enable as false, the header arrow's background is
                    // replaced by the animation drawable and started; a true value leaves the
                    // arrow unchanged.
                    if (!enable) {
                        ImageView mArrowImageView = (ImageView) swipe_header_view.findViewById(R.id.head_arrowImageView);
                        mArrowImageView.setBackgroundResource(R.drawable.newflash_animation);
                        AnimationDrawable animation = (AnimationDrawable) mArrowImageView.getBackground();
                        animation.start();
                    }
                }
            });
        }

        // The adapter receives the same list instance, so later in-place changes by handleDataList
        // only need a notify call.
        mMarketDataList = new ArrayList<>();
        adpater = new AganRecylcerAdapter(mMarketDataList);
        listView.setAdapter(adpater);

        selected_num_v = (TextView) findViewById(R.id.selected_num);
        add_goods_total =  (TextView) findViewById(R.id.add_goods_total);
        shopImg = (RelativeLayout) findViewById(R.id.vegetable_bottomShopImg);
        title = (TextView) findViewById(R.id.title_tv_new);
        // City id 1 selects one title text; every other id, including 0, selects the other.
        if (cityCache.cityId ==1) {
            title.setText("上海宅配会员选菜");
        }else{
            title.setText("北京宅配会员选菜");
        }
        cityId = cityCache.cityId;

        // The badge sits on the bottom cart icon and shows cartNum after each updateCartView.
        shopBadgeView = new BadgeView(mActivity);
        shopBadgeView.setTargetView(shopImg);
        shopBadgeView.setBackground(12, getResources().getColor(R.color.red));
        shopBadgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        float density = getResources().getDisplayMetrics().density;
        // Converts the pixel dimension back to a density-independent size; 30 px at density 3
        // gives 10.
        shopBadgeView.setTextSize(getResources().getDimension(R.dimen.textsize_10) / density);
        vegetable_animationView = (RelativeLayout) findViewById(R.id.vegetable_animationView);
        lefeDetailView = findViewById(R.id.vegetable_leftDetail);
        findViewById(R.id.bottom_shopLayout).setOnClickListener(this);
        goback_v = (TextView) findViewById(R.id.back_iv_new);
        goback_v.setOnClickListener(this);
        // The back arrow is hidden but keeps its space when not opened from the index page.
        if (from_index) {
            goback_v.setVisibility(View.VISIBLE);
        }else{
            goback_v.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.tv_cClear).setOnClickListener(this);
        go_toPay = findViewById(R.id.goto_pay);
        go_toPay.setOnClickListener(this);
        findViewById(R.id.vegetable_detailClose).setOnClickListener(this);

        findViewById(R.id.detail_bottom).setOnClickListener(mActivity);
        findViewById(R.id.vegetable_clear).setOnClickListener(mActivity);

        // scale and screenWidth size every goods item and image in the adapter, so they must be
        // set before the list binds any row.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        scale = dm.density;
        screenWidth = dm.widthPixels;
        mImageLoader = AganImageRequest.getInstance(mActivity).getImageLoader();
        // Called after the image loader and screen metrics are ready, since the response handler
        // and row binding use both.
        loadPageData();
        // The receiver finishes this screen when a submission elsewhere broadcasts
        // "com.submitsucess.finish"; onDestroy unregisters it.
        if(null == receiver){
            receiver = new MyBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.submitsucess.finish")) {
                        finish();
                    }
                }
            };
        }
        // 过滤器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.submitsucess.finish");
        mActivity.registerReceiver(receiver, intentFilter);


        // The response handler writes all of these header views.
        roundbar = (RoundProgressbar)findViewById(R.id.pick_header_progress);
        header_remain = (TextView) findViewById(R.id.pick_header_remain);
        header_continue = (TextView) findViewById(R.id.pick_header_continue);
        header_date = (TextView) findViewById(R.id.pick_header_date);
        header_canselect = (TextView) findViewById(R.id.pick_header_canselect);
        header_yetselect = (TextView) findViewById(R.id.pick_header_yetselect);
        header_desc = (TextView) findViewById(R.id.pick_header_desc);
        header_randomgift= (TextView) findViewById(R.id.pick_header_randomgift);
        pick_header_right = (LinearLayout)findViewById(R.id.pick_header_right);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each carousel handler re-posts itself every 2.5 s; removing all callbacks and messages
        // ends those loops once the activity is destroyed.
        for (Handler loopHandler : loopHandlers) {
            loopHandler.removeCallbacksAndMessages(null);
        }
        loopHandlers.clear();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
    private void loadPageData(){
        // Offline, only a toast is shown and no request is sent, so the page keeps whatever data
        // it had.
        if (!Utils.isNetWorking(mActivity)) {
            PromptUtil.showLongToast(mActivity, "网络信号不好，请检查网络设置");
        }else{
            A81304 packageSelectRequest = new A81304();
            // Null ids from the intent are sent as "0".
            packageSelectRequest.package_order_id = package_order_id == null?"0":package_order_id;
            packageSelectRequest.package_id = package_id == null?"0":package_id;
            BaseRequestImpl<A81304> reqData = new BaseRequestImpl<>(packageSelectRequest, mActivity);
            new MemberSelectRequest().httpRequest(mActivity, reqData);

        }
    }
    public void reLoadData(int cityid) {
        // Clears rows, picks and checkout lists first; initData expects data_goods_list to exist,
        // which only happens after handleDataList has run once.
        initData();
        buyBagCache = null;
        if(!Utils.isNetWorking(mActivity)){
            PromptUtil.showLongToast(mActivity, "网络信号不好，请检查网络设置");
        } else {
            // Unlike loadPageData, this path sends the intent ids as they are and sets the request
            // header's city id to the given city.
            buyBagCache = BuyBagCache.getInstance(mActivity, cityid);
            A81304 packageSelectRequest = new A81304();
            packageSelectRequest.package_order_id = package_order_id;
            packageSelectRequest.package_id = package_id;
            BaseRequestImpl<A81304> reqData = new BaseRequestImpl<>(packageSelectRequest, mActivity);
            reqData.header.setCityid(""+cityid);
            new MemberSelectRequest().httpRequest(mActivity, reqData);
        }
    }

    private void initData(){
        // Empties the checkout lists, the position map, the shared row list and the pick map
        // without touching views.
        checkOutImageList.clear();
        checkOutList.clear();
        data_goods_list.clear();
        mMarketDataList.clear();
        selectGoodsMap.clear();
    }

    public void setLeftDetail(){
        // Fills the detail panel from opGoodsBean; the intro string is loaded into the WebView as
        // a URL only when present.
        detailPrice.setText(opGoodsBean.getMarket_price());
        detailNum.setText(opGoodsBean.getCheckNumber());
        if(null != opGoodsBean.getIntro()){
            webView.loadUrl(opGoodsBean.getIntro());
        }
    }
    public SparseArray<Integer> genLayout(){
        // Maps indexes 0 to 10 to the item layouts that generateLayout2 tags items with, letting
        // the click handler tell an item tap apart from other tagged views.
        if(resSparseArray == null) {
            resSparseArray = new SparseArray<>();
            resSparseArray.put(0, R.layout.market_left_item);
            resSparseArray.put(1, R.layout.market_top_item);
            resSparseArray.put(2, R.layout.market_top_right_item);
            resSparseArray.put(3, R.layout.market_top_left_item);
            resSparseArray.put(4, R.layout.market_left_top_item);
            resSparseArray.put(5, R.layout.market_over_item);
            resSparseArray.put(6, R.layout.market_over_right_item);
            resSparseArray.put(7, R.layout.market_over_left_top_item);
            resSparseArray.put(8, R.layout.market_over_right_top_item);
            resSparseArray.put(9, R.layout.market_bottom_item);
            resSparseArray.put(10, R.layout.market_right_item);
        }
        return resSparseArray;
    }
    //组装数据
    private List<MarketList>  handleDataList(List<MarketGoodsList> dataList){
        // Flattens the response into rows: one header row per category, one row of layoutType 100
        // per named sub-group, then one row per non-empty goods line; the position map is rebuilt
        // in the same pass.
        List<MarketList> marketDataList = mMarketDataList;
        marketDataList.clear();
        data_goods_list = new HashMap<>();

        //插入顶部菜单等信息
        int index = 0;
        // The header row copies category fields; its layoutType is left at whatever MarketList
        // starts with, and the adapter draws type 0 as a category header.
        for(int i = 0;i<dataList.size();i++){
            MarketGoodsList  marketGoodsList = dataList.get(i);
            MarketList marketList = new MarketList();
            marketList.setCityid(marketGoodsList.getCityid());
            marketList.setCount_img(marketGoodsList.getCount_img());
            marketList.setEnglish_name(marketGoodsList.getEnglish_name());
            marketList.setId(marketGoodsList.getId());
            marketList.setTag_name(marketGoodsList.getTag_name());
            marketList.setTag_type(marketGoodsList.getTag_type());
            marketList.setImgs(marketGoodsList.getImgs());
            marketList.setShow_number(marketGoodsList.getShow_number());
            marketList.setStyle_color(marketGoodsList.getStyle_color());
            marketList.setTag_info_1(marketGoodsList.getTag_info_1());
            marketList.setTag_info_2(marketGoodsList.getTag_info_2());
            marketList.setTag_info_3(marketGoodsList.getTag_info_3());
            marketList.setTag_info_4(marketGoodsList.getTag_info_4());
            marketList.setTag_link_url(marketGoodsList.getTag_link_url());

            marketList.setLoop_img_height(marketGoodsList.getLoop_img_height());
            marketList.setLoop_img_width(marketGoodsList.getLoop_img_width());

            marketDataList.add(marketList);
            index++;
            //小标签逻辑
            ArrayList<MarketSubGoods> marketSubGoodsList = marketGoodsList.getGoods_list();
            int sub_goods_size = marketSubGoodsList.size();
            for(int j=0;j<sub_goods_size;j++){
                MarketSubGoods marketSubGoods = marketSubGoodsList.get(j);
                // A sub-group with an empty name gets no sub-tag row, but its goods lines are
                // still added.
                if(!marketSubGoods.getName().equals("")) {
                    MarketList marketList1 = new MarketList();
                    marketList1.setSub_tag_id(marketSubGoods.getId());
                    marketList1.setSub_tag_name(marketSubGoods.getName());
                    marketList1.setStyle_color(marketSubGoods.getStyle());
                    marketList1.setLayoutType(100);
                    marketDataList.add(marketList1);
                    index++;
                }

                // Each element is one line; a line is a list of columns and each column a list of
                // goods, so one row can hold a grid of items.
                List<List<List<MarketGoodsBean>>> goods_list = marketSubGoods.getGoods_list();
                int size_goods = goods_list.size();
                int layout_type = 10;

                for(int g=0;g<size_goods;g++){
                    MarketList marketList1 = new MarketList();
                    List<List<MarketGoodsBean>> goods_list_line = goods_list.get(g);
                    // Null or empty lines produce no row and no map entries.
                    if(null!=goods_list_line && goods_list_line.size()!=0){
                        marketList1.setGoods_list(goods_list_line);
                        marketList1.setId(marketGoodsList.getId());
                        // Only the group's final line is flagged, even if that line is skipped as
                        // empty.
                        if (g == size_goods-1 ) {
                            marketList1.setLastGoods(true);
                        }
                        marketDataList.add(marketList1);
                        index++;

                        int row_size = 0;
                        int column_size = 0;

                        column_size += goods_list_line.size();

                        // The row's index in the flat list, recorded in every goods' position
                        // string so setSelectGoods can find the bean again with
                        // get(position).get(column).get(row).
                        int position = marketDataList.size()-1;

                        boolean canSelectAgain = false;
                        // Compares the quota with the pick count from the last recount, which is
                        // why the quota must already be set when this runs.
                        if(can_select_num>selectGoodsNum){
                            canSelectAgain=true;
                        }
                        for(int column=0;column < goods_list_line.size(); column++){
                            List<MarketGoodsBean> goods_list_column = goods_list_line.get(column);
                            // row_size sums goods over all columns of the line, not the height of
                            // one column.
                            row_size +=goods_list_column.size();
                            for(int row=0;row<goods_list_column.size();row++){
                                MarketGoodsBean marketGoodsBean = goods_list_column.get(row);
                                //生成选择数据
                                String goods_type_id = marketGoodsBean.getGoods_type_id();
                                // Each goods overwrites layout_type, so the line keeps the value
                                // from its last goods.
                                layout_type = Integer.valueOf(marketGoodsBean.getLayout_type());
                                String goods_id = marketGoodsBean.getGoods_id();
                                // For example the second goods in the first column of flat row 12
                                // gets "12#0#1".
                                String positionStr = position + "#"+column+"#"+row;

                                if(selectGoodsMap!=null){
                                    SimpleOrderBean simpleOrderBean = new SimpleOrderBean();
                                    // A goods already in selectGoodsMap, for example after a pull
                                    // refresh, is shown checked with its stored count.
                                    simpleOrderBean = selectGoodsMap.get("G"+goods_id+"T"+goods_type_id+"B");
                                    if(null!=simpleOrderBean){
                                        marketGoodsBean.setChecked(true);
                                        marketGoodsBean.setDisable(false);
                                        marketGoodsBean.setCheckNumber(""+simpleOrderBean.getGoodsNum());
                                    }else{
                                        // With the quota full, unpicked goods are marked disabled;
                                        // with quota left, their flags are left as the response
                                        // set them.
                                        if (!canSelectAgain){
                                            marketGoodsBean.setChecked(false);
                                            marketGoodsBean.setDisable(true);
                                        }
                                    }
                                }

                                // A goods listed twice on the page keeps only its last position,
                                // so later masking and selection reach only that copy.
                                data_goods_list.put("G"+goods_id+"T"+goods_type_id+"B", positionStr);

                            }
                        }

                        // Encodes the row type as columns × 1000 + total goods × 100 + the last
                        // goods' layout_type; two columns holding 1 and 2 goods with last type 3
                        // give 2000 + 300 + 3 = 2303, which onCreateViewHolder reduces to 2 to
                        // pick a two-column container.
                        layout_type = layout_type + (column_size * 1000 + row_size*100);
                        marketDataList.get(position).setLayoutType(layout_type);

                    }
                }
            }
        }
        return marketDataList;
    }
    /**
     * 商品的选择
     * @param marketList
     * @param delete
     * @param marketGoodsBean
     */
    public void setSelectGoods(List<MarketList> marketList,boolean delete,MarketGoodsBean marketGoodsBean,int goods_number){


        // A null bean means clear every pick; otherwise the bean's ids locate its entry in
        // selectGoodsMap and its position string, which must exist because the bean comes from the
        // current page.
        if(marketGoodsBean!=null){
            String goods_id = marketGoodsBean.getGoods_id();
            String goods_type_id = marketGoodsBean.getGoods_type_id();
            SimpleOrderBean simpleOrderBean = selectGoodsMap.get("G"+goods_id+"T"+goods_type_id+"B");
            String data_goods =  data_goods_list.get("G"+goods_id+"T"+goods_type_id+"B");
            // The stored position string splits into flat row, column and row-in-column; the bean
            // found there, not the caller's bean, supplies max_num, add type, price and the bound
            // view.
            String[] positionArr = data_goods.split("#");
            int position = Integer.valueOf(positionArr[0]);
            int column = Integer.valueOf(positionArr[1]);
            int row = Integer.valueOf(positionArr[2]);
            MarketGoodsBean optMarketGoodsBean =  marketList.get(position).getGoods_list().get(column).get(row);
            View item_view = optMarketGoodsBean.getOpView();
            // An existing pick is adjusted by goods_number, which may be negative; a new pick
            // needs a positive goods_number.
            if(simpleOrderBean!=null){
                int selected_goods_num = simpleOrderBean.getGoodsNum();
                int goods_selected_num  = selected_goods_num + goods_number;
                int max_num = optMarketGoodsBean.getMax_num();
                // max_num 0 or below means no per-goods limit; with max_num 3 and 3 already
                // picked, adding 1 gives 4 and only shows the limit toast.
                if(max_num>0 && goods_selected_num>max_num){
                    Toast.makeText(this,"主人，商品最多可选"+max_num+"份", Toast.LENGTH_SHORT).show();
                }else if((selected_goods_num+goods_number)>0 && !delete){
                    // Add type "1" goods bypass the quota; type "0" goods need can_select_num −
                    // (selectGoodsNum + goods_number) ≥ 0, so with quota 5 and 4 picked one more
                    // is allowed and two more are not.
                    if((can_select_num!=null && ((can_select_num - (selectGoodsNum+goods_number)) >= 0  )||  optMarketGoodsBean.getAdd_goods_type().equals("1") )){
                        simpleOrderBean.setGoodsNum(goods_selected_num);
                        simpleOrderBean.setChecked(true);
                        optMarketGoodsBean.setCheckNumber(goods_selected_num + "");
                        optMarketGoodsBean.setChecked(true);
                        if(item_view!=null){
                            RelativeLayout operationMask_v = item_view.findViewById(R.id.operate_mask);
                            if(operationMask_v!=null){
                                operationMask_v.setVisibility(View.VISIBLE);
                                if(isOpDetail && goods_id.equals(opGoodsBean.getGoods_id()) && opGoodsBean.getGoods_type_id().equals(goods_type_id)){
                                    detailNum.setText(goods_selected_num +"");
                                }
                                TextView goods_number_v = operationMask_v.findViewById(R.id.goods_number);
                                goods_number_v.setText(goods_selected_num + "");

                            }
                        }
                        // When the quota becomes full, every unpicked goods is masked; with quota
                        // 5, 4 picked and +1, 5 − 5 = 0 triggers the masking.
                        if((can_select_num - (selectGoodsNum+goods_number)) <= 0 && optMarketGoodsBean.getAdd_goods_type().equals("0") ){
                            disableSelectGoods(marketList);
                        }else if((can_select_num - (selectGoodsNum+goods_number))==1){
                            enableSelectGoods(marketList);
                        }
                    }else if(can_select_num != null){
                        Toast.makeText(this,"此次选菜最多可选"+can_select_num+"份", Toast.LENGTH_SHORT).show();
                    }

                }else{

                    // The entry is zeroed and unchecked before removal, so other holders of the
                    // same SimpleOrderBean see it as not picked.
                    simpleOrderBean.setGoodsNum(0);
                    simpleOrderBean.setChecked(false);

                    optMarketGoodsBean.setCheckNumber("0");
                    optMarketGoodsBean.setChecked(false);
                    // After removal the bean's checkNumber is "0", so a later bind hides its
                    // operate mask.
                    selectGoodsMap.remove("G"+goods_id+"T"+goods_type_id+"B");
                    if(item_view!=null){
                        RelativeLayout operationMask_v = item_view.findViewById(R.id.operate_mask);
                        operationMask_v.setVisibility(View.GONE);
                        if(operationMask_v != null && operationMask_v.getVisibility()==View.VISIBLE){
                            operationMask_v.setVisibility(View.GONE);
                        }
                    }
                    //信息通知
                    if(selectGoodsNum==can_select_num &&  goods_number<0 && can_select_num>0 && optMarketGoodsBean.getAdd_goods_type().equals("0")){
                        // Masks are lifted only if the quota was exactly full before this removal,
                        // the change was negative, the quota is positive and the goods counts
                        // against the quota.
                        enableSelectGoods(marketList);
                    }

                }
            }else{
                // Same quota rule as for existing picks: type "1" always passes, type "0" only if
                // the new pieces still fit.
                if(goods_number>0 && can_select_num!=null && (((can_select_num - (selectGoodsNum+goods_number)) >= 0  && optMarketGoodsBean.getAdd_goods_type().equals("0") )||  optMarketGoodsBean.getAdd_goods_type().equals("1") ) ){
                    // The new entry takes price from the page bean's add_goods_price, which must
                    // be a numeric string for Double.valueOf.
                    simpleOrderBean = new SimpleOrderBean();
                    simpleOrderBean.setDataId(marketGoodsBean.getGoods_id());
                    simpleOrderBean.setName(marketGoodsBean.getName());
                    simpleOrderBean.setGoods_type_id(marketGoodsBean.getGoods_type_id());
                    simpleOrderBean.setGoodsNum(goods_number);
                    simpleOrderBean.setAdd_goods_type(optMarketGoodsBean.getAdd_goods_type());
                    simpleOrderBean.setPrice(Double.valueOf(optMarketGoodsBean.getAdd_goods_price()));
                    simpleOrderBean.setChecked(true);

                    // The mask is shown and its count written only if the item view is bound and
                    // its mask is currently hidden.
                    if(item_view!=null){
                        RelativeLayout operationMask_v = item_view.findViewById(R.id.operate_mask);
                        if(operationMask_v != null && operationMask_v.getVisibility()== View.GONE){
                            operationMask_v.setVisibility(View.VISIBLE);
                            if(isOpDetail && goods_id.equals(opGoodsBean.getGoods_id()) && opGoodsBean.getGoods_type_id().equals(goods_type_id)){
                                detailNum.setText(goods_number+"");
                            }
                            TextView goods_number_v = operationMask_v.findViewById(R.id.goods_number);
                            goods_number_v.setText(goods_number+"");

                        }
                    }

                    optMarketGoodsBean.setCheckNumber(goods_number+"");
                    optMarketGoodsBean.setChecked(true);

                    selectGoodsMap.put("G"+goods_id+"T"+goods_type_id+"B", simpleOrderBean);
                    // Filling the quota with a new pick masks every other unpicked goods at once.
                    if((can_select_num - (selectGoodsNum+goods_number)) <= 0 && optMarketGoodsBean.getAdd_goods_type().equals("0") ){
                        disableSelectGoods(marketList);
                    }
                }
            }
        }else{
            clearMaskGoods(marketList);
        }
        updateCartView();
    }

    public void clearMaskGoods(List<MarketList> marketList){

        // Does nothing before the first page load or on a page with no goods.
        if(data_goods_list!=null && data_goods_list.size()>0){

               // Entries are removed through the iterator while looping; entries whose key is not
               // on the current page stay in the map.
               Iterator<Map.Entry<String, SimpleOrderBean>> goodsIterator =  selectGoodsMap.entrySet().iterator();
               while ( goodsIterator.hasNext() ){
                   Map.Entry<String, SimpleOrderBean> entry = goodsIterator.next();
                   SimpleOrderBean simpleOrderBean = entry.getValue();
                   String goods_id = simpleOrderBean.getDataId();
                   String goods_type_id = simpleOrderBean.getGoods_type_id();
                   // Position lookup uses the pick's own ids, so the reset reaches the page bean
                   // even when the caller holds another copy.
                   String goods_pos_info = data_goods_list.get("G"+goods_id+"T"+goods_type_id+"B");
                   if(goods_pos_info!=null){
                       //去掉蒙板
                       String[] positionArr = goods_pos_info.split("#");
                       int position = Integer.valueOf(positionArr[0]);
                       int column = Integer.valueOf(positionArr[1]);
                       int row = Integer.valueOf(positionArr[2]);
                       MarketGoodsBean  marketGoodsBean =  marketList.get(position).getGoods_list().get(column).get(row);
                       View item_view = marketGoodsBean.getOpView();
                       if(item_view!=null){
                           RelativeLayout operationMask_v =  item_view.findViewById(R.id.operate_mask);
                           operationMask_v.setVisibility(View.GONE);
                           if(operationMask_v != null && operationMask_v.getVisibility()== View.VISIBLE){
                               operationMask_v.setVisibility(View.GONE);
                           }
                       }
                       marketGoodsBean.setCheckNumber("0");
                       marketGoodsBean.setChecked(false);
                       marketGoodsBean.setDisable(false);
                       goodsIterator.remove();
                       // selectGoodsNum is not updated inside the loop, so every entry is compared
                       // with the pre-clear total; with quota 5 and 5 picked, removing a 2-piece
                       // entry gives 5 − 3 = 2 ≥ 1 and lifts masks.
                       int goods_number = simpleOrderBean.getGoodsNum();
                       //判断是否数量已经刚好满足选择，没有则enable
                       if((can_select_num - (selectGoodsNum-goods_number) >=1) && simpleOrderBean.getAdd_goods_type()!=null && "0".equals(simpleOrderBean.getAdd_goods_type()))
                       {
                           // Lifting masks runs once per qualifying entry; the result is the same
                           // each time.
                           enableSelectGoods(marketList);
                       }
                   }
               }

        }
    }
    public void dellacking(){
    }
    /**
     * 未选商品加蒙版并禁用
     */
    public void disableSelectGoods(List<MarketList> marketList){
        // Walks every goods on the page: unpicked ones are marked disabled and masked, picked ones
        // keep their count mask and stay enabled.
        if(data_goods_list!=null && data_goods_list.size()>0){

            Iterator<Map.Entry<String, String>> dataIterator =  data_goods_list.entrySet().iterator();
            while ( dataIterator.hasNext() ){
                Map.Entry<String, String> entry = dataIterator.next();
                String data_goods = entry.getValue();
                // Beans are looked up by position string, so the current page's bean is updated
                // even if the view is bound elsewhere.
                if(data_goods!=null){
                    String[] positionArr = data_goods.split("#");
                    int position = Integer.valueOf(positionArr[0]);
                    int column = Integer.valueOf(positionArr[1]);
                    int row = Integer.valueOf(positionArr[2]);
                    MarketGoodsBean  marketGoodsBean =  marketList.get(position).getGoods_list().get(column).get(row);
                    String goods_id = marketGoodsBean.getGoods_id();
                    String goods_type_id = marketGoodsBean.getGoods_type_id();
                    SimpleOrderBean simpleOrderBean = selectGoodsMap.get("G"+goods_id+"T"+goods_type_id+"B");
                    View item_view = null;
                    if(marketGoodsBean.getOpView()!=null){
                        item_view = marketGoodsBean.getOpView();
                    }

                    // Only beans with a bound item view get visual changes; the disable flag set
                    // below is applied by generateLayout2 on the next bind.
                    if(simpleOrderBean == null){
                        if(item_view!=null){
                            RelativeLayout operationMask_v =  item_view.findViewById(R.id.operate_mask);
                            RelativeLayout saleout_mask_v =  item_view.findViewById(R.id.saleout_mask);

                            View saleout_btn = null;
                            if(null!=saleout_mask_v) {
                                saleout_btn = saleout_mask_v.findViewById(R.id.saleout_btn);
                            }
                            // A missing or empty stock string counts as 0 pieces in stock.
                            String goods_number_str = marketGoodsBean.getGoods_number();
                            int stock_number = 0;
                            if(goods_number_str !=null && !goods_number_str.equals(AganConfig.EMPTYSTR)){
                                stock_number = Integer.valueOf(goods_number_str);
                            }
                            // For quota goods the mask is always shown; its sold-out button is
                            // hidden when stock is positive, so the mask means quota full rather
                            // than sold out.
                            if(marketGoodsBean.getAdd_goods_type()!=null&&marketGoodsBean.getAdd_goods_type().equals("0")){
                                saleout_mask_v.setVisibility(View.VISIBLE);
                                if(null!=saleout_btn && stock_number > 0){
                                    saleout_btn.setVisibility(View.GONE);
                                }else{
                                    saleout_btn.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // Add type "1" goods are outside the quota, so they are masked
                                // only when out of stock.
                                if (stock_number > 0) {
                                    saleout_mask_v.setVisibility(View.GONE);
                                } else {
                                    saleout_mask_v.setVisibility(View.VISIBLE);
                                }
                            }
                            operationMask_v.setVisibility(View.GONE);
                        }
                        // Unpicked goods are disabled regardless of whether a view was found.
                        marketGoodsBean.setDisable(true);

                    }else{
                        // Picked goods show their count mask and never the sold-out mask.
                        if(item_view!=null){
                            RelativeLayout operationMask_v =  item_view.findViewById(R.id.operate_mask);
                            RelativeLayout saleout_mask_v =  item_view.findViewById(R.id.saleout_mask);
                            operationMask_v.setVisibility(View.VISIBLE);
                            View saleout_btn = saleout_mask_v.findViewById(R.id.saleout_btn);
                            if(null!=saleout_btn){
                                saleout_btn.setVisibility(View.VISIBLE);
                            }
                            saleout_mask_v.setVisibility(View.GONE);
                        }
                        marketGoodsBean.setDisable(false);
                    }
                }

            }
        }

    }
    /**
     * 取消蒙版
     */
    public void enableSelectGoods(List<MarketList> marketList){
        // Reverses disableSelectGoods: every goods becomes enabled and unpicked goods keep a mask
        // only when out of stock.
        if(data_goods_list!=null && data_goods_list.size()>0){

            Iterator<Map.Entry<String, String>> dataIterator =  data_goods_list.entrySet().iterator();
            while ( dataIterator.hasNext() ){
                Map.Entry<String, String> entry = dataIterator.next();
                String data_goods = entry.getValue();
                if(data_goods!=null){
                    String[] positionArr = data_goods.split("#");
                    int position = Integer.valueOf(positionArr[0]);
                    int column = Integer.valueOf(positionArr[1]);
                    int row = Integer.valueOf(positionArr[2]);
                    MarketGoodsBean  marketGoodsBean =  marketList.get(position).getGoods_list().get(column).get(row);
                    String goods_id = marketGoodsBean.getGoods_id();
                    String goods_type_id = marketGoodsBean.getGoods_type_id();
                    SimpleOrderBean simpleOrderBean = selectGoodsMap.get("G"+goods_id+"T"+goods_type_id+"B");
                    View item_view = null;
                    if(marketGoodsBean.getOpView()!=null){
                        item_view = marketGoodsBean.getOpView();
                    }
                    // For unpicked goods the operate mask is hidden and the sold-out mask follows
                    // stock alone.
                    if(simpleOrderBean == null){
                        if(item_view!=null){
                            RelativeLayout operationMask_v =  item_view.findViewById(R.id.operate_mask);
                            RelativeLayout saleout_mask_v =  item_view.findViewById(R.id.saleout_mask);
                            String goods_number_str = marketGoodsBean.getGoods_number();
                            int stock_number = 0;
                            if(goods_number_str !=null && !goods_number_str.equals(AganConfig.EMPTYSTR)){
                                stock_number = Integer.valueOf(goods_number_str);
                            }
                            // Stock above 0 ends with the mask hidden; 0 or missing stock ends
                            // with it shown.
                            saleout_mask_v.setVisibility(View.VISIBLE);
                            if(null!=saleout_mask_v && stock_number > 0){
                                saleout_mask_v.setVisibility(View.GONE);
                            }else{
                                saleout_mask_v.setVisibility(View.VISIBLE);
                            }
                            if(null != operationMask_v){
                                operationMask_v.setVisibility(View.GONE);
                            }
                        }
                        // Every bean, picked or not, leaves this walk enabled.
                        marketGoodsBean.setDisable(false);
                    }else{
                        if(item_view!=null){
                            RelativeLayout operationMask_v =  item_view.findViewById(R.id.operate_mask);
                            if(null!=operationMask_v) {
                                operationMask_v.setVisibility(View.VISIBLE);
                            }
                        }
                        marketGoodsBean.setDisable(false);
                    }
                }

            }
        }
    }
    private void emptyDataHandle(List<MarketList> marketList){
        // Used after a successful submission: unchecks and zeroes each picked bean on the page,
        // then empties the map; views are not touched here, the caller rebinds through changeData.
        Iterator<Map.Entry<String, SimpleOrderBean>> simpleOrderBeanIterator = selectGoodsMap.entrySet().iterator();
        while (simpleOrderBeanIterator.hasNext()){
            Map.Entry<String, SimpleOrderBean> entry = simpleOrderBeanIterator.next();
            String key =  entry.getKey();
            // Every picked key is expected to be on the current page, because its position string
            // is split without a null check.
            String data_goods = data_goods_list.get(key);
            String[] positionArr = data_goods.split("#");
            if(positionArr!=null && positionArr.length==3){
                int position = Integer.valueOf(positionArr[0]);
                int column = Integer.valueOf(positionArr[1]);
                int row = Integer.valueOf(positionArr[2]);
                MarketGoodsBean  marketGoodsBean =  marketList.get(position).getGoods_list().get(column).get(row);
                marketGoodsBean.setChecked(false);
                marketGoodsBean.setCheckNumber("0");
            }
        }
        // Clearing the map directly means updateCartView afterwards sees no picks.
        selectGoodsMap.clear();
    }

    /**
     * 更新购物车价格
     */
    private void updateCartView(){
        // Rebuilds all cart figures from selectGoodsMap: quota goods add to selectGoodsNum, add
        // type "1" goods add price × count to total_money, and every piece adds to cartNum.
        List<SimpleOrderBean> dataList = new ArrayList<>();
        Iterator<Map.Entry<String, SimpleOrderBean>> simpleOrderBeanIterator = selectGoodsMap.entrySet().iterator();
        cartNum = 0;
        selectGoodsNum = 0;
        float total_money  = 0.0f;
        while (simpleOrderBeanIterator.hasNext()){
            Map.Entry<String, SimpleOrderBean> entry = simpleOrderBeanIterator.next();
            SimpleOrderBean simpleOrderBean = entry.getValue();
            // Entries with no pieces or unchecked are removed here, so the map only keeps live
            // picks afterwards.
            if(simpleOrderBean.getGoodsNum()>0 && simpleOrderBean.getChecked()!=false){
                dataList.add(simpleOrderBean);
                //小计与超值对比 超值独立显示
                if(simpleOrderBean.getAdd_goods_type().equals("0")) {
                    selectGoodsNum = selectGoodsNum + simpleOrderBean.getGoodsNum();
                }else{
                    // For example two add type "1" pieces at 9.9 add 19.8 to the total.
                    total_money  = (float) (total_money+simpleOrderBean.getPrice()*simpleOrderBean.getGoodsNum());
                }
                cartNum = cartNum + simpleOrderBean.getGoodsNum();
            }else{
                simpleOrderBeanIterator.remove();
            }
        }
        // The bottom list receives a new list each time, in map iteration order.
        bottomLvAdapter.noticeDataChange(dataList);
        if(selectGoodsMap!=null ){

            // Checkout is active only when at least one quota piece is picked and the count equals
            // the quota exactly; with quota 5 and 3 picked it stays grey and unclickable.
            if( selectGoodsNum > 0 && selectGoodsNum == can_select_num ){
                go_toPay.setBackgroundColor(getResources().getColor(R.color.red));
                go_toPay.setClickable(true);
            }else{
                go_toPay.setClickable(false);
                go_toPay.setBackgroundColor(getResources().getColor(R.color.grey));
            }
            shopBadgeView.setBadgeCount(cartNum);

        }
        // With quota 5 and 3 picked the text reads "已选 3 份 还可选 2 份"; a count above the quota would
        // show a negative remainder.
        Spanny spanny = new Spanny("已选 ")
                .append(selectGoodsNum + "" , new ForegroundColorSpan(getResources().getColor(R.color.btn_red_bg_nor)))
                .append(" 份 还可选 ")
                .append((can_select_num - selectGoodsNum) + "" , new ForegroundColorSpan(getResources().getColor(R.color.btn_red_bg_nor)))
                .append(" 份");

        selected_num_v.setText(spanny);
        // Without add type "1" pieces the summary uses the larger text and the extra line is
        // hidden; with 2 such pieces at 9.9 it shows "会员超值区 2 件 ¥19.80".
        if( (cartNum - selectGoodsNum) ==0 ){
            selected_num_v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_12));
            vegetable_animationView.setPadding(Utils.convertDipOrPx(mActivity,8),Utils.convertDipOrPx(mActivity,8),0,Utils.convertDipOrPx(mActivity,8));
            add_goods_total.setVisibility(View.GONE);
        }else{
            selected_num_v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_10));
            vegetable_animationView.setPadding(Utils.convertDipOrPx(mActivity,8),Utils.convertDipOrPx(mActivity,3),0,Utils.convertDipOrPx(mActivity,3));
            add_goods_total.setVisibility(View.VISIBLE);
            add_goods_total.setText("会员超值区 "+(cartNum - selectGoodsNum)+" 件  ¥"+new DecimalFormat("0.00").format(total_money));
        }
        // With nothing picked the cart panel is closed if open; it cannot open here because the
        // badge count is 0.
        if(dataList.size()==0){
            bottomAnimation();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from the activity's own views, the bottom cart rows, the carousel
        // images, the header and the ad by view id.
        Intent intent = new Intent(mActivity,SimpleWebView.class);
        switch (view.getId()) {
            case R.id.title_class:
                // Finishes only when the clicked view is visible.
                if(view.getVisibility()==View.VISIBLE){
                    finish();
                }
                break;
            case R.id.bottom_shopLayout://底部弹出框动画
            case R.id.vegetable_popBg:
            case R.id.vegetable_clear:
            case R.id.iv_cCar:
                bottomAnimation();
                break;
            case R.id.goto_pay:
                // Collects every pick, both quota and add type "1", into request_goods_list for
                // validation.
                Iterator<Map.Entry<String, SimpleOrderBean>> iterator = selectGoodsMap.entrySet().iterator();
                List<SimpleOrderBean> goods_list = new ArrayList<>();
                SimpleOrderBean simpleOrderBean;
                request_goods_list.clear();
                while(iterator.hasNext()) {
                    simpleOrderBean = iterator.next().getValue();
                    goods_list.add(simpleOrderBean);
                    A81306.GoodsListBean goodsListBean = new A81306.GoodsListBean();
                    goodsListBean.setAdd_goods_type(simpleOrderBean.getAdd_goods_type());
                    goodsListBean.setGoods_id(simpleOrderBean.getDataId());
                    goodsListBean.setGoods_name(simpleOrderBean.getName());
                    goodsListBean.setGoods_number(""+simpleOrderBean.getGoodsNum());
                    // The price string comes from the double, so 9.9 is sent as "9.9" and a quota
                    // goods without price as "0.0".
                    goodsListBean.setGoods_price(""+simpleOrderBean.getPrice());
                    request_goods_list.add(goodsListBean);
                }


                // Nothing is sent until a detail response has been parsed, since the request needs
                // the package ids and remaining times from it.
                if(null!=packageDetail){
                    A81306 packageCheckRequest = new A81306();

                    packageCheckRequest.setGoods_list(request_goods_list);
                    packageCheckRequest.setPackage_child_id(packageDetail.getPacakge_child_id());
                    packageCheckRequest.setUser_package_id(packageDetail.getUser_package_id());
                    packageCheckRequest.setPackage_id(packageDetail.getPackage_id());
                    packageCheckRequest.setRest_num(""+packageDetail.getRemain_times());

                    BaseRequestImpl<A81306> checkReqData = new BaseRequestImpl<A81306>(packageCheckRequest, mActivity);
                    new CheckSelectGoodsRequest().httpRequest(mActivity,checkReqData);

                }
                break;
            case R.id.back_iv_new:
                finish();
                break;
            case R.id.pick_ad://页头广告点击
                // The ad image's tag is the ad bean stored by the response handler.
                C81304.AdBean ad = (C81304.AdBean) view.getTag();
                String link_data2 = ad.getAd_url();
                String link_type2 = ad.getAd_type();
                // Only the "link" type with a non-empty URL opens the web page; other ad types do
                // nothing on tap.
                if(link_type2!=null && link_type2.equals("link") && link_data2!=null && !link_data2.equals("")){
                    Intent webViewIntent = new Intent(mActivity, SimpleWebView.class);
                    webViewIntent.putExtra("url1",link_data2);
                    startActivity(webViewIntent);
                }
                break;
            case R.id.home_img:
                Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
                if(pattern.matcher( (String)view.getTag()).find()) {
                    Intent simableIntent = new Intent(this, SimpleWebView.class);
                    simableIntent.putExtra("url1", (String)view.getTag());
                    startActivity(simableIntent);
                }

                break;
            case R.id.detail_share:
                // Shares the goods currently shown in the detail panel.
                ShareUtil.share(getWindow().getDecorView(), mActivity, opGoodsBean.getShare_link(), opGoodsBean.getShare_title(), opGoodsBean.getShare_description(),opGoodsBean.getShare_img());
                break;
            case R.id.vegetable_detailAdd:

                // Adds one piece of the detail goods through the same quota checks as a list tap.
                addAndSubShopCart(opGoodsBean, 1);
                break;
            case R.id.vegetable_detailPlus:
                // Subtracts only while the detail count is above 1, so the detail minus button
                // never removes the pick; at "1" nothing happens.
                if(Integer.parseInt(String.valueOf(detailNum.getText()))-1>0){
                    addAndSubShopCart(opGoodsBean, -1);

                }
                break;
            case R.id.vegetable_detailClose:
                // Plays the slide-out animation, hides the detail panel and clears the WebView
                // cache.
                Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.vagetable_left_dismiss);
                lefeDetailView.startAnimation(anim1);
                lefeDetailView.setVisibility(View.GONE);
                webView.clearCache(true);
                break;
            case R.id.bottomShopAdd://底部菜单加减菜
                // The bottom row's tag holds its pick; a minimal bean with the same ids is enough
                // because setSelectGoods finds the page bean and its limits from the position map.
                SimpleOrderBean addBean = (SimpleOrderBean)view.getTag(R.layout.market_bottom_itm);
                String goodsId = addBean.getDataId();
                String goodTypeId = addBean.getGoods_type_id();
                int cityId = cityCache.cityId;
                String goodsName = addBean.getName();
                int orderType = addBean.getOrderType();
                MarketGoodsBean marketGoodsBean = new MarketGoodsBean();
                marketGoodsBean.setName(goodsName);
                marketGoodsBean.setName_2(goodsName);
                marketGoodsBean.setGoods_type_id(goodTypeId);
                marketGoodsBean.setGoods_id(goodsId);
                marketGoodsBean.setChecked(addBean.getChecked());
                marketGoodsBean.setCheckNumber(""+addBean.getGoodsNum());
                marketGoodsBean.setTag_id(String.valueOf(addBean.getOrderType()));
                // Goes through the existing-pick branch, so max_num and the quota apply as for
                // list taps.
                addAndSubShopCart(marketGoodsBean, 1);


                break;

            case R.id.bottomShopPlus:
                // The minus button on a bottom row; its tag holds the pick shown in that row.
                SimpleOrderBean plusBean = (SimpleOrderBean)view.getTag(R.layout.market_bottom_itm);
                String goodsPId = plusBean.getDataId();
                String goodPTypeId = plusBean.getGoods_type_id();
                int cityPId = cityCache.cityId;
                String goodsPName = plusBean.getName();
                int orderPType = plusBean.getOrderType();
                MarketGoodsBean marketGoodsBean_plus = new MarketGoodsBean();
                marketGoodsBean_plus.setName(goodsPName);
                marketGoodsBean_plus.setName_2(goodsPName);
                marketGoodsBean_plus.setGoods_type_id(goodPTypeId);
                marketGoodsBean_plus.setGoods_id(goodsPId);
                marketGoodsBean_plus.setChecked(plusBean.getChecked());
                marketGoodsBean_plus.setCheckNumber(""+plusBean.getGoodsNum());
                marketGoodsBean_plus.setTag_id(""+orderPType);
                // A count above 1 is reduced by one; a count of exactly 1 is removed through
                // delgood, so the row disappears at the next recount.
                if(plusBean.getGoodsNum()-1>0){
                    addAndSubShopCart(marketGoodsBean_plus, -1);
                }else if(plusBean.getGoodsNum()-1 == 0){
                    delgood(marketGoodsBean_plus, -1);
                }
                break;
            case R.id.tag_detail: //肉菜标签详情
                // The header's tag_detail view carries the category link URL; only strings with an
                // http or https scheme followed by a host-like part open the web view.
                String link_url = (String) view.getTag();

                if(link_url !=null && !TextUtils.isEmpty(link_url)){
                    Pattern pattern2 = Pattern.compile("(http|https):\\/\\/([\\w.]+\\/?)\\S*");
                    if(pattern2.matcher(link_url).find()){
                        Intent web_intent = new Intent(mActivity, SimpleWebView.class);
                        web_intent.putExtra("url1",link_url);
                        startActivity(web_intent);
                    }
                }
                break;
            case R.id.pick_header_continue://多次选菜
                // The tag was set to the whole detail response by the response handler; this local
                // shadows the field of the same name.
                C81304 packageDetail = (C81304)view.getTag();
                String link_data = packageDetail.getContinue_link_data();
                String link_type = packageDetail.getContinue_link_type();
                // Opens the continue link only for type "link" with a non-empty URL.
                if(link_type!=null && link_type.equals("link") && link_data!=null && !link_data.equals("")){
                    Intent webViewIntent = new Intent(mActivity, SimpleWebView.class);
                    webViewIntent.putExtra("url1",link_data);
                    startActivity(webViewIntent);
                }
                break;

            case R.id.tv_cClear://清空按钮弹出框
                // The clear button asks for confirmation first; only the dialog's confirm button
                // clears all picks.
                final PrompDialog dialog = new PrompDialog(mActivity, mActivity.getString(R.string.prompt_title), mActivity.getString(R.string.sure_clear_shop));
                dialog.setSureListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteData();
                        dialog.dismiss();
                    }

                });
                dialog.show();
                break;
            default:
                break;
        }

    }

    public void deleteData() {
        // A null bean sends setSelectGoods down its clear-all path, followed by a recount.
        setSelectGoods(mMarketDataList, false, null, 0);
    }
    /**
     * 去结算
     */
    public void go_toPay() {
        // Checks the city cart cache rather than selectGoodsMap; an empty or "0" total only shows
        // a prompt.
        cityCache = CityCache.getInstance(mActivity);
        buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
        if (buyBagCache.getTotal() == null || buyBagCache.getTotal().equals("0")) {
            PromptUtil.showSurDialog(mActivity, "抱歉", "请至少选择一件商品");
        } else {
            // The checkout lists are rebuilt from the current picks before they are sent or kept
            // for after login.
            checkOutGoods();
            checkOutList2 = checkOutList;
            checkOutImageList2 = checkOutImageList;
            // A logged-out user is sent to login with readySubmit set; onActivityResult then sends
            // the kept checkout list.
            if (LoginUtil.isLogin(mActivity)) {
                A80510 checkoutGoodsRequest = new A80510();
                checkoutGoodsRequest.goods_info = checkOutList2;
                BaseRequestImpl<A80510> reqData = new BaseRequestImpl<A80510>(checkoutGoodsRequest, mActivity);
                new SendCheckOutRequest().httpRequest(mActivity, reqData);
            } else {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra("readySubmit", true);
                startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Parses the response and checks for status "10000" but takes no action on success; it only
     * dismisses the shared progress dialog when the request ends.
     */
    public class DeleteMusGoodsTask extends AganRequest {
        @Override
        public void onRequestSuccess(String responseStr) {
            JSONObject dataJson = JSONObject.parseObject(responseStr);
            if (checkStatus("10000")) {
            }
        }

        @Override
        public void onRequestOver() {
            super.onRequestOver();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

    }



    /**
     * Validates the picks against the server before confirmation; its dialog is created when the
     * request starts and dismissed when it ends.
     */
    private class CheckSelectGoodsRequest extends AganRequest {
        private Dialog dialog;
        @Override
        public void onRequestOver() {
            super.onRequestOver();
            if (dialog!=null) {
                dialog.dismiss();
            }
        }
        @Override
        public void onRequest() {
            super.onRequest();
            dialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
            dialog.show();
        }
        @Override
        public void onRequestSuccess(String responseStr) {
            if(checkStatus("10000")){
                JSONObject result = JSON.parseObject(getDataJson());
                // A goods_list key in the reply lists goods ids that are no longer valid; the
                // server's error message is shown and those picks are dropped.
                if(result.containsKey("goods_list")){
                    Toast.makeText(mActivity,getErrorMsg(),Toast.LENGTH_LONG).show();
                    JSONArray no_goods_array = result.getJSONArray("goods_list");
                    for(int k=0;k<no_goods_array.size();k++){
                        String goods_id = (String)no_goods_array.get(k);
                        // Keys are rebuilt with type id "9", so only picks whose goods_type_id is
                        // "9" are removed by this loop.
                        String goods_type_id = "9";
                        selectGoodsMap.remove("G"+goods_id+"T"+goods_type_id+"B");
                    }
                    // After dropping picks the masks are lifted, the cart is recounted and the
                    // page is reloaded so stock and quota match the server.
                    enableSelectGoods(mMarketDataList);
                    updateCartView();
                    loadPageData();
                }else{//无商品无效，则进入确认页面
                    // With no rejected goods the reply is read as the consignee and shipping data
                    // for the confirmation screen.
                    C81306 packageConsignee = (C81306)convertObject(getDataJson(),C81306.class);
                    Intent pick_intent = new Intent(mActivity, PickConfirmActivity.class);

                    if(packageConsignee!=null){
                        pick_intent.putExtra("goods_list",JSON.toJSONString(request_goods_list));
                        pick_intent.putExtra("shipping_date_list",JSON.toJSONString(packageConsignee.getShipping_date_list()));
                        pick_intent.putExtra("consigneer",packageConsignee.getConsigneer());
                        pick_intent.putExtra("consigneer_addr",packageConsignee.getConsigneer_addr());
                        pick_intent.putExtra("consigneer_city",packageConsignee.getConsigneer_city());
                        // Package ids and remaining times come from the detail response, not from
                        // this reply.
                        pick_intent.putExtra("user_package_id",packageDetail.getUser_package_id());
                        pick_intent.putExtra("pacakge_child_id",packageDetail.getPacakge_child_id());
                        pick_intent.putExtra("pacakge_id",packageDetail.getPackage_id());
                        pick_intent.putExtra("total_account",packageConsignee.getTotal_account());
                        pick_intent.putExtra("rest",packageDetail.getRemain_times());
                        // A negative request code makes startActivityForResult behave like
                        // startActivity, so onActivityResult is not called for the confirmation
                        // screen.
                        startActivityForResult(pick_intent,-1);
                    }

                }

            }
        }
    }
    /**
     * 加减购物车商品数量
     * @param marketGoodsBean
     * @param goods_number
     */
    public void addAndSubShopCart(MarketGoodsBean marketGoodsBean,int goods_number) {
        // Adjusts an existing pick or creates a new one by goods_number without forcing removal.
        setSelectGoods(mMarketDataList,false,marketGoodsBean,goods_number);

    }
    public void delgood(MarketGoodsBean marketGoodsBean,int goods_number){
        // Forces removal of the pick whatever goods_number is, through the delete branch of
        // setSelectGoods.
        setSelectGoods(mMarketDataList,true,marketGoodsBean,goods_number);
    }

    /**
     * Copies each pick into two lists, one for the checkout request and one for display, in map
     * iteration order.
     */
    public void checkOutGoods() {
        checkOutList.clear();
        checkOutImageList.clear();
        if (selectGoodsMap != null && selectGoodsMap.size() > 0) {
            Iterator<Map.Entry<String, SimpleOrderBean>> simpleOrderBeanIterator = selectGoodsMap.entrySet().iterator();
            while (simpleOrderBeanIterator.hasNext()) {
                Map.Entry<String, SimpleOrderBean> entry = simpleOrderBeanIterator.next();
                SimpleOrderBean bean = entry.getValue();
                BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
                buyBagBean.setGoods_id(bean.getDataId());
                buyBagBean.setOrderType(bean.getOrderType());
                buyBagBean.setGoods_type_id(bean.getGoods_type_id());
                buyBagBean.setGoods_num(bean.getGoodsNum());
                buyBagBean.setFlag(bean.getFlag());
                checkOutList.add(buyBagBean);
                CheckOrderBean checkBean = new CheckOrderBean();
                checkBean.setFirstImgUrl(bean.getImageUrl());
                checkBean.setCount(bean.getGoodsNum());
                checkBean.setDesc(bean.getName());
                checkBean.setPrice(bean.getPrice());
                checkOutImageList.add(checkBean);
            }
        }
    }

    /**
     * Sends the cart for checkout; the progress dialog is the activity field so other requests can
     * dismiss it too.
     */
    public class SendCheckOutRequest extends AganRequest {
        @Override
        public void onRequest() {
            // The dialog is created before the base onRequest runs and shown after it.
            progressDialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
            super.onRequest();
            progressDialog.show();
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            // On success the reply is copied into a GiftCardBean, the address list is saved to the
            // address cache, and the order checkout screen opens with the kept lists.
            if (checkStatus("10000")) {
                C80510 checkOutResponse = JSON.parseObject(getDataJson(), C80510.class);
                GiftCardBean giftBean = new GiftCardBean();
                giftBean.setAddress(checkOutResponse.address);
                giftBean.setGoods_info(checkOutResponse.goods_info);
                giftBean.setPayshipping(checkOutResponse.payshipping);
                giftBean.setInvoice(checkOutResponse.invoice);
                giftBean.setBonus(checkOutResponse.bonus);
                giftBean.setTotal_fee(checkOutResponse.total_fee);
                giftBean.setShipping_fee(checkOutResponse.shipping_fee);
                giftBean.setDiscount_fee(checkOutResponse.discount_fee);
                giftBean.setCoupon_fee(checkOutResponse.coupon_fee);
                giftBean.setPay_fee(checkOutResponse.pay_fee);
                giftBean.setExt(checkOutResponse.keys);
                giftBean.setAddress_filter(checkOutResponse.address_filter);

                List<CityBean> datas = checkOutResponse.address_list;
                AddressFilterCache cache = AddressFilterCache.getAddressCache(mActivity);
                cache.setAddress(datas);
                cache.save();

                Intent intent = new Intent(mActivity, OrderCheckOut.class);
                intent.putExtra("giftBean", giftBean);
                intent.putExtra("checkOutList", (Serializable) checkOutList2);
                intent.putExtra("checkOutImageList", (Serializable) checkOutImageList2);
                intent.putExtra("isFromBuyBag",true);
                startActivityForResult(intent, 0);
            } else if (checkStatus("10024")) {//登录过期
                SessionCache session = SessionCache.getInstance(mActivity);
                session.del();
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivityForResult(intent, 0);
            }
        }

        @Override
        public void onRequestOver() {
            super.onRequestOver();
            // Dismisses the dialog created in onRequest, which is set before any request of this
            // class can end.
            progressDialog.dismiss();
        }

    }

    /**
     * Flattens the city cart cache: each group adds one header bean with flag 1 and then one bean
     * with flag 2 and price 0 per goods; ungrouped beans follow, all of them or only checked ones
     * depending on isSelect.
     */
    public List<SimpleOrderBean> getCartData(boolean isSelect, CityCache city_cache) {
        List<SimpleOrderBean> sourse = new ArrayList<SimpleOrderBean>();
        CityCache cache = null;
        // A null cache argument falls back to the shared CityCache for the current city.
        if (city_cache == null) {
            cache = CityCache.getInstance(mActivity);
        } else {
            cache = city_cache;
        }
        buyBagCache = BuyBagCache.getInstance(mActivity, cache.cityId);
        List<SimpleOrderBean> beans = buyBagCache.getCityCartList();
        List<SimpleOrderGroupBean> list = buyBagCache.getCityGroupList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                SimpleOrderGroupBean groupBena = list.get(i);
                SimpleOrderBean bean = new SimpleOrderBean();
                bean.setFlag(1);
                bean.setChecked(groupBena.isChecked());
                bean.setType_name(groupBena.getType_name());
                bean.setPrice(groupBena.getPrice());
                bean.setItem_tip(groupBena.getItem_tip());
                sourse.add(bean);
                Iterator<SimplerOrder_Inner> iterator = groupBena.getGoods_list().iterator();
                while (iterator.hasNext()) {
                    SimplerOrder_Inner groupbean = iterator.next();
                    SimpleOrderBean bean2 = new SimpleOrderBean();
                    bean2.setFlag(2);
                    bean2.setChecked(groupbean.isChecked());
                    bean2.setDataId(groupbean.getDataId());
                    bean2.setStock_status(groupbean.getStock_status());
                    bean2.setPrice(0);
                    // Goods counts and city ids in the cache are strings and must parse as
                    // integers here.
                    bean2.setGoodsNum(Integer.valueOf(groupbean.getGoodsNum()));
                    bean2.setGoods_type_id(groupbean.getGoodsTypeId());
                    bean2.setGoodsTypeId(groupbean.getGoodsTypeId());
                    bean2.setImageUrl(groupbean.getImageUrl());
                    bean2.setCityid(Integer.valueOf(groupbean.getCityId()));
                    bean2.setName(groupbean.getName());
                    bean2.setSpec(groupbean.getSpec());
                    bean2.setItem_tip(groupbean.getItem_tip());
                    bean2.setWebUrl(groupbean.getWebUrl());
                    sourse.add(bean2);
                }
            }
        }
        // isSelect false appends every ungrouped bean; true appends only checked ones; a missing
        // list appends nothing.
        if (!isSelect && beans != null) {
            sourse.addAll(beans);
        } else if (isSelect && beans != null) {
            for (SimpleOrderBean bean : beans) {
                if (bean.getChecked()) {
                    sourse.add(bean);
                }
            }
        }
        return sourse;
    }

    public void bottomAnimation() {
        // Opens the cart only when it is hidden and the badge shows at least one piece; tapping
        // again while it is visible closes it.
        if (bottomCartView.getVisibility() == View.GONE && Integer.valueOf(shopBadgeView.getBadgeCount()) > 0)//满足条件动画显示，否则不显示
        {
            bottomBgView.setClickable(true);
            bottomCartView.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.market_bottom_show);
            anim.setDuration(200);
            bottomAnimationView.startAnimation(anim);

        } else if (bottomCartView.getVisibility() == View.VISIBLE) {//动画显示，隐藏
            // The background tap target is disabled again after starting the close.
            showBottomView();
            bottomBgView.setClickable(false);
        }
    }

    /**
     * Plays the dismiss animation and hides bottomCartView only when that 200 ms animation ends,
     * so the panel stays visible while it slides away.
     */
    public void showBottomView() {
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.market_bottom_dissmiss);
        anim.setDuration(200);
        bottomAnimationView.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomCartView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen hides an open cart at once, without the animation.
        if (bottomCartView.getVisibility() == View.VISIBLE) {
            bottomCartView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BACK closes an open detail panel first and goes no further.
            if (lefeDetailView.getVisibility() == View.VISIBLE) {
                Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.vagetable_left_dismiss);
                lefeDetailView.startAnimation(anim1);
                lefeDetailView.setVisibility(View.GONE);
                webView.clearCache(true);
            } else if (from_index) {
                finish();
            } else {
                // Hosted in MainActivity, BACK switches the parent to its "index_tab" tab instead
                // of finishing.
                if (getParent() != null && getParent() instanceof MainActivity) {
                    if (lefeDetailView.getVisibility() == View.VISIBLE) {
                        lefeDetailView.setVisibility(View.GONE);
                        webView.clearCache(true);
                    }
                    ((MainActivity) getParent()).setCurrent("index_tab");
                }

            }
            // BACK is always consumed here, even when no branch above acts.
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    ///会员页头
    private class MemberSelectRequest extends AganRequest {

        /**
         * Loads the package detail and rebuilds the whole page from it; its loading dialog lives
         * from onRequest to onRequestOver.
         */
        private Dialog promDialog;

        @Override
        public void onRequest() {

            super.onRequest();
            promDialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
            promDialog.show();
        }

        @Override
        public void onRequestOver() {
            super.onRequestOver();
            if (promDialog != null) {
                promDialog.dismiss();
            }
            // Called for every outcome, so a pull refresh always ends its indicator.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            if (checkStatus("10000")) {
                // Nothing on the page changes if conversion yields null or the status is not
                // "10000".
                packageDetail = (C81304) convertObject(getDataJson(), C81304.class);
                if(packageDetail!=null){
                    List<MarketGoodsList> dataList = packageDetail.getGoods_list();

                    //到期时间等处理
                    if(packageDetail.getCan_select_num()!=null && !packageDetail.getCan_select_num().equals(AganConfig.EMPTYSTR)){
                        // The quota must parse as an integer; an empty value leaves the previous
                        // quota and blanks its header text.
                        can_select_num = Integer.valueOf(packageDetail.getCan_select_num());
                        header_canselect.setText(String.valueOf(can_select_num)+"份");
                    }else{
                        header_canselect.setText(AganConfig.EMPTYSTR);
                    }
                    if(packageDetail.getShipping_date()!=null && !packageDetail.getShipping_date().equals(AganConfig.EMPTYSTR)){
                        header_date.setText(packageDetail.getShipping_date());
                    }
                    if(packageDetail.getLimit_num()!=null && !packageDetail.getLimit_num().equals(AganConfig.EMPTYSTR)){
                        limit_select_num = Integer.valueOf(packageDetail.getLimit_num());
                    }
                    // Remaining times are written even when absent, then showing the text of null
                    // before "次".
                    header_remain.setText(packageDetail.getRemain_times()+"次");

                    if(packageDetail.getSelected_times()!=null){
                        header_yetselect.setText(packageDetail.getSelected_times()+"次");
                    }

                    if(packageDetail.getGift_info()!=null){
                        header_desc.setText(packageDetail.getGift_info());
                    }
                    //random_gift
                    if(packageDetail.getRandom_gift()!=null && !packageDetail.getRandom_gift().equals("")){
                        header_randomgift.setVisibility(View.VISIBLE);
                        header_randomgift.setText(packageDetail.getRandom_gift());
                    }else{
                        header_randomgift.setVisibility(View.GONE);
                    }
                    // The gift side of the header and the progress ring appear only when show_gift
                    // is true.
                    if(packageDetail.getShow_gift()){
                        pick_header_right.setVisibility(View.VISIBLE);
                        if(packageDetail.getFinish_progress()!=null && !packageDetail.getFinish_progress().equals("")){
                            double pro_num = Double.valueOf(packageDetail.getFinish_progress());
                            if(pro_num!=0){
                                // A finish_progress of 0.35 gives a target of 35 and starts
                                // mHandler's 20 ms steps; a 0 value leaves the ring untouched.
                                mprogress= (100*pro_num);
                                mHandler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
                            }
                        }
                    }else{
                        pick_header_right.setVisibility(View.GONE);
                    }
                    // Uses "还差" for the remainder, while updateCartView later rewrites the same
                    // line with "还可选".
                    Spanny spanny = new Spanny("已选 ")
                            .append(selectGoodsNum + "" , new ForegroundColorSpan(getResources().getColor(R.color.btn_red_bg_nor)))
                            .append(" 份 还差 ")
                            .append((can_select_num - selectGoodsNum) + "" , new ForegroundColorSpan(getResources().getColor(R.color.btn_red_bg_nor)))
                            .append(" 份");
                    selected_num_v.setText(spanny);
                    // handleDataList reads can_select_num and selectGoodsNum, so it must run after the
                    // quota fields above are set.
                    handleDataList(dataList);
                    // A dialog is shown only when alert_show is true and the message is non-empty.
                    if(packageDetail.getAlert_info()!=null){
                        C81304.AlertInfoBean alert_info = packageDetail.getAlert_info();
                        if(alert_info!=null && alert_info.isAlert_show() && alert_info.getMsg()!=null && !alert_info.getMsg().equals(AganConfig.EMPTYSTR))
                        {
                            PromptUtil.showSurDialog(mActivity,"",alert_info.getMsg());
                        }
                    }
                    // The tip line follows tip_show and a non-empty message each load; with no tip
                    // object its visibility is left unchanged.
                    if(packageDetail.getTip_info()!=null ){
                        C81304.TipInfoBean tipInfoBean = packageDetail.getTip_info();
                        if(tipInfoBean!=null && tipInfoBean.isTip_show() && tipInfoBean.getMsg()!=null && !tipInfoBean.getMsg().equals(AganConfig.EMPTYSTR)){
                            tip_line_v.setVisibility(View.VISIBLE);
                            tip_info.setText(tipInfoBean.getMsg());
                        }else{
                            tip_line_v.setVisibility(View.GONE);
                        }

                    }
                    // The ad is shown only with a non-empty picture URL; its tag keeps the ad bean
                    // for the click handler.
                    if(packageDetail.getAd()!=null){
                        C81304.AdBean ad = packageDetail.getAd();
                        if(ad.getAd_pic()!=null && !ad.getAd_pic().equals("")){
                            mImageLoader = AganImageRequest.getInstance(mActivity).getImageLoader();
                            ad_pic.setVisibility(View.VISIBLE);
                            ad_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                            ad_pic.setImageUrl(ad.getAd_pic(), mImageLoader);
                            ad_pic.setTag(ad);
                            ad_pic.setOnClickListener(mActivity);
                            // Height is screen width × height_factor; 1080 px wide with factor 0.3
                            // gives 324 px.
                            int height = Math.round(screenWidth*Float.valueOf(ad.getHeight_factor()));
                            ad_pic.getLayoutParams().height = height;
                        }else{
                            ad_pic.setVisibility(View.GONE);
                        }
                    }
                    // The continue text carries the whole response as tag for the
                    // pick_header_continue click case.
                    if(packageDetail.getContinue_str()!=null && !packageDetail.getContinue_str().equals(AganConfig.EMPTYSTR)){
                        header_continue.setText(packageDetail.getContinue_str());
                        header_continue.setTag(packageDetail);
                        header_continue.setOnClickListener(mActivity);
                    }

                    // handleDataList changed the shared list in place, so one full notify redraws
                    // every row.
                    adpater.notifyDataSetChanged();
                }


            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored; only the extras of a non-null result matter.
        if (data != null) {
            boolean readySubmit = data.getBooleanExtra("readySubmit", false);
            boolean isSubmit = data.getBooleanExtra("isSubmit", false);
            // After login with readySubmit, checkout is sent again with the list kept in
            // checkOutList2.
            if (readySubmit) {
                session = SessionCache.getInstance(mActivity);
                A80510 checkoutGoodsRequest = new A80510();
                checkoutGoodsRequest.goods_info = checkOutList2;
                BaseRequestImpl<A80510> reqData = new BaseRequestImpl<A80510>(checkoutGoodsRequest, mActivity);
                new SendCheckOutRequest().httpRequest(mActivity, reqData);
            }
            // After a submission all picks are cleared, rows are rebound and the cart is
            // recounted.
            if (isSubmit) {
                emptyDataHandle(mMarketDataList);
                adpater.changeData(mMarketDataList);
                updateCartView();
            }
        }

    }

    /**
     * 商品列表适配器
     */
    private class AganRecylcerAdapter extends RecyclerView.Adapter implements  View.OnClickListener {

        /**
         * Starts with the activity's shared row list; changeData can swap it for another.
         */
        private List<MarketList> dataList;
        private int mViewType;
        private  String style = "";
        /**
         * Set while binding a header row and reused for later add type "1" goods rows, so it
         * carries the colour of whichever header row was bound last.
         */
        private int bgColor;
        public  AganRecylcerAdapter(List<MarketList> dataList){
            if(dataList == null){
                this.dataList = new ArrayList<>();
            }else
                this.dataList = dataList;
        }

        public List<MarketList> getDataList() {
            return dataList;
        }

        public void setDataList(List<MarketList> dataList) {
            this.dataList = dataList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        AganConfig.logError("market viewType:",""+viewType);
            View view;
            MarketViewHolder marketViewHolder;
            // Goods rows encode columns × 1000 + goods × 100 + layout type; integer division keeps
            // the column count, so 2303 becomes 2 and inflates market_l2.
            if(viewType > 1000){
                viewType = Math.round(viewType / 1000);
            }
          // 0 is the category header, 1 to 5 a container for that many columns, 100 a sub-tag row;
          // any other value falls back to market_left_top_item.
          switch(viewType){
                case 0:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_list_item,null);
                    marketViewHolder = new MarketViewHolder(view);

                    break;
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l1,null);
                    marketViewHolder = new MarketViewHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l2,null);
                    marketViewHolder = new MarketViewHolder(view);
                    break;
                case 3:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l3,null);
                    marketViewHolder = new MarketViewHolder(view);
                    break;
                case 4:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l4,null);
                    marketViewHolder = new MarketViewHolder(view);
                    break;
                case 5:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l5,null);
                    marketViewHolder = new MarketViewHolder(view);
                    break;
                case 100:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_sub_item,null);
                    marketViewHolder = new MarketViewHolder(view);
                    break;
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_left_top_item,null);
                    marketViewHolder = new MarketViewHolder(view);
            }
            return marketViewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final MarketViewHolder viewHolder = (MarketViewHolder) holder;
            final MarketList marketGoodsList = dataList.get(position);
            if(marketGoodsList!=null){
              // Binding picks one of three paths from the row's stored layoutType: header, sub-tag
              // or goods grid.
              if(marketGoodsList.getLayoutType()==0 && viewHolder.itemView!=null) {

                  TextView tag_1 = viewHolder.itemView.findViewById(R.id.tag_1);
                  TextView tag_2 = viewHolder.itemView.findViewById(R.id.tag_2);
                  TextView tag_3 = viewHolder.itemView.findViewById(R.id.tag_3);
                  TextView tag_4 = viewHolder.itemView.findViewById(R.id.tag_4);
                  TextView menu = viewHolder.itemView.findViewById(R.id.menu);
                  View menu_small_line = viewHolder.itemView.findViewById(R.id.menu_small_line);
                  final LinearLayout tag_detail_v = viewHolder.itemView.findViewById(R.id.tag_detail);
                  final MyViewPager pager = viewHolder.itemView.findViewById(R.id.loop_img);
                  final TextView cur_num = viewHolder.itemView.findViewById(R.id.loop_num);
                  RelativeLayout item_menu = viewHolder.itemView.findViewById(R.id.item_menu);

                  // tag_1 shows the category's show_number, not tag_info_1.
                  tag_1.setText(marketGoodsList.getShow_number());
                  tag_2.setText(marketGoodsList.getTag_info_2());
                  if(marketGoodsList.getTag_info_3()!=null && !marketGoodsList.getTag_info_3().equals("")){
                      // A leading "#" is dropped from tag_info_3, so "#fresh" displays as "fresh".
                      if(marketGoodsList.getTag_info_3().startsWith("#")){
                          tag_3.setText(marketGoodsList.getTag_info_3().substring(1));
                      }else{
                          tag_3.setText(marketGoodsList.getTag_info_3());
                      }

                      // The tag detail block is visible only with a non-empty tag_info_3;
                      // invisible keeps its space.
                      tag_detail_v.setVisibility(View.VISIBLE);
                  }else{
                      tag_detail_v.setVisibility(View.INVISIBLE);
                  }
                  // The detail block's tag is the category link URL, read by the tag_detail case
                  // in the activity's onClick.
                  tag_detail_v.setOnClickListener(mActivity);
                  tag_detail_v.setTag(marketGoodsList.getTag_link_url());
                  if(marketGoodsList.getTag_info_1()!=null && !marketGoodsList.getTag_info_1().equals("")){
                      tag_4.setText(marketGoodsList.getTag_info_1());
                      tag_4.setVisibility(View.VISIBLE);
                      menu_small_line.setVisibility(View.VISIBLE);
                  }else{
                      tag_4.setVisibility(View.INVISIBLE);
                      menu_small_line.setVisibility(View.INVISIBLE);
                  }
                  menu.setText(marketGoodsList.getTag_name());
                  // The style colour must be a format Color.parseColor accepts, or it throws;
                  // without a colour the menu background is left as is.
                  if(marketGoodsList.getStyle_color()!=null && !marketGoodsList.getStyle_color().equals("")){
                      bgColor = Color.parseColor(marketGoodsList.getStyle_color());
                      item_menu.setBackgroundColor(Color.parseColor(marketGoodsList.getStyle_color()));
                  }else{
                      bgColor = Color.WHITE;
                  }
                  if (null != pager) {
                      final ArrayList<LoopImage> loopImageList = marketGoodsList.getImgs();
                      // The counter starts at "1/n", and is also set when the list is empty.
                      cur_num.setText("1/"+loopImageList.size());
                      if(loopImageList.size()>0) {

                          cur_num.setVisibility(View.VISIBLE);

                          // Pager width and height are fractions of screen width; factors 1.0 and
                          // 0.5 on 1080 px give 1080 × 540.
                          RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(Math.round(marketGoodsList.getLoop_img_width()*screenWidth), Math.round(marketGoodsList.getLoop_img_height()*screenWidth));

                          pager.setLayoutParams(pagerLayoutParams);
                          pager.setVisibility(View.VISIBLE);
                          // A new pager adapter is set on every bind, so the pager restarts at its
                          // first page.
                          pager.setAdapter(new MyPagerAdapter(loopImageList, marketGoodsList.getLoop_img_height()));

                          final Handler tag;
                          Integer tag1;
                          // A holder keeps the handler from its first bind in view tags; later
                          // binds reuse it, with the pager, counter and image list it captured
                          // then.
                          if(viewHolder.view.getTag(R.id.tag_1)!=null){
                              tag = (Handler) viewHolder.view.getTag(R.id.tag_1);
                              tag1 = (Integer) viewHolder.view.getTag(R.id.tag_2);
                          }else{
                              // Each message moves the pager one page forward, updates the counter
                              // and re-posts itself 2.5 s later, looping until onDestroy removes
                              // it.
                              Handler  handler = new Handler() {
                                  @Override
                                  public void handleMessage(Message msg) {
                                      super.handleMessage(msg);
                                      int pagerCurrentItem = pager.getCurrentItem();
                                      pager.setCurrentItem(pagerCurrentItem + 1);
                                      cur_num.setText(pager.getCurrentItem() % loopImageList.size() + 1 + "/" + loopImageList.size());
                                      // position is only the message code; the handler reads the
                                      // pager it captured, not the row at that position.
                                      this.sendEmptyMessageDelayed(position , 2500);
                                  }
                              };

                              pager.setOnPageChangeListener(new MyPageListener(cur_num, loopImageList));
                              // Auto-scrolling starts only with more than one image.
                              if (loopImageList.size() > 1) {
                                  handler.sendEmptyMessageDelayed(position, 2500);
                              }
                              viewHolder.view.setTag(R.id.tag_2,position);
                              viewHolder.view.setTag(R.id.tag_1,handler);
                              // Recorded so onDestroy can stop this handler's loop.
                              loopHandlers.add(handler);
                          }

                      }else{
                          pager.setVisibility(View.GONE);
                          cur_num.setVisibility(View.GONE);
                      }

                  }
              }else if(marketGoodsList.getLayoutType()==100 && viewHolder.itemView!=null){
                  // Sub-tag rows only show the group name.
                  TextView subMenu =viewHolder.itemView.findViewById(R.id.sub_menu);
                  if(marketGoodsList!=null){
                      subMenu.setText(marketGoodsList.getSub_tag_name());
                      subMenu.setTag(subMenu);
                  }
              }else{

                  // Any other layoutType is a goods row, whose lines are turned into item views.
                  List<List<MarketGoodsBean>> lineData = marketGoodsList.getGoods_list();
                  //生成商品显示layout
                  generateLayout2(position, viewHolder, lineData);
              }
            }
        }

        private void generateLayout2( int position, final MarketViewHolder viewHolder, List<List<MarketGoodsBean>> lineData){
            // Fills the holder's LinearLayout children column by column; a column beyond the
            // holder's children gets null from getChildAt and is skipped.
            AganConfig.logDebug("market view holder"," view holder line child:"+viewHolder.view.getChildCount());

                if (lineData != null) {
                    for (int i = 0; i < lineData.size(); i++) {
                        List<MarketGoodsBean> columnData =  lineData.get(i);
                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Child i of the row container is the vertical strip for column i.
                        final LinearLayout linearLayout = (LinearLayout) viewHolder.view.getChildAt(i);

                        if(linearLayout!=null){
                            boolean emptyView = false;
                            // A strip whose child count differs from the column's goods count is
                            // emptied and rebuilt; an equal count reuses the existing item views.
                            if(linearLayout.getChildCount()!=columnData.size()){
                                linearLayout.removeAllViews();
                                emptyView=true;
                            }
                            linearLayout.setLayoutParams(linearLayoutParams);
                            for (int j = 0; j < columnData.size(); j++) {
                                RelativeLayout item = null;
                                // Reused items carry their previous bean under a keyed tag;
                                // clearing that bean's opView stops later mask updates on the old
                                // bean from touching a view now showing other goods.
                                if(!emptyView){
                                    item = (RelativeLayout)linearLayout.getChildAt(j);
                                    if(item!=null && item.getTag() instanceof Integer){
                                        Object oldBean = item.getTag((Integer) item.getTag());
                                        if(oldBean instanceof MarketGoodsBean && ((MarketGoodsBean) oldBean).getOpView()==item){
                                            ((MarketGoodsBean) oldBean).setOpView(null);
                                        }
                                    }
                                }
                                MarketGoodsBean marketGoodsBean = columnData.get(j);
                                marketGoodsBean.setPosition(position);
                                // Add type "1" goods paint their strip and row with the last
                                // header colour.
                                if(marketGoodsBean.getAdd_goods_type().equals("1")){ //超值区
                                    linearLayout.setBackgroundColor(bgColor);
                                    viewHolder.itemView.setBackgroundColor(bgColor);
                                }
                                // Both factors must be numeric strings; item size and image size
                                // are scaled from screen width.
                                float widthFactor = Float.valueOf(marketGoodsBean.getWidth_factor());
                                float heightFactor = Float.valueOf(marketGoodsBean.getHeight_factor());
                                RelativeLayout.LayoutParams imparms = null;
                                RelativeLayout market_goods_detail_v = null;
                                RelativeLayout operationMask_v;
                                RelativeLayout item_container_v;

                                // Each style inflates its own item layout the first time; a reused
                                // item instead gets a fresh operation mask and a repositioned
                                // detail block.
                                if(marketGoodsBean.getStyle().equals("T")){
                                    if(item==null){
                                        item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_top_item, null);
                                        operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                        marketGoodsBean.setOpView(item);
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                    }else{
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                        market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                        // Replacing the mask drops every tag and listener of the
                                        // old mask, and the new one is wired further down.
                                        RelativeLayout operationMask_v1 = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                        item_container_v.removeView(operationMask_v1);
                                        operationMask_v =(RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                        item_container_v.addView(operationMask_v);
                                        marketGoodsBean.setOpView(item);
                                        RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
                                        layoutParams_detail.setMargins(0,Utils.convertDipOrPx(mActivity,10),0,0);
                                        layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                        market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                        market_goods_detail_v.setVisibility(View.GONE);
                                    }
                                    // Every item gets a plain tag equal to its layout id and a
                                    // keyed tag of the same id holding the bean; the adapter's
                                    // onClick matches the plain tag against genLayout to find the
                                    // bean.
                                    item.setTag(R.layout.market_top_item);
                                    item.setTag(R.layout.market_top_item,marketGoodsBean);
                                    // Top style: the image is half the item height and pushed
                                    // below the upper half; at 1080 px, width factor 0.5, height
                                    // factor 0.6 and scale 3 it is 540 × 324 with a top margin of
                                    // 324 + 45 = 369.
                                    imparms = new RelativeLayout.LayoutParams(Math.round(widthFactor * screenWidth), Math.round(heightFactor * screenWidth/2) );
                                    imparms.setMargins(Math.round(10.0f * scale),Math.round(heightFactor * screenWidth/2+ 15.0f * scale),Math.round(10.0f * scale),Math.round(12.0f * scale));
                                }else if(marketGoodsBean.getStyle().equals("B")){
                                    if(item==null){
                                        item = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_bottom_item, null);
                                        operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                        marketGoodsBean.setOpView(item);
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                    }else{
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                        market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                        RelativeLayout operationMask_v1 = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                        item_container_v.removeView(operationMask_v1);
                                        operationMask_v =(RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                        item_container_v.addView(operationMask_v);
                                        marketGoodsBean.setOpView(item);
                                        RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
                                        layoutParams_detail.setMargins(0,0,0,Utils.convertDipOrPx(mActivity,15));
                                        layoutParams_detail.addRule(RelativeLayout.ALIGN_BOTTOM);
                                        market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                    }
                                    item.setTag(R.layout.market_bottom_item);
                                    item.setTag(R.layout.market_bottom_item , marketGoodsBean);
                                    imparms = new RelativeLayout.LayoutParams(Math.round(widthFactor * screenWidth), Math.round(heightFactor * screenWidth/2) );
                                    imparms.setMargins(Math.round(10.0f * scale), Math.round(12.0f * scale), Math.round(10.0f * scale),Math.round(heightFactor * screenWidth/2+ 15.0f * scale) );
                                } else if(marketGoodsBean.getStyle().equals("LO")){
                                    if(item==null){
                                        item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_over_item,null);
                                        operationMask_v =(RelativeLayout) item.findViewById(R.id.operate_mask);
                                        marketGoodsBean.setOpView(item);
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                    }else{
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                        market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                        RelativeLayout operationMask_v1 = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                        item_container_v.removeView(operationMask_v1);
                                        operationMask_v =(RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                        item_container_v.addView(operationMask_v);
                                        marketGoodsBean.setOpView(item);
                                        RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
                                        layoutParams_detail.setMargins(Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,18),0,0);
                                        market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                    }
                                    item.setTag(R.layout.market_over_item);
                                    item.setTag(R.layout.market_over_item,marketGoodsBean);

                                } else if(marketGoodsBean.getStyle().equals("TL")){

                                    if(item==null) {
                                        item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_top_left_item, null);
                                        operationMask_v =(RelativeLayout) item.findViewById(R.id.operate_mask);
                                        marketGoodsBean.setOpView(item);
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                    }else{
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                        market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                        RelativeLayout operationMask_v1 = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                        item_container_v.removeView(operationMask_v1);
                                        operationMask_v =(RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                        item_container_v.addView(operationMask_v);
                                        marketGoodsBean.setOpView(item);
                                        RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
                                        layoutParams_detail.setMargins(Utils.convertDipOrPx(mActivity,15),Utils.convertDipOrPx(mActivity,15),0,0);
                                        layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                        market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                    }
                                    item.setTag(R.layout.market_top_left_item);
                                    item.setTag(R.layout.market_top_left_item,marketGoodsBean);

                                } else if(marketGoodsBean.getStyle().equals("TR")){
                                    if(item==null) {
                                        item = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_top_right_item, null);
                                        operationMask_v =(RelativeLayout) item.findViewById(R.id.operate_mask);
                                        marketGoodsBean.setOpView(item);
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                    }else{
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                        market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                        RelativeLayout  operationMask_v1 = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                        item_container_v.removeView(operationMask_v1);
                                        operationMask_v =(RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                        item_container_v.addView(operationMask_v);
                                        marketGoodsBean.setOpView(item);
                                        RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
                                        layoutParams_detail.setMargins(0,Utils.convertDipOrPx(mActivity,25),Utils.convertDipOrPx(mActivity,15),0);
                                        layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                    }
                                    item.setTag(R.layout.market_top_right_item);
                                    item.setTag(R.layout.market_top_right_item,marketGoodsBean);

                                }else if(marketGoodsBean.getStyle().equals("LT")){
                                    if(item==null) {
                                        item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_over_left_top_item, null);
                                        operationMask_v =(RelativeLayout) item.findViewById(R.id.operate_mask);
                                        marketGoodsBean.setOpView(item);
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                    }else{
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                        market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                        RelativeLayout  operationMask_v1 = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                        item_container_v.removeView(operationMask_v1);
                                        operationMask_v =(RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                        item_container_v.addView(operationMask_v);
                                        marketGoodsBean.setOpView(item);
                                        RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
                                        layoutParams_detail.setMargins(Utils.convertDipOrPx(mActivity,15),Utils.convertDipOrPx(mActivity,15),0,0);
                                        layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                        market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                    }
                                    item.setTag(R.layout.market_over_left_top_item);
                                    item.setTag(R.layout.market_over_left_top_item,marketGoodsBean);

                                }else if(marketGoodsBean.getStyle().equals("RT")){
                                    if(item==null) {
                                        item = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_over_right_top_item, null);
                                        operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                        marketGoodsBean.setOpView(item);
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                    } else{
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                        market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                        RelativeLayout operationMask_v1 = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                        item_container_v.removeView(operationMask_v1);
                                        operationMask_v =(RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                        item_container_v.addView(operationMask_v);
                                        marketGoodsBean.setOpView(item);
                                        RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
                                        layoutParams_detail.setMargins(0,Utils.convertDipOrPx(mActivity,25),Utils.convertDipOrPx(mActivity,18),0);
                                        layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                    }
                                    item.setTag(R.layout.market_over_right_top_item);
                                    item.setTag(R.layout.market_over_right_top_item,marketGoodsBean);
                                }else if(marketGoodsBean.getStyle().equals("RO")){
                                    if(item==null) {
                                        item = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_over_right_item, null);
                                        operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                        marketGoodsBean.setOpView(item);
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                    } else{
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                        market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                        RelativeLayout operationMask_v1 = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                        item_container_v.removeView(operationMask_v1);
                                        operationMask_v =(RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                        item_container_v.addView(operationMask_v);
                                        marketGoodsBean.setOpView(item);
                                        RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
                                        layoutParams_detail.setMargins(0,0,Utils.convertDipOrPx(mActivity,25),0);
                                        layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                    }
                                    item.setTag(R.layout.market_over_right_item);
                                    item.setTag(R.layout.market_over_right_item,marketGoodsBean);
                                }else if(marketGoodsBean.getStyle().equals("R")){
                                    if(item==null) {
                                        item = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_right_item, null);
                                        operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                        marketGoodsBean.setOpView(item);
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                    }else{
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                        market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                        RelativeLayout operationMask_v1 = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                        item_container_v.removeView(operationMask_v1);
                                        operationMask_v =(RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                        item_container_v.addView(operationMask_v);
                                        marketGoodsBean.setOpView(item);
                                        RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
                                        layoutParams_detail.setMargins(0,0,Utils.convertDipOrPx(mActivity,18),0);
                                        layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                        market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                    }
                                    item.setTag(R.layout.market_right_item);
                                    item.setTag(R.layout.market_right_item,marketGoodsBean);
                                    // Right style: the image takes half the item width and full
                                    // item-height scale; with width factor 1 on 1080 px it is 540
                                    // wide.
                                    imparms = new RelativeLayout.LayoutParams(Math.round(widthFactor * screenWidth/2), Math.round(heightFactor * screenWidth));
                                    imparms.setMargins(Utils.convertDipOrPx(mActivity,15), Utils.convertDipOrPx(mActivity,15), 0, Utils.convertDipOrPx(mActivity,15));
                                    imparms.addRule(RelativeLayout.ALIGN_PARENT_LEFT); //左对齐
                                    // This second call replaces the margins just set; the right
                                    // margin of widthFactor × screenWidth / 2 keeps the image in
                                    // the left half.
                                    imparms.setMargins(Math.round(15.0f * scale), Math.round(10.0f * scale), Math.round(widthFactor * screenWidth / 2.0f),  Math.round(10.0f * scale));
                                }else {
                                    if(item==null) {
                                        item = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_left_item, null);
                                        operationMask_v =(RelativeLayout) item.findViewById(R.id.operate_mask);
                                        marketGoodsBean.setOpView(item);
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                    }else{
                                        item_container_v = (RelativeLayout)item.findViewById(R.id.market_item_container);
                                        market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                        RelativeLayout operationMask_v1 = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                        item_container_v.removeView(operationMask_v1);
                                        operationMask_v =(RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                        item_container_v.addView(operationMask_v);
                                        marketGoodsBean.setOpView(item);
                                        RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
                                        layoutParams_detail.setMargins(Utils.convertDipOrPx(mActivity,18),0,0,0);
                                        layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                        market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                    }
                                    item.setTag(R.layout.market_left_item);
                                    item.setTag(R.layout.market_left_item,marketGoodsBean);
                                    // The image is aligned right; the margins set here are
                                    // replaced below.
                                    imparms = new RelativeLayout.LayoutParams(Math.round(widthFactor * screenWidth/2), Math.round(heightFactor * screenWidth));
                                    imparms.setMargins(0, 15, 15, 15);
                                    imparms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    // Two half-width columns give a left margin of half the item
                                    // width, 270 px at 1080 px; otherwise it adds 25 × scale, so a
                                    // full-width item at scale 3 gets 540 + 75 = 615.
                                    if(lineData.size()==2 && widthFactor==0.5){
                                        imparms.setMargins(Math.round(widthFactor * screenWidth/2), Math.round(10.0f * scale), Math.round(15.0f * scale),  Math.round(10.0f * scale) );
                                    }else{
                                        imparms.setMargins(Math.round(widthFactor * screenWidth/2+ 25.0f * scale), Math.round(10.0f * scale), Math.round(15.0f * scale),  Math.round(10.0f * scale) );
                                    }
                                }
                                //线性布局让 图片上下整齐
                                if(i>=1){
                                    // Strips after the first get a left gap as well as the top
                                    // gap, both margin × screen width, 9 px at 1080 px.
                                    linearLayoutParams.setMargins(Math.round(margin*screenWidth), Math.round(margin*screenWidth), 0, 0);
                                    linearLayout.setLayoutParams(linearLayoutParams);
                                }else{
                                    linearLayoutParams.setMargins(0, Math.round(margin*screenWidth), 0, 0);
                                    linearLayout.setLayoutParams(linearLayoutParams);
                                }
                                if(null!=item) {
                                    // The item is sized from screen width: factors 0.5 and 0.6 on
                                    // 1080 px give 540 × 648.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Math.round(screenWidth * widthFactor), Math.round(screenWidth * heightFactor));
                                    RelativeLayout.LayoutParams layoutParamsContent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                    item.setLayoutParams(layoutParams);

                                    // Items after the first in a column get a top gap inside their
                                    // container.
                                    if(j>=1) {
                                        layoutParamsContent.setMargins(0, Math.round(margin * screenWidth), 0, 0);
                                        item_container_v.setLayoutParams(layoutParamsContent);
                                    }
                                    // Only new items are appended; on the reuse path the strip
                                    // already holds as many children as goods.
                                    if(linearLayout.getChildCount()<columnData.size()) {
                                        linearLayout.addView(item);
                                    }
                                }
                                TextView goods_name_v =  item.findViewById(R.id.goods_name);
                                TextView farm_v =  item.findViewById(R.id.farm);
                                TextView goods_spec_v =  item.findViewById(R.id.goods_spec);
                                TextView shop_price_v =  item.findViewById(R.id.shop_price);
                                TextView market_price_v =  item.findViewById(R.id.market_price);
                                NetworkImageView goods_img_v = (NetworkImageView)item.findViewById(R.id.goods_img);
                                TextView tip_v =  item.findViewById(R.id.tip);
                                // The tip view is touched only when a tip exists or the goods is
                                // add type "1"; an empty tip hides it.
                                if(tip_v!=null && (marketGoodsBean.getTip()!=null || (marketGoodsBean.getAdd_goods_type()!=null && marketGoodsBean.getAdd_goods_type().equals("1")))){
                                    if(marketGoodsBean.getTip()==null || marketGoodsBean.getTip().equals("")){
                                        tip_v.setVisibility(View.GONE);
                                    }else{
                                        tip_v.setText(marketGoodsBean.getTip());
                                        tip_v.setVisibility(View.VISIBLE);
                                    }
                                }

                                //市场价
                                if(market_price_v != null){
                                    // The view with id market_price shows the bean's shop_price
                                    // text.
                                    if(marketGoodsBean.getShop_price()!=null && !marketGoodsBean.getShop_price().equals("")){
                                        market_price_v.setText(marketGoodsBean.getShop_price());
                                        market_price_v.setVisibility(View.VISIBLE);
                                    }else{
                                        market_price_v.setVisibility(View.GONE);
                                    }
                                }
                                //售价
                                if(shop_price_v != null){

                                    // The view with id shop_price shows the bean's market_price
                                    // text, and only for add type "1" goods.
                                    if(marketGoodsBean.getMarket_price()!=null && !marketGoodsBean.getMarket_price().equals("") && marketGoodsBean.getAdd_goods_type()!=null && marketGoodsBean.getAdd_goods_type().equals("1")){
                                        shop_price_v.setText(marketGoodsBean.getMarket_price());
                                        shop_price_v.setVisibility(View.VISIBLE);
                                    }else{
                                        shop_price_v.setVisibility(View.GONE);
                                    }
                                }
                                //辅助标签
                                if(goods_spec_v !=null){
                                    if(marketGoodsBean.getGoods_spec()!=null && !marketGoodsBean.getGoods_spec().equals("")){
                                        goods_spec_v.setText(marketGoodsBean.getGoods_spec());
                                        goods_spec_v.setVisibility(View.VISIBLE);
                                    }else{
                                        goods_spec_v.setVisibility(View.GONE);
                                    }
                                }
                                //名称
                                if(null!=goods_name_v){
                                    // Falls back to name_2 when name is empty; with both empty the
                                    // name view is hidden.
                                    if((marketGoodsBean.getName()!=null && !marketGoodsBean.getName().equals(""))||(marketGoodsBean.getName_2()!=null && !marketGoodsBean.getName_2().equals("")) ){
                                        AganConfig.logDebug("market item goods_name",marketGoodsBean.getName());
                                        if(marketGoodsBean.getName()!=null&&!marketGoodsBean.getName().equals("")) {
                                            goods_name_v.setText(marketGoodsBean.getName());
                                        }else{
                                            goods_name_v.setText(marketGoodsBean.getName_2());
                                        }

                                        goods_name_v.setVisibility(View.VISIBLE);
                                    }else{
                                        goods_name_v.setVisibility(View.GONE);
                                    }
                                }
                                //图片
                                if(null != goods_img_v) {
                                    goods_img_v.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if(imparms != null){
                                        goods_img_v.setLayoutParams(imparms);
                                    }
                                }

                                //农场
                                if(farm_v!=null){
                                    // The farm name is shown only when present and the goods is
                                    // flagged as a vegetable; otherwise the view is hidden.
                                    if(marketGoodsBean.getFarm_name()!=null && !marketGoodsBean.getFarm_name().equals("") && marketGoodsBean.getIs_vegetable()!=0){
                                        farm_v.setText(marketGoodsBean.getFarm_name());
                                    }else {
                                        farm_v.setVisibility(View.GONE);
                                    }
                                }

                                //关闭蒙版按钮
                                operationMask_v.setTag(R.id.operate_mask,operationMask_v);
                                // The close, add and decrease buttons carry their own id as plain
                                // tag, which the adapter's onClick uses to dispatch, plus keyed
                                // tags for the mask and the bean.
                                RelativeLayout market_item_close_v = operationMask_v.findViewById(R.id.market_item_close);
                                // The plain tag is the id Integer that onClick compares against
                                // R.id.market_item_close.
                                market_item_close_v.setTag(R.id.market_item_close);
                                market_item_close_v.setTag(R.id.operate_mask,operationMask_v);//需要处理商品数量的view layout
                                market_item_close_v.setTag(R.id.market_item_close,marketGoodsBean);
                                market_item_close_v.setOnClickListener(this);
                                //增加蒙版按钮
                                RelativeLayout market_item_add_v = operationMask_v.findViewById(R.id.market_item_add);
                                if(null != market_item_add_v) {
                                    market_item_add_v.setTag(R.id.market_item_add);
                                    market_item_add_v.setTag(R.id.operate_mask, operationMask_v);
                                    market_item_add_v.setTag(R.id.market_item_add, marketGoodsBean);
                                    market_item_add_v.setTag(R.id.market_item_container, item);
                                    market_item_add_v.setTag(R.id.market_container, market_item_add_v);
                                    market_item_add_v.setOnClickListener(this);
                                }

                                //减少蒙版按钮
                                RelativeLayout market_item_decrease_v = operationMask_v.findViewById(R.id.market_item_decrease);
                                if(null != market_item_decrease_v) {
                                    market_item_decrease_v.setTag(R.id.market_item_decrease);
                                    market_item_decrease_v.setTag(R.id.operate_mask, operationMask_v);
                                    market_item_decrease_v.setTag(R.id.market_item_decrease, marketGoodsBean);
                                    market_item_decrease_v.setTag(R.id.market_item_container, item);
                                    market_item_decrease_v.setTag(R.id.market_container, market_item_decrease_v);
                                    market_item_decrease_v.setOnClickListener(this);
                                }
                                //监听事件
                                TextView go_detail_v= operationMask_v.findViewById(R.id.go_detail);
                                if(null !=go_detail_v){
                                    go_detail_v.setTag(R.id.go_detail);
                                    go_detail_v.setTag(R.id.go_detail, marketGoodsBean);
                                    go_detail_v.setTag(R.id.operate_mask, operationMask_v);
                                    // For vegetables the detail link text is the farm name.
                                    if(marketGoodsBean.getIs_vegetable()==1){
                                        go_detail_v.setText(marketGoodsBean.getFarm_name());
                                    }
                                    // Non-vegetable add type "1" goods without intro have no
                                    // detail link; all others show it and get the listener.
                                    if(marketGoodsBean.getIs_vegetable()==0 && (marketGoodsBean.getIntro()==null || marketGoodsBean.getIntro().equals("")) && marketGoodsBean.getAdd_goods_type()!=null && marketGoodsBean.getAdd_goods_type().equals("1")){
                                        go_detail_v.setVisibility(View.GONE);
                                    }else{
                                        go_detail_v.setVisibility(View.VISIBLE);
                                        go_detail_v.setOnClickListener(this);
                                    }
                                }else{
                                    go_detail_v.setVisibility(View.GONE);
                                }
                                // The count shown on the mask is the bean's checkNumber, even
                                // while the mask is hidden.
                                TextView go_NumView = operationMask_v.findViewById(R.id.goods_number);
                                go_NumView.setText(marketGoodsBean.getCheckNumber());
                                //售罄蒙版
                                RelativeLayout saleout_mask = item.findViewById(R.id.saleout_mask);
                                // The sold-out mask carries the bean under its own id.
                                saleout_mask.setTag(R.id.saleout_mask);
                                saleout_mask.setTag(R.id.saleout_mask,marketGoodsBean);

                                //判断要不要显示选菜蒙版

                                if(marketGoodsBean!=null && marketGoodsBean.isChecked()!=false  && marketGoodsBean.getCheckNumber()!=null ){
                                    // A checked bean with count "0" leaves the mask visibility
                                    // unchanged.
                                    if(!marketGoodsBean.getCheckNumber().equals("0")){
                                        operationMask_v.setVisibility(View.VISIBLE);
                                        TextView goods_number_v = operationMask_v.findViewById(R.id.goods_number);
                                        if(goods_number_v!=null){
                                            goods_number_v.setText(marketGoodsBean.getCheckNumber());
                                        }
                                    }
                                }else{
                                    // Unchecked beans always hide the count mask.
                                    operationMask_v.setVisibility(View.GONE);
                                }

                                // Missing stock text counts as 0; in-stock or selected goods show
                                // the plain mask only when disabled by the quota.
                                if ((marketGoodsBean!=null && marketGoodsBean.getGoods_number()!=null && !marketGoodsBean.getGoods_number().equals(AganConfig.EMPTYSTR) && Integer.valueOf(marketGoodsBean.getGoods_number())>0) || operationMask_v.getVisibility()==View.VISIBLE){

                                    // Quota goods that are disabled show the mask without its
                                    // sold-out button, meaning the quota is full; other in-stock
                                    // or picked goods hide it.
                                    if( marketGoodsBean.isDisable() && marketGoodsBean.getAdd_goods_type().equals("0")){
                                        TextView saleout_btn = saleout_mask.findViewById(R.id.saleout_btn);
                                        saleout_btn.setVisibility(View.GONE);
                                        saleout_mask.setVisibility(View.VISIBLE);
                                    }else{
                                        saleout_mask.setVisibility(View.GONE);
                                    }

                                }else{
                                    // Out-of-stock goods that are not picked show the full
                                    // sold-out mask with its button.
                                    TextView saleout_btn = saleout_mask.findViewById(R.id.saleout_btn);
                                    saleout_btn.setVisibility(View.VISIBLE);
                                    saleout_mask.setVisibility(View.VISIBLE);
                                }
                                // Only reused items have the detail block reference; style "N"
                                // hides it and every other style shows it.
                                if(market_goods_detail_v!=null){
                                    if(marketGoodsBean!=null && marketGoodsBean.getStyle()!=null && "N".equals(marketGoodsBean.getStyle())){
                                        market_goods_detail_v.setVisibility(View.GONE);
                                    }else{
                                        market_goods_detail_v.setVisibility(View.VISIBLE);
                                    }
                                }

                                // An unparsable colour string is caught and printed, leaving the
                                // background unchanged.
                                if(null != marketGoodsBean.getBackground_color() && !marketGoodsBean.getBackground_color().equals("") ){
                                    try {
                                        if(null !=item_container_v) {
                                            item_container_v.setBackgroundColor(Color.parseColor(marketGoodsBean.getBackground_color()));
                                        }else {
                                            item_container_v.setBackgroundColor(Color.WHITE);
                                        }

                                    }catch (Exception e){
                                        System.out.println(e.getStackTrace());
                                    }
                                }

                                // The name is written again here, with name_2 used only when name
                                // is an empty string.
                                String goods_name_str = marketGoodsBean.getName();
                                goods_name_v.setText(goods_name_str);
                                if(goods_name_str!=null && goods_name_str.equals("") ){
                                    goods_name_v.setText(marketGoodsBean.getName_2());
                                }
                                farm_v.setText(marketGoodsBean.getFarm_name());
                                goods_spec_v.setText(marketGoodsBean.getGoods_spec());

                                // The goods_img_5 URL is preferred; goods_img_7 is used only when
                                // the first is missing or empty.
                                String goods_img5_url = marketGoodsBean.getGoods_img_5();
                                String goods_img7_url = marketGoodsBean.getGoods_img_7();
                                goods_img_v.setDefaultImageResId(R.drawable.default_backgroup);


                                if(null != goods_img_v){

                                    // Styles "T", "L", "B" and "R" fit the image inside its box
                                    // keeping proportions; others stretch it to fill.
                                    if(marketGoodsBean.getStyle().equals("T") || marketGoodsBean.getStyle().equals("L") || marketGoodsBean.getStyle().equals("B") || marketGoodsBean.getStyle().equals("R")){
                                        goods_img_v.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        if(null != goods_img_v && null !=goods_img5_url && !goods_img5_url.equals("")){

                                            goods_img_v.setImageUrl(goods_img5_url, mImageLoader);
                                        } else if(null != goods_img_v && null !=goods_img7_url && !goods_img7_url.equals("")){

                                            goods_img_v.setImageUrl(goods_img7_url, mImageLoader);
                                        }
                                    }else{
                                        goods_img_v.setScaleType(ImageView.ScaleType.FIT_XY);
                                        if(null != goods_img_v && null !=goods_img5_url && !goods_img5_url.equals("")){

                                            goods_img_v.setImageUrl(goods_img5_url, mImageLoader);
                                        } else if(null != goods_img_v && null !=goods_img7_url && !goods_img7_url.equals("")){

                                            goods_img_v.setImageUrl(goods_img7_url, mImageLoader);
                                        }
                                    }
                                }
                                // A tap on the item reaches the else branch of the adapter's
                                // onClick, which matches the item's plain tag against genLayout.
                                item.setOnClickListener(this);
                            }
                        }

                    }
                }
            // Every goods row gets full width; the last row of the list also gets a bottom margin
            // of twice the gap, 17 px at 1080 px.
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (position == getItemCount()-1 ){
                containerParams.setMargins(0,0,0,Math.round(margin*screenWidth*2));
            }
            viewHolder.itemView.setLayoutParams(containerParams);
        }
        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Returns the encoded layout type stored by handleDataList, so a row's view type follows
         * its column count.
         */
        @Override
        public int getItemViewType(int position) {
            int layoutType = 0;
            if(null != dataList) {
                layoutType = dataList.get(position).getLayoutType();
            }
            return layoutType;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's plain tag: close, add, decrease, detail, or an item
            // tag matched through genLayout.
            if(v.getTag().equals(R.id.market_item_close)){

                RelativeLayout operate_mask = (RelativeLayout) v.getTag(R.id.operate_mask);
                MarketGoodsBean  marketGoodsBean = (MarketGoodsBean)v.getTag(R.id.market_item_close);
                opGoodsBean = marketGoodsBean;
                opGoodsBean.setChecked(false);
                TextView goods_number_v = (TextView) operate_mask.findViewById(R.id.goods_number);

                if(goods_number_v!=null){
                    // Removes the whole pick: a count of "3" becomes delgood with −3, which takes
                    // the delete branch.
                    delgood(opGoodsBean,-(Integer.valueOf(opGoodsBean.getCheckNumber())));
                }

            }else if(v.getTag().equals(R.id.market_item_add)){
                // Logs the tag and the comparison result before handling the add.
                AganConfig.logError("Market", v.getTag()+"|"+v.getTag().equals(R.id.market_item_add));
                int goods_number=0;
                int check_number = 0;
                MarketGoodsBean marketGoodsBean = (MarketGoodsBean)v.getTag(R.id.market_item_add);
                if(marketGoodsBean.getGoods_number()!=null){
                    goods_number = Integer.valueOf(marketGoodsBean.getGoods_number());
                }
                if(marketGoodsBean.getCheckNumber()!=null){
                    check_number = Integer.valueOf(marketGoodsBean.getCheckNumber());
                }
                // goods_number is the stock; adding needs stock above 0 and the new count not
                // above it, so with stock 2 and 2 picked the stock-short toast appears.
                if(goods_number>0 && (check_number+1)<=goods_number){
                    RelativeLayout operate_mask = (RelativeLayout) v.getTag(R.id.operate_mask);

                    if(operate_mask!=null){
                        isOpDetail = true;
                        marketGoodsBean.setChecked(true);
                        opGoodsBean = marketGoodsBean;
                        addAndSubShopCart(marketGoodsBean, 1);
                    }

                }else if(goods_number==0){
                    // Zero stock shows the sold-out toast instead.
                    PromptUtil.showToast(mActivity,"商品已售罄");
                }else{
                    PromptUtil.showToast(mActivity,"商品库存不足");
                }
            }else if(v.getTag().equals(R.id.market_item_decrease)){
                MarketGoodsBean marketGoodsBean = (MarketGoodsBean)v.getTag(R.id.market_item_decrease);
                int goods_number=0;
                int check_number = 0;
                if(marketGoodsBean.getGoods_number()!=null){
                    goods_number = Integer.valueOf(marketGoodsBean.getGoods_number());
                }
                if(marketGoodsBean.getCheckNumber()!=null){
                    check_number = Integer.valueOf(marketGoodsBean.getCheckNumber());
                }
                RelativeLayout operate_mask = (RelativeLayout) v.getTag(R.id.operate_mask);
                // The delete path is chosen by stock, not by the picked count: with stock 1 any
                // decrease removes the whole pick; otherwise one piece is subtracted.
                if(goods_number-1<=0){
                    marketGoodsBean.setChecked(false);
                    delgood(marketGoodsBean, -1);
                }else{
                    if(operate_mask!=null){
                        opGoodsBean = marketGoodsBean;
                        isOpDetail = true;
                        addAndSubShopCart(marketGoodsBean, -1);
                    }
                }

            }else if(v.getTag().equals(R.id.go_detail)){
                // Opens the detail panel for this goods and fills it through setLeftDetail.
                opGoodsBean = (MarketGoodsBean) v.getTag(R.id.go_detail);
                lefeDetailView.setVisibility(View.VISIBLE);
                Animation anim1 = AnimationUtils.loadAnimation(mActivity, R.anim.vagetable_left_show);
                lefeDetailView.startAnimation(anim1);
                isOpDetail = true;
                setLeftDetail();
            }else{
                // Any other tag is compared with each item layout id; only the matching bean is
                // handled and the method returns.
                SparseArray<Integer> resSparseArray = genLayout();
                for (int i = 0; i < resSparseArray.size(); i++) {
                    Integer resid = resSparseArray.get(i);
                    AganConfig.logError("Market", ""+v.getTag().equals(resid)+v.getTag()+":"+resid);
                    if(v.getTag().equals(resid)) {
                        MarketGoodsBean  marketGoodsBean =(MarketGoodsBean)v.getTag(resid);
                        // Goods whose tag_id is "-1" ignore item taps.
                        if(marketGoodsBean.getTag_id()!=null && marketGoodsBean.getTag_id().equals("-1")){
                            return;
                        }
                        RelativeLayout operateMask = (RelativeLayout)v.findViewById(R.id.operate_mask);
                        // A tap only adds the first piece while the count mask is hidden; picked
                        // goods are changed through the mask buttons.
                        if(operateMask.getVisibility()==View.GONE ){
                            Integer goods_number = 0;
                            if(marketGoodsBean!=null){
                                goods_number = Integer.valueOf(marketGoodsBean.getGoods_number());
                            }
                            // Adds one piece when stock is positive; goods_number must be a
                            // numeric string here.
                            if( goods_number > 0){
                                marketGoodsBean.setChecked(true);
                                opGoodsBean = marketGoodsBean;
                                addAndSubShopCart(marketGoodsBean,1);
                            }else{
                                PromptUtil.showToast(mActivity,"商品已售罄");
                            }
                        }
                        return;
                    }
                }
            }
        }
        /**
         * Replaces the adapter's list reference and redraws every row.
         */
        public void changeData(List<MarketList> marketList){
            dataList = marketList;
            notifyDataSetChanged();
        }

        /**
         * Every layout inflated for rows must have a LinearLayout root, because the holder casts
         * itemView to one.
         */
        public class MarketViewHolder extends RecyclerView.ViewHolder  {
            public LinearLayout view;
            public MarketViewHolder(View itemView) {
                super(itemView);
                this.view = (LinearLayout)itemView;
            }
        }
    }


    /**
     * Carousel pages; each page inflates an image view sized from screen width and height, and
     * links open through the activity's home_img click case.
     */
    public  class MyPagerAdapter extends PagerAdapter{
        private List<LoopImage> list;
        int px = Utils.convertDipOrPx(mActivity,20);
        float dp = Utils.getScreenWidth(mActivity);
        private float height;
        public MyPagerAdapter(List<LoopImage> list,float height) {
            super();
            this.height = height;
            this.list = list;
        }

        /**
         * Reports Integer.MAX_VALUE pages so the pager can keep moving forward without reaching an
         * end.
         */
        @Override
        public int getCount() {
            //返回int最大值实现无限滚动，位置需对实际长度取%计算
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Wraps the page index onto the images: with 3 images page 7 shows index 1.
            LoopImage loopImage = list.get(position % list.size());
            View view = getLayoutInflater().inflate(R.layout.home_img, null);

            final NetworkImageView img = (NetworkImageView) view.findViewById(R.id.home_img);
            int screenWith = Utils.getScreenWidth(mActivity);
            int screenH = Utils.getScreenHeight(mActivity);

            // Image height is the row's loop height factor times screen height, while the pager
            // itself is sized from screen width.
            img.setLayoutParams(new RelativeLayout.LayoutParams(screenWith, (int) (height * screenH)));

            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageUrl(loopImage.getImg(), AganImageRequest.getInstance(mActivity).getImageLoader());
            // Only images with a non-empty link get the activity as listener and the URL as tag.
            if (loopImage.getLink_url() != null && !TextUtils.isEmpty(loopImage.getLink_url()) ) {
                img.setOnClickListener(mActivity);
                img.setTag(loopImage.getLink_url());

            }
            container.addView(view);

            return view;
        }

    }

    /**
     * Keeps the "current/total" counter in step with manual swipes as well as auto-scrolling.
     */
    public class MyPageListener implements ViewPager.OnPageChangeListener {
        private TextView cur_num;
        private List<LoopImage> loopImages;

        public MyPageListener(TextView cur_num, List<LoopImage> loopImages) {
            this.cur_num = cur_num;
            this.loopImages = loopImages;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Page 7 of a 3-image list shows "2/3".
            cur_num.setText(position % loopImages.size() + 1 + "/" + loopImages.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }



    /**
     * Lists the live picks in the bottom cart; its data comes only from updateCartView.
     */
    class BottomLvAdapter extends BaseAdapter {

        private List<SimpleOrderBean> dataList = new ArrayList<>();

        /**
         * The adapter keeps the caller's list, so it must not be changed afterwards without
         * another notify.
         */
        public void noticeDataChange(List<SimpleOrderBean> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, final ViewGroup viewGroup) {
            // Rows are reused through the holder stored in the view's tag.
            SimpleOrderBean simpleOrderBean = dataList.get(i);
            if (view == null) {
                ShopViewHoler holer = new ShopViewHoler();
                view = getLayoutInflater().inflate(R.layout.market_bottom_itm, null);
                holer.name = (TextView) view.findViewById(R.id.bottomShopName);
                holer.num = (TextView) view.findViewById(R.id.bottomShopNum);
                holer.shopAdd = (ImageView) view.findViewById(R.id.bottomShopAdd);
                holer.shopPlus = (ImageView) view.findViewById(R.id.bottomShopPlus);
                holer.price = (TextView) view.findViewById(R.id.bottomShopPrice);
                view.setTag(holer);
            }
            ShopViewHoler holer = (ShopViewHoler) view.getTag();
            if (simpleOrderBean != null) {
                // Add type "1" picks show their price with two decimals, 9.9 as "超值价: ¥9.90";
                // quota picks show no price.
                if(simpleOrderBean.getAdd_goods_type()!=null&&simpleOrderBean.getAdd_goods_type().equals("1")){
                    holer.price.setVisibility(View.VISIBLE);
                    holer.price.setText("超值价: ¥"+new DecimalFormat("0.00").format(simpleOrderBean.getPrice()));
                }else{
                    holer.price.setVisibility(View.GONE);
                }
                holer.name.setText(simpleOrderBean.getName());
                int shopCount = 0;
                if(simpleOrderBean!=null){
                    shopCount = simpleOrderBean.getGoodsNum();
                }
                holer.num.setText(String.valueOf(shopCount));
            }
            // Both buttons carry the row's pick under the layout id key and the count view as
            // plain tag; the activity's onClick reads the keyed tag, and bottomShopPlus is the one
            // that subtracts.
            holer.shopPlus.setOnClickListener(mActivity);
            holer.shopPlus.setTag(R.layout.market_bottom_itm, simpleOrderBean);
            holer.shopPlus.setTag(holer.num);
            holer.shopAdd.setOnClickListener(mActivity);
            holer.shopAdd.setTag(R.layout.market_bottom_itm, simpleOrderBean);
            holer.shopAdd.setTag(holer.num);
            return view;
        }

        class ShopViewHoler {
            TextView name;
            TextView num;
            ImageView shopPlus;
            ImageView shopAdd;
            TextView price;
        }
    }

}
