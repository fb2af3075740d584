/*
 * Shows the goods of a member package as a scrolling list of tiles and lets the user pick a set
 * number of base portions plus optional priced extras, then sends the picks to be confirmed. On
 * create, loadData sends an A81304 request. MemberSelectRequest parses the C81304 reply into
 * packageDetail, reads the quota into can_select_num, and flattens the nested goods lists through
 * handleDataList into mMarketDataList, which AganRecylcerAdapter renders. Every add, remove or
 * clear goes through setSelectGoods, which edits selectGoodsMap and the bound goods bean, finds
 * the tile on screen through the position string kept in data_goods_list, and ends with
 * updateCartView to recount totals and refresh the bottom cart. The pay button turns
 * selectGoodsMap into an A81306 request, and its success opens PickConfirmActivity; a second path
 * through go_toPay and SendCheckOutRequest builds checkout lists from the same map for
 * OrderCheckOut.
 */
package com.ralrovia.www.app.activity.PackagePick;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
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
import com.ralrovia.www.app.view.SuperSwipeRefreshLayout;
import com.alibaba.fastjson.JSON;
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
 * Views across the layout, the bottom cart rows and the carousel images all register the activity
 * itself as their click listener, so the single onClick below dispatches on view id; clicks inside
 * goods tiles go to the adapter's own onClick instead.
 */
