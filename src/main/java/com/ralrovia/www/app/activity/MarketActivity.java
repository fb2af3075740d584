package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketList;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MenuBean;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80901;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81001;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81401;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.SimpleOrderBean;
import com.ralrovia.www.app.dialog.DefineSmallProgressDialog;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.AganNestRecyclerView;
import com.ralrovia.www.app.view.BadgeView;
import com.ralrovia.www.app.view.MarketProgressView;
import com.ralrovia.www.app.view.SuperSwipeRefreshLayout;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.tsengvn.typekit.TypekitContextWrapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarketActivity extends Activity implements View.OnClickListener,
        Const {

    private MarketActivity mActivity;
    private MarketGoodsBean opGoodsBean;
    private float totalIntegral;
    private double totalMoney;
    private SparseIntArray resSparseArray;
    private boolean isOpDetail = false;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private ImageLoader mImageLoader;
    private List<MarketList> mMarketDataList;
    private NetworkImageView newmarket_nav;
    private View lefeDetailView;
    private LinearLayoutManager aganRecyclerLayoutManager;
    private AganNestRecyclerView listView;
    private AganRecylcerAdapter adpater;
    private TextView points,trans, detailNum, detailPrice, title;
    private TextView market_cost, newmarket_cost, newmarket_trans;
    private float scale;
    private TextView city_choose;
    private RelativeLayout market_header;
    private RelativeLayout market_tltle_city;
    private RecyclerView newmarket_classifyparent;

    private RecyclerView market_top_menu_v;
    private LinearLayoutManager topMenuLayoutManager;
    private LinearLayoutManager menuLayoutManager;

    private RecyclerView.Adapter topMenuAdaptor;
    private RecyclerView.Adapter horizonalMenuAdaptor;
    private List<MenuBean> menuList = new ArrayList<>();
    private View market_bagline;
    private TextView newmarket_yh;
    private View yh_line;
    private int screenWidth = 0;
    private Dialog progressDialog;
    private MarketProgressView progressView;
    /**
     * Final lists are cleared and refilled in place instead of being reassigned, so adapters that
     * hold them keep seeing the current data.
     */
    private final List<BuyBagToCheckOutBean> checkOutList = new ArrayList<BuyBagToCheckOutBean>();
    private final List<CheckOrderBean> checkOutImageList = new ArrayList<CheckOrderBean>();

    private BuyBagCache buyBagCache;
    private CityCache cityCache;
    private SessionCache scache;
    private C81401 c81401;
    private BadgeView shopBadgeView;
    private HashMap<String,SimpleOrderBean> selectGoodsMap;
    private int cityId;
    private BottomLvAdapter bottomLvAdapter;
    private List<BuyBagToCheckOutBean> checkOutList2 = new ArrayList<BuyBagToCheckOutBean>();
    private List<CheckOrderBean> checkOutImageList2 = new ArrayList<CheckOrderBean>();
    private C81001 c81001;
    private WebView webView;
    private boolean from_index = false;
    private View bottomCartView,bottomAnimationView,bottomBgView,go_toPay;
    private String shareLink,shareImg,sharetitle,shareDes;
    private HashMap<String, String> data_goods_list;
    private int[] fatherLocation;
    private View swipe_header_view;
    /**
     * A fixed fraction used as a margin.
     */
    private final float margin = 0.005f;

    /**
     * These flags both start true.
     */
    private boolean firstShow = true;
    private boolean isSetupItemDecorator = true;

    /**
     * Order matters: initView assigns mActivity and the caches, then starts the first load;
     * initBottomCart and initDetail rely on those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        // 是否从首页进入
        from_index = getIntent().getBooleanExtra("from_index", false);
        initView();
        initBottomCart();
        initDetail();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    private void initDetail() {
        findViewById(R.id.detail_share).setOnClickListener(this);
        findViewById(R.id.vegetable_detailAdd).setOnClickListener(this);
        findViewById(R.id.vegetable_detailPlus).setOnClickListener(this);
        detailNum = (TextView) findViewById(R.id.vegetable_detailNum);
        detailPrice = (TextView)findViewById(R.id.detail_prePrice);
        webView = (WebView)findViewById(R.id.vegetable_detailWeb);
        // JavaScript is turned on for every page this view loads, including pages reached through
        // links.
        webView.getSettings().setJavaScriptEnabled(true);
        // Returning true after loadUrl keeps every link that is followed inside this WebView
        // instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initBottomCart() {
        bottomCartView = findViewById(R.id.bottom_cart);
        bottomAnimationView = findViewById(R.id.vagetable_pop);
        TextView bottomShopImg = (TextView) findViewById(R.id.iv_cCar);
        bottomShopImg.setOnClickListener(this);
        bottomBgView = findViewById(R.id.vegetable_popBg);
        // mActivity is assigned in initView, so onCreate must call initView before initBottomCart;
        // otherwise a null listener is set and taps on the background do nothing.
        bottomBgView.setOnClickListener(mActivity);
        ListView bottomLv = (ListView) findViewById(R.id.lv_cMaterial);
        bottomLvAdapter = new BottomLvAdapter();
        bottomLv.setAdapter(bottomLvAdapter);
    }

    private void initView() {
        mActivity = this;
        cityCache = CityCache.getInstance(mActivity);
        newmarket_nav = (NetworkImageView) findViewById(R.id.newmarket_nav);
        newmarket_trans = (TextView) findViewById(R.id.newmarket_trans);
        buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
        selectGoodsMap = new HashMap<>();
        market_tltle_city = (RelativeLayout) findViewById(R.id.market_tltle_city);
        city_choose = (TextView) findViewById(R.id.city_choose);
        market_tltle_city.setOnClickListener(this);
        market_top_menu_v = (RecyclerView)findViewById(R.id.market_top_header_menu);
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
                int firstCompleteItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                int firstItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The floating top menu appears only once neither the first fully visible nor the
                // first partly visible item is position 0, so the header row must have scrolled
                // fully out of view.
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
                // The selection is recomputed over the whole menu, so exactly one entry ends up
                // selected when the start positions are ascending and the first starts at or
                // before the given position.
                if (menuList != null && menuList.size() > 0) {

                    for (int i = 0; i < menuList.size(); i ++) {
                        MenuBean menuBean = menuList.get(i);
                        MenuBean nextMenuBena = null;
                        if (i < menuList.size() - 1) {
                            nextMenuBena = menuList.get(i + 1);
                        }
                        if (nextMenuBena != null) {
                            // Each menu entry covers the positions from its own start up to, but
                            // not including, the next entry's start. For example, with starts 0, 5
                            // and 12, position 7 selects the second entry.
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

                        topMenuAdaptor.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void setTopMenu(boolean show) {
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
                private int mDistance;
                @Override
                public void onRefresh() {
                    // The menu is cleared before both reloads so that the header request rebuilds
                    // it from scratch instead of appending to the old entries.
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
                    // The arrow animation starts only when pulling stops being enabled after the
                    // header has actually moved down by a positive distance.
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

        adpater = new AganRecylcerAdapter(mMarketDataList, mActivity);

        listView.setLayoutManager(aganRecyclerLayoutManager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        listView.setAdapter(adpater);

        market_bagline = findViewById(R.id.market_bagline);
        newmarket_yh = (TextView) findViewById(R.id.newmarket_yh);
        yh_line = findViewById(R.id.newmarket_yh_line);
        points = (TextView) findViewById(R.id.vegetable_jf);
        trans = (TextView) findViewById(R.id.vagetable_trans);
        RelativeLayout shopImg = (RelativeLayout) findViewById(R.id.vegetable_bottomShopImg);
        title = (TextView) findViewById(R.id.title_tv_new);
        // Any city id other than 1 falls back to the Beijing title and label.
        if (cityCache.cityId == 1) {
            title.setText("上海市集");
            city_choose.setText("上海");
        } else {
            title.setText("北京市集");
            city_choose.setText("北京");
        }
        // The city id is captured here, after the buy bag cache was opened for the same city.
        cityId = cityCache.cityId;
        title.setOnClickListener(mActivity);
        shopBadgeView = new BadgeView(mActivity);
        shopBadgeView.setTargetView(shopImg);
        shopBadgeView.setBackground(12,getResources().getColor(R.color.red));
        shopBadgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
        float density = getResources().getDisplayMetrics().density;
        // getDimension returns pixels, so dividing by the density gives the dp value, e.g. 20 px
        // at density 2.0 gives 10.
        shopBadgeView.setTextSize((getResources().getDimension(R.dimen.textsize_10) / density));

        lefeDetailView = findViewById(R.id.vegetable_leftDetail);
        progressView = (MarketProgressView) findViewById(R.id.bottomSurfaceView);
        market_cost = (TextView) findViewById(R.id.market_cost);
        newmarket_cost = (TextView) findViewById(R.id.newmarket_cost);
        progressDialog = new DefineSmallProgressDialog(mActivity);
        findViewById(R.id.bottom_shopLayout).setOnClickListener(this);
        TextView goback_v = (TextView) findViewById(R.id.title_class);
        goback_v.setOnClickListener(this);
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
        // The density and pixel width are read from the default display, so they stay fixed for
        // this activity instance.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        scale = dm.density;
        screenWidth = dm.widthPixels;
        mImageLoader = AganImageRequest.getInstance(mActivity).getImageLoader();
        // The market data and the cart contents are requested on every creation, with no cached
        // result checked first.
        loadData(); // 加载数据
        A80901 a80901 = new A80901();
        BaseRequestImpl<A80901> reqData = new BaseRequestImpl<A80901>(
                a80901, mActivity);
        new AllCartShopRequest().httpRequest(mActivity, reqData);
    }

    /**
     * 初始化头部广告
     */
    private void initHeaderAd(RecyclerView.ViewHolder holder) {
        // The header view is looked up again from the bound holder, replacing the reference found
        // in initView, because the ad view lives inside a recycled list row.
        newmarket_nav = (NetworkImageView) holder.itemView.findViewById(R.id.newmarket_nav);
        // The ad is shown only when the picture URL is non-empty and a height factor is present;
        // in every other case the view is hidden.
        if (c81001 != null && c81001.getAd() != null && c81001.getAd().getAd_pic() != null && !"".equals(c81001.getAd().getAd_pic()) && c81001.getAd().getHeight_factor() != null) {
            newmarket_nav.setVisibility(View.VISIBLE);
            // The height follows the screen width times the factor, e.g. a 1080 px wide screen
            // with factor 0.4 gives 432 px. Float.valueOf throws NumberFormatException if the
            // factor text is not a number.
            newmarket_nav.getLayoutParams().height = (int) (Utils.getScreenWidth(mActivity) * Float.valueOf(c81001.getAd().getHeight_factor()));
            // FIT_XY stretches the picture to the computed box, so the server factor decides the
            // aspect ratio.
            newmarket_nav.setLocalScaleType(ImageView.ScaleType.FIT_XY);
            newmarket_nav.setImageUrl(c81001.getAd().getAd_pic(), AganImageRequest.getInstance(mActivity).getImageLoader());
            newmarket_nav.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(android.view.View v) {
                    // c81001 is read again when the click happens, so the URL used is the one
                    // current at click time rather than at bind time.
                    if (c81001 != null && c81001.getAd().getAd_url() != null && !c81001.getAd().getAd_url().equals("")) {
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
}
