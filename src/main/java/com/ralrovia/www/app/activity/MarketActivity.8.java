package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketList;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.UserCenterResponse;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.PromptUtil;
import java.util.List;

/**
 * Goods list screen; the adapter's click handler adds, removes or opens a goods item, and
 * HomeRequest refreshes user info.
 */
public class MarketActivity extends Activity implements View.OnClickListener, Const {
    private AganRecylcerAdapter adpater;
    private CityCache cityCache;
    private View lefeDetailView;
    private SessionCache scache;
    private MarketActivity mActivity;
    private UserCenterResponse userInfo;
    private SparseIntArray resSparseArray;
    private boolean isOpDetail = false;
    private MarketGoodsBean opGoodsBean;
    private int cityId;

    private class AganRecylcerAdapter extends RecyclerView.Adapter implements View.OnClickListener {


        public class MarketHeaderHolder extends RecyclerView.ViewHolder {

            public MarketHeaderHolder(View itemView) {
                super(itemView);
            }
        }

        public class MarketViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout view;

            public MarketViewHolder(View itemView) {
                super(itemView);
                view = (LinearLayout) itemView;
            }
        }

        private List<MarketList> dataList;

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // Two fixed header rows (types -1 and -2) come before the list entries, so list item i
            // sits at position i + 2. This needs dataList to be set by changeData before the first
            // layout pass.
            return dataList.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return -1;
            } else if (position == 1) {
                return -2;
            }
            // Positions from 2 on map to dataList.get(position - 2); the 0 fallback only applies
            // when dataList is null.
            return dataList == null ? 0 : dataList.get(position - 2).getLayoutType();
        }


        @Override
        public void onClick(View v) {
            // Each clickable view's plain tag is one of the action ids, and the goods bean is
            // stored under that same id as a keyed tag. The operate mask is stored under
            // R.id.operate_mask.
            if (v.getTag().equals(R.id.market_item_close)) {
                RelativeLayout operate_mask = (RelativeLayout) v.getTag(R.id.operate_mask);
                opGoodsBean = (MarketGoodsBean) v.getTag(R.id.market_item_close);
                opGoodsBean.setChecked(false);
                TextView goods_number_v = (TextView) operate_mask.findViewById(R.id.goods_number);
                if (goods_number_v != null) {
                    // Removes the whole checked quantity at once by passing its negative, e.g. a
                    // check number of "3" gives -3.
                    delgood(opGoodsBean, -Integer.valueOf(opGoodsBean.getCheckNumber()));
                }
            } else if (v.getTag().equals(R.id.market_item_add)) {
                //判断是否有库存
                AganConfig.logError("Market",v.getTag()+"|"+v.getTag().equals(R.id.market_item_add));
                MarketGoodsBean goodsBean=(MarketGoodsBean)v.getTag(R.id.market_item_add);
                // Stock count must be a numeric string; Integer.valueOf throws
                // NumberFormatException otherwise.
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
                        // Tag id must parse as an int. Only values below 10000 go to the cart
                        // call; larger tags are marked checked but nothing is sent.
                        int orderType = Integer.parseInt(opGoodsBean.getTag_id());
                        if (orderType < 10000) {
                            // Adds one unit: quantity 1 with direction +1.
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
                // When only one unit is left (or none), the item is unchecked and removed locally
                // instead of sending a -1 cart request.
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
                            // Subtracts one unit: direction -1.
                            addAndSubShopCart(goodsId,goodTypeId, orderType, 1,-1, goodsName,cityId);
                        }
                    }
                }
            } else if (v.getTag().equals(R.id.go_detail)){
                opGoodsBean = (MarketGoodsBean)v.getTag(R.id.go_detail);
                lefeDetailView.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.vagetable_left_show);
                lefeDetailView.startAnimation(anim);
                isOpDetail = true;
                // Sets isOpDetail before filling the left detail panel for opGoodsBean.
                setLeftDetail();
            } else {

                SparseIntArray resSparseArray = genLayout();
                for (int i = 0; i < resSparseArray.size(); i++) {
                    // SparseIntArray.get(i) looks up by key, not by index. This loop reads keys 0
                    // to size-1, and a missing key returns 0.
                    Integer resid = resSparseArray.get(i);
                    AganConfig.logError("Market", v.getTag().equals(resid) + "" + v.getTag() + ":" + resid);
                    if (v.getTag().equals(resid)) {
                        MarketGoodsBean goodsBean = (MarketGoodsBean) v.getTag(resid);//来自于某一个商品
                        // A tag id of "-1" makes a tap on the whole item do nothing.
                        if (goodsBean.getTag_id() != null && goodsBean.getTag_id().equals("-1")) {
                            return;
                        }
                        RelativeLayout operateMask = (RelativeLayout) v.findViewById(R.id.operate_mask);
                        // A tap on the item adds one unit only when the operate mask is hidden,
                        // i.e. the item is not yet in operation.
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
                        // Stop at the first layout id that matches the tag.
                        return;
                    }

                }
            }


        }

        public void changeData(List<MarketList> marketList) {
            dataList = marketList;
            this.notifyDataSetChanged();
        }


    }

    private class HomeRequest extends AganRequest {
        @Override
        public void onRequestSuccess(String responseStr) {
            // Only the "10000" status with a data payload updates the cached user info.
            if (checkStatus("10000")) {
                if (getDataJson() != null) {
                    scache.user_info = getDataJson();
                    // The raw user_info is saved and then loaded back, so getUserInfo reads the
                    // stored form.
                    scache.save();
                    scache.load();
                    userInfo = scache.getUserInfo();
                    if (userInfo != null) {
                        // Position 0 is the first header row; only that row is rebound with the
                        // new user info.
                        adpater.notifyItemChanged(0);
                    }
                }
            }
        }
    }
}
