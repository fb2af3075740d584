/*
 * Lists help article titles and opens an article's page on tap. loadData sends the list request.
 * Its answer flattens every group's articles into two parallel lists, the beans in articles and
 * the titles in the adapter, so one row position indexes both. A tap sends the detail request with
 * that article's id, and its answer starts MyWebView with the returned link.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80315;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80329;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80315;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80329;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.HelpBean;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心 (the older, flat one): every help article in one list (80315); an article's page
 * (80329) opens in MyWebView, which reads its link under the key url.
 */
public class PersonalHelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** Extra key of the page link for MyWebView. */
	public static final String url = "url";

	/**
	 * Kept index for index with the adapter's rows; onItemClick reads the bean at the tapped
	 * position.
	 */
	private List<HelpBean.ArticleBean> articles = new ArrayList<HelpBean.ArticleBean>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		((TextView) findViewById(R.id.title_tv_new)).setText(R.string.tab_help_text);
		TextView back = (TextView) findViewById(R.id.back_iv_new);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.help_list);
		adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadData();
	}

	@Override
	protected void loadData() {
		BaseRequestImpl<A80315> reqData = new BaseRequestImpl<A80315>(new A80315(), mActivity);
		new HelpRequest().httpRequest(mActivity, reqData);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_iv_new) {
			finish();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		A80329 request = new A80329();
		// For example, with a first group of two articles and a second of one, position 2 (the
		// third row) is the second group's only article, and its id is sent.
		request.helpid = articles.get(position).getArticle_id();
		BaseRequestImpl<A80329> reqData = new BaseRequestImpl<A80329>(request, mActivity);
		// Each tap sends a request, and every successful answer starts MyWebView, so two taps lead
		// to two starts.
		new HelpUrlRequest().httpRequest(mActivity, reqData);
	}

	/**
	 * 帮助列表 (80315): the articles of all groups, in order.
	 */
	class HelpRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000")) {
				C80315 response = JSON.parseObject(responseStr, C80315.class);
				// Both lists are cleared before filling, so a repeated load replaces the rows
				// instead of adding to them.
				articles.clear();
				adapter.clear();
				if (response.data != null) {
					for (HelpBean group : response.data) {
						// Null groups and groups without articles add nothing to either list, so
						// the two stay aligned.
						if (group != null && group.getArticle() != null) {
							for (HelpBean.ArticleBean article : group.getArticle()) {
								articles.add(article);
								adapter.add(article.getTitle());
							}
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 帮助详情 (80329): the page of the article.
	 */
	class HelpUrlRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000")) {
				// Unlike the list answer, which is parsed from the whole response text, the detail
				// is read from getDataJson().
				C80329 response = JSON.parseObject(getDataJson(), C80329.class);
				Intent intent = new Intent(mActivity, MyWebView.class);
				intent.putExtra(url, response.url);
				startActivity(intent);
			}
		}
	}
}
