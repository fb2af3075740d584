/*
 * Fetches the list of recharge cards each time the screen resumes and lets the user pick one, with
 * the picked card shown in red. onResume sends P80723 with the session's userid and token.
 * AccountTask.onOk fills the intro text, replaces the list and calls setData. setData uses the
 * single-card layout when there is exactly one card, and otherwise builds rows of two cards in
 * musLayout. Each click stores the card id in checkedId. setMusShow then clears every row and
 * highlights the tapped side, using the row index tag and the card id stored under key
 * Integer.MAX_VALUE.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.AccountRechargeBean;
import com.ralrovia.www.app.protocol.impl.P80723;
import com.ralrovia.www.app.storage.impl.SessionCache;

import java.util.ArrayList;
import java.util.List;

public class AccountRechargeActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout musLayout;
	private RelativeLayout singleLayout;
	private TextView accountDetail;

	/**
	 * Starts empty and is replaced as a whole by the server's list in onOk.
	 */
	private List<AccountRechargeBean> list = new ArrayList<AccountRechargeBean>();
	/**
	 * Count of rows currently in musLayout; setMusShow walks exactly this many children, so it
	 * must match what addChargeView added.
	 */
	private int lineNum;
	/**
	 * Card id of the current choice, taken from list item 0 in single mode or from the tapped
	 * card's keyed tag.
	 */
	private String checkedId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_recharge);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.commen_title_tv_new)).setText("余额充值");
		findViewById(R.id.commen_back_iv_new).setOnClickListener(this);
		findViewById(R.id.commen_back_text).setOnClickListener(this);
		findViewById(R.id.account_submit).setOnClickListener(this);
		musLayout = (LinearLayout) findViewById(R.id.account_mus_layout);
		singleLayout = (RelativeLayout) findViewById(R.id.account_single_layout);
		singleLayout.setOnClickListener(this);
		accountDetail = (TextView) findViewById(R.id.account_detail);
	}

	public void setData() {
		// With one card, setSingleLayout paints it red and then setSingleShow toggles it from
		// unselected to selected. Zero cards go to the else branch, where addChargeView builds no
		// rows because 0 % 2 is 0.
		if (list.size() == 1) {
			singleLayout.setVisibility(View.VISIBLE);
			singleLayout.setSelected(false);
			musLayout.setVisibility(View.GONE);
			setSingleLayout();
			setSingleShow();
		} else {
			singleLayout.setVisibility(View.GONE);
			musLayout.setVisibility(View.VISIBLE);
			addChargeView();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SessionCache session = SessionCache.getInstance(this);
		P80723 protocol = new P80723();
		protocol.req.header.userid = session.userid;
		protocol.req.header.token = session.token;
		// Runs on every resume, so returning to this screen fetches the data again and rebuilds
		// the views.
		new AccountTask().execute(this, protocol);
	}

	/**
	 * 每两条数据生成一行，左右各放一条，行号作为tag
	 */
	public void addChargeView() {
		// Clearing the views and resetting lineNum keeps a second response from appending
		// duplicate rows.
		musLayout.removeAllViews();
		lineNum = 0;
		for (int i = 0; i < list.size(); i++) {
			// Rows are built on every second item from that item and the one before it: with 5
			// cards, rows are made at i = 1 and i = 3, and the fifth card (index 4) gets a row of
			// its own after the loop.
			if ((i + 1) % 2 == 0) {
				View view = getLayoutInflater().inflate(R.layout.account_mus_layout,
								null);
				RelativeLayout rm = (RelativeLayout) view.findViewById(R.id.account_child_mus_layout);
				RelativeLayout rm1 = (RelativeLayout) view.findViewById(R.id.account_child_mus1_layout);

				// In each card layout, children 0 and 2 are the price and intro TextViews; child 1
				// is skipped.
				TextView tv1 = (TextView) rm.getChildAt(0);
				TextView tv2 = (TextView) rm.getChildAt(2);
				tv1.setText(list.get(i - 1).getTopprice());
				tv2.setText(list.get(i - 1).getIntro());
				
				TextView tv3 = (TextView) rm1.getChildAt(0);
				TextView tv4 = (TextView) rm1.getChildAt(2);
				tv3.setText(list.get(i).getTopprice());
				tv4.setText(list.get(i).getIntro());

				rm.setOnClickListener(this);
				// The plain tag is the row index used by setMusShow, and the tag keyed by
				// Integer.MAX_VALUE holds the card id read back in onClick.
				rm.setTag(lineNum);
				rm.setTag(Integer.MAX_VALUE, list.get(i-1).getCard_id());
				
				rm1.setOnClickListener(this);
				rm1.setTag(lineNum);
				rm1.setTag(Integer.MAX_VALUE, list.get(i).getCard_id());
				
				// If both cards are flagged "1", only the left one is selected. Only the selected
				// state is set here, so text colours stay as inflated until setMusShow runs.
				if(list.get(i - 1).getChecked().equals("1")){
					rm.setSelected(true);
				}else if(list.get(i).getChecked().equals("1")){
					rm1.setSelected(true);
				}
				lineNum++;
				musLayout.addView(view);
			}
		}
		// With an odd count, the last card goes in the left slot and the right slot is made
		// INVISIBLE, so it still takes up its space. With 5 cards, the loop makes rows 0 and 1,
		// this block makes row 2, and lineNum ends at 3.
		if (list.size() % 2 == 1) {
			int last = list.size() - 1;
			View view = getLayoutInflater().inflate(R.layout.account_mus_layout,
							null);
			RelativeLayout rm = (RelativeLayout) view.findViewById(R.id.account_child_mus_layout);
			RelativeLayout rm1 = (RelativeLayout) view.findViewById(R.id.account_child_mus1_layout);
			((TextView) rm.getChildAt(0)).setText(list.get(last).getTopprice());
			((TextView) rm.getChildAt(2)).setText(list.get(last).getIntro());
			rm.setOnClickListener(this);
			rm.setTag(lineNum);
			rm.setTag(Integer.MAX_VALUE, list.get(last).getCard_id());
			if(list.get(last).getChecked().equals("1")){
				rm.setSelected(true);
			}
			rm1.setVisibility(View.INVISIBLE);
			lineNum++;
			musLayout.addView(view);
		}
	}

	public void setSingleLayout() {
		TextView accountText = (TextView) singleLayout.getChildAt(0);
		TextView accountDetail = (TextView) singleLayout.getChildAt(2);
		accountText.setText(list.get(0).getTopprice());
		accountDetail.setText(list.get(0).getIntro());
		checkedId = list.get(0).getCard_id();
		accountText.setTextColor(getResources().getColor(R.color.red));
		accountDetail.setTextColor(getResources().getColor(R.color.red));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//单条数据点击事件
		case R.id.account_single_layout:
			setSingleShow();
			break;
		//多条数据左边条目点击事件
		case R.id.account_child_mus_layout:
			// Row index of the tapped left card; setMusShow uses it with isLeft to find the card
			// again.
			Integer i = (Integer) v.getTag();
			checkedId = (String) v.getTag(Integer.MAX_VALUE);
			setMusShow(true, i);
			break;
		//多条数据右条目点击事件
		case R.id.account_child_mus1_layout:
			checkedId = (String) v.getTag(Integer.MAX_VALUE);
			setMusShow(false, (Integer) v.getTag());
			break;
		case R.id.commen_back_iv_new:
		case R.id.commen_back_text:
			finish();
			break;
		}
	}

	public void setSingleShow() {
		TextView account_num = (TextView) singleLayout.getChildAt(0);
		TextView account_detail = (TextView) singleLayout.getChildAt(2);

		if (singleLayout.isSelected()) {
			Log.e("2222", "=======true");
			singleLayout.setSelected(false);
			account_num.setTextColor(getResources().getColor(R.color.base_text_color));
			account_detail.setTextColor(getResources().getColor(R.color.base_text_color));
		} else {
			Log.e("2222", "=======false");
			singleLayout.setSelected(true);
			account_num.setTextColor(getResources().getColor(R.color.red));
			account_detail.setTextColor(getResources().getColor(R.color.red));
		}
	}

	public void setMusShow(boolean isLeft, int tag) {
		for (int i = 0; i < lineNum; i++) {
			// Each row's child 0 is a LinearLayout whose children 0 and 2 are the two cards. Every
			// card is first reset to unselected with base colours, so exactly one highlight
			// remains after the tapped card is marked below.
			LinearLayout child = (LinearLayout) musLayout.getChildAt(i);
				LinearLayout muslChild = (LinearLayout) child.getChildAt(0);
				RelativeLayout rm = (RelativeLayout) muslChild.getChildAt(0);
				rm.setSelected(false);
				TextView accounTtextm = (TextView) rm.getChildAt(0);
				TextView accountDetailm = (TextView) rm.getChildAt(2);
				accounTtextm.setTextColor(getResources().getColor(R.color.base_text_color));
				accountDetailm.setTextColor(getResources().getColor(R.color.base_text_color));

				RelativeLayout rm1 = (RelativeLayout) muslChild.getChildAt(2);
				rm1.setSelected(false);
				TextView accounTtextm1 = (TextView) rm1.getChildAt(0);
				TextView accountDetailm1 = (TextView) rm1.getChildAt(2);
				accounTtextm1.setTextColor(getResources().getColor(R.color.base_text_color));
				accountDetailm1.setTextColor(getResources().getColor(R.color.base_text_color));
		}

		//获取点击的条目
		LinearLayout child = (LinearLayout) musLayout.getChildAt(tag);
			LinearLayout muslChild = (LinearLayout) child.getChildAt(0);
			if (isLeft) {
				RelativeLayout rm = (RelativeLayout) muslChild.getChildAt(0);
				rm.setSelected(true);
				muslChild.getChildAt(1).setSelected(false);
				TextView accounTtextm = (TextView) rm.getChildAt(0);
				TextView accountDetailm = (TextView) rm.getChildAt(2);
				accounTtextm.setTextColor(getResources().getColor(R.color.red));
				accountDetailm.setTextColor(getResources().getColor(R.color.red));

			} else {
				RelativeLayout rm1 = (RelativeLayout) muslChild.getChildAt(2);
				rm1.setSelected(true);
				muslChild.getChildAt(0).setSelected(false);
				TextView accounTtextm1 = (TextView) rm1.getChildAt(0);
				TextView accountDetailm1 = (TextView) rm1.getChildAt(2);
				accounTtextm1.setTextColor(getResources().getColor(R.color.red));
				accountDetailm1.setTextColor(getResources().getColor(R.color.red));

			}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back closes the screen here, and the event is still passed on to super.onKeyDown.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取充值列表数据
	 */
	public class AccountTask extends DefaultTask {
		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(DefaultError error) {
			super.onError(error);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80723 accountRes = (P80723) protocol;
			String status = accountRes.resp.header.status;
			// A null or empty status stops before any view or the list is touched; any other
			// status value continues without being checked.
			if (status == null || "".equals(status))
				return;
			String intro = accountRes.resp.data.intro;
			// Turns each literal backslash-r-backslash-n sequence in the intro into a real line
			// break.
			intro = intro.replace("\\r\\n", "\n");
			accountDetail.setText(intro);
			list = accountRes.resp.data.list;
			// Must run after list is replaced, because setData and the builders it calls read only
			// the list field.
			setData();
		}
	}
}
