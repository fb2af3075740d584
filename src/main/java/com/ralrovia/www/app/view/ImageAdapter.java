/*
 * Feeds a Gallery with ad images read from AdsCache, reporting as endless so it can scroll in
 * either direction without stopping. Every position maps back to an ad by taking it modulo the
 * list size. Each view loads its image asynchronously and tells the owning fragment which ad index
 * is shown. The ad list is static, so each new adapter replaces the list used by all instances.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.SingleOrderCotentFragment;
import com.ralrovia.www.app.bean.AdBean;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.storage.impl.AdsCache;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

	private Context context;
	private SingleOrderCotentFragment fragment;
	public static List<AdBean> imgs;
	public ImageView imageView0;
	private ImageAdapter imageAdapter;
	public static int DEFAULT_ADS_SIZE = 1;

	/**
	 * Message 0 refreshes the adapter; exceptions thrown while handling are swallowed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					imageAdapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
			}
		}
	};

	public ImageAdapter(Context context, SingleOrderCotentFragment fragment) {
		this.context = context;
		this.fragment = fragment;
		// Kept so the handler can refresh this instance.
		imageAdapter = this;
		imgs = new ArrayList<AdBean>();
		loadData();
	}

	public void loadData() {
		loadResources();
		this.notifyDataSetChanged();
	}

	private void loadResources() {
		List<AdBean> imgs = new ArrayList<AdBean>();
		AdsCache cache = AdsCache.getCache(context);
		int size = DEFAULT_ADS_SIZE;
		// When the cache reports no ads, one slot is still requested; a missing entry adds nothing.
		if(cache != null && cache.getAdSize() > 0){
			size = cache.getAdSize();
		}
		for(int i=0;i<size;i++){
			// Indexes are read from 0 to size - 1, and null entries are skipped, so the list can
			// be shorter than size.
			AdBean bean = cache.getAdBean(i);
			if (bean != null) {
				imgs.add(bean);
			}
		}
		ImageAdapter.imgs = imgs;
	}

	@Override
	public int getCount() {
		// An empty list reports 0 items; otherwise Integer.MAX_VALUE lets the Gallery scroll
		// endlessly.
		return imgs.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// For example, with 3 ads, position 7 gives index 7 % 3 = 1.
		return imgs.get(position % imgs.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.gallery_item, null);
			Gallery.LayoutParams p = new Gallery.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(p);
			convertView.setTag(imgs);
		}
		ImageView image = (ImageView) convertView
				.findViewById(R.id.gallery_image);
		new DefaultImageViewTask(context, imgs.get(
				position % imgs.size()).adImgLocPath, image).execute();
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The fragment receives the ad index, not the raw position, each time a view is bound.
		fragment.changePointView(position % imgs.size());
		// Only position 0 is kept, and later binds of position 0 replace it.
		if (position == 0) {
			imageView0 = image;
		}
		return convertView;
	}
}
