/*
 * Shows a list of combo orders in a ViewPager that holds one fragment, and handles the back
 * button. onCreate inflates the layout, then initView reads the intent extras, then initViewPager
 * builds the fragment from them, so initView must run first. The back handler goes to MainActivity
 * only when the screen was opened with isfromsubmit set. The inner listeners slide the underline
 * and recolour the tab titles when the page changes, and switch pages when a tab is clicked.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.adapter.FragmentAdapter;
import com.ralrovia.www.app.util.Const;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.util.ArrayList;

public class ComboOrderActivity extends FragmentActivity implements Const {

    private Activity mActivity;
	private ViewPager mViewPager;
    private TextView back_iv_new;
	private ImageView iv_bottom_line;
	private TextView firstView, twoView;
	private ArrayList<Fragment> list = null;
	/**
	 * Underline x-offsets in pixels for pages 1 and 2, used as TranslateAnimation start and end
	 * points; page 0 sits at 0.
	 */
	private int first = 0, second = 0;
	/**
	 * Last selected page, so onPageSelected knows where the underline animation should start.
	 */
	private int currPosition = 0;
	private Fragment allFragment;
    private String user_packageid;
    private String package_id;
    private String package_type;
    private boolean isfromsubmit;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comboorderlist);
		initView();
		initViewPager();// 初始化ViewPager
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with Typekit so that inflated views can have their fonts
		// replaced.
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
	}

    /**
     * 初始化VIEW
     */
	private void initView(){
		mActivity = this;
        mViewPager = (ViewPager) findViewById(R.id.all_order_myviewpager);
        // Keeps up to two pages on each side alive instead of rebuilding them.
        mViewPager.setOffscreenPageLimit(2);
		iv_bottom_line = (ImageView) findViewById(R.id.iv_bottom_line);
		firstView = (TextView) findViewById(R.id.all_order);
		twoView = (TextView) findViewById(R.id.all_order_no_pay);

        back_iv_new 		= (TextView) findViewById(R.id.back_iv_comboorder);
        back_iv_new.setVisibility(View.VISIBLE);
        back_iv_new.setOnClickListener(mGoBack);

        Intent intent =getIntent();
        user_packageid=intent.getStringExtra("user_package_Id");
        package_id=intent.getStringExtra("package_id");
        // Defaults to false, so a plain launch just finishes on back.
        isfromsubmit=intent.getBooleanExtra("isfromsubmit",false);
        package_type=intent.getStringExtra("package_type");

        AganConfig.logError(isfromsubmit+"xxxxxxxxxxxxxx");

	}
	private void initViewPager() {

		// Reads the fields filled by initView, which is why onCreate calls initView first.
		allFragment = new ComboOrderFragment(this, "0", user_packageid, package_id,package_type);// 全部


		list = new ArrayList<Fragment>();
		list.add(allFragment);

		mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
		mViewPager.setCurrentItem(0);
	}
    public View.OnClickListener mGoBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 从提交页进入时，返回主页并切换到“我的”标签
            if(isfromsubmit) {
                // The instance may not exist; the tab is selected only when it does, but
                // MainActivity is started either way.
                MainActivity mainActivity = MainActivity.getInstance();
                if (mainActivity != null) {
                    mainActivity.setCurrent("my_tab");
                }
                Intent intent = new Intent(mActivity,MainActivity.class);
                startActivity(intent);
            }
            // Cleared before finish so a second back press cannot start MainActivity again.
            isfromsubmit = false;
            finish();
        }
    };
	class MyViewPagerChangedListener implements ViewPager.OnPageChangeListener {
		ComboOrderActivity activity;

		public MyViewPagerChangedListener(ComboOrderActivity a) {
			activity = a;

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
				break;
			default:
				break;
			}

			// Updated before the null check, so selecting the current page again leaves ta null
			// and returns without animating.
			currPosition = arg0;
			if (ta == null) {
				return;
			}
			ta.setDuration(300);
			// Without fill-after, the underline would jump back to its layout position when the
			// animation ends.
			ta.setFillAfter(true);
			iv_bottom_line.startAnimation(ta);
		}

	}
	class MyClickListener implements View.OnClickListener {
		private int index = 0;

		public MyClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Each tab gets its own listener with a fixed page index, and the ViewPager then fires
			// onPageSelected.
			mViewPager.setCurrentItem(index);
		}
	};




}
