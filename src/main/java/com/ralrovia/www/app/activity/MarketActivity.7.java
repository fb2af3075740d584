package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsBean;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.Utils;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import java.util.List;

public class MarketActivity extends Activity implements View.OnClickListener, Const{
	private float scale;
	private ImageLoader mImageLoader;
	private MarketActivity mActivity;
	private int screenWidth = 0;
	/**
	 * Adapter for the market list. Each row is a LinearLayout of columns, each column holds goods
	 * items, and all clicks on items and their mask controls come back to this adapter.
	 */
	private class AganRecylcerAdapter extends RecyclerView.Adapter implements View.OnClickListener{
		
		/**
		 * The row root must be a LinearLayout because the constructor casts it, and
		 * generateLayout2 reads its children by index as columns.
		 */
		public class MarketViewHolder extends RecyclerView.ViewHolder {
			public final LinearLayout view;
			public MarketViewHolder(View v){
				super(v);
				view = (LinearLayout)v;
			}
		}

		// Builds or reuses the item views of one row: each entry of lineData is a column of goods.
		private void generateLayout2(int position, MarketViewHolder viewHolder, List<List<MarketGoodsBean>> lineData){
		
			AganConfig.logDebug("market view holder", " view holder line child:" + viewHolder.view.getChildCount());
			if(lineData != null){
				for(int i=0; i<lineData.size(); i++){
					List<MarketGoodsBean> columnData = lineData.get(i);
					
					LinearLayout.LayoutParams llVParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					LinearLayout horizontalLinear = (LinearLayout)viewHolder.view.getChildAt(i);
					horizontalLinear.setLayoutParams(llVParams);
					
					if(horizontalLinear != null){
						boolean onlyView = false;
						// Children are reused by index only when the column already has exactly as
						// many items as the data. On any mismatch the column is cleared and every
						// item in it is inflated fresh. So switching a column from 2 to 3 goods
						// rebuilds all 3 items.
						if(horizontalLinear.getChildCount() != columnData.size()){
							horizontalLinear.removeAllViews();
							onlyView = true;
						}
						for(int j=0; j<columnData.size(); j++){
							RelativeLayout itemGoods = null;
							// When reusing, item j is assumed to be the same kind of layout as
							// before. The style branches below look views up by id and cast them
							// without checking the layout type.
							if(!onlyView){
								itemGoods =  (RelativeLayout)horizontalLinear.getChildAt(j);
							}
							
							MarketGoodsBean good = columnData.get(j);
							// Records the row index on the bean so a click handler reading the
							// bean back from a tag can tell which row it came from.
							good.setPosition(position);
							
							// The size factors are fractions of the screen width, and they must be
							// numeric strings: Float.valueOf throws on null or on text that is not
							// a number. For example, a width factor of 0.5 on a 1080 px screen
							// gives a 540 px wide item.
							float width = Float.valueOf(good.getWidth_factor());
							float height = Float.valueOf(good.getHeight_factor());
							RelativeLayout.LayoutParams imparms = null;
							RelativeLayout market_goods_detail_v = null;
							RelativeLayout operationMask_v;
							RelativeLayout item_container_v;
							
							// Each style picks its own item layout, a position for the detail
							// block, and usually an image size. Any style not listed here,
							// including "L" and "N", falls through to the final else branch and
							// uses the left layout.
							if(good.getStyle().equals("T")){
								if(itemGoods == null){
									itemGoods = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.market_top_item, null);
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
									
									// The detail block's layout params are changed in place on
									// reused items. The rule and margins added here stay on that
									// view the next time it is bound.
									RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)market_goods_detail_v.getLayoutParams();
									rl.setMargins(0, Utils.convertDipOrPx(mActivity, 10), 0, 0);
									rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
									market_goods_detail_v.setLayoutParams(rl);
									market_goods_detail_v.setVisibility(View.GONE);
								}
								
								// The first call sets the plain tag and the second sets a keyed
								// tag. The keyed tag, under the layout id, carries the bean for
								// the click handler.
								itemGoods.setTag(R.layout.market_top_item);
								itemGoods.setTag(R.layout.market_top_item, good);
								
								// The image takes half of the item height, and the top margin
								// pushes it below the other half. For example, with screenWidth
								// 1080, a width factor of 0.5 and a height factor of 0.6: the
								// image is 540 x 324 px and its top margin is 324 + 15*scale.
								imparms = new RelativeLayout.LayoutParams(Math.round(screenWidth*width), Math.round((screenWidth*height)/2));
								imparms.setMargins(
										Math.round(10*scale),
										Math.round(((screenWidth*height)/2)+scale*15),
										Math.round(10*scale),
										Math.round(scale*12));
								// For "T", the price badge is attached to the item root. For "B",
								// it is attached to the inner container instead.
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
							
								// This mirrors "T": the image size is the same, but the large
								// margin sits at the bottom, so the image fills the upper half.
								imparms = new RelativeLayout.LayoutParams(Math.round(screenWidth*width), Math.round((screenWidth*height)/2));
								imparms.setMargins(
										Math.round(10*scale),
										Math.round(12*scale),
										Math.round(10*scale),
										Math.round(((screenWidth*height)/2)+scale*15));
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
								// "LO", "TL", "TR", "LT" and "RT" leave imparms null, so the image
								// keeps the size and position from its layout file.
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
							
								// The image is half the item width and the full item height. The
								// second setMargins call replaces the first. Its right margin of
								// screenWidth*width/2 keeps the image in the left half. For
								// example, 1080*0.5/2 gives 270 px.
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
							
								// As with "R", the setMargins calls below replace this first one.
								imparms = new RelativeLayout.LayoutParams(Math.round((screenWidth*width)/2), Math.round(screenWidth*height));
								imparms.setMargins(0, 15, 15, 15);
								imparms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							
								// Two half-width columns get a smaller left margin than other
								// cases. With screenWidth 1080 and width 0.5: the left margin is
								// 270 px here, and 270 + 25*scale in the other branch.
								if((lineData.size()==2)&&(width==0.5F)){
									imparms.setMargins(Math.round(screenWidth*width/2), Math.round(scale*10), Math.round(scale*15), Math.round(scale*10));
								}else{
									imparms.setMargins(Math.round((screenWidth*width/2)+scale*25), Math.round(scale*10), Math.round(scale*15), Math.round(scale*10));
								}
							}
							
							// Every column after the first is offset by 0.5% of the screen width,
							// which is the gap between columns. On a 1080 px screen, 5.4 rounds to
							// 5 px.
							if(i >= 1){
								llVParams.setMargins(Math.round(0.005F*screenWidth), 0, 0, 0);
								horizontalLinear.setLayoutParams(llVParams);
							}
							
							if(itemGoods != null ){
								// The item size is set from the factors on every bind, so reused
								// items take the size of the new bean.
								LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(Math.round(screenWidth*width), Math.round(screenWidth*height));
								RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
								itemGoods.setLayoutParams(vLayoutParams);
								// Items below the first in a column get a top gap of 0.5% of the
								// screen width, applied to the inner container.
								if(j >= 1){
									imageLayoutParams.setMargins(0, Math.round(0.005F*screenWidth), 0, 0);
									item_container_v.setLayoutParams(imageLayoutParams);
								}
								
								// Only freshly inflated items are added here. Reused ones are
								// already children of the column, so the count is equal and
								// nothing is added.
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
							// A null tip leaves the tip view as it was. Only an empty tip hides
							// it.
							if(tip_view != null){
								if(good.getTip() != null){
									if(good.getTip().equals("")){
										tip_view.setVisibility(View.GONE);
									}else{
										tip_view.setText(good.getTip());
										tip_view.setVisibility(View.VISIBLE);
									}
								}
							}
							
							// The market_price view shows shop_price, and the shop_price view
							// below shows market_price. Each view is hidden when its value is null
							// or empty.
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
									// Name takes precedence, and name_2 is used only when name is
									// null or empty. The title is hidden only when both are
									// missing.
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
								// The farm name is shown only when it is non-empty and
								// is_vegetable is nonzero. Otherwise the view is hidden.
								if(good.getFarm_name() != null && !good.getFarm_name().equals("") && good.getIs_vegetable() != 0){
									farm_view.setText(good.getFarm_name());
								}else{
									farm_view.setVisibility(View.GONE);
								}
							}	
							
							// The mask stores itself under its own id so a handler holding only
							// the mask can read it back by key.
							operationMask_v.setTag(R.id.operate_mask, operationMask_v);
							
							// The close control is looked up without a null check, so
							// market_operation_mask and every item layout's own mask are expected
							// to contain it.
							RelativeLayout market_item_close_v = (RelativeLayout)operationMask_v.findViewById(R.id.market_item_close);
							market_item_close_v.setTag(R.id.market_item_close);
							market_item_close_v.setTag(R.id.operate_mask, operationMask_v);
							market_item_close_v.setTag(R.id.market_item_close, good);
							market_item_close_v.setOnClickListener(this);
							
							RelativeLayout market_item_add_v = (RelativeLayout)operationMask_v.findViewById(R.id.market_item_add);
							
							if(market_item_add_v != null){
								// Each control carries the mask, the bean, and the item root in
								// keyed tags. The click handler needs all three to update the
								// count and the item's masks.
								market_item_add_v.setTag(R.id.market_item_add);
								market_item_add_v.setTag(R.id.operate_mask, operationMask_v);
								market_item_add_v.setTag(R.id.market_item_add, good);
								market_item_add_v.setTag(R.id.market_item_container, itemGoods);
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
									
								// For vegetables, the detail link shows the farm name.
								if(good.getIs_vegetable() == 1){
									go_detail_v.setText(good.getFarm_name());
								}								

								// The detail link is hidden only for a non-vegetable with no
								// intro. In all other cases it stays clickable.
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
								// Style "N" hides the detail block. This only has an effect on
								// reused items, since market_goods_detail_v is set only in the
								// reuse branches.
								if((good != null) && (good.getStyle() != null) && ("N".equals(good.getStyle()))){
									market_goods_detail_v.setVisibility(View.GONE);
								}else{
									market_goods_detail_v.setVisibility(View.VISIBLE);
								}
							}
							
							//set background color
							if(good.getBackground_color() != null && !good.getBackground_color().equals("")){
								// The color is a string for Color.parseColor, for example
								// "#FF8800". A value it cannot parse is caught here, and the
								// container keeps its previous background.
								try{
									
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
							if(name != null && name.equals("")){
								title_view.setText(good.getName_2());
							}
							
							//set farm name and spec
							farm_view.setText(good.getFarm_name());
							
							spec_view.setText(good.getGoods_spec());
							
							String imgurl5 = good.getGoods_img_5();
							String imgurl7 = good.getGoods_img_7();
							// The default image is shown while the URL loads, or when neither URL
							// is given.
							image_view.setDefaultImageResId(R.drawable.default_backgroup);
							
							if(image_view != null ){
								// "T", "L", "B" and "R" scale the image to fit inside its bounds.
								// Every other style stretches it with FIT_XY. In both cases
								// goods_img_5 takes precedence over goods_img_7.
								if(good.getStyle().equals("T") || good.getStyle().equals("L") || good.getStyle().equals("B") || good.getStyle().equals("R")){
									image_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
									if(image_view != null && imgurl5 != null && !imgurl5.equals("")){
										image_view.setImageUrl(imgurl5, mImageLoader);
									}else if(image_view != null &&  imgurl7 != null && !imgurl7.equals("")){
										image_view.setImageUrl(imgurl7, mImageLoader);
									}
								}else{
									image_view.setLocalScaleType(ImageView.ScaleType.FIT_XY);
									if(image_view != null && imgurl5 != null && !imgurl5.equals("")){
										image_view.setImageUrl(imgurl5, mImageLoader);
									}else if(image_view != null &&  imgurl7 != null && !imgurl7.equals("")){
										image_view.setImageUrl(imgurl7, mImageLoader);
									}
								}
							}
							
							// The adapter also handles clicks on the item itself, and tells them
							// apart from control clicks by the tags set above.
							itemGoods.setOnClickListener(this);
						}
					}
				}
			}
			// Each row gets a bottom gap of 0.5% of the screen width. The last row gets twice
			// that: on a 1080 px screen, 5 px, or 11 px for the last row.
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.setMargins(0, 0, 0, Math.round(0.005F*screenWidth));
			if(position == getItemCount()-1){
				llp.setMargins(0, 0, 0, Math.round(0.005F*screenWidth*2));
			}
			
			viewHolder.itemView.setLayoutParams(llp);
		}	
	}

}
