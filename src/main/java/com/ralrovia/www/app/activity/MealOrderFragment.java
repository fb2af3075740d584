/*
 * Shows one tab of meal-package orders in a pull-down list, loading pages of ten from the server
 * and building each row from one of two layouts chosen by the order's com_status. Row buttons
 * carry an action string as their plain tag and the row's bean under a resource-id key; onClick
 * dispatches on that string to open the detail, pause, resume-date or payment screens, or to send
 * a back request. Results arrive through onActivityResult or request and task callbacks, which
 * refetch one order's detail, patch its row in datas in place and ask the hosting
 * MealOrderActivity to reload other tabs, chosen by orderType. Fields such as cid, nodate and
 * bean3 carry the clicked order from the click to the callback that later needs it.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80333;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80334;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80335;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80333;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80334;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.MealOrderBean;
import com.ralrovia.www.app.bean.MealOrderListBean;
import com.ralrovia.www.app.bean.OrderPageBean;
import com.ralrovia.www.app.bean.PayTypeBean;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80333;
import com.ralrovia.www.app.protocol.impl.P80334;
import com.ralrovia.www.app.protocol.impl.P80335;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.view.PullDownListView;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lint is silenced because of the three-argument constructor; when the system recreates the
 * fragment it uses the empty constructor, so onCreate restores orderType and isShowing from the
 * saved bundle and mActivity from getActivity().
 */
@SuppressLint("ValidFragment")
public class MealOrderFragment extends BasePageFragment implements OnClickListener {
	
	/**
	 * This is passed to the payment screen as the "ordertype" extra on every pay click from this list.
	 */
	private static int isT = 3;
	/**
	 * Host activity, from the constructor or, after recreation, from getActivity(). The detail
	 * callbacks and onActivityResult cast it to MealOrderActivity, so the fragment must be hosted
	 * there for those paths.
	 */
	private Activity mActivity;
    private View my_view;
    private int com_2;
    private Button nodatabtn;
    private MealOrderBean bean;
    /**
     * Holds only the rows of the most recent list response, not everything shown; the displayed
     * rows are in datas. Load-more checks this field's size against 10 to decide whether to warn
     * that nothing more exists.
     */
    private List<MealOrderListBean> mealList;
    private View mLoadMoreView;
    private int pagcount ; // 总页数
    /**
     * When false, a failed list load shows no dialog; the empty-state view is still made visible.
     */
    private boolean isShowing;
    /**
     * Payment types from the latest successful list response, kept even when that response had no
     * orders, and passed as JSON to the detail and payment screens.
     */
    private List<PayTypeBean> payTypeBeanList;
    /**
     * Which tab this is: sent as the list request's type, and in the detail callbacks it decides
     * which rows are dropped and which other tabs are reloaded (values 1 to 4 are handled).
     */
    private int orderType;
 
    private int max;
    /**
     * This is the page last asked for by load-more. A refresh resets it to 1 and requests page 1.
     */
    private int page = 1;

    /**
     * Action tags for row views, compared with equals in onClick; each tagged view also holds its
     * row bean under a resource-id key.
     */
    private final String ORDER_REL = "order_rel";
	private final String ORDER_PUS = "order_pus";
	private final String ORDER_TUS = "order_tus";
	private final String ORDER_HF = "order_hf";
	private final String ORDER_BK = "order_bk";
	private final String ORDER_PAY = "order_pay";
    
    
	/**
	 * Used when the host builds the tab; orderType and isShowing are also saved in
	 * onSaveInstanceState so a recreated instance keeps them.
	 */
	public MealOrderFragment(Activity activity,int ordertype,boolean isshow) {
		this.mActivity = activity;
		this.isShowing = isshow;
		this.orderType = ordertype;
	}

	/**
	 * Framework constructor for recreation; fields left at defaults here are filled in onCreate.
	 */
	public MealOrderFragment() {
	}
    
	/**
	 * True until the first empty successful list answer; only that answer may turn on the
	 * empty-state view. toRefresh sets it again when the tab was empty.
	 */
	private boolean pullFlag = true;
	private int backtype;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The returned arguments bundle is not read; settings come from the constructor or the
		// saved state.
		getArguments();
		super.onCreate(savedInstanceState);
		if (mActivity == null) {
			mActivity = getActivity();
		}
		// On recreation the saved values replace the defaults left by the empty constructor.
		if (savedInstanceState != null) {
			orderType = savedInstanceState.getInt("orderType");
			isShowing = savedInstanceState.getBoolean("isShowing");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match the ones read back in onCreate.
		outState.putInt("orderType", orderType);
		outState.putBoolean("isShowing", isShowing);
	}
	/**
	 * Written by every row bind, so after a list pass it refers to the last bound row rather than
	 * a particular one.
	 */
	private ImageView ml_imageview1; 

