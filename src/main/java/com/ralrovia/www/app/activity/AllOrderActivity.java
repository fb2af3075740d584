/*
 * Shows three order lists as pages of a ViewPager, with tappable tab labels and an underline that
 * slides under the selected tab. onCreate runs initView (finds views, wires tab clicks), then
 * initWidth (sizes the underline and computes tab offsets from it), then initViewPager (creates
 * the fragments and attaches the page listener); initWidth must follow initView because it reads
 * the underline view. Tab clicks only change the page; the page listener then recolours the labels
 * and animates the underline from the previous page's offset, kept in currPosition. The refresh
 * methods let callers reload one or all of the three fragments.
 */
package com.ralrovia.www.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.adapter.FragmentAdapter;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.util.ArrayList;

public class AllOrderActivity extends FragmentActivity {

	private ViewPager mViewPager;
	private TextView my_title;

	private TextView back_iv_new;
	private ImageView iv_bottom_line;

	private View all;
	private View report;
	private View intro;

	private TextView firstView;
	private TextView twoView;
	private TextView secondView;
	
	/**
	 * first and second are the underline's x offsets for tabs 1 and 2, set in initWidth; tab 0
	 * sits at 0.
	 */
	private int first = 0;
	private int second = 0;

	/**
	 * Page the underline was last moved to; onPageSelected reads it to choose the animation start.
	 */
	private int currPosition = 0;

	private AllOrderFragment allFragment;
	private AllOrderFragment unpaidFragment;
	private AllOrderFragment shippingFragment;

	private ArrayList<Fragment> list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_order);
		initView();
		initWidth();
		initViewPager();
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with Typekit so this activity's text uses the typefaces
		// registered with that library.
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
	}

	private void initWidth() {
		int lineWidth = iv_bottom_line.getLayoutParams().width;
		Log.d("lineWidth ", lineWidth + "");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int lineHeight = iv_bottom_line.getLayoutParams().height;

		// The underline becomes one third of the screen width with its height kept: on a 1080px
		// screen it is 360px wide, first is 360 and second is 720.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(width / 3, lineHeight);
		iv_bottom_line.setLayoutParams(mParams);
		first = width/3;
		second = first*2;

	}


	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.all_order_myviewpager);
		//设置预加载界面个数
		mViewPager.setOffscreenPageLimit(3);
		iv_bottom_line = (ImageView) findViewById(R.id.iv_bottom_line);
		all = findViewById(R.id.l_all_order);
		report = findViewById(R.id.l_random_report);
		intro = findViewById(R.id.l_random_intro);
		
		firstView = (TextView) findViewById(R.id.all_order);
		twoView = (TextView) findViewById(R.id.all_order_no_pay);
		secondView = (TextView) findViewById(R.id.all_order_waiting_shoping);

		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.all_order_title);

		back_iv_new = (TextView) findViewById(R.id.back_iv_new);
		back_iv_new.setVisibility(View.VISIBLE);
		back_iv_new.setOnClickListener(mGoBack);

		all.setOnClickListener(new MyClickListener(0));
		report.setOnClickListener(new MyClickListener(1));
		intro.setOnClickListener(new MyClickListener(2));
	}

	private void initViewPager() {
		
		// Each fragment gets an orderStatus argument equal to its page index (0, 1, 2) and
		// constructor values 1, 2 or 3; only the first gets true.
		Bundle allBundle = new Bundle();
		allBundle.putInt("orderStatus", 0);
		allFragment = new AllOrderFragment(this, 1,true);
		allFragment.setArguments(allBundle);
		
		
		Bundle unpaidBundle = new Bundle();
		unpaidBundle.putInt("orderStatus", 1);
		unpaidFragment = new AllOrderFragment(this, 2,false);
		unpaidFragment.setArguments(unpaidBundle);
		
		
		Bundle shippingBundle = new Bundle();
		shippingBundle.putInt("orderStatus", 2);
		shippingFragment = new AllOrderFragment(this, 3,false);
		shippingFragment.setArguments(shippingBundle);
		
		
		list  = new ArrayList<Fragment>();
		list.add(allFragment);
		list.add(unpaidFragment);
		list.add(shippingFragment);

		// The order of list sets the page index, matching the tab indexes 0 to 2 given to
		// MyClickListener.
		mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list)); //初始化适配器
		mViewPager.setCurrentItem(0); //默认页0
		// The listener is attached after page 0 is selected, so no animation runs at start, and
		// currPosition is already 0.
		mViewPager.setOnPageChangeListener(new MyViewPagerChangedListener(this));

	}

	/**
	 * Reloads all three pages; the three methods below each reload a single page.
	 */
	public void toRefresh() {
		allFragment.toRefresh();
		unpaidFragment.toRefresh();
		shippingFragment.toRefresh();
	}
	
	public void toZhRefresh(){
		allFragment.toRefresh();
	}
	
	public void toXwRefresh(){
		unpaidFragment.toRefresh();
	}
	
	public void toYlRefresh(){
		shippingFragment.toRefresh();
	}

	public View.OnClickListener mGoBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AllOrderActivity.this.finish();
		}
	};

	class MyClickListener implements View.OnClickListener {
		private int index = 0;

		public MyClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(index);

		}

	}

	class MyViewPagerChangedListener implements ViewPager.OnPageChangeListener {
		AllOrderActivity activity;

		public MyViewPagerChangedListener(AllOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			Log.d("onchanged", "onchanged " + arg0);
			TranslateAnimation ta = null;
			switch (arg0) {
			case 0:
				if (currPosition == 1) {
					ta = new TranslateAnimation(first, 0, 0, 0);
				}
				if (currPosition == 2) {
					ta = new TranslateAnimation(second, 0, 0, 0);
				}
				activity.firstView.setTextColor(activity.getResources().getColor(R.color.ticket_red));
				activity.twoView.setTextColor(activity.getResources().getColor(R.color.black));
				activity.secondView.setTextColor(activity.getResources().getColor(R.color.black));
				break;
			case 1:
				if (currPosition == 0) {
					ta = new TranslateAnimation(0, first, 0, 0);
				}
				if (currPosition == 2) {
					ta = new TranslateAnimation(second, first, 0, 0);
				}
				activity.firstView.setTextColor(activity.getResources().getColor(R.color.black));
				activity.twoView.setTextColor(activity.getResources().getColor(R.color.ticket_red));
				activity.secondView.setTextColor(activity.getResources().getColor(R.color.black));
				break;
			case 2:
				if (currPosition == 0) {
					ta = new TranslateAnimation(0, second, 0, 0);
				}
				if (currPosition == 1) {
					ta = new TranslateAnimation(first, second, 0, 0);
				}
				activity.firstView.setTextColor(activity.getResources().getColor(R.color.black));
				activity.twoView.setTextColor(activity.getResources().getColor(R.color.black));
				activity.secondView.setTextColor(activity.getResources().getColor(R.color.ticket_red));
				break;
			default:
				break;
			}

			// Recorded before the animation starts so the next selection begins from this page's
			// offset.
			currPosition = arg0;
			ta.setDuration(300);
			// Fill-after keeps the underline drawn at the end offset; its layout position never
			// changes, which is why each animation must start from the previous page's offset.
			ta.setFillAfter(true);
			iv_bottom_line.startAnimation(ta);

		}

	}

}
