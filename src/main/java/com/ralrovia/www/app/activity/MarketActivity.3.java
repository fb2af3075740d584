package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsList;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketList;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketSubGoods;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MenuBean;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81001;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81401;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.SimpleOrderBean;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.BadgeView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MarketActivity extends Activity implements View.OnClickListener,Const {
	private MarketActivity mActivity;
	
	private TextView detailPrice,detailNum;
	private WebView webView;
	private boolean isOpDetail = false;
	private View go_toPay;
	private int cityId;
	private TextView trans,newmarket_trans;
	 // 左边菜单对象集合
	private List<MenuBean> menuList = new ArrayList<MenuBean>();
	private int[] fatherLocation;
	private List<MarketList> mMarketDataList;
	private final List<BuyBagToCheckOutBean> checkOutList = new ArrayList<BuyBagToCheckOutBean>();
	private final List<CheckOrderBean> checkOutImageList = new ArrayList<CheckOrderBean>();
	private HashMap<String, String> data_goods_list;     //当前的商品数据列表
	private HashMap<String, SimpleOrderBean> selectGoodsMap;  //当前选中的商品Map
	private SessionCache scache;
	private float totalIntegral;
	private double totalMoney;
	private AganRecylcerAdapter adpater;
	private BottomLvAdapter bottomLvAdapter;
	private BadgeView shopBadgeView;
	private SparseIntArray resSparseArray;
	private BuyBagCache buyBagCache;
	private MarketGoodsBean opGoodsBean;
	
	/**
	 * Maps a numeric code to its route name. Codes 2 and 3 both give "single"; any unknown code or
	 * null gives "".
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
		A81001 jEntry = new A81001();
		BaseRequestImpl<A81001> reqData = new BaseRequestImpl<A81001>(
				jEntry, mActivity);
		new MarketRequest(cityId).httpRequest(mActivity,
				reqData);
	}
	
	/**
	 * Local state is cleared before the request goes out, so the old city's selection cannot mix
	 * with the new city's list.
	 */
	public void reLoadData(int cityid){
    	initData();
    	buyBagCache = null;
    	// With no network, buyBagCache stays null, so a later updateCartView would fail on it.
    	if(!Utils.isNetWorking(mActivity)){
    		PromptUtil.showLongToast(mActivity, "网络信号不好，请检查网络设置");
    	}else{
    		buyBagCache  = BuyBagCache.getInstance(mActivity, cityid);
    		A81001 jEntry = new A81001();
    		jEntry.cityId=cityid;
    		BaseRequestImpl<A81001> reqData = new BaseRequestImpl<A81001>(
    				jEntry, mActivity);
    		// The city id goes into both the body and the header of the request.
    		reqData.header.setCityid(cityid+"");
    		new MarketRequest(cityid).httpRequest(mActivity, reqData);
    	}
	}
	
	
	/**
	 * Clears the collections in place and keeps the same instances, so adapters that hold them
	 * still see the change.
	 */
	private void initData() {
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
			// The user info is stored only when the status is "10000" and data is present;
			// otherwise the header row is left as it was.
			if (checkStatus("10000")) {
				if (getDataJson() != null) {
					scache.user_info = getDataJson();
					scache.save();
					// Reloading right after saving makes getUserInfo read the freshly stored
					// user_info.
					scache.load();
					c81401 = scache.getUserInfo();
					if(c81401!=null)
					adpater.notifyItemChanged(0);
				}
			}
		}
	}
	
	private void setLeftDetail() {
		detailPrice.setText(opGoodsBean.getShop_price());
		detailNum.setText(opGoodsBean.getCheckNumber());
			if (opGoodsBean.getIntro() != null){
				webView.loadUrl(opGoodsBean.getIntro());
			}
	}
	
	/**
	 * The mapping is built once and cached, so keys 0-10 must match the view types the adapter
	 * asks for.
	 */
	private SparseIntArray genLayout() {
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
	
	/**
	 * Flattens the groups into one list: a group entry, then sub group headers and goods rows.
	 * Every add bumps size, so size always equals the next index in the list.
	 */
	private void handleDataList(List<MarketGoodsList> dataList) {
		List<MarketList> marketDataList = mMarketDataList;
		marketDataList.clear();
		data_goods_list = new HashMap<String, String>();
		int size = 0;
		for (int i = 0; i < dataList.size(); i++) {
			// fatherLocation only has room for the first menus; later top-level groups still get
			// added but have no menu jump position.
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
			int sub_goods_size = marketSubGoodsList.size();
			for (int j = 0; j < sub_goods_size; j++) {
				MarketSubGoods marketSubGoods = marketSubGoodsList.get(j);
				// A sub group with an empty name gets no header entry, so it does not take up a
				// list position.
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
				int layout_type = 10;
				for (int g = 0; g < size_goods; g++) {
					//商品一行的集合
					MarketList marketList1 = new MarketList();
					 List<List<MarketGoodsBean>> goods_list_line = goods_list.get(g);
					if (goods_list_line != null) {
						// Empty rows are skipped before anything is added, so they never take up a
						// list position.
						if(goods_list_line.size()==0){
							continue;
						}
						marketList1.setGoods_list(goods_list_line);
						marketList1.setId(marketGoodsList.getId());
						// The last flag compares against the full row count, so when the final row
						// is empty or null, no row is marked last.
						if (g == size_goods - 1) {
							marketList1
									.setLastGoods(true);
						}

						marketDataList.add(marketList1);
						size++;
						int row_size =0;
						int column_size = 0;
						column_size += goods_list_line.size();
						// Index of the row just added; it is the first part of every
						// "position#column#row" string stored for the goods in this row.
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
								// Integer.valueOf throws on a non-numeric layout type, which
								// aborts the whole list build.
								layout_type = Integer.valueOf(marketGoodsBean
										.getLayout_type());
								String goods_id = marketGoodsBean.getGoods_id();
								// Format "position#column#row", e.g. "12#1#0" means the first item
								// of the second column in list entry 12; clearMaskGoods,
								// emptyDataHandle and setSelectGoods all split on '#' and expect
								// exactly three parts.
								String positionStr = position + "#"
										+ column + "#" + row;
								// Each goods row's layout type packs its shape as columns*1000 +
								// items*100 plus the last item's layout_type, e.g. 2 columns
								// holding 3 items with layout 2 gives 2000+300+2 = 2302.
								data_goods_list.put("G" + goods_id + "T"
										+ goods_type_id + "B", positionStr);
							}
						}
					layout_type+= column_size*1000 +row_size*100;
					marketDataList.get(position).setLayoutType(layout_type);
					}
					
				}
			}
		}
		// This must run after data_goods_list is fully built, because cart items are matched
		// against it.
		setSelectGoods(marketDataList, true);

	}
	
	/**
	 * 根据购物车数据设置选中的商品
	 * @param is_all_refresh 是否刷新所有数据，还是某一条 (false表示需要刷新某一条)
	 */
	private void setSelectGoods(List<MarketList> marketList, boolean is_all_refresh) {
		// Views marked in the last pass are reset first, so goods that left the cart do not stay
		// highlighted.
		clearMaskGoods(marketList);
		List<SimpleOrderBean> sourse = getCartData(false);
		List<SimpleOrderBean> not_in_market = new ArrayList<SimpleOrderBean>();
		// The total is rebuilt from the cart on every call and only counts items that are checked
		// and have a quantity above zero.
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
									if (marketGoodsBean != null
											&& orderType < 10000) {
										int goodsNum = simpleOrderBean
												.getGoodsNum();
										marketGoodsBean.setCheckNumber(goodsNum
												+ "");
										marketGoodsBean.setChecked(checked);
										View view = marketGoodsBean.getOpView();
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
											// Throws NumberFormatException when the integral
											// string is not numeric.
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
							// A stored position that does not split into three parts counts as not
							// in this market.
							not_in_market.add(simpleOrderBean);
						}
					}
				}
			}

			// When no cart item belongs to this market, nothing stays selected.
			if ((sourse.size()) == not_in_market.size()) {
				selectGoodsMap.clear();
			}
		} else {
			selectGoodsMap.clear();
		}
		// With false, only the counters and cart view change; the caller refreshes the single item
		// itself.
		if (is_all_refresh) {
			adpater.changeData(marketList);
		}
		updateCartView();
	}
	
	private void clearMaskGoods(List<MarketList> marketList) {
		if (data_goods_list != null && data_goods_list.size() > 0) {
			Iterator<Map.Entry<String, String>> dataIterator = data_goods_list.entrySet()
					.iterator();
			while (dataIterator.hasNext()) {
				Map.Entry<String, String> entry = dataIterator.next();
				String data_goods = entry.getValue();
				if (data_goods != null) {
					String[] positionArr = data_goods.split("#");
					// This assumes every stored value has three numeric parts and points to a
					// position that still exists in marketList, so it must run before the list is
					// replaced.
					int position = Integer.valueOf(positionArr[0]);
					int column = Integer.valueOf(positionArr[1]);
					int row = Integer.valueOf(positionArr[2]);
					MarketGoodsBean marketGoodsBean = marketList.get(position)
							.getGoods_list().get(column).get(row);
					String goods_id = marketGoodsBean.getGoods_id();
					String goods_type_id = marketGoodsBean.getGoods_type_id();
					SimpleOrderBean simpleOrderBean = selectGoodsMap.get("G"
							+ goods_id + "T" + goods_type_id + "B");
					// Only selected goods can have a visible mask, so only those views get hidden.
					// Every bean's count and checked flag is reset either way.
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
		Iterator<Map.Entry<String, SimpleOrderBean>> simpleOrderBeanIterator = selectGoodsMap.entrySet().iterator();
		while(simpleOrderBeanIterator.hasNext()){
			Map.Entry<String, SimpleOrderBean> entry = simpleOrderBeanIterator.next();
			String key = entry.getKey();
			// Throws NullPointerException when a selected key has no entry in data_goods_list.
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
		// Clears the selection only after the loop ends, because removing entries during the
		// iteration would break it.
		selectGoodsMap.clear();
		totalMoney = 0;
		totalIntegral = 0;
	}
	
	

	private void updateCartView() {
		List<SimpleOrderBean> dataList = new ArrayList<SimpleOrderBean>();
		Iterator<Map.Entry<String, SimpleOrderBean>> simpleOrderBeanIterator = selectGoodsMap
				.entrySet().iterator();
		int cartNum = 0;
		while (simpleOrderBeanIterator.hasNext()) {
			Map.Entry<String, SimpleOrderBean> entry = simpleOrderBeanIterator
					.next();
			SimpleOrderBean simpleOrderBean = entry.getValue();
			// Entries with a zero count or unchecked are taken out of selectGoodsMap here, which
			// keeps the map limited to items that are really in the cart.
			if (simpleOrderBean.getGoodsNum() > 0 && simpleOrderBean.getChecked()) {
				dataList.add(simpleOrderBean);
				cartNum += simpleOrderBean.getGoodsNum();
			} else {
				simpleOrderBeanIterator.remove();
			}
		}
		bottomLvAdapter.noticeDataChange(dataList);
		// selectGoodsMap has already been used above, so this check has no effect on a null map.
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

		// buyBagCache is set to null in reLoadData when there is no network, and it stays null
		// until a later reload succeeds.
		if (buyBagCache.getShippingInfo() != null) {
			newmarket_trans.setText(buyBagCache.getShippingInfo()	.getFree_shipping_fee());
			trans.setText(buyBagCache.getShippingInfo()	.getShipping_fee());
		}
		// An empty cart plays bottomAnimation.
		if (dataList.size() == 0) {
			bottomAnimation();
		}
		setPoints();
	}

}
