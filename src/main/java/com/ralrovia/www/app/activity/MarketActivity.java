/*
 * Shows one city's market as a single vertical RecyclerView. Position 0 is a user header built
 * from session user info, position 1 is a horizontal category menu, and every later position is a
 * MarketList row that handleDataList flattens out of the goods response. Cart taps become network
 * requests (AddCartRequest, DelCartRequest, DeleteMusGoodsTask). Each successful reply is written
 * into BuyBagCache, and then setSelectGoods replays the cart onto the goods beans, which
 * updateCartView and setPoints turn into the badge, the bottom list, the totals and the shipping
 * progress. Goods are found through data_goods_list, which maps a "G<id>T<type>B" key to a
 * "row#column#item" position, so a goods response must be handled before any cart replay can mark
 * goods. Checkout sends the selected goods and opens the order screen, or goes through login first
 * and resumes in onActivityResult.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.LoopImage;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsList;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketList;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketSubGoods;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MenuBean;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80510;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80901;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80902;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80903;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80907;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81001;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81002;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81401;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80510;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81001;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81002;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81401;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.UserCenterResponse;
import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.PackagePick.MarketPackageActivity;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.GiftCardBean;
import com.ralrovia.www.app.bean.HomePageBean;
import com.ralrovia.www.app.bean.SimpleOrderBean;
import com.ralrovia.www.app.bean.SimpleOrderGroupBean;
import com.ralrovia.www.app.bean.SimplerOrder_Inner;
import com.ralrovia.www.app.dialog.DefineSmallProgressDialog;
import com.ralrovia.www.app.dialog.PrompDialog;
import com.ralrovia.www.app.json.me.JSONException;
import com.ralrovia.www.app.protocol.impl.CityBean;
import com.ralrovia.www.app.storage.impl.AddressFilterCache;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.ShareUtil;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.SystemUtil;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.AganNestRecyclerView;
import com.ralrovia.www.app.view.BadgeView;
import com.ralrovia.www.app.view.MarketProgressView;
import com.ralrovia.www.app.view.MyViewPager;
import com.ralrovia.www.app.view.SuperSwipeRefreshLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.tendcloud.tenddata.TCAgent;
import com.tsengvn.typekit.TypekitContextWrapper;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Goods list screen; the adapter's click handler adds, removes or opens a goods item, and
 * HomeRequest refreshes user info.
 * <p>
 * Activity that renders the home header block; a click on a header area either opens another
 * screen or switches a tab of MainActivity.
 */
