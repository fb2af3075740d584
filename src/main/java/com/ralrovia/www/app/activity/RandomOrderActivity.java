/*
 * Hosts four pages in a ViewPager driven by four tab labels. A tap on a tab moves the pager, and
 * any page change, by tap or swipe, recolours the tabs and shows the city row only on the first
 * page. The goods page is built with this activity and reaches back through getMy_title and
 * setWebUrl. City changes arrive through callChooseCity. Each web page loads its link once both
 * its view and its link exist, in either order.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.adapter.FragmentAdapter;
import com.ralrovia.www.app.util.Contents;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.util.ArrayList;

/**
 * 随心订: four tabs over one pager, the goods to pick (RandomOrderRecycleFragment), the test
 * report (TestReportFragment), and the farm introduction and the user reports, two web pages
 * whose links come with the goods list (setWebUrl). The city row above them belongs to the goods
 * list, which also sets the title.
 */
public class RandomOrderActivity extends FragmentActivity implements View.OnClickListener {

	private TextView my_title;
	private TextView backIv;
	private ViewPager mViewPager;
	private TextView[] tabViews;

	private RandomOrderRecycleFragment orderFragment;
	private TestReportFragment reportFragment;
	private WebFragment introFragment;
	private WebFragment userFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_random_order);
		((Palmapplication) getApplication()).addActivity(this);
		initView();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is wrapped before any layout is inflated, so TypekitContextWrapper
		// applies to every view of this screen.
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
	}

	private void initView() {
		my_title = (TextView) findViewById(R.id.title_tv_new);
		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		backIv.setOnClickListener(this);

		// The tab tags are the names of Contents.RANDOM_*, in pager order.
		tabViews = new TextView[] {
				(TextView) findViewById(R.id.l_random_all),
				(TextView) findViewById(R.id.l_random_report),
				(TextView) findViewById(R.id.l_random_intro),
				(TextView) findViewById(R.id.l_random_user_report) };
		// onClick turns a tag back into its page index, so reordering one of tabViews, tags or the
		// fragment list means reordering all three.
		String[] tags = {Contents.RANDOM_ALL, Contents.RANDOM_REPORT, Contents.RANDOM_INTRO, Contents.RANDOM_USER_REPORT};
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setTag(tags[i]);
			tabViews[i].setOnClickListener(this);
		}

		orderFragment = new RandomOrderRecycleFragment(this);
		reportFragment = new TestReportFragment(this);
		introFragment = new WebFragment();
		userFragment = new WebFragment();
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		list.add(orderFragment);
		list.add(reportFragment);
		list.add(introFragment);
		list.add(userFragment);

		mViewPager = (ViewPager) findViewById(R.id.random_viewpager);
		// A limit of 3 keeps the other three pages alive beside the shown one. The web pages keep
		// what they loaded, and the goods page keeps its state across tab changes.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// selectTab is also called directly, so the first tab is coloured and the city row shown
		// from the start, not only after a page change.
		mViewPager.setCurrentItem(0);
		selectTab(0);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabViews.length; i++) {
			// For position 2 the third tab turns red and the other three black.
			tabViews[i].setTextColor(getResources().getColor(i == position ? R.color.ticket_red : R.color.black));
		}
		// The city row belongs to the goods list only.
		findViewById(R.id.city).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_iv_new) {
			finish();
		} else if (Contents.RANDOM_ALL.equals(v.getTag())) {
			mViewPager.setCurrentItem(0);
		} else if (Contents.RANDOM_REPORT.equals(v.getTag())) {
			mViewPager.setCurrentItem(1);
		} else if (Contents.RANDOM_INTRO.equals(v.getTag())) {
			mViewPager.setCurrentItem(2);
		} else if (Contents.RANDOM_USER_REPORT.equals(v.getTag())) {
			mViewPager.setCurrentItem(3);
		}
	}

	/**
	 * 切换城市: the city dialog has saved the city; the goods list reloads for it.
	 */
	public void callChooseCity(int cityid, String cityName) {
		// Needs initView to have run, since orderFragment is created there.
		orderFragment.callChooseCity(cityid, cityName);
	}

	public TextView getMy_title() {
		return my_title;
	}

	/**
	 * The goods list shows the title in getMy_title() itself; nothing reads it here.
	 */
	public void setRandomTitle(String randomTitle) {
	}

	/**
	 * The report, farm and user report links of the goods list; the last two fill the web tabs.
	 */
	public void setWebUrl(String reportUrl, String farmUrl, String userUrl) {
		// Either call may come before the web page has a view. setUrl keeps the link, and the page
		// loads it once its view is made.
		introFragment.setUrl(farmUrl);
		userFragment.setUrl(userUrl);
	}

	/**
	 * One web page of the pager; it loads its link once both the view and the link are there.
	 */
	public static class WebFragment extends Fragment {
		/**
		 * Both fields start null; onCreateView sets webView and setUrl sets url, in whichever
		 * order they happen.
		 */
		private WebView webView;
		private String url;

		public void setUrl(String url) {
			this.url = url;
			load();
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_random_web, container, false);
			webView = (WebView) view.findViewById(R.id.random_web);
			webView.getSettings().setJavaScriptEnabled(true);
			// With a WebViewClient set, links followed on the page open inside this view.
			webView.setWebViewClient(new WebViewClient());
			load();
			return view;
		}

		private void load() {
			// Loads only with a view and a non-empty link that differs from the page now shown, so
			// a repeated setUrl with the same link does not reload it.
			if (webView != null && url != null && url.length() > 0 && !url.equals(webView.getUrl())) {
				webView.loadUrl(url);
			}
		}
	}
}
