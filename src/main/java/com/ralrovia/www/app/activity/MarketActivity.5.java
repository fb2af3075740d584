package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.LoopImage;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketList;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MenuBean;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80510;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80903;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81002;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80510;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81001;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81002;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81401;
import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.GiftCardBean;
import com.ralrovia.www.app.json.me.JSONException;
import com.ralrovia.www.app.protocol.impl.CityBean;
import com.ralrovia.www.app.storage.impl.AddressFilterCache;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.SystemUtil;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.BadgeView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.NetworkImageView;
import com.tendcloud.tenddata.TCAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MarketActivity extends Activity implements View.OnClickListener, Const {

    private MarketActivity mActivity;
    private List<MarketList> mMarketDataList;
    private AganRecylcerAdapter adpater;
    private LinearLayoutManager aganRecyclerLayoutManager;

    //网络返回数据
    private C81401 c81401;
    private RecyclerView.Adapter topMenuAdaptor;

    private CityCache cityCache;
    private BuyBagCache buyBagCache;

    //顶部菜单栏的布局和相关信息
    private RecyclerView market_top_menu_v;
    private List<MenuBean> menuList = new ArrayList<>();
    private int[] fatherLocation;

    private boolean firstShow;
    private LinearLayoutManager topMenuLayoutManager;
    private BadgeView shopBadgeView;

    private List<BuyBagToCheckOutBean> checkOutList2 = new ArrayList<>();
    private List<CheckOrderBean> checkOutImageList2 = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(mActivity, "新市集");
        // firstShow is cleared on every resume, so once it has been set the member refresh is
        // skipped on that resume and runs on every later one.
        if (!firstShow) {
            A81002 reqData = new A81002();
            reqData.cityId = cityId;
            BaseRequestImpl<A81002> baseRequestImpl = new BaseRequestImpl<A81002>(reqData, mActivity);
            new MemberRequest().httpRequest(mActivity, baseRequestImpl);
        }
        firstShow = false;
        cityCache = CityCache.getInstance(mActivity);
        // A city change since the last resume reloads everything for the new city. Otherwise only
        // the cart selection and the user row are refreshed.
        if (cityCache.cityId != cityId) {
            reLoadData(cityCache.cityId);
        } else {
            // The selection is reapplied only when market data has already arrived; before the
            // first load the list is null or empty.
            if (mMarketDataList != null && mMarketDataList.size() != 0)
                setSelectGoods(mMarketDataList, false);
            SessionCache sessionCache = SessionCache.getInstance(mActivity);
            c81401 = sessionCache.getUserInfo();
            if (c81401 != null && c81401.getUser_info() != null) {
                // Item 0 of the main list is the row that shows user information, so only that row
                // is redrawn when a user is logged in.
                adpater.notifyItemChanged(0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The cart panel is hidden directly, without its dismiss animation, so it is closed when
        // the screen comes back.
        if (bottomCartView.getVisibility() == View.VISIBLE) {
            bottomCartView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the detail panel. Then, inside MainActivity, it switches to the
            // index tab instead of leaving. Only when opened from the index page does it finish.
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
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Extras tell whether checkout should start now (readySubmit) or whether an order was
            // placed and the local list must be cleared (isSubmit).
            boolean readySubmit = data.getBooleanExtra("readySubmit", false);
            boolean isSubmit = data.getBooleanExtra("isSubmit", false);
            if (readySubmit) {
                A80510 checkoutGoodsRequest = new A80510();
                checkoutGoodsRequest.goods_info = checkOutList2;
                BaseRequestImpl<A80510> baseRequestImpl = new BaseRequestImpl<A80510>(checkoutGoodsRequest, mActivity);
                new SendCheckOutRequest().httpRequest(mActivity, baseRequestImpl);
            }
            if (isSubmit) {

                emptyDataHandle(mMarketDataList);
                adpater.changeData(mMarketDataList);
                updateCartView();

            }
        }
        // Request code 5 reloads both the header and the list.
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
            // All three groups of tag positions fill the same halfprice_v view the same way. They
            // stay separate branches so that each position can be styled on its own. A tag type
            // outside these groups leaves the view untouched.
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
            RelativeLayout halfprice_v = (RelativeLayout) conrainer.findViewById(R.id.halfprice_v);
            // The container's layout may lack the view, so the null check keeps the hide step from
            // failing.
            if (halfprice_v != null)
                halfprice_v.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(mActivity, "新市集");
    }

    /**
     * Horizontal category bar. Tapping an entry scrolls the main list to that section and marks
     * the entry as selected.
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
            // With fewer than five entries the items share the screen width evenly, for example
            // 1080 px / 4 = 270 px each. Five or more keep their own width and the bar scrolls. An
            // empty list never reaches this bind, because the item count is then zero.
            if (menuList.size() < 5) {
                ViewGroup.LayoutParams layoutParamsParent = new LinearLayout.LayoutParams(Utils.getScreenWidth(mActivity) / menuList.size(), ViewGroup.LayoutParams.WRAP_CONTENT);
                menu_item_view.setLayoutParams(layoutParamsParent);
            }
            MenuBean menuBean = menuList.get(position);
            menu_name.setText(menuBean.getTag_name());
            if (menuBean.isSelected()) {
                AganImageRequest.getInstance(mActivity).request(menuBean.getIcon_select(), menu_icon);
                menu_name.setTextColor(Color.parseColor("#f25508"));
            } else {
                AganImageRequest.getInstance(mActivity).request(menuBean.getIcon(), menu_icon);
                menu_name.setTextColor(Color.parseColor("#000000"));
            }
            // The position is stored on the view so the shared click listener reads the position
            // the view was bound to, not a captured one.
            menu_item_view.setTag(position);
            menu_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = (Integer) v.getTag();
                    if (market_top_menu_v != null && aganRecyclerLayoutManager != null) {
                        // fatherLocation holds, per menu entry, the index of that section in the
                        // main list. The +2 offset skips the two rows placed ahead of the
                        // sections, and the top menu's height is used as the offset so the section
                        // lands just below it.
                        aganRecyclerLayoutManager.scrollToPositionWithOffset(fatherLocation[position] + 2, market_top_menu_v.getHeight());
                    }
                    // The menu bar is kept visible only when it has a measured height; a zero
                    // height means it has not been laid out, so it stays hidden.
                    if (market_top_menu_v.getHeight() > 0) market_top_menu_v.setVisibility(View.VISIBLE);
                    else market_top_menu_v.setVisibility(View.GONE);

                    // Exactly one menu entry is left selected: the tapped one.
                    for (int i = 0; i < menuList.size(); i++) {
                        if (position == i) {
                            menuList.get(i).setSelected(true);
                        } else {
                            menuList.get(i).setSelected(false);
                        }
                    }
                    topMenuAdaptor.notifyDataSetChanged();
                    market_top_menu_v.scrollToPosition(position);
                    // Scrolling the menu so the tapped entry sits third from the left keeps its
                    // neighbours in view; the first two entries need no offset.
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

    //记录是从首页点击进入的还是从市集点击进入的
    private boolean from_index;
    private View bottomCartView;

    private View bottomAnimationView;
    private View bottomBgView;
    private C81001 c81001;
    private Dialog progressDialog;
    class DelCartRequest extends AganRequest {
        @Override
        public void onRequestOver() {
            super.onRequestOver();
            if (progressDialog != null)
                progressDialog.dismiss();
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            JSONObject respoonseJson = JSONObject.parseObject(responseStr);
            // Status 10000 means success. Only then is the cart cache for the current city
            // replaced with the returned data and the selection redrawn.
            if (checkStatus("10000")) {
                // The cache is looked up again by the current city id, so the cart is stored under
                // the city that is active now.
                buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
                buyBagCache.setCityid(cityCache.cityId);
                buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
                buyBagCache.save();
                setSelectGoods(mMarketDataList, false);
            }

        }
    }

    private void delgood(MarketGoodsBean marketGoodsBean, int goods_number) {
        cityCache = CityCache.getInstance(mActivity);
        String goodsId = marketGoodsBean.getGoods_id();
        String goodTypeId = marketGoodsBean.getGoods_type_id();
        int cityId = cityCache.cityId;
        String goodsName = marketGoodsBean.getName();
        // Tag id and checked count must be numeric strings; anything else throws
        // NumberFormatException before the request is sent.
        int orderType = Integer.parseInt(marketGoodsBean.getTag_id());
        if (progressDialog != null)
            progressDialog.show();
        A80903 reqData = new A80903();
        reqData.cart_uuid = SystemUtil.getMyUUID(mActivity);
        reqData.goods_id = goodsId;
        reqData.goods_type_id = goodTypeId;
        reqData.order_type = orderType;
        reqData.checked = 1;
        reqData.goods_number = Integer.parseInt(marketGoodsBean.getCheckNumber());
        reqData.goods_name = goodsName;
        reqData.city_id = cityId;
        BaseRequestImpl<A80903> baseRequestImpl = new BaseRequestImpl<A80903>(reqData, mActivity);
        new DelCartRequest().httpRequest(mActivity, baseRequestImpl);
    }

    /**
     * Endless banner pager over the loop images. Each page is sized to the screen width and a
     * fraction of the screen height.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private final List<LoopImage> list;

        private final float height;


        public MyPagerAdapter(List<LoopImage> list, float height) {
            this.list = list;
            this.height = height;
        }

        /**
         * Reporting a huge count lets the pager keep swiping in one direction without reaching an
         * end; instantiateItem maps every position back onto the real list.
         */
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
            // getCount reports Integer.MAX_VALUE, so the position can run far past the list; the
            // modulo wraps it back onto the loop images. With 3 images, position 7 shows image 7 %
            // 3 = 1. An empty list would divide by zero here.
            LoopImage loopImage = list.get(position % list.size());
            View view = getLayoutInflater().inflate(R.layout.home_img, null);

            final NetworkImageView img = (NetworkImageView) view
                    .findViewById(R.id.home_img);
            int screenWith = Utils.getScreenWidth(mActivity);
            int screenH = Utils.getScreenHeight(mActivity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWith,
                    (int) (height * screenH));
            img.setLayoutParams(params);
            img.setLocalScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageUrl(loopImage.getImg(),
                    AganImageRequest.getInstance(mActivity).getImageLoader());
            //轮播图有链接时才可点击，链接存在tag里
            if (loopImage.getLink_url() != null
                    && !TextUtils.isEmpty(loopImage.getLink_url())) {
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
            // The pager's position is unbounded, so it is folded with the same modulo as the
            // adapter and shown 1-based. With 4 images, position 9 reads "2/4".
            cur_num.setText(position % loopImages.size() + 1 + "/" + loopImages.size());
        }
    }

    private int cityId;

    private View lefeDetailView;

    private WebView webView;

    private void bottomAnimation() {
        // The cart panel opens only when it is hidden and the badge shows at least one item. A
        // second call closes it with the dismiss animation.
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
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is set to GONE only after the dismiss animation ends, so the animation
                // stays visible while it runs.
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
            // This uses the activity's cityId, which can differ from CityCache's until reLoadData
            // runs.
            BuyBagCache buyBagCache = BuyBagCache.getInstance(mActivity, cityId);
            if (checkStatus("10000")) {
                buyBagCache.setCityid(cityId);
                buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
                buyBagCache.save();
                try {
                    com.ralrovia.www.app.json.me.JSONObject object = new com.ralrovia.www.app.json.me.JSONObject(respoonseJson.getString("data"));
                    // Any cart count that is not positive is reported to MainActivity as 0.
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
                // The member fields are copied onto the existing c81001 only when both responses
                // are present; before c81001 is loaded the update is dropped.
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

    /**
     * Shows the progress dialog for the whole checkout request. On success it opens OrderCheckOut
     * with the priced order; on status 10024 it clears the session and sends the user to login.
     */
    private class SendCheckOutRequest extends AganRequest {
        @Override
        public void onRequest() {
            super.onRequest();
            // progressDialog is dereferenced without a check, so it must be created before
            // checkout can be triggered.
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
                // Address options from the checkout response are cached before OrderCheckOut
                // starts, so that screen reads them from the cache.
                AddressFilterCache cache = AddressFilterCache.getAddressCache(mActivity);
                cache.setAddress(datas);
                cache.save();
                Intent intent = new Intent(mActivity,
                        OrderCheckOut.class);
                intent.putExtra("giftBean", giftBean);
                intent.putExtra("checkOutList", (Serializable) checkOutList2);
                intent.putExtra("checkOutImageList",
                        (Serializable) checkOutImageList2);
                startActivityForResult(intent, 00);
                // When entered from the index page, this activity is registered with the
                // application so it can be closed together with the checkout flow.
                if (from_index)
                    ((Palmapplication) getApplication())
                            .addControlActivity(mActivity);
            } else if (checkStatus("10024")) {
                SessionCache session = SessionCache.getInstance(mActivity);
                session.del();
                Intent intent = new Intent(mActivity,
                        LoginActivity.class);
                startActivityForResult(intent, 00);
            }
        }
    }

}
