/*
 * Shows a swipeable full-screen preview of the images passed in the launch intent as a JSON "list"
 * extra. The list holds either local ImageBean entries that the user can select (the "isFromSD"
 * extra is true) or CommentImg entries loaded from the network. initView parses the extras and
 * sets up the title bar. buildView then fills pagerList with one page view per item, and only
 * after that is MyPagerAdapter attached. MyPageChangeListener keeps imagePosition, the counter
 * text and the select button in step with the visible page, and onClick toggles the selection of
 * that page's item. Leaving selectable mode through the title back button or the back key
 * serialises the edited list back into the activity result.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.CommentImg;
import com.ralrovia.www.app.bean.ImageBean;
import com.ralrovia.www.app.util.ImageLoader;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.MatrixImageView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 *   图片的预览浏览    activity
 */
public class PreViewActivity extends BaseActivity implements View.OnClickListener{
	private MyPagerAdapter adapter;
	private ViewPager pager;
	/**
	 * Copied from isFromSD in initView; the click, page-change and back-key paths read this copy
	 * to choose the mode.
	 */
	private boolean ISFROMSD=false;
	private ImageLoader loader;
	/**
	 * Filled only in selectable mode; commentImgs is filled otherwise, so only one of the two
	 * lists is in use.
	 */
	private List<ImageBean> list;
	private boolean isFromSD;
	private int curPosition;
	private List<CommentImg> commentImgs;//图片集合
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		initView();
	}
	private List<ImageView> listDots = new ArrayList<ImageView>();
	
	/**
	 * One prebuilt view per image, in input order, so a pager index is also an index into list or
	 * commentImgs.
	 */
	private List<View> pagerList = new ArrayList<View>();
	private TextView img_count;
	private ImageView selImageView;
	private RelativeLayout common_title;
	private LinearLayout bottomLayout;

	public void initView() {

		try {
			if (getIntent() != null) {
				// The "isFromSD" extra decides which bean type the "list" JSON string is parsed
				// into.
				isFromSD=getIntent().getExtras().getBoolean("isFromSD");
				ISFROMSD=isFromSD;
				if (isFromSD) {
					String lis = getIntent().getExtras().getString("list");
					list = JSON.parseArray(lis, ImageBean.class);
				} else {
					String iimgs = getIntent().getExtras()
							.getString("list");
					commentImgs = JSON.parseArray(iimgs,
							CommentImg.class);

				}
			}
		} catch (Exception e) {
			
			
		}
		// A missing "position" extra reads as 0, so the pager then opens on the first image.
		curPosition = getIntent().getExtras().getInt("position");
		findViewById(R.id.back_iv_new).setOnClickListener(this);
		findViewById(R.id.back_iv_new).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_tv_new)).setText("图片预览");
		img_count=(TextView)findViewById(R.id.pre_img_count);
		 selImageView = (ImageView) findViewById(R.id.photo_sel);
		selImageView .setOnClickListener(this);
		 common_title =(RelativeLayout) findViewById(R.id.common_title);
		// The title bar and the select toggle are shown only in selectable mode.
		if (ISFROMSD) {
			selImageView .setVisibility(View.VISIBLE);
			common_title .setVisibility(View.VISIBLE);
		} else {
			common_title .setVisibility(View.GONE);
			selImageView .setVisibility(View.GONE);
		}

		pager = (ViewPager) findViewById(R.id.preview_pager);
		loader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
		pager.setOnPageChangeListener(new MyPageChangeListener());
		// buildView must run before setAdapter, because the adapter's count and pages come
		// straight from pagerList.
		buildView();
		adapter = new MyPagerAdapter();
		pager.setAdapter(adapter);
		// For example, a position of 2 with five images opens on the third page.
		pager.setCurrentItem(curPosition);
		int x = getIntent().getIntExtra("xPosition", 0);
		int y = getIntent().getIntExtra("yPosition", 0);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.photo_sel) {
			// imagePosition changes only in onPageSelected; the bounds check keeps list.get from
			// throwing.
			if (imagePosition > -1 && imagePosition < list.size()) {
				boolean ifSelected = list.get(imagePosition).getIsSelected();
				list.get(imagePosition).setIsSelected(!ifSelected);
				adapter.notifyDataSetChanged();
				// The flag read before the toggle picks the new icon: an item that was unselected
				// becomes selected and gets photo_sel_picker.
				if (!ifSelected) {
					v.setBackgroundResource(R.drawable.photo_sel_picker);
				} else {
					v.setBackgroundResource(R.drawable.photo_def_picker);
				}
			}
		} else 
			if (v.getId() == R.id.back_iv_new) {
			if (ISFROMSD) {
				Intent intent = new Intent();
					// The caller receives the whole list, including the isSelected flags changed
					// here, plus a "preview" marker.
					String result = JSON.toJSONString((ArrayList) list);
					intent.putExtra("list", result);
					intent.putExtra("preview", true);
					setResult(RESULT_OK, intent);
			}
			finish();

		} else if(!ISFROMSD&&v.getId() == R.id.preview_img) {
			finish();
		}

	}

	class MyPagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the view itself, so an identity check is enough.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return pagerList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Views are only detached, not discarded, so instantiateItem can add the same instance
			// from pagerList back in later.
			container.removeView(pagerList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pagerList.get(position));
			return pagerList.get(position);
		}

	}

	public void buildView() {
		LayoutInflater inflater = getLayoutInflater();
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(Utils.convertDipOrPx(this, 15),
				Utils.convertDipOrPx(this, 15));
		if (isFromSD) {
			for (int i = 0; i < list.size(); i++) {
				ImageBean bean= list.get(i);
				View view = inflater.inflate(R.layout.preview_item, null);
				view.setOnClickListener(this);
				MatrixImageView customImageView = (MatrixImageView) view
						.findViewById(R.id.preview_img);
				customImageView.setCloseOnClick(false);
				// For example, an absPath of "/sdcard/DCIM" and a path of "a.jpg" give
				// "/sdcard/DCIM/a.jpg".
				loader.loadImage(bean.getAbsPath()+"/"+ bean.getPath(),
						customImageView);
				pagerList.add(view);
			}
		} else {
			for (int i = 0; i < commentImgs.size(); i++) {
				View view = inflater.inflate(R.layout.preview_item, null);
				MatrixImageView customImageView = (MatrixImageView) view
						.findViewById(R.id.preview_img);
				customImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Loads the item's large image URL through AganImageRequest, with both bounds set
				// to 2048.
				AganImageRequest.getInstance(this).request(commentImgs.get(i) .getLarge(), customImageView,2048, 2048);
				customImageView.setCloseOnClick(true);
				pagerList.add(view);
				
			}
		}
		// The counter is one-based: curPosition 0 with four pages shows "1/4".
		img_count.setText((curPosition+1)+"/"+pagerList.size());
	}
	 /**
	  * Index of the page currently shown; onClick uses it to find the item to toggle.
	  */
	 private int   imagePosition=0 ;
	class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		/**
		 * Redraws the select icon from the new item's flag, then updates the counter and
		 * imagePosition.
		 */
		public void onPageSelected(int arg0) {
			if (ISFROMSD) {
				ImageBean sdkBean = list.get(arg0);
				boolean selected = sdkBean.getIsSelected();
				if (selected) {
					selImageView.setBackgroundResource(R.drawable.photo_sel_picker);
				} else {
					selImageView.setBackgroundResource(R.drawable.photo_def_picker);
				}
			}
			
			img_count.setText((arg0+1)+"/"+pagerList.size());
			imagePosition=arg0;
		}

		public void onPageScrollStateChanged(int arg0) {

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the back key. Selectable mode returns the list the same way the
		// back button does.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (ISFROMSD) {
			Intent intent = new Intent();
				String result = JSON.toJSONString((ArrayList) list);
				intent.putExtra("list", result);
				intent.putExtra("preview", true);
				setResult(RESULT_OK, intent);
		}

		finish();
		return super.onKeyDown(keyCode, event);
	}

}
