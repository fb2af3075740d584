/*
 * Shows a confirmation screen after a package dish pick, built in a single pass by initView from
 * intent extras. The "goods_list" JSON string is split into picked items, shown in a two-column
 * grid through MyAdapter, and add-on items, inflated as rows under a section that is hidden when
 * empty. The serialized C81305 response supplies the delivery text, two optional action buttons
 * and an optional banner, each hidden or left untouched when its data is missing. Taps open
 * SimpleWebView with a "url1" extra, open MarketActivity, or return to MainActivity.
 */
package com.ralrovia.www.app.activity.PackagePick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81306;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81305;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.MainActivity;
import com.ralrovia.www.app.activity.MarketActivity;
import com.ralrovia.www.app.activity.SimpleWebView;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.MyRecyclerDecoration;
import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PickSuccessActivity extends Activity implements Const{

    private RecyclerView recyclerView;
    private NetworkImageView ad;

    private LinearLayout other_goods_parent;

    private RelativeLayout addparent;

    private TextView title_tv_new, back_iv_new,go_market,remain_times,ship_times,go_continue;

    /**
     * Holds this activity so the anonymous click listeners below can use it as a Context, where a
     * bare "this" would be the listener.
     */
    private Activity mActivity;
    private String goods_list_str, remain;
    /**
     * Remaining pick count from the "rest" extra, 0 when the extra is absent.
     */
    private int rest;
    private C81305 packagePayResponse;

    /**
     * Both lists are filled only in initView; select_goods_list backs MyAdapter and add_goods_list
     * backs the inflated add-on rows.
     */
    private List<A81306.GoodsListBean> add_goods_list = new ArrayList<>();
    private List<A81306.GoodsListBean> select_goods_list = new ArrayList<>();

    private SessionCache scache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_success);
        initView();
    }

    private void initView(){

        mActivity = this;

        goods_list_str = getIntent().getStringExtra("goods_list");
        rest = getIntent().getIntExtra("rest",0);
        packagePayResponse = (C81305) getIntent().getSerializableExtra("c81305");

        // A missing or empty string skips parsing and leaves both lists empty, so the grid shows
        // no cells and the add-on section is hidden.
        if (goods_list_str != null && !goods_list_str.equals("")){

            List<A81306.GoodsListBean> goods_list = new ArrayList<>();

            // fastjson builds a new list here, replacing the empty ArrayList created just above.
            goods_list = JSON.parseArray(goods_list_str, A81306.GoodsListBean.class);

            for (int i = 0; i < goods_list.size(); i++){
                A81306.GoodsListBean simpleOrderBean = goods_list.get(i);

                // Entries that are null or have no add_goods_type are dropped from both lists;
                // only "0" counts as picked, and any other value, such as "1", counts as an
                // add-on.
                if (simpleOrderBean != null&&simpleOrderBean.getAdd_goods_type()!=null){
                    if (simpleOrderBean.getAdd_goods_type().equals("0")){
                        select_goods_list.add(simpleOrderBean);
                    }else{
                        add_goods_list.add(simpleOrderBean);
                    }
                }
            }
        }

        other_goods_parent = (LinearLayout) findViewById(R.id.other_goods_parent);
        addparent = (RelativeLayout) findViewById(R.id.pick_success_addparent);
        recyclerView = (RecyclerView) findViewById(R.id.pick_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity,2));
        // The adapter reads select_goods_list directly and nothing later calls
        // notifyDataSetChanged, so the list must be fully filled before this line, as the parsing
        // above ensures.
        recyclerView.setAdapter(new MyAdapter());
        // Grid of 2 columns with grey dividers; the width is half of Utils.convertDipOrPx for 1
        // using integer division, so a result of 3 gives 1 and a result of 1 gives 0.
        recyclerView.addItemDecoration(new MyRecyclerDecoration(2,getResources().getColor(R.color.pickgrey), Utils.convertDipOrPx(mActivity, 1)/2,2,2));

        title_tv_new = (TextView)findViewById(R.id.title_tv_new);
        title_tv_new.setText("选菜成功");

        remain_times = (TextView)findViewById(R.id.pick_remaintimes);
        // The shown count is one less than rest unless rest is 0: rest 5 shows "4", while rest 0
        // shows "0" rather than "-1".
        if (rest != 0) {
            remain = String.valueOf(rest - 1);
        }else{
            remain = String.valueOf(rest);
        }

        // Spanny joins three segments with their own colour spans, so only the number is drawn in
        // the red highlight.
        Spanny span = new Spanny("您的选菜次数剩余",new ForegroundColorSpan(getResources().getColor(R.color.low_black)))
                .append(remain,new ForegroundColorSpan(getResources().getColor(R.color.gift_red)))
                .append("次",new ForegroundColorSpan(getResources().getColor(R.color.low_black)));

        remain_times.setText(span);

        ship_times = (TextView)findViewById(R.id.pick_shiptimes);
        // delivery_date is split on "#" and parts 0 to 2 are read, so a value with only one "#"
        // (e.g. "a#b") yields two parts and is not shown; the middle part is drawn in the highlight
        // colour.
        if (packagePayResponse != null&&packagePayResponse.getDelivery_date() != null&&packagePayResponse.getDelivery_date().contains("#")) {

            // The -1 limit keeps trailing empty parts, so "a#b#" still yields three parts with an
            // empty third; parts past the third, as in "a#b#c#d", are not shown.
            String[] s = packagePayResponse.getDelivery_date().split("#", -1);

            if (s.length >= 3) {
            Spanny spanny = new Spanny(s[0],new ForegroundColorSpan(getResources().getColor(R.color.low_black)))
                    .append(s[1],new ForegroundColorSpan(getResources().getColor(R.color.gift_red)))
                    .append(s[2],new ForegroundColorSpan(getResources().getColor(R.color.low_black)));

            ship_times.setText(spanny);
            }
        }

        // 加选商品
        if (add_goods_list == null || add_goods_list.size() == 0) {
            addparent.setVisibility(View.GONE);
        }else{
            addparent.setVisibility(View.VISIBLE);
            // One row is inflated per add-on item, showing its name and quantity.
            for (int i = 0; i < add_goods_list.size(); i++) {
                View childview = View.inflate(mActivity, R.layout.pick_selectchildview, null);
                TextView other_goods_name = (TextView) childview.findViewById(R.id.other_goods_name);
                TextView other_goods_number = (TextView) childview.findViewById(R.id.other_goods_price);
                View other_goods_line = childview.findViewById(R.id.other_goods_line);
                other_goods_name.setText(add_goods_list.get(i).getGoods_name());
                // Quantity is prefixed with "x", so goods_number 2 shows as "x2".
                other_goods_number.setText("x"+add_goods_list.get(i).getGoods_number());

                other_goods_number.setTextColor(getResources().getColor(R.color.base_black));

                // The divider is hidden on the final row only, so the list does not end with a
                // line.
                if (i == add_goods_list.size() - 1) {
                    other_goods_line.setVisibility(View.GONE);
                }else{
                    other_goods_line.setVisibility(View.VISIBLE);
                }
                other_goods_parent.addView(childview);
            }
        }


        back_iv_new = (TextView) findViewById(R.id.back_iv_new);
        back_iv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tab is set on the existing MainActivity before it is started, then finish
                // removes this screen so back does not return to it.
                MainActivity.getInstance().setCurrent("index_tab");
                Intent intent = new Intent(mActivity, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        go_market = (TextView) findViewById(R.id.go_market);
        go_continue = (TextView)findViewById(R.id.go_continue);

        // With no response passed, neither button gets a visibility or listener here, so both keep
        // whatever the layout gives them.
        if (packagePayResponse != null){

            //继续选菜
            if (packagePayResponse.getContinue_url() != null&& packagePayResponse.getContinue_url().str_btn!=null&&!packagePayResponse.getContinue_url().str_btn.equals("")) {
                go_continue.setVisibility(View.VISIBLE);
                go_continue.setText(packagePayResponse.getContinue_url().str_btn);
                Drawable drawable = getResources().getDrawable(R.drawable.pick_continue);
                // setCompoundDrawables draws a drawable at its set bounds, so these fixed pixel
                // bounds (50 by 65) must be set first or the icon has zero size.
                drawable.setBounds(0, 0, 50, 65);
                go_continue.setCompoundDrawables(drawable, null, null, null);

                final String url = packagePayResponse.getContinue_url().link_data;
                final String link_type = packagePayResponse.getContinue_url().link_type;

                go_continue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A response with a button label but no link_type, or any type other
                        // than "link", makes the tap do nothing here.
                        if ("link".equals(link_type)){
                            if (url != null && !TextUtils.isEmpty(url)) {
                                Pattern pattern2 = Pattern.compile("(http|https):\\/\\/([\\w.]+\\/?)\\S*"); // 正则表达式
                                Matcher matcher2 = pattern2.matcher(url);

                                if (matcher2.find()) {
                                    Intent web_intent = new Intent(mActivity, SimpleWebView.class);
                                    web_intent.putExtra("url1", url);
                                    startActivity(web_intent);
                                }
                            }
                        }
                    }
                });
            }else{
                go_continue.setVisibility(View.GONE);
            }


            //加选商品
            if (packagePayResponse.getSelect_other() != null && packagePayResponse.getSelect_other().str_btn!=null&&!packagePayResponse.getSelect_other().str_btn.equals("")) {

                go_market.setVisibility(View.VISIBLE);
                go_market.setText(packagePayResponse.getSelect_other().str_btn);
                Drawable drawable = getResources().getDrawable(R.drawable.pick_cart);
                // Same reason as the other button: bounds of 55 by 60 pixels must be set for
                // setCompoundDrawables to draw the cart icon.
                drawable.setBounds(0, 0, 55, 60);
                go_market.setCompoundDrawables(drawable, null, null, null);

                final String murl = packagePayResponse.getSelect_other().link_data;
                final String mlink_type = packagePayResponse.getSelect_other().link_type;
                go_market.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Unlike the continue button, any type other than "link", including null,
                        // opens MarketActivity with "from_index" set to true.
                        if ("link".equals(mlink_type)){
                            if (murl != null && !TextUtils.isEmpty(murl)) {
                                Pattern pattern2 = Pattern.compile("(http|https):\\/\\/([\\w.]+\\/?)\\S*"); // 正则表达式
                                Matcher matcher2 = pattern2.matcher(murl);

                                if (matcher2.find()) {Intent web_intent = new Intent(mActivity, SimpleWebView.class);
                                    web_intent.putExtra("url1", murl);
                                    startActivity(web_intent);
                                }
                            }
                        }else{
                            Intent intent = new Intent(mActivity, MarketActivity.class);
                            intent.putExtra("from_index",true);
                            startActivity(intent);
                        }
                    }
                });
            }else{
                go_market.setVisibility(View.GONE);
            }
        }

        ad = (NetworkImageView) findViewById(R.id.picksuccess_ad);
        // The banner is shown only with a non-empty ad_pic and a height_factor; either missing
        // hides it.
        if (packagePayResponse != null && packagePayResponse.getAd() != null && packagePayResponse.getAd().ad_pic != null && !"".equals(packagePayResponse.getAd().ad_pic)&&packagePayResponse.getAd().height_factor!=null) {
            ad.setVisibility(View.VISIBLE);
            // Height is screen width times the factor, so a width of 1080 and a factor of "0.3"
            // gives 324; a factor that is not a number makes Float.valueOf throw
            // NumberFormatException. FIT_XY then stretches the image to exactly this box.
            ad.getLayoutParams().height = (int) (Utils.getScreenWidth(mActivity) * Float.valueOf(packagePayResponse.getAd().height_factor));
            ad.setScaleType(ImageView.ScaleType.FIT_XY);
            ad.setImageUrl(packagePayResponse.getAd().ad_pic, AganImageRequest.getInstance(mActivity).getImageLoader());
            ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packagePayResponse != null && packagePayResponse.getAd().ad_url != null && !packagePayResponse.getAd().ad_url.equals("")) {
                        Pattern pattern = Pattern.compile("^(http|https):\\/\\/."); // 正则表达式
                        Matcher matcher = pattern.matcher(packagePayResponse.getAd().ad_url);
                        if (matcher.find()) {
                            Intent intent = new Intent(mActivity, SimpleWebView.class);
                            intent.putExtra("url1", packagePayResponse.getAd().ad_url);
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            ad.setVisibility(View.GONE);
        }



    }

    private void loadData(){
    }

    /**
     * Binds each entry of select_goods_list to one grid cell that shows only the goods name; the
     * item count is the list size.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.pick_item_tv,parent,false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The position indexes select_goods_list directly, which is safe because getItemCount
            // returns the size of that same list.
            holder.tv.setText(select_goods_list.get(position).getGoods_name());
        }

        @Override
        public int getItemCount() {
            return select_goods_list.size();
        }

        /**
         * Caches the pick_item text view once per inflated cell so binding does not search the
         * view tree again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{
            TextView tv;
            public MyViewHolder(View view){
                super(view);
                tv = (TextView) view.findViewById(R.id.pick_item);
            }
        }
    }
}