public class MarketActivity extends Activity implements View.OnClickListener,
        Const {

    /**
     * Holds this same Activity, so inner listeners and the request callbacks can pass it where a
     * Context or an Activity is needed. Used as the Context for intents, login checks and the
     * dp-to-px conversion in the header handlers, so it must be set before initHeader runs.
     */
    private MarketActivity mActivity;
    /**
     * Set by the goods-grid click handler, then read by setLeftDetail, the detail share button and
     * the detail plus/minus buttons. It is null until the first goods action, so those detail
     * handlers rely on an earlier tap having filled it. setSelectGoods compares it with each cart
     * entry to keep the detail count in step.
     */
    private MarketGoodsBean opGoodsBean; // 用来记录当时点击的商品
    /**
     * Rebuilt by setSelectGoods as the sum of integral × quantity over the checked goods found in
     * the grid. It is reset to 0 by initData and emptyDataHandle. The points text shown on screen
     * comes from BuyBagCache, not from this field.
     */
    private float totalIntegral;
    /**
     * Overwritten by setPoints from the cache's market total string (0 when that string is null or
     * empty). It feeds the shipping progress view and the total price text.
     */
    private double totalMoney;
    /**
     * Built lazily by genLayout, which maps consecutive keys 0..10 to the item layout ids that
     * generateLayout2 stores as plain view tags.
     */
    private SparseIntArray resSparseArray;
    /**
     * Switched on by the add, decrease and detail actions. While it is true, setSelectGoods also
     * refreshes detailNum when the replayed cart entry is the goods held in opGoodsBean.
     */
    private boolean isOpDetail = false;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private ImageLoader mImageLoader;
    /**
     * The same list instance is handed to AganRecylcerAdapter. handleDataList clears and refills
     * it in place, so the adapter sees new rows once it is notified. Indices here are adapter
     * positions minus 2.
     */
    private List<MarketList> mMarketDataList;
    private NetworkImageView newmarket_nav;
    private View lefeDetailView; // 商品详情界面
    /**
     * Layout manager of the main list. The category menu click uses it to jump to a group's first
     * row.
     */
    private LinearLayoutManager aganRecyclerLayoutManager;
    private AganNestRecyclerView listView;
    private AganRecylcerAdapter adpater;
    // points: 可获积分; detailNum: 商品详情数量
    private TextView points,trans, detailNum, detailPrice, title;
    private TextView market_cost, newmarket_cost, newmarket_trans;
    /**
     * Screen density. generateLayout2 multiplies dp-like constants by it, e.g. 15 × 3.0 = 45 px on
     * a density-3 screen.
     */
    private float scale;
    private TextView city_choose;
    private RelativeLayout market_header;
    private RelativeLayout market_tltle_city; // 右侧城市and菜篮子
    private RecyclerView newmarket_classifyparent;

    //顶部菜单栏的布局和相关信息
    private RecyclerView market_top_menu_v;
    /**
     * Drives the overlay menu bar (market_top_menu_v). The menu click also scrolls it so the
     * tapped entry sits near the left edge.
     */
    private LinearLayoutManager topMenuLayoutManager;
    /**
     * Layout manager handed to the RecyclerView inside row 1 each time that row is bound.
     */
    private LinearLayoutManager menuLayoutManager;

    /**
     * Both adapters are separate HeaderMenuAdapter instances over the same menuList. This one
     * feeds the overlay bar; horizonalMenuAdaptor is bound into row 1.
     */
    private RecyclerView.Adapter topMenuAdaptor;
    private RecyclerView.Adapter horizonalMenuAdaptor;
    // 左边菜单对象集合
    private List<MenuBean> menuList = new ArrayList<>();
    private View market_bagline;
    private TextView newmarket_yh; // 商品保存了多少钱
    private View yh_line;
    private int screenWidth = 0;
    private Dialog progressDialog;
    private MarketProgressView progressView;
    /**
     * Rebuilt from selectGoodsMap by checkOutGoods just before checkout. Its order matches
     * checkOutImageList entry for entry.
     */
    private final List<BuyBagToCheckOutBean> checkOutList = new ArrayList<BuyBagToCheckOutBean>();
    private final List<CheckOrderBean> checkOutImageList = new ArrayList<CheckOrderBean>();
    // Auto-scroll handlers of the banner rows, cleared when the activity is destroyed.
    private final List<Handler> loopHandlers = new ArrayList<Handler>();

    /**
     * Reassigned from BuyBagCache.getInstance in many places and set to null at the end of
     * setPoints and in reLoadData. Code that needs it looks it up again rather than trusting the
     * field.
     */
    private BuyBagCache buyBagCache;
    private CityCache cityCache;
    private SessionCache scache;
    //网络返回数据
    private C81401 c81401;
    /**
     * Badge on the bottom basket icon. updateCartView sets its count, and bottomAnimation only
     * opens the cart panel while that count is above 0.
     */
    private BadgeView shopBadgeView;
    /**
     * Keyed "G<goods_id>T<goods_type_id>B", the same key format as data_goods_list. setSelectGoods
     * fills it with checked cart entries that have a positive quantity and a place in the grid.
     * updateCartView prunes it, and checkout and clear-basket read it.
     */
    private HashMap<String,SimpleOrderBean> selectGoodsMap;  //当前选中的商品Map
    /**
     * Id of the city whose market is shown. onResume compares it with CityCache to detect a city
     * change, and only a successful MarketRequest with a positive id updates it.
     */
    private int cityId;
    private BottomLvAdapter bottomLvAdapter;
    /**
     * After go_toPay this refers to the same list object as checkOutList, not a copy.
     * onActivityResult resends it when login returns with readySubmit.
     */
    private List<BuyBagToCheckOutBean> checkOutList2 = new ArrayList<BuyBagToCheckOutBean>();
    private List<CheckOrderBean> checkOutImageList2 = new ArrayList<CheckOrderBean>();
    /**
     * Last parsed market response. It supplies the header ad, the share fields and the member
     * fields that MemberRequest later overwrites.
     */
    private C81001 c81001;
    private WebView webView; // 商品详情H5页面
    /**
     * When true, the tab-switching branches of the header click handlers also finish this
     * activity; otherwise it stays on the stack after the tab switch.
     */
    //记录是从首页点击进入的还是从市集点击进入的
    private boolean from_index = false;
    // go_toPay: 选择商品购物界面去结算按钮
    private View bottomCartView,bottomAnimationView,bottomBgView,go_toPay;
    /**
     * Filled from the market response in MarketRequest and passed to ShareUtil by the share
     * button. They stay null until a response has arrived.
     */
    private String shareLink,shareImg,sharetitle,shareDes;
    /**
     * Maps each goods key to "row#column#item", e.g. "G12T3B" → "7#1#0" means row 7 of
     * mMarketDataList, column 1, item 0. handleDataList replaces it on every goods response.
     */
    private HashMap<String, String> data_goods_list;     //当前的商品数据列表
    /**
     * Index in mMarketDataList of each top-level group's first row. It is sized by MarketRequest
     * to the menu count, and the menu click adds 2 to an entry to get the adapter position.
     */
    private int[] fatherLocation;
    private View swipe_header_view;
    private final float margin = 0.005f;

    /**
     * Lets the first onResume skip MemberRequest, because onCreate has just started the full
     * market load.
     */
    private boolean firstShow = true;
    private boolean isSetupItemDecorator = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initBottomCart, because initView assigns mActivity and
        // initBottomCart registers mActivity as a click listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        // 是否从首页进入
        from_index = getIntent().getBooleanExtra("from_index", false);
        // initView also starts the market, header and cart requests, so their replies can arrive
        // only after the cart and detail views below are wired.
        initView();
        initBottomCart();
        initDetail();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the Typekit wrapper so the app's custom typeface setup
        // applies to the views this activity inflates.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    /**
     * Wires the slide-in goods detail panel: share and ± buttons go to onClick, and the panel's
     * WebView shows the goods intro page.
     */
    private void initDetail() {
        findViewById(R.id.detail_share).setOnClickListener(this);
        findViewById(R.id.vegetable_detailAdd).setOnClickListener(this);
        findViewById(R.id.vegetable_detailPlus).setOnClickListener(this);
        detailNum = (TextView) findViewById(R.id.vegetable_detailNum);
        detailPrice = (TextView)findViewById(R.id.detail_prePrice);
        webView = (WebView)findViewById(R.id.vegetable_detailWeb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same WebView and returning true keeps followed links
                // inside the detail panel instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Wires the pop-up cart panel. Its background, basket icon and item ± buttons all go to
     * onClick, and BottomLvAdapter renders the checked cart entries that updateCartView passes in.
     */
    private void initBottomCart() {
        bottomCartView = findViewById(R.id.bottom_cart);
        bottomAnimationView = findViewById(R.id.vagetable_pop);
        TextView bottomShopImg = (TextView) findViewById(R.id.iv_cCar);
        bottomShopImg.setOnClickListener(this);
        bottomBgView = findViewById(R.id.vegetable_popBg);
        // mActivity is already this here, because onCreate calls initView first. If the order were
        // swapped, the listener would be null and background taps would not close the panel.
        bottomBgView.setOnClickListener(mActivity);
        ListView bottomLv = (ListView) findViewById(R.id.lv_cMaterial);
        bottomLvAdapter = new BottomLvAdapter();
        bottomLv.setAdapter(bottomLvAdapter);
    }

    private void initView() {
        // Assigned first because nearly every call below passes mActivity as the Context or the
        // listener.
        mActivity = this;
        cityCache = CityCache.getInstance(mActivity);
        newmarket_nav = (NetworkImageView) findViewById(R.id.newmarket_nav);
        newmarket_trans = (TextView) findViewById(R.id.newmarket_trans);
        // Cart cache for the city stored in CityCache. cityId is copied from the same cache
        // further down, so both start out matching.
        buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
        selectGoodsMap = new HashMap<>();
        market_tltle_city = (RelativeLayout) findViewById(R.id.market_tltle_city);
        city_choose = (TextView) findViewById(R.id.city_choose);
        market_tltle_city.setOnClickListener(this);
        market_top_menu_v = (RecyclerView)findViewById(R.id.market_top_header_menu);
        // Two separate horizontal managers are needed, because one RecyclerView is the overlay bar
        // and the other lives inside adapter row 1.
        topMenuLayoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false);
        menuLayoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false);
        topMenuAdaptor = new HeaderMenuAdapter();
        horizonalMenuAdaptor = new HeaderMenuAdapter();
        market_top_menu_v.setLayoutManager(topMenuLayoutManager);
        market_top_menu_v.setAdapter(topMenuAdaptor);

        listView = (AganNestRecyclerView) findViewById(R.id.market_container);
        aganRecyclerLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                AganConfig.logDebug("onScrolled dy:"+dy);
                super.onScrolled(recyclerView, dx, dy);
                // Both positions are adapter positions, where 0 is the user header row.
                int firstCompleteItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                int firstItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The overlay menu shows only once the header row is fully scrolled away. Example:
                // header half visible → firstItem is 0 → bar hidden; first visible item is row 3 →
                // bar shown.
                if (firstCompleteItem != 0 && firstItem != 0) {
                    ((AganNestRecyclerView)recyclerView).setTopMenuVisible(true);
                }else{
                    ((AganNestRecyclerView)recyclerView).setTopMenuVisible(false);
                }
                ((AganNestRecyclerView)recyclerView).setCheckMenu(firstCompleteItem);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        listView.setOnScrollEventListener(new AganNestRecyclerView.OnScrollEventListener() {
            @Override
            public void setOnSelected(int position) {
                // Marks as selected the menu whose range [its position, next menu's position)
                // contains the given index; the last menu's range is open-ended. Example: menu
                // positions 0, 5 and 12 with position 7 select index 1 and scroll the overlay bar
                // to it.
                if (menuList != null && menuList.size() > 0) {

                    for (int i = 0; i < menuList.size(); i ++) {
                        MenuBean menuBean = menuList.get(i);
                        MenuBean nextMenuBena = null;
                        if (i < menuList.size() - 1) {
                            nextMenuBena = menuList.get(i + 1);
                        }
                        if (nextMenuBena != null) {
                            if (menuBean.getPosition() <= position && position < nextMenuBena.getPosition()) {
                                menuList.get(i).setSelected(true);
                                market_top_menu_v.smoothScrollToPosition(i);
                            } else {
                                menuList.get(i).setSelected(false);
                            }
                        } else {
                            if (menuBean.getPosition() <= position) {
                                menuList.get(i).setSelected(true);
                                market_top_menu_v.smoothScrollToPosition(i);
                            } else {
                                menuList.get(i).setSelected(false);
                            }
                        }

                        // Runs once per menu entry, so every selection change rebinds the whole
                        // overlay bar.
                        topMenuAdaptor.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void setTopMenu(boolean show) {
                // Called by AganNestRecyclerView with the value that setTopMenuVisible passed from
                // the scroll callback above.
                if (show) {
                    market_top_menu_v.setVisibility(View.VISIBLE);
                } else {
                    market_top_menu_v.setVisibility(View.GONE);
                }
            }
        });
        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        if (swipeRefreshLayout != null) {
            swipe_header_view = LayoutInflater.from(mActivity).inflate(R.layout.pulldown_header, null);
            swipeRefreshLayout.setHeaderView(swipe_header_view);
            swipeRefreshLayout.setHeaderViewBackgroundColor(0xFFFFFFFF);
            swipeRefreshLayout.setTargetScrollWithLayout(true);
            swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                // Last pull distance reported by the layout, remembered so that onPullEnable can
                // tell a real pull from a zero-distance event.
                private int mDistance;
                @Override
                public void onRefresh() {
                    // Clearing menuList first makes both menu adapters report zero items until
                    // MarketRequest assigns the fresh menu list.
                    menuList.clear();
                    loadData();
                    loadHeaderData();
                }

                @Override
                public void onPullDistance(int distance) {
                    mDistance = distance;
                    AganConfig.logError("mDistance:"+mDistance);
                }

                @Override
                public void onPullEnable(boolean enable) {
                    // The refresh arrow's frame animation starts only when pulling stops after a
                    // positive pull distance.
                    if (enable == false && mDistance > 0) {
                        ImageView mArrowImageView = (ImageView) swipe_header_view.findViewById(R.id.head_arrowImageView);
                        mArrowImageView.setBackgroundResource(R.drawable.newflash_animation);
                        AnimationDrawable animation = (AnimationDrawable) mArrowImageView
                                .getBackground();
                        animation.start();
                    }
                }
            });
        }
        mMarketDataList = new ArrayList<>();

        // The adapter holds mMarketDataList itself, so handleDataList's in-place refill is what
        // the list displays after changeData.
        adpater = new AganRecylcerAdapter(mMarketDataList, mActivity);

        listView.setLayoutManager(aganRecyclerLayoutManager);
        listView.setHasFixedSize(true);
        // With no item animator, the notifyItemChanged calls on rows 0 and 1 rebind those rows
        // directly, without change animations.
        listView.setItemAnimator(null);
        listView.setAdapter(adpater);

        market_bagline = findViewById(R.id.market_bagline);
        newmarket_yh = (TextView) findViewById(R.id.newmarket_yh);
        yh_line = findViewById(R.id.newmarket_yh_line);
        points = (TextView) findViewById(R.id.vegetable_jf);
        trans = (TextView) findViewById(R.id.vagetable_trans);
        RelativeLayout shopImg = (RelativeLayout) findViewById(R.id.vegetable_bottomShopImg);
        title = (TextView) findViewById(R.id.title_tv_new);
        // City id 1 selects the Shanghai labels, and any other id the Beijing labels.
        // MarketRequest applies the same rule after a city change.
        if (cityCache.cityId == 1) {
            title.setText("上海市集");
            city_choose.setText("上海");
        } else {
            title.setText("北京市集");
            city_choose.setText("北京");
        }
        // Snapshot compared in onResume: when CityCache now holds another id, the whole market is
        // reloaded for that city.
        cityId = cityCache.cityId;
        title.setOnClickListener(mActivity);
        shopBadgeView = new BadgeView(mActivity);
        shopBadgeView.setTargetView(shopImg);
        shopBadgeView.setBackground(12,getResources().getColor(R.color.red));
        shopBadgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
        float density = getResources().getDisplayMetrics().density;
        // Dividing the pixel dimension by density gives back a density-free size, e.g. 30 px at
        // density 3.0 → 10.
        shopBadgeView.setTextSize((getResources().getDimension(R.dimen.textsize_10) / density));

        lefeDetailView = findViewById(R.id.vegetable_leftDetail);
        progressView = (MarketProgressView) findViewById(R.id.bottomSurfaceView);
        market_cost = (TextView) findViewById(R.id.market_cost);
        newmarket_cost = (TextView) findViewById(R.id.newmarket_cost);
        progressDialog = new DefineSmallProgressDialog(mActivity);
        findViewById(R.id.bottom_shopLayout).setOnClickListener(this);
        TextView goback_v = (TextView) findViewById(R.id.title_class);
        goback_v.setOnClickListener(this);
        // When opened from another screen, a back control replaces the city switcher, and that
        // control finishes the activity in onClick.
        if (from_index) {
            goback_v.setVisibility(View.VISIBLE);
            market_tltle_city.setVisibility(View.GONE);
        } else {
            goback_v.setVisibility(View.GONE);
            market_tltle_city.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_cClear).setOnClickListener(this);
        go_toPay = findViewById(R.id.goto_pay);
        go_toPay.setOnClickListener(this);

        findViewById(R.id.vegetable_detailClose).setOnClickListener(this);
        findViewById(R.id.marketShare).setOnClickListener(mActivity);
        findViewById(R.id.detail_bottom).setOnClickListener(mActivity);
        findViewById(R.id.vegetable_clear).setOnClickListener(mActivity);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        scale = dm.density;
        // density and widthPixels feed every size computed in generateLayout2 and the banner pager
        // sizes.
        screenWidth = dm.widthPixels;
        mImageLoader = AganImageRequest.getInstance(mActivity).getImageLoader();
        // The market data, the header and the cart contents are requested on every creation,
        // with no cached result checked first.
        loadData(); // 加载数据
        loadHeaderData();
        // Fetches the cart through AllCartShopRequest. Its success stores the cart, updates the
        // MainActivity badge and calls setPoints.
        A80901 a80901 = new A80901();
        BaseRequestImpl<A80901> reqData = new BaseRequestImpl<A80901>(
                a80901, mActivity);
        new AllCartShopRequest().httpRequest(mActivity, reqData);
    }

    /**
     * 初始化头部广告
     */
    private void initHeaderAd(RecyclerView.ViewHolder holder) {
        // Re-reads newmarket_nav from the header holder, replacing the view found in initView,
        // because the ad image lives inside adapter row 0.
        newmarket_nav = (NetworkImageView) holder.itemView.findViewById(R.id.newmarket_nav);
        if (c81001 != null && c81001.getAd() != null && c81001.getAd().getAd_pic() != null && !"".equals(c81001.getAd().getAd_pic()) && c81001.getAd().getHeight_factor() != null) {
            newmarket_nav.setVisibility(View.VISIBLE);
            // Height is screen width × height_factor, e.g. 1080 × "0.4" = 432 px. Float.valueOf
            // throws on a factor that is not a number.
            newmarket_nav.getLayoutParams().height = (int) (Utils.getScreenWidth(mActivity) * Float.valueOf(c81001.getAd().getHeight_factor()));
            newmarket_nav.setScaleType(ImageView.ScaleType.FIT_XY);
            newmarket_nav.setImageUrl(c81001.getAd().getAd_pic(), AganImageRequest.getInstance(mActivity).getImageLoader());
            newmarket_nav.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(android.view.View v) {
                    if (c81001 != null && c81001.getAd().getAd_url() != null && !c81001.getAd().getAd_url().equals("")) {
                        // The pattern needs http or https, "://" and at least one more character.
                        // Other URLs make the tap do nothing.
                        Pattern pattern = Pattern
                                .compile("^(http|https)://.");
                        Matcher matcher = pattern.matcher(c81001.getAd().getAd_url());
                        if (matcher.find()) {
                            Intent intent = new Intent(mActivity,
                                    SimpleWebView.class);
                            intent.putExtra("url1", c81001.getAd().getAd_url());
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            newmarket_nav.setVisibility(View.GONE);

        }
    }

    // Fills the home header views from the user center response and wires their click handlers.
    private void initHeader(UserCenterResponse userResponse, RecyclerView.ViewHolder holder){
        // Fills the adapter's header row from the user center response and attaches the click
        // handlers for its description, user info and points areas.
        TextView home_login = (TextView)holder.itemView.findViewById(R.id.home_login);
        TextView home_vip_times = (TextView)holder.itemView.findViewById(R.id.home_vip_times);
        TextView home_vip_desc = (TextView)holder.itemView.findViewById(R.id.home_vip_desc);
        TextView home_vip_phone = (TextView)holder.itemView.findViewById(R.id.home_vip_phone);
        TextView home_vip_card = (TextView)holder.itemView.findViewById(R.id.home_vip_card);
        ImageView home_img_card = (ImageView)holder.itemView.findViewById(R.id.home_img_card);
        LinearLayout home_container_card = (LinearLayout)holder.itemView.findViewById(R.id.home_container_card);
        LinearLayout home_vip_continue = (LinearLayout)holder.itemView.findViewById(R.id.home_vip_continue);
        TextView home_tv_continue = (TextView)holder.itemView.findViewById(R.id.home_tv_continue);
        LinearLayout home_user_normal = (LinearLayout)holder.itemView.findViewById(R.id.home_user_normal);
        TextView home_tv_normal = (TextView)holder.itemView.findViewById(R.id.home_tv_normal);
        TextView home_vip_jf = (TextView)holder.itemView.findViewById(R.id.home_vip_jf);
        TextView home_jf_desc = (TextView)holder.itemView.findViewById(R.id.home_jf_desc);
        RelativeLayout home_parent_userinfo = (RelativeLayout)holder.itemView.findViewById(R.id.home_parent_userinfo);
        RelativeLayout home_parent_jf = (RelativeLayout) holder.itemView.findViewById(R.id.home_parent_jf);
        LinearLayout home_container = (LinearLayout)holder.itemView.findViewById(R.id.home_container);
        RelativeLayout home_parent_desc = (RelativeLayout) holder.itemView.findViewById(R.id.home_parent_desc);

        // hlist parallels homelist: it holds one HomePageBean per show_type "1" entry in the same
        // order, so hlist.get(k) is the click target for homelist.get(k).
        List<HomePageBean> hlist = new ArrayList<>();
        if(userResponse.getContainer_background() != null && !userResponse.getContainer_background().equals("")) {
            GradientDrawable mdrawable = (GradientDrawable) home_container.getBackground();
            // Color.parseColor expects a "#RRGGBB" or "#AARRGGBB" string (or a named color) and
            // throws IllegalArgumentException on anything else.
            mdrawable.setColor(Color.parseColor(userResponse.getContainer_background()));

        }
        List<UserCenterResponse.UserInfoBean> homelist = new ArrayList<>();
        if(userResponse.getUser_info() != null){
            for(int i = 0; i < userResponse.getUser_info().size(); i++){

                if(userResponse.getUser_info().get(i) != null &&  userResponse.getUser_info().get(i).show_type != null && userResponse.getUser_info().get(i).show_type.equals("1")){
                    homelist.add(userResponse.getUser_info().get(i));
                }
            }
        }
        if(userResponse.getUser_info() != null){
            for (int j = 0; j < homelist.size(); j++) {
                UserCenterResponse.UserInfoBean detailbean = homelist.get(j);
                HomePageBean hbean = new HomePageBean();
                // A "link" entry keeps its URL. Any other entry has its link_data code turned into
                // a type name by toGetType.
                if (detailbean.link_type.equals("link")){
                    hbean.setType("link");
                    hbean.setLinkUrl(detailbean.link_data);
                }else {
                    hbean.setType(toGetType(detailbean.link_data));
                }
                hlist.add(hbean);
            }
        }
        // show_type "3" entries fill the description area only when the user is not logged in.
        List<UserCenterResponse.UserInfoBean> mhomelist = new ArrayList<>();
        if(userResponse.getUser_info() != null){
            for(int i = 0; i < userResponse.getUser_info().size(); i++){

                if(userResponse.getUser_info().get(i) != null &&  userResponse.getUser_info().get(i).show_type != null && userResponse.getUser_info().get(i).show_type.equals("3")){
                    mhomelist.add(userResponse.getUser_info().get(i));
                }
            }
        }
        if(!userResponse.getIs_login()){
            home_login.setVisibility(View.VISIBLE);
            home_vip_phone.setVisibility(View.GONE);
            home_container_card.setVisibility(View.GONE);
            home_user_normal.setVisibility(View.GONE);
            home_vip_continue.setVisibility(View.GONE);
            home_parent_jf.setVisibility(View.GONE);
            // Only the first show_type "3" entry is used. Without one, fixed prompt texts are
            // shown and the description area gets no tag, so its click falls back to login.
            if(mhomelist.size() > 0 && mhomelist.get(0) != null) {
                UserCenterResponse.UserInfoBean userbean = mhomelist.get(0);
                home_vip_times.setText(userbean.data);
                home_vip_desc.setText(userbean.info);
                HomePageBean homebean = new HomePageBean();
                if( userbean.link_type.equals("link")){
                    homebean.setType("link");
                    homebean.setLinkUrl(userbean.link_data);
                }else {
                    homebean.setType(toGetType(userbean.link_data));
                }
                home_parent_desc.setTag(homebean);
            }else {
                home_vip_times.setText("去登陆查看信息");
                home_vip_desc.setText("更多特权");
            }


            home_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    // Request code 5 makes onActivityResult reload both the header and the market
                    // data after login returns.
                    startActivityForResult(intent,5);

                }
            });
        }else if(userResponse.getIs_login()){
            // is_member values "0", "1" and "2" each choose which card, normal and continue blocks
            // are shown. A value that matches none of them leaves the visibilities as they were.
            if(userResponse.getIs_member().equals("0")){
                home_login.setVisibility(View.GONE);
                home_parent_userinfo.setVisibility(View.VISIBLE);
                home_vip_phone.setVisibility(View.VISIBLE);
                home_container_card.setVisibility(View.GONE);
                home_user_normal.setVisibility(View.VISIBLE);
                home_vip_continue.setVisibility(View.GONE);
                home_parent_jf.setVisibility(View.VISIBLE);
                // With three or more entries: entry 0 fills phone/info, 1 fills points and 2 fills
                // the description. With exactly two, entry 1 goes to the description and the
                // points area gets no tag.
                if(homelist.size() > 2 && homelist.get(0) != null && homelist.get(1)!= null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_tv_normal.setText(homelist.get(0).info);
                    home_vip_jf.setText(homelist.get(1).data);
                    home_jf_desc.setText(homelist.get(1).info);
                    home_vip_times.setText(homelist.get(2).data);
                    // The span sets the text to 12 dp converted to pixels, replacing the plain
                    // text set just before.
                    Spanny sapny = new Spanny(homelist.get(2).data,
                            new AbsoluteSizeSpan(Utils.convertDipOrPx(mActivity,12)));
                    home_vip_times.setText(sapny);
                    home_vip_times.setPadding(0, 0, 0, 3);
                    home_vip_desc.setText(homelist.get(2).info);
                    home_parent_desc.setTag(hlist.get(2));
                    home_parent_jf.setTag(hlist.get(1));
                    home_parent_userinfo.setTag(hlist.get(0));

                }else if(homelist.size() == 2 && homelist.get(0) != null && homelist.get(1)!= null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_tv_normal.setText(homelist.get(0).info);
                    home_vip_desc.setText(homelist.get(1).info);
                    home_vip_times.setText(homelist.get(1).data);
                    home_parent_desc.setTag(hlist.get(1));
                    home_parent_userinfo.setTag(hlist.get(0));
                }
            }else if(userResponse.getIs_member().equals("1")){
                home_login.setVisibility(View.GONE);
                home_parent_userinfo.setVisibility(View.VISIBLE);
                home_vip_phone.setVisibility(View.VISIBLE);
                home_container_card.setVisibility(View.VISIBLE);
                home_user_normal.setVisibility(View.GONE);
                home_vip_continue.setVisibility(View.GONE);
                home_parent_jf.setVisibility(View.VISIBLE);
                if(homelist.size() > 2 && homelist.get(0) != null && homelist.get(1)!= null && homelist.get(2) != null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_vip_card.setText(homelist.get(0).info);
                    home_vip_jf.setText(homelist.get(1).data);
                    home_jf_desc.setText(homelist.get(1).info);
                    home_vip_times.setText(homelist.get(2).data);
                    home_vip_desc.setText(homelist.get(2).info);
                    home_parent_desc.setTag(hlist.get(2));
                    home_parent_jf.setTag(hlist.get(1));
                    home_parent_userinfo.setTag(hlist.get(0));

                }else if(homelist.size() == 2 && homelist.get(0) != null && homelist.get(1)!= null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_vip_card.setText(homelist.get(0).info);
                    home_vip_times.setText(homelist.get(1).data);
                    home_vip_desc.setText(homelist.get(1).info);
                    home_parent_desc.setTag(hlist.get(1));
                    home_parent_userinfo.setTag(hlist.get(0));
                }else if(homelist.size() == 1 && homelist.get(0) != null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_vip_card.setText(homelist.get(0).info);
                }


                // Recolors the card's GradientDrawable background. The cast requires the layout to
                // give this view a shape drawable.
                if(userResponse.getRank_background() != null && !userResponse.getRank_background().equals("")){
                    GradientDrawable drawable = (GradientDrawable)home_container_card.getBackground();
                    drawable.setColor(Color.parseColor(userResponse.getRank_background()));
                }

                if(userResponse.getMember_icon() != null && !userResponse.getMember_icon().equals("")){
                    AganImageRequest.getInstance(mActivity).request(userResponse.getMember_icon(),home_img_card);
                }

            }else if(userResponse.getIs_member().equals("2")){
                home_login.setVisibility(View.GONE);
                home_parent_userinfo.setVisibility(View.VISIBLE);

                home_vip_phone.setVisibility(View.VISIBLE);
                home_container_card.setVisibility(View.GONE);
                home_user_normal.setVisibility(View.GONE);
                home_vip_continue.setVisibility(View.VISIBLE);
                home_parent_jf.setVisibility(View.VISIBLE);
                if(homelist.size() > 2 && homelist.get(0) != null && homelist.get(1)!= null && homelist.get(2) != null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_tv_continue.setText(homelist.get(0).info);
                    home_vip_jf.setText(homelist.get(1).data);
                    home_jf_desc.setText(homelist.get(1).info);
                    Spanny sapny = new Spanny(homelist.get(2).data,
                            new AbsoluteSizeSpan(Utils.convertDipOrPx(mActivity,12)));
                    home_vip_times.setText(sapny);
                    home_vip_times.setPadding(0, 0, 0, 3);
                    home_vip_desc.setText(homelist.get(2).info);
                    home_parent_desc.setTag(hlist.get(2));
                    home_parent_userinfo.setTag(hlist.get(0));
                    home_parent_jf.setTag(hlist.get(1));
                }else if(homelist.size() == 2 && homelist.get(0) != null && homelist.get(1)!= null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_tv_continue.setText(homelist.get(0).info);
                    home_vip_times.setText(homelist.get(1).data);
                    home_vip_desc.setText(homelist.get(1).info);
                    home_parent_desc.setTag(hlist.get(1));
                    home_parent_userinfo.setTag(hlist.get(0));
                }else if(homelist.size() == 1 && homelist.get(0) != null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_tv_continue.setText(homelist.get(0).info);
                    home_parent_userinfo.setTag(hlist.get(0));
                }

            }

        }
        // Dispatches on the tag's type name. An empty type from toGetType matches no branch and
        // does nothing, and a missing tag sends the user to login with request code 5.
        if(home_parent_desc != null) {
            home_parent_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HomePageBean mbean = (HomePageBean) v.getTag();
                    if (mbean != null) {

                        // The "single" branch passes mbean.getId(), but the beans built above only
                        // set type and link URL, so the id is whatever HomePageBean defaults to.
                        if (mbean.getType().equals("single")) {

                            Intent intent = new Intent(mActivity, SingleOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId", mbean.getId());
                            bundle.putBoolean("isFromHome", true);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);
                        } else if (mbean.getType().equals("giftcard")) {

                            Intent intent = new Intent(mActivity, GiftCardActivity.class);
                            startActivityForResult(intent, 1);

                        } else if (mbean.getType().equals("fish")) {
                            Intent intent = new Intent(mActivity, FishChoseActivity.class);
                            startActivityForResult(intent, 1);
                        } else if (mbean.getType().equals("package")) {
                            Intent intent = new Intent(mActivity, PackageOrderActivity.class);
                            startActivityForResult(intent, 1);

                        } else if (mbean.getType().equals("random")) {
                            Intent intent = new Intent(mActivity, RandomOrderActivity.class);
                            startActivity(intent);

                        } else if (mbean.getType().equals("link")) {
                            Intent intent = new Intent(mActivity, SimpleWebView.class);
                            intent.putExtra("url1", mbean.getLinkUrl());
                            startActivity(intent);
                        } else if (mbean.getType().equals("thisperiod")) {
                            ((MainActivity) (mActivity.getParent())).jumpissuetab();

                        } else if (mbean.getType().equals("buybag")) {
                            ((MainActivity) (mActivity.getParent())).jumptab();

                        } else if (mbean.getType().equals("myagan")) {
                            ((MainActivity) (mActivity.getParent())).jumpmyagantab();


                        } else if (mbean.getType().equals("accountmanager")) {
                            // Account, custom package and order screens are only opened when
                            // logged in. Otherwise login opens with request code 0, which does not
                            // trigger the reload in onActivityResult.
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, AccountMgActivity.class);
                                startActivityForResult(intent, 0);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }
                        } else if (mbean.getType().equals("packageorder")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, CustomComboActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }
                        } else if (mbean.getType().equals("allorder")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, AllOrderActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }

                        } else if (mbean.getType().equals("market")) {
                            ((MainActivity) (mActivity.getParent())).jumpmarket();


                        } else if (mbean.getType().equals("share")) {
                            Intent intent = new Intent(mActivity, CommentActivity.class);
                            startActivityForResult(intent, 0);
                        } else if (mbean.getType().equals("new_market")){
                            // Opens another instance of this activity with from_index set, so it
                            // shows the back control and the tab branches may finish it.
                            Intent intent = new Intent(mActivity,MarketActivity.class);
                            intent.putExtra("from_index", true);
                            startActivityForResult(intent,0);
                        } else if (mbean.getType().equals("package_pick")){
                            Intent intent = new Intent(mActivity,MarketPackageActivity.class);
                            intent.putExtra("from_index", true);
                            startActivityForResult(intent,0);
                        }


                    } else {

                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        startActivityForResult(intent, 5);

                    }
                }
            });
        }
        if(home_parent_userinfo != null) {
            home_parent_userinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the description area, this handler checks login itself before reading
                    // the tag, so logged-out taps always go to login with code 5.
                    if (!LoginUtil.isLogin(mActivity)) {
                        Intent intent = new Intent(mActivity,LoginActivity.class);
                        startActivityForResult(intent,5);
                    }else {
                        HomePageBean mbean = (HomePageBean) v.getTag();
                        if (mbean.getType().equals("single")) {

                            Intent intent = new Intent(mActivity, SingleOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId", mbean.getId());
                            bundle.putBoolean("isFromHome", true);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);
                        } else if (mbean.getType().equals("giftcard")) {

                            Intent intent = new Intent(mActivity, GiftCardActivity.class);
                            startActivityForResult(intent, 1);

                        } else if (mbean.getType().equals("fish")) {
                            Intent intent = new Intent(mActivity, FishChoseActivity.class);
                            startActivityForResult(intent, 1);
                        } else if (mbean.getType().equals("package")) {
                            Intent intent = new Intent(mActivity, PackageOrderActivity.class);
                            startActivityForResult(intent, 1);

                        } else if (mbean.getType().equals("random")) {
                            Intent intent = new Intent(mActivity, RandomOrderActivity.class);
                            startActivity(intent);

                        } else if (mbean.getType().equals("link")) {
                            Intent intent = new Intent(mActivity, SimpleWebView.class);
                            intent.putExtra("url1", mbean.getLinkUrl());
                            startActivity(intent);
                        } else if (mbean.getType().equals("thisperiod")) {
                            // Tab switches go through the MainActivity singleton and finish this
                            // screen only when it was opened with from_index.
                            MainActivity.getInstance().jumpissuetab();
                            if (from_index){
                                mActivity.finish();
                            }

                        } else if (mbean.getType().equals("buybag")) {
                            MainActivity.getInstance().jumptab();
                            if (from_index){
                                mActivity.finish();
                            }

                        } else if (mbean.getType().equals("myagan")) {
                            MainActivity.getInstance().jumpmyagantab();
                            if (from_index){
                                mActivity.finish();
                            }


                        } else if (mbean.getType().equals("accountmanager")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, AccountMgActivity.class);
                                startActivityForResult(intent, 0);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }
                        } else if (mbean.getType().equals("packageorder")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, CustomComboActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }
                        } else if (mbean.getType().equals("allorder")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, AllOrderActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }

                        } else if (mbean.getType().equals("market")) {
                            MainActivity.getInstance().jumpmarket();
                            if (from_index){
                                mActivity.finish();
                            }


                        } else if (mbean.getType().equals("share")) {
                            Intent intent = new Intent(mActivity, CommentActivity.class);
                            startActivityForResult(intent, 0);
                        } else if (mbean.getType().equals("new_market")){
                            Intent intent = new Intent(mActivity,MarketActivity.class);
                            intent.putExtra("from_index", true);
                            startActivityForResult(intent,0);
                        } else if (mbean.getType().equals("package_pick")){
                            Intent intent = new Intent(mActivity,MarketPackageActivity.class);
                            intent.putExtra("from_index", true);
                            startActivityForResult(intent,0);
                        }
                    }
                }
            });
        }

        if(home_parent_jf != null) {
            home_parent_jf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only when the response that built the header said the user is logged
                    // in. Unlike the user info area, every tab-switch branch here finishes the
                    // activity.
                    if (userResponse.getIs_login()) {
                        HomePageBean mbean = (HomePageBean) v.getTag();
                        if (mbean.getType().equals("single")) {

                            Intent intent = new Intent(mActivity, SingleOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId", mbean.getId());
                            bundle.putBoolean("isFromHome", true);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);
                        } else if (mbean.getType().equals("giftcard")) {

                            Intent intent = new Intent(mActivity, GiftCardActivity.class);
                            startActivityForResult(intent, 1);

                        } else if (mbean.getType().equals("fish")) {
                            Intent intent = new Intent(mActivity, FishChoseActivity.class);
                            startActivityForResult(intent, 1);
                        } else if (mbean.getType().equals("package")) {
                            Intent intent = new Intent(mActivity, PackageOrderActivity.class);
                            startActivityForResult(intent, 1);

                        } else if (mbean.getType().equals("random")) {
                            Intent intent = new Intent(mActivity, RandomOrderActivity.class);
                            startActivity(intent);

                        } else if (mbean.getType().equals("link")) {
                            Intent intent = new Intent(mActivity, SimpleWebView.class);
                            intent.putExtra("url1", mbean.getLinkUrl());
                            startActivity(intent);
                        } else if (mbean.getType().equals("thisperiod")) {
                            MainActivity.getInstance().jumpissuetab();
                            mActivity.finish();

                        } else if (mbean.getType().equals("buybag")) {
                            MainActivity.getInstance().jumptab();
                            mActivity.finish();

                        } else if (mbean.getType().equals("myagan")) {
                            MainActivity.getInstance().jumpmyagantab();
                            mActivity.finish();


                        } else if (mbean.getType().equals("accountmanager")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, AccountMgActivity.class);
                                startActivityForResult(intent, 0);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }
                        } else if (mbean.getType().equals("packageorder")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, CustomComboActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }
                        } else if (mbean.getType().equals("allorder")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, AllOrderActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }

                        } else if (mbean.getType().equals("market")) {
                            MainActivity.getInstance().jumpmarket();
                            mActivity.finish();

                        } else if (mbean.getType().equals("share")) {
                            Intent intent = new Intent(mActivity, CommentActivity.class);
                            startActivityForResult(intent, 0);
                        } else if (mbean.getType().equals("new_market")){
                            Intent intent = new Intent(mActivity,MarketActivity.class);
                            intent.putExtra("from_index", true);
                            startActivityForResult(intent,0);
                        } else if (mbean.getType().equals("package_pick")){
                            Intent intent = new Intent(mActivity,MarketPackageActivity.class);
                            intent.putExtra("from_index", true);
                            startActivityForResult(intent,0);
                        }

                    }
                }
            });
        }
    }
	
	/**
	 * Maps the server's numeric link code to the type name that the header click handlers compare
	 * against. Codes "2" and "3" both give "single", and null or unknown codes give "", which no
	 * handler matches.
	 */
	private String toGetType(String type_code) {
		String type = "";
		if ("1".equals(type_code)) {
			type = "package";
		} else if ("2".equals(type_code)) {
			type = "single";
		} else if ("3".equals(type_code)) {
			type = "single";
		} else if ("4".equals(type_code)) {
			type = "random";
		} else if ("5".equals(type_code)) {
			type = "thisperiod";
		} else if ("6".equals(type_code)) {
			type = "myagan";
		} else if ("7".equals(type_code)) {
			type = "buybag";
		} else if ("8".equals(type_code)) {
			type = "packageorder";
		} else if ("9".equals(type_code)) {
			type = "allorder";
		} else if ("10".equals(type_code)) {
			type = "accountmanager";
		} else if ("11".equals(type_code)) {
			type = "fish";
		} else if ("12".equals(type_code)) {
			type = "giftcard";
		} else if ("13".equals(type_code)) {
			type = "market";
		} else if ("14".equals(type_code)) {
			type = "share"; 
		} else if ("15".equals(type_code)) {
			type = "new_market";
		} else if ("16".equals(type_code)) {
			type = "package_pick";
		} 
		return type;
	}
	
	private void loadData() {
		// Uses the cityId field, so a successful reply writes that same id back into CityCache
		// through MarketRequest.
		A81001 jEntry = new A81001();
		BaseRequestImpl<A81001> reqData = new BaseRequestImpl<A81001>(
				jEntry, mActivity);
		new MarketRequest(cityId).httpRequest(mActivity,
				reqData);
	}
	
	public void reLoadData(int cityid){
    	// Clears the totals, maps and rows first, so stale goods positions cannot be matched
    	// against the new city's cart.
    	initData();
    	buyBagCache = null;
    	// With no network, buyBagCache stays null until it is looked up again.
    	if(!Utils.isNetWorking(mActivity)){
    		PromptUtil.showLongToast(mActivity, "网络信号不好，请检查网络设置");
    	}else{
    		buyBagCache  = BuyBagCache.getInstance(mActivity, cityid);
    		A81001 jEntry = new A81001();
    		jEntry.cityId=cityid;
    		BaseRequestImpl<A81001> reqData = new BaseRequestImpl<A81001>(
    				jEntry, mActivity);
    		// The city id also goes into the request header as a string.
    		reqData.header.setCityid(cityid+"");
    		new MarketRequest(cityid).httpRequest(mActivity, reqData);
    	}
	}
	
	
	private void initData() {
		// Only in-memory state is cleared here; the cart cache and the adapter are left alone
		// until a new response arrives.
		checkOutImageList.clear();
		checkOutList.clear();
		totalMoney = 0.0;
		totalIntegral = 0;
		if (data_goods_list != null) {
			data_goods_list.clear();
		}
		if (mMarketDataList != null) {
			mMarketDataList.clear();
		}
		if (selectGoodsMap != null) {
			selectGoodsMap.clear();
		}
	}
	
	
	private void loadHeaderData(){
		// The request carries the session token and user id in its header, so the reply reflects
		// the signed-in user, if any.
		scache = SessionCache.getInstance(this);
		A81401 jEntry = new A81401();
		BaseRequestImpl<A81401> reqData = new BaseRequestImpl<A81401>(
				jEntry, this);
		reqData.header.setToken(scache.token);
		reqData.header.setUserid(scache.userid);
		new HomeRequest().httpRequest(this, reqData);
	}
	
	private class HomeRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String json) {
			if (checkStatus("10000")) {
				if (getDataJson() != null) {
					// The raw data JSON is saved into the session, and the session is reloaded
					// before getUserInfo, so c81401 is read back from what was stored. Rebinding
					// row 0 then runs initHeader with it.
					scache.user_info = getDataJson();
					scache.save();
					scache.load();
					c81401 = scache.getUserInfo();
					if(c81401!=null)
					adpater.notifyItemChanged(0);
				}
			}
		}
	}
	
	private void setLeftDetail() {
		// Shows the tapped goods' price and current cart count, and loads its intro URL into the
		// detail WebView when there is one.
		detailPrice.setText(opGoodsBean.getShop_price());
		detailNum.setText(opGoodsBean.getCheckNumber());
			if (opGoodsBean.getIntro() != null){
				webView.loadUrl(opGoodsBean.getIntro());
			}
	}
	
	private SparseIntArray genLayout() {
		// Keys run 0..10 with no gaps, which the body-click loop in onClick relies on when it
		// calls get(i) for i below size().
		if (resSparseArray == null) {
			resSparseArray = new SparseIntArray();
			resSparseArray.put(0,
					R.layout.market_left_item);
			resSparseArray.put(1, R.layout.market_top_item);
			resSparseArray.put(2, R.layout.market_top_right_item);
			resSparseArray.put(3, R.layout.market_top_left_item);
			resSparseArray.put(4, R.layout.market_left_top_item);
			resSparseArray.put(5,
					R.layout.market_over_item);
			resSparseArray.put(6,
					R.layout.market_over_right_item);
			resSparseArray.put(7,
					R.layout.market_over_left_top_item);
			resSparseArray.put(8,
					R.layout.market_over_right_top_item);
			resSparseArray.put(9, R.layout.market_bottom_item);
			resSparseArray.put(10,
					R.layout.market_right_item);
		}
		return resSparseArray;
	}
	
	private void handleDataList(List<MarketGoodsList> dataList) {
		// Flattens the response into rows, in order: a group header row, an optional sub-header
		// row (layout type 100) per sub group, then one row per non-empty goods line. Each goods
		// bean's position is recorded in data_goods_list as it goes.
		List<MarketList> marketDataList = mMarketDataList;
		marketDataList.clear();
		data_goods_list = new HashMap<String, String>();
		int size = 0;
		for (int i = 0; i < dataList.size(); i++) {
			// fatherLocation has one slot per menu (5 when the menu list is null), so groups
			// beyond that count get no jump target and no menu position.
			if (i < fatherLocation.length) {
				fatherLocation[i] = size;
				menuList.get(i).setPosition(size);
			}
			MarketGoodsList marketGoodsList = dataList.get(i);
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
			size++;
			ArrayList<MarketSubGoods> marketSubGoodsList = marketGoodsList
					.getGoods_list();
			// Each sub group contributes a sub-header row only when its name is non-empty,
			// followed by its goods lines.
			int sub_goods_size = marketSubGoodsList.size();
			for (int j = 0; j < sub_goods_size; j++) {
				MarketSubGoods marketSubGoods = marketSubGoodsList.get(j);
				if (!marketSubGoods.getName().equals("")) {
					MarketList marketList1 = new MarketList();
					marketList1.setSub_tag_id(marketSubGoods.getId());
					marketList1.setSub_tag_name(marketSubGoods.getName());
					marketList1.setStyle_color(marketSubGoods.getStyle());
					marketList1.setLayoutType(100);
					marketDataList.add(marketList1);
					size++;
				}

				List<List<List<MarketGoodsBean>>> goods_list = marketSubGoods
						.getGoods_list();
				int size_goods = goods_list.size();
				// Starts at 10 for each sub group and then takes the layout_type of the last goods
				// bean read, so a row's base type comes from its last item.
				int layout_type = 10;
				for (int g = 0; g < size_goods; g++) {
					//商品一行的集合
					MarketList marketList1 = new MarketList();
					 List<List<MarketGoodsBean>> goods_list_line = goods_list.get(g);
					if (goods_list_line != null) {
						// Null and empty lines add no row.
						if(goods_list_line.size()==0){
							continue;
						}
						marketList1.setGoods_list(goods_list_line);
						marketList1.setId(marketGoodsList.getId());
						// Flags the row built from the last line index of the sub group.
						if (g == size_goods - 1) {
							marketList1
									.setLastGoods(true);
						}

						marketDataList.add(marketList1);
						size++;
						int row_size =0;
						int column_size = 0;
						column_size += goods_list_line.size();
						// Index of the row just added in marketDataList; the adapter shows it at
						// this index + 2.
						int position = marketDataList.size()-1;
						for (int column = 0; column < goods_list_line.size(); column++) {
							//一行中的每一项
							List<MarketGoodsBean> goods_list_column = goods_list_line
									.get(column);
							row_size += goods_list_column.size();
							for (int row = 0; row < goods_list_column.size(); row++) {
								//每一个项中的集合
								MarketGoodsBean marketGoodsBean = goods_list_column
										.get(row);
								String goods_type_id = marketGoodsBean
										.getGoods_type_id();
								layout_type = Integer.valueOf(marketGoodsBean
										.getLayout_type());
								String goods_id = marketGoodsBean.getGoods_id();
								// Example: row 7, column 1, item 0 gives "7#1#0". A goods key seen
								// twice keeps only its last position, so only that copy gets the
								// cart state.
								String positionStr = position + "#"
										+ column + "#" + row;
								data_goods_list.put("G" + goods_id + "T"
										+ goods_type_id + "B", positionStr);
							}
						}
					// Encodes columns in the thousands and items in the hundreds. Example: 2
					// columns holding 1 and 2 items, last layout_type 3 → 3 + 2000 + 300 = 2303.
					// onCreateViewHolder turns that into layout market_l2, and different shapes
					// get different view types, so recycled holders are not mixed.
					layout_type+= column_size*1000 +row_size*100;
					marketDataList.get(position).setLayoutType(layout_type);
					}
					
				}
			}
		}
		// Full refresh, so the new rows reach the adapter through changeData after the cart state
		// has been applied to them.
		setSelectGoods(marketDataList, true);

	}
	
	/**
	 * 根据购物车数据设置选中的商品
	 * @param is_all_refresh 是否刷新所有数据，还是某一条 (false表示需要刷新某一条)
	 */
	private void setSelectGoods(List<MarketList> marketList, boolean is_all_refresh) {
		// Must run before selectGoodsMap is rebuilt, because clearMaskGoods uses the previous
		// selection to know which operation masks are showing.
		clearMaskGoods(marketList);
		// false asks for every cart entry, checked or not, including the group rows built by
		// getCartData.
		List<SimpleOrderBean> sourse = getCartData(false);
		List<SimpleOrderBean> not_in_market = new ArrayList<SimpleOrderBean>();
		totalIntegral = 0;
		if (sourse != null && sourse.size() > 0) {
			selectGoodsMap.clear();
			for (SimpleOrderBean simpleOrderBean : sourse) {
				String goods_id = simpleOrderBean.getDataId();
				String goods_type_id = simpleOrderBean.getGoods_type_id();
				int orderType = simpleOrderBean.getOrderType();
				boolean checked = simpleOrderBean.getChecked();
				if (data_goods_list != null) {
					String positionStr = data_goods_list.get("G" + goods_id
							+ "T" + goods_type_id + "B");
					// Cart entries whose key is not in the grid are skipped without being counted.
					// Only a position string that does not split into three parts goes to
					// not_in_market.
					if (positionStr != null) {
						String[] positionArr = positionStr.split("#");
						if (positionArr.length == 3) {
							//列表中的某一项
							MarketList market_item = marketList
									.get(Integer.valueOf(positionArr[0]));
							List<List<MarketGoodsBean>> goods_list = market_item
									.getGoods_list();
							if (goods_list != null) {
								//一行中mask集合
								List<MarketGoodsBean> columnData = goods_list
										.get(Integer.valueOf(positionArr[1]));
								if (columnData != null) {
									MarketGoodsBean marketGoodsBean = columnData
											.get(Integer.valueOf(positionArr[2]));
									// Order types of 10000 or more are never marked in the grid.
									// The add/decrease paths also refuse to send them.
									if (marketGoodsBean != null
											&& orderType < 10000) {
										int goodsNum = simpleOrderBean
												.getGoodsNum();
										marketGoodsBean.setCheckNumber(goodsNum
												+ "");
										marketGoodsBean.setChecked(checked);
										View view = marketGoodsBean.getOpView();
										// Only a checked entry with a positive quantity enters
										// selectGoodsMap and shows its mask. Others have their
										// mask hidden.
										if (goodsNum > 0 && checked) {
											selectGoodsMap.put("G" + goods_id
													+ "T" + goods_type_id + "B",
													simpleOrderBean);
											if (view != null) {
												view.setVisibility(View.VISIBLE);
												if (isOpDetail
														&& goods_id.equals(opGoodsBean.getGoods_id())
														&& opGoodsBean.getGoods_type_id().equals(
																		goods_type_id)) {
													detailNum.setText(""
															+ goodsNum);
												}
												TextView goods_number_v = (TextView) view
														.findViewById(R.id.goods_number);
												goods_number_v
														.setText(goodsNum + "");

											}
											// Example: integral "1.5" with quantity 3 adds 4.5.
											// Float.valueOf throws if the integral is null or not
											// a number.
											totalIntegral += (Float
													.valueOf(marketGoodsBean
															.getIntegral()) * goodsNum);
										} else {
											if (view != null)
												view.setVisibility(View.GONE);
										}
									}
								}
							}
						} else {
							not_in_market.add(simpleOrderBean);
						}
					}
				}
			}

			// When every cart entry ended up in not_in_market, nothing is treated as selected.
			if ((sourse.size()) == not_in_market.size()) {
				selectGoodsMap.clear();
			}
		} else {
			selectGoodsMap.clear();
		}
		// With false, only the views reachable through each bean's opView change. The rows are not
		// rebound.
		if (is_all_refresh) {
			adpater.changeData(marketList);
		}
		updateCartView();
	}
	
	private void clearMaskGoods(List<MarketList> marketList) {
		// Resets every mapped bean to count "0" and unchecked. The masks of previously selected
		// goods are hidden directly, because a partial refresh does not rebind rows.
		if (data_goods_list != null && data_goods_list.size() > 0) {
			Iterator<Map.Entry<String, String>> dataIterator = data_goods_list.entrySet()
					.iterator();
			while (dataIterator.hasNext()) {
				Map.Entry<String, String> entry = dataIterator.next();
				String data_goods = entry.getValue();
				if (data_goods != null) {
					String[] positionArr = data_goods.split("#");
					int position = Integer.valueOf(positionArr[0]);
					int column = Integer.valueOf(positionArr[1]);
					int row = Integer.valueOf(positionArr[2]);
					MarketGoodsBean marketGoodsBean = marketList.get(position)
							.getGoods_list().get(column).get(row);
					String goods_id = marketGoodsBean.getGoods_id();
					String goods_type_id = marketGoodsBean.getGoods_type_id();
					SimpleOrderBean simpleOrderBean = selectGoodsMap.get("G"
							+ goods_id + "T" + goods_type_id + "B");
					if (simpleOrderBean != null) {
						View view = marketGoodsBean.getOpView();
						if (view != null && view.getVisibility() == View.VISIBLE) {
							view.setVisibility(View.GONE);
						}
					}
					marketGoodsBean.setCheckNumber("0");
					marketGoodsBean.setChecked(false);
				}
			}
		}
	}
	
	private void emptyDataHandle(List<MarketList> marketList){
		// Runs after an order is submitted: it unchecks the grid beans behind the current
		// selection using their recorded positions, then empties the selection and totals.
		Iterator<Map.Entry<String, SimpleOrderBean>> simpleOrderBeanIterator = selectGoodsMap.entrySet().iterator();
		while(simpleOrderBeanIterator.hasNext()){
			Map.Entry<String, SimpleOrderBean> entry = simpleOrderBeanIterator.next();
			String key = entry.getKey();
			String[] positionArr = data_goods_list.get(key).split("#");
			if(positionArr.length==3){
				int position = Integer.valueOf(positionArr[0]);
				int column = Integer.valueOf(positionArr[1]);
				int row = Integer.valueOf(positionArr[2]);
				MarketGoodsBean marketGoodsBean = marketList.get(position).getGoods_list().get(column).get(row);
				marketGoodsBean.setChecked(false);
				marketGoodsBean.setCheckNumber("0");
			}
		}
		selectGoodsMap.clear();
		totalMoney = 0;
		totalIntegral = 0;
	}
	
	

	private void updateCartView() {
		// Builds the bottom list from selectGoodsMap and drops entries that are unchecked or at
		// zero. Iterator.remove makes removal during iteration allowed.
		List<SimpleOrderBean> dataList = new ArrayList<SimpleOrderBean>();
		Iterator<Map.Entry<String, SimpleOrderBean>> simpleOrderBeanIterator = selectGoodsMap
				.entrySet().iterator();
		int cartNum = 0;
		while (simpleOrderBeanIterator.hasNext()) {
			Map.Entry<String, SimpleOrderBean> entry = simpleOrderBeanIterator
					.next();
			SimpleOrderBean simpleOrderBean = entry.getValue();
			if (simpleOrderBean.getGoodsNum() > 0 && simpleOrderBean.getChecked()) {
				dataList.add(simpleOrderBean);
				// Example: quantities 2 and 3 give a badge of 5 and an enabled red pay button. A
				// total of 0 greys the button and makes it unclickable.
				cartNum += simpleOrderBean.getGoodsNum();
			} else {
				simpleOrderBeanIterator.remove();
			}
		}
		bottomLvAdapter.noticeDataChange(dataList);
		if (selectGoodsMap != null) {
			if(cartNum>0){
				go_toPay.setBackgroundColor(getResources().getColor(R.color.red));
				go_toPay.setClickable(true);
			}else{
				go_toPay.setClickable(false);
				go_toPay.setBackgroundColor(getResources().getColor(R.color.grey));
			}
			shopBadgeView.setBadgeCount(cartNum);
		}

		// reLoadData and setPoints can leave the field null, so the cache is looked up again here.
		buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
		if (buyBagCache.getShippingInfo() != null) {
			newmarket_trans.setText(buyBagCache.getShippingInfo()	.getFree_shipping_fee());
			trans.setText(buyBagCache.getShippingInfo()	.getShipping_fee());
		}
		// With an empty list, bottomAnimation cannot open the panel (the badge is already 0), so
		// it only closes the panel if it is open.
		if (dataList.size() == 0) {
			bottomAnimation();
		}
		// setPoints reads the totals from the cache, so the price area follows the cache content
		// written by the last cart reply.
		setPoints();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.market_tltle_city:
			PromptUtil.showConfigIssue(this);
			break;
		case R.id.title_class:
			// The control is visible only when opened with from_index, so a tap finishes only in
			// that mode.
			if (v.getVisibility() == View.VISIBLE) {
				finish();
			}
			break;
		case R.id.title_tv_new:
			// Closes an open cart panel before the city prompt appears.
			if (bottomCartView.getVisibility() == View.VISIBLE)
				showBottomView();
			PromptUtil.showConfigIssue(mActivity, true);
			break;
		case R.id.marketShare:
			ShareUtil.share(getWindow().getDecorView(), mActivity, shareLink,
					sharetitle, shareDes, shareImg);
			break;
		case R.id.bottom_shopLayout:
		// All four ids toggle the cart panel through bottomAnimation.
		case R.id.vegetable_popBg:
		case R.id.vegetable_clear:
		case R.id.iv_cCar:
			bottomAnimation();
			break;
		case R.id.goto_pay:
			go_toPay();
			break;
		case R.id.home_img:
			Pattern pattern = Pattern.compile("^(http|https)://.");
			// The tag is the banner's link URL, which MyPagerAdapter sets together with this
			// listener only when the link is non-empty.
			if (pattern.matcher((String) v.getTag()).find()) {
				Intent simableIntent = new Intent(MarketActivity.this,
						SimpleWebView.class);
				simableIntent.putExtra("url1", (String) v.getTag());
				startActivity(simableIntent);
			}
			break;
		case R.id.detail_share://点击分享
			ShareUtil.share(getWindow().getDecorView(), mActivity, opGoodsBean.getShare_link(),
					opGoodsBean.getShare_title(), opGoodsBean.getShare_description(), opGoodsBean.getShare_img());
			break;
		case R.id.vegetable_detailAdd://商品详情界面数量加一
			String goodsDId = opGoodsBean.getGoods_id();
			String goodDTypeId = opGoodsBean.getGoods_type_id();
			int cityDId = cityCache.cityId;
			String goodsDName = opGoodsBean.getName();
			// The tag id doubles as the order type. Integer.parseInt throws on a non-numeric tag
			// id, and types of 10000 or more are not sent.
			int orderDType = Integer.parseInt(opGoodsBean.getTag_id());
			if (orderDType < 10000) {
				addAndSubShopCart(goodsDId, goodDTypeId, orderDType, 1, 1,
						goodsDName, cityDId);
			}

			break;
		case R.id.vegetable_detailPlus://商品详情界面数量减一
			// Decreases only while the shown count stays above 0, e.g. "1" does nothing. The
			// detail panel never removes goods; removal happens in the grid or the cart list.
			if (Integer.parseInt(String.valueOf(detailNum.getText())) - 1 > 0) {
				String goodsPId = opGoodsBean.getGoods_id();
				String goodPTypeId = opGoodsBean.getGoods_type_id();
				int cityPId = cityCache.cityId;
				String goodsPName = opGoodsBean.getName();
				int orderPType = Integer.parseInt(opGoodsBean.getTag_id());
				if (orderPType < 10000) {
					addAndSubShopCart(goodsPId, goodPTypeId, orderPType, 1, -1,
							goodsPName, cityPId);
				}
			}
			break;
		case R.id.vegetable_detailClose://关闭商品详情界面
			final Animation anim1 = AnimationUtils.loadAnimation(this,
					R.anim.vagetable_left_dismiss);
			// Visibility is set to GONE right after the dismiss animation starts, and the WebView
			// cache, disk files included, is cleared each time the panel closes.
			lefeDetailView.startAnimation(anim1);
			lefeDetailView.setVisibility(View.GONE);
			webView.clearCache(true);
			break;
		case R.id.bottomShopAdd://底部购物车点击商品加一
			// BottomLvAdapter stores the row's bean under the key R.layout.market_bottom_itm, and
			// the plain tag holds the count TextView.
			SimpleOrderBean addBean = (SimpleOrderBean) v
					.getTag(R.layout.market_bottom_itm);
			String goodsId = addBean.getDataId();
			String goodTypeId = addBean.getGoods_type_id();
			int cityId = cityCache.cityId;
			String goodsName = addBean.getName();
			int orderType = addBean.getOrderType();
			if (orderType < 10000) {
				addAndSubShopCart(goodsId, goodTypeId, orderType, 1, 1,
						goodsName, cityId);
			}
			break;
		case R.id.bottomShopPlus://底部购物车点击商品减一，如为0则删除商品
			SimpleOrderBean plusBean = (SimpleOrderBean) v
					.getTag(R.layout.market_bottom_itm);
			String goodsPId = plusBean.getDataId();
			String goodPTypeId = plusBean.getGoods_type_id();
			int cityPId = cityCache.cityId;
			String goodsPName = plusBean.getName();
			int orderPType = plusBean.getOrderType();
			// A count above 1 sends −1. A count of exactly 1 deletes the line instead, building a
			// throwaway MarketGoodsBean because delgood expects one.
			if (plusBean.getGoodsNum() - 1 > 0) {
				if (orderPType < 10000) {
					addAndSubShopCart(goodsPId, goodPTypeId, orderPType, 1, -1,
							goodsPName, cityPId);
				}
			}else if(plusBean.getGoodsNum() - 1 ==0){
				MarketGoodsBean marketGoodsBean = new MarketGoodsBean();
				marketGoodsBean.setGoods_id(plusBean.getDataId());
				marketGoodsBean.setName(plusBean.getName());
				marketGoodsBean.setGoods_type_id(plusBean.getGoods_type_id());
				marketGoodsBean.setTag_id(String.valueOf(plusBean.getOrderType()));
				delgood(marketGoodsBean, -1);
			}
			break;
		case R.id.tag_detail://点击商品分类跳转网页
			String link_url = (String) v.getTag();
			if (link_url != null && !TextUtils.isEmpty(link_url)) {
				// Stricter than the banner check: it needs a scheme, "://" and a host-like run of
				// word characters or dots.
				Pattern pattern2 = Pattern.compile("(http|https)://([\\w.]+/?)\\S*");
				if (pattern2.matcher(link_url).find()) {
					Intent web_intent = new Intent(mActivity,SimpleWebView.class);
					web_intent.putExtra("url1", link_url);
					startActivity(web_intent);
				}
			}
			break;
			case R.id.tv_cClear://弹出窗口清空菜篮子
				// The clear happens only after confirmation. The shared progress dialog is shown
				// here and closed in DeleteMusGoodsTask.onRequestOver.
				final PrompDialog dialog = new PrompDialog(mActivity, mActivity.getString(R.string.prompt_title), mActivity.getString(R.string.sure_clear_shop));
				dialog.setSureListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (progressDialog != null) {
							progressDialog.show();
						} else {
							progressDialog = new DefineSmallProgressDialog(mActivity);
							progressDialog.show();
						}

						deleteData();
					}
				});

				dialog.show();
			break;
		default:
			break;
		}
	}

	private void deleteData() {
		// Sends one delete entry per selected line with flag 0 or 2. Flag 1 is what getCartData
		// gives a group header row, so group headers are not sent.
		List<BuyBagToCheckOutBean> list = new ArrayList<BuyBagToCheckOutBean>();
		Iterator<Map.Entry<String, SimpleOrderBean>> simpleOrderBeanIterator = selectGoodsMap
				.entrySet().iterator();
		while (simpleOrderBeanIterator.hasNext()) {
			Map.Entry<String, SimpleOrderBean> entry = simpleOrderBeanIterator
					.next();
			SimpleOrderBean simpleOrderBean = entry.getValue();
			if (simpleOrderBean.getFlag() == 0
					|| simpleOrderBean.getFlag() == 2) {
				BuyBagToCheckOutBean outBean = new BuyBagToCheckOutBean();
				outBean.setGoods_type_id(simpleOrderBean.getGoods_type_id());
				outBean.setOrderType(simpleOrderBean.getOrderType());
				outBean.setGoods_id(simpleOrderBean.getDataId());
				list.add(outBean);
			}
		}

		A80907 a80907 = new A80907();
		a80907.goods_info = list;
		BaseRequestImpl<A80907> reqData = new BaseRequestImpl<A80907>(a80907, mActivity);
		DeleteMusGoodsTask deleteMusGoodsTask = new DeleteMusGoodsTask();
		deleteMusGoodsTask.httpRequest(mActivity, reqData);
	}


	private void go_toPay() {
		// City and cart are re-read from their caches, because the fields may be stale or null at
		// this point.
		cityCache = CityCache.getInstance(mActivity);
		buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
		// A null or "0" total blocks checkout with a dialog, whatever selectGoodsMap holds.
		if (buyBagCache.getTotal() == null
				|| buyBagCache.getTotal().equals("0")) {
			PromptUtil.showSurDialog(mActivity, "抱歉", "请至少选择一件商品");
		} else {
			checkOutGoods();
			// The ...2 names become aliases of the same lists, so a later checkOutGoods also
			// changes what onActivityResult would resend.
			checkOutList2 = checkOutList;
			checkOutImageList2 = checkOutImageList;
			if (LoginUtil.isLogin(mActivity)) {
				A80510 a80510 = new A80510();
				a80510.goods_info = checkOutList2;
				BaseRequestImpl<A80510> reqData = new BaseRequestImpl<A80510>(
						a80510, mActivity);
				SendCheckOutRequest sendCheckOutRequest = new SendCheckOutRequest();
				sendCheckOutRequest.httpRequest(mActivity, reqData);

			} else {
				Intent intent = new Intent(mActivity, LoginActivity.class);
				// When the returned intent carries readySubmit, onActivityResult sends the
				// checkout without a second tap.
				intent.putExtra("readySubmit", true);
				startActivityForResult(intent, 0);
			}
		}
	}

	// 组织选好的结算数据
	private void checkOutGoods() {
		// Produces one BuyBagToCheckOutBean and one CheckOrderBean per selected entry, in the same
		// iteration order, for the request and the checkout screen.
		checkOutList.clear();
		checkOutImageList.clear();
		if (selectGoodsMap != null) {
			if (selectGoodsMap.size() > 0) {
				Iterator<Map.Entry<String, SimpleOrderBean>> simpleOrderBeanIterator = selectGoodsMap
						.entrySet().iterator();
				while (simpleOrderBeanIterator.hasNext()) {
					Map.Entry<String, SimpleOrderBean> entry = simpleOrderBeanIterator
							.next();
					SimpleOrderBean bean = entry.getValue();
					BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
					buyBagBean.setGoods_id(bean.getDataId());
					buyBagBean.setOrderType(bean.getOrderType());
					buyBagBean.setGoods_type_id(bean.getGoods_type_id());
					buyBagBean.setGoods_num(bean.getGoodsNum());
					buyBagBean.setFlag(bean.getFlag());
					buyBagBean.setGoods_name(bean.getName());
					buyBagBean.setThumb_img(bean.getImageUrl());
					buyBagBean.setGoods_price("" + bean.getPrice());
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
	}

	private List<SimpleOrderBean> getCartData(boolean isSelect) {
		// Flattens the cached cart into one list: each group becomes a flag-1 header bean carrying
		// the group price, followed by flag-2 beans for its goods. The cached single goods are
		// appended after all groups.
		List<SimpleOrderBean> sourse = new ArrayList<SimpleOrderBean>();
		CityCache city_cache=CityCache.getInstance(mActivity);
		buyBagCache=BuyBagCache.getInstance(mActivity, city_cache.cityId);
		List<SimpleOrderBean> beans = buyBagCache.getCityCartList();
		List<SimpleOrderGroupBean> list = buyBagCache.getCityGroupList();
		SimpleOrderGroupBean groupBena;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				groupBena = list.get(i);
				SimpleOrderBean bean = new SimpleOrderBean();
				bean.setFlag(1);
				bean.setChecked(groupBena.isChecked());
				bean.setType_name(groupBena.getType_name());
				bean.setPrice(groupBena.getPrice());
				bean.setItem_tip(groupBena.getItem_tip());
				sourse.add(bean);
				Iterator<SimplerOrder_Inner> iterator = groupBena
						.getGoods_list().iterator();
				while (iterator.hasNext()) {
					SimplerOrder_Inner groupbean = iterator.next();
					SimpleOrderBean bean2 = new SimpleOrderBean();
					bean2.setFlag(2);
					bean2.setChecked(groupbean.isChecked());
					bean2.setDataId(groupbean.getDataId());
					bean2.setStock_status(groupbean.getStock_status());
					// Goods inside a group get price 0.00, so the group's price is carried only
					// once, by its header bean.
					bean2.setPrice(0.00);
					// Integer.valueOf parses the stored strings and throws if a quantity or city
					// id is not numeric.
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

		// With isSelect false every single cart bean is added. With true, only checked ones are.
		// Group beans are included either way.
		if (!isSelect&&beans!=null) {
			sourse.addAll(beans);
		} else if(isSelect&&beans!=null){
			for (SimpleOrderBean bean : beans) {
				if (bean.getChecked()) {
					sourse.add(bean);
				}
			}
		}
		return sourse;
	}

	private void addAndSubShopCart(String goods_id, String goods_type_id,
			int order_type, int checked, int goods_number, String goods_name,
			int city_id) {
		A80902 a80902 = new A80902();
		// The cart is identified by the device UUID from SystemUtil, so the cart is kept per
		// device.
		a80902.cart_uuid = SystemUtil.getMyUUID(mActivity);
		a80902.goods_id = goods_id;
		a80902.goods_type_id = goods_type_id;
		a80902.order_type = order_type;
		a80902.checked = checked;
		// goods_number is a change, not a total: callers pass +1 or −1.
		a80902.goods_number = goods_number;
		a80902.goods_name = goods_name;
		a80902.city_id = city_id;
		BaseRequestImpl<A80902> reqData = new BaseRequestImpl<A80902>(a80902,
				mActivity);
		// The constructor arguments are stored on the request. Its success path stores the
		// returned cart and calls setSelectGoods.
		new AddCartRequest(goods_id, goods_type_id, goods_number)
				.httpRequest(mActivity, reqData);
	}


	/**
	 * 设置积分、总价、运费进度及优惠信息
	 */
	private void setPoints() {
		// Re-fetched because updateCartView and reLoadData can leave the field null, and it is set
		// to null again at the end of this method.
		buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
		if (points != null) {
			if (buyBagCache.getMarket_integral() != null&&buyBagCache.getMarket_integral()!=null
					&& !buyBagCache.getMarket_integral().equals("0.00")) {
				market_bagline.setVisibility(View.VISIBLE);
				points.setVisibility(View.VISIBLE);				
				points.setText("可获积分：" + buyBagCache.getMarket_integral());
				
			} else {
				points.setVisibility(View.GONE);
				market_bagline.setVisibility(View.GONE);
			}

		}
		if (buyBagCache != null) {
			String total = buyBagCache.getMarket_total();
			if (total != null && !total.equals(AganConfig.EMPTYSTR)) {
				// Double.valueOf throws on a total that is not numeric; null and
				// AganConfig.EMPTYSTR both give 0.
				totalMoney = Double.valueOf(total);
			} else {
				totalMoney = 0;
			}

		} else {
			totalMoney = 0;
		}

		// 底部进度条等信息
		if (buyBagCache != null
				&& buyBagCache.getShippingInfo() != null) {
			if (buyBagCache != null&&progressView!=null) {
				progressView
						.setMaxCount(buyBagCache.getShippingInfo().getTask_fee());
				progressView.setCurrentCount((float) totalMoney);
			}

		}

		if (buyBagCache.getShippingInfo() != null) {
			newmarket_trans.setText(buyBagCache.getShippingInfo()
					.getFree_shipping_fee());
		}
		// 底部合计费，多种情况下显示价格，正常，无优惠情况等
		String totalMoneyStr = new DecimalFormat("0.00").format(totalMoney);
		String save_money = buyBagCache.getSave_money();
		Spanny spany;

		if (buyBagCache.getMarket_integral() != null&&buyBagCache.getMarket_integral()!=null
				&& !buyBagCache.getMarket_integral().equals("0.00")) {

			// The amount is drawn at 12 dp when points or a saving line share the space, and at 16
			// dp when neither is shown. The currency sign is always 10 dp.
			spany = new Spanny("￥", new AbsoluteSizeSpan(10, true))
					.append("" + totalMoneyStr,
							new AbsoluteSizeSpan(12, true));

			if (newmarket_yh != null) {
				if (save_money != null && !save_money.equals("")) {
					newmarket_yh.setVisibility(View.VISIBLE);
					yh_line.setVisibility(View.VISIBLE);
					newmarket_yh.setText(save_money);
				} else {
					yh_line.setVisibility(View.GONE);
					newmarket_yh.setVisibility(View.GONE);
				}

			}
		} else {
			if (market_bagline != null) {
				market_bagline.setVisibility(View.GONE);
			}
			if (newmarket_yh != null) {
				newmarket_yh.setVisibility(View.GONE);
				yh_line.setVisibility(View.GONE);
				if (save_money != null && !save_money.equals("")) {
					newmarket_yh.setVisibility(View.VISIBLE);
					yh_line.setVisibility(View.VISIBLE);
					newmarket_yh.setText(save_money);
					spany = new Spanny("￥", new AbsoluteSizeSpan(10, true))
							.append("" + totalMoneyStr, new AbsoluteSizeSpan(
									12, true));
				} else {
					newmarket_yh.setVisibility(View.GONE);
					yh_line.setVisibility(View.GONE);
					spany = new Spanny("￥", new AbsoluteSizeSpan(10, true))
							.append("" + totalMoneyStr, new AbsoluteSizeSpan(
									16, true));
				}
			} else {
				spany = new Spanny("￥", new AbsoluteSizeSpan(10, true))
						.append("" + totalMoneyStr, new AbsoluteSizeSpan(16,
								true));
			}

		}

		if (market_cost != null) {
			market_cost.setText(totalMoneyStr);
		}

		if (newmarket_cost != null) {
			newmarket_cost.setText(spany);//显示的总价
		}
		if (market_cost != null) {
			// The cost text turns black at a zero total and white otherwise.
			if (totalMoney <= 0) {
				market_cost.setTextColor(Color.BLACK);
			} else if (totalMoney > 0) {
				market_cost.setTextColor(getResources().getColor(R.color.white));
			}

		}
		buyBagCache = null;

	}

	/**
	 * 删除服务器端
	 */
	private class DeleteMusGoodsTask extends AganRequest {

		@Override
		public void onRequestSuccess(String responseStr) {
			// The response is parsed before the status check so its "data" string can be stored
			// into the cart cache on success.
			JSONObject respoonseJson = JSONObject.parseObject(responseStr);
			if (checkStatus("10000")) {
				buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				buyBagCache.save();
				// A partial refresh is enough: cleared goods lose their masks through
				// clearMaskGoods and their opView references.
				setSelectGoods(mMarketDataList, false);
			}
		}
		@Override
		public void onRequestOver() {
			super.onRequestOver();
			// Closed in onRequestOver, not in the success path, so the dialog opened by the clear
			// confirmation closes separately from the status check.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start. The matching onPageEnd is in onDestroy.
        TCAgent.onPageStart(mActivity, "新市集");
        // Member info is refreshed on every resume after the first.
        if (!firstShow) {
            A81002 reqData = new A81002();
            reqData.cityId = cityId;
            BaseRequestImpl<A81002> baseRequestImpl = new BaseRequestImpl<A81002>(reqData, mActivity);
            new MemberRequest().httpRequest(mActivity, baseRequestImpl);
        }
        firstShow = false;
        cityCache = CityCache.getInstance(mActivity);
        // A city change made elsewhere triggers a full reload. Otherwise the cart is replayed onto
        // the loaded grid, picking up cart edits made on other screens, and the header is rebound
        // from the session.
        if (cityCache.cityId != cityId) {
            reLoadData(cityCache.cityId);
        } else {
            if (mMarketDataList != null && mMarketDataList.size() != 0)
                setSelectGoods(mMarketDataList, false);
            SessionCache sessionCache = SessionCache.getInstance(mActivity);
            c81401 = sessionCache.getUserInfo();
            if (c81401 != null && c81401.getUser_info() != null) {
                adpater.notifyItemChanged(0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hidden without the dismiss animation, so the panel is closed when the user comes back.
        if (bottomCartView.getVisibility() == View.VISIBLE) {
            bottomCartView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes the detail panel. Otherwise it switches MainActivity to its index tab
        // when hosted there, or finishes when opened with from_index.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lefeDetailView.getVisibility() == View.VISIBLE) {
                Animation loadAnimation = AnimationUtils.loadAnimation(
                        MarketActivity.this, R.anim.vagetable_left_dismiss);
                lefeDetailView.startAnimation(loadAnimation);
                lefeDetailView.setVisibility(View.GONE);
                webView.clearCache(true);
            } else if (!from_index) {
                if (getParent() != null
                        && getParent() instanceof MainActivity) {
                    if (lefeDetailView.getVisibility() == View.VISIBLE) {
                        lefeDetailView.setVisibility(View.GONE);
                        webView.clearCache(true);
                    }

                    MainActivity.getInstance().setCurrent("index_tab");
                }
            } else {
                finish();
            }
            // The back key is always consumed here
            return true;
        }
        // Only non-back keys reach the default handling. So when not from_index and not hosted in
        // MainActivity, back does nothing.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result extras are read whatever the request or result code is.
        if (data != null) {
            boolean readySubmit = data.getBooleanExtra("readySubmit", false);
            boolean isSubmit = data.getBooleanExtra("isSubmit", false);
            if (readySubmit) {
                A80510 checkoutGoodsRequest = new A80510();
                // Resends the checkout built before the login detour, through the lists aliased in
                // go_toPay.
                checkoutGoodsRequest.goods_info = checkOutList2;
                BaseRequestImpl<A80510> baseRequestImpl = new BaseRequestImpl<A80510>(checkoutGoodsRequest, mActivity);
                new SendCheckOutRequest().httpRequest(mActivity, baseRequestImpl);
            }
            if (isSubmit) {

                // After a submitted order, the grid marks and totals are cleared locally, and the
                // adapter and cart views are refreshed from that state.
                emptyDataHandle(mMarketDataList);
                adpater.changeData(mMarketDataList);
                updateCartView();

            }
        }
        // Code 5 is the one used by the header's login links, so the header and grid reload after
        // that login.
        if (requestCode == 5) {
            loadHeaderData();
            loadData();
        }
    }

    private void addHalfPrice(String tagType, RelativeLayout conrainer,
                              MarketGoodsBean marketGoodsBean) {
        //半价促销的View
        if (marketGoodsBean.more_number != null
                && !marketGoodsBean.more_number.equals("")
                && marketGoodsBean.more_promotion != null
                && !marketGoodsBean.more_promotion.equals("")) {
            // All three branches fill the same promotion view. Tag types outside these lists (the
            // grid passes "RO") leave the view as it was, so a recycled view can keep an earlier
            // state.
            if (tagType.equals("T") || tagType.equals("LO")
                    || tagType.equals("TL") || tagType.equals("LT") || tagType.equals("L")) {
                RelativeLayout halfprice_v = (RelativeLayout) conrainer.findViewById(R.id.halfprice_v);
                halfprice_v.setVisibility(View.VISIBLE);
                TextView halfprice_number = (TextView) halfprice_v.findViewById(R.id.halfprice_number);
                TextView halfprice_promotion = (TextView) halfprice_v.findViewById(R.id.halfprice_promotion);
                halfprice_number.setText(marketGoodsBean.more_number);
                halfprice_promotion.setText(marketGoodsBean.more_promotion);
            } else
            if (tagType.equals("B")) {
                RelativeLayout halfprice_v = (RelativeLayout) conrainer.findViewById(R.id.halfprice_v);
                halfprice_v.setVisibility(View.VISIBLE);
                TextView halfprice_number = (TextView) halfprice_v.findViewById(R.id.halfprice_number);
                TextView halfprice_promotion = (TextView) halfprice_v.findViewById(R.id.halfprice_promotion);
                halfprice_number.setText(marketGoodsBean.more_number);
                halfprice_promotion.setText(marketGoodsBean.more_promotion);
            } else
            if (tagType.equals("TR") || tagType.equals("RT") || tagType.equals("R")) {
                RelativeLayout halfprice_v = (RelativeLayout) conrainer.findViewById(R.id.halfprice_v);
                halfprice_v.setVisibility(View.VISIBLE);
                TextView halfprice_number = (TextView) halfprice_v.findViewById(R.id.halfprice_number);
                TextView halfprice_promotion = (TextView) halfprice_v.findViewById(R.id.halfprice_promotion);
                halfprice_number.setText(marketGoodsBean.more_number);
                halfprice_promotion.setText(marketGoodsBean.more_promotion);
            }
        } else {
            // Without promotion data the view is hidden when the layout has one.
            RelativeLayout halfprice_v = (RelativeLayout) conrainer.findViewById(R.id.halfprice_v);
            if (halfprice_v != null)
                halfprice_v.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each banner handler re-posts itself every 2500 ms, so its pending messages must be
        // removed to stop the loops after the activity is gone.
        for (Handler loopHandler : loopHandlers) {
            loopHandler.removeCallbacksAndMessages(null);
        }
        loopHandlers.clear();
        TCAgent.onPageEnd(mActivity, "新市集");
    }

    /**
     * Renders menuList as icon + name cells. The same class backs both the overlay bar and the
     * menu inside adapter row 1.
     */
    class HeaderMenuAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newmarket_classifyitem, null);
            return new MenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            LinearLayout menu_item_view = (LinearLayout) ((MenuViewHolder) holder).itemView;
            ImageView menu_icon = (ImageView) menu_item_view.findViewById(R.id.newmarket_classifyitem_icon);
            TextView menu_name = (TextView) menu_item_view.findViewById(R.id.newmarket_classifyitem_name);
            // With fewer than 5 menus the cells share the screen width, e.g. 1080 / 4 = 270 px
            // each. With 5 or more they keep their layout width and scroll. No bind happens with 0
            // menus, so there is no division by zero.
            if (menuList.size() < 5) {
                ViewGroup.LayoutParams layoutParamsParent = new LinearLayout.LayoutParams(Utils.getScreenWidth(mActivity) / menuList.size(), ViewGroup.LayoutParams.WRAP_CONTENT);
                menu_item_view.setLayoutParams(layoutParamsParent);
            }
            MenuBean menuBean = menuList.get(position);
            menu_name.setText(menuBean.getTag_name());
            // The selected menu gets the select icon and the "#f25508" text color; the others get
            // the normal icon and black.
            if (menuBean.isSelected()) {
                AganImageRequest.getInstance(mActivity).request(menuBean.getIcon_select(), menu_icon);
                menu_name.setTextColor(Color.parseColor("#f25508"));
            } else {
                AganImageRequest.getInstance(mActivity).request(menuBean.getIcon(), menu_icon);
                menu_name.setTextColor(Color.parseColor("#000000"));
            }
            // The tag stores the bound position, which the click listener reads back.
            menu_item_view.setTag(position);
            menu_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = (Integer) v.getTag();
                    if (market_top_menu_v != null && aganRecyclerLayoutManager != null) {
                        // The +2 skips the header and menu rows, and the offset is the overlay bar
                        // height, so the group lands below the bar. Example: fatherLocation {0, 6,
                        // 14}, tapping index 1 jumps to adapter position 8.
                        aganRecyclerLayoutManager.scrollToPositionWithOffset(fatherLocation[position] + 2, market_top_menu_v.getHeight());
                    }
                    // The bar is shown only once it has a measured height.
                    if (market_top_menu_v.getHeight() > 0) market_top_menu_v.setVisibility(View.VISIBLE);
                    else market_top_menu_v.setVisibility(View.GONE);

                    for (int i = 0; i < menuList.size(); i++) {
                        if (position == i) {
                            menuList.get(i).setSelected(true);
                        } else {
                            menuList.get(i).setSelected(false);
                        }
                    }
                    topMenuAdaptor.notifyDataSetChanged();
                    market_top_menu_v.scrollToPosition(position);
                    // Scrolls the bar so the tapped entry sits third from the left when possible.
                    if (position - 2 >= 0)
                        topMenuLayoutManager.scrollToPositionWithOffset(position - 2, 0);

                }
            });


        }


        @Override
        public int getItemCount() {
            return menuList == null ? 0 : menuList.size();
        }

        class MenuViewHolder extends RecyclerView.ViewHolder {

            public MenuViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Reply handler for delgood. The shared progress dialog that delgood shows is closed in
     * onRequestOver.
     */
    class DelCartRequest extends AganRequest {
        @Override
        public void onRequestOver() {
            super.onRequestOver();
            if (progressDialog != null)
                progressDialog.dismiss();
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            // The response is stored as the cart cache on success, and the grid is updated without
            // a full rebind.
            JSONObject respoonseJson = JSONObject.parseObject(responseStr);
            if (checkStatus("10000")) {
                buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
                buyBagCache.setCityid(cityCache.cityId);
                buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
                buyBagCache.save();
                setSelectGoods(mMarketDataList, false);
            }

        }
    }

    private void delgood(MarketGoodsBean marketGoodsBean, int goods_number) {
        // Builds an A80903 request for one goods line. Its order type comes from the bean's tag
        // id, which Integer.parseInt must accept.
        cityCache = CityCache.getInstance(mActivity);
        String goodsId = marketGoodsBean.getGoods_id();
        String goodTypeId = marketGoodsBean.getGoods_type_id();
        int cityId = cityCache.cityId;
        String goodsName = marketGoodsBean.getName();
        int orderType = Integer.parseInt(marketGoodsBean.getTag_id());
        if (progressDialog != null)
            progressDialog.show();
        A80903 reqData = new A80903();
        reqData.cart_uuid = SystemUtil.getMyUUID(mActivity);
        reqData.goods_id = goodsId;
        reqData.goods_type_id = goodTypeId;
        reqData.order_type = orderType;
        reqData.checked = 1;
        // The quantity sent is the bean's current check number, e.g. "3" sends 3, so the whole
        // line is named. Integer.parseInt throws if the check number is null or not numeric.
        reqData.goods_number = Integer.parseInt(marketGoodsBean.getCheckNumber());
        reqData.goods_name = goodsName;
        reqData.city_id = cityId;
        BaseRequestImpl<A80903> baseRequestImpl = new BaseRequestImpl<A80903>(reqData, mActivity);
        new DelCartRequest().httpRequest(mActivity, baseRequestImpl);
    }

    /**
     * Endless banner adapter: the page count is Integer.MAX_VALUE and each position wraps onto the
     * image list.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private final List<LoopImage> list;

        private final float height;


        public MyPagerAdapter(List<LoopImage> list, float height) {
            this.list = list;
            this.height = height;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Example: 3 images, position 7 → image 1. The only caller builds this adapter when
            // the list is non-empty, which keeps the modulo from dividing by zero.
            LoopImage loopImage = list.get(position % list.size());
            View view = getLayoutInflater().inflate(R.layout.home_img, null);

            final NetworkImageView img = (NetworkImageView) view
                    .findViewById(R.id.home_img);
            int screenWith = Utils.getScreenWidth(mActivity);
            int screenH = Utils.getScreenHeight(mActivity);
            // The image height is the height factor × screen height, while the pager frame in
            // onBindViewHolder uses the factor × screen width.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWith,
                    (int) (height * screenH));
            img.setLayoutParams(params);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageUrl(loopImage.getImg(),
                    AganImageRequest.getInstance(mActivity).getImageLoader());
            //轮播图有链接时才可点击，链接存在tag里
            if (loopImage.getLink_url() != null
                    && !TextUtils.isEmpty(loopImage.getLink_url())) {
                // Only linked images get a listener. The activity's onClick reads the URL back
                // from the tag under R.id.home_img.
                img.setOnClickListener(mActivity);
                img.setTag(loopImage.getLink_url());
            }
            container.addView(view);

            return view;
        }

    }


    public class MyPageListener implements ViewPager.OnPageChangeListener {
        private final TextView cur_num;

        private final List<LoopImage> loopImages;

        public MyPageListener(TextView cur_num, List<LoopImage> loopImages) {
            this.cur_num = cur_num;
            this.loopImages = loopImages;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Shows a 1-based index over the real count, e.g. position 7 with 3 images → "2/3".
            cur_num.setText(position % loopImages.size() + 1 + "/" + loopImages.size());
        }
    }

    private void bottomAnimation() {
        // The panel opens only from the hidden state and with a positive badge count. Otherwise an
        // open panel closes. The background is clickable only while the panel is open.
        if (bottomCartView.getVisibility() == View.GONE && shopBadgeView.getBadgeCount() > 0) {
            bottomBgView.setClickable(true);
            bottomCartView.setVisibility(View.VISIBLE);
            Animation loadAnimation = AnimationUtils.loadAnimation(
                    this, R.anim.market_bottom_show);
            bottomAnimationView.startAnimation(loadAnimation);
        } else if (bottomCartView.getVisibility() == View.VISIBLE) {
            showBottomView();
            bottomBgView.setClickable(false);
        }
    }

    private void showBottomView() {
        Animation loadAnimation = AnimationUtils.loadAnimation(
                this, R.anim.market_bottom_dissmiss);
        bottomAnimationView.startAnimation(loadAnimation);
        // The cart view is hidden only when the dismiss animation ends, so the slide-out stays
        // visible.
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomCartView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private class AllCartShopRequest extends AganRequest {

        @Override
        public void onRequestSuccess(String responseStr) {
            JSONObject respoonseJson = JSONObject.parseObject(responseStr);
            // Uses the cityId field rather than CityCache, so the cart is stored under the city
            // this screen shows.
            BuyBagCache buyBagCache = BuyBagCache.getInstance(mActivity, cityId);
            if (checkStatus("10000")) {
                buyBagCache.setCityid(cityId);
                buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
                buyBagCache.save();
                try {
                    // Re-parses the data string with the app's own JSON classes to read cart_num.
                    // A missing or non-numeric cart_num throws JSONException, which also skips
                    // setPoints.
                    com.ralrovia.www.app.json.me.JSONObject object = new com.ralrovia.www.app.json.me.JSONObject(respoonseJson.getString("data"));
                    // A positive cart_num is passed to the MainActivity badge; anything else sets
                    // it to 0.
                    if (object.getInt("cart_num") > 0)
                        MainActivity.getInstance().callBugNum(object.getInt("cart_num"));
                    else
                        MainActivity.getInstance().callBugNum(0);
                    setPoints();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class MemberRequest extends AganRequest {

        @Override
        public void onRequestSuccess(String responseStr) {
            if (checkStatus("10000")) {
                C81002 c81002 = JSON.parseObject(getDataJson(), C81002.class);
                // Member fields are copied into the existing market response only when both it and
                // the reply exist. Nothing is rebound here.
                if (c81002 != null && c81001 != null) {
                    c81001.setMember_name(c81002.getMember_name());
                    c81001.setMember_operate(c81002.getMember_operate());
                    c81001.setMember_status(c81002.getMember_status());
                    c81001.setMember_tip(c81002.getMember_tip());
                    c81001.setLogin(c81002.isLogin());
                }

            }
        }
    }

    private class SendCheckOutRequest extends AganRequest {
        @Override
        public void onRequest() {
            super.onRequest();
            // Uses the shared progress dialog created in initView, closed again in onRequestOver.
            progressDialog.show();
        }

        @Override
        public void onRequestOver() {
            super.onRequestOver();
            progressDialog.dismiss();
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            if (checkStatus("10000")) {
                // Copies the checkout reply into a GiftCardBean that OrderCheckOut receives as an
                // extra. The address list is stored in AddressFilterCache first.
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
                giftBean.setExt_goods(checkOutResponse.ext_goods);
                giftBean.setIntegral(checkOutResponse.integral);
                giftBean.setExt(checkOutResponse.keys);
                giftBean.setAddress_filter(checkOutResponse.address_filter);
                List<CityBean> datas = checkOutResponse.address_list;
                AddressFilterCache cache = AddressFilterCache.getAddressCache(mActivity);
                cache.setAddress(datas);
                cache.save();
                Intent intent = new Intent(mActivity,
                        OrderCheckOut.class);
                intent.putExtra("giftBean", giftBean);
                // The lists are cast to Serializable, which assumes the runtime lists (ArrayList
                // here) and their beans can be serialized.
                intent.putExtra("checkOutList", (Serializable) checkOutList2);
                intent.putExtra("checkOutImageList",
                        (Serializable) checkOutImageList2);
                // 00 is an octal literal equal to 0, so this result lands in onActivityResult with
                // code 0.
                startActivityForResult(intent, 00);
                if (from_index)
                    ((Palmapplication) getApplication())
                            .addControlActivity(mActivity);
            } else if (checkStatus("10024")) {
                // On status "10024" the stored session is deleted and login is opened.
                SessionCache session = SessionCache.getInstance(mActivity);
                session.del();
                Intent intent = new Intent(mActivity,
                        LoginActivity.class);
                startActivityForResult(intent, 00);
            }
        }
    }


    private class MarketRequest extends AganRequest {
        /**
         * Each request owns its own loading dialog, so overlapping market requests do not close
         * each other's dialog.
         */
        private Dialog promDialog;
        private final int reqCityId;

        public MarketRequest(int cityid) {
            this.reqCityId = cityid;
        }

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
            // Also ends the pull-to-refresh spinner started by onRefresh.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            if (checkStatus("10000")) {
                cityCache = CityCache.getInstance(mActivity);
                // Any positive id is saved back into CityCache with its name, and cityId is
                // updated, so onResume stops seeing a city change.
                if (reqCityId > 0) {
                    cityCache.cityId = reqCityId;
                    if (reqCityId == 1) {

                        cityCache.cityName = "上海";
                        title.setText("上海市集");
                        city_choose.setText("上海");
                    } else {
                        cityCache.cityName = "北京";
                        title.setText("北京市集");
                        city_choose.setText("北京");
                    }
                    cityId = reqCityId;
                    cityCache.save();
                }

                c81001 = JSON.parseObject(getDataJson(), C81001.class);

                if (c81001 != null) {
                    List<MarketGoodsList> dataList = c81001.getGoods_list();
                    // The menu list is replaced by the response's list, and its first entry is
                    // pre-selected so the bar starts on the first group.
                    menuList = c81001.getMenu_list();
                    if (menuList != null && menuList.size() > 0) {
                        MenuBean m = menuList.get(0);
                        m.setSelected(true);
                    }
                    topMenuAdaptor.notifyDataSetChanged();
                    // Rebinds the header and the in-list menu row before the goods rows are
                    // rebuilt.
                    adpater.notifyItemChanged(0);
                    adpater.notifyItemChanged(1);
                    if (menuList != null) {
                        // Must be sized before handleDataList, which writes one slot per group up
                        // to this length.
                        fatherLocation = new int[menuList.size()];
                    } else {
                        fatherLocation = new int[5];
                    }
                    handleDataList(dataList);

                    // The share fields are only refreshed from a non-null market response.
                    shareLink = c81001.getShare_url();
                    sharetitle = c81001.getShare_title();
                    shareDes = c81001.getShare_decription();
                    shareImg = c81001.getShare_img();
                }
            }
        }
    }

    class AddCartRequest extends AganRequest {

        /**
         * A new small progress dialog is made per request, so each tap shows and closes its own
         * dialog.
         */
        private Dialog progress_Dialog;
        private final String goods_id;
        private final String goods_type_id;
        private final int goods_number;

        public AddCartRequest(String goods_id, String goods_type_id, int goods_number) {
            this.goods_id = goods_id;
            this.goods_type_id = goods_type_id;
            this.goods_number = goods_number;
        }

        @Override
        public void onRequest() {
            super.onRequest();
            progress_Dialog = new DefineSmallProgressDialog(mActivity);
            progress_Dialog.show();
        }

        @Override
        public void onRequestOver() {
            super.onRequestOver();
            if (progress_Dialog != null) {
                progress_Dialog.dismiss();
            }
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            JSONObject respoonseJson = JSONObject.parseObject(responseStr);
            if (checkStatus("10000")) {
                buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
                buyBagCache.setCityid(cityCache.cityId);
                buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
                buyBagCache.save();
                // A partial refresh updates masks and counts through each bean's opView without
                // rebinding rows.
                setSelectGoods(mMarketDataList, false);
            }
        }
    }

    class BottomLvAdapter extends BaseAdapter {

        private List<SimpleOrderBean> dataList = new ArrayList<>();

        /**
         * Takes the caller's list as is; updateCartView builds a fresh list on every call.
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are built from market_bottom_itm once, and a view passed back in for reuse
            // keeps its holder in the untagged slot.
            SimpleOrderBean simpleOrderBean = dataList.get(i);
            ShopViewHoler holer;
            if (view == null) {
                holer = new ShopViewHoler();
                view = getLayoutInflater().inflate(R.layout.market_bottom_itm, null);
                holer.name = (TextView) view.findViewById(R.id.bottomShopName);
                holer.num = (TextView) view.findViewById(R.id.bottomShopNum);
                holer.shopAdd = (ImageView) view.findViewById(R.id.bottomShopAdd);
                holer.shopPlus = (ImageView) view.findViewById(R.id.bottomShopPlus);
                holer.price = (TextView) view.findViewById(R.id.bottomShopPrice);
                view.setTag(holer);
            }
            holer = (ShopViewHoler) view.getTag();

            holer.name.setText(simpleOrderBean.getName());
            // Example: price 12.5 → "¥12.50".
            holer.price.setText("¥" + new DecimalFormat("0.00").format(Double.valueOf(simpleOrderBean.getPrice())));

            holer.num.setText(String.valueOf(simpleOrderBean.getGoodsNum()));
            holer.shopPlus.setOnClickListener(mActivity);
            // The keyed tag carries the bean for the activity's onClick. The plain tag holds the
            // count TextView.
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
            ImageView shopAdd;
            ImageView shopPlus;
            TextView price;
        }
    }

    /**
     * Main list adapter. Rows 0 and 1 are the header and menu, every later position shows
     * dataList[position − 2], and it also handles clicks for every goods view that generateLayout2
     * wires up.
     */
    private class AganRecylcerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private LayoutInflater mInflater;
        private List<MarketList> dataList;

        public AganRecylcerAdapter(List<MarketList> dataList, Context context) {
            mInflater = LayoutInflater.from(context);
            if (dataList == null) {
                this.dataList = new ArrayList<>();
            } else {
                this.dataList = dataList;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AganConfig.logError("market viewType:", viewType + "");
            View view;
            RecyclerView.ViewHolder holder;

            // view types above 1000 carry the layout type in their thousands
            int currLayoutType = viewType > 1000 ? Math.round(viewType / 1000) : viewType;

            switch (currLayoutType) {
                case 0:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_list_item, parent, false);
                    holder = new MarketViewHolder(view);
                    break;
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l1, parent, false);
                    holder = new MarketViewHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l2, parent, false);
                    holder = new MarketViewHolder(view);
                    break;
                case 3:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l3, parent, false);
                    holder = new MarketViewHolder(view);
                    break;
                case 4:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l4, parent, false);
                    holder = new MarketViewHolder(view);
                    break;
                case 5:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l5, parent, false);
                    holder = new MarketViewHolder(view);
                    break;
                case 100:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_sub_item, parent, false);
                    holder = new MarketViewHolder(view);
                    break;
                case -1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_newmarket, parent, false);
                    holder = new MarketHeaderHolder(view);
                    break;
                case -2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_menu, parent, false);
                    holder = new MarketHeaderHolder(view);
                    break;
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_left_top_item, parent, false);
                    holder = new MarketViewHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                // The header row stays unfilled until session user info exists; HomeRequest and
                // onResume rebind it once it does.
                if (c81401 != null && c81401.getUser_info() != null){
                    initHeader(c81401, holder);
                    initHeaderAd(holder);
                }
            } else if (position == 1) {
                RecyclerView market_menu_v = (RecyclerView) holder.itemView.findViewById(R.id.market_header_menu);
                market_menu_v.setLayoutManager(menuLayoutManager);
                market_menu_v.setAdapter(horizonalMenuAdaptor);
            } else {

                final MarketViewHolder viewHolder = (MarketViewHolder) holder;
                // Data rows are offset by the two fixed rows.
                MarketList marketGoodsList = dataList.get(position - 2);

                if (marketGoodsList != null) {
                    // Layout type 0 is a group's top row: tag texts, color band and banner pager.
                    if (marketGoodsList.getLayoutType() == 0 && viewHolder.itemView != null) {
                        TextView tag_1 = (TextView) viewHolder.itemView.findViewById(R.id.tag_1);
                        TextView tag_2 = (TextView) viewHolder.itemView.findViewById(R.id.tag_2);
                        TextView tag_3 = (TextView) viewHolder.itemView.findViewById(R.id.tag_3);
                        TextView tag_4 = (TextView) viewHolder.itemView.findViewById(R.id.tag_4);

                        TextView menu = (TextView) viewHolder.itemView.findViewById(R.id.menu);

                        LinearLayout tag_detail_v = (LinearLayout) viewHolder.itemView.findViewById(R.id.tag_detail);

                        final MyViewPager pager = (MyViewPager) viewHolder.itemView.findViewById(R.id.loop_img);
                        final TextView cur_num = (TextView) viewHolder.itemView.findViewById(R.id.loop_num); // 当前图片号

                        RelativeLayout item_menu = (RelativeLayout) viewHolder.itemView.findViewById(R.id.item_menu);

                        tag_1.setText(marketGoodsList.getShow_number());
                        tag_2.setText(marketGoodsList.getTag_info_2());

                        if (marketGoodsList.getTag_info_3() != null && !marketGoodsList.getTag_info_3().equals("")) {

                            String tag_3_str = marketGoodsList.getTag_info_3();
                            // With a "#" the part after it is shown with a leading space, e.g.
                            // "a#b" → " b". Otherwise the whole text is shown.
                            String[] arr = tag_3_str.split("#");
                            if (arr.length > 1) {
                                tag_3.setText(" " + arr[1]);
                            } else {
                                tag_3.setText(marketGoodsList.getTag_info_3());
                            }

                            tag_detail_v.setVisibility(View.VISIBLE);
                        } else {
                            tag_detail_v.setVisibility(View.GONE);
                        }

                        // The click reaches the activity's onClick, which opens the tag as a web
                        // link when it matches the URL pattern.
                        tag_detail_v.setOnClickListener(mActivity);
                        tag_detail_v.setTag(marketGoodsList.getTag_link_url());

                        tag_4.setText(marketGoodsList.getTag_info_1());

                        menu.setText(marketGoodsList.getTag_name());

                        if (marketGoodsList.getStyle_color() != null && !marketGoodsList.getStyle_color().equals("")) {
                            item_menu.setBackgroundColor(Color.parseColor(marketGoodsList.getStyle_color()));
                        }

                        if (pager != null) {
                            final ArrayList<LoopImage> loopImageList = marketGoodsList.getImgs();
                            cur_num.setText("1/" + loopImageList.size());

                            if (loopImageList.size() > 0) {

                                // Setting up the pager viewSize:
                                cur_num.setVisibility(View.VISIBLE);
                                // Pager size is the factors × screen width, e.g. 1.0 and 0.5 on a
                                // 1080 px screen → 1080 × 540.
                                RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(
                                        Math.round(marketGoodsList.getLoop_img_width() * screenWidth),
                                        Math.round(marketGoodsList.getLoop_img_height() * screenWidth)
                                );
                                pager.setLayoutParams(pagerLayoutParams);

                                pager.setVisibility(View.VISIBLE);
                                pager.setAdapter(new MyPagerAdapter(loopImageList, marketGoodsList.getLoop_img_height()));

                                // The handler is kept on the holder view, so rebinding a recycled
                                // holder does not start a second auto-scroll loop. Its pager and
                                // counter are this holder's views, which stay the same on rebind.
                                if (viewHolder.view.getTag(R.id.tag_1) == null) {
                                    final Handler handler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            int pagerCurrentItem = pager.getCurrentItem();
                                            pager.setCurrentItem(pagerCurrentItem + 1);
                                            cur_num.setText(pager.getCurrentItem() % loopImageList.size() + 1 + "/" + loopImageList.size());
                                            // Advances one page every 2500 ms, using the adapter
                                            // position as the message code, until onDestroy
                                            // removes its messages.
                                            sendEmptyMessageDelayed(position, 2500);
                                        }
                                    };
                                    loopHandlers.add(handler);
                                    pager.setOnPageChangeListener(new MyPageListener(cur_num, loopImageList));
                                    // A single image never auto-scrolls.
                                    if (loopImageList.size() > 1) {
                                        handler.sendEmptyMessageDelayed(position, 2500);
                                    }
                                    viewHolder.view.setTag(R.id.tag_2, position);
                                    viewHolder.view.setTag(R.id.tag_1, handler);
                                }

                            } else {
                                pager.setVisibility(View.GONE);
                                cur_num.setVisibility(View.GONE);
                            }

                        }

                    } else if (marketGoodsList.getLayoutType() == 100 && viewHolder.itemView != null) {
                        TextView subMenu = (TextView) viewHolder.itemView.findViewById(R.id.sub_menu);
                        if (marketGoodsList != null) {
                            subMenu.setText(marketGoodsList.getSub_tag_name());
                            subMenu.setTag(subMenu);
                        }
                    } else {
                        // Every other layout type is a goods line built or refreshed by
                        // generateLayout2.
                        List<List<MarketGoodsBean>> lineData = marketGoodsList.getGoods_list();
                        generateLayout2(position, viewHolder, lineData);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Two fixed rows come before the data rows.
            return dataList.size() + 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return -1;
            } else if (position == 1) {
                return -2;
            }
            return dataList == null ? 0 : dataList.get(position - 2).getLayoutType();
        }


        @Override
        public void onClick(View v) {
            // The plain tag names the action (an id or an item layout id), and keyed tags carry
            // the bean and the mask. Close, add, decrease and detail are checked first, and item
            // body taps last.
            if (v.getTag().equals(R.id.market_item_close)) {
                RelativeLayout operate_mask = (RelativeLayout) v.getTag(R.id.operate_mask);
                opGoodsBean = (MarketGoodsBean) v.getTag(R.id.market_item_close);
                opGoodsBean.setChecked(false);
                TextView goods_number_v = (TextView) operate_mask.findViewById(R.id.goods_number);
                if (goods_number_v != null) {
                    // Closing deletes the whole line through delgood, using the bean's current
                    // check number.
                    delgood(opGoodsBean, -Integer.valueOf(opGoodsBean.getCheckNumber()));
                }
            } else if (v.getTag().equals(R.id.market_item_add)) {
                //判断是否有库存
                AganConfig.logError("Market",v.getTag()+"|"+v.getTag().equals(R.id.market_item_add));
                MarketGoodsBean goodsBean=(MarketGoodsBean)v.getTag(R.id.market_item_add);
                // goods_number here is stock, not cart quantity. Stock of 0 or less shows a
                // sold-out toast instead of adding.
                int goods_number = Integer.valueOf(goodsBean.getGoods_number());
                if (goods_number > 0) {
                    RelativeLayout operate_mask = (RelativeLayout) v.getTag(R.id.operate_mask);
                    if (operate_mask != null) {
                        isOpDetail = true;
                        AganConfig.logError("Market", String.valueOf(goods_number));
                        goodsBean.setChecked(true);
                        opGoodsBean = goodsBean;
                        String goodsId = opGoodsBean.getGoods_id();
                        String goodTypeId=opGoodsBean.getGoods_type_id();
                        int cityId=cityCache.cityId;
                        String goodsName = opGoodsBean.getName();
                        int orderType = Integer.parseInt(opGoodsBean.getTag_id());
                        if (orderType < 10000) {
                            addAndSubShopCart(goodsId,goodTypeId, orderType, 1,1, goodsName,cityId);
                        }
                    }
                } else {
                    PromptUtil.showToast(mActivity, "商品已售罄");
                }
            } else if (v.getTag().equals(R.id.market_item_decrease)) {
                MarketGoodsBean bean = (MarketGoodsBean) v.getTag(R.id.market_item_decrease);
                int goods_number = Integer.valueOf(bean.getCheckNumber());
                RelativeLayout operate_mask = (RelativeLayout) v.getTag(R.id.operate_mask);
                // A decrease from 1 deletes the line. Larger counts send −1 and are shown again
                // through the cart reply.
                if (goods_number - 1 <= 0) {
                    bean.setChecked(false);
                    delgood(bean, -1);
                } else {
                    if (operate_mask != null) {
                        opGoodsBean = bean;
                        isOpDetail = true;
                        String goodsId = opGoodsBean.getGoods_id();
                        String goodTypeId=opGoodsBean.getGoods_type_id();
                        int cityId=cityCache.cityId;
                        String goodsName = opGoodsBean.getName();
                        int orderType = Integer.parseInt(opGoodsBean.getTag_id());
                        if (orderType < 10000) {
                            addAndSubShopCart(goodsId,goodTypeId, orderType, 1,-1, goodsName,cityId);
                        }
                    }
                }
            } else if (v.getTag().equals(R.id.go_detail)){
                opGoodsBean = (MarketGoodsBean)v.getTag(R.id.go_detail);
                // Opens the detail panel for this goods, and isOpDetail lets later cart replies
                // update its count.
                lefeDetailView.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.vagetable_left_show);
                lefeDetailView.startAnimation(anim);
                isOpDetail = true;
                setLeftDetail();
            } else {

                SparseIntArray resSparseArray = genLayout();
                for (int i = 0; i < resSparseArray.size(); i++) {
                    // Keys are 0..10, so get(i) walks every item layout id.
                    Integer resid = resSparseArray.get(i);
                    AganConfig.logError("Market", v.getTag().equals(resid) + "" + v.getTag() + ":" + resid);
                    if (v.getTag().equals(resid)) {
                        MarketGoodsBean goodsBean = (MarketGoodsBean) v.getTag(resid);//来自于某一个商品
                        // Goods with tag id "-1" ignore body taps.
                        if (goodsBean.getTag_id() != null && goodsBean.getTag_id().equals("-1")) {
                            return;
                        }
                        RelativeLayout operateMask = (RelativeLayout) v.findViewById(R.id.operate_mask);
                        // A body tap only adds when the goods is not yet in the cart (mask hidden)
                        // and in stock. Otherwise the mask's own buttons handle changes.
                        if (operateMask.getVisibility() == View.GONE) {
                            Integer goods_number = 0;
                            if (goodsBean != null) {
                                goods_number = Integer.valueOf(goodsBean.getGoods_number());
                            }
                            if (goods_number > 0) {
                                goodsBean.setChecked(true);
                                opGoodsBean = goodsBean;
                                String goodsId = opGoodsBean.getGoods_id();
                                String goodTypeId=opGoodsBean.getGoods_type_id();
                                int cityId=cityCache.cityId;
                                String goodsName = opGoodsBean.getName();
                                int orderType = Integer.parseInt(opGoodsBean.getTag_id());
                                if (orderType < 10000) {
                                    addAndSubShopCart(goodsId, goodTypeId,orderType,1,1, goodsName,cityId);
                                }
                            }
                        }
                        return;
                    }

                }
            }


        }

        public void changeData(List<MarketList> marketList) {
            // Replaces the list reference and rebinds every row, including the two fixed rows.
            dataList = marketList;
            this.notifyDataSetChanged();
        }


		// Builds or reuses the item views of one row: each entry of lineData is a column of goods.
		private void generateLayout2(int position, MarketViewHolder viewHolder, List<List<MarketGoodsBean>> lineData){
		
			// Each child of the holder's LinearLayout is one column, and each column holds one
			// view per goods bean.
			AganConfig.logDebug("market view holder", " view holder line child:" + viewHolder.view.getChildCount());
			if(lineData != null){
				for(int i=0; i<lineData.size(); i++){
					List<MarketGoodsBean> columnData = lineData.get(i);
					
					LinearLayout.LayoutParams llVParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					LinearLayout horizontalLinear = (LinearLayout)viewHolder.view.getChildAt(i);
					horizontalLinear.setLayoutParams(llVParams);
					
					if(horizontalLinear != null){
						boolean onlyView = false;
						// A column whose child count differs from its bean count is emptied and
						// fully re-inflated. Otherwise the existing item views are reused in
						// order.
						if(horizontalLinear.getChildCount() != columnData.size()){
							horizontalLinear.removeAllViews();
							onlyView = true;
						}
						for(int j=0; j<columnData.size(); j++){
							RelativeLayout itemGoods = null;
							if(!onlyView){
								itemGoods =  (RelativeLayout)horizontalLinear.getChildAt(j);
							}
							
							MarketGoodsBean good = columnData.get(j);
							// Stores the adapter position on the bean.
							good.setPosition(position);
							
							// Item sizes are factors of the screen width. Float.valueOf throws
							// when a factor is not numeric.
							float width = Float.valueOf(good.getWidth_factor());
							float height = Float.valueOf(good.getHeight_factor());
							RelativeLayout.LayoutParams imparms = null;
							RelativeLayout market_goods_detail_v = null;
							RelativeLayout operationMask_v;
							RelativeLayout item_container_v;
							
							// Styles "T", "B", "LO", "TL", "TR", "LT", "RT", "RO" and "R" each use
							// their own item layout. Any other style, such as "L" or "N", falls to
							// the left-item layout at the end.
							if(good.getStyle().equals("T")){
								if(itemGoods == null){
									itemGoods = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_top_item, null);
									operationMask_v = (RelativeLayout)itemGoods.findViewById(R.id.operate_mask);
									good.setOpView(operationMask_v);
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
								}else{
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
									market_goods_detail_v = (RelativeLayout)itemGoods.findViewById(R.id.market_goods_detail);
									
									// On reuse the old mask is swapped for a freshly inflated one,
									// so the new bean's opView is a view no previously bound bean
									// still points at.
									RelativeLayout oldMask =  (RelativeLayout)item_container_v.findViewById(R.id.operate_mask);

									item_container_v.removeView(oldMask);
									operationMask_v = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask, null);
									item_container_v.addView(operationMask_v);
									good.setOpView(operationMask_v);
									
									RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
									rl.setMargins(0, Utils.convertDipOrPx(mActivity, 10), 0, 0);
									rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
									market_goods_detail_v.setLayoutParams(rl);
									market_goods_detail_v.setVisibility(View.GONE);
								}
								
								// The plain tag is the layout id that the body-click loop matches,
								// and the keyed tag under the same id is the bean.
								itemGoods.setTag(R.layout.market_top_item);
								itemGoods.setTag(R.layout.market_top_item, good);
								
								// Example: screen 1080, width 0.5, height 0.6 → image 540 × 324,
								// top margin 324 + 15 × scale, so the image sits in the lower
								// half.
								imparms = new RelativeLayout.LayoutParams(Math.round(screenWidth*width), Math.round((screenWidth*height)/2));
								imparms.setMargins(
										Math.round(10*scale),
										Math.round(((screenWidth*height)/2)+scale*15),
										Math.round(10*scale),
										Math.round(scale*12));
								addHalfPrice("T", itemGoods, good);
							}else if(good.getStyle().equals("B")){
								if(itemGoods == null){
									itemGoods = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_bottom_item, null);
									operationMask_v = (RelativeLayout)itemGoods.findViewById(R.id.operate_mask);
									good.setOpView(operationMask_v);
									
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
								}else{
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
									
									market_goods_detail_v = (RelativeLayout)itemGoods.findViewById(R.id.market_goods_detail);
									RelativeLayout oldMask =  (RelativeLayout)item_container_v.findViewById(R.id.operate_mask);

									item_container_v.removeView(oldMask);
									operationMask_v = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask, null);
									item_container_v.addView(operationMask_v);
									good.setOpView(operationMask_v);
									
									RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
									rl.setMargins(0, 0, 0, Utils.convertDipOrPx(mActivity, 15));
									rl.addRule(RelativeLayout.ALIGN_BOTTOM);
									market_goods_detail_v.setLayoutParams(rl);
								}
							
								itemGoods.setTag(R.layout.market_bottom_item);
								itemGoods.setTag(R.layout.market_bottom_item, good);
							
								// Mirror of "T": the image takes the upper half and the bottom
								// margin holds the other half.
								imparms = new RelativeLayout.LayoutParams(Math.round(screenWidth*width), Math.round((screenWidth*height)/2));
								imparms.setMargins(
										Math.round(10*scale),
										Math.round(12*scale),
										Math.round(10*scale),
										Math.round(((screenWidth*height)/2)+scale*15));
								// Passes the inner container rather than the item view, so only a
								// promotion view inside that container is found.
								addHalfPrice("B", item_container_v, good);
							}else if(good.getStyle().equals("LO")){
								if(itemGoods == null){
									itemGoods = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_over_item, null);
									operationMask_v = (RelativeLayout)itemGoods.findViewById(R.id.operate_mask);
									good.setOpView(operationMask_v);
									
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
								}else{
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
									
									market_goods_detail_v = (RelativeLayout)itemGoods.findViewById(R.id.market_goods_detail);

									RelativeLayout oldMask =  (RelativeLayout)item_container_v.findViewById(R.id.operate_mask);

									item_container_v.removeView(oldMask);
									operationMask_v = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask, null);
									item_container_v.addView(operationMask_v);
									good.setOpView(operationMask_v);
									
									RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
									rl.setMargins(Utils.convertDipOrPx(mActivity, 18), Utils.convertDipOrPx(mActivity, 18), 0, 0);
									market_goods_detail_v.setLayoutParams(rl);
								}
								
								itemGoods.setTag(R.layout.market_over_item);
								itemGoods.setTag(R.layout.market_over_item, good);
								addHalfPrice("LO", itemGoods, good);
							}else if(good.getStyle().equals("TL")){
								if(itemGoods == null){
									itemGoods = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_top_left_item, null);
									operationMask_v = (RelativeLayout)itemGoods.findViewById(R.id.operate_mask);
									good.setOpView(operationMask_v);
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
								}else{
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
									
									market_goods_detail_v = (RelativeLayout)itemGoods.findViewById(R.id.market_goods_detail);
									RelativeLayout oldMask =  (RelativeLayout)item_container_v.findViewById(R.id.operate_mask);

									item_container_v.removeView(oldMask);
									operationMask_v = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask, null);
									item_container_v.addView(operationMask_v);
									good.setOpView(operationMask_v);
									
									RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
									rl.setMargins(Utils.convertDipOrPx(mActivity, 15), Utils.convertDipOrPx(mActivity, 15), 0, 0);
									rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
									market_goods_detail_v.setLayoutParams(rl);
								}
								
								itemGoods.setTag(R.layout.market_top_left_item);
								itemGoods.setTag(R.layout.market_top_left_item, good);
								addHalfPrice("TL", itemGoods, good);
							}else if(good.getStyle().equals("TR")){
								if(itemGoods == null){
									itemGoods=  (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_top_right_item, null);
									operationMask_v = (RelativeLayout)itemGoods.findViewById(R.id.operate_mask);
									good.setOpView(operationMask_v);
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
								}else{
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
									
									market_goods_detail_v = (RelativeLayout)itemGoods.findViewById(R.id.market_goods_detail);
									
									RelativeLayout oldMask =  (RelativeLayout)item_container_v.findViewById(R.id.operate_mask);

									item_container_v.removeView(oldMask);
									operationMask_v = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask, null);
									item_container_v.addView(operationMask_v);
									good.setOpView(operationMask_v);
									
									RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
									rl.setMargins(0, Utils.convertDipOrPx(mActivity, 25), Utils.convertDipOrPx(mActivity, 15), 0);
									rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
									market_goods_detail_v.setLayoutParams(rl);
								}
								
								itemGoods.setTag(R.layout.market_top_right_item);
								itemGoods.setTag(R.layout.market_top_right_item, good);
								addHalfPrice("TR", itemGoods, good);
							}else if(good.getStyle().equals("LT")){
								if(itemGoods == null){
									itemGoods=  (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_over_left_top_item, null);
									operationMask_v = (RelativeLayout)itemGoods.findViewById(R.id.operate_mask);
									good.setOpView(operationMask_v);
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
								}else{
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
									
									market_goods_detail_v = (RelativeLayout)itemGoods.findViewById(R.id.market_goods_detail);

									RelativeLayout oldMask =  (RelativeLayout)item_container_v.findViewById(R.id.operate_mask);

									item_container_v.removeView(oldMask);
									operationMask_v = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask, null);
									item_container_v.addView(operationMask_v);
									good.setOpView(operationMask_v);
									
									RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
									rl.setMargins(Utils.convertDipOrPx(mActivity, 15), Utils.convertDipOrPx(mActivity, 15), 0, 0);
									rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
									market_goods_detail_v.setLayoutParams(rl);
								}
								
								itemGoods.setTag(R.layout.market_over_left_top_item);
								itemGoods.setTag(R.layout.market_over_left_top_item, good);
								addHalfPrice("LT", itemGoods, good);
							}else if(good.getStyle().equals("RT")){
								if(itemGoods == null){
									itemGoods=  (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_over_right_top_item, null);
									operationMask_v = (RelativeLayout)itemGoods.findViewById(R.id.operate_mask);
									good.setOpView(operationMask_v);
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
								}else{
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
									
									market_goods_detail_v = (RelativeLayout)itemGoods.findViewById(R.id.market_goods_detail);
									
									RelativeLayout oldMask =  (RelativeLayout)item_container_v.findViewById(R.id.operate_mask);

									item_container_v.removeView(oldMask);
									operationMask_v = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask, null);
									item_container_v.addView(operationMask_v);
									good.setOpView(operationMask_v);
									
									RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
									rl.setMargins(0, Utils.convertDipOrPx(mActivity, 25), Utils.convertDipOrPx(mActivity, 18), 0);
									rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
									market_goods_detail_v.setLayoutParams(rl);
								}
								
								itemGoods.setTag(R.layout.market_over_right_top_item);
								itemGoods.setTag(R.layout.market_over_right_top_item, good);
								addHalfPrice("RT", itemGoods, good);
							}else if(good.getStyle().equals("RO")){
								if(itemGoods == null){
									itemGoods=  (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_over_right_item, null);
									operationMask_v = (RelativeLayout)itemGoods.findViewById(R.id.operate_mask);
									good.setOpView(operationMask_v);
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
								}else{
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
									
									market_goods_detail_v = (RelativeLayout)itemGoods.findViewById(R.id.market_goods_detail);
									
									RelativeLayout oldMask =  (RelativeLayout)item_container_v.findViewById(R.id.operate_mask);

									item_container_v.removeView(oldMask);
									operationMask_v = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask, null);
									item_container_v.addView(operationMask_v);
									good.setOpView(operationMask_v);
									
									RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
									rl.setMargins(0, 0, Utils.convertDipOrPx(mActivity, 25), 0);
									rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
									market_goods_detail_v.setLayoutParams(rl);
								}
								
								itemGoods.setTag(R.layout.market_over_right_item);
								itemGoods.setTag(R.layout.market_over_right_item, good);
								addHalfPrice("RO", itemGoods, good);
							}else if(good.getStyle().equals("R")){
								if(itemGoods == null){
									itemGoods=  (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_right_item, null);
									operationMask_v = (RelativeLayout)itemGoods.findViewById(R.id.operate_mask);
									good.setOpView(operationMask_v);
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
								}else{
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
									
									market_goods_detail_v = (RelativeLayout)itemGoods.findViewById(R.id.market_goods_detail);

									RelativeLayout oldMask =  (RelativeLayout)item_container_v.findViewById(R.id.operate_mask);

									item_container_v.removeView(oldMask);
									operationMask_v = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask, null);
									item_container_v.addView(operationMask_v);
									good.setOpView(operationMask_v);
									
									RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
									rl.setMargins(0, 0, Utils.convertDipOrPx(mActivity, 18), 0);
									rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
									market_goods_detail_v.setLayoutParams(rl);
								}
								
								itemGoods.setTag(R.layout.market_right_item);
								itemGoods.setTag(R.layout.market_right_item, good);
							
								// The image is half the item width, e.g. 0.5 × 1080 / 2 = 270 px.
								// The second setMargins call replaces the margins set by the
								// first.
								imparms = new RelativeLayout.LayoutParams(Math.round((screenWidth*width)/2), Math.round(screenWidth*height));
								imparms.setMargins(Utils.convertDipOrPx(mActivity, 15), Utils.convertDipOrPx(mActivity, 15), 0, Utils.convertDipOrPx(mActivity, 15));
								imparms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
								imparms.setMargins(Math.round(scale*15), Math.round(scale*10), Math.round(screenWidth*width/2), Math.round(10*scale));
								addHalfPrice("R", itemGoods, good);
							}else{
								if(itemGoods == null){
									itemGoods= (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_left_item, null);
									operationMask_v = (RelativeLayout)itemGoods.findViewById(R.id.operate_mask);
									good.setOpView(operationMask_v);
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
								}else{
									item_container_v = (RelativeLayout)itemGoods.findViewById(R.id.market_item_container);
									
									market_goods_detail_v = (RelativeLayout)itemGoods.findViewById(R.id.market_goods_detail);

									RelativeLayout oldMask =  (RelativeLayout)item_container_v.findViewById(R.id.operate_mask);
									item_container_v.removeView(oldMask);
									operationMask_v = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask, null);
									item_container_v.addView(operationMask_v);
									good.setOpView(operationMask_v);
									
									RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
									rl.setMargins(Utils.convertDipOrPx(mActivity, 18), 0, 0,0);
									rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
									market_goods_detail_v.setLayoutParams(rl);
								}
								
								itemGoods.setTag(R.layout.market_left_item);
								itemGoods.setTag(R.layout.market_left_item, good);
								addHalfPrice("T", itemGoods, good);
							
								imparms = new RelativeLayout.LayoutParams(Math.round((screenWidth*width)/2), Math.round(screenWidth*height));
								imparms.setMargins(0, 15, 15, 15);
								imparms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							
								// In a two-column line with width 0.5, the left margin is a
								// quarter of the screen (270 px on 1080). Otherwise 25 × scale is
								// added to it.
								if((lineData.size()==2)&&(width==0.5F)){
									imparms.setMargins(Math.round(screenWidth*width/2), Math.round(scale*10), Math.round(scale*15), Math.round(scale*10));
								}else{
									imparms.setMargins(Math.round((screenWidth*width/2)+scale*25), Math.round(scale*10), Math.round(scale*15), Math.round(scale*10));
								}
							}
							
							if(i >= 1){
								// Every column after the first gets a left gap of 0.5 % of the
								// screen width, e.g. 5 px on 1080.
								llVParams.setMargins(Math.round(0.005F*screenWidth), 0, 0, 0);
								horizontalLinear.setLayoutParams(llVParams);
							}
							
							if(itemGoods != null ){
								// The item view is width factor × screen by height factor ×
								// screen. Items after the first in a column get a top gap of 0.5 %
								// of the screen width.
								LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(Math.round(screenWidth*width), Math.round(screenWidth*height));
								RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
								itemGoods.setLayoutParams(vLayoutParams);
								if(j >= 1){
									imageLayoutParams.setMargins(0, Math.round(0.005F*screenWidth), 0, 0);
									item_container_v.setLayoutParams(imageLayoutParams);
								}
								
								// Only a rebuilt column gets new children; reused views are
								// already attached.
								if(horizontalLinear.getChildCount() < columnData.size()){
									horizontalLinear.addView(itemGoods);
								}
							}
							
							TextView title_view = (TextView)itemGoods.findViewById(R.id.goods_name);
							TextView farm_view = (TextView)itemGoods.findViewById(R.id.farm);
							TextView spec_view = (TextView)itemGoods.findViewById(R.id.goods_spec);
							TextView sale_view = (TextView)itemGoods.findViewById(R.id.shop_price);
							TextView market_view = (TextView)itemGoods.findViewById(R.id.market_price);
							NetworkImageView image_view = (NetworkImageView)itemGoods.findViewById(R.id.goods_img);
							TextView tip_view = (TextView)itemGoods.findViewById(R.id.tip);
							if(tip_view != null){
								// A null tip leaves the tip view's visibility as it was.
								if(good.getTip() != null){
									if(good.getTip().equals("")){
										tip_view.setVisibility(View.GONE);
									}else{
										tip_view.setText(good.getTip());
										tip_view.setVisibility(View.VISIBLE);
									}
								}
							}
							
							if(market_view != null){
								if(good.getShop_price() != null&& !good.getShop_price().equals("")){
									market_view.setText(good.getShop_price());
									market_view.setVisibility(View.VISIBLE);
								}else{
									market_view.setVisibility(View.GONE);
								}
							}
							
							if(sale_view != null){
								if(good.getMarket_price() != null && !good.getMarket_price().equals("")){
									sale_view.setText(good.getMarket_price());
									sale_view.setVisibility(View.VISIBLE);
								}else{
									sale_view.setVisibility(View.GONE);
								}
							}
							
							if(spec_view != null){
								if(good.getGoods_spec() != null && !good.getGoods_spec().equals("")){
									spec_view.setText(good.getGoods_spec());
									spec_view.setVisibility(View.VISIBLE);
								}else{
									spec_view.setVisibility(View.GONE);
								}
							}
							
							if(title_view != null){
									if((good.getName() != null && !good.getName().equals("")) || ((good.getName_2() != null && !good.getName_2().equals("")))){
										AganConfig.logDebug("market item goods_name", good.getName());
										if(good.getName() != null && !good.getName().equals("")){
											title_view.setText(good.getName());
										}else{
											title_view.setText(good.getName_2());
										}
										title_view.setVisibility(View.VISIBLE);
									}else{
										title_view.setVisibility(View.GONE);
									}
								}
							if(image_view != null){
								image_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
								if(imparms != null){
									image_view.setLayoutParams(imparms);
								}
							}
							
							if((farm_view != null)){
								// The farm name shows only when it is non-empty and is_vegetable
								// is not 0. Otherwise the view is hidden.
								if(good.getFarm_name() != null && !good.getFarm_name().equals("") && good.getIs_vegetable() != 0){
									farm_view.setText(good.getFarm_name());
								}else{
									farm_view.setVisibility(View.GONE);
								}
							}	
							
							// The tags below let the adapter's onClick tell the buttons apart and
							// find both the bean and this mask.
							operationMask_v.setTag(R.id.operate_mask, operationMask_v);
							
							RelativeLayout market_item_close_v = (RelativeLayout)operationMask_v.findViewById(R.id.market_item_close);
							market_item_close_v.setTag(R.id.market_item_close);
							market_item_close_v.setTag(R.id.operate_mask, operationMask_v);
							market_item_close_v.setTag(R.id.market_item_close, good);
							market_item_close_v.setOnClickListener(this);
							
							RelativeLayout market_item_add_v = (RelativeLayout)operationMask_v.findViewById(R.id.market_item_add);
							
							if(market_item_add_v != null){
								market_item_add_v.setTag(R.id.market_item_add);
								market_item_add_v.setTag(R.id.operate_mask, operationMask_v);
								market_item_add_v.setTag(R.id.market_item_add, good);
								market_item_add_v.setTag(R.id.market_item_container, itemGoods);
								// The add and decrease buttons also carry their item view and
								// themselves under extra keys.
								market_item_add_v.setTag(R.id.market_container, market_item_add_v);
								
								market_item_add_v.setOnClickListener(this);
							}

							RelativeLayout market_item_decrease_v = (RelativeLayout)operationMask_v.findViewById(R.id.market_item_decrease);
							
							if(market_item_decrease_v != null){
								market_item_decrease_v.setTag(R.id.market_item_decrease);
								market_item_decrease_v.setTag(R.id.operate_mask, operationMask_v);
								market_item_decrease_v.setTag(R.id.market_item_decrease, good);
								market_item_decrease_v.setTag(R.id.market_item_container, itemGoods);
								market_item_decrease_v.setTag(R.id.market_container, market_item_decrease_v);
								
								market_item_decrease_v.setOnClickListener(this);
							}
							
							TextView go_detail_v = (TextView)operationMask_v.findViewById(R.id.go_detail);
								
							if(go_detail_v != null){
								go_detail_v.setTag(R.id.go_detail);
								go_detail_v.setTag(R.id.go_detail, good);
								go_detail_v.setTag(R.id.operate_mask, operationMask_v);
									
								// Vegetables show the farm name on the detail button.
								// Non-vegetables without an intro hide the button, and only
								// visible buttons get the click listener.
								if(good.getIs_vegetable() == 1){
									go_detail_v.setText(good.getFarm_name());
								}								

								if(good.getIs_vegetable() == 0 && (good.getIntro() == null || good.getIntro().equals(""))){
									go_detail_v.setVisibility(View.GONE);
								}else{	
									go_detail_v.setOnClickListener(this);
								}
							}
							RelativeLayout saleout_mask = (RelativeLayout)itemGoods.findViewById(R.id.saleout_mask);
							saleout_mask.setTag(R.id.saleout_mask);
							saleout_mask.setTag(R.id.saleout_mask, good);
							
							//show the operation view when the item is checked
							if(good != null && good.isChecked() && good.getCheckNumber() != null && !good.getCheckNumber().equals("0")){
								operationMask_v.setVisibility(View.VISIBLE);
								TextView goods_number_v = (TextView)operationMask_v.findViewById(R.id.goods_number);
								if(goods_number_v != null){
									goods_number_v.setText(good.getCheckNumber());
								}
							}else{
								operationMask_v.setVisibility(View.GONE);
							}
							
							//check the item is sale out
							if(((good != null) && (Integer.valueOf(good.getGoods_number()) > 0)) || (operationMask_v.getVisibility() == View.VISIBLE)){
								saleout_mask.setVisibility(View.GONE);								
							}else{
								saleout_mask.setVisibility(View.VISIBLE);
							}
							
							//show or hide the goods detail information view
							if(market_goods_detail_v != null){
								// Only reused views have this reference, and there style "N" hides
								// the goods detail block.
								if((good != null) && (good.getStyle() != null) && ("N".equals(good.getStyle()))){
									market_goods_detail_v.setVisibility(View.GONE);
								}else{
									market_goods_detail_v.setVisibility(View.VISIBLE);
								}
							}
							
							//set background color
							if(good.getBackground_color() != null && !good.getBackground_color().equals("")){
								try{
									
									// Parse errors from a bad color string are caught and printed,
									// so one bad color does not stop binding.
									if(item_container_v !=null){
										item_container_v.setBackgroundColor(Color.parseColor(good.getBackground_color()));
									}else{
										item_container_v.setBackgroundColor(Color.parseColor(good.getBackground_color()));
									}
								}catch(Exception e){
									System.out.println(e.getStackTrace());
								}
							}
							
							//set detail information
							String name = good.getName(); 
							title_view.setText(name);
							// name_2 replaces only an empty name, not a null one.
							if(name != null && name.equals("")){
								title_view.setText(good.getName_2());
							}
							
							//set farm name and spec
							farm_view.setText(good.getFarm_name());
							
							spec_view.setText(good.getGoods_spec());
							
							String imgurl5 = good.getGoods_img_5();
							String imgurl7 = good.getGoods_img_7();
							image_view.setDefaultImageResId(R.drawable.default_backgroup);
							
							if(image_view != null ){
								// Styles T, L, B and R fit the image inside its box, and the
								// others stretch it. goods_img_5 is preferred over goods_img_7.
								if(good.getStyle().equals("T") || good.getStyle().equals("L") || good.getStyle().equals("B") || good.getStyle().equals("R")){
									image_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
									if(image_view != null && imgurl5 != null && !imgurl5.equals("")){
										image_view.setImageUrl(imgurl5, mImageLoader);
									}else if(image_view != null &&  imgurl7 != null && !imgurl7.equals("")){
										image_view.setImageUrl(imgurl7, mImageLoader);
									}
								}else{
									image_view.setScaleType(ImageView.ScaleType.FIT_XY);
									if(image_view != null && imgurl5 != null && !imgurl5.equals("")){
										image_view.setImageUrl(imgurl5, mImageLoader);
									}else if(image_view != null &&  imgurl7 != null && !imgurl7.equals("")){
										image_view.setImageUrl(imgurl7, mImageLoader);
									}
								}
							}
							
							// Body taps go to the adapter's onClick, which matches the plain
							// layout-id tag set above.
							itemGoods.setOnClickListener(this);
						}
					}
				}
			}
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.setMargins(0, 0, 0, Math.round(0.005F*screenWidth));
			// The last adapter row gets twice the normal bottom gap.
			if(position == getItemCount()-1){
				llp.setMargins(0, 0, 0, Math.round(0.005F*screenWidth*2));
			}
			
			viewHolder.itemView.setLayoutParams(llp);
		}	

        public class MarketViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout view;

            public MarketViewHolder(View itemView) {
                super(itemView);
                // The cast requires every non-header row layout to have a LinearLayout root, since
                // generateLayout2 walks its children as columns.
                view = (LinearLayout) itemView;
            }
        }

        public class MarketHeaderHolder extends RecyclerView.ViewHolder {

            public MarketHeaderHolder(View itemView) {
                // Used for the header and menu rows, which are bound through findViewById on
                // itemView.
                super(itemView);
            }
        }

    }
}
