/*
 * Hosts four MealOrderFragment pages in a ViewPager, under a row of four tab labels with a sliding
 * underline. onCreate must run initView, then initWidth, then initViewPager. initWidth resizes the
 * underline view that initView finds, and the page listener built in initViewPager uses the
 * offsets that initWidth computes. A tab click only moves the pager, and the pager's
 * onPageSelected callback then recolors the labels and animates the underline, so swipes and
 * clicks take the same path. The toRefresh methods let other code reload one list or all of them.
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

public class MealOrderActivity extends FragmentActivity{

	/**
	 * Pages in tab order. A fragment's index here is the pager position used by the click
	 * listeners and by onPageSelected.
	 */
	private ArrayList<Fragment> list; //全部、代付款、待关闭、暂停
	private ViewPager mViewPager;
	private ImageView iv_bottom_line;
	private View all_meal,meal_obligation,meal_receive,meal_pasue;
	private TextView firstView, twoView,threeView,fourView;
	/**
	 * first, second and third are the x offsets in pixels of tabs 1 to 3, each a multiple of a
	 * quarter of the screen width, and tab 0 sits at 0. On a 1080-pixel screen they are 270, 540
	 * and 810.
	 */
	private int first = 0;  // 水平移动横线
	private int second = 0; // 水平移动横线
	private int third = 0; // 水平移动横线
	
	private MealOrderFragment meal_all;
	private MealOrderFragment meal_ob;
	private MealOrderFragment meal_re;
	private MealOrderFragment meal_pa;
	
	/**
	 * Page selected before the current onPageSelected call. It starts at 0 to match
	 * setCurrentItem(0) and the red first label.
	 */
	private int currPosition = 0;
	private TextView back_iv_new,my_title; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meal_order);
		initView();
		initWidth();
		initViewPager();
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
	}
	
	protected void initWidth() {		
		int width = iv_bottom_line.getLayoutParams().width;
		//获取分辨率宽度		
		DisplayMetrics dm = new DisplayMetrics();
		// Uses the full display width, so the four tabs are taken to share the screen equally.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width1 = dm.widthPixels;
		
		int lineHeight = iv_bottom_line.getLayoutParams().height;
		LinearLayout.LayoutParams mParams = null;
		// The underline keeps its layout height but gets exactly one tab's width. Integer division
		// drops any remainder, so a 1081-pixel screen gives 270.
		mParams= new LinearLayout.LayoutParams(width1/4, lineHeight);
		iv_bottom_line.setLayoutParams(mParams);
		
		first = width1/4;
		second = first * 2;
		third = first * 3;		
	}

	protected void initView() {
				
		mViewPager = (ViewPager) findViewById(R.id.meal_order_myviewpager);
		// A limit of 3 keeps every other page beside the current one, so all four fragments stay
		// created and switching tabs does not rebuild them.
		mViewPager.setOffscreenPageLimit(3);
		
		iv_bottom_line = (ImageView) findViewById(R.id.meal_line);
		
		all_meal = findViewById(R.id.meal_all);
		meal_obligation = findViewById(R.id.meal_obligation);
		meal_receive = findViewById(R.id.meal_receive);
		meal_pasue = findViewById(R.id.meal_pause);
		
		firstView = (TextView) findViewById(R.id.meal_all_text);// 全部
		// Page 0 is shown first, so its label is made red here by hand. The page listener is
		// attached only after setCurrentItem(0).
		firstView.setTextColor(getResources().getColor(R.color.ticket_red));
		twoView = (TextView) findViewById(R.id.meal_obligation_text); // 待付款
		threeView = (TextView) findViewById(R.id.meal_receive_text);// 待关闭
		fourView = (TextView) findViewById(R.id.meal_pause_text);// 暂停
		// Each listener carries its tab's pager index, so these four views must stay in the same
		// order as the fragments in list.
		all_meal.setOnClickListener(new MyClickListener(0));
		meal_obligation.setOnClickListener(new MyClickListener(1));
		meal_receive.setOnClickListener(new MyClickListener(2));
		meal_pasue.setOnClickListener(new MyClickListener(3));
		
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.tab_mealorder_text);
		
		back_iv_new = (TextView) findViewById(R.id.back_iv_new);
		back_iv_new.setVisibility(View.VISIBLE);
		back_iv_new.setOnClickListener(mGoBack);
	}
	
	public View.OnClickListener mGoBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	protected void initViewPager() {
		// Each fragment gets this activity, a distinct int from 1 to 4 and a flag that is true
		// only for the first tab. Their meaning is defined inside MealOrderFragment.
		meal_all = new MealOrderFragment(this,1,true);
		meal_ob = new MealOrderFragment(this,2,false);
		meal_re = new MealOrderFragment(this,3,false);
		meal_pa = new MealOrderFragment(this,4,false);
		
		list = new ArrayList<Fragment>();
		list.add(meal_all);
		list.add(meal_ob);
		list.add(meal_re);
		list.add(meal_pa);
		
		// FragmentAdapter serves pages from list, so list order is the visible tab order.
		mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));		
		
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new MyViewPagerChangedListener());
	}
	
	
	/**
	 * Reloads all four lists through the fragment fields, so it can only be used after
	 * initViewPager has run in onCreate.
	 */
	public void toRefresh(){
		Log.i("", "刷新所有套餐订单列表");
		meal_all.toRefresh();
		meal_ob.toRefresh();
		meal_re.toRefresh();
		meal_pa.toRefresh();
	}
	
	/**
	 * Single-list variants of toRefresh, for callers that know which tab's data changed.
	 */
	public void toAllRefresh(){
		meal_all.toRefresh();
	}
	
	public void toObRefresh(){
		meal_ob.toRefresh();
	}
	
	public void toReRefresh(){
		meal_re.toRefresh();
	}
	
	public void toPaRefresh(){
		meal_pa.toRefresh();
	}
	
	/**
	 * Click handler for one tab header. Moving the pager fires onPageSelected, which does the
	 * recoloring and the animation.
	 */
	class MyClickListener implements View.OnClickListener {
		private int index = 0;
		public MyClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(index);
		}
	};
	
	/**
	 * Slides the underline from the previous tab's offset to the new one, and marks the new tab's
	 * label red and all the others black.
	 */
	class MyViewPagerChangedListener implements ViewPager.OnPageChangeListener{
		MealOrderActivity activity;
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int pos) {

			// Each case takes its start x from currPosition and its end x from the new page,
			// relative to the underline's laid-out position at the left edge. Going from page 1 to
			// page 3 on a 1080-pixel screen animates from 270 to 810.
			TranslateAnimation ta = null;
			switch (pos) {
			case 0:// 点击全部
				if (currPosition == 1) {
					ta = new TranslateAnimation(first, 0, 0, 0);
				}
				if (currPosition == 2) {
					ta = new TranslateAnimation(second, 0, 0, 0);
				}
				if (currPosition == 3) {
					ta = new TranslateAnimation(third, 0, 0, 0);
				}
				firstView.setTextColor(getResources().getColor(R.color.ticket_red));
				twoView.setTextColor(getResources().getColor(R.color.black));
				threeView.setTextColor(getResources().getColor(R.color.black));
				fourView.setTextColor(getResources().getColor(R.color.black));
				break;
			case 1:// 点击待付款
				if (currPosition == 0) {
					ta = new TranslateAnimation(0, first, 0, 0);//只从左边向右边移动第一个位置				
				}
				if (currPosition == 2) {
					ta = new TranslateAnimation(second, first, 0, 0);
				}
				if (currPosition == 3) {
					ta = new TranslateAnimation(third, first, 0, 0);
				}
				firstView.setTextColor(getResources().getColor(R.color.black));
				twoView.setTextColor(getResources().getColor(R.color.ticket_red));
				threeView.setTextColor(getResources().getColor(R.color.black));
				fourView.setTextColor(getResources().getColor(R.color.black));
				break;
			case 2:// 点击待关闭
				if (currPosition == 0) {
					ta = new TranslateAnimation(0, second, 0, 0);
				}
				if (currPosition == 1) {
					ta = new TranslateAnimation(first, second, 0, 0);
				}
				if (currPosition == 3) {
					ta = new TranslateAnimation(third, second, 0, 0);
				}
				firstView.setTextColor(getResources().getColor(R.color.black));
				twoView.setTextColor(getResources().getColor(R.color.black));
				threeView.setTextColor(getResources().getColor(R.color.ticket_red));
				fourView.setTextColor(getResources().getColor(R.color.black));
				break;
			case 3: // 点击暂停				
				if (currPosition == 0) {
					ta = new TranslateAnimation(0, third, 0, 0);
				}
				if (currPosition == 1) {
					ta = new TranslateAnimation(first, third, 0, 0);
				}
				if (currPosition == 2) {
					ta = new TranslateAnimation(second, third, 0, 0);
				}
				firstView.setTextColor(getResources().getColor(R.color.black));
				twoView.setTextColor(getResources().getColor(R.color.black));
				threeView.setTextColor(getResources().getColor(R.color.black));
				fourView.setTextColor(getResources().getColor(R.color.ticket_red));
				break;
			default:
				break;
			}
			// Stored before the animation starts, so the next selection begins from this tab's
			// offset.
			currPosition = pos;
			ta.setDuration(300L);
			// setFillAfter keeps the line drawn at its end offset, because a view animation does
			// not change the view's real layout position.
			ta.setFillAfter(true);
			iv_bottom_line.startAnimation(ta);
		}		
	}
}
