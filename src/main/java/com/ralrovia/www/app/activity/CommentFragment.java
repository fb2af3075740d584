/*
 * Shows a swipe-refreshable, paged list of shared posts in one of three modes picked by the
 * "curPage" argument: "All" (with a header pager and keyword search), "My" and "Collection". Loads
 * go through onload to a request object sent by CommentTask, whose success handler fills data_list
 * or search_list, points the ShareCommentAdapter at it and hands that same list to
 * CommentActivity's allList, myList or collectList. Comments, replies, deletions, likes and
 * collection changes arrive through the popup and comment-adapter callbacks. Each one redraws the
 * affected row through the ViewHolder kept in its tag and copies the change into the other
 * activity lists by post id. It then sets the activity's refresh flags so the other tabs adopt
 * those lists in onResume. Replies are typed in a bottom input bar; callkeyBoard or setComment
 * must store the target post first, and comment() then sends it.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81103;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81104;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81106;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81107;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81109;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80930;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.adapter.CommentHeadAdapter;
import com.ralrovia.www.app.adapter.GridAdapter;
import com.ralrovia.www.app.bean.CommentImg;
import com.ralrovia.www.app.bean.CommentUser;
import com.ralrovia.www.app.bean.UserComment;
import com.ralrovia.www.app.bean.UserInfo;
import com.ralrovia.www.app.com.ralrovia.app.comment.CommentAdapter;
import com.ralrovia.www.app.com.ralrovia.app.comment.CommentAdapter.OpCommentCallBack;
import com.ralrovia.www.app.com.ralrovia.app.comment.CommentListLayout;
import com.ralrovia.www.app.dialog.DefineSmallProgressDialog;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.Spanny.GetSpan;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.CommentGridView;
import com.ralrovia.www.app.view.CommentPopWindow;
import com.ralrovia.www.app.view.CommentPopWindow.CommentCallBack;
import com.ralrovia.www.app.view.MyTextView;
import com.ralrovia.www.app.view.MyViewPager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener and as the callback target for CommentPopWindow (comment, like,
 * collect) and CommentAdapter (reply, delete), so all row actions funnel into this one fragment.
 */
public class CommentFragment extends Fragment implements OnClickListener,
		CommentCallBack, OpCommentCallBack  {
	private LayoutInflater inflater;
	private SwipeRefreshLayout swipeRefreshLayout;
	private Activity con;
	private TextView noContent;
	/**
	 * Holds "All", "My" or "Collection" from the "curPage" argument; onResume, onload, the adapter
	 * and every sync routine branch on it without a null check.
	 */
	private String curtip;// 判断是哪一个Fragment
	private ListView lv;
	public ShareCommentAdapter adapter;
	/**
	 * data_list holds normal pages and search_list holds search results; the adapter points at one
	 * of them, and CommentTask assigns these same list objects to the activity's fields, so later
	 * edits to either are seen through both references.
	 */
	public List<CommentUser> data_list = new ArrayList<CommentUser>(),search_list=new ArrayList<CommentUser>();
	/**
	 * Chooses which list, page counter and total the loader, scroll pager and position-based
	 * callbacks use; set by searchInit and cleared by cancleSearch.
	 */
	private boolean isSearchData=false;
	/**
	 * Set by the scroll listener before it requests a page and reset in CommentTask.onRequestOver,
	 * so a fling cannot queue a second page while one is pending.
	 */
	private boolean isLoading=false;
	private View footerView;
	private View headView;
	private MyViewPager headPager;
	private EditText headEdt,bottomEdt;
	private TextView search_button,bottomSend;
	/**
	 * preNum is the page size sent with each request; both page counters start at 1 and go back to
	 * 1 on refresh or a new search; the totals come from the server's totalnum; mPosition is the
	 * index of the comment being replied to.
	 */
	private int preNum = 10, mPosition, curPage = 1,search_curPage=1,totalItem,searchTotalItem;
	private TextView loadMore;
	private Dialog progressDialog;
	/**
	 * Current search keyword, empty outside search mode; pull-to-refresh passes it back to onload
	 * so a refresh stays within the search.
	 */
	private String searchStr = "";
	/**
	 * Alias of this, used where a listener or callback target is registered.
	 */
	private CommentFragment fragment;
	public LinearLayout bottomLayout;
	private LinearLayout progressLayout;
	// 默认不是评论留言
	private boolean isSelf;
	/**
	 * Target of the next bottom-bar send: set by setComment (reply to the post) or callkeyBoard
	 * (reply to one of its comments), then read by comment() and PublicCommentTask.
	 */
	private CommentUser curCommentUser;
	private View contentView;	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// fragment and con must be set before initView and initLv, which register fragment as
		// listener and build dialogs and requests from con.
		fragment=this;
		con = getActivity();
		this.inflater = LayoutInflater.from(con);
		View view = inflater.inflate(R.layout.fragment_comment, null);
		// Required argument; every later branch compares curtip, so a missing value fails at the
		// first comparison.
		curtip = getArguments().getString("curPage");
		// initView must run first because initLv's listeners and every load use progressDialog,
		// noContent and bottomLayout created there.
		initView(view);
		initLv(view);
		return view;
	}

	public void initView(View view) {
		// One dialog is shared by all requests: CommentTask shows it in onRequest, and it is
		// dismissed when a load or publish ends.
		progressDialog=new DefineSmallProgressDialog(con);
		noContent = (TextView) view.findViewById(R.id.comment_noContent);
		//输入框
		bottomLayout=(LinearLayout)view.findViewById(R.id.comment_sendLayout);
		bottomEdt=(EditText)view.findViewById(R.id.comment_bottomEdt);
		bottomSend=(TextView)view.findViewById(R.id.comment_bottomSend);
		bottomSend.setOnClickListener(this);
		//输入框拦截输入法
		bottomEdt.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if(hasFocus){
					InputMethodManager imm = (InputMethodManager)con.getSystemService(Context.INPUT_METHOD_SERVICE); 
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);				
				}else{
					InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(bottomEdt.getWindowToken(), 0);  
				}
			}
		});
		// 下拉刷新
		swipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.comment_refresh);
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The spinner is stopped at once; CommentTask shows its own progress
						// dialog instead.
						swipeRefreshLayout.setRefreshing(false);
						// Resetting both counters to 1 makes CommentTask clear the matching list
						// before adding the fresh first page; the keyword is reused, so a refresh
						// during a search repeats the search.
						curPage = 1;
						search_curPage=1;
						onload(searchStr);
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The host must be CommentActivity, which owns the three shared lists and their refresh
		// flags.
		CommentActivity activity=(CommentActivity)getActivity();
