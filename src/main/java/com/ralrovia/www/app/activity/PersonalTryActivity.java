/*
 * Shows a three-tab page. initView builds and styles a TabHost, selects the last tab and fills a
 * ListView with six fixed rows through a SimpleAdapter. onCreate then binds the count views and
 * click handlers and creates the GestureDetector. Every touch to the window passes through
 * dispatchTouchEvent to that detector, and a horizontal fling moves one tab left or right,
 * wrapping between the first and last tab. The tab-change listener keeps the selected tab red text
 * on grey and every other tab black on white.
 */
package com.ralrovia.www.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ralrovia.www.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalTryActivity extends BasePageActivity {
	private TabHost myhost;
	private TextView my_title;
	private ListView mylist;
	private TextView phone = null;
	private TextView unfinsihNum = null;
	private TextView finishNum = null;
	private TextView tryoutNum = null;
	private TextView mycontNum = null;
	private TextView backIv;
	/**
	 * Must stay equal to the number of tabs added in initView minus one.
	 */
	private static int maxTabIndex = 2;//定义最大标示页  
	/**
	 * Tracks the swipe position; it is read from the TabHost at the start of every swipe so it
	 * always matches the tab being shown.
	 */
	int currentView = 0; 
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pulldown_nofooter_new2);
		initView(savedInstanceState);
		phone = (TextView) findViewById(R.id.phone);
		unfinsihNum = (TextView) findViewById(R.id.unfinishNum);
		finishNum = (TextView) findViewById(R.id.finishNum);
		tryoutNum = (TextView) findViewById(R.id.tyoutNum);
		mycontNum = (TextView) findViewById(R.id.contentNum);
		
		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		if (backIv != null) {
			backIv.setOnClickListener(this);
		}
		this.Mytryout();
		
		 // dispatchTouchEvent uses this detector for every touch, so it has to be created before
		 // the first touch arrives.
		 gestureDetector = new GestureDetector(new MyGestureDetector());
	}

	View.OnTouchListener gestureListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			return gestureDetector.onTouchEvent(event);
		}
	};
	
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.personal_tryout, null);
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.tab_mytry_text);
		listView.addFooterView(view);
		myhost = (TabHost) findViewById(R.id.mytabhost);
		myhost.setup();
		// Each tab's content is a child view of the TabHost layout, chosen by id.
		TabHost.TabSpec tab1 = myhost.newTabSpec("tab1").setIndicator("推荐测评").setContent(R.id.tab1);
		myhost.addTab(tab1);
		TabHost.TabSpec tab2 = myhost.newTabSpec("tab2").setIndicator("免费试用").setContent(R.id.tab2);
		myhost.addTab(tab2);
		TabHost.TabSpec tab3 = myhost.newTabSpec("tab3").setIndicator("我的试用").setContent(R.id.tab3);
		myhost.addTab(tab3);

		TabWidget tabWidget = myhost.getTabWidget();
		tabWidget.setStripEnabled(false);
		// Styles every tab white with a 60 px height and a 13sp black title; the title's
		// RelativeLayout rules are changed from bottom-aligned to centred.
		int count = tabWidget.getChildCount();
		for (int i = 0; i < count; i++) {
			View vie = tabWidget.getChildTabViewAt(i);
			vie.setBackgroundColor(Color.WHITE);
			tabWidget.getChildAt(i).getLayoutParams().height = 60;

			TextView tv = (TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title);
			tv.setTextSize(13f);

			tv.setTextColor(Color.BLACK);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		}
		
		// Tab 2 is styled by hand here because the change listener is only registered below and
		// does not see this first selection.
		myhost.setCurrentTab(2);
		View view2 = tabWidget.getChildTabViewAt(2);
		view2.setBackgroundColor(Color.parseColor("#EDEDED"));
		TextView tv = (TextView) tabWidget.getChildAt(2).findViewById(android.R.id.title);
		tv.setTextColor(Color.RED);

		myhost.setOnTabChangedListener(new listener());
		mylist = (ListView) findViewById(R.id.mylist);
		mylist.setDivider(null);// 去除每条数据的分割线
		
		 // Keys and view ids are matched by position, so "number" fills R.id.perNum and
		 // "pernumber" fills R.id.personNum; both arrays must keep the same order and length.
		 String mtext[] = {"image","text1","texttitle","number","pernumber","text2","text3","text4","text5","text6","text7"};
		 int mto[] = {R.id.topimage,R.id.text_1,R.id.texttitle1,R.id.perNum,R.id.personNum,R.id.text_6,R.id.text_2,R.id.text_3,R.id.text_4,R.id._text_5,R.id.text_7};
		 String[] titl1 = new String[6];
		 titl1[0] = "0元食材速来抢";
		 titl1[1] = "试用加拿大北极贝";
		 titl1[2] = "免费体验会员服务";
		 titl1[3] = "有机蔬菜体验包";
		 titl1[4] = "阿甘专属有机农场游";
		 titl1[5] = "红虾+扇贝";
		  String[] number = {"15","20","30","50","50","200"};
		  String[] number1 = {"176","169","327","582","375","643"};
		  List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
        // Row i pairs titl1[i], number[i] and number1[i], so the bound of 6 must match all three
        // arrays; row 3 shows number "50" and pernumber "582".
        for (int i = 0; i < 6; i++) {
            Map<String, Object> mMap = new HashMap<String, Object>();
            // SimpleAdapter sets an Integer bound to an ImageView as its image resource.
            mMap.put("image",R.drawable.my_backgroup);
            mMap.put("text1","已结束");
            mMap.put("texttitle",titl1[i]);
            mMap.put("number",number[i]);
            mMap.put("pernumber",number1[i]);
            mMap.put("text2","已结束");
            mMap.put("text3","名额");
            mMap.put("text4","人");
            mMap.put("text5","已有");
            mMap.put("text6","人申请");
            mMap.put("text7","仅限上海外环以内地区参加");
            mList.add(mMap);
        } 
        SimpleAdapter mAdapter = new SimpleAdapter(this, mList, R.layout.free_list,  
        		mtext,mto);  
        // 绑定布局和数据  
        mylist.setAdapter(mAdapter);
      
	}

	/**
	 * Tags 1 and 2 let the one Clicklistener class tell the two layouts apart.
	 */
	public void Mytryout(){
		View layout1=this.findViewById(R.id.Mytyout);
		layout1.setTag(1);
		layout1.setOnClickListener(new Clicklistener());
		View layout2=this.findViewById(R.id.Mycontent);
		layout2.setTag(2);
		layout2.setOnClickListener(new Clicklistener());
	}
	/**
	 * When the detector reports an event as handled, the event is turned into ACTION_CANCEL before
	 * it is passed on, so child views drop the gesture.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {    
        if (gestureDetector.onTouchEvent(ev))    
            ev.setAction(MotionEvent.ACTION_CANCEL);    
        return super.dispatchTouchEvent(ev);    
    }    
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	protected void loadData(int from, int type) {
		
	}
	protected View createView(int position, View convertView) {
		return null;
	}

	public void onClick(View v) {
		if (v.getId() == backIv.getId()) {
			finish();
		}
	}
	private class listener implements TabHost.OnTabChangeListener{
		
		public void onTabChanged(String tabId) {
			// Styling uses the current tab index rather than the tabId string.
			int curTabID = myhost.getCurrentTab();			
			TabWidget tabWidget = myhost.getTabWidget();
			View view = tabWidget.getChildTabViewAt(curTabID);
			TextView tv = (TextView) view.findViewById(android.R.id.title);
			tv.setTextColor(Color.RED);

			View v = tabWidget.getChildTabViewAt(curTabID);

			v.setBackgroundColor(Color.parseColor("#EDEDED"));

			// Resets every tab except the selected one to white with a black title.
			for (int i = 0; i < tabWidget.getChildCount(); i++) {
				if (i != curTabID) {
					tabWidget.getChildTabViewAt(i).setBackgroundColor(Color.WHITE);
					((TextView) tabWidget.getChildTabViewAt(i).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
				}
			}
		}
	}
	private class Clicklistener implements View.OnClickListener{

		public void onClick(View v) {
			// Reads the Integer tag, 1 or 2, set in Mytryout.
			int tag = (Integer) v.getTag();
			switch (tag) {
				
			}		
		}
	}
	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				// Flings whose vertical travel is over 250 px are not treated as horizontal
				// swipes.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				currentView = myhost.getCurrentTab();
				// Leftward fling: with e1.x = 400, e2.x = 300 and velocityX = -500, the distance
				// is 100 > 80 and the speed is 500 > 200, so the next tab is shown.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// maxTabIndex is the index of the last tab, so the index stays within the real
					// tabs 0 to 2.
					if(currentView==maxTabIndex){
						currentView=0;	
					}else{
						currentView++;
					}			
					myhost.setCurrentTab(currentView);  
				}
				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// Rightward fling from the first tab wraps to maxTabIndex.
					if(currentView==0){
						currentView=maxTabIndex;	
					}else{
						currentView--;
					}
					myhost.setCurrentTab(currentView);  
				}
			} catch (Exception e) {
			}
			// Returning false leaves the fling unreported as handled, so dispatchTouchEvent does
			// not cancel it.
			return false;
		}
	}
	/**
	 * Distances are in pixels and the velocity threshold is in pixels per second, as
	 * GestureDetector reports them.
	 */
	private static final int SWIPE_MIN_DISTANCE = 80;  
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;  
    private static final int SWIPE_MAX_OFF_PATH = 250;  
}
