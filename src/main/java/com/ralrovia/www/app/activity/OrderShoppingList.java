/*
 * Lists the cart items passed in the launching intent under "checkGoodsList" and shows their total
 * quantity in the header. initView calls loadData once, which hands the list straight to the base
 * class through doComplete. For each row, createView reuses or builds a ViewHolder and binds the
 * item at that position from datas. The list data comes only from the intent; just the thumbnails
 * are requested separately.
 */
package com.ralrovia.www.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;

import java.util.List;

/**
 * 
* @ClassName: OrderShoppingList 
* @Description: 选中购物车商品信息列表
*
 */
public class OrderShoppingList extends BasePageActivity {
	private TextView my_title;
	private TextView back_iv_new;
	private TextView tv_top_goodsnum;
	
	public View.OnClickListener mGoBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_pulldown_nofooter);
		initView(savedInstanceState);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.tab_order_shoppinglist_text);
		
		tv_top_goodsnum = (TextView) findViewById(R.id.tv_top_goodsnum);
		
		back_iv_new = (TextView) findViewById(R.id.back_iv_new);
		back_iv_new.setOnClickListener(mGoBack);
		
		// loadData ignores actionType and forwards progressType to doComplete.
		loadData(0, 1);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	
	@Override
	protected View createView(int position, View convertView) {
		ViewHolder holder = null;
		// A new holder is built when there is no recycled row; otherwise the holder is recovered
		// from the tag set in its constructor.
		if(convertView==null){
			holder = new ViewHolder(OrderShoppingList.this);
		}else{
			holder =(ViewHolder)convertView.getTag();
		}
		holder.bindSatkeData(position);
		return holder.view;
	}

	@Override
	protected void loadData(int actionType, int progressType) {
		// getData also sets the header count, so it must run after initView has found
		// tv_top_goodsnum.
		doComplete(progressType, getData(), 0);
	}
	
	public List<BuyBagToCheckOutBean> getData() {
		// If the extra is absent this is null; the count then stays 0 and null is passed on to
		// doComplete.
		List<BuyBagToCheckOutBean> checkGoodsList = (List<BuyBagToCheckOutBean>) getIntent().getSerializableExtra("checkGoodsList");
		
		int goodsnum  = 0;
		if(checkGoodsList!=null && checkGoodsList.size()>0){
			for(int i=0; i<checkGoodsList.size();i++){
				// Quantities are summed across items; for example 2 and 3 show "共5件".
				goodsnum = goodsnum+checkGoodsList.get(i).getGoods_num();
			}
		}
		tv_top_goodsnum.setText("共"+goodsnum+"件");
		
		return checkGoodsList;
	}

	public class ViewHolder {
		OrderShoppingList context;
		View view;
		
		ImageView order_shoppinglist_im;    //图片
		TextView  order_shoppinglist_tv_desc;     //商品名称
		TextView  order_shoppinglist_tv_count;    //数量
		TextView  order_shoppinglist_tv_money;    //金额

		public ViewHolder(OrderShoppingList activity) {
			context = activity;
			view = LayoutInflater.from(mActivity).inflate(
					R.layout.activity_order_shoppinglist, null);
			// The tag lets createView recover this holder when the row view is recycled.
			view.setTag(this);
			
			order_shoppinglist_im= (ImageView) view.findViewById(R.id.order_shoppinglist_im);
			order_shoppinglist_tv_desc = (TextView) view.findViewById(R.id.order_shoppinglist_tv_desc);
			order_shoppinglist_tv_count = (TextView) view.findViewById(R.id.order_shoppinglist_tv_count);
			order_shoppinglist_tv_money = (TextView) view.findViewById(R.id.order_shoppinglist_tv_money);
		}

		/**
		 * 绑定数据
		 */
		@SuppressWarnings("unchecked")
		public void bindSatkeData(int position) {
			// datas is the base class's list, filled from what getData returned through
			// doComplete.
			BuyBagToCheckOutBean goods =(BuyBagToCheckOutBean) datas.get(position);
		    
			order_shoppinglist_tv_desc.setText(goods.getGoods_name());
			order_shoppinglist_tv_count.setText("X"+goods.getGoods_num());
			if(goods.getGoods_price()!=null){
				// The price string is parsed as a double, so "12.50" shows "¥12.5" and a
				// non-numeric price throws NumberFormatException.
				order_shoppinglist_tv_money.setText("¥" + Double.valueOf(goods.getGoods_price()));
			}else{
				order_shoppinglist_tv_money.setText("");
			}
			// The thumbnail address is passed to AganImageRequest together with the target image
			// view.
			AganImageRequest.getInstance(mActivity).request(goods.getThumb_img(),order_shoppinglist_im);
	    	
		}
	}
}