//		当前为全部晒单
		if (curtip.equals("All") && isSearchData==false) {
			// An empty shared list counts as never loaded, so a tab whose load returned no posts
			// reloads on every resume.
			if(activity.allList.size()==0){//第一次加载
				onload(searchStr);
			}else{//从我的 收藏回到该页面
				if(activity.isAllRefresh){
					// Takes the activity's list object itself, which another tab may have edited
					// through upZanUi, upCommentUi or cancleCollection; the flag is cleared so
					// this happens once per change.
					data_list=activity.allList;
					adapter.setUserComments(data_list);
					adapter.notifyDataSetChanged();
					noContent.setVisibility(View.GONE);
					activity.isAllRefresh=false;
				}
			}
		}
//		当前为我的晒单
		if (curtip.equals("My")  ) {
			if(activity.myList.size()==0){
				// My and Collection always load with an empty keyword because they have no search
				// box.
				onload("");
			}else{
				if( activity.isMyRefresh){
					data_list=activity.myList;
					adapter.setUserComments(data_list);
					adapter.notifyDataSetChanged();
					noContent.setVisibility(View.GONE);
					activity.isMyRefresh=false;
				}
			}
		}
//		我的收藏
		if (curtip.equals("Collection")) {
			if(activity.collectList.size()==0){//第一次加载
				onload("");
			}else{
				if(activity.isCollectRefresh){
					data_list=activity.collectList;
					adapter.setUserComments(data_list);
					adapter.notifyDataSetChanged();
					noContent.setVisibility(View.GONE);
					activity.isCollectRefresh=false;
				}
			}
		}
	}

	/**
	 * 加载晒单数据,传入的为搜索关键字
	 * */
	public void onload(String searchString) {
//		加载全部晒单
		if (curtip.equals("All")) {
			// Only the All request carries the keyword; getMy and getCollection ignore the
			// argument and page with curPage alone.
			getAll(searchString);
		}
//		查看自己的晒单
		else if (curtip.equals("My") ) {
			getMy();
		}
//		自己的收藏
		 else if (curtip.equals("Collection")) {
			getCollection();
		}

	}

	public void initLv(View view) {
		lv = (ListView) view.findViewById(R.id.comment_lv);
		// Touches above the bottom input bar hide it; see LVTouchListener.
		lv.setOnTouchListener(new LVTouchListener());
		//headview中包含热门晒单和搜索框
		headView = inflater.inflate(R.layout.comment_headview, null);
		headPager = (MyViewPager) headView.findViewById(R.id.comment_headPager);
		search_button=(TextView)headView.findViewById(R.id.comment_headSearch);
		search_button.setOnClickListener(fragment);
		headEdt=(EditText)headView.findViewById(R.id.comment_heanEdt);
		headEdt.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				// Leaving the search box with nothing typed ends search mode and restores the
				// normal list.
				if(!hasFocus && TextUtils.isEmpty(headEdt.getText())){
					cancleSearch();
				}
			}
		});
		headEdt.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int actionID,
										  KeyEvent arg2) {
				boolean isHandled=false;
				// searchInit switches the list to the empty search_list before the keyword is
				// read, so an empty keyword still enters search mode but sends no request; the
				// keyboard is hidden either way, and returning true consumes the action.
				if (actionID == EditorInfo.IME_ACTION_SEARCH) { // 软键盘去搜索
					searchInit();
					searchStr=String.valueOf(headEdt.getText());
					if(!TextUtils.isEmpty(searchStr)){
						onload(searchStr);
					}
					InputMethodManager imm = (InputMethodManager) ((CommentActivity)getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(headEdt.getWindowToken(), 0);  
					isHandled=true;
				}
				return isHandled;
			}
		});
		// 加载更多
		footerView = inflater.inflate(R.layout.comment_footer, null);
		loadMore = (TextView) footerView.findViewById(R.id.load_more_tv);
		loadMore.setOnClickListener(fragment);
		// The footer carries the load-more text; CommentTask removes it when a response fails the
		// status check.
		if (data_list == null || data_list.size() == 0) {
			lv.addFooterView(footerView);
		}
