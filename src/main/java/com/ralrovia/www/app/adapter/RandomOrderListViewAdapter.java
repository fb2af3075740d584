/*
 * Lists RandomOrderIndexBean rows and picks each row's content by its type string. A "first_image"
 * row sizes an image view to the first bean's width and height and starts a DefaultImageViewTask
 * to load its URL. A "per_one" row sets the first bean's description on a text view 150 high. All
 * rows share one layout, reused through convertView.
 */
package com.ralrovia.www.app.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.RandomOrderBean;
import com.ralrovia.www.app.bean.RandomOrderIndexBean;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;

import java.util.List;

public class RandomOrderListViewAdapter extends BaseAdapter{
	
	List<RandomOrderIndexBean> list;
	
	LayoutInflater inflater;
	
	FragmentActivity activity;
	
	public RandomOrderListViewAdapter(FragmentActivity context,List<RandomOrderIndexBean> list){
		this.list = list;
		this.activity = context;
		// The inflater is fetched as a system service, which is equivalent to LayoutInflater.from
		// on the same context.
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view==null){
			view = inflater.inflate(R.layout.random_order_first_image, null);
		}
		RandomOrderIndexBean ibean = list.get(position);
		// The type is matched by exact string equality; a row of any other type is returned as
		// inflated or recycled, with no content set.
		if(ibean.getType().equals("first_image")){
		 ImageView iview = (ImageView)view.findViewById(R.id.itemImage);
		 DisplayMetrics dm = new DisplayMetrics();
		 activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		 // Only the first element of the row's list is used, cast to RandomOrderBean; its width
		 // and height go straight into the layout params as pixels.
		 RandomOrderBean bean_temp = (RandomOrderBean)ibean.getLists().get(0);
		 RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(bean_temp.getWidth(),bean_temp.getHeight());
		 iview.setLayoutParams(mParams);
		 // A new loading task is created and started on every bind, including when a recycled row
		 // is bound again.
		 DefaultImageViewTask task = new DefaultImageViewTask(activity, bean_temp.getImageUrl(), iview);
		 task.execute();
		}else if(ibean.getType().equals("per_one")){
			TextView tview = null;
			RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,150);
			tview.setLayoutParams(mParams);
			RandomOrderBean bean_temp = (RandomOrderBean)ibean.getLists().get(0);
			tview.setText(bean_temp.getDescription());
		}
		
		
		return view;
	}

	class ViewHolder{
		TextView tv;
		ImageView im;
	}
}
