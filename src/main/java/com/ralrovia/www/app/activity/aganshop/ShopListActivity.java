/*
 * Shows the user's shops for one of two cities, loaded by one request started in initView. The
 * parsed response is kept in shopListResponse and shop_list. getShopListByCity filters shop_list
 * by city id into current_list, which the ShopListAdaptor reads, and a new adapter is attached
 * after every filter. A sliding city chooser, whose state is held in the show flag, swaps the two
 * city labels and refilters when it collapses. The top label also decides which city is written to
 * CityCache when a shop is opened, and an open-shop button checks a shop count limit before
 * opening a web page.
 */
package com.ralrovia.www.app.activity.aganshop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81211;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.ShopInfo.ShopListBean;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81211;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.BaseActivity;
import com.ralrovia.www.app.activity.SimpleWebView;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopListActivity extends BaseActivity {


    private RelativeLayout shop_city_choose_btn;
    private RecyclerView shop_list_v;
    private ShopListActivity mActivity;
    private RelativeLayout empty_shop_list_v;
    private List<ShopListBean> shop_list;
    private ArrayList<ShopListBean> current_list;
    private TextView shop_list_title;
    private TextView shop_city_list_name_v;
    private TextView shop_city_list_name2_v;
    private RelativeLayout shop_list_wrapper;
    private C81211 shopListResponse;
    private TextView open_shop_btn;
    /**
     * True while the city chooser sits collapsed (it starts at -75dp); a tap while true expands it
     * and sets false, and a tap on a city label while false collapses it and picks that city.
     */
    private boolean show = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcenter_shop_list);
        initView();
    }

    private void initView() {

        mActivity = this;

        open_shop_btn = (TextView) findViewById(R.id.open_shop_btn);
        empty_shop_list_v = (RelativeLayout) findViewById(R.id.empty_shop_list_v);
        shop_city_choose_btn = (RelativeLayout) findViewById(R.id.shop_city_choose_btn);
        shop_list_v = (RecyclerView) findViewById(R.id.shop_list_v);
        shop_city_list_name_v = (TextView) findViewById(R.id.shop_city_list_name);
        shop_city_list_name2_v = (TextView) findViewById(R.id.shop_city_list_name2);
        shop_list_title = (TextView) findViewById(R.id.shop_list_title);
        shop_list_wrapper = (RelativeLayout) findViewById(R.id.shop_city_choose_btn);
        shop_list_wrapper.setOnClickListener(this);

        // The list request is sent before the chooser is positioned and labelled; until it
        // answers, shop_list is null and the open-shop limit check is skipped.
        A81211 request = new A81211();
        BaseRequestImpl<A81211> requestData = new BaseRequestImpl<>(request, mActivity);

        new ShopListRequset().httpRequest(mActivity, requestData);
        // Starts the chooser hidden 75dp above its layout position, matching the initial show
        // value of true.
        shop_city_choose_btn.setY(-Utils.convertDipOrPx(mActivity, 75));

        // The cached city name goes in the top label, because the top label is later read as the
        // current city when a shop is opened.
        if (CityCache.getInstance(mActivity).cityName.equals("北京")) {
            shop_city_list_name2_v.setText("上海");
            shop_city_list_name_v.setText("北京");
        } else {
            shop_city_list_name_v.setText("上海");
            shop_city_list_name2_v.setText("北京");
        }

        shop_city_list_name_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When expanded, collapse from -10dp back to -75dp and apply the tapped city only
                // once the animation ends, so the labels do not change while moving.
                if (!show) {

                    final String city_name = (String) shop_city_list_name_v.getText();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", -Utils.convertDipOrPx(mActivity, 10), -Utils.convertDipOrPx(mActivity, 75));
                    animator.setDuration(500);
                    animator.setInterpolator(new AnticipateOvershootInterpolator());
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (city_name.equals("北京")) {
                                shop_city_list_name2_v.setText("上海");
                                shop_city_list_name_v.setText("北京");
                                // 北京 maps to city id 2 and any other label to id 1, the same
                                // mapping the adapter uses when it writes CityCache.
                                getShopListByCity(2);
                            } else {
                                shop_city_list_name2_v.setText("北京");
                                shop_city_list_name_v.setText("上海");
                                getShopListByCity(1);
                            }
                        }
                    });
                    animator.start();
                    show = true;
                } else {
                    // Expanding starts from -65dp rather than the -75dp used for hiding, so the
                    // panel jumps 10dp before it slides down to -10dp.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", -Utils.convertDipOrPx(mActivity, 65), -Utils.convertDipOrPx(mActivity, 10)).setDuration(500);
                    animator.setInterpolator(new AnticipateOvershootInterpolator());
                    animator.start();
                    show = false;
                }

            }
        });

        shop_city_list_name2_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!show) {
                    // The tapped lower label becomes the top label after collapse; for example
                    // tapping 上海 here gives top 上海, bottom 北京, and loads city id 1.
                    final String city_name = (String) shop_city_list_name2_v.getText();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", -Utils.convertDipOrPx(mActivity, 10), -Utils.convertDipOrPx(mActivity, 75));
                    animator.setDuration(500);
                    animator.setInterpolator(new AnticipateOvershootInterpolator());
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (city_name.equals("北京")) {
                                shop_city_list_name2_v.setText("上海");
                                shop_city_list_name_v.setText("北京");
                                getShopListByCity(2);
                            } else {
                                shop_city_list_name_v.setText("上海");
                                shop_city_list_name2_v.setText("北京");
                                getShopListByCity(1);
                            }
                        }
                    });
                    animator.start();
                    show = true;
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", -Utils.convertDipOrPx(mActivity, 65), -Utils.convertDipOrPx(mActivity, 10)).setDuration(500);
                    animator.setInterpolator(new AnticipateOvershootInterpolator());
                    animator.start();
                    show = false;
                }

            }
        });


        open_shop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(mActivity,SimpleWebView.class);

                // This tests shopListResponse's fields before checking shopListResponse for null.
                // Integer.parseInt throws on a non-numeric shop_number. If the shop limit is
                // reached, a toast is shown and the URL below is not opened.
                if(shop_list!=null&&!"".equals(shopListResponse.getShop_number())){
                    // Example: shop_number "3" with three shops loaded gives 3 <= 3, so the limit
                    // toast shows and no page opens.
                    if(Integer.parseInt(shopListResponse.getShop_number())<=shop_list.size()){
                        Toast.makeText(mActivity,"您至多可开"+shopListResponse.getShop_number()+"家店铺",Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                if(shopListResponse!=null&&!"".equals(shopListResponse.getOpen_shop_url())){
                    String url=shopListResponse.getOpen_shop_url();
                    Pattern p = Pattern.compile("^(http|https):\\/\\/.");
                    Matcher m = p.matcher(shopListResponse.getOpen_shop_url());
                    if(m.find()){
                        // SimpleWebView receives the address under the extra key "url1", the same
                        // key the adapter uses for finish URLs.
                        intent.putExtra("url1", url);
                        startActivity(intent);
                    }
                }

            }
        });


        shop_city_choose_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only expands; collapsing is done by tapping one of the two city labels, which
                // are the only handlers that set show back to true.
                if(shop_city_choose_btn.getVisibility() == View.VISIBLE && show){
                    ObjectAnimator animator = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", -Utils.convertDipOrPx(mActivity, 65), -Utils.convertDipOrPx(mActivity, 10)).setDuration(500);
                    animator.setInterpolator(new AnticipateOvershootInterpolator());
                    animator.start();
                    show = false;
                }

            }
        });


    }

    /**
     * Rebuilds current_list from shop_list by matching city_id as a string, so city id 2 selects
     * entries whose city_id is "2". A null or unmatched list leaves current_list empty, which
     * shows the empty view and hides the title. A fresh adapter is set each time because the
     * adapter reads current_list directly.
     */
    private void getShopListByCity(final int cityid) {
        current_list = new ArrayList<>();
        if (shop_list != null) {

            for (int i = 0; i < shop_list.size(); i++) {
                ShopListBean shopListBean = shop_list.get(i);
                if (shopListBean.getCity_id().equals("" + cityid)) {
                    current_list.add(shopListBean);
                }
            }

        }

        if (current_list.size() > 0) {
            shop_list_v.setVisibility(View.VISIBLE);
            shop_list_v.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            shop_list_v.setAdapter(new ShopListAdaptor());
            shop_list_title.setVisibility(View.VISIBLE);
            empty_shop_list_v.setVisibility(View.GONE);

        } else {
            empty_shop_list_v.setVisibility(View.VISIBLE);
            shop_list_title.setVisibility(View.INVISIBLE);
            shop_list_v.setVisibility(View.GONE);
        }

    }

    public class ShopListRequset extends AganRequest {

        @Override
        public void onRequestSuccess(String responseStr) {
            // Only a status of "10000" updates the screen; any other response leaves shop_list and
            // the views unchanged.
            if (checkStatus("10000")) {
                JSONObject.parseObject(responseStr);
                shopListResponse = JSON.parseObject(getDataJson(), C81211.class);

                if (shopListResponse != null) {
                    shop_list = shopListResponse.getShop_list();
                }
                // The first filter uses the cached city id, which matches the top label set in
                // initView only if the cache holds 北京 with id 2 or another name with id 1.
                int cityid = CityCache.getInstance(mActivity).cityId;
                getShopListByCity(cityid);

            }
        }

        @Override
        public void onRequestOver() {
            super.onRequestOver();
        }
    }

    /**
     * Binds rows from current_list, the filtered list built by getShopListByCity; each row shows
     * the shop name and opens either its finish URL or the shop centre.
     */
    public class ShopListAdaptor extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates without a parent, so the item root's layout parameters from XML are not
            // applied by the inflater.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopcenter_shoplist_item, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final ShopListBean shopListBean = current_list.get(position);
            // Entries with a null shop name get no text, tag or click handler set in this call.
            if (shopListBean.getShop_name() != null) {
                viewHolder.shop_name_v.setText(shopListBean.getShop_name());
                viewHolder.itemView.setTag(shopListBean);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopListBean shopListBean = (ShopListBean) v.getTag();

                        // Status "2" with a non-empty finish URL opens that URL in SimpleWebView
                        // if it starts with http or https; a non-matching URL does nothing. All
                        // other cases open ShopCenterActivity.
                        if (shopListBean!=null&&shopListBean.getStatus().equals("2")&&!"".equals(shopListBean.getFinish_url())) {
                            Pattern p = Pattern.compile("^(http|https):\\/\\/.");
                            Matcher m = p.matcher(shopListBean.getFinish_url());
                            if (m.find()) {
                                Intent intent = new Intent(mActivity, SimpleWebView.class);
                                intent.putExtra("url1", shopListBean.getFinish_url());
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(mActivity, ShopCenterActivity.class);
                            // The shop id is passed as a string, built by concatenating it to an
                            // empty string.
                            intent.putExtra("shop_id", "" + shopListBean.getShop_id());
                            CityCache cityCache = CityCache.getInstance(mActivity);
                            String city_name= cityCache.cityName;
                            // The top label is treated as the selected city; if it differs from
                            // the cached name, the cache is switched to that city (上海 with id 1,
                            // or 北京 with id 2) and saved before the shop centre starts.
                            String current_city_name= (String) shop_city_list_name_v.getText();
                            if(!current_city_name.equals(city_name)){
                                if(!current_city_name.equals("北京")){
                                    cityCache.cityName="上海";
                                    cityCache.cityId=1;
                                }else{
                                    cityCache.cityId=2;
                                    cityCache.cityName="北京";
                                }
                                cityCache.save();
                            }
                            startActivity(intent);
                        }
                    }
                });
            }


        }

        @Override
        public int getItemCount() {
            // Reads current_list at call time, which is never null once getShopListByCity has run,
            // and that method is the only place an adapter is attached.
            return current_list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView shop_name_v;

            public ViewHolder(View itemView) {
                super(itemView);
                shop_name_v = (TextView) itemView.findViewById(R.id.shop_name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Closes the screen when the clicked view's id is shop_list_wrapper; other ids are left to
        // BaseActivity.onClick.
        if(v.getId()==R.id.shop_list_wrapper){
            finish();
        }


    }

}