//		只有全部晒单显示顶部轮播图
		if(curtip.equals("All")){
			// Only the All tab gets the header with the pager and the search box, so headEdt and
			// search_button are on screen only there.
			lv.addHeaderView(headView);
		}	
		lv.setOnScrollListener(new OnScrollListener() {
			// Remembers the last scroll state, because onScroll is not told whether the list is
			// flinging.
			public int scrollState;
			@Override
			public void onScrollStateChanged(AbsListView arg0, int status) {
				scrollState = status;
			}
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItemPosition,
								 int visibleItemCount, int totalItemCount) {
				// Counts include the header and footer views. Example: in the All tab with 10
				// posts the list has 12 rows; with 7 visible from position 5, 5 + 7 = 12 equals
				// the total, so if flinging and idle the next page is requested.
				if (firstVisibleItemPosition + visibleItemCount == totalItemCount
						&& totalItemCount > 0 && scrollState == SCROLL_STATE_FLING && !isLoading) {
					// Example: with 10 of 23 posts loaded, curPage becomes 2 and page 2 is
					// requested; once 23 are held, no further request is made.
					if (isSearchData==false && data_list.size() < totalItem) {
						isLoading=true;
						curPage++;
						onload("");
					}else if(isSearchData==true && search_list.size()<searchTotalItem){
						isLoading=true;
						search_curPage++;
						onload(searchStr);
					}
				}
			}
		});
		// The adapter starts on its own empty list; later setUserComments calls point it at
		// data_list or search_list.
		adapter = new ShareCommentAdapter();
		lv.setAdapter(adapter);
	}
	/**
	 * 加载 全部晒单数据
	 * */
	public void getAll(String searchString) {
		CityCache cityCache = CityCache.getInstance(con);
		A81103 allRequest = new A81103();
		// The city comes from CityCache; food_group_id is always sent as "0".
		allRequest.cityid = String.valueOf(cityCache.cityId);
		// The page number follows the active mode, so search paging advances search_curPage
		// without touching curPage.
		allRequest.page = isSearchData==true?search_curPage:curPage;
		allRequest.pagesize = preNum;
		allRequest.keyword = searchString;
		allRequest.food_group_id = String.valueOf(0);
		BaseRequestImpl<A81103> reqData = new BaseRequestImpl<A81103>(
				allRequest, con);
		CommentTask commentTask = new CommentTask();
		// CommentTask handles the response, progress dialog and empty-state text for every tab.
		commentTask.httpRequest(con, reqData);
	}
	/**
	 * 获得我的晒单
	 * */
	public void getMy() {
		SessionCache sessionCache = SessionCache.getInstance(con);
		// With no userid or token nothing is sent; chargeIsHaveData then shows the clickable login
		// prompt only when userid is null or empty, so a user with an id but no token sees the
		// plain empty message instead.
		if(sessionCache.userid==null || sessionCache.token==null){
			chargeIsHaveData(sessionCache.userid);
		}else{
		A81104 myRequest = new A81104();
		myRequest.user_id = sessionCache.userid;
		// Always uses curPage, since this tab has no search mode.
		myRequest.page = curPage;
		myRequest.pagesize = preNum;
		BaseRequestImpl<A81104> reqData = new BaseRequestImpl<A81104>(
				myRequest, con);
		CommentTask commentTask = new CommentTask();
		commentTask.httpRequest(con, reqData);
		}
	}
	/**
	 * 获得我的收藏
	 * */
	public void getCollection(){
		SessionCache sessionCache = SessionCache.getInstance(con);
		if(sessionCache.userid==null || sessionCache.token==null){
			chargeIsHaveData(sessionCache.userid);
		}else{
		A81109 collectionRequest = new A81109();
		collectionRequest.user_id = sessionCache.userid;
		collectionRequest.page = curPage;
		collectionRequest.pagesize = preNum;
		BaseRequestImpl<A81109> reqData = new BaseRequestImpl<A81109>(
				collectionRequest, con);
		CommentTask commentTask = new CommentTask();
		commentTask.httpRequest(con, reqData);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.comment_headSearch:
//				退出搜索
				cancleSearch();
				InputMethodManager imm = (InputMethodManager) ((CommentActivity)getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(headEdt.getWindowToken(), 0);  
			break;
			case R.id.comment_commentImg:
//			评论
				CommentUser userComment = (CommentUser) v.getTag(R.id.comment_commentImg);
				View conTentView = (View) v.getTag(R.id.comment_time);
				int position = (Integer) v.getTag(R.id.comment_group);
				bottomEdt.setHint("");
				// The popup reports back through the CommentCallBack methods (setComment,
				// setZanContent, cancleCollection) with the row view and position it was given.
				CommentPopWindow popWindow = new CommentPopWindow(con, userComment,conTentView, position);
				popWindow.setCommentCallBack(this);
				popWindow.show(v);
			break;
			case R.id.comment_noContent:
//			跳转到登录
				Intent intent = new Intent(con, LoginActivity.class);
				// noContent is clickable only while it shows the login prompt, so this branch is
				// reached only from that state.
				startActivityForResult(intent, 1000);
			break;
			case R.id.comment_bottomSend:
//				底部输入框的发送功能
				comment();				
			break;
		}
	}
	/**
	 * 初始化搜索功能
	 * */
	private void searchInit(){
		// 重置总搜素数目项
		searchTotalItem = 0;
		// The footer text doubles as the search hint until results arrive; the adapter immediately
		// shows search_list, which is still empty or left over from the last search.
		loadMore.setText("请输入食谱名称或食材关键字搜索");
		headPager.setVisibility(View.GONE);
		search_button.setVisibility(View.VISIBLE);
		isSearchData=true;
		search_curPage = 1;
		adapter.setUserComments(search_list);
		adapter.notifyDataSetChanged();
	}
	/**
	 *  退出搜索
	 * */
	private void cancleSearch(){
		// 重置总数目项
		searchTotalItem = 0;
		// Reverses searchInit. allList is pointed back at data_list because CommentTask may have
		// assigned it search_list while searching.
		searchStr = "";
		search_list.clear();
		search_button.setVisibility(View.GONE);
		headEdt.clearFocus();
		headEdt.setText("");
		search_curPage = 1;
		isSearchData=false;
		((CommentActivity)getActivity()).allList=data_list;
		adapter.setUserComments(data_list);
		headPager.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 底部评论
	 * */
	public void comment(){
		// Blank text sends nothing. Both id and shareid take the post id, and the ids read here
		// must be numeric strings or Integer.parseInt throws.
		String cotent = String.valueOf(bottomEdt.getText());
		if (cotent != null && !TextUtils.isEmpty(cotent)) {
				A81106 a81106 = new A81106();
				a81106.content = cotent;
				a81106.id =Integer.parseInt(curCommentUser.getId());
				a81106.shareid = Integer.parseInt(curCommentUser.getId());
				a81106.replyid = 0;
				// isSelf true addresses the post's author; otherwise mPosition picks the comment
				// being answered in curCommentUser's comment list.
				if (isSelf) {//自己评论介绍 curtip为我的收藏、我的晒单、全部
					a81106.reply_user = curCommentUser.getUsername();
					a81106.replyid = Integer.parseInt(curCommentUser.getUser_id());
				} else {
					a81106.reply_user = curCommentUser.getComment().get(mPosition).getNickname();
					a81106.replyid = Integer.parseInt(curCommentUser.getComment().get(mPosition).getUserid());
				}
				BaseRequestImpl<A81106> reqData = new BaseRequestImpl<A81106>(a81106,con);
				// The task keeps the text so the success handler can append the new comment
				// locally without reloading the list.
				PublicCommentTask task=new PublicCommentTask(cotent);
				task.httpRequest(con, reqData);
			}
	}
	/**
	 * Wraps whichever list it is given without copying it, so edits to data_list or search_list
	 * show after the next notifyDataSetChanged.
	 */
	class ShareCommentAdapter extends BaseAdapter {
		public List<CommentUser> userComments = new ArrayList<CommentUser>();

		public void setUserComments(List<CommentUser> UserComments) {
			userComments = UserComments;
		}

		public List<CommentUser> getUserComments() {
			return userComments;
		}

		public void addItem(CommentUser userComment) {
			// Inserts at the top and redraws at once.
			userComments.add(0, userComment);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return userComments.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			CommentUser userComment = userComments.get(position);
			ViewHolder viewHolder = null;
			// Rows are recycled: child views are found once and kept in a ViewHolder in the row's
			// tag, which upZanUi and upCommentUi later read back through the parent view.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.comment_item, null);
				viewHolder.gridView = (CommentGridView) convertView
						.findViewById(R.id.comment_grid);
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.share_single_img);
				viewHolder.comment = (ImageView) convertView
						.findViewById(R.id.comment_commentImg);
				viewHolder.zan = (TextView) convertView
						.findViewById(R.id.comment_zan);
				viewHolder.time = (TextView) convertView
						.findViewById(R.id.comment_time);
				viewHolder.zanImg = (ImageView) convertView
						.findViewById(R.id.comment_zanImg);
				viewHolder.commentListLayout = (CommentListLayout) convertView
						.findViewById(R.id.comment_lv);
				viewHolder.zanList = (RelativeLayout) convertView
						.findViewById(R.id.comment_zanList);
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.comment_icon);
				viewHolder.userName = (TextView) convertView
						.findViewById(R.id.comment_name);
				viewHolder.curStatus = (TextView) convertView
						.findViewById(R.id.comment_status);
				viewHolder.from = (TextView) convertView.findViewById(R.id.comment_group);
				viewHolder.lineView=convertView.findViewById(R.id.comment_line);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Looked up on every call rather than only when the holder is created.
			viewHolder.detail = (MyTextView) convertView
					.findViewById(R.id.comment_detail);
			
			// One picture shows its small version in the single image view; two or more go into
			// the grid; none hides both.
			if (userComment.getPics() != null && userComment.getPics().size() != 0) {
				if (userComment.getPics().size() == 1) {
					viewHolder.gridView.setVisibility(View.GONE);
					viewHolder.imageView.setVisibility(View.VISIBLE);
					AganImageRequest aganImageRequest=AganImageRequest.getInstance(con);
					aganImageRequest.request(userComment.getPics()
							.get(0).getSmall(),viewHolder.imageView);
				} else {
					viewHolder.gridView.setVisibility(View.VISIBLE);
					GridAdapter gridAdapter = new GridAdapter(con,
							null, false, userComment.getPics());
					viewHolder.gridView.setAdapter(gridAdapter);
					viewHolder.imageView.setVisibility(View.GONE);
				}
			}else{
				viewHolder.gridView.setVisibility(View.GONE);
				viewHolder.imageView.setVisibility(View.GONE);
			}
			// The grid is 3 columns wide and three fifths of the screen width, computed in
			// integers: 1080 px gives 1080 * 3 / 5 = 648 px.
			LinearLayout.LayoutParams params=(android.widget.LinearLayout.LayoutParams) viewHolder.gridView.getLayoutParams();
			viewHolder.gridView.setNumColumns(3);
			params.width=Utils.getScreenWidth(con)*3/5;
			viewHolder.gridView.setLayoutParams(params);
			// Both click listeners get the post's picture list even when it is null or empty.
			viewHolder.gridView
					.setOnItemClickListener(new GridItemClickListener(
							userComment.getPics()));
			viewHolder.imageView.setOnClickListener(new ShareImageViewOnClick(
					userComment.getPics()));
			// Clicks reach onClick's comment_commentImg branch, which reads back these three tags.
			viewHolder.comment.setOnClickListener(fragment);
			viewHolder.comment.setTag(R.id.comment_commentImg, userComment);
			viewHolder.comment.setTag(R.id.comment_time, convertView);
			viewHolder.comment.setTag(R.id.comment_group, position);
			AganImageRequest.getInstance(con).request(
					userComment.getHeadpic(), viewHolder.icon,
					R.drawable.user_order_default_icon);
			String status = userComment.getStatus();
			// The review-status badge is shown only in the My tab; the three known status strings
			// get their own background, and any other value hides the badge.
			if (curtip.equals("All") || curtip.equals("Collection")
					|| (status == null) || TextUtils.isEmpty(status)) {
				viewHolder.curStatus.setVisibility(View.INVISIBLE);
			} else {
				if (status.equals("待审核")) {
					viewHolder.curStatus.setText(status);
					viewHolder.curStatus
							.setBackgroundResource(R.drawable.comment_passing);
				} else if (status.equals("已通过")) {
					viewHolder.curStatus.setText(status);
					viewHolder.curStatus
							.setBackgroundResource(R.drawable.comment_passed);
				} else if (status.equals("未通过")) {
					viewHolder.curStatus.setText(status);
					viewHolder.curStatus
							.setBackgroundResource(R.drawable.comment_unpass);
				} else {
					viewHolder.curStatus.setVisibility(View.INVISIBLE);
				}
			}
			viewHolder.userName.setText(userComment.getUsername());
			setDetail(viewHolder.detail, userComment.getContent());
			viewHolder.from.setText(userComment.getFrom());
			// The like text view is passed both as the list to show or hide and as the view
			// receiving the names.
			setZan(viewHolder.lineView,viewHolder.zan, viewHolder.zanImg, viewHolder.zan, userComment);
			viewHolder.time.setText(userComment.getAdd_time_str());
			// 设置评论
			if (userComment.getComment().size() > 0) {
				CommentAdapter commentAdapter = new CommentAdapter(con,
						position, userComment);
				commentAdapter.setDatas(userComment.getComment());
				commentAdapter.setOpView(convertView);
				commentAdapter.setOpBacl(fragment);
				// In this branch the separator line shows only when the post has both comments and
				// likes.
				if(userComment.getLike_list()!=null && userComment.getLike_list().size()>0){
					viewHolder.lineView.setVisibility(View.VISIBLE);
				}else{
					viewHolder.lineView.setVisibility(View.GONE);
				}
				viewHolder.commentListLayout.setVisibility(View.VISIBLE);
				viewHolder.commentListLayout.setAdapter(commentAdapter);
				commentAdapter.notifyDataSetChanged();
			} else {
				viewHolder.lineView.setVisibility(View.GONE);
				viewHolder.commentListLayout.setVisibility(View.GONE);
			}
			// 重要！！！如果有赞，或者有评论 都代表需要显示那块内容
			if ((userComment.getComment() == null || userComment.getComment().size() == 0)
					&& (userComment.getLike_list() == null || userComment
							.getLike_list().size() == 0)) {
				// Only this block hides or shows the like-and-comment area as a whole, based on
				// both lists.
				viewHolder.zanList.setVisibility(View.GONE);
				viewHolder.lineView.setVisibility(View.GONE);
			} else {
				viewHolder.zanList.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		/**
		 * Redraws the like section of the row held by parent, then copies the like list into the
		 * other tabs' activity lists by matching post id and sets refresh flags. The last two
		 * assignments run for every tab; in the My tab, for example, all three flags end true.
		 */
		public void upZanUi(View parent, CommentUser currCommentUser) {
			ViewHolder viewHolder = (ViewHolder) parent.getTag();
			List<UserInfo> userLike = currCommentUser.getLike_list();
			List<UserComment> userComment = currCommentUser.getComment();

			if (userLike == null || userLike.size() == 0) {
				viewHolder.zanImg.setVisibility(View.GONE);
				viewHolder.zan.setVisibility(View.GONE);
				viewHolder.lineView.setVisibility(View.GONE);
				currCommentUser.getComment();
			} else {
				//如果有赞
				viewHolder.lineView.setVisibility(View.VISIBLE);
				viewHolder.zan.setVisibility(View.VISIBLE);
				viewHolder.zanImg.setVisibility(View.VISIBLE);
			}
			StringBuilder builder = new StringBuilder();
			// A null like list is treated as empty, so the loop adds no names.
			for (int i = 0; userLike != null && i < userLike.size(); i++) {
				UserInfo info = userLike.get(i);
				// Example: likes from A and B give "\tA,B"; the last name gets no separator.
				if (i != userLike.size() - 1) {
					builder.append("\t").append(info.getNickname()).append(",");
				} else {
					builder.append(info.getNickname());
				}
			}
			viewHolder.zan.setText(builder.toString());
			// 重要！！！如果有赞，或者有评论 都代表需要显示那块内容
			if ((userLike == null || userLike.size() == 0) && (userComment == null || userComment.size() == 0)) {
				viewHolder.zanList.setVisibility(View.GONE);
			} else {
				viewHolder.zanList.setVisibility(View.VISIBLE);
			}
			if(userComment!=null && userComment.size()!=0){
			}else{
				//如果没评论
				viewHolder.lineView.setVisibility(View.GONE);
			}
			CommentActivity home=(CommentActivity)getActivity();
//			当前为  我的收藏
			if(curtip.equals("Collection")){
				// Linear search by post id; only the first match is updated before the loop stops.
				Iterator allIterator=home.allList.iterator();
				while(allIterator.hasNext()){
					CommentUser user=(CommentUser) allIterator.next();
//					集合中找到操作的那人
					if(user.getId().equals(currCommentUser.getId())){
						user.setLike_list(userLike);
						break;
					}
			}
				Iterator myIterator=home.myList.iterator();
				while(myIterator.hasNext()){
					CommentUser user=(CommentUser) myIterator.next();
//					集合中找到操作的那人
					if(user.getId().equals(currCommentUser.getId())){
						user.setLike_list(userLike);
						break;
					}
				}
				home.isAllRefresh=true;
				home.isMyRefresh=true;
			}		
//			当前为   自己的晒单  
			if(curtip.equals("My")){
//				更新全部晒单数据
				Iterator allIterator=home.allList.iterator();
				while(allIterator.hasNext()){
					CommentUser user=(CommentUser) allIterator.next();
//					集合中找到操作的那人
					if(user.getId().equals(currCommentUser.getId())){
						user.setLike_list(userLike);
						break;
					}
			}
//				更新我的收藏
				Iterator collectIterator=home.collectList.iterator();
				while(collectIterator.hasNext()){
					CommentUser user=(CommentUser) collectIterator.next();
					if(user.getId().equals(currCommentUser.getId())){
						user.setLike_list(userLike);
						break;
					}
				}
				home.isCollectRefresh=true;
				home.isAllRefresh=true;
			}
//			当前为  全部数据
			if(curtip.equals("All")){
				Iterator myIterator=home.myList.iterator();
				while(myIterator.hasNext()){
					CommentUser user=(CommentUser) myIterator.next();
					if(user.getId().equals(currCommentUser.getId())){
						user.setLike_list(userLike);
						break;
					}
				}
				Iterator collectIterator=home.collectList.iterator();
				while(collectIterator.hasNext()){
					CommentUser user=(CommentUser) collectIterator.next();
					if(user.getId().equals(currCommentUser.getId())){
						user.setLike_list(userLike);
						break;
					}
				}
			}
			// These run whatever the tab, so the tab that made the change also has its own flag
			// set.
			home.isCollectRefresh=true;
			home.isMyRefresh=true;
		}
		/**
		 * 更新评论区域的UI，并同步各列表数据源
		 * */
		public void upCommentUi(View parent,CommentUser currCommentUser) {
			// Rebuilds the row's comment list from the post's current comments, hides the
			// like/comment area and separator when they are empty, copies the comment list into
			// the other tabs' activity lists by post id and closes the keyboard.
			ViewHolder viewHolder = (ViewHolder) parent.getTag();
			List<UserComment> userComment = currCommentUser.getComment();
			List<UserInfo> userLike = currCommentUser.getLike_list();
			AganConfig.logDebug("upUi",JSON.toJSONString(userComment)+"\n");
			AganConfig.logDebug("userLike",JSON.toJSONString(userLike)+"\n");
			//改变当前数据
			CommentAdapter commentAdapter = new CommentAdapter(con,
					userComments.indexOf(currCommentUser), currCommentUser);
			commentAdapter.setDatas(currCommentUser.getComment());
			commentAdapter.setOpBacl(fragment);
			commentAdapter.setOpView(parent);
			viewHolder.commentListLayout.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
			// This method only hides sections; showing them again is left to getView on the next
			// redraw.
			if (((userLike == null || userLike.size() == 0) && (userComment == null || userComment.size() == 0))) {
				viewHolder.zanList.setVisibility(View.GONE);
			}
			if(userComment==null||userComment.size()==0){
				viewHolder.lineView.setVisibility(View.GONE);
			}
			CommentActivity home=(CommentActivity)getActivity();
//			当前为   我的收藏
			if(curtip.equals("Collection")){
//				更新全部晒单数据
				Iterator allIterator=home.allList.iterator();
				while(allIterator.hasNext()){
					CommentUser user=(CommentUser) allIterator.next();
//					集合中找到操作的那人
					if(user.getId().equals(currCommentUser.getId())){
						// The same comment list object is stored in the other tab's post, so later
						// edits through either post are seen by both.
						user.setComment(currCommentUser.getComment());
						break;
					}
			}
				Iterator myIterator=home.myList.iterator();
				while(myIterator.hasNext()){
					CommentUser user=(CommentUser) myIterator.next();
//					集合中找到操作的那人
					if(user.getId().equals(currCommentUser.getId())){
						user.setComment(currCommentUser.getComment());
						break;
					}
				}
				home.isAllRefresh=true;
				home.isMyRefresh=true;
			}		
//			当前为   我的晒单 
			if(curtip.equals("My")){
//				更新全部晒单数据
				Iterator allIterator=home.allList.iterator();
				while(allIterator.hasNext()){
					CommentUser user=(CommentUser) allIterator.next();
//					集合中找到操作的那人
					if(user.getId().equals(currCommentUser.getId())){
					AganConfig.logDebug("update my coment",JSON.toJSONString(viewHolder)+"\n");
						user.setComment(currCommentUser.getComment());
						break;
					}
			}
//				更新我的收藏
				Iterator collectIterator=home.collectList.iterator();
				while(collectIterator.hasNext()){
					CommentUser user=(CommentUser) collectIterator.next();
					if(user.getId().equals(currCommentUser.getId())){
						user.setComment(currCommentUser.getComment());
						break;
					}
				}
				home.isCollectRefresh=true;
				home.isAllRefresh=true;
			}
//			当前为  全部晒单
			if(curtip.equals("All")){
				Iterator myIterator=home.myList.iterator();
				while(myIterator.hasNext()){
					CommentUser user=(CommentUser) myIterator.next();
					if(user.getId().equals(currCommentUser.getId())){
					AganConfig.logDebug("update all coment",JSON.toJSONString(viewHolder)+"\n");
						user.setComment(currCommentUser.getComment());
						break;
					}
				}
				Iterator collectIterator=home.collectList.iterator();
				while(collectIterator.hasNext()){
					CommentUser user=(CommentUser) collectIterator.next();
					if(user.getId().equals(currCommentUser.getId())){
					AganConfig.logDebug("collection my coment",JSON.toJSONString(viewHolder)+"\n");
						user.setComment(currCommentUser.getComment());
						break;
					}
				}
				home.isCollectRefresh=true;
				home.isMyRefresh=true;
			}
//			隐藏输入法
			InputMethodManager imm = (InputMethodManager)home.getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);  
		}

		private class ShareImageViewOnClick implements OnClickListener {
			private List<CommentImg> pics;

			public ShareImageViewOnClick(List<CommentImg> pics) {
				this.pics = pics;
			}

			@Override
			public void onClick(View arg0) {
				// Opens the preview at the first picture, with the list passed as a JSON string.
				Intent intent = new Intent(con, PreViewActivity.class);
				intent.putExtra("list", JSON.toJSONString(this.pics));
				intent.putExtra("position", 0);
				intent.putExtra("isFromSD", false);
				startActivity(intent);
			}
		}
	}
//删除评论
	@Override
	public void deleteComment(final View parent,
			final List<UserComment> comments, final UserComment userComment,
			final int position) {
		// Only the request is sent here; the comment is removed locally in DeteteComemntTask once
		// the server accepts it.
		A81107 a81107 = new A81107();
		a81107.commentid = userComment.getComment_id();
		BaseRequestImpl<A81107> reqData = new BaseRequestImpl<A81107>(
				a81107, con);
		DeteteComemntTask task = new DeteteComemntTask(userComment, comments,
				parent,position);
		task.httpRequest(con, reqData);
	}
// 点击评论之后，要对哪条信息进行评论
	@Override
	public void callkeyBoard(final View parent,final CommentUser userComment,int position) {
		// position indexes userComment's comment list, and isSelf false makes comment() and
		// PublicCommentTask address that commenter.
		bottomLayout.setVisibility(View.VISIBLE);
		// Focus is made possible before requestFocus so the focus listener can open the keyboard.
		bottomEdt.setFocusable(true);
		bottomEdt.setFocusableInTouchMode(true);
		bottomEdt.requestFocus();
		// 评论人的回复
		bottomEdt.setHint("回复"+ userComment.getComment().get(position).getNickname()+":");
		this.curCommentUser = userComment;
		this.contentView = parent;
		this.mPosition = position;
		isSelf = false;
	}
//评论晒单本身
	@Override
	public void setComment(CommentUser user, View parent) {
		bottomLayout.setVisibility(View.VISIBLE);
		// Replies to the post itself; the keyboard is also toggled here in addition to the focus
		// listener.
		bottomEdt.requestFocus();
		this.curCommentUser = user;
		this.contentView = parent;
		isSelf = true;
		InputMethodManager imm = (InputMethodManager)con.getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);				
	}
	/**
	 * 更新展示的列表（若是在赞那部分展示） ,以及更新数据源
	 * */
	@Override
	public void setZanContent(CommentUser user, View parent) {
		// The like list on user has already been changed by the caller; this only redraws and
		// syncs.
		adapter.upZanUi(parent, user);
	}

	/**
	 * 收藏或取消收藏后同步各列表数据
	 * @param status 2为取消收藏,1为收藏
	 */
	@Override
	public void cancleCollection(View view, int position,String status) {
		// status "1" means collected and "2" means uncollected. position indexes the visible list,
		// so search_list is used while searching. The tab decides which activity lists are
		// updated, and the flags mark them for refresh.
		CommentActivity home=(CommentActivity)getActivity();
		// The new object is replaced on the next line in both branches.
		CommentUser currCommentUser= new CommentUser();;
		if(isSearchData){
			currCommentUser=search_list.get(position) ;
		}else{
			currCommentUser=data_list.get(position);
		}
//		首先对数据源处理
//		当前为  我的收藏
		if(curtip.equals("Collection")){
			Iterator allIterator=home.allList.iterator();
			while(allIterator.hasNext()){
				CommentUser user=(CommentUser) allIterator.next();
//				集合中找到操作的那人
				if(user.getId().equals(currCommentUser.getId())){
					if(status!=null && status.equals("2")){
						user.setIscollect("0");					
					}else if(status!=null && status.equals("1")){
						user.setIscollect("1");					
					}
					break;
				}
		}
		// This My-list update sits inside the Collection branch and runs only for that tab.
		Iterator myIterator=home.myList.iterator();
		while(myIterator.hasNext()){
			CommentUser user=(CommentUser) myIterator.next();
			if(user.getId().equals(currCommentUser.getId())){
				if(status!=null && status.equals("2")){
					user.setIscollect("0");					
				}else if(status!=null && status.equals("1")){
					user.setIscollect("1");					
				}
				break;
			}
		}
			home.isAllRefresh=true;
			home.isMyRefresh=true;
		}		
//		当前为    我的晒单 
		if(curtip.equals("My")){
//			更新全部晒单数据
			Iterator allIterator=home.allList.iterator();
			while(allIterator.hasNext()){
				CommentUser user=(CommentUser) allIterator.next();
				if(user.getId().equals(currCommentUser.getId())){
					if(status!=null && status.equals("2")){
						user.setIscollect("0");					
					}else if(status!=null && status.equals("1")){
						user.setIscollect("1");					
					}
					break;
				}
		}
//			更新我的收藏
			if(status!=null && status.equals("2")){
				Iterator collectIterator=home.collectList.iterator();
				while(collectIterator.hasNext()){
					CommentUser user=(CommentUser) collectIterator.next();
					if(user.getId().equals(currCommentUser.getId())){
						// Uncollecting removes the post from the Collection tab's list; collecting
						// inserts this same object at its head.
						collectIterator.remove();
						break;
					}
				}					
			}else if(status!=null && status.equals("1")){
				currCommentUser.setIscollect("1");					
				home.collectList.add(0,currCommentUser);
			}
			home.isCollectRefresh=true;
			home.isAllRefresh=true;
		}
//		当前为    全部晒单  	
		if(curtip.equals("All")){
			Iterator myIterator=home.myList.iterator();
			while(myIterator.hasNext()){
				CommentUser user=(CommentUser) myIterator.next();
				if(user.getId().equals(currCommentUser.getId())){
					if(status!=null && status.equals("2")){
						user.setIscollect("0");					
					}else if(status!=null && status.equals("1")){
						user.setIscollect("1");					
					}
					break;
				}
			}
//				更新我的收藏
			if(status!=null && status.equals("2")){
				Iterator collectIterator=home.collectList.iterator();
				while(collectIterator.hasNext()){
					CommentUser user=(CommentUser) collectIterator.next();
					if(user.getId().equals(currCommentUser.getId())){
						collectIterator.remove();
						break;
					}
				}					
			}else if(status!=null && status.equals("1")){
				currCommentUser.setIscollect("1");					
				home.collectList.add(0,currCommentUser);
			}
			home.isCollectRefresh=true;
			home.isMyRefresh=true;
		}
		// Example: uncollecting position 2 in the Collection tab drops that row at once; if it was
		// the last, chargeIsHaveData shows the empty message. In other tabs only the flag changes
		// and the row stays.
		if (status!=null && status.equals("2") && curtip.equals("Collection")) {
			data_list.remove(position);
			SessionCache session = SessionCache.getInstance(con);
			chargeIsHaveData(session.userid);
			adapter.setUserComments(data_list);
			adapter.notifyDataSetChanged();
		} else if (status!=null && status.equals("2")) {
			currCommentUser.setIscollect("0");
		} else if(status!=null && status.equals("1")){
			currCommentUser.setIscollect("1");
		}
	}

	/**
	 * 判断是否有数据
	 * */
	public void chargeIsHaveData(String user_id) {
		// Shows the empty-state text when data_list is empty and hides it otherwise. In My and
		// Collection a null or empty userid turns it into a clickable login link handled by
		// onClick; All always shows a fixed message.
		if (data_list.size() == 0) {
			noContent.setVisibility(View.VISIBLE);
//			当前为我的晒单
			if (curtip.equals("My")) {
				if(user_id==null || "".equals(user_id)){
					Spanny spanny = new Spanny("您还没有登录，赶快去")
					.append("登录", new ForegroundColorSpan(getResources().getColor(R.color.blue_font))).append("看看");
					noContent.setText(spanny);
					noContent.setClickable(true);
					noContent.setOnClickListener(CommentFragment.this);
				}else{
					noContent.setClickable(false);
					noContent.setText("您还没有晒过食谱\n点击右上角“晒食谱”分享您的烹饪经验");
				}
			}
//			当前为全部晒单
			else if (curtip.equals("All")) {
				noContent.setText("还没有妈妈晒过食谱\n点击右上角“晒食谱”分享您的烹饪经验");
			}
//			自己的收藏
			else if (curtip.equals("Collection")) {
				if(user_id==null || "".equals(user_id)){
					Spanny spanny = new Spanny("您还没有登录，赶快去")
					.append("登录", new ForegroundColorSpan(getResources().getColor(R.color.blue_font))).append("看看");
					noContent.setText(spanny);
					noContent.setClickable(true);
					noContent.setOnClickListener(CommentFragment.this);
				}else{
					noContent.setClickable(false);
					noContent.setText("您还没有收藏过晒单\n点击“全部食谱”收藏您感兴趣的晒单");
				}
			}
		} else {
			noContent.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载晒单数据，
	 * */
	class CommentTask extends AganRequest {

		@Override
		public void onRequest() {
			super.onRequest();
			// Shows the shared dialog for every list load; onRequestOver dismisses it.
			progressDialog.show();
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			try {
				JSONObject jsonObject = JSON.parseObject(responseStr);
				// checkStatus is inherited from AganRequest and is asked for "10000" before the
				// response body is used.
				if (checkStatus("10000")) {
					loadMore.setVisibility(View.VISIBLE);
					C80930 parseResult = JSON.parseObject(
							jsonObject.getString("data"),
							C80930.class);
//					是全部晒单且处于配置状态、第1页，显示轮播图
					if(isSearchData==false && curtip.equals("All") && curPage==1){
						if(parseResult.getConfig()!=null){
							C80930.Config config=parseResult.getConfig();
							CommentHeadAdapter headAdapter=new CommentHeadAdapter(config, con);
							headPager.setAdapter(headAdapter);
						}
					}
					if(isSearchData==false){
						// Page 1 replaces the list, while later pages append; this is how refresh
						// and paging share one handler.
						if(curPage==1){
							data_list.clear();
						}
						data_list.addAll(parseResult.getData_list());
						adapter.setUserComments(data_list);
						// The total drives the scroll pager; a non-numeric totalnum throws and
						// ends up in the catch, which skips the rest of this update.
						totalItem=Integer.parseInt(parseResult.getTotalnum());
					}
					else{
						if(search_curPage==1){
							search_list.clear();
						}
						search_list.addAll(parseResult.getData_list());
						adapter.setUserComments(search_list);
						searchTotalItem=Integer.parseInt(parseResult.getTotalnum());
					}
					// Footer text: end reached when the held count equals the total, else the
					// loading hint for the next fling.
					if((totalItem==data_list.size() && isSearchData==false)||(isSearchData==true && search_list.size()==searchTotalItem)){
						loadMore.setText("亲，看到最后一页了");
					}else{
						loadMore.setText("加载中...");
					}
//					同步各分类的数据源到CommentActivity
					if(curtip.equals("All") && isSearchData==false){
						((CommentActivity)getActivity()).allList=data_list;
					}
					if(curtip.equals("All") && isSearchData==true){
						((CommentActivity)getActivity()).allList=search_list;
					}
					if(curtip.equals("My") ){
						((CommentActivity)getActivity()).myList=data_list;
					}
					if(curtip.equals("Collection") ){
						((CommentActivity)getActivity()).collectList=data_list;
					}
//					若是搜索结果为空
					if(isSearchData==true && search_list.size()==0){
						loadMore.setText("没有您要找的相关食谱");
					}
					adapter.notifyDataSetChanged();
				} else {
//					若是不返回等于没数据了，底部应该把加载更多去除
					lv.removeFooterView(footerView);
				}
			} catch (Exception e) {
				// Parse errors are only logged; the lists keep whatever was already added.
				AganConfig.logDebug("aganException", JSON.toJSONString(e));
			}
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			SessionCache session = SessionCache.getInstance(con);
				// Also runs after a failure, so the empty-state text is refreshed and paging
				// unlocked whatever the outcome.
				chargeIsHaveData(session.userid);
			isLoading=false;
			progressDialog.dismiss();
		}
	}
	/**
	 * 发起删除评论请求
	 * 
	 **/
	class DeteteComemntTask extends AganRequest {
		/**
		 * Everything needed to update the row after the server answers: the deleted comment, the
		 * list it came from, the row view and the post's position.
		 */
		private UserComment userComment;
		private List<UserComment> list;
		private View contentView;
		private int deletePosition;

		public DeteteComemntTask(UserComment userComment,
				List<UserComment> list, View parent,int position) {
			this.userComment = userComment;
			this.list = list;
			this.contentView = parent;
			deletePosition=position;
		}

		@Override
		public void onRequestSuccess(String resposeStr) {
			if (checkStatus("10000")) {
				// Removes every entry whose comment_id equals the deleted one from the list the
				// adapter passed in.
				Iterator<UserComment> iterator = list.iterator();
				while (iterator.hasNext()) {
					UserComment currComent = iterator.next();
					if (currComent.getComment_id().equals(
							userComment.getComment_id())) {
						iterator.remove();
					}
				}
				// 重设数据源
				AganConfig.logDebug("deleteComment share position",deletePosition+"");
				// deletePosition indexes the list shown, search_list while searching and
				// data_list otherwise.
				(isSearchData?search_list:data_list).get(deletePosition).setComment(list);
				// Sets the same list on the adapter's entry, which is the visible list unless the
				// adapter was pointed elsewhere.
				adapter.userComments.get(deletePosition).setComment(list);
				// 更新当前UI
				adapter.upCommentUi(contentView, (isSearchData?search_list:data_list).get(deletePosition));
			}
		}

	}

	
	/**
	 * 设置晒单内容，高亮其中#话题#部分
	 * */
	public void setDetail(final MyTextView view, String str) {
		// Only the first #...# span is found; either the ASCII or full-width mark opens and closes
		// it, so "今天#早餐#好" yields "#早餐#". A null text leaves the view unchanged.
		if (str != null) {
			try {
				Pattern pattern = Pattern.compile("[#＃][^#＃]*[#＃]");
				Matcher matcher = pattern.matcher(str);
				if (matcher.find()) {
					String findStr = matcher.group();
					// The span search is wrapped in try so any failure falls back to plain text.
					VolleyLog.d(findStr);
					Spanny spanny=new Spanny(str);
					spanny.findAndSpan(findStr, new GetSpan() {
						@Override
						public Object getSpan() {
							return new ForegroundColorSpan(getResources().getColor(R.color.red)); 
						}
					});
					view.setContent(spanny);
				} else {
					view.setContent(str);
				}
			} catch (Exception e) {
				VolleyLog.d("Comment Fragment match error");
				view.setContent(str);
			}
		}
	}
	
	/**
	 * 设置赞
	 * */
	public void setZan(View lineView,TextView zanlist,ImageView img,TextView view,CommentUser currCommentUser){
			// Shows or hides the like icon, like text and separator from the post's like list,
			// then writes the joined nicknames.
			List<UserInfo> userInfos = currCommentUser.getLike_list();
			if (userInfos == null || userInfos.size() == 0) {
				img.setVisibility(View.GONE);
				zanlist.setVisibility(View.GONE);
				lineView.setVisibility(View.GONE);
			} else {
			//如果有赞
				lineView.setVisibility(View.VISIBLE);
				img.setVisibility(View.VISIBLE);
				zanlist.setVisibility(View.VISIBLE);
			}
			StringBuilder builder = new StringBuilder();
			// Joins nicknames with a tab before each name except the last and a comma after each,
			// e.g. A, B, C gives "\tA,\tB,C". A null like list gives an empty string.
			for (int i = 0; userInfos != null && i < userInfos.size(); i++) {
				UserInfo info = userInfos.get(i);
				if (i != userInfos.size() - 1) {
					builder.append("\t").append(info.getNickname()).append(",");
				} else {
					builder.append(info.getNickname());
				}
			}
			view.setText(builder.toString());
		}
	
	// 点击图片网格打开图片预览
	 class GridItemClickListener implements OnItemClickListener {
		private List<CommentImg> commentImgs;
		public GridItemClickListener(List<CommentImg> commentImgs) {
			this.commentImgs = commentImgs;
		}
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			// Passes the tapped cell's index and on-screen position so the preview can start from
			// that picture.
			int[] location_im = new int[2];
			arg1.getLocationOnScreen(location_im);
			Intent intent = new Intent(con, PreViewActivity.class);
			intent.putExtra("list", JSON.toJSONString(this.commentImgs));
			intent.putExtra("position", arg2);
			intent.putExtra("isFromSD", false);
			intent.putExtra("xPosition", location_im[0]);
			intent.putExtra("yPosition", location_im[1]);
			startActivity(intent);
		}
	}

	/**
	 * 发表评论
	 * */
	class PublicCommentTask extends AganRequest{
		private String content;
		public PublicCommentTask(String content) {
			super();
			this.content = content;
		}
		@Override
		public void onRequestSuccess(String responseStr) {
			// On success the new comment id is read from data.id, the bar is hidden and cleared,
			// and a local comment built from the session user is appended to the post and redrawn,
			// so no reload is needed.
			if (checkStatus("10000")) {
					JSONObject jsonObject2 = JSON.parseObject(responseStr);
					JSONObject object = JSONObject.parseObject(jsonObject2.getString("data"));
					bottomLayout.setVisibility(View.GONE);
					bottomEdt.setText("");
					SessionCache session=SessionCache.getInstance(con);
					UserComment usrContent = new UserComment();				
					usrContent.setContent(content);
					usrContent.setComment_id(object.getString("id"));
					usrContent.setNickname(session.nickName);
					usrContent.setUserid(session.userid);
					usrContent.setHeadpic(session.headimgUrl);
//					别人的评论 评论自己写 +  “回复”前缀  
					if (!isSelf) {
						UserComment user=curCommentUser.getComment().get(mPosition);
						usrContent.setReply_user(user.getNickname());
						usrContent.setReply_id(user.getUserid());
					}
					curCommentUser.getComment().add(usrContent);			
					adapter.upCommentUi(contentView, curCommentUser);
			}
		}
		@Override
		public void onRequestOver() {
			super.onRequestOver();
			// The dialog is dismissed here, but this task does not show it in onRequest.
			progressDialog.dismiss();
	}
	}
	
	
	/**
	 * Views of one list row, kept in the row's tag so getView, upZanUi and upCommentUi reach them
	 * without further lookups.
	 */
	class ViewHolder {
		CommentGridView gridView;
		ImageView icon;
		ImageView imageView;
		ImageView comment, zanImg;
		// 这里主要是赞赏的内容
		TextView zan;
		TextView userName;
		TextView from, time;
		// 评论和点赞的布局
		RelativeLayout zanList;
		MyTextView detail;
		CommentListLayout commentListLayout;
		TextView curStatus;
		TextView curName;
		TextView contentLink;
		View lineView;
		CommentAdapter commentAdapter;
	}

//触摸列表时隐藏底部输入框
	class LVTouchListener implements OnTouchListener{

		@Override
		public boolean onTouch(View arg0, MotionEvent event) {
			// Compares the touch's raw screen Y with the top of the bottom bar: any touch above it
			// hides the bar. Returning false lets the list still scroll and handle clicks.
			int[] tmpLocation = new int[2];
			bottomLayout.getLocationOnScreen(tmpLocation);
			// 触摸点处于输入框之上,并且当前输入框处于显示状态
			if (event.getRawY() <= tmpLocation[1]) {
				if (bottomLayout.getVisibility() == View.VISIBLE) {
					bottomLayout.setVisibility(View.GONE);
				}
			}
			return false;
		}
	}
	
	}