public class PickPackageActivity extends Activity implements View.OnClickListener,Const {
    private RecyclerView listView;
    private ListView bottomLv;
    private BottomLvAdapter bottomLvAdapter;
    private PickPackageActivity mActivity;
    private Dialog progressDialog;
    private SessionCache session;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private TextView detailPrice;
    private CityCache cityCache;
    /**
     * Set to true once the user adds, decreases or opens the detail panel for a goods item. When
     * it is true, setSelectGoods also writes the new count into detailNum, but only if the changed
     * goods matches opGoodsBean by both goods id and type id. Nothing in this class sets it back
     * to false.
     */
    private boolean isOpDetail=false;
    private TextView detailNum;
    private GridLayoutManager aganRecyclerLayoutManager;
    /**
     * Pixel width of the default display, filled in initView before loadData runs. Every tile,
     * carousel and ad size is a fraction of it, so it has to be set before any row is bound, or
     * those sizes come out as zero.
     */
    private int screenWidth =0;
    private boolean from_index;
    private View lefeDetailView;
    private View bottomAnimationView;
    private TextView bottomShopImg;
    /**
     * Rebuilt by checkOutGoods from selectGoodsMap. go_toPay then points checkOutList2 at this
     * same list object, so a later rebuild also changes what checkOutList2 holds.
     */
    private List<BuyBagToCheckOutBean> checkOutList = new ArrayList<>();
    private List<CheckOrderBean> checkOutImageList = new ArrayList<>();
    private BuyBagCache buyBagCache;
    private WebView webView;
    /**
     * Goods list sent with A80510 and passed to OrderCheckOut. onActivityResult sends it again
     * when a login returns readySubmit, so it must still hold the picks from before the login
     * screen opened.
     */
    private List<BuyBagToCheckOutBean> checkOutList2 = new ArrayList<>();
    private List<CheckOrderBean> checkOutImageList2 = new ArrayList<>();
    private TextView continue_operate_btn;
    /**
     * Gap as a fraction of screen width. On a 1080 px screen, 0.008 × 1080 = 8.64, which rounds to
     * 9 px between columns and rows. Twice the fraction is used below the last list row.
     */
    private float margin = 0.008f;
    private ImageLoader mImageLoader;
    /**
     * onCreate overwrites this with the intent extra, which can be null; loadData sends "0" in
     * that case.
     */
    private String package_order_id = "0";
    /**
     * Total portions in the cart, base and extra together. Every updateCartView call recounts it
     * from zero, and it is shown on shopBadgeView.
     */
    private int cartNum=0;
    /**
     * Base-portion quota, taken from the server's can_select_num. It stays 0 when the response
     * omits the value, and with 0 handleDataList marks every unselected goods item as disabled.
     */
    private Integer can_select_num=0;
    private Integer limit_select_num=0;
    private AganRecylcerAdapter adpater;
    private TextView selected_num_v;
    private TextView add_goods_total;
    /**
     * Filled from selectGoodsMap when the pay button is pressed and sent with A81306. After the
     * server accepts it, the same list is passed as JSON to PickConfirmActivity, so nothing may
     * clear it between those two steps.
     */
    private ArrayList<A81306.GoodsListBean> request_goods_list = new ArrayList<>();
    private int cityId;
    private RelativeLayout market_header,shopImg;
    private MarketGoodsBean opGoodsBean;
    private BadgeView shopBadgeView;
    private TextView delivery_date;
    /**
     * Current picks, keyed "G" + goods_id + "T" + goods_type_id + "B"; goods 12 with type 3 gives
     * "G12T3B". updateCartView drops entries whose count is 0 or that are unchecked, so every
     * entry left after it runs holds at least one portion.
     */
    HashMap<String,SimpleOrderBean> selectGoodsMap;
    /**
     * Flattened rows for the RecyclerView. The adapter is given this same list instance, and
     * handleDataList refills it in place, so the adapter sees new rows after notifyDataSetChanged
     * without being handed a new list.
     */
    List<MarketList> mMarketDataList;
    /**
     * Last parsed C81304 response. The pay button sends nothing until it is set. Its package ids
     * are copied into the A81306 request and into the PickConfirmActivity extras.
     */
    private C81304 packageDetail;
    /**
     * Built lazily by genLayout. It maps the indexes 0 to 10 to the layout ids that
     * generateLayout2 uses as plain tags on tiles, so the adapter's onClick can loop over them in
     * order to recognise a tile tap.
     */
    private SparseArray<Integer> resSparseArray;
    private TextView newmarket_cost,remain_times;
    private NetworkImageView ad_pic;
    private TextView can_select_info;
    private RelativeLayout tip_line_v;
    private TextView tip_info;
    private View bottomBgView,go_toPay;
    private MarketProgressView progressView;
    private TextView title;
    private TextView goback_v;
    /**
     * Display density, used to turn fixed margins into pixels; for example 10 × 3.0 = 30 px on a
     * density-3 screen.
     */
    private float scale;
    /**
     * Maps the same "G..T..B" key as selectGoodsMap to "position#column#row" inside
     * mMarketDataList. For example "5#1#0" means list row 5, column 1, entry 0. Each
     * handleDataList run rebuilds it, so the positions always match the current list.
     */
    private HashMap<String, String> data_goods_list;
    private List<MarketGoodsList> dataList;
    private String package_id;
    /**
     * Portions picked from base goods (add_goods_type "0") only. setSelectGoods reads the value
     * from before the current change, because updateCartView recomputes it afterward.
     */
    private int selectGoodsNum=0;
    /**
     * Every carousel Handler created while binding category rows. onDestroy clears their queued
     * messages, so the 2500 ms loops stop with the activity.
     */
    private List<Handler> loopHandlers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_pick);
        // from_index decides whether the back arrow is visible, and whether the back key finishes
        // the activity or switches the parent tab.
        from_index = getIntent().getBooleanExtra("from_index",false);
        package_order_id = getIntent().getStringExtra("package_order_id");
        package_id = getIntent().getStringExtra("package_id");
        // initView sets mActivity, which initBottomCart then passes as a click listener, so
        // initView has to run first.
        initView();
        initBottomCart();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with TypekitContextWrapper, so the font setup from that library
        // applies to the views inflated by this activity.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    /**
     * Looks up the bottom cart sheet, its background, the detail web view and the cart list, and
     * attaches BottomLvAdapter. bottomCartView is declared further down, next to the other cart
     * members.
     */
    public void initBottomCart(){
        bottomCartView = findViewById(R.id.bottom_cart);
        bottomAnimationView = findViewById(R.id.vagetable_pop);
        bottomShopImg = (TextView)findViewById(R.id.iv_cCar);
        bottomShopImg.setOnClickListener(this);
        bottomBgView = findViewById(R.id.vegetable_popBg);
        bottomBgView.setOnClickListener(mActivity);
        webView = (WebView)findViewById(R.id.vegetable_detailWeb);
        bottomLv=(ListView) findViewById(R.id.lv_cMaterial);
        bottomLvAdapter = new BottomLvAdapter();
        bottomLv.setAdapter(bottomLvAdapter);
    }

    /**
     * Binds the header, list and cart views and configures the goods RecyclerView. It also sets up
     * the cart badge and reads the screen metrics, then calls loadData; screenWidth and scale are
     * read before loadData, so the reply can size the tiles.
     */
    public void initView(){
        mActivity = PickPackageActivity.this;
        session = SessionCache.getInstance(mActivity);
        cityCache = CityCache.getInstance(mActivity);
        detailNum = (TextView)findViewById(R.id.vegetable_detailNum);
        detailPrice = (TextView)findViewById(R.id.detail_prePrice);
        // Cart storage for the current city; reLoadData replaces it when another city is loaded.
        buyBagCache = BuyBagCache.getInstance(mActivity,cityCache.cityId);
        selectGoodsMap = new HashMap<>();
        tip_line_v = (RelativeLayout) findViewById(R.id.tip_line);
        tip_info = (TextView) findViewById(R.id.tip_info);
        can_select_info = (TextView) findViewById(R.id.pick_header_canselect);
        delivery_date = (TextView) findViewById(R.id.pick_header_date);
        remain_times = (TextView) findViewById(R.id.pick_header_remain);
        continue_operate_btn = (TextView) findViewById(R.id.pick_header_continue);

        // 广告位
        ad_pic = (NetworkImageView)findViewById(R.id.pick_ad);


        listView = (RecyclerView) findViewById(R.id.market_container);
        aganRecyclerLayoutManager = new GridLayoutManager(PickPackageActivity.this,3);
        // Every row spans all 3 grid columns, so the grid acts as a single-column list. The
        // columns inside a goods row are built by generateLayout2 from nested LinearLayouts
        // instead.
        aganRecyclerLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 3;
            }
        });
        listView.setLayoutManager(aganRecyclerLayoutManager);
        listView.setLayoutManager(aganRecyclerLayoutManager);
        listView.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        listView.setItemAnimator(null);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView.setNestedScrollingEnabled(false);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner stops at once, and loadData shows its own progress dialog. A
                // pull reloads everything: data_goods_list is rebuilt but selectGoodsMap is kept,
                // so handleDataList marks the earlier picks again on the new beans.
                swipeRefreshLayout.setRefreshing(false);
                loadData();
            }

            @Override
            public void onPullDistance(int distance) {}

            @Override
            public void onPullEnable(boolean enable) {}
        });
        mMarketDataList = new ArrayList<MarketList>();
        // The adapter keeps a reference to mMarketDataList itself, not a copy.
        adpater = new AganRecylcerAdapter(mMarketDataList);
        listView.setAdapter(adpater);


        selected_num_v = (TextView) findViewById(R.id.selected_num);
        add_goods_total = (TextView) findViewById(R.id.add_goods_total);

        shopImg = (RelativeLayout) findViewById(R.id.vegetable_bottomShopImg);
        title = (TextView) findViewById(R.id.title_tv_new);
        // City id 1 shows the Shanghai title; any other id shows the Beijing title.
        if(cityCache.cityId == 1){
            title.setText("上海宅配会员选菜");
        }else {
            title.setText("北京宅配会员选菜");
        }
        cityId = cityCache.cityId;
        title.setOnClickListener(mActivity);

        // Badge on the cart icon. updateCartView sets its count, and bottomAnimation opens the
        // cart sheet only while this count is above zero.
        shopBadgeView = new BadgeView(mActivity);
        shopBadgeView.setTargetView(shopImg);
        shopBadgeView.setBackground(12, getResources().getColor(R.color.red));
        shopBadgeView.setBadgeGravity(Gravity.TOP|Gravity.RIGHT);

        float density = getResources().getDisplayMetrics().density;
        // Divides the pixel dimension by density; for example, 30 px at density 3.0 gives 10.
        shopBadgeView.setTextSize(getResources().getDimension(R.dimen.textsize_10)/density);

        lefeDetailView = findViewById(R.id.vegetable_leftDetail);
        findViewById(R.id.bottom_shopLayout).setOnClickListener(this);

        goback_v = (TextView) findViewById(R.id.back_iv_new);
        goback_v.setOnClickListener(this);
        // The back arrow is shown only when the screen was opened with from_index. Otherwise it is
        // INVISIBLE, which keeps its space in the title bar.
        if (from_index){
            goback_v.setVisibility(View.VISIBLE);
        }else {
            goback_v.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.tv_cClear).setOnClickListener(this);
        go_toPay = findViewById(R.id.goto_pay); //底部
        go_toPay.setOnClickListener(this);
        findViewById(R.id.vegetable_detailClose).setOnClickListener(this);
        findViewById(R.id.detail_bottom).setOnClickListener(mActivity);
        findViewById(R.id.vegetable_clear).setOnClickListener(mActivity);
        // Metrics of the default display: widthPixels feeds every size calculation and density
        // feeds scale.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        scale = dm.density;
        screenWidth = dm.widthPixels;
        mImageLoader = AganImageRequest.getInstance(mActivity).getImageLoader();

        loadData();


    }

    /**
     * Requests the package data for this screen. With no network it only shows a toast and the
     * list keeps its earlier rows. Null ids from the intent are sent as "0".
     */
    private void loadData (){
        if (!Utils.isNetWorking(mActivity)){  //判读网络是否可用
            PromptUtil.showLongToast(mActivity, "网络信号不好，请检查网络设置");
            return;
        }
        A81304 packageSelectRequest = new A81304();
        packageSelectRequest.package_order_id = (package_order_id==null? "0":package_order_id);
        packageSelectRequest.package_id = (package_id==null? "0":package_id);
        // MemberSelectRequest handles the reply; its onRequestSuccess is where the list, the quota
        // and the header texts get filled.
        BaseRequestImpl<A81304> reqData = new BaseRequestImpl<>(packageSelectRequest,mActivity);
        MemberSelectRequest getOrderTask = new MemberSelectRequest();
        getOrderTask.httpRequest(mActivity, reqData);

    }

    /**
     * Clears the current rows and picks, then reloads for the given city, sending the city id in
     * the request header and switching buyBagCache to that city. buyBagCache stays null when the
     * network check fails. Unlike loadData, it sends the ids as they are, without the "0"
     * fallback.
     */
    public void reLoadData(int cityid){

        initData();
        buyBagCache = null;
        if (!Utils.isNetWorking(mActivity)){
            PromptUtil.showLongToast(mActivity, "网络信号不好，请检查网络设置");
            return;
        }
        buyBagCache = BuyBagCache.getInstance(mActivity, cityid);
        A81304 packageSelectRequest = new A81304();
        packageSelectRequest.package_order_id = package_order_id;
        packageSelectRequest.package_id = package_id;
        BaseRequestImpl<A81304> reqData = new BaseRequestImpl<>(packageSelectRequest,mActivity);
        reqData.header.setCityid(""+cityid);
        MemberSelectRequest getOrderTask = new MemberSelectRequest();
        getOrderTask.httpRequest(mActivity, reqData);
    }

    /**
     * Empties both checkout lists, the position index, the row list and the picks. mMarketDataList
     * is the adapter's own list, so the adapter has no rows until new data arrives and the adapter
     * is notified.
     */
    private void initData(){
        checkOutImageList.clear();
        checkOutList.clear();
        data_goods_list.clear();
        mMarketDataList.clear();
        selectGoodsMap.clear();
    }

    /**
     * Fills the detail panel from opGoodsBean: price, picked count, and the intro URL loaded into
     * the web view when there is one. Callers set opGoodsBean first.
     */
    public void setLeftDetail(){
        detailPrice.setText(opGoodsBean.getMarket_price());
        detailNum.setText(opGoodsBean.getCheckNumber());
        if (opGoodsBean.getIntro() != null){
            webView.loadUrl(opGoodsBean.getIntro());
        }
    }

    /**
     * Builds the index-to-layout table once and reuses it afterward. The keys 0 to 10 run without
     * gaps, so callers can loop over them with get(i) up to size().
     */
    public  SparseArray<Integer> genLayout(){
        if (resSparseArray == null){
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

    /**
     * Flattens the server's nested data into one row list. Each category adds one banner row; each
     * of its sub-groups then adds an optional title row (layout type 100) and one row per goods
     * line. Each goods bean's place is stored in data_goods_list, and its checked and disabled
     * flags are set from selectGoodsMap and the quota. The returned list is mMarketDataList
     * itself, refilled in place.
     */
    private List<MarketList> handleDataList(List<MarketGoodsList> dataList){
        List<MarketList> marketDataList = mMarketDataList;
        marketDataList.clear();
        // A fresh map, so positions from an earlier response are dropped.
        data_goods_list = new HashMap<>();
        int size=0;
        //循环构造marketlist
        for(int i=0;i<dataList.size();i++){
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
            // The banner row is added without a setLayoutType call; onBindViewHolder binds rows of
            // layout type 0 as category banners.
            marketDataList.add(marketList);
            size++;
            //获取菜单大类
            ArrayList<MarketSubGoods> marketSubGoodsList = marketGoodsList.getGoods_list();
            int sub_goods_size = marketSubGoodsList.size();
            for (int j = 0; j < sub_goods_size; j++) {
                //处理每个菜单大类，如小分类

                MarketSubGoods marketSubGoods = marketSubGoodsList.get(j);
                // Only a sub-group with a non-empty name adds a title row. Layout type 100 marks
                // it, and the adapter binds it to the sub_menu text view.
                if (! marketSubGoods.getName().equals("")){ //添加属性分类名
                    MarketList marketList1 = new MarketList();
                    marketList1.setSub_tag_id(marketSubGoods.getId());
                    marketList1.setSub_tag_name(marketSubGoods.getName());
                    marketList1.setStyle_color(marketSubGoods.getStyle());
                    marketList1.setLayoutType(100);
                    marketDataList.add(marketList1);
                    size++;
                }
                List<List<List<MarketGoodsBean>>> goods_list = marketSubGoods.getGoods_list(); //每个小分类里的所有商品
                int size_goods = goods_list.size();
                // Each bean scanned overwrites this value, so the encoded type below uses the
                // layout_type of the last bean in the line.
                int layout_type=10;

                for (int g = 0; g < size_goods; g++) {
                    //构造每个具体的商品,构造每个line
                    MarketList marketList1 = new MarketList();
                    List<List<MarketGoodsBean>> goods_list_line = goods_list.get(g);
                    // Null or empty lines are skipped, so they get no row and no position string.
                    if (goods_list_line == null || goods_list_line.size()==0){
                        continue;
                    }
                    marketList1.setGoods_list(goods_list_line);
                    marketList1.setId(marketGoodsList.getId());
                    // Only the final line index of the sub-group is flagged. If that line is empty
                    // and skipped, no row of the sub-group is flagged.
                    if (g == size_goods-1){
                        marketList1.setLastGoods(true);
                    }
                    marketDataList.add(marketList1);
                    size++;
                    int row_size = 0;
                    int column_size = 0;
                    column_size += goods_list_line.size();

                    // Index of the row just added. Together with the column and row indexes, it
                    // forms the position string stored for each bean.
                    int position = marketDataList.size() - 1;
                    // Decided once per line from the counts as they stand before this load.
                    // Example: can_select_num 5 and selectGoodsNum 5 give false, so every
                    // unselected bean in the line becomes unchecked and disabled.
                    boolean canSelectAgain = false;
                    if (can_select_num > selectGoodsNum){
                        canSelectAgain = true;
                    }
                    for (int column = 0; column < goods_list_line.size(); column++) {
                        List<MarketGoodsBean> goods_list_column =  goods_list_line.get(column);
                        row_size += goods_list_column.size();

                        for (int row = 0; row < goods_list_column.size(); row++) {
                            MarketGoodsBean marketGoodsBean = goods_list_column.get(row);
                            String goods_type_id = marketGoodsBean.getGoods_type_id();
                            // The layout_type text has to be numeric for Integer.valueOf.
                            layout_type = Integer.valueOf(marketGoodsBean.getLayout_type()) ;
                            String goods_id = marketGoodsBean.getGoods_id();

                            String positionStr = position+"#"+column+"#"+row;

                            if (selectGoodsMap != null ){
                                SimpleOrderBean simpleOrderBean = new SimpleOrderBean();

                                // An earlier pick for the same goods and type restores the checked
                                // state and the count, which is how a reload keeps what was
                                // selected.
                                simpleOrderBean = selectGoodsMap.get("G"+goods_id+"T"+goods_type_id+"B");
                                if (simpleOrderBean != null){
                                    marketGoodsBean.setChecked(true);
                                    marketGoodsBean.setDisable(false);
                                    marketGoodsBean.setCheckNumber(""+simpleOrderBean.getGoodsNum());
                                }else {
                                    if (! canSelectAgain){
                                        marketGoodsBean.setChecked(false);
                                        marketGoodsBean.setDisable(true);
                                    }
                                }
                            }
                            // Every bean is indexed, including disabled ones, and later lookups by
                            // key go through this map. If one response holds the same key twice,
                            // only the last position is kept.
                            data_goods_list.put("G"+goods_id+"T"+goods_type_id+"B",positionStr); //本身定位
                        }
                    }
                    // Encodes the line shape into the view type as base + columns × 1000 + rows ×
                    // 100, where rows is the sum of entries over all columns. Example: base 10
                    // with 2 columns of 1 entry each gives 10 + 2000 + 200 = 2210, and
                    // onCreateViewHolder divides by 1000 to pick layout 2.
                    layout_type = layout_type + column_size*1000+row_size*100;
                    marketDataList.get(position).setLayoutType(layout_type);
                }
            }
        }
        return marketDataList;
    }

    /**
     * Single point where picks change. A null bean clears everything. Otherwise the bean's ids
     * find its twin in mMarketDataList through data_goods_list, and goods_number (positive to add,
     * negative to remove) is applied under the quota rules: base goods (add_goods_type "0") must
     * keep the base total within can_select_num, while extra goods ("1") skip the quota but still
     * obey max_num. The tile's mask and count follow the data, and every path ends with
     * updateCartView.
     */
    public void setSelectGoods(List<MarketList> marketList , boolean delete , MarketGoodsBean marketGoodsBean,int goods_number){
        //选择商品
        if (marketGoodsBean == null){
            clearMaskGoods(marketList);
            updateCartView();
            return;
        }

        String goods_id = marketGoodsBean.getGoods_id();
        String goods_type_id = marketGoodsBean.getGoods_type_id();
        SimpleOrderBean simpleOrderBean =  selectGoodsMap.get("G"+goods_id+"T"+goods_type_id+"B");
        // The passed bean can be a temporary one, such as those the bottom cart buttons build.
        // Only its ids are used, to find the real bean, optMarketGoodsBean, at its stored
        // position.
        String data_goods = data_goods_list.get("G"+goods_id+"T"+goods_type_id+"B");
        String[] positionArr = data_goods.split("#");

        int position = Integer.valueOf( positionArr[0]);
        int column = Integer.valueOf( positionArr[1]);
        int row = Integer.valueOf( positionArr[2]);

        MarketGoodsBean optMarketGoodsBean = marketList.get(position).getGoods_list().get(column).get(row);
        // The tile that generateLayout2 last bound to this bean. It is null when the row has not
        // been bound yet; then only the data changes, and the next bind shows it.
        View item_view = optMarketGoodsBean.getOpView();
        if (simpleOrderBean!= null){
            int selected_goods_num = simpleOrderBean.getGoodsNum();
            // Count after the change; for example, 2 picked and goods_number -1 give 1.
            int goods_selected_num = goods_number + selected_goods_num;
            int max_num = optMarketGoodsBean.getMax_num();
            // A max_num above 0 caps each goods. For example, max 2 with 2 picked and +1 gives 3 >
            // 2, so only the toast shows and nothing changes.
            if (max_num>0 && (goods_selected_num) > max_num){
                Toast.makeText(this,"主人，商品最多可选"+max_num+"份",Toast.LENGTH_SHORT).show();
            }else if (selected_goods_num+goods_number>0  && ! delete){  //添加、减减数量（加一份、加两份）
                // Base goods need the quota to cover the new total. With can_select_num 5,
                // selectGoodsNum 4 and +1, 5 − 5 = 0 passes, while +2 gives −1 and falls through
                // to the toast below. Extra goods pass either way.
                if ((can_select_num != null && can_select_num - (selectGoodsNum+goods_number)>=0) || optMarketGoodsBean.getAdd_goods_type().equals("1")){
                    simpleOrderBean.setGoodsNum(goods_selected_num);
                    simpleOrderBean.setChecked(true);
                    optMarketGoodsBean.setCheckNumber( (goods_selected_num)+"");//关键
                    optMarketGoodsBean.setChecked(true);
                    if (item_view != null) {
                        RelativeLayout operationMask_v = (RelativeLayout) item_view.findViewById(R.id.operate_mask);
                        if (operationMask_v != null) {
                            operationMask_v.setVisibility(View.VISIBLE);
                            if (isOpDetail && goods_id.equals(opGoodsBean.getGoods_id()) && opGoodsBean.getGoods_type_id().equals(goods_type_id)) {
                                detailNum.setText("" + (goods_selected_num));
                            }
                            TextView goods_number_v = (TextView) operationMask_v.findViewById(R.id.goods_number);
                            goods_number_v.setText((goods_selected_num) + "");
                        }
                    }
                    // Reaching the quota with base goods disables every unpicked tile, and a
                    // decrease from a full quota enables them again. Example: quota 5, earlier
                    // total 4, +1 gives 5 − 5 = 0, so disableSelectGoods runs.
                    if (can_select_num - (selectGoodsNum+goods_number)<=0 && optMarketGoodsBean.getAdd_goods_type().equals("0")){
                        disableSelectGoods(marketList);
                    }else if (goods_number<0 && selectGoodsNum == can_select_num && optMarketGoodsBean.getAdd_goods_type().equals("0")){
                        enableSelectGoods(marketList);
                    }
                }else if (can_select_num != null){
                    Toast.makeText(this,"此次选菜最多可选"+can_select_num+"份",Toast.LENGTH_SHORT).show();
                }
            }else{
                // Reached when the new count is 0 or below, or when delete is set. The pick is
                // reset, removed from the map, and its mask hidden.
                simpleOrderBean.setGoodsNum(0);
                simpleOrderBean.setChecked(false);
                optMarketGoodsBean.setCheckNumber("0");//关键
                optMarketGoodsBean.setChecked(false);
                selectGoodsMap.remove("G"+goods_id+"T"+goods_type_id+"B");
                if (item_view != null) {
                    RelativeLayout operationMask_v = (RelativeLayout) item_view.findViewById(R.id.operate_mask);

                    operationMask_v.setVisibility(View.GONE);
                    if ( operationMask_v != null && operationMask_v.getVisibility() == View.VISIBLE){
                        operationMask_v.setVisibility(View.GONE);
                    }
                }
                // selectGoodsNum still holds the total from before this removal, so equality with
                // the quota means the list was full and now has room again.
                if (selectGoodsNum == can_select_num && goods_number<0  && can_select_num>0 && optMarketGoodsBean.getAdd_goods_type().equals("0")){  //减数量后，可再次购买
                    enableSelectGoods(marketList);
                }
            }
        }else{
            // No earlier pick: only a positive amount creates one. A negative amount with no pick
            // does nothing except refresh the cart view.
            if (goods_number>0 && can_select_num != null){
                if ((can_select_num - (selectGoodsNum+goods_number) >= 0 && optMarketGoodsBean.getAdd_goods_type().equals("0")) || optMarketGoodsBean.getAdd_goods_type().equals("1")){
                    simpleOrderBean = new SimpleOrderBean();
                    simpleOrderBean.setDataId(marketGoodsBean.getGoods_id());  //购物车  这个赋值是商品ID
                    simpleOrderBean.setName(marketGoodsBean.getName());
                    simpleOrderBean.setGoods_type_id(marketGoodsBean.getGoods_type_id());  //商品带规格
                    simpleOrderBean.setGoodsNum(goods_number);  //购物车
                    simpleOrderBean.setAdd_goods_type(optMarketGoodsBean.getAdd_goods_type());
                    // The price is parsed from add_goods_price; updateCartView multiplies it by
                    // the count for extra goods.
                    simpleOrderBean.setPrice(Double.valueOf(optMarketGoodsBean.getAdd_goods_price()));
                    simpleOrderBean.setChecked(true);
                    if (item_view != null) {
                        RelativeLayout operationMask_v = (RelativeLayout) item_view.findViewById(R.id.operate_mask);
                        // The mask and number are updated here only when the mask was hidden; a
                        // mask that is already visible is left as it is.
                        if (operationMask_v != null &&  operationMask_v.getVisibility() == View.GONE){
                            operationMask_v.setVisibility(View.VISIBLE);
                            if (isOpDetail && goods_id.equals(opGoodsBean.getGoods_id()) && opGoodsBean.getGoods_type_id().equals(goods_type_id)){
                                detailNum.setText("" + (goods_number));
                            }
                            TextView goods_number_v = (TextView) operationMask_v.findViewById(R.id.goods_number);
                            goods_number_v.setText((goods_number) + "");
                        }
                    }
                    // The bean's count changes even when no tile is bound, so the next bind shows
                    // it.
                    optMarketGoodsBean.setCheckNumber(goods_number+"");//关键
                    optMarketGoodsBean.setChecked(true);
                    selectGoodsMap.put("G"+goods_id+"T"+goods_type_id+"B",simpleOrderBean);
                    if (can_select_num - (selectGoodsNum+goods_number) <= 0 && optMarketGoodsBean.getAdd_goods_type().equals("0")){
                        disableSelectGoods(marketList);
                    }
                }

            }

        }
        updateCartView();
    }

    /**
     * Resets every indexed bean to unchecked, count "0" and enabled, hides the masks of bound
     * tiles, empties selectGoodsMap, and then runs enableSelectGoods to redo the sale-out masks.
     * When data_goods_list is null or empty, nothing is cleared, not even selectGoodsMap.
     */
    public void clearMaskGoods(List<MarketList> marketList){
        if (data_goods_list!= null && data_goods_list.size()>0){
            selectGoodsMap.clear();
            Iterator<Map.Entry<String, String>> dataIterator = data_goods_list.entrySet().iterator();
            while (dataIterator.hasNext()){
                Map.Entry<String, String> entry = dataIterator.next();
                String data_goods = entry.getValue();
                if (data_goods != null){
                    String[] positionArr = data_goods.split("#");

                    int position = Integer.valueOf( positionArr[0]);
                    int column = Integer.valueOf( positionArr[1]);
                    int row = Integer.valueOf( positionArr[2]);

                    MarketGoodsBean marketGoodsBean = marketList.get(position).getGoods_list().get(column).get(row);
                    View item_view =  marketGoodsBean.getOpView();
                    if (item_view != null) {
                        RelativeLayout operationMask_v = (RelativeLayout) item_view.findViewById(R.id.operate_mask);
                        operationMask_v.setVisibility(View.GONE);
                        if ( operationMask_v != null && operationMask_v.getVisibility() == View.VISIBLE){
                            operationMask_v.setVisibility(View.GONE);
                        }
                    }
                    marketGoodsBean.setCheckNumber("0");//关键
                    marketGoodsBean.setChecked(false);
                    marketGoodsBean.setDisable(false);
                }
            }
            enableSelectGoods(marketList);
        }
    }

    /**
     * Runs when the base quota is full. Each unpicked bean is marked disabled and, if bound, shows
     * the sale-out mask: for base goods the mask's button is hidden while stock remains, which
     * leaves a plain overlay, while extra goods show the mask only when out of stock. Picked beans
     * keep their operation mask and stay enabled.
     */
    public void disableSelectGoods(List<MarketList> marketList){
        if (data_goods_list!= null && data_goods_list.size()>0){
            Iterator<Map.Entry<String, String>> dataIterator = data_goods_list.entrySet().iterator();
            while (dataIterator.hasNext()){
                Map.Entry<String, String> entry = dataIterator.next();
                String data_goods = entry.getValue();
                if (data_goods != null){
                    String[] positionArr = data_goods.split("#");

                    int position = Integer.valueOf( positionArr[0]);
                    int column = Integer.valueOf( positionArr[1]);
                    int row = Integer.valueOf( positionArr[2]);

                    MarketGoodsBean marketGoodsBean = marketList.get(position).getGoods_list().get(column).get(row);
                    String goods_id = marketGoodsBean.getGoods_id();
                    String goods_type_id = marketGoodsBean.getGoods_type_id();
                    SimpleOrderBean simpleOrderBean =  selectGoodsMap.get("G"+goods_id+"T"+goods_type_id+"B");

                    // 操作
                    View item_view = null;
                    if( marketGoodsBean.getOpView() != null){
                        item_view =  marketGoodsBean.getOpView();
                    }
                    if (simpleOrderBean == null){
                        if (item_view != null) {
                            RelativeLayout operationMask_v = (RelativeLayout) item_view.findViewById(R.id.operate_mask);
                            RelativeLayout saleout_mask_v = (RelativeLayout) item_view.findViewById(R.id.saleout_mask);
                            View saleout_btn = null;
                            if (saleout_mask_v != null){
                                saleout_btn =  saleout_mask_v.findViewById(R.id.saleout_btn);
                            }
                            // Stock text counts as 0 when it is null or equal to
                            // AganConfig.EMPTYSTR.
                            String goods_number_str = marketGoodsBean.getGoods_number();
                            int stock_number = 0;
                            if (goods_number_str != null && ! goods_number_str.equals(AganConfig.EMPTYSTR)){
                                stock_number = Integer.valueOf(goods_number_str);
                            }
                            if( marketGoodsBean.getAdd_goods_type() != null && marketGoodsBean.getAdd_goods_type().equals("0")){
                                saleout_mask_v.setVisibility(View.VISIBLE);
                                if (saleout_btn != null && stock_number > 0){
                                    saleout_btn.setVisibility(View.GONE);
                                }else{
                                    saleout_btn.setVisibility(View.VISIBLE);
                                }
                            }else{
                                if (stock_number>0){
                                    saleout_mask_v.setVisibility(View.GONE);
                                }else{
                                    saleout_mask_v.setVisibility(View.VISIBLE);
                                }
                            }
                            operationMask_v.setVisibility(View.GONE);
                        }
                        marketGoodsBean.setDisable(true);
                        continue;
                    }

                    if (item_view != null){
                        RelativeLayout operationMask_v = (RelativeLayout) item_view.findViewById(R.id.operate_mask);
                        RelativeLayout saleout_mask_v = (RelativeLayout) item_view.findViewById(R.id.saleout_mask);
                        operationMask_v.setVisibility(View.VISIBLE);
                        View saleout_btn =  saleout_mask_v.findViewById(R.id.saleout_btn);
                        if (saleout_btn != null){
                            saleout_btn.setVisibility(View.VISIBLE);
                        }
                        saleout_mask_v.setVisibility(View.GONE);
                    }

                    marketGoodsBean.setDisable(false);
                }
            }
        }
    }

    /**
     * Reverses disableSelectGoods. Every bean is enabled again. Unpicked bound tiles show the
     * sale-out mask only when stock is 0 or missing, and hide the operation mask; picked bound
     * tiles keep the operation mask visible.
     */
    public void enableSelectGoods(List<MarketList> marketList){
        if (data_goods_list!= null && data_goods_list.size()>0){
            Iterator<Map.Entry<String, String>> dataIterator = data_goods_list.entrySet().iterator();
            while (dataIterator.hasNext()){
                Map.Entry<String, String> entry = dataIterator.next();
                String data_goods = entry.getValue();
                if (data_goods != null){
                    String[] positionArr = data_goods.split("#");

                    int position = Integer.valueOf( positionArr[0]);
                    int column = Integer.valueOf( positionArr[1]);
                    int row = Integer.valueOf( positionArr[2]);

                    MarketGoodsBean marketGoodsBean = marketList.get(position).getGoods_list().get(column).get(row);
                    String goods_id = marketGoodsBean.getGoods_id();
                    String goods_type_id = marketGoodsBean.getGoods_type_id();
                    SimpleOrderBean simpleOrderBean =  selectGoodsMap.get("G"+goods_id+"T"+goods_type_id+"B");

                    // 操作
                    View item_view = null;
                    if( marketGoodsBean.getOpView() != null){
                        item_view =  marketGoodsBean.getOpView();
                    }
                    if (simpleOrderBean == null){
                        if (item_view != null) {
                            RelativeLayout operationMask_v = (RelativeLayout) item_view.findViewById(R.id.operate_mask);
                            RelativeLayout saleout_mask_v = (RelativeLayout) item_view.findViewById(R.id.saleout_mask);
                            String goods_number_str = marketGoodsBean.getGoods_number();
                            int stock_number = 0;
                            if (goods_number_str != null && ! goods_number_str.equals(AganConfig.EMPTYSTR)){
                                stock_number = Integer.valueOf(goods_number_str);
                            }
                            saleout_mask_v.setVisibility(View.VISIBLE);
                            if (saleout_mask_v != null && stock_number>0){
                                saleout_mask_v.setVisibility(View.GONE);
                            }else{
                                saleout_mask_v.setVisibility(View.VISIBLE);
                            }
                            if (operationMask_v != null){
                                operationMask_v.setVisibility(View.GONE);
                            }

                        }
                        marketGoodsBean.setDisable(false);
                        continue;
                    }

                    if (item_view != null){
                        RelativeLayout operationMask_v = (RelativeLayout) item_view.findViewById(R.id.operate_mask);
                        if (operationMask_v != null) {
                            operationMask_v.setVisibility(View.VISIBLE);
                        }
                    }

                    marketGoodsBean.setDisable(false);
                }
            }
        }
    }

    /**
     * Runs after a submitted pick. It unchecks each picked bean found through data_goods_list,
     * sets its count to "0", and empties selectGoodsMap. Unlike clearMaskGoods it touches no
     * views; onActivityResult rebinds the list through changeData afterward.
     */
    private void emptyDataHandle(List<MarketList> marketList){
        Iterator<Map.Entry<String, SimpleOrderBean>> simpleOrderBeanIterator = selectGoodsMap.entrySet().iterator();
        while (simpleOrderBeanIterator.hasNext() ){
            Map.Entry<String, SimpleOrderBean> entry = simpleOrderBeanIterator.next();
            String key = entry.getKey();
            String[] positionArr = data_goods_list.get(key).split("#");
            // A position string that does not split into exactly three parts is skipped, but its
            // entry is still removed by the clear at the end.
            if (positionArr != null && positionArr.length ==3){
                int position = Integer.valueOf( positionArr[0]);
                int column = Integer.valueOf( positionArr[1]);
                int row = Integer.valueOf( positionArr[2]);
                MarketGoodsBean marketGoodsBean = marketList.get(position).getGoods_list().get(column).get(row);
                marketGoodsBean.setChecked(false);
                marketGoodsBean.setCheckNumber("0");
            }
        }
        selectGoodsMap.clear();
    }
    /**
     * Recomputes everything from selectGoodsMap alone. It drops unchecked or empty entries, adds
     * base portions to selectGoodsNum, adds price × count of extra portions to total_money, and
     * adds all portions to cartNum, then refreshes the bottom list, pay button, badge and both
     * summary texts. Example: quota 5 with 3 base portions and 2 extras at 9.9 gives cartNum 5,
     * selectGoodsNum 3 and a total of 19.80, and the pay button stays grey.
     */
    private void updateCartView(){
        //根据 selectGoodsMap 更新购物车数据和价格
        List<SimpleOrderBean> dataList = new ArrayList<>();
        Iterator<Map.Entry<String, SimpleOrderBean>> simpleOrderBeanIterator = selectGoodsMap.entrySet().iterator();
        cartNum=0;
        selectGoodsNum = 0;  //原始菜单
        float total_money = 0.00f;
        while (simpleOrderBeanIterator.hasNext() ){
            Map.Entry<String, SimpleOrderBean> entry = simpleOrderBeanIterator.next();
            SimpleOrderBean simpleOrderBean = entry.getValue();
            if (simpleOrderBean.getGoodsNum() > 0 && simpleOrderBean.getChecked() ) {
                dataList.add(simpleOrderBean);
                if (simpleOrderBean.getAdd_goods_type().equals("0")){
                    selectGoodsNum += simpleOrderBean.getGoodsNum();
                }else{
                    total_money = (float)(total_money + simpleOrderBean.getPrice()* simpleOrderBean.getGoodsNum());
                }

                cartNum += simpleOrderBean.getGoodsNum();

            }else{
                // Iterator.remove is the only way to drop entries during this loop without a
                // ConcurrentModificationException.
                simpleOrderBeanIterator.remove();
            };

        }
        bottomLvAdapter.noticeDataChange(dataList);
        if (selectGoodsMap != null){
            // The pay button is clickable only when the base quota is met exactly and is above
            // zero; extra goods do not count toward it.
            if (selectGoodsNum > 0 && selectGoodsNum == can_select_num){
                go_toPay.setBackgroundColor(getResources().getColor(R.color.red));
                go_toPay.setClickable(true);
            }else {
                go_toPay.setClickable(false);
                go_toPay.setBackgroundColor(getResources().getColor(R.color.grey));
            }

            shopBadgeView.setBadgeCount( cartNum);
        }
        //可取套餐的提示文字
        Spanny spanny = new Spanny("已选 ")
                .append(""+selectGoodsNum,new ForegroundColorSpan(getResources().getColor(R.color.btn_red_bg_nor)))
                .append(" 份 还可选 ")
                .append(""+(can_select_num-selectGoodsNum),new ForegroundColorSpan(getResources().getColor(R.color.btn_red_bg_nor)))
                .append(" 份");
        selected_num_v.setText(spanny);

        // Shown when extra goods are in the cart; cartNum minus selectGoodsNum is the number of
        // extra portions.
        if ((cartNum-selectGoodsNum) != 0){
            add_goods_total.setVisibility(View.VISIBLE);
            add_goods_total.setText("会员超值区 "+(cartNum-selectGoodsNum)+" 件"+"  ¥"+new DecimalFormat("0.00").format(total_money));
        }

        // An empty cart calls bottomAnimation, which closes the sheet if it is open. It cannot
        // open it, because the badge count was just set to 0.
        if (dataList.size() == 0){
            bottomAnimation();
        }
    }

    /**
     * Dispatches clicks on activity-level views and on the bottom cart row buttons by view id.
     * Taps on goods tiles are handled by AganRecylcerAdapter.onClick instead.
     */
    @Override
    public void onClick(View view) {
        Intent webViewIntent = new Intent(mActivity, SimpleWebView.class);
        switch (view.getId()){
            case R.id.title_class:
                if ( view.getVisibility() == View.VISIBLE){
                    finish();
                }
                break;
        // Closes the cart sheet first if it is open, then calls PromptUtil.showConfigIssue.
        case R.id.title_tv_new: {
            if (bottomCartView.getVisibility() == View.VISIBLE) {
                showBottomView();
            }
            PromptUtil.showConfigIssue(mActivity, true);
        }
            break;
        // All four views toggle the cart sheet through bottomAnimation.
        case R.id.bottom_shopLayout:
        case R.id.vegetable_popBg:
        case R.id.vegetable_clear:
        case R.id.iv_cCar:
            bottomAnimation();
            break;
            case R.id.goto_pay:
                // Builds request_goods_list from every pick, with the price sent as the text of
                // the double, e.g. "9.9". The button accepts clicks only once updateCartView has
                // found the base quota met.
                Iterator<Map.Entry<String, SimpleOrderBean>> iterator = selectGoodsMap.entrySet().iterator();
                List<SimpleOrderBean> goods_list = new ArrayList<>();
                request_goods_list.clear();
                while (iterator.hasNext() ){
                    SimpleOrderBean simpleOrderBean = iterator.next().getValue();
                    goods_list.add(simpleOrderBean);
                    A81306.GoodsListBean goodsListBean = new A81306.GoodsListBean();
                    goodsListBean.setAdd_goods_type(simpleOrderBean.getAdd_goods_type());
                    goodsListBean.setGoods_id(simpleOrderBean.getDataId());
                    goodsListBean.setGoods_name(simpleOrderBean.getName());
                    goodsListBean.setGoods_number(""+simpleOrderBean.getGoodsNum());
                    goodsListBean.setGoods_price(""+simpleOrderBean.getPrice());

                    request_goods_list.add(goodsListBean);
                }

                // No request is sent until a package response has been loaded.
                if (packageDetail != null){
                    A81306 packageCheckRequest = new A81306();
                    packageCheckRequest.setGoods_list(request_goods_list);
                    packageCheckRequest.setPackage_child_id(packageDetail.getPacakge_child_id());
                    packageCheckRequest.setUser_package_id(packageDetail.getUser_package_id());
                    packageCheckRequest.setPackage_id(packageDetail.getPackage_id());
                    // rest_num is sent as the text of remain_times.
                    packageCheckRequest.setRest_num(""+packageDetail.getRemain_times());
                    BaseRequestImpl<A81306> checkReqData = new BaseRequestImpl<>(packageCheckRequest,mActivity);
                    new CheckSelectGoodsRequest().httpRequest(mActivity, checkReqData);
                }

                break;
            case R.id.back_iv_new:
                finish();
                break;
            case R.id.pick_ad:
                // The ad's tag holds the AdBean that MemberSelectRequest set. Only ads of type
                // "link" with a non-empty URL open SimpleWebView.
                C81304.AdBean ad = (C81304.AdBean) view.getTag();
                String link_data2 = ad.getAd_url();
                String link_type2 = ad.getAd_type();
                if (link_type2 != null && link_type2.equals("link") && link_data2 != null && !link_data2.equals("")){
                    Intent intent = new Intent(mActivity, SimpleWebView.class);
                    intent.putExtra("url1",link_data2);
                    startActivity(intent);
                }
                break;
            case R.id.home_img:  //轮播图
                Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
                boolean isHttpType = pattern.matcher((String)view.getTag()).find();
                if (isHttpType){
                    Intent imgIntent = new Intent(this, SimpleWebView.class);
                    imgIntent.putExtra("url1",(String)view.getTag());
                    startActivity(imgIntent);
                }
                break;
            case R.id.detail_share:
                ShareUtil.share(getWindow().getDecorView(),mActivity,opGoodsBean.getShare_link(),opGoodsBean.getShare_title(),opGoodsBean.getShare_description(),opGoodsBean.getShare_img());
                break;
            case R.id.vegetable_detailAdd:
                // The detail panel's add and decrease act on opGoodsBean, the goods whose panel
                // was last opened or whose count last changed.
                addAndSubShopCart(opGoodsBean, 1);
                break;
            case R.id.vegetable_detailPlus:
                int detailSelect = Integer.parseInt(String.valueOf(detailNum.getText()));
                // Decreasing from the panel stops at 1; going down to 0 needs the close or
                // decrease button on the tile.
                if ((detailSelect - 1) > 0){
                    addAndSubShopCart(opGoodsBean, -1);
                }
                break;
            case R.id.vegetable_detailClose:
                Animation anim1 = AnimationUtils.loadAnimation(this,R.anim.vagetable_left_dismiss);
                // The panel is hidden right away while the dismiss animation plays, and the web
                // view cache is cleared.
                lefeDetailView.startAnimation(anim1);
                lefeDetailView.setVisibility(View.GONE);
                webView.clearCache(true);
                break;
            case R.id.bottomShopAdd:
            {
                // Bottom row buttons carry their SimpleOrderBean under the market_bottom_itm key.
                // A temporary MarketGoodsBean holding its ids is passed on, and setSelectGoods
                // maps it back to the real bean through those ids.
                SimpleOrderBean addBean = (SimpleOrderBean) view.getTag(R.layout.market_bottom_itm);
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
                marketGoodsBean.setTag_id(String.valueOf(orderType));
                addAndSubShopCart(marketGoodsBean,1);
            }
                break;
            case R.id.bottomShopPlus:
            {
                SimpleOrderBean plusBean = (SimpleOrderBean) view.getTag(R.layout.market_bottom_itm);
                String goodsPId = plusBean.getDataId();
                String goodPTypeId = plusBean.getGoods_type_id();
                int cityId = cityCache.cityId;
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
                int num = plusBean.getGoodsNum();
                // A count of 2 or more goes down by 1; a count of 1 goes through delgood, which
                // removes the pick.
                if((num - 1) > 0){
                    addAndSubShopCart(marketGoodsBean_plus,-1);
                }else if((num - 1) == 0){
                    delgood(marketGoodsBean_plus,-1);
                }
            }
                break;
            case R.id.tag_detail:
                // Category detail links open only when they match an http or https URL pattern.
                String link_url = (String) view.getTag();
                if (link_url != null && !TextUtils.isEmpty(link_url)){
                    Pattern pattern2 = Pattern.compile("(http|https):\\/\\/([\\w.]+\\/?)\\S*");
                    boolean isCorrectHttpType = pattern2.matcher(link_url).find();
                    if (isCorrectHttpType){
                        Intent web_intent = new Intent(mActivity,SimpleWebView.class);
                        web_intent.putExtra("url1",link_url);
                        startActivity(web_intent);
                    }
                }
                break;
            case R.id.tv_cClear: {
                //清空
                final PrompDialog dialog = new PrompDialog(mActivity,mActivity.getString(R.string.prompt_title),mActivity.getString(R.string.sure_clear_shop));
                dialog.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteData();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
                break;
        }
    }

    public void deleteData(){
        // A null bean makes setSelectGoods clear all picks and then refresh the cart view.
        setSelectGoods(mMarketDataList,false,null,0);
    }


    /**
     * Checkout path based on the city cart. It needs a total other than "0" in BuyBagCache, builds
     * the checkout lists from selectGoodsMap, and sends A80510 when the user is logged in.
     * Otherwise it opens LoginActivity with readySubmit, so that onActivityResult can send the
     * same request after the login.
     */
    public void go_toPay() {
        cityCache = CityCache.getInstance(mActivity);
        buyBagCache = BuyBagCache.getInstance(mActivity,cityCache.cityId);
        if(buyBagCache.getTotal() != null && !buyBagCache.getTotal().equals("0")){
            checkOutGoods();
            // checkOutList2 and checkOutImageList2 become references to the same lists, not
            // copies.
            checkOutList2 = checkOutList;
            checkOutImageList2 = checkOutImageList;
            if(LoginUtil.isLogin(mActivity)){
                A80510 checkoutGoodsRequest = new A80510();
                checkoutGoodsRequest.goods_info = checkOutList2;
                BaseRequestImpl<A80510> reqData = new BaseRequestImpl<>(checkoutGoodsRequest,mActivity);
                new SendCheckOutRequest().httpRequest(mActivity, reqData);
            }else {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra("readySubmit",true);
                startActivityForResult(intent,0);
            }
        }else {
            PromptUtil.showSurDialog(mActivity,"抱歉","请至少选择一件商品");
        }

    }

    /**
     * Turns each pick into a BuyBagToCheckOutBean for the request and a CheckOrderBean for
     * display. Both lists are cleared first, so calling it again does not duplicate entries.
     */
    public void checkOutGoods(){
        checkOutList.clear();
        checkOutImageList.clear();
        if (selectGoodsMap != null && selectGoodsMap.size()>0) {
            Iterator<Map.Entry<String, SimpleOrderBean>>simpleOrderBeanIterator = selectGoodsMap.entrySet().iterator();
            while (simpleOrderBeanIterator.hasNext()){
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
     * Builds a flat list from the city's cart storage. Each group becomes a header bean with flag
     * 1, followed by its goods as flag 2 beans priced 0.00. The single goods follow: all of them,
     * or only the checked ones when isSelect is true. A null city_cache falls back to the shared
     * CityCache, and buyBagCache is switched to that city as a side effect.
     */
    public List<SimpleOrderBean> getCartData(boolean isSelect,CityCache city_cache){
        List<SimpleOrderBean> sourse = new ArrayList<>();
        CityCache cache = city_cache == null? CityCache.getInstance(mActivity) : city_cache;

        buyBagCache = BuyBagCache.getInstance(mActivity,cache.cityId);
        List<SimpleOrderBean> beans = buyBagCache.getCityCartList();

        List<SimpleOrderGroupBean> list = buyBagCache.getCityGroupList();
        if (list != null){
            for(int i = 0; i < list.size(); i++){
                SimpleOrderGroupBean groupBena = list.get(i);
                SimpleOrderBean bean = new SimpleOrderBean();
                bean.setFlag(1);
                bean.setChecked(groupBena.isChecked());
                bean.setType_name(groupBena.getType_name());
                bean.setPrice(groupBena.getPrice());
                bean.setItem_tip(groupBena.getItem_tip());
                sourse.add(bean);
                Iterator<SimplerOrder_Inner> iterator = groupBena.getGoods_list().iterator();
                while (iterator.hasNext()){
                    SimplerOrder_Inner groupbean = iterator.next();
                    SimpleOrderBean bean2 = new SimpleOrderBean();
                    bean2.setFlag(2);
                    bean2.setChecked(groupbean.isChecked());
                    bean2.setDataId(groupbean.getDataId());
                    bean2.setStock_status(groupbean.getStock_status());
                    bean2.setPrice(0.00);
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
        if (! isSelect && beans!= null){
            sourse.addAll(beans);
        }else if (isSelect && beans != null){
            for(SimpleOrderBean bean: beans){
                if (bean.getChecked()){
                    sourse.add(bean);
                }
            }
        }
        return sourse;
    }

    /**
     * Applies a signed change in portions to one goods. delete is false, but a resulting count of
     * 0 or less still removes the pick.
     */
    public void addAndSubShopCart(MarketGoodsBean marketGoodsBean,int goods_number){
        //购物车添加、减少
        setSelectGoods(mMarketDataList,false, marketGoodsBean, goods_number);
    }

    /**
     * Same as addAndSubShopCart but with delete set, so the pick is removed whatever goods_number
     * is.
     */
    public void delgood(MarketGoodsBean marketGoodsBean,int goods_number){
        setSelectGoods(mMarketDataList,true, marketGoodsBean, goods_number); //true:减法

    }

    // bottomCart start
    private View bottomCartView;
    /**
     * Toggles the cart sheet. When the sheet is closed and the badge count is above 0, it opens
     * with a 200 ms show animation; when it is open, it closes through showBottomView; otherwise
     * nothing happens.
     */
    public void bottomAnimation(){
        if (bottomCartView.getVisibility() == View.GONE && shopBadgeView.getBadgeCount()>0) {
            bottomBgView.setClickable(true);
            bottomCartView.setVisibility(View.VISIBLE);
            Animation anim =  AnimationUtils.loadAnimation( this,R.anim.market_bottom_show );
            anim.setDuration(200);
            bottomAnimationView.startAnimation(anim);
        }else if(bottomCartView.getVisibility() == View.VISIBLE){
            showBottomView();
            bottomBgView.setClickable(false);
        }

    }
    /**
     * Plays the 200 ms dismiss animation and sets the sheet GONE only when the animation ends, so
     * the sheet stays visible while it slides out.
     */
    public void showBottomView(){
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.market_bottom_dissmiss );
        anim.setDuration(200);
        bottomAnimationView.startAnimation(anim);
        // The listener is attached after startAnimation and still receives onAnimationEnd, because
        // the animation runs on later frames of the UI thread.
        anim.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * List adapter for the cart sheet. updateCartView hands it a new list on each call, so it
     * never shares a list with selectGoodsMap.
     */
    class BottomLvAdapter extends BaseAdapter{
        private List<SimpleOrderBean> dataList = new ArrayList<>();

        public void noticeDataChange(List<SimpleOrderBean> dataList) {
            this.dataList = dataList;
            this.notifyDataSetChanged();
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

        /**
         * Reuses row views through the ShopViewHoler tag. Extra goods (add_goods_type "1") show
         * their price with two decimals, so 9.9 shows as "9.90"; base goods hide the price. Each
         * button gets the row's bean under the market_bottom_itm key for onClick, and its plain
         * tag holds the count view.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            int number = 0;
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
            if(simpleOrderBean != null){
                if (simpleOrderBean.getAdd_goods_type() != null && simpleOrderBean.getAdd_goods_type().equals("1") ){
                    holer.price.setVisibility(View.VISIBLE);
                    holer.price.setText("超值价: ¥"+new DecimalFormat("0.00").format(simpleOrderBean.getPrice()));
                }else {
                    holer.price.setVisibility(View.GONE);
                }
                holer.name.setText(simpleOrderBean.getName());
                if (simpleOrderBean != null){
                    number = simpleOrderBean.getGoodsNum();
                }
                holer.num.setText( String.valueOf(number ));
            }
            holer.shopPlus.setOnClickListener(mActivity);
            holer.shopPlus.setTag(R.layout.market_bottom_itm,simpleOrderBean);
            holer.shopPlus.setTag(holer.num);
            holer.shopAdd.setOnClickListener(mActivity);
            holer.shopAdd.setTag(R.layout.market_bottom_itm,simpleOrderBean);
            holer.shopAdd.setTag(holer.num);
            return view;
        }
        class ShopViewHoler{
            TextView name;
            TextView num;
            ImageView shopPlus;
            ImageView shopAdd;
            TextView price;
        }
    }

    // bottomCart end

    @Override
    protected void onPause() {
        // Leaving the screen hides the cart sheet at once, without animation.
        super.onPause();
        if (bottomCartView.getVisibility() == View.VISIBLE){
            bottomCartView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the pending carousel messages. Each handler reposts itself every 2500 ms, so
        // without this the loops would keep running and keep the pager views referenced after the
        // activity is gone.
        super.onDestroy();
        for (Handler loopHandler : loopHandlers) {
            loopHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open detail panel. Otherwise the activity finishes when it was
        // opened from the index; when it was not and its parent is MainActivity, the parent
        // switches to its "index_tab" tab. The key is consumed in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (lefeDetailView.getVisibility() == View.VISIBLE) {
                Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.vagetable_left_dismiss);
                lefeDetailView.startAnimation(anim1);
                lefeDetailView.setVisibility(View.GONE);
                webView.clearCache(true);
                return true;
            }
            if(!from_index){
                if(getParent() != null && getParent() instanceof MainActivity){
                    if (lefeDetailView.getVisibility() == View.VISIBLE) {
                        lefeDetailView.setVisibility(View.GONE);
                        webView.clearCache(true);
                    }
                    ((MainActivity)getParent()).setCurrent("index_tab");
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the A81306 pick check with its own progress dialog, shown in onRequest and dismissed
     * in onRequestOver.
     */
    private class CheckSelectGoodsRequest extends AganRequest{
        private Dialog dialog;

        @Override
        public void onRequestOver() {
            super.onRequestOver();
            if (dialog != null){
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
            if (checkStatus("10000")) {

                JSONObject jsonObject = JSON.parseObject(getDataJson());
                // A "goods_list" key in the data counts as a rejection: the server message is
                // shown and PickConfirmActivity does not open.
                if (jsonObject.containsKey("goods_list")){
                    Toast.makeText(mActivity, getErrorMsg(), Toast.LENGTH_LONG).show();
                    return;
                }
                C81306 consigneeResponse = JSON.parseObject(getDataJson(),C81306.class);

                // The confirm screen gets the same request_goods_list that was sent to the server,
                // plus the shipping and consignee data from C81306 and the package ids from
                // packageDetail.
                Intent pick_intent = new Intent(mActivity,PickConfirmActivity.class);
                pick_intent.putExtra("goods_list",JSON.toJSONString(request_goods_list));  //已选商品
                pick_intent.putExtra("shipping_date_list",JSON.toJSONString(consigneeResponse.getShipping_date_list()));
                pick_intent.putExtra("consigneer",consigneeResponse.getConsigneer());
                pick_intent.putExtra("consigneer_addr",consigneeResponse.getConsigneer_addr());
                pick_intent.putExtra("consigneer_city",consigneeResponse.getConsigneer_city());
                pick_intent.putExtra("user_package_id",packageDetail.getUser_package_id());
                pick_intent.putExtra("pacakge_child_id",packageDetail.getPacakge_child_id());
                pick_intent.putExtra("pacakge_id",packageDetail.getPackage_id());
                pick_intent.putExtra("total_account",consigneeResponse.getTotal_account());
                pick_intent.putExtra("rest",packageDetail.getRemain_times());  //剩余份数
                // A negative requestCode makes Android start the activity without returning a
                // result, so onActivityResult is not called for this launch.
                startActivityForResult(pick_intent,-1);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when a result intent comes back, whatever the codes are. readySubmit sends the
        // A80510 checkout again with checkOutList2, as go_toPay left it before the login; isSubmit
        // clears every pick and rebinds the list.
        if (data != null){
            boolean readySubmit = data.getBooleanExtra("readySubmit",false);
            boolean isSubmit = data.getBooleanExtra("isSubmit",false);
            if(readySubmit){
                session = SessionCache.getInstance(mActivity);
                A80510 checkoutGoodsRequest = new A80510();
                checkoutGoodsRequest.goods_info = checkOutList2;
                BaseRequestImpl<A80510> reqData = new BaseRequestImpl<>(checkoutGoodsRequest,mActivity);
                new SendCheckOutRequest().httpRequest(mActivity, reqData);

            }
            if (isSubmit){
                emptyDataHandle(mMarketDataList);
                adpater.changeData(mMarketDataList);
                updateCartView();

            }

        }
    }

    /**
     * Handles the A80510 checkout. On success it copies the C80510 fields into a GiftCardBean,
     * stores the address list in AddressFilterCache and opens OrderCheckOut. On the "10024" status
     * it deletes the session and opens LoginActivity.
     */
    public class SendCheckOutRequest extends AganRequest {

        @Override
        public void onRequest() {
            // progressDialog is the activity field, so onRequestOver dismisses the dialog made by
            // the latest request of this type.
            progressDialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
            super.onRequest();
            progressDialog.show();
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            if (checkStatus("10000")) { //成功状态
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

                Intent intent = new Intent(mActivity, OrderCheckOut.class); //跳转到结算页面
                intent.putExtra("giftBean", giftBean);
                // The lists are cast to Serializable to travel as intent extras, which needs the
                // list and bean types to be serializable.
                intent.putExtra("checkOutList", (Serializable) checkOutList2);
                intent.putExtra("checkOutImageList", (Serializable) checkOutImageList2);
                intent.putExtra("isFromBuyBag",true);
                startActivityForResult(intent, 0);

            } else if (checkStatus("10024")) {
                SessionCache session = SessionCache.getInstance(mActivity);  //跳转到登陆页面
                session.del();
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivityForResult(intent, 0);
            }
        }
        @Override
        public void onRequestOver() {
            super.onRequestOver();
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the package data. On success it updates the header texts and the quota before calling
     * handleDataList, so the disabled flags computed there use the new can_select_num.
     */
    private class MemberSelectRequest extends AganRequest {
        private Dialog promDialog;

        @Override
        public void onRequest() {
            super.onRequest();
            promDialog = PromptUtil.getProgressDialog(mActivity,R.string.loading);
            promDialog.show();
        }

        @Override
        public void onRequestOver() {
            super.onRequestOver();
            if (promDialog != null){
                promDialog.dismiss();
            }
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            if (this.checkStatus("10000")){
                packageDetail = JSON.parseObject(getDataJson(),C81304.class);
                // A null parse result leaves the screen as it was.
                if (packageDetail == null){
                    return;
                }
                List<MarketGoodsList> dataList = packageDetail.getGoods_list(); //原始数据-综合了分区和分类

                // Only a non-empty value updates the quota; otherwise the earlier can_select_num
                // is kept and the header shows empty text.
                if(packageDetail.getCan_select_num()!=null && !packageDetail.getCan_select_num().equals(AganConfig.EMPTYSTR)){
                    can_select_num = Integer.valueOf(packageDetail.getCan_select_num());
                    can_select_info.setText(""+can_select_num);
                }else {
                    can_select_info.setText(AganConfig.EMPTYSTR);
                }
                if(packageDetail.getShipping_date()!=null && !packageDetail.getShipping_date().equals(AganConfig.EMPTYSTR)){
                    delivery_date.setText(packageDetail.getShipping_date());
                }
                if(packageDetail.getLimit_num()!=null && !packageDetail.getLimit_num().equals(AganConfig.EMPTYSTR)){
                    limit_select_num = Integer.valueOf(packageDetail.getLimit_num());
                }

                if (packageDetail.getRemain_times_str()!=null && !packageDetail.getRemain_times_str().equals(AganConfig.EMPTYSTR)){
                    String remain_times_str = packageDetail.getRemain_times_str();
                    // Text that splits on "#" into exactly three parts shows its middle part in
                    // the highlight color; for example, "a#b#c" shows "abc" with "b" colored. Any
                    // other split shows the text unchanged.
                    String[] splitStr = remain_times_str.split("#");
                    if (splitStr.length == 3){
                        Spanny spanny = new Spanny(splitStr[0]).append(splitStr[1],new ForegroundColorSpan(getResources().getColor(R.color.btn_red_bg_nor))).append(splitStr[2]);
                        remain_times.setText(spanny);
                    }else{
                        remain_times.setText(remain_times_str);
                    }
                }else{
                    remain_times.setText(AganConfig.EMPTYSTR);
                }
                // Shows the current counts before the list is rebuilt. The next updateCartView
                // call replaces this text with its own wording.
                Spanny spanny = new Spanny("已选 ")
                        .append(""+selectGoodsNum,new ForegroundColorSpan(getResources().getColor(R.color.btn_red_bg_nor)))
                        .append(" 份 还差 ")
                        .append(""+(can_select_num-selectGoodsNum),new ForegroundColorSpan(getResources().getColor(R.color.btn_red_bg_nor)))
                        .append(" 份");
                selected_num_v.setText(spanny);

                // Rebuilds mMarketDataList in place; the adapter is notified at the end of this
                // method.
                handleDataList(dataList);

                if (packageDetail.getAlert_info()!=null){
                    C81304.AlertInfoBean alert_info = packageDetail.getAlert_info();
                    if ( alert_info != null && alert_info.isAlert_show() ){
                        if (alert_info.getMsg() != null && !alert_info.getMsg().equals(AganConfig.EMPTYSTR)){
                            PromptUtil.showSurDialog(mActivity,"",alert_info.getMsg());
                        }
                    }
                }
                if (packageDetail.getTip_info()!=null){
                    C81304.TipInfoBean tipInfoBean = packageDetail.getTip_info();
                    if (tipInfoBean != null && tipInfoBean.isTip_show() && tipInfoBean.getMsg() != null && !tipInfoBean.getMsg().equals(AganConfig.EMPTYSTR)){
                        tip_line_v.setVisibility(View.VISIBLE);
                        tip_info.setText(tipInfoBean.getMsg());
                    }else{
                        tip_line_v.setVisibility(View.GONE);
                    }
                }
                if (packageDetail.getAd()!=null){
                    C81304.AdBean ad = packageDetail.getAd();
                    if (ad.getAd_pic()!=null && !ad.getAd_pic().equals("")){
                        mImageLoader = AganImageRequest.getInstance(mActivity).getImageLoader();
                        ad_pic.setVisibility(View.VISIBLE);
                        ad_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                        ad_pic.setImageUrl(ad.getAd_pic(), mImageLoader);
                        ad_pic.setTag(ad);
                        ad_pic.setOnClickListener(mActivity);
                        // The ad's height is height_factor times the screen width; for example,
                        // 0.3 × 1080 = 324 px.
                        int ad_pic_height = Math.round(Float.valueOf(ad.getHeight_factor())*screenWidth);
                        ad_pic.getLayoutParams().height = ad_pic_height;
                    }else{
                        ad_pic.setVisibility(View.GONE);
                    }
                }
                //底部继续操作
                if (packageDetail.getContinue_str() != null && ! packageDetail.getContinue_str().equals(AganConfig.EMPTYSTR)){
                    continue_operate_btn.setText(packageDetail.getContinue_str());
                    continue_operate_btn.setTag(packageDetail.getContinue_link_data());
                    continue_operate_btn.setOnClickListener(mActivity);
                }
                // One notification, after all header fields and the row list are ready.
                adpater.notifyDataSetChanged(); //数据分配完毕
            }
        }
    }

    /**
     * Endless carousel pages. The count is Integer.MAX_VALUE and each position maps to position %
     * list.size(); with 3 images, position 7 shows index 1, the second image.
     */
    public class MyPagerAdapter extends PagerAdapter {

        int px = Utils.convertDipOrPx(mActivity, 20);
        float dp = Utils.getScreenWidth(mActivity);
        private List<LoopImage> list;
        private float height;

        public MyPagerAdapter(List<LoopImage> list,float height) {
            this.list = list;
            this.height = height;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;//让viewPager可以无限往回滑动
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Each page inflates a new home_img view sized to screen width by height × screen height.
         * Images with a link get the activity as click listener and the link as tag, which
         * onClick's home_img case reads.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //请求轮播图设置
            LoopImage loopImage = list.get(position % list.size());//因为要位置要跟显示的结果统一，所以需要取余与list
            View view = getLayoutInflater().inflate(R.layout.home_img, null);
            NetworkImageView img = (NetworkImageView) view.findViewById(R.id.home_img);
            int screenWith = Utils.getScreenWidth(mActivity);
            int screenH = Utils.getScreenHeight(mActivity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWith,(int)(height*screenH));
            img.setLayoutParams(layoutParams);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageUrl(loopImage.getImg(), AganImageRequest.getInstance(mActivity).getImageLoader());
            if(loopImage.getLink_url() != null && !TextUtils.isEmpty(loopImage.getLink_url())){
                img.setOnClickListener(mActivity);
                img.setTag(loopImage.getLink_url());
            }
            container.addView(view);
            return view;
        }
    }

    /**
     * Keeps the page counter in step when the user swipes; position 7 with 3 images shows "2/3".
     */
    public class MyPageListener implements ViewPager.OnPageChangeListener {

        //翻页时更新轮播数字
        private List<LoopImage> loopImages;
        private TextView cur_num;
        public MyPageListener(TextView cur_num, List<LoopImage> loopImages){
            this.cur_num = cur_num;
            this.loopImages = loopImages;
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            cur_num.setText(1 +(position%loopImages.size())+"/"+loopImages.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Renders mMarketDataList. Type 0 rows are category banners with a carousel, type 100 rows are
     * sub-group titles, and every other row is a goods line whose encoded type picks a column
     * layout. It also handles taps on goods tiles, dispatching on the plain tag that
     * generateLayout2 puts on each clickable view.
     */
    private class AganRecylcerAdapter extends RecyclerView.Adapter implements View.OnClickListener{

        /**
         * Background color of the last category banner bound. generateLayout2 paints extra-goods
         * lines with it, so the color a line gets depends on binding order.
         */
        private int bgColor;
        private int mViewType;
        private String style = "";

        public List<MarketList> getDataList() {
            return dataList;
        }

        public void setDataList(List<MarketList> dataList) {
            this.dataList = dataList;
        }

        public AganRecylcerAdapter(List<MarketList> dataList) {
            if (dataList == null){
                this.dataList = new ArrayList<>();
            }else{
                this.dataList = dataList;
            }
        }

        private List<MarketList> dataList;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AganConfig.logError("market viewType:"  ,""+viewType);
            View view =null;
            RecyclerView.ViewHolder holder=null;
            // Goods line types carry columns × 1000 plus rows × 100, so integer division by 1000
            // gives the column count: 2210 / 1000 = 2 picks market_l2. Types 0 and 100 are not
            // above 1000 and are used as they are, and column counts above 5 get the default
            // layout.
            int format_viewType = viewType > 1000 ? Math.round(viewType/1000):viewType;
            switch (format_viewType) {
                case 0:  //categoryImage 分类广告
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_list_item, null);
                    holder = new MarketViewHolder(view);
                    break;
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l1, null);
                    holder = new MarketViewHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l2, null);
                    holder = new MarketViewHolder(view);
                    break;
                case 3:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l3, null);
                    holder = new MarketViewHolder(view);
                    break;
                case 4:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l4, null);
                    holder = new MarketViewHolder(view);
                    break;
                case 5:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_l5, null);
                    holder = new MarketViewHolder(view);
                    break;
                case 100:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_sub_item, null);
                    holder = new MarketViewHolder(view);
                    break;
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_left_top_item, null);
                    holder = new MarketViewHolder(view);
                    break;
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            holder = (AganRecylcerAdapter.MarketViewHolder) holder;
            MarketList marketGoodsList  = dataList.get(position);

            if (marketGoodsList != null){
                if (marketGoodsList.getLayoutType() == 0){ //分类广告
                    if ( ((MarketViewHolder) holder).itemView != null){
                        TextView tag_1 = (TextView)((MarketViewHolder) holder).itemView.findViewById(R.id.tag_1);
                        TextView tag_2 = (TextView)((MarketViewHolder) holder).itemView.findViewById(R.id.tag_2);
                        TextView tag_3= (TextView)((MarketViewHolder) holder).itemView.findViewById(R.id.tag_3);
                        TextView tag_4 = (TextView)((MarketViewHolder) holder).itemView.findViewById(R.id.tag_4);
                        TextView menu = (TextView)((MarketViewHolder) holder).itemView.findViewById(R.id.menu);
                        View menu_small_line= ((MarketViewHolder) holder).itemView.findViewById(R.id.menu_small_line);
                        LinearLayout tag_detail_v = (LinearLayout)((MarketViewHolder) holder).itemView.findViewById(R.id.tag_detail);

                        final MyViewPager pager = (MyViewPager) ((MarketViewHolder) holder).itemView.findViewById(R.id.loop_img);
                        final TextView cur_num = (TextView) ((MarketViewHolder) holder).itemView.findViewById(R.id.loop_num);
                        RelativeLayout item_menu = (RelativeLayout)((MarketViewHolder) holder).itemView.findViewById(R.id.item_menu);

                        tag_1.setText(marketGoodsList.getShow_number());
                        tag_2.setText(marketGoodsList.getTag_info_2());
                        if (marketGoodsList.getTag_info_3() != null && !marketGoodsList.getTag_info_3().equals("")){
                            // A leading "#" is dropped from tag_info_3 before display.
                            if (marketGoodsList.getTag_info_3().startsWith("#")){
                                tag_3.setText(marketGoodsList.getTag_info_3().substring(1));
                            }else{
                                tag_3.setText(marketGoodsList.getTag_info_3());
                            }
                            tag_detail_v.setVisibility(View.VISIBLE);
                        }else{
                            tag_detail_v.setVisibility(View.INVISIBLE);
                        }
                        // The detail link travels as the plain tag, which the tag_detail case in
                        // the activity's onClick reads.
                        tag_detail_v.setOnClickListener(mActivity);
                        tag_detail_v.setTag(marketGoodsList.getTag_link_url());
                        if (marketGoodsList.getTag_info_1() != null && !marketGoodsList.getTag_info_1().equals("")){
                            tag_4.setText(marketGoodsList.getTag_info_1());
                            tag_4.setVisibility(View.VISIBLE);
                            menu_small_line.setVisibility(View.VISIBLE);
                        }else{
                            tag_4.setVisibility(View.INVISIBLE);
                            menu_small_line.setVisibility(View.INVISIBLE);
                        }
                        menu.setText(marketGoodsList.getTag_name());

                        if (marketGoodsList.getStyle_color() != null && !marketGoodsList.getStyle_color().equals("")){
                            // Color.parseColor needs a string it accepts, such as "#RRGGBB"; an
                            // empty style color leaves the menu background unchanged and sets
                            // bgColor to white.
                            bgColor = Color.parseColor(marketGoodsList.getStyle_color());
                            item_menu.setBackgroundColor(Color.parseColor(marketGoodsList.getStyle_color()));
                        }else {
                            bgColor = Color.WHITE;
                        }
                        if (pager != null){
                            final ArrayList<LoopImage> loopImageList = marketGoodsList.getImgs();
                            // The counter starts at "1/n". When there are no images, the counter
                            // and pager are hidden below.
                            cur_num.setText("1"+"/"+loopImageList.size());
                            final Handler handler;

                            if(loopImageList.size() >0){
                                cur_num.setVisibility(View.VISIBLE);
                                // Carousel size in pixels: width factor 1.0 and height factor 0.4
                                // on a 1080 px screen give 1080 × 432 px.
                                RelativeLayout.LayoutParams pagerLayoutParams =
                                        new RelativeLayout.LayoutParams(Math.round(marketGoodsList.getLoop_img_width() * screenWidth), Math.round(marketGoodsList.getLoop_img_height()*screenWidth));
                                pager.setLayoutParams(pagerLayoutParams);
                                pager.setVisibility(View.VISIBLE);
                                pager.setAdapter(new MyPagerAdapter(loopImageList,marketGoodsList.getLoop_img_height()));
                                // A holder that already has a handler under the tag_1 key keeps
                                // it, so rebinding does not start a second loop; only the pager
                                // adapter is replaced.
                                if(((MarketViewHolder) holder).view.getTag(R.id.tag_1) != null){
                                    handler = (Handler) ((MarketViewHolder) holder).view.getTag(R.id.tag_1);
                                    Integer index = (Integer) ((MarketViewHolder) holder).view.getTag(R.id.tag_2);
                                }else {
                                    // Each message moves the pager one page forward, updates the
                                    // counter and posts itself again after 2500 ms with the same
                                    // what value.
                                    handler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            int pagerCurrentItem = pager.getCurrentItem();
                                            pager.setCurrentItem(pagerCurrentItem + 1);
                                            cur_num.setText(1 +(pager.getCurrentItem()%loopImageList.size())+"/"+loopImageList.size()); //轮播数字
                                            sendEmptyMessageDelayed(position, 2500);
                                        }
                                    };
                                    pager.setOnPageChangeListener(new MyPageListener(cur_num, loopImageList));
                                    // A single image never starts the loop.
                                    if(loopImageList.size() > 1){
                                        handler.sendEmptyMessageDelayed(position, 2500);
                                    }
                                    ((MarketViewHolder) holder).view.setTag(R.id.tag_2, position);
                                    ((MarketViewHolder) holder).view.setTag(R.id.tag_1, handler);
                                    // Registered so that onDestroy can stop it.
                                    loopHandlers.add(handler);
                                };
                            }else {
                                pager.setVisibility(View.GONE);
                                cur_num.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (marketGoodsList.getLayoutType() == 100){
                    if ( ((MarketViewHolder) holder).itemView != null){
                        TextView subMenu = (TextView)((MarketViewHolder) holder).itemView.findViewById(R.id.sub_menu);

                        if (marketGoodsList != null){
                            subMenu.setText(marketGoodsList.getSub_tag_name());
                            subMenu.setTag(subMenu);
                        }
                    }
                }else{
                    List<List<MarketGoodsBean>> lineData =  marketGoodsList.getGoods_list();
                    generateLayout2(position,(AganRecylcerAdapter.MarketViewHolder) holder,lineData);
                }
            }
        }

        /**
         * Fills a goods line row, where holder.view has one LinearLayout child per column and each
         * column gets one tile per entry. Tiles are reused when the column already has the right
         * number of children; otherwise the column is emptied and new tiles are inflated by style
         * code. Each tile is sized from its bean's width and height factors, tied to the bean
         * through setOpView and tags, and wired to this adapter's onClick.
         */
        private void generateLayout2(final int position, AganRecylcerAdapter.MarketViewHolder holder, List<List<MarketGoodsBean>> lineData){
            AganConfig.logDebug("market view holder"," view holder line child:"+holder.view.getChildCount());

            if (lineData != null){
                for(int i=0;i<lineData.size();i++){
                    final List<MarketGoodsBean> columnData = lineData.get(i);
                    LinearLayout.LayoutParams linearLayoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                    // A column index with no matching child in the inflated layout is skipped.
                    LinearLayout linearLayout = (LinearLayout) holder.view.getChildAt(i);
                    if (linearLayout != null){
                        boolean emptyView = false;
                        // A child count that differs from the entry count means the tiles cannot
                        // be reused, so all of them are removed and rebuilt.
                        if (linearLayout.getChildCount() != columnData.size()){
                            linearLayout.removeAllViews();
                            emptyView = true;
                        }
                        linearLayout.setLayoutParams(linearLayoutParams);

                        for(int j=0;j<columnData.size();j++){
                            RelativeLayout item = null;
                            if (!emptyView){
                                item = (RelativeLayout) linearLayout.getChildAt(j);
                            }

                            final MarketGoodsBean marketGoodsBean = columnData.get(j);
                            marketGoodsBean.setPosition(position);
                            // 区块背景颜色设置
                            if (marketGoodsBean.getAdd_goods_type().equals("1")){
                                linearLayout.setBackgroundColor(bgColor);
                                holder.itemView.setBackgroundColor(bgColor);
                            }
                            // Factors are fractions of the screen width and have to be numeric
                            // text.
                            float widthFactor = Float. valueOf( marketGoodsBean.getWidth_factor());
                            float heightFactor =Float. valueOf( marketGoodsBean.getHeight_factor());
                            RelativeLayout.LayoutParams imparms=null;
                            RelativeLayout market_goods_detail_v = null,
                                    operationMask_v = null,
                                    item_container_v = null;
                            // Style codes pick the tile layout: "T", "B", "LO", "TL", "TR", "LT",
                            // "RT" and "R", with anything else falling to the left layout. Only
                            // "T", "B", "R" and the fallback set image params here.
                            if (marketGoodsBean.getStyle().equals("T")) {
                                if (item == null){
                                    item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_top_item,null);
                                    operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                    // setOpView ties the bean to this tile, so setSelectGoods and
                                    // the enable and disable passes can change its masks later.
                                    marketGoodsBean.setOpView(item);
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                }else{
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                    market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                    // On a reused tile the old operation mask is swapped for a
                                    // freshly inflated market_operation_mask, so the click
                                    // handlers and tags below are set on the new mask. The detail
                                    // block is then repositioned for the style.
                                    RelativeLayout operationMask_v_old = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                    item_container_v.removeView(operationMask_v_old);
                                    operationMask_v = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                    item_container_v.addView(operationMask_v);
                                    marketGoodsBean.setOpView(item);
                                    RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams) market_goods_detail_v.getLayoutParams();
                                    layoutParams_detail.setMargins(0,Utils.convertDipOrPx(mActivity,10),0,0);
                                    layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                    market_goods_detail_v.setVisibility(View.GONE);
                                }
                                item.setTag(R.layout.market_top_item);
                                item.setTag(R.layout.market_top_item,marketGoodsBean);

                                // "T" image: width × factor by half the height factor. For
                                // example, 1080 px with factors 0.5 and 0.5 gives 540 × 270 px,
                                // with a top margin of 15 × 3 + 270 = 315 px at scale 3.
                                imparms =new RelativeLayout.LayoutParams(Math.round(screenWidth * widthFactor), Math.round(screenWidth*heightFactor/2));
                                imparms.setMargins(Math.round(10*scale),Math.round(15 * scale+(screenWidth*heightFactor/2)),Math.round(10*scale),Math.round(12*scale));
                            }else if (marketGoodsBean.getStyle().equals("B")) {
                                if (item == null){
                                    item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_bottom_item,null);
                                    operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                    marketGoodsBean.setOpView(item);
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                }else{
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                    market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                    RelativeLayout operationMask_v_old = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                    item_container_v.removeView(operationMask_v_old);
                                    operationMask_v = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                    item_container_v.addView(operationMask_v);
                                    marketGoodsBean.setOpView(item);
                                    RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams) market_goods_detail_v.getLayoutParams();
                                    layoutParams_detail.setMargins(0,0,0,Utils.convertDipOrPx(mActivity,15));
                                    layoutParams_detail.addRule(RelativeLayout.ALIGN_BOTTOM);
                                    market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                }
                                item.setTag(R.layout.market_bottom_item);
                                item.setTag(R.layout.market_bottom_item,marketGoodsBean);
                                // "B" mirrors "T": the half-height offset goes into the bottom
                                // margin instead of the top.
                                imparms =new RelativeLayout.LayoutParams(Math.round(screenWidth * widthFactor), Math.round(screenWidth*heightFactor/2));
                                imparms.setMargins(Math.round(10*scale),Math.round(12*scale),Math.round(10*scale),Math.round(15*scale+(screenWidth*heightFactor/2)));
                            }else if(marketGoodsBean.getStyle().equals("LO")){
                                if (item == null){
                                    item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_over_item,null);
                                    operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                    marketGoodsBean.setOpView(item);
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                }else{
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                    market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                    RelativeLayout operationMask_v_old = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                    item_container_v.removeView(operationMask_v_old);
                                    operationMask_v = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                    item_container_v.addView(operationMask_v);
                                    marketGoodsBean.setOpView(item);
                                    RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams) market_goods_detail_v.getLayoutParams();
                                    layoutParams_detail.setMargins(Utils.convertDipOrPx(mActivity,18),Utils.convertDipOrPx(mActivity,18),0,0);
                                    market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                }
                                item.setTag(R.layout.market_over_item);
                                item.setTag(R.layout.market_over_item,marketGoodsBean);
                            }else if(marketGoodsBean.getStyle().equals("TL")){
                                if (item == null){
                                    item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_top_left_item,null);
                                    operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                    marketGoodsBean.setOpView(item);
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                }else{
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                    market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                    RelativeLayout operationMask_v_old = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                    item_container_v.removeView(operationMask_v_old);
                                    operationMask_v = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                    item_container_v.addView(operationMask_v);
                                    marketGoodsBean.setOpView(item);
                                    RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams) market_goods_detail_v.getLayoutParams();
                                    layoutParams_detail.setMargins(Utils.convertDipOrPx(mActivity,15),Utils.convertDipOrPx(mActivity,15),0,0);
                                    layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                }
                                item.setTag(R.layout.market_top_left_item);
                                item.setTag(R.layout.market_top_left_item,marketGoodsBean);
                            }else if(marketGoodsBean.getStyle().equals("TR")){
                                if (item == null ){
                                    item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_top_right_item,null);
                                    operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                    marketGoodsBean.setOpView(item);
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                }else{
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                    market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                    RelativeLayout operationMask_v_old = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                    item_container_v.removeView(operationMask_v_old);
                                    operationMask_v = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                    item_container_v.addView(operationMask_v);
                                    marketGoodsBean.setOpView(item);
                                    RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams) market_goods_detail_v.getLayoutParams();
                                    layoutParams_detail.setMargins(0,Utils.convertDipOrPx(mActivity,25),Utils.convertDipOrPx(mActivity,15),0);
                                    layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                }
                                item.setTag(R.layout.market_top_right_item);
                                item.setTag(R.layout.market_top_right_item,marketGoodsBean);
                            }else if(marketGoodsBean.getStyle().equals("LT")){
                                if (item == null ){
                                    item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_over_left_top_item,null);
                                    operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                    marketGoodsBean.setOpView(item);
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                }else{
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                    market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                    RelativeLayout operationMask_v_old = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                    item_container_v.removeView(operationMask_v_old);
                                    operationMask_v = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                    item_container_v.addView(operationMask_v);
                                    marketGoodsBean.setOpView(item);
                                    RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams) market_goods_detail_v.getLayoutParams();
                                    layoutParams_detail.setMargins(Utils.convertDipOrPx(mActivity,15),Utils.convertDipOrPx(mActivity,15),0,0);
                                    layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                }
                                item.setTag(R.layout.market_over_left_top_item);
                                item.setTag(R.layout.market_over_left_top_item,marketGoodsBean);
                            }else if(marketGoodsBean.getStyle().equals("RT")){
                                if (item == null){
                                    item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_over_right_top_item,null);
                                    operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                    marketGoodsBean.setOpView(item);
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                }else{
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                    market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                    RelativeLayout operationMask_v_old = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                    item_container_v.removeView(operationMask_v_old);
                                    operationMask_v = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                    item_container_v.addView(operationMask_v);
                                    marketGoodsBean.setOpView(item);
                                    RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams) market_goods_detail_v.getLayoutParams();
                                    layoutParams_detail.setMargins(0,Utils.convertDipOrPx(mActivity,25),Utils.convertDipOrPx(mActivity,18),0);
                                    layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                }
                                item.setTag(R.layout.market_over_right_top_item);
                                item.setTag(R.layout.market_over_right_top_item,marketGoodsBean);
                            }else if(marketGoodsBean.getStyle().equals("RO")){
                                if (item == null){
                                    item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_over_right_item,null);
                                    operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                    marketGoodsBean.setOpView(item);
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                }else{
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                    market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                    RelativeLayout operationMask_v_old = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                    item_container_v.removeView(operationMask_v_old);
                                    operationMask_v = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                    item_container_v.addView(operationMask_v);
                                    marketGoodsBean.setOpView(item);
                                    RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams) market_goods_detail_v.getLayoutParams();
                                    layoutParams_detail.setMargins(0,0,Utils.convertDipOrPx(mActivity,25),0);
                                    layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                }
                                item.setTag(R.layout.market_over_right_item);
                                item.setTag(R.layout.market_over_right_item,marketGoodsBean);
                            }else if(marketGoodsBean.getStyle().equals("R")){
                                if (item == null){
                                    item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_right_item,null);
                                    operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                    marketGoodsBean.setOpView(item);
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                }else{
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                    market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                    RelativeLayout operationMask_v_old = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                    item_container_v.removeView(operationMask_v_old);
                                    operationMask_v = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                    item_container_v.addView(operationMask_v);
                                    marketGoodsBean.setOpView(item);
                                    RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams) market_goods_detail_v.getLayoutParams();
                                    layoutParams_detail.setMargins(0,0,Utils.convertDipOrPx(mActivity,18),0);
                                    layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                }
                                item.setTag(R.layout.market_right_item);
                                item.setTag(R.layout.market_right_item,marketGoodsBean);
                                // "R" image: half the tile width by the full height factor. The
                                // second setMargins call replaces the first, leaving a right
                                // margin of half the tile width, e.g. 0.5 × 1080 / 2 = 270 px.
                                imparms =new RelativeLayout.LayoutParams(Math.round(screenWidth * widthFactor/2), Math.round(screenWidth*heightFactor));
                                imparms.setMargins(Utils.convertDipOrPx(mActivity,15),Utils.convertDipOrPx(mActivity,15),0,Utils.convertDipOrPx(mActivity,15));
                                imparms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                imparms.setMargins(Math.round(15*scale),Math.round(10*scale),Math.round(screenWidth * widthFactor/2),Math.round(10*scale));
                            }else {
                                if(item == null){
                                    item = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_left_item,null);
                                    operationMask_v = (RelativeLayout) item.findViewById(R.id.operate_mask);
                                    marketGoodsBean.setOpView(item);
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                }else{
                                    item_container_v = (RelativeLayout) item.findViewById(R.id.market_item_container);
                                    market_goods_detail_v = (RelativeLayout)item.findViewById(R.id.market_goods_detail);
                                    RelativeLayout operationMask_v_old = (RelativeLayout) item_container_v.findViewById(R.id.operate_mask);
                                    item_container_v.removeView(operationMask_v_old);
                                    operationMask_v = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_operation_mask,null);
                                    item_container_v.addView(operationMask_v);
                                    marketGoodsBean.setOpView(item);
                                    RelativeLayout.LayoutParams layoutParams_detail = (RelativeLayout.LayoutParams) market_goods_detail_v.getLayoutParams();
                                    layoutParams_detail.setMargins(Utils.convertDipOrPx(mActivity,18),0,0,0);
                                    layoutParams_detail.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    market_goods_detail_v.setLayoutParams(layoutParams_detail);
                                }
                                item.setTag(R.layout.market_left_item);
                                item.setTag(R.layout.market_left_item,marketGoodsBean);
                                imparms =new RelativeLayout.LayoutParams(Math.round(screenWidth * widthFactor/2), Math.round(screenWidth*heightFactor));
                                // These fixed margins are replaced by one of the two setMargins
                                // calls below.
                                imparms.setMargins(0,15,15,15);
                                imparms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                // A two-column line with width factor 0.5 uses half the tile width
                                // as the left margin. Other lines add 25 × scale, e.g. 270 + 75 =
                                // 345 px at scale 3.
                                if (lineData.size() == 2 && widthFactor == 0.5){
                                    imparms.setMargins(Math.round(screenWidth * widthFactor/2),Math.round(10*scale),Math.round(15*scale),Math.round(10*scale));
                                }else {
                                    imparms.setMargins(Math.round(screenWidth * widthFactor/2+25*scale),Math.round(10*scale),Math.round(15*scale),Math.round(10*scale));
                                }
                            }

                            // Columns after the first get a left gap of margin × screen width, and
                            // every column gets the same top gap.
                            if (i >= 1){
                                linearLayoutParams.setMargins(Math.round(margin * screenWidth),Math.round(margin * screenWidth),0,0);
                                linearLayout.setLayoutParams(linearLayoutParams);
                            }else {
                                linearLayoutParams.setMargins(0,Math.round(margin * screenWidth),0,0);
                                linearLayout.setLayoutParams(linearLayoutParams);
                            }

                            if (item != null){
                                // Tile size is the screen width times each factor; factors 0.5 and
                                // 0.5 on a 1080 px screen give a 540 px square.
                                LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(Math.round(screenWidth * widthFactor),Math.round(screenWidth * heightFactor));
                                RelativeLayout.LayoutParams layoutParamsContent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                                item.setLayoutParams(layoutParams);
                                // Entries below the first in a column get a top gap inside the
                                // tile.
                                if (j >=1){
                                    layoutParamsContent.setMargins(0,Math.round(margin * screenWidth),0,0);
                                    item_container_v.setLayoutParams(layoutParamsContent);
                                }
                                // Reused tiles are already children, so only new ones are added,
                                // in entry order.
                                if (linearLayout.getChildCount() < columnData.size()){
                                    linearLayout.addView(item);
                                }
                            }
                            TextView goods_name_v = (TextView)item.findViewById(R.id.goods_name);
                            TextView farm_v = (TextView)item.findViewById(R.id.farm);
                            TextView goods_spec_v = (TextView)item.findViewById(R.id.goods_spec);
                            TextView shop_price_v = (TextView)item.findViewById(R.id.shop_price);
                            TextView market_price_v = (TextView)item.findViewById(R.id.market_price);
                            NetworkImageView goods_img_v = (NetworkImageView)item.findViewById(R.id.goods_img);
                            TextView tip_v = (TextView)item.findViewById(R.id.tip);
                            if ((tip_v != null && marketGoodsBean.getTip() != null) || (marketGoodsBean.getAdd_goods_type()!= null && marketGoodsBean.getAdd_goods_type().equals("1"))){
                                if (marketGoodsBean.getTip().equals("")){
                                    tip_v.setVisibility(View.GONE);
                                }else {
                                    tip_v.setText(marketGoodsBean.getTip());
                                    tip_v.setVisibility(View.VISIBLE);
                                }
                            }

                            // market_price_v shows the shop price; shop_price_v shows the market
                            // price, and only for extra goods.
                            if (market_price_v != null){
                                if (marketGoodsBean.getShop_price() != null && !marketGoodsBean.getShop_price().equals("")){
                                    market_price_v.setText(marketGoodsBean.getShop_price());
                                    market_price_v.setVisibility(View.VISIBLE);
                                }else{
                                    market_price_v.setVisibility(View.GONE);
                                }
                            };

                            if (shop_price_v != null){
                                if (marketGoodsBean.getMarket_price() != null && !marketGoodsBean.getMarket_price().equals("") && marketGoodsBean.getAdd_goods_type() != null && marketGoodsBean.getAdd_goods_type().equals("1")){
                                    shop_price_v.setText(marketGoodsBean.getMarket_price());
                                    shop_price_v.setVisibility(View.VISIBLE);
                                }else {
                                    shop_price_v.setVisibility(View.GONE);
                                }
                            };

                            if (goods_spec_v != null){
                                if (marketGoodsBean.getGoods_spec() != null && !marketGoodsBean.getGoods_spec().equals("")){
                                    goods_spec_v.setText(marketGoodsBean.getGoods_spec());
                                    goods_spec_v.setVisibility(View.VISIBLE);

                                }else{
                                    goods_spec_v.setVisibility(View.GONE);
                                }
                            };

                            if (goods_name_v != null){
                                if ((marketGoodsBean.getName() != null && !marketGoodsBean.getName().equals("")) ||(marketGoodsBean.getName_2() != null && ! marketGoodsBean.getName_2().equals(""))){
                                    AganConfig.logDebug("market item goods_name",marketGoodsBean.getName());
                                    if (marketGoodsBean.getName() != null && !marketGoodsBean.getName().equals("")){
                                        goods_name_v.setText(marketGoodsBean.getName());
                                    }else{
                                        goods_name_v.setText(marketGoodsBean.getName_2());
                                    }
                                    goods_name_v.setVisibility(View.VISIBLE);
                                }else{
                                    goods_name_v.setVisibility(View.GONE);
                                }
                            };

                            if (goods_img_v != null){
                                goods_img_v.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                if (imparms != null){
                                    goods_img_v.setLayoutParams(imparms);
                                }
                            };

                            if (farm_v != null){
                                // The farm name shows only for vegetables (is_vegetable other than
                                // 0) that have a non-empty name; otherwise the view is hidden.
                                if (marketGoodsBean.getFarm_name() != null && !marketGoodsBean.getFarm_name().equals("") && marketGoodsBean.getIs_vegetable() != 0){
                                    farm_v.setText(marketGoodsBean.getFarm_name());
                                }else {
                                    farm_v.setVisibility(View.GONE);
                                }
                            }


                            // Every clickable part gets its own id as the plain tag, which the
                            // adapter's onClick compares, and the bean under a keyed tag. The mask
                            // is stored under the operate_mask key, so onClick can reach it.
                            operationMask_v.setTag(R.id.operate_mask,operationMask_v); //保存mask
                            RelativeLayout market_item_close_v = (RelativeLayout) operationMask_v.findViewById(R.id.market_item_close);
                            market_item_close_v.setTag(R.id.market_item_close);
                            market_item_close_v.setTag(R.id.operate_mask,operationMask_v); //操纵层
                            market_item_close_v.setTag(R.id.market_item_close,marketGoodsBean); // 商品
                            market_item_close_v.setOnClickListener(this);

                            RelativeLayout market_item_add_v = (RelativeLayout) operationMask_v.findViewById(R.id.market_item_add);
                            if (market_item_add_v != null){
                                market_item_add_v.setTag(R.id.market_item_add); // Tag1
                                market_item_add_v.setTag(R.id.operate_mask,operationMask_v);  //Tag 2
                                market_item_add_v.setTag(R.id.market_item_add,marketGoodsBean);  //Tag 3
                                market_item_add_v.setTag(R.id.market_item_container,item);  //Tag 4
                                market_item_add_v.setTag(R.id.market_container,market_item_add_v); //Tag 5
                                market_item_add_v.setOnClickListener(this);
                            }
                            RelativeLayout market_item_decrease_v = (RelativeLayout) operationMask_v.findViewById(R.id.market_item_decrease);
                            if (market_item_decrease_v != null){
                                market_item_decrease_v.setTag(R.id.market_item_decrease); // Tag1
                                market_item_decrease_v.setTag(R.id.operate_mask,operationMask_v);  //Tag 2
                                market_item_decrease_v.setTag(R.id.market_item_decrease,marketGoodsBean);  //Tag 3
                                market_item_decrease_v.setTag(R.id.market_item_container,item);  //Tag 4
                                market_item_decrease_v.setTag(R.id.market_container,market_item_decrease_v); //Tag 5
                                market_item_decrease_v.setOnClickListener(this);
                            }
                            TextView go_detail_v = (TextView) operationMask_v.findViewById(R.id.go_detail);
                            if (go_detail_v != null){
                                go_detail_v.setTag(R.id.go_detail);
                                go_detail_v.setTag(R.id.go_detail,marketGoodsBean);  // 商品
                                go_detail_v.setTag(R.id.operate_mask,operationMask_v);
                                // Vegetables show their farm name on the detail button.
                                if (marketGoodsBean.getIs_vegetable() == 1){
                                    go_detail_v.setText(marketGoodsBean.getFarm_name());
                                }

                                // The detail button is hidden only for extra goods that are not
                                // vegetables and have no intro.
                                if (marketGoodsBean.getIs_vegetable() == 0 && (marketGoodsBean.getIntro() == null || marketGoodsBean.getIntro().equals(""))&&(marketGoodsBean.getAdd_goods_type() != null && marketGoodsBean.getAdd_goods_type().equals("1"))){
                                    go_detail_v.setVisibility(View.GONE);
                                }else{
                                    go_detail_v.setVisibility(View.VISIBLE);
                                    go_detail_v.setOnClickListener(this);
                                }
                            }else{
                                go_detail_v.setVisibility(View.GONE);
                            }
                            TextView go_NumView = (TextView) operationMask_v.findViewById(R.id.goods_number);
                            // The count text comes from the bean, so a rebind shows the current
                            // pick.
                            go_NumView.setText(marketGoodsBean.getCheckNumber());

                            RelativeLayout saleout_mask = (RelativeLayout) item.findViewById(R.id.saleout_mask);
                            saleout_mask.setTag(R.id.saleout_mask);
                            saleout_mask.setTag(R.id.saleout_mask,marketGoodsBean); // tag1


                            // The mask is shown only for checked beans with a count other than
                            // "0". A checked bean with count "0" leaves the mask's visibility as
                            // it was.
                            if (marketGoodsBean != null && marketGoodsBean.isChecked() && marketGoodsBean.getCheckNumber() != null){
                                if (! marketGoodsBean.getCheckNumber().equals("0")){
                                    operationMask_v.setVisibility(View.VISIBLE);
                                    TextView goods_number_v = (TextView) operationMask_v.findViewById(R.id.goods_number);
                                    if (goods_number_v != null){
                                        goods_number_v.setText(marketGoodsBean.getCheckNumber());
                                    }
                                }
                            }else {
                                operationMask_v.setVisibility(View.GONE);
                            }
                            // Sale-out overlay: tiles that are in stock or picked hide it, except
                            // disabled base goods, which show the overlay without its button.
                            // Unpicked tiles that are out of stock show the overlay with the
                            // button.
                            if ((marketGoodsBean != null && marketGoodsBean.getGoods_number() != null && !marketGoodsBean.getGoods_number().equals(AganConfig.EMPTYSTR) && Integer.valueOf(marketGoodsBean.getGoods_number()) > 0) || operationMask_v.getVisibility() == View.VISIBLE){
                                if (marketGoodsBean.isDisable() && marketGoodsBean.getAdd_goods_type().equals("0") ){
                                    TextView saleout_btn = (TextView) saleout_mask.findViewById(R.id.saleout_btn);
                                    saleout_btn.setVisibility(View.GONE);
                                    saleout_mask.setVisibility(View.VISIBLE);
                                }else{
                                    saleout_mask.setVisibility(View.GONE);

                                }
                            }else {
                                TextView saleout_btn = (TextView) saleout_mask.findViewById(R.id.saleout_btn);
                                saleout_btn.setVisibility(View.VISIBLE);
                                saleout_mask.setVisibility(View.VISIBLE);
                            };
                            if (market_goods_detail_v != null){
                                // Only reused tiles reach this check, because
                                // market_goods_detail_v is found only in the reuse branches; style
                                // "N" hides the detail block.
                                if (marketGoodsBean != null && marketGoodsBean.getStyle() != null && "N".equals(marketGoodsBean.getStyle())){
                                    market_goods_detail_v.setVisibility(View.GONE);
                                }else {
                                    market_goods_detail_v.setVisibility(View.VISIBLE);
                                }
                            };

                            // A background color that fails to parse is caught and printed, and
                            // the tile keeps its earlier background.
                            if (marketGoodsBean.getBackground_color() != null && !marketGoodsBean.getBackground_color().equals("")){
                                try {
                                    if ( item_container_v != null){
                                        item_container_v.setBackgroundColor(Color.parseColor(marketGoodsBean.getBackground_color()));
                                    }else{
                                        item_container_v.setBackgroundColor(Color.WHITE);
                                    }
                                } catch (Exception ex) {
                                    System.out.println(ex.getStackTrace());
                                }
                            }
                            // Name, farm and spec texts are set again here; the name falls back to
                            // name_2 only when name is empty.
                            String goods_name_str = marketGoodsBean.getName();
                            goods_name_v.setText(goods_name_str);
                            if (goods_name_str != null && goods_name_str.equals("")){
                                goods_name_v.setText(marketGoodsBean.getName_2());
                            }
                            farm_v.setText(marketGoodsBean.getFarm_name());
                            goods_spec_v.setText(marketGoodsBean.getGoods_spec());
                            String goods_img5_url = marketGoodsBean.getGoods_img_5();
                            String goods_img7_url = marketGoodsBean.getGoods_img_7();
                            goods_img_v.setDefaultImageResId(R.drawable.default_backgroup);
                            if (goods_img_v != null){
                                // Styles "T", "L", "B" and "R" fit the image inside its bounds,
                                // while other styles stretch it. goods_img_5 is preferred, and
                                // goods_img_7 is used when it is empty.
                                if (marketGoodsBean.getStyle().equals("T") || marketGoodsBean.getStyle().equals("L") || marketGoodsBean.getStyle().equals("B") || marketGoodsBean.getStyle().equals("R") ){
                                    goods_img_v.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (goods_img_v != null && goods_img5_url != null && !goods_img5_url.equals("")){
                                        goods_img_v.setImageUrl(goods_img5_url, mImageLoader);
                                    }else if(goods_img_v != null && goods_img7_url != null && !goods_img7_url.equals("") ){
                                        goods_img_v.setImageUrl(goods_img7_url, mImageLoader);
                                    }
                                }else {
                                    goods_img_v.setScaleType(ImageView.ScaleType.FIT_XY);
                                    if (goods_img_v != null && goods_img5_url != null && !goods_img5_url.equals("")){
                                        goods_img_v.setImageUrl(goods_img5_url, mImageLoader);
                                    }else if(goods_img_v != null && goods_img7_url != null && !goods_img7_url.equals("") ){
                                        goods_img_v.setImageUrl(goods_img7_url, mImageLoader);
                                    }
                                }
                            }
                            // A tap on the tile goes to onClick's last branch, which adds one
                            // portion when the mask is hidden.
                            item.setOnClickListener(this);
                       }
                    }
                }
            }
            //重制最后一个的间距
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

            // Only the last row gets a bottom margin of twice the gap: Math.round(0.008 × 1080 ×
            // 2) = 17 px on a 1080 px screen.
            if (position == getItemCount() -1){
                containerParams.setMargins(0,0,0, Math.round(margin * screenWidth * 2));
            }
            // Every goods row gets new MATCH_PARENT params, which also clears the bottom margin of
            // a recycled holder that used to be last.
            holder.itemView.setLayoutParams(containerParams);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Every row layout's root has to be a LinearLayout for this cast, and generateLayout2
         * reads its children as the line's columns.
         */
        public class MarketViewHolder extends RecyclerView.ViewHolder{
            public LinearLayout view;
            public MarketViewHolder(View itemView) {
                super(itemView);
                view = (LinearLayout)itemView;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the stored layout type, so onCreateViewHolder receives the encoded value,
            // such as 2210.
            int layoutType = 0;
            if (dataList != null ){
                layoutType = dataList.get(position).getLayoutType();
            }
            return layoutType;
        }

        /**
         * Dispatches on the plain tag. Close removes the whole pick; add adds one portion when
         * stock is above 0; decrease takes one away, or removes the pick when it would reach 0;
         * go_detail opens the detail panel; a tile tap is matched through genLayout's layout ids.
         */
        @Override
        public void onClick(View v) {
            if ( v.getTag().equals(R.id.market_item_close)){
                RelativeLayout operate_mask = (RelativeLayout) v.getTag(R.id.operate_mask);
                MarketGoodsBean marketGoodsBean = (MarketGoodsBean) v.getTag(R.id.market_item_close);
                opGoodsBean = marketGoodsBean;
                opGoodsBean.setChecked(false);
                TextView goods_number_v = (TextView) operate_mask.findViewById(R.id.goods_number);
                if (goods_number_v != null){
                    // Calls delgood with minus the current count; delete is set, so the pick is
                    // removed.
                    delgood(opGoodsBean , -Integer.valueOf(opGoodsBean.getCheckNumber()));
                }
            }else if(v.getTag().equals(R.id.market_item_add)){

                AganConfig.logError("Market",v.getTag()+"|"+(v.getTag().equals(R.id.market_item_add)));
                MarketGoodsBean marketGoodsBean = (MarketGoodsBean) v.getTag(R.id.market_item_add);
                // goods_number here is the stock text and has to be numeric.
                int goods_number = Integer.valueOf(marketGoodsBean.getGoods_number());
                if (goods_number > 0) {
                    RelativeLayout operate_mask = (RelativeLayout) v.getTag(R.id.operate_mask);
                    if (operate_mask != null){
                        isOpDetail = true;
                        AganConfig.logError("Market",""+goods_number);
                        marketGoodsBean.setChecked(true);
                        opGoodsBean = marketGoodsBean;
                        addAndSubShopCart ( marketGoodsBean,1);
                    }
                }else{
                    PromptUtil.showToast(mActivity,"商品已售罄");
                }
            }else if(v.getTag().equals(R.id.market_item_decrease)){
                MarketGoodsBean marketGoodsBean = (MarketGoodsBean) v.getTag(R.id.market_item_decrease);
                int goods_number = Integer.valueOf(marketGoodsBean.getCheckNumber());
                RelativeLayout operate_mask = (RelativeLayout)v.getTag(R.id.operate_mask);
                // A count of 1 or less removes the pick through delgood.
                if ((goods_number-1) <= 0){
                    marketGoodsBean.setChecked(false);
                    delgood (marketGoodsBean,-1);
                }else{
                    if (operate_mask != null){
                        opGoodsBean = marketGoodsBean;
                        isOpDetail = true;
                        addAndSubShopCart( marketGoodsBean ,-1);
                    }
                }
            }else if(v.getTag().equals(R.id.go_detail)){
                opGoodsBean = (MarketGoodsBean) v.getTag(R.id.go_detail);
                lefeDetailView.setVisibility(View.VISIBLE);
                Animation anim1 =  AnimationUtils.loadAnimation( mActivity,R.anim.vagetable_left_show );
                lefeDetailView.startAnimation(anim1);
                isOpDetail = true;
                setLeftDetail();
            }else {

                // Checks the indexes 0 to 10 in turn. The first layout id equal to the tag decides
                // the bean, and the method returns after it whether or not a portion was added.
                SparseArray<Integer> resSparseArray = genLayout();
                for(int i = 0;i<resSparseArray.size();i++){
                    Integer resId = resSparseArray.get(i);
                    AganConfig.logError("Market",""+v.getTag().equals(resId)+v.getTag()+":"+resId);
                    if (v.getTag().equals(resId)){
                        MarketGoodsBean marketGoodsBean = (MarketGoodsBean) v.getTag(resId);
                        // A tag_id of "-1" marks an empty slot, which ignores taps.
                        if ( marketGoodsBean.getTag_id() != null && marketGoodsBean.getTag_id().equals("-1")){  //商品为空
                            return ;
                        }
                        RelativeLayout operateMask = (RelativeLayout)v.findViewById(R.id.operate_mask);
                        // Only a tile whose mask is hidden adds a portion on tap; a tile that
                        // already shows its mask is handled through the mask's buttons.
                        if ( operateMask.getVisibility() == View.GONE ){
                            Integer goods_number = 0;
                            if (marketGoodsBean != null){
                                goods_number = Integer.valueOf(marketGoodsBean.getGoods_number());
                            }
                            if (goods_number > 0) {
                                marketGoodsBean.setChecked(true);
                                opGoodsBean = marketGoodsBean;
                                addAndSubShopCart ( marketGoodsBean,1);
                                return ;
                            }else{
                                PromptUtil.showToast(mActivity,"商品已售罄");
                            }
                        }
                        return ;
                    }
                }
            }
        }

        /**更新数据*/
        public void changeData(List<MarketList> marketList) {
            // Replaces the adapter's list reference. When mMarketDataList itself is passed back
            // in, as onActivityResult does, this only triggers a full rebind.
            this.dataList = marketList;
            notifyDataSetChanged();
        }
    }

    /**
     * Request callback that dismisses the activity's progressDialog, if one exists, once the
     * request is over.
     */
    public class DeleteMusGoodsTask extends AganRequest {

        @Override
        public void onRequestSuccess(String responseStr) {
            JSONObject jobj = JSONObject.parseObject(responseStr);
            if (this.checkStatus("10000")){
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
}