	RelativeLayout ml_relayout1;
    /**
     * Row whose resume button was pressed last; ShowDetilRequest reads it when its answer arrives,
     * so it must be set before that request is sent.
     */
    private MealOrderListBean bean3;
    /**
     * Overwritten with the bound row's order id on every bind.
     */
    private String id;
    private int leftnum;
    /**
     * Pause start date of the last row opened for detail that had one; applied to a row when a
     * later detail refetch reports pause_stauts 1. A row with no date leaves the previous value in
     * place.
     */
    private String nodate;
    /**
     * Order id of the last clicked row; onActivityResult refetches this order when a child screen
     * returns a date.
     */
    private String cid ;
    private View bkview;
    private View hfview;
    private RelativeLayout noDateView;
    private String dataId;
    private String orderId;
    private String orderdat;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mealorder_list, null,false);
		this.my_view = view;
		noDateView = (RelativeLayout) view.findViewById(R.id.order_null_layout);
		// Hidden until a load shows the tab has nothing; INVISIBLE keeps its space in the layout.
		noDateView.setVisibility(View.INVISIBLE);
		nodatabtn = (Button) view.findViewById(R.id.no_button1);
		listView = (PullDownListView) view.findViewById(R.id.mealorder_listview);
		listView.setAdapter(adapter);
		// The fragment is both refresh and item-click listener; item clicks do nothing, and
		// actions come from the row buttons through onClick.
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		nodatabtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The empty-state button switches the main screen to the index tab through
				// MainActivity's static instance, then closes the order screen.
				MainActivity.getInstance().setCurrent("index_tab");
				mActivity.finish();
				
			}
		});
		mLoadMoreView = view.findViewById(R.id.load_more_view);
		mLoadMoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// page is raised before sending: after a refresh page is 1, so the first tap
				// requests page 2 and the second page 3.
				page=page+1;
				Log.i("", "加载更多 page="+page);
				loadData(page, 2);
				// This runs right after sending, so mealList still holds the previous answer: if
				// that page had 7 rows, the dialog shows while the next page is requested.
				if (mealList == null || (mealList.size()<10)) {
					PromptUtil.showSurDialog(getActivity(), R.string.prompt_title, R.string.nomore);
				}
			}
		});
		// Initial load: from 0 is sent as page 1 and to 1 marks it a refresh.
		loadData(0,1);
		return view;
	}
	
	@Override
	protected View createView(int pos, View convertView) {
		ViewHolder vh = null;
		if (convertView == null) {
			 vh = new ViewHolder(getActivity(),this);
		}else{
			vh  = (ViewHolder) convertView.getTag();
		}
		vh.bindSatkeData(pos);
		return vh.view;
	}

	@Override
	protected void loadData(int from, int to) {
		this.backtype = to;
		if (to == 1) {
			// A refresh restarts paging, so the next load-more asks for page 2.
			page = 1;
		}
		SessionCache sc = SessionCache.getInstance(this.mActivity);
		CityCache cc = CityCache.getInstance(mActivity);
	    Log.i("SessionCache userid", "userid="+sc.userid);
		A80333 a80333 = new A80333();
		a80333.type = orderType;
		a80333.page = from==0 ? 1 : from;
	    a80333.page_count = 10;
		
		BaseRequestImpl<A80333> reqData = new BaseRequestImpl<A80333>(a80333, this.mActivity);
		// Only the city id goes into the header here; the session user id is just logged.
		reqData.header.cityid = String.valueOf(cc.cityId);
		new ShowMealOrderListRequest(to).httpRequest(this.mActivity, reqData);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	
	/**
	 * Builds one row. As an inner class it reads the fragment's datas and writes fragment fields
	 * shared by all rows (id, ml_imageview1, bkview, hfview), while pauseview and ml_relayout1 are
	 * its own.
	 */
	public class ViewHolder {
		MealOrderListBean bean;
		ImageView zhongimage;
		ImageView image;
		ImageView climage;
		ImageView tmimage;
		TextView normaltext;
		TextView cltext;
		TextView zhongtext;
		TextView textview;
		TextView tmtext;
		TextView qiantext;
		RelativeLayout ml_relayout1;
		TextView datetext1;
		View view;
		View melayout;
		View cllayout;
		View zhonglayout;
		View tmlayout;
		View payview;
		View pauseview;
		String ordersn;
		String packname;
		FragmentActivity mActivity;
		MealOrderFragment fragment;
		int hasnum;
		int totlnum;
		public ViewHolder(FragmentActivity mActivity, MealOrderFragment fragment) {
			super();
			this.mActivity = mActivity;
			this.fragment = fragment;
		}
		
		/**
		 * Chooses the layout by com_status: 2 and 3 use meal_list2 with pause, back and resume
		 * controls, and 1, 4 and 5 use meal_list with a pay button. Each branch returns after
		 * binding.
		 */
		public void bindSatkeData(int pos) {
				// pos must be a valid index into datas, whose entries are MealOrderListBean.
				bean = (MealOrderListBean) datas.get(pos);
				id = bean.getOrder_id();
			
			if (bean.getCom_status() == 2) {
				view = LayoutInflater.from(mActivity).inflate(R.layout.meal_list2, null);
				// The holder is stored on the new view so createView can find it if the view is
				// recycled.
				view.setTag(this);
				
				ml_imageview1 = (ImageView) view.findViewById(R.id.ml2_imageview1);
				// The thumbnail is loaded by a task into the image view after this returns.
				new DefaultImageViewTask(mActivity, bean.getGoods_thumb(), ml_imageview1).execute();
				pauseview = view.findViewById(R.id.ml2_pauselayout);
				bkview = view.findViewById(R.id.ml2_backpuse);
				melayout = view.findViewById(R.id.ml2_me_relat);
				cltext = (TextView) view.findViewById(R.id.ml2_clocktext);
				zhongtext = (TextView) view.findViewById(R.id.ml2_cartext);
				tmtext = (TextView) view.findViewById(R.id.ml2_pentext);
				climage = (ImageView) view.findViewById(R.id.ml2_imgclock);
				zhongimage = (ImageView) view.findViewById(R.id.ml2_car1);
				tmimage = (ImageView) view.findViewById(R.id.ml2_pen1);
				cllayout = view.findViewById(R.id.ml2_layout5);
				zhonglayout = view.findViewById(R.id.ml2_layout6);
				tmlayout = view.findViewById(R.id.ml2_qianlayout);
				normaltext = (TextView) view.findViewById(R.id.ml2_nomaltext);
				normaltext.setText(bean.getCom_status_str());
				
				hfview = view.findViewById(R.id.ml2_huifu);
				// The action string is the plain tag and the bean sits under the key
				// R.id.ml2_imageview1; onClick reads the bean back with that same key.
				hfview.setTag(ORDER_HF);
				hfview.setTag(R.id.ml2_imageview1, bean);
				hfview.setOnClickListener(fragment);
				
				bkview.setTag(ORDER_BK);
				bkview.setTag(R.id.ml2_imageview1, bean);
				bkview.setOnClickListener(fragment);
				
				pauseview.setTag(ORDER_PUS);
				pauseview.setTag(R.id.ml2_imageview1, bean);
				pauseview.setOnClickListener(fragment);
				
				ml_relayout1 = (RelativeLayout) view.findViewById(R.id.ml2_relatout1);
				ml_relayout1.setTag(ORDER_REL);
				ml_relayout1.setTag(R.id.ml2_imageview1, bean);
				ml_relayout1.setOnClickListener(fragment);
				
				TextView text1 = (TextView) view.findViewById(R.id.ml2_disnumber);
				text1.setText(String.valueOf(bean.getNext_date_num()));
				
			     TextView text2 = (TextView) view.findViewById(R.id.ml2_recename);
			     text2.setText(String.valueOf(bean.getConsignee()));
			     
			     TextView text3 = (TextView) view.findViewById(R.id.ml2_moneytext);
			     // Always two decimals: a price of 12.5 shows as 12.50.
			     DecimalFormat df = new DecimalFormat("0.00");
				//设置保留位数
			     text3.setText(df.format(bean.getShop_price()));
			     
			     TextView text4 = (TextView) view.findViewById(R.id.ml2_timename);
			     text4.setText(String.valueOf(bean.getPackage_name()));
			     
			     TextView text5 = (TextView) view.findViewById(R.id.ml2_me_laytime);
			     text5.setText(String.valueOf(bean.getBegin_pause_date()));
			     
			     TextView text6 = (TextView) view.findViewById(R.id.ml2_nomalnumber);
			     text6.setText(String.valueOf(bean.getHas_num_next()));
			     
			     TextView text7 = (TextView) view.findViewById(R.id.ml2_totolnumber);
			     text7.setText(String.valueOf(bean.getTotal_nums()));
			     
			     TextView text8 = (TextView) view.findViewById(R.id.ml2_nomalnumber_2);
			     text8.setText(String.valueOf(bean.getHas_num_next()));
			     
			     TextView text9 = (TextView) view.findViewById(R.id.ml2_totol2);
			     text9.setText(String.valueOf(bean.getTotal_nums()));
			     
				// Highlights one of three progress steps: shipping_status 0, 1 or 3 each turns one
				// step red with a new icon and background; any other value, such as 2, leaves all
				// three in the layout's default style.
				if (bean.getShipping_status() == 0) {
					cltext.setTextColor(getResources().getColor(
							R.color.ticket_red));
					climage.setImageResource(R.drawable.can3);
					cllayout.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.buttonstyle3));
				} else if (bean.getShipping_status() == 1) {
					zhongtext.setTextColor(getResources().getColor(
							R.color.ticket_red));
					zhongimage.setImageResource(R.drawable.can2);
					zhonglayout.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.buttonstyle3));
				} else if (bean.getShipping_status() == 3) {
					tmtext.setTextColor(getResources()
							.getColor(R.color.ticket_red));
					tmimage.setImageResource(R.drawable.can4);
					tmlayout.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.buttonstyle3));
				}

				// need_pause 0 offers the pause button; 1 shows the back button and the pause-date
				// row; other values keep the layout's default visibility.
				if (bean.getNeed_pause() == 0) {
					pauseview.setVisibility(View.VISIBLE);
					bkview.setVisibility(View.GONE);
					melayout.setVisibility(View.GONE);
				} else if (bean.getNeed_pause() == 1) {
					pauseview.setVisibility(View.GONE);
					bkview.setVisibility(View.VISIBLE);
					melayout.setVisibility(View.VISIBLE);
				}
				return;
			}
			
			if (bean.getCom_status() == 1 || bean.getCom_status() == 4 || bean.getCom_status() == 5) {
				view = LayoutInflater.from(mActivity).inflate(R.layout.meal_list, null);
				view.setTag(this);
				
				ml_imageview1 = (ImageView) view.findViewById(R.id.ml_imageview1);
				new DefaultImageViewTask(mActivity, bean.getGoods_thumb(), ml_imageview1).execute();
				image = (ImageView) view.findViewById(R.id.ml_finish);
				// The status image starts hidden; status 4 shows the finish mark and 5 the cancel
				// mark, and both hide the unpaid text and the pay button, so only status 1 keeps
				// the pay button as laid out.
				image.setVisibility(View.GONE);
				textview = (TextView) view.findViewById(R.id.ml_nopaytext);
				payview = view.findViewById(R.id.ml_paylayout);
				if (bean.getCom_status() == 4) {
					image.setVisibility(View.VISIBLE);
					image.setImageResource(R.drawable.finish);
					textview.setVisibility(View.GONE);
					payview.setVisibility(View.GONE);
				} else if (bean.getCom_status() == 5) {
					image.setVisibility(View.VISIBLE);
					image.setImageResource(R.drawable.cancel);
					textview.setVisibility(View.GONE);
					payview.setVisibility(View.GONE);
				}
				
			     TextView text6 = (TextView) view.findViewById(R.id.ml_time_text);
			     text6.setText(String.valueOf(bean.getNext_date_num()));
			     
			     TextView text2 = (TextView) view.findViewById(R.id.ml_remanname);
			     text2.setText(String.valueOf(bean.getConsignee()));
			     
			     TextView text3 = (TextView) view.findViewById(R.id.ml_money);
			     DecimalFormat df = new DecimalFormat("0.00");
				//设置保留位数
			     text3.setText(df.format(bean.getShop_price()));
			     
			     TextView text4 = (TextView) view.findViewById(R.id.ml_timetext);
			     text4.setText(String.valueOf(bean.getPackage_name()));
			     
			     // Pay rows store the bean under R.id.ml_imageview1, not the ml2 key, and
			     // onClick's pay branch reads that key.
			     payview.setTag(ORDER_PAY);
			     payview.setTag(R.id.ml_imageview1, bean);
			     payview.setOnClickListener(fragment);
				return;
			}
			
			if(bean.getCom_status() == 3){
				view = LayoutInflater.from(mActivity).inflate(R.layout.meal_list2, null);
				view.setTag(this);
				
				ml_imageview1 = (ImageView) view.findViewById(R.id.ml2_imageview1);
				new DefaultImageViewTask(mActivity, bean.getGoods_thumb(), ml_imageview1).execute();
				pauseview = view.findViewById(R.id.ml2_pauselayout);
				bkview = view.findViewById(R.id.ml2_backpuse);
				bkview.setTag(ORDER_BK);
				bkview.setTag(R.id.ml2_imageview1, bean);
				bkview.setOnClickListener(fragment);
				melayout = view.findViewById(R.id.ml2_me_relat);
				cltext = (TextView) view.findViewById(R.id.ml2_clocktext);
				zhongtext = (TextView) view.findViewById(R.id.ml2_cartext);
				tmtext = (TextView) view.findViewById(R.id.ml2_pentext);
				climage = (ImageView) view.findViewById(R.id.ml2_imgclock);
				zhongimage = (ImageView) view.findViewById(R.id.ml2_car1);
				tmimage = (ImageView) view.findViewById(R.id.ml2_pen1);
				cllayout = view.findViewById(R.id.ml2_layout5);
				zhonglayout = view.findViewById(R.id.ml2_layout6);
				tmlayout = view.findViewById(R.id.ml2_qianlayout);
				normaltext = (TextView) view.findViewById(R.id.ml2_nomaltext);
				normaltext.setText(bean.getCom_status_str());
				datetext1 = (TextView) view.findViewById(R.id.ml2_dispathtime);
				// Status 3 rows relabel the date line as the time delivery resumes.
				datetext1.setText("恢复配送时间");
				
				hfview = view.findViewById(R.id.ml2_huifu);
				hfview.setTag(ORDER_HF);
				hfview.setTag(R.id.ml2_imageview1, bean);
				hfview.setOnClickListener(fragment);
				
				pauseview.setTag(ORDER_PUS);
				pauseview.setTag(R.id.ml2_imageview1, bean);
				pauseview.setOnClickListener(fragment);
				
				// Everything but the resume button is hidden first; the shipping_status and
				// need_pause checks below still run, so a shipping_status of 0, 1 or 3 restyles a
				// hidden step, and need_pause 0 or 1 makes pause or back visible again.
				cllayout.setVisibility(View.GONE);
				zhonglayout.setVisibility(View.GONE);
				tmlayout.setVisibility(View.GONE);
				pauseview.setVisibility(View.GONE);
				bkview.setVisibility(View.GONE);
				hfview.setVisibility(View.VISIBLE);
				
				ml_relayout1 = (RelativeLayout) view.findViewById(R.id.ml2_relatout1);
				ml_relayout1.setTag(ORDER_REL);
				ml_relayout1.setTag(R.id.ml2_imageview1, bean);
				ml_relayout1.setOnClickListener(fragment);
				
				TextView text1 = (TextView) view.findViewById(R.id.ml2_disnumber);
				text1.setText(String.valueOf(bean.getNext_date_num()));
				
			     TextView text2 = (TextView) view.findViewById(R.id.ml2_recename);
			     text2.setText(String.valueOf(bean.getConsignee()));
			     
			     TextView text3 = (TextView) view.findViewById(R.id.ml2_moneytext);
			     DecimalFormat df = new DecimalFormat("0.00");
				//设置保留位数
			     text3.setText(String.valueOf(df.format(bean.getShop_price())));
			     
			     TextView text4 = (TextView) view.findViewById(R.id.ml2_timename);
			     text4.setText(String.valueOf(bean.getPackage_name()));
			     
			     TextView text5 = (TextView) view.findViewById(R.id.ml2_me_laytime);
			     text5.setText(String.valueOf(bean.getBegin_pause_date()));
			     
			     TextView text6 = (TextView) view.findViewById(R.id.ml2_nomalnumber);
			     text6.setText(String.valueOf(bean.getHas_num_next()));
			     
			     TextView text7 = (TextView) view.findViewById(R.id.ml2_totolnumber);
			     text7.setText(String.valueOf(bean.getTotal_nums()));
			     
			     TextView text8 = (TextView) view.findViewById(R.id.ml2_nomalnumber_2);
			     text8.setText(String.valueOf(bean.getHas_num_next()));
			     
			     TextView text9 = (TextView) view.findViewById(R.id.ml2_totol2);
			     text9.setText(String.valueOf(bean.getTotal_nums()));
			     
			     if (bean.getShipping_status() == 0) {
						cltext.setTextColor(getResources().getColor(
								R.color.ticket_red));
						climage.setImageResource(R.drawable.can3);
						cllayout.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.buttonstyle3));
					} else if (bean.getShipping_status() == 1) {
						zhongtext.setTextColor(getResources().getColor(
								R.color.ticket_red));
						zhongimage.setImageResource(R.drawable.can2);
						zhonglayout.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.buttonstyle3));
					} else if (bean.getShipping_status() == 3) {
						tmtext.setTextColor(getResources()
								.getColor(R.color.ticket_red));
						tmimage.setImageResource(R.drawable.can4);
						tmlayout.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.buttonstyle3));
					}

					if (bean.getNeed_pause() == 0) {
						pauseview.setVisibility(View.VISIBLE);
						bkview.setVisibility(View.GONE);
					} else if (bean.getNeed_pause() == 1) {
						pauseview.setVisibility(View.GONE);
						bkview.setVisibility(View.VISIBLE);
					}
					return;
				}
		  } 
	}
	
	/**
	 * Callback for the list request; type keeps the loadData mode (1 refresh, 2 load-more) so it
	 * reaches doComplete.
	 */
	public class ShowMealOrderListRequest extends AganRequest{
		
		private int type;
		
		public ShowMealOrderListRequest(int to) {
			type = to;
		}

		@Override
		public void onRequestError(VolleyError e) {
			// On network failure the empty view is shown and doComplete still gets an empty list
			// with count 0.
			super.onRequestError(e);
			// 请求出错  网络不正常
			if (isShowing) {
				PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.loading_fail);
			}
			noDateView.setVisibility(View.VISIBLE);
			List<String> mealList = new ArrayList<String>();
			doComplete(type, mealList,0);
		}

		@Override
		public void onRequestSuccess(String dataStr) {
			// Responses with another status fall through without touching the list or calling
			// doComplete.
			if (checkStatus("10000")) {
				// 请求返回正常
				C80333 c80333 = JSON.parseObject(getDataJson(), C80333.class);
				
				mealList = c80333.productinfo;
				payTypeBeanList  = c80333.pay_list;
				// 后台返回的数据为空，无需在界面上添加其他操作
				if (mealList == null || mealList.size() == 0) {
					// A local empty list shadows the field, so doComplete gets zero rows while the
					// field keeps what the server sent, null or empty.
					List<String> mealList = new ArrayList<String>();
					// 界面操作
					doComplete(type, mealList,0);
					// 请求成功后首次加载数据为空页面加载空页面或“加载更多”
					if (pullFlag) {
						// The empty view is considered only on the first empty answer, only for a
						// refresh (type not 2), and only when datas is empty; an empty answer to
						// load-more leaves the list as it is.
						pullFlag = false;
						// 首次加载无数据
						if (type != 2) {
							// 没数据，显示无数据的内容
							if (datas.size() == 0) {
								// Marks the tab empty so toRefresh sets pullFlag again and a later
								// empty refresh can show the empty view.
								ishavedata = false;
								noDateView.setVisibility(View.VISIBLE);
							}
						} 
					}
					return;
				}
				// 数据不为空时，获取数据成功
				// 不为空时隐藏空页面
				OrderPageBean pagebean = c80333.page;
				// 总页数
				pagcount = pagebean.getPage_count();
				// A non-empty page hides the empty view before the rows are handed to doComplete
				// with their count.
				noDateView.setVisibility(View.INVISIBLE);
				doComplete(type, mealList,mealList.size());
				

			}
		}
	}

	/**
	 * Same handling as ShowMealOrderListRequest for the DefaultTask path, reading productinfo,
	 * pay_list and page from p80333.resp instead of parsed JSON.
	 */
	public class ShowMealOrderListTask extends DefaultTask {
		
		private int type;
		
		public ShowMealOrderListTask(int to) {
			type = to;
		}

		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(DefaultError e) {
			super.onError(e);
			// 请求出错  网络不正常
			if (isShowing) {
				PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.loading_fail);
			}
			noDateView.setVisibility(View.VISIBLE);
			List<String> mealList = new ArrayList<String>();
			doComplete(type, mealList,0);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80333 p80333 = (P80333) protocol;
			Log.e("3333", JSON.toJSONString(p80333));
			String s = p80333.resp.header.status;
			Log.i("p80333.resp.header.msg", p80333.resp.header.msg + "_");
			String ss = StatusCode.checkStatus(p80333.resp.header);
			// equals is called on the header status, so the response must carry a non-null status
			// to reach either branch.
			if (s.equals("10000")) {
				// 请求返回正常
				mealList = p80333.resp.data.productinfo;
				payTypeBeanList  = p80333.resp.data.pay_list;
				// 后台返回的数据为空，无需在界面上添加其他操作
				if (mealList == null || mealList.size() == 0) {
					List<String> mealList = new ArrayList<String>();
					// 界面操作
					doComplete(type, mealList,0);
					// 请求成功后首次加载数据为空页面加载空页面或“加载更多”
					if (pullFlag) {
						pullFlag = false;
						// 首次加载无数据
						if (type != 2) {
							// 没数据，显示无数据的内容
							if (datas.size() == 0) {
								ishavedata = false;
								noDateView.setVisibility(View.VISIBLE);
							}
						} 
					}
					return;
				}
				// 数据不为空时，获取数据成功
				// 不为空时隐藏空页面
				OrderPageBean pagebean = p80333.resp.data.page;
				// 总页数
				pagcount = pagebean.getPage_count();
				noDateView.setVisibility(View.INVISIBLE);
				doComplete(type, mealList,mealList.size());
				
			}

		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	}

	@Override
	public void onClick(View v) {
		 if (v.getTag().equals(ORDER_REL)) {
			 	MealOrderListBean listbean = (MealOrderListBean) v.getTag(R.id.ml2_imageview1);
				// cid is recorded before leaving so onActivityResult can refetch this order on
				// return.
				cid = listbean.getOrder_id();
				if (listbean.getBegin_pause_date() != null) {
					nodate = listbean.getBegin_pause_date();
				}
				 Intent intent = new Intent(mActivity,PackageOrderDetailActivity.class);
		         intent.putExtra("oride", listbean.getOrder_id());
		         // The detail screen gets the payment types as a JSON string.
		         intent.putExtra("payTypeList", JSON.toJSONString(payTypeBeanList));
		         // All child screens use request code 1. onActivityResult does not check it and
		         // relies only on the "orderdat" and "pause_staus" extras.
		         startActivityForResult(intent, 1);
		         
			}else if(v.getTag().equals(ORDER_PUS)){
			    MealOrderListBean bean  = (MealOrderListBean) v.getTag(R.id.ml2_imageview1);
				cid = bean.getOrder_id();
				Intent intent = new Intent(mActivity,OrderPauseActivity.class);
				intent.putExtra("orderid", bean.getOrder_id());
				intent.putExtra("ordersn", bean.getOrder_sn());
				// remain_times is total minus done: total_nums 20 and has_num_next 8 send
				// ship_times "8" and remain_times "12".
				intent.putExtra("ship_times", String.valueOf(bean.getHas_num_next()));
				intent.putExtra("remain_times", String.valueOf(bean.getTotal_nums() - bean.getHas_num_next()));
				intent.putExtra("packname", bean.getPackage_name());
				startActivityForResult(intent, 1);
				
			}else if (v.getTag().equals(ORDER_HF)) {
				
				SessionCache sc = SessionCache.getInstance(mActivity);
				CityCache cc = CityCache.getInstance(mActivity);
				
				 // Resume first fetches the order's detail; ShowDetilRequest then opens the date
				 // screen using bean3, which is set here.
				 MealOrderListBean bean = (MealOrderListBean) v.getTag(R.id.ml2_imageview1);
				Log.i("bean.getveagin==", bean.getBegin_pause_date() + "");
				bean3 = bean;
				cid = bean.getOrder_id();
				A80334 a80334 = new A80334();
				a80334.order_id  =bean.getOrder_id();
				BaseRequestImpl<A80334> reqData = new BaseRequestImpl<A80334>(a80334, mActivity);
				reqData.header.cityid = String.valueOf(cc.cityId);
				new ShowDetilRequest().httpRequest(mActivity, reqData);
			}else if(v.getTag().equals(ORDER_BK)){
				MealOrderListBean bean = (MealOrderListBean) v.getTag(R.id.ml2_imageview1);
				cid = bean.getOrder_id();
				SessionCache sc = SessionCache.getInstance(mActivity);
				CityCache cc = CityCache.getInstance(mActivity);
				
				// Back sends the order number; BackRequest keeps the order id so it can refetch
				// the row when the call succeeds. No city id is put in this request's header.
				A80335 a80335 =   new A80335();
				a80335.order_sn = bean.getOrder_sn();
				BaseRequestImpl<A80335> reqData = new BaseRequestImpl<A80335>(a80335, mActivity);
				new BackRequest(bean.getOrder_id()).httpRequest(mActivity, reqData);
			}else if (v.getTag().equals(ORDER_PAY)) {
				// Pay rows come from meal_list, so the bean is read with the ml_imageview1 key.
				MealOrderListBean bean = (MealOrderListBean) v.getTag(R.id.ml_imageview1);
				cid = bean.getOrder_id();
				 Intent intent = new Intent(mActivity, AllPayActivity.class);
		         intent.putExtra("order_sn", bean.getOrder_sn());
		         intent.putExtra("money", bean.getShop_price());
		         intent.putExtra("ordertype", isT);
		         intent.putExtra("payTypeList", JSON.toJSONString(payTypeBeanList));
		         startActivityForResult(intent, 1);
			}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent dat) {
		    Log.i("", "返回套餐订单列表");
		    String da = "";
			Intent intent = null;
			if (null == dat) {
				intent = new Intent();
			}else{
				intent = dat;
			}
			da = intent.getStringExtra("orderdat");
			// A non-empty orderdat means a child screen chose a date: the order in cid is
			// refetched and that date is written onto its row when the answer arrives.
			if (da != null&&!"".equals(da)) {
					String orderPauseDate = da;
					SessionCache sc = SessionCache.getInstance(mActivity);
					Log.i("SessionCache","cache.userid=" + sc.userid);
					 P80334 p80334 = new P80334();
				    	// The detail request is signed with the session's user id and token.
				    	p80334.req.header.userid = sc.userid;
				    	p80334.req.data.order_id = cid;
				    	p80334.req.header.token = sc.token;
				    	new ShowMealOrderDetailTask(orderPauseDate).execute(mActivity, p80334);
				   }
			// The pause screen (80325) and the resume screen (80336) hand back "pause_staus":
			// every tab reloads the plans as the server now holds them.
			if (intent.hasExtra("pause_staus")) {
				((MealOrderActivity) mActivity).toRefresh();
			}
	}
    
	/**
	 * Applies a refetched order detail to the matching row in datas, then asks other tabs of the
	 * host to reload: tab 1 reloads three others, tabs 2, 3 and 4 two each. orderPauseDate, when
	 * non-empty, becomes the row's pause date; otherwise the date is cleared.
	 */
	public class ShowMealOrderDetailTask extends DefaultTask{
           String orderPauseDate;
     	public ShowMealOrderDetailTask(String orderPauseDate) {
    		this.orderPauseDate = orderPauseDate;
		}
    	@Override
    	public void preExecute() {
    		super.preExecute();
    	}
    	
    	@Override
    	public void onError(DefaultError e) {
    		super.onError(e);
    	}
    	
    	
    	@SuppressWarnings("unused")
		@Override
    	public void onOk(IProtocol protocol) {
    		super.onOk(protocol);
    		P80334 p80334 = (P80334) protocol;
    		String s = p80334.resp.header.status;
    		String ss = StatusCode.checkStatus(p80334.resp.header);
    		if (s.equals("10000")) {
    			for (int i =0;i<datas.size();i++) {
    				MealOrderListBean bean = (MealOrderListBean) datas.get(i);
					  if (bean.getOrder_id().equals(p80334.resp.data.order_id)) {
						 bean.setShipping_status(p80334.resp.data.shipping_status);
					     bean.setNext_date_num(p80334.resp.data.next_date_new);
						// pause_stauts 1 gives com_status 2 with the back button, 3 gives the
						// paused layout labelled paused delivery, and 2 gives normal delivery with
						// the pause button, except in tab 4 where the row leaves the list.
						if (p80334.resp.data.pause_stauts == 1) {
							 bean.setCom_status(2);
							 bean.setNeed_pause(1);
							 if (nodate != null) {
								 bean.setBegin_pause_date(nodate);
							 }
							 
						}else if (p80334.resp.data.pause_stauts == 3) {
						   bean.setCom_status(3);
						   bean.setCom_status_str("暂停配送");
						}else if (p80334.resp.data.pause_stauts == 2) {
							 if (orderType == 4) {
								 datas.remove(i);
							}else{
								bean.setCom_status(2);
								bean.setNeed_pause(0);
								bean.setCom_status_str("正常配送");
							}
							
						}
						// In tab 2 a timeout_status of 2 also drops the row.
						if (orderType == 2) {
							  if (p80334.resp.data.timeout_status == 2) {
								   datas.remove(i);
								  }
						}	
						// The passed date overrides the nodate applied above; an empty one, as
						// BackTask sends, clears the row's pause date.
						if (orderPauseDate != null && !"".equals(orderPauseDate)) {
							bean.setBegin_pause_date(orderPauseDate);
						}else{
							bean.setBegin_pause_date("");
						}
						adapter.setData(datas, false);
						if (datas.size() == 0 ) {
						       // When the last row is removed, the empty-state view is shown. The
						       // next non-empty load hides it again.
						       noDateView.setVisibility(View.VISIBLE);
						     
					}	
				}
				}
    			// 刷新其他订单列表
				if (orderType == 1) {
					 ( (MealOrderActivity) mActivity).toObRefresh();
					 ( (MealOrderActivity) mActivity).toPaRefresh();
					 ( (MealOrderActivity) mActivity).toReRefresh();
				}else if(orderType == 2){
					 ( (MealOrderActivity) mActivity).toAllRefresh();
					 ( (MealOrderActivity) mActivity).toReRefresh();
				}else if(orderType == 3){
					 ( (MealOrderActivity) mActivity).toAllRefresh();
					 ( (MealOrderActivity) mActivity).toPaRefresh();
				}else if(orderType == 4){
					 ( (MealOrderActivity) mActivity).toAllRefresh();
					 ( (MealOrderActivity) mActivity).toReRefresh();
				}
    		} else if (ss != null) {
    			// A failed status shows the checker's message as a toast only when it returns one.
    			PromptUtil.showToast(mActivity, ss);
    		}
    	}

               @Override
               public void postExecute() {
            	  super.postExecute();
            }
        }
	
	/**
	 * Task form of the back action: on status 10000 it refetches the order through
	 * ShowMealOrderDetailTask with an empty date, which clears the row's pause date.
	 */
	public class BackTask extends DefaultTask{
          private String orderid;
            public BackTask() {
		}
		public BackTask(String orderid) {
			this.orderid = orderid;
		}
		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(DefaultError e) {
			super.onError(e);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80335 p80335 = (P80335) protocol;
			String s = p80335.resp.header.status;
			Log.i("P80335 status=", s);
			String ss = StatusCode.checkStatus(p80335.resp.header);
			if (s != null && !"".equals(s)) {
				   if ("10000".equals(s)) {
						SessionCache sc = SessionCache.getInstance(mActivity);
						Log.i("SessionCache", "cache.userid=" + sc.userid);
						 P80334 p80334 = new P80334();
						p80334.req.header.userid = sc.userid;
				    	p80334.req.data.order_id = orderid;
				    	p80334.req.header.token = sc.token;
				    	new ShowMealOrderDetailTask("").execute(mActivity, p80334);
					}
			}
			// The host closes whenever the status checker returns no message; this check also runs
			// after the success branch.
			if (ss == null) {
				mActivity.finish();
			}
					
		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	}
    
	/**
	 * False after a first refresh came back empty; toRefresh uses it to re-arm the empty-state
	 * handling.
	 */
	private boolean ishavedata = true;
    /**
     * Called by the host activity to reload this tab from page 1. When the tab was empty, pullFlag
     * is set again and noDateView is passed to removeFooterView before the request.
     */
    public void toRefresh() {
    	if (!ishavedata) {
    		pullFlag = true;
    		listView.removeFooterView(noDateView);
		}
		loadData(0,1);
	}
    
    /**
     * Task form of the resume flow: on success opens the resume-date screen for bean3, passing
     * left_nums as an int extra; otherwise shows the checker's message when there is one.
     */
    public class ShowDetilTask extends DefaultTask{

    	@Override
    	public void onOk(IProtocol protocol) {
    		super.onOk(protocol);
    		P80334 p80334 = (P80334) protocol;
    		String s = p80334.resp.header.status;
    		Log.i("p80334.resp.header.msg", p80334.resp.header.msg + "_");
    		String ss = StatusCode.checkStatus(p80334.resp.header);
    		if (s.equals("10000")) {
    			leftnum = p80334.resp.data.left_nums;
    			Intent intent = new Intent(mActivity,OrderPusedateActvity.class);
    			intent.putExtra("orderid", bean3.getOrder_id());
    			intent.putExtra("ordersn", bean3.getOrder_sn());
    			intent.putExtra("packname", bean3.getPackage_name());
    			intent.putExtra("leftnum", p80334.resp.data.left_nums);
    			startActivityForResult(intent, 1);
    		} else {
    			if (ss != null) {
    	     	    PromptUtil.showToast(mActivity, ss);
    	     	} 	
    		}
    	}
    }
    
    /**
     * Answer to the resume click: stores left_nums and opens the resume-date screen for bean3 with
     * request code 1. With total_nums 20 and left_nums 5 it sends ship_times "15" and remain_times
     * "5".
     */
    public class ShowDetilRequest extends AganRequest{

    	@Override
    	public void onRequestSuccess(String dataStr) {
    		if (checkStatus("10000")) {
    			C80334 c80334 = JSON.parseObject(getDataJson(), C80334.class);
    			
    			leftnum = c80334.left_nums;
    			Intent intent = new Intent(mActivity,OrderPusedateActvity.class);
    			intent.putExtra("orderid", bean3.getOrder_id());
    			intent.putExtra("ordersn", bean3.getOrder_sn());
    			intent.putExtra("packname", bean3.getPackage_name());
    			intent.putExtra("ship_times", String.valueOf(c80334.total_nums - c80334.left_nums));
    			intent.putExtra("remain_times", String.valueOf(c80334.left_nums));
    			startActivityForResult(intent, 1);
    		}
    	}
     	
     }
    
    /**
     * Request form of ShowMealOrderDetailTask, sent after a successful back call; it maps
     * pause_stauts to row state the same way and reloads the same other tabs.
     */
    public class ShowMealOrderDetailRequest extends AganRequest{

    	 String orderPauseDate;
    	public ShowMealOrderDetailRequest(String orderPauseDate) {
    		this.orderPauseDate = orderPauseDate;
		}
    	
    	@Override
    	public void onRequestSuccess(String dataStr) {
    		if (checkStatus("10000")) {
    			// 请求成功
    			for (int i =0;i<datas.size();i++) {
  				    // The body is parsed again on each pass of the loop; every pass yields the
  				    // same detail.
  				    C80334 c80334 = JSON.parseObject(getDataJson(), C80334.class);
					
					 MealOrderListBean bean = (MealOrderListBean) datas.get(i);
					  // Rows match by order id, so each row in datas needs a non-null order id
					  // here.
					  if (bean.getOrder_id().equals(c80334.order_id)) {
						 bean.setShipping_status(c80334.shipping_status);
					     bean.setNext_date_num(c80334.next_date_new);
						if (c80334.pause_stauts == 1) {
							 bean.setCom_status(2);
							 bean.setNeed_pause(1);
							 if (nodate != null) {
								 bean.setBegin_pause_date(nodate);
							 }
							 
						}else if (c80334.pause_stauts == 3) {
						   bean.setCom_status(3);
						   bean.setCom_status_str("暂停配送");
						}else if (c80334.pause_stauts == 2) {
							 if (orderType == 4) {
								 datas.remove(i);
							}else{
								bean.setCom_status(2);
								bean.setNeed_pause(0);
								bean.setCom_status_str("正常配送");
							}
							
						}
						if (orderType == 2) {
							  if (c80334.timeout_status == 2) {
								   datas.remove(i);
								  }
						}	
						// BackRequest passes an empty date, so this path clears the matched row's
						// pause date.
						if (orderPauseDate != null && !"".equals(orderPauseDate)) {
							bean.setBegin_pause_date(orderPauseDate);
						}else{
							bean.setBegin_pause_date("");
						}
						adapter.setData(datas, false);
						if (datas.size() == 0 ) {
							       // Removing the last row turns on the empty-state view.
							       noDateView.setVisibility(View.VISIBLE);	     
					}	
				}
				}
    			// 刷新其他订单列表
				if (orderType == 1) {
					 ( (MealOrderActivity) mActivity).toObRefresh();
					 ( (MealOrderActivity) mActivity).toPaRefresh();
					 ( (MealOrderActivity) mActivity).toReRefresh();
				}else if(orderType == 2){
					 ( (MealOrderActivity) mActivity).toAllRefresh();
					 ( (MealOrderActivity) mActivity).toReRefresh();
				}else if(orderType == 3){
					 ( (MealOrderActivity) mActivity).toAllRefresh();
					 ( (MealOrderActivity) mActivity).toPaRefresh();
				}else if(orderType == 4){
					 ( (MealOrderActivity) mActivity).toAllRefresh();
					 ( (MealOrderActivity) mActivity).toReRefresh();
				}
    			
    		}
    	}
    	
    }
    
    /**
     * Answer to the back call: on status 10000 it refetches the order by orderid with an empty
     * date, which clears the row's pause date; any other status closes the host activity.
     */
    public class BackRequest extends AganRequest{
    	
        private String orderid;
        
        public BackRequest(String orderid) {
			this.orderid = orderid;
		}
    	
    	@Override
    	public void onRequestSuccess(String dataStr) {
			   if (checkStatus("10000")) {
				 // 请求成功
				    SessionCache sc = SessionCache.getInstance(mActivity);
					Log.i("SessionCache", "cache.userid=" + sc.userid);
			        
					A80334 a80334 = new A80334();
					 a80334.order_id  =orderid;
					 // Unlike the list request, this detail refetch sets no city id in its header.
					 BaseRequestImpl<A80334> reqData = new BaseRequestImpl<A80334>(a80334, mActivity);
					new ShowMealOrderDetailRequest("").httpRequest(mActivity, reqData);
				}else{
					mActivity.finish();
				}
    	}
    	
    }

}
