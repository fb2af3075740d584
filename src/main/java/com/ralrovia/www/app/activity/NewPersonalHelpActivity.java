/*
 * Shows a help center as an expandable list, with categories as groups and their articles as
 * children. On creation it requests the category list, and the response replaces grouplist and
 * refreshes the adapter, which reads grouplist afresh on every call. Tapping an article sends a
 * second request with that article's id, and its response gives a URL that is opened in
 * SimpleWebView under the extra "url1". A progress dialog stays up from the start to the end of
 * that second request. The adapter, the click listener and both request callbacks share grouplist,
 * so it must be replaced before notifyDataSetChanged is called.
 */
package com.ralrovia.www.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80315;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80329;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80315;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80329;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.HelpBean;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心
 */
public class NewPersonalHelpActivity extends BaseActivity {
	public static final String url = null;
	private TextView my_title;
	private TextView backIv;
	private ExpandableListView exlistview;
	private ExpandaAdapter adapter;
	/**
	 * Starts empty so the adapter reports zero groups before the first response arrives;
	 * HelpRequest reassigns it rather than filling it.
	 */
	private List<HelpBean> grouplist = new ArrayList<HelpBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newhelp);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.tab_help_text);

		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		if (backIv != null) {
			backIv.setOnClickListener(this);
		}
		exlistview = (ExpandableListView) findViewById(R.id.expandaListview);
		exlistview.setGroupIndicator(null);// 去掉自带的箭头
		// 设置分组之间的分割线
		exlistview.setDivider(new ColorDrawable(Color.parseColor("#C9C8CD")));
		// Half of what Utils.convertDipOrPx gives for 1, with integer division, so a result of 3
		// becomes 1 pixel and a result of 1 becomes 0.
		exlistview.setDividerHeight(Utils.convertDipOrPx(mActivity, 1) / 2);
		// A fully transparent child divider, so only the grey line between groups is visible.
		exlistview.setChildDivider(new ColorDrawable(Color.parseColor("#00000000")));
		adapter = new NewPersonalHelpActivity.ExpandaAdapter();
		exlistview.setAdapter(adapter);
		exlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				// Only a non-null group with a non-null article list and a non-null entry at this
				// position triggers the detail request.
				if (grouplist.get(groupPosition) != null && grouplist.get(groupPosition).getArticle() != null && grouplist.get(groupPosition).getArticle().get(childPosition) != null) {
					String childid = grouplist.get(groupPosition).getArticle().get(childPosition).getArticle_id();
					getData(childid);
				}

				// Returning true marks the click as handled.
				return true;
			}
		});
		//加载数据
		loadData();
	}

	@Override
	public void loadData() {
		// The list request body carries no fields of its own.
		A80315 emptyRequestItem = new A80315();
		BaseRequestImpl<A80315> reqData = new BaseRequestImpl<>(emptyRequestItem, mActivity);
		new HelpRequest().httpRequest(mActivity, reqData);
	}

	public void getData(String id) {

		A80329 Request = new A80329();
		Request.helpid = id;
		BaseRequestImpl<A80329> reqData = new BaseRequestImpl<>(Request, mActivity);
		new HelpUrlRequest().httpRequest(mActivity, reqData);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv_new:
			finish();
			break;
		}
	}

	/**
	 * 帮助中心列表请求
	 */
	class HelpRequest extends AganRequest {

		@Override
		public void onRequestSuccess(String responseStr) {
			// On any other status the list keeps its previous contents.
			if (checkStatus("10000")) {
				C80315 Response = JSON.parseObject(responseStr, C80315.class);
				// Swapping the reference is enough, because every adapter method reads the outer
				// grouplist field directly.
				grouplist = Response.data;
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 模块信息请求
	 */
	public class HelpUrlRequest extends AganRequest {
		/**
		 * Each getData call builds a new HelpUrlRequest, so each request has its own dialog,
		 * created in onRequest and dismissed in onRequestOver.
		 */
		private Dialog dialog;

		@Override
		public void onRequest() {
			super.onRequest();
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
			dialog.show();
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000")) {
				// Unlike HelpRequest, this parses getDataJson() rather than the whole response
				// string.
				C80329 Response = JSON.parseObject(getDataJson(), C80329.class);
				Intent intent = new Intent(getApplicationContext(), SimpleWebView.class);
				intent.putExtra("url1", Response.url);
				startActivity(intent);
			} else {
				// Any other status closes the help screen itself, not just the request.
				finish();
			}
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			// Depends on onRequest having run first, since that is where the dialog is created.
			dialog.dismiss();
		}
	}

	// 填充expandaListview的适配器
	class ExpandaAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			return grouplist != null ? grouplist.size() : 0;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A null group or a null article list counts as zero children.
			return grouplist.get(groupPosition) != null ? (grouplist.get(groupPosition).getArticle() != null ? grouplist.get(groupPosition).getArticle().size() : 0) : 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return grouplist.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return grouplist.get(groupPosition).getArticle().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, reported as stable through hasStableIds.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupViewHolder holder = null;
			if (convertView == null) {
				// A new row is inflated only when there is no recycled view, and its holder
				// travels with it as the tag.
				convertView = View.inflate(mActivity, R.layout.personalhelp_group, null);
				holder = new GroupViewHolder();
				convertView.setTag(holder);
			}
			holder = (GroupViewHolder) convertView.getTag();
			// The child views are looked up on every bind, including recycled rows.
			holder.grouptv = (TextView) convertView.findViewById(R.id.expandaGroup_tv2);
			holder.groupimg = (ImageView) convertView.findViewById(R.id.expandaGroup_img);
			holder.grouptv2 = (TextView) convertView.findViewById(R.id.expandaGroup_tv1);
			// The built-in arrow was removed in initView, so this image stands in for it and
			// follows the expansion state.
			if (isExpanded) {
				holder.groupimg.setBackgroundResource(R.drawable.personal_up);
			} else {
				holder.groupimg.setBackgroundResource(R.drawable.personal);
			}
			holder.grouptv.setText(grouplist.get(groupPosition).getCat_name());
			// The number shown is 1-based, so group 0 displays "1".
			holder.grouptv2.setText(String.valueOf(groupPosition + 1));
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.personalhelp_child, null);
				holder = new ChildViewHolder();
				convertView.setTag(holder);
			}
			holder = (ChildViewHolder) convertView.getTag();
			holder.childtv = (TextView) convertView.findViewById(R.id.personalhelpchild_tv);
			holder.childline = convertView.findViewById(R.id.personalhelpchild_line);
			holder.childline2 = convertView.findViewById(R.id.personalhelpchild_line2);
			holder.childtv.setText(grouplist.get(groupPosition).getArticle().get(childPosition).getTitle());
			// Both lines get an explicit visibility on every bind because recycled rows keep the
			// old state; the last child shows the second line instead of the first.
			if (isLastChild) {
				holder.childline.setVisibility(View.GONE);
				holder.childline2.setVisibility(View.VISIBLE);
			} else {
				holder.childline.setVisibility(View.VISIBLE);
				holder.childline2.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Must be true, or the onChildClick listener set in initView never fires.
			return true;
		}

		/**
		 * Group关联的ViewHolder
		 */
		class GroupViewHolder {
			TextView grouptv;
			ImageView groupimg;
			TextView grouptv2;
		}

		/**
		 * Child关联的ViewHolder
		 */
		class ChildViewHolder {
			private TextView childtv;
			private View childline;
			private View childline2;

		}
	}

}
