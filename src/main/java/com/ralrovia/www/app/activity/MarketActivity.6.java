package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.LoopImage;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsList;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketList;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MenuBean;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81001;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81401;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.SimpleOrderBean;
import com.ralrovia.www.app.dialog.DefineSmallProgressDialog;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.view.MyViewPager;
import com.ralrovia.www.app.view.SuperSwipeRefreshLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MarketActivity extends Activity implements View.OnClickListener, Const {
    private MarketActivity mActivity;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager menuLayoutManager;
    private TextView title;
    private TextView city_choose;
    private int cityId;
    private int[] fatherLocation;
    private BuyBagCache buyBagCache;
    private Dialog progressDialog;
    private int screenWidth = 0;
    private String shareLink;
    private String sharetitle;
    private String shareDes;
    private String shareImg;
    private List<MenuBean> menuList = new ArrayList<>();
    private List<MarketList> mMarketDataList;
    private CityCache cityCache;
    private C81401 c81401;
    private RecyclerView.Adapter horizonalMenuAdaptor;
    private RecyclerView.Adapter topMenuAdaptor;
    private C81001 c81001;
    private AganRecylcerAdapter adpater;

    public class MyPageListener implements ViewPager.OnPageChangeListener {

        private final TextView cur_num;
        private final List<LoopImage> loopImages;

        public MyPageListener(TextView cur_num, List<LoopImage> loopImages) {
            this.cur_num = cur_num;
            this.loopImages = loopImages;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The pager index can grow past the image count, so the modulo maps it back to an
            // image and the +1 makes it 1-based. For example, position 7 with 3 images shows
            // "2/3". This listener is only attached after the image list has been checked to be
            // non-empty.
            cur_num.setText(position % loopImages.size() + 1 + "/" + loopImages.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class MarketRequest extends AganRequest {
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
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            // The city and menu state is only touched when the status is "10000". Any other status
            // leaves the screen as it was.
            if (checkStatus("10000")) {
                cityCache = CityCache.getInstance(mActivity);
                // A city id of 0 or below leaves the cached city unchanged. Id 1 is labelled as
                // Shanghai, and every other positive id is labelled as Beijing.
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
                    // This saves the city choice so that the cache and the local cityId agree for
                    // later requests.
                    cityCache.save();
                }

                c81001 = JSON.parseObject(getDataJson(), C81001.class);

                if (c81001 != null) {
                    List<MarketGoodsList> dataList = c81001.getGoods_list();
                    // This replaces the menu list that the top menu adapter reads. The first entry
                    // is marked selected so that one menu item starts highlighted.
                    menuList = c81001.getMenu_list();
                    if (menuList != null && menuList.size() > 0) {
                        MenuBean m = menuList.get(0);
                        m.setSelected(true);
                    }
                    // Adapter rows 0 and 1 are the header and the horizontal menu, so only those
                    // two rows are refreshed here. The goods rows are rebuilt through
                    // handleDataList.
                    topMenuAdaptor.notifyDataSetChanged();
                    adpater.notifyItemChanged(0);
                    adpater.notifyItemChanged(1);
                    if (menuList != null) {
                        // fatherLocation holds one slot per menu entry. When there is no menu list
                        // it falls back to 5 slots.
                        fatherLocation = new int[menuList.size()];
                    } else {
                        fatherLocation = new int[5];
                    }
                    // This runs after fatherLocation is sized, because handleDataList may write
                    // into it.
                    handleDataList(dataList);

                    shareLink = c81001.getShare_url();
                    sharetitle = c81001.getShare_title();
                    shareDes = c81001.getShare_decription();
                    shareImg = c81001.getShare_img();
                }
            }
        }
    }

    class AddCartRequest extends AganRequest {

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
            // The response is parsed before the status check because its "data" field is stored as
            // the cart contents.
            JSONObject respoonseJson = JSONObject.parseObject(responseStr);
            if (checkStatus("10000")) {
                // The cart cache is looked up by the current city, so goods added here belong to
                // that city's cart.
                buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
                buyBagCache.setCityid(cityCache.cityId);
                buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
                buyBagCache.save();
                // Selection marks on the market goods are recomputed from the updated cart.
                setSelectGoods(mMarketDataList, false);
            }
        }
    }

    class BottomLvAdapter extends BaseAdapter {

        private List<SimpleOrderBean> dataList = new ArrayList<>();

        /**
         * This replaces the list reference instead of copying it, so later changes by the caller
         * show up on the next redraw.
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
            // Every row is bound from the item at index i, whether the view is reused or newly
            // inflated.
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
            // The price string is parsed as a double and shown with two decimals. For example,
            // "12.5" becomes "¥12.50".
            holer.price.setText("¥" + new DecimalFormat("0.00").format(Double.valueOf(simpleOrderBean.getPrice())));

            holer.num.setText(String.valueOf(simpleOrderBean.getGoodsNum()));
            holer.shopPlus.setOnClickListener(mActivity);
            // The keyed tag carries the order item and the plain tag carries the count TextView.
            // The activity's onClick reads both from the clicked plus or add button.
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

    private class DeleteMusGoodsTask extends AganRequest {

        @Override
        public void onRequestSuccess(String responseStr) {

            JSONObject respoonseJson = JSONObject.parseObject(responseStr);
            if (checkStatus("10000")) {
                buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
                buyBagCache.setCityid(cityCache.cityId);
                // The response's "data" field replaces the stored cart for the current city.
                buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
                buyBagCache.save();
                setSelectGoods(mMarketDataList, false);
            }
        }

        @Override
        public void onRequestOver() {
            super.onRequestOver();
            // This dismisses the activity-level progress dialog, not a dialog created by this
            // request.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    private class AganRecylcerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private LayoutInflater mInflater;
        private List<MarketList> dataList;

        public AganRecylcerAdapter(List<MarketList> dataList, Context context) {
            mInflater = LayoutInflater.from(context);
            // A null list is replaced by an empty one, so getItemCount and position lookups never
            // see null.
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
            int currLayoutType = viewType > 1000 ? (int) Math.round(viewType / 1000) : viewType;

            // For example, viewType 2005 selects layout 2, while 100 and -1 are used as they are.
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
                // The negative types are the two header rows, which use MarketHeaderHolder instead
                // of MarketViewHolder.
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
            // Position 0 is the header, and it is only filled once c81401 and its user info are
            // present.
            if (position == 0) {
                if (c81401 != null && c81401.getUser_info() != null){
                    initHeader(c81401, holder);
                    initHeaderAd(holder);
                }
            } else if (position == 1) {
                // Position 1 hosts the horizontal menu. It reuses the activity's shared layout
                // manager and adapter.
                RecyclerView market_menu_v = (RecyclerView) holder.itemView.findViewById(R.id.market_header_menu);
                market_menu_v.setLayoutManager(menuLayoutManager);
                market_menu_v.setAdapter(horizonalMenuAdaptor);
            } else {

                final MarketViewHolder viewHolder = (MarketViewHolder) holder;
                // Data rows start after the two header rows, so position 2 maps to dataList index
                // 0.
                MarketList marketGoodsList = dataList.get(position - 2);

                if (marketGoodsList != null) {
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

                        // An empty or null third tag hides the whole tag detail block.
                        if (marketGoodsList.getTag_info_3() != null && !marketGoodsList.getTag_info_3().equals("")) {

                            String tag_3_str = marketGoodsList.getTag_info_3();
                            // When the tag contains '#', only the text after the first '#' is
                            // shown, with a leading space. For example, "a#b" shows " b". Without
                            // a '#' the raw text is shown.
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

                        tag_detail_v.setOnClickListener(mActivity);
                        // The detail click handler reads the link URL from this tag.
                        tag_detail_v.setTag(marketGoodsList.getTag_link_url());

                        tag_4.setText(marketGoodsList.getTag_info_1());

                        menu.setText(marketGoodsList.getTag_name());

                        if (marketGoodsList.getStyle_color() != null && !marketGoodsList.getStyle_color().equals("")) {
                            item_menu.setBackgroundColor(Color.parseColor(marketGoodsList.getStyle_color()));
                        }

                        if (pager != null) {
                            final ArrayList<LoopImage> loopImageList = marketGoodsList.getImgs();
                            // The counter text is set before the size check. When there are no
                            // images it is hidden below.
                            cur_num.setText("1/" + loopImageList.size());

                            if (loopImageList.size() > 0) {

                                // Setting up the pager viewSize:
                                cur_num.setVisibility(View.VISIBLE);
                                // The loop width and height are fractions of the screen width. For
                                // example, 1.0 and 0.5 on a 1080px screen give a 1080×540 pager.
                                RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(
                                        Math.round(marketGoodsList.getLoop_img_width() * screenWidth),
                                        Math.round(marketGoodsList.getLoop_img_height() * screenWidth)
                                );
                                pager.setLayoutParams(pagerLayoutParams);

                                pager.setVisibility(View.VISIBLE);
                                pager.setAdapter(new MyPagerAdapter(loopImageList, marketGoodsList.getLoop_img_height()));

                                // The tag_1 slot on the holder view marks that an auto-scroll
                                // handler already exists. A recycled view therefore does not start
                                // a second timer.
                                if (viewHolder.view.getTag(R.id.tag_1) == null) {
                                    final Handler handler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            int pagerCurrentItem = pager.getCurrentItem();
                                            // Each message advances one page and then reposts
                                            // itself every 2500 ms under the same what value.
                                            pager.setCurrentItem(pagerCurrentItem + 1);
                                            // The modulo keeps the counter within 1..size while
                                            // the page index keeps growing.
                                            cur_num.setText(pager.getCurrentItem() % loopImageList.size() + 1 + "/" + loopImageList.size());
                                            sendEmptyMessageDelayed(position, 2500);
                                        }
                                    };
                                    pager.setOnPageChangeListener(new MyPageListener(cur_num, loopImageList));
                                    // Auto-scrolling only starts when there is more than one
                                    // image.
                                    if (loopImageList.size() > 1) {
                                        handler.sendEmptyMessageDelayed(position, 2500);
                                    }
                                    // This stores the position the handler was created for, next
                                    // to the handler itself.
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
                        // Layouts other than 0 and 100 are treated as grids of goods, one inner
                        // list per line.
                        List<List<MarketGoodsBean>> lineData = marketGoodsList.getGoods_list();
                        generateLayout2(position, viewHolder, lineData);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The extra 2 accounts for the header row and the menu row that sit before the data
            // rows.
            return dataList.size() + 2;
        }

        @Override
        public void onClick(View view) {

        }

        public class MarketViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout view;

            public MarketViewHolder(View itemView) {
                super(itemView);
                // Every layout that uses this holder must have a LinearLayout as its root view, or
                // this cast fails.
                view = (LinearLayout) itemView;
            }
        }

        public class MarketHeaderHolder extends RecyclerView.ViewHolder {

            public MarketHeaderHolder(View itemView) {
                super(itemView);
            }
        }

    }
}
