/*
 * Shows one row per ConfigIssueBean, filling four text views with the time, weekday, cookbook and
 * other cookbook. The row for the current day gets a grey background and a visible bottom line.
 * Every call inflates a fresh row and ignores convertView.
 */
package com.ralrovia.www.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.ConfigIssueBean;

import java.util.List;

public class ConfigIssueAdapter extends BaseAdapter {

	List<ConfigIssueBean> list;
	Context context;

	public ConfigIssueAdapter(Context _context, List<ConfigIssueBean> _list) {
		this.list = _list;
		this.context = _context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are only stable while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh inflation per call means the current-day styling can never leak into a recycled
		// row, so no reset branch is needed for other days.
		View mView = LayoutInflater.from(context).inflate(R.layout.index_peicai_layer, null);
		TextView mTextView1 = (TextView) mView.findViewById(R.id.peicai_textview1);
		TextView mTextView2 = (TextView) mView.findViewById(R.id.peicai_textview2);
		TextView mTextView3 = (TextView) mView.findViewById(R.id.peicai_textview3);
		TextView mTextView4 = (TextView) mView.findViewById(R.id.peicai_textview4);

		ConfigIssueBean city = list.get(position);
		// Only the current day is restyled; all other rows keep the defaults from the layout file.
		if (city.isCurrentDay()) {
			RelativeLayout relativeLayout = (RelativeLayout) mView.findViewById(R.id.peicai_relative1);
			relativeLayout.setBackgroundResource(R.color.qian_grey);
			LinearLayout bottomLine = (LinearLayout) mView.findViewById(R.id.peicai_linear_bottom);
			bottomLine.setVisibility(View.VISIBLE);
		}
		mTextView1.setText(city.getTime());
		mTextView2.setText(city.getWeek());
		mTextView3.setText(city.getCookbook());
		mTextView4.setText(city.getOtherCookbook());
		return mView;
	}

}
