/*
 * Lists the products of the current city and lets the user pick one. loadData sends P80405 with
 * the city id from CityCache through FishTask, which shows a progress dialog. On status 10000
 * FishTask fills both titles, replaces the products list and tells FishAdapter to redraw. Tapping
 * a row opens SingleOrderActivity for that goods id and waits for a result. When it comes back
 * with isSubmit true, this screen passes the same data back and closes.
 */
package com.ralrovia.www.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80405;
import com.ralrovia.www.app.protocol.impl.SimpleProduct;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 买鱼: the goods of the fish page (10405) to choose from; a choice opens its product page, where
 * it goes into the cart.
 */
public class FishChoseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * The heading text inside the list layout, set from data.title; the bar title is set
	 * separately from page_title.
	 */
	private TextView headView;
	/**
	 * Starts empty so the adapter reports zero rows before the first answer. onOk replaces the
	 * whole list instead of adding to it and never leaves it null.
	 */
	private List<SimpleProduct> products = new ArrayList<SimpleProduct>();
	private FishAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fish_chose);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		TextView back = (TextView) findViewById(R.id.back_iv_new);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		headView = (TextView) findViewById(R.id.fish_title);
		ListView listView = (ListView) findViewById(R.id.fish_list);
		adapter = new FishAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadData();
	}

	@Override
	protected void loadData() {
		P80405 p = new P80405();
		// The city id travels as a string in the request header, so the list matches the city
		// chosen when the screen loaded.
		p.req.header.cityid = String.valueOf(CityCache.getInstance(mActivity).cityId);
		new FishTask().execute(mActivity, p);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_iv_new) {
			finish();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mActivity, SingleOrderActivity.class);
		// position indexes products directly; rows map one to one onto the list, and getItemId
		// returns the position.
		intent.putExtra("goodsId", products.get(position).getGoods_id());
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An order submitted from the product page closes this screen as well.
		if (data != null && data.getBooleanExtra("isSubmit", false)) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	class FishTask extends DefaultTask {
		private Dialog dialog;

		@Override
		public void preExecute() {
			super.preExecute();
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
			dialog.show();
		}

		@Override
		public void onError(DefaultError error) {
			super.onError(error);
			PromptUtil.showToast(mActivity, R.string.loading_fail);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80405 p = (P80405) protocol;
			// An answer without a response or header returns before the list or titles are
			// touched, and no toast is shown.
			if (p.resp == null || p.resp.header == null) {
				return;
			}
			if ("10000".equals(p.resp.header.status) && p.resp.data != null) {
				((TextView) findViewById(R.id.title_tv_new)).setText(p.resp.data.page_title);
				headView.setText(p.resp.data.title);
				// A null productinfo becomes an empty list, so getCount never meets null.
				products = p.resp.data.productinfo == null ? new ArrayList<SimpleProduct>() : p.resp.data.productinfo;
				adapter.notifyDataSetChanged();
			} else {
				// StatusCode.checkStatus may return null, in which case nothing is shown.
				String error = StatusCode.checkStatus(p.resp.header);
				if (error != null) {
					PromptUtil.showToast(mActivity, error);
				}
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
			// dialog is set only in preExecute; the null check keeps dismiss from being called on
			// nothing if it was never created.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	class FishAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SimpleProduct product = products.get(position);
			// A fresh row is built on every call and convertView is never reused. The row holds an
			// 80 dp picture on the left, then name, spec and price stacked vertically, all with 8
			// dp padding.
			int size = Utils.convertDipOrPx(mActivity, 80);
			int padding = Utils.convertDipOrPx(mActivity, 8);
			LinearLayout row = new LinearLayout(mActivity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			ImageView image = new ImageView(mActivity);
			image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (product.getGoods_img() != null) {
				// The picture loads into this new ImageView asynchronously; a null image link
				// leaves it blank.
				new DefaultImageViewTask(mActivity, product.getGoods_img(), image).execute();
			}
			row.addView(image);
			LinearLayout texts = new LinearLayout(mActivity);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(padding, 0, 0, 0);
			TextView name = new TextView(mActivity);
			name.setText(product.getGoods_name());
			texts.addView(name);
			TextView spec = new TextView(mActivity);
			// A null spec shows as nothing instead of the text "null".
			spec.setText(product.getSpec() == null ? "" : product.getSpec());
			texts.addView(spec);
			TextView price = new TextView(mActivity);
			// The value from getShop_price is concatenated after the currency sign as it comes.
			price.setText("￥" + product.getShop_price());
			price.setTextColor(getResources().getColor(R.color.ticket_red));
			texts.addView(price);
			row.addView(texts);
			return row;
		}
	}
}
