/*
 * Shows a page where the user picks a delivery date, a payment method and a shipping method for an
 * order, then hands those choices back to the calling screen as a result intent. initView reads
 * the order items and any earlier choices from the launching intent and calls loadData, which
 * sends one request. ShowPayMethodListRequest stores the returned dates, payment entries, shipping
 * entries and notes in activity fields, then calls doComplete. createView builds a ViewHolder
 * whose constructor reads those fields, so the response must be stored before any holder is built.
 * The current choices live in activity and holder fields and are read back when the confirm button
 * is pressed.
 */
package com.ralrovia.www.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80512;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80512;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.BriefBean;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.DatasBean;
import com.ralrovia.www.app.bean.GiftCardBean;
import com.ralrovia.www.app.bean.PayTypeBean;
import com.ralrovia.www.app.bean.ShippingBean;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class OrderPayType extends BasePageActivity{
	
	

	/**
	 * Spinner labels, one per date entry in the response, or the single entry "" when the response
	 * has no dates; must be set before a ViewHolder is constructed.
	 */
	private String[] items;
	/**
	 * Raw date entries from the response, in the same order as items, so a spinner position
	 * indexes both.
	 */
	private List<DatasBean> datas;
	
	private BriefBean brief;
	private List<PayTypeBean> pay;
	private List<ShippingBean> shipping;
	/**
	 * Gift-card mode adds goods_type_id and mkey to the request and sends the city in the request
	 * header.
	 */
	private boolean isGifyCard;
	private GiftCardBean giftBean;
	private TextView my_title;
	private TextView back_iv_new;
	private List<BuyBagToCheckOutBean> checkOutList;
	private String ext;
	/**
	 * Starts from the intent extra; the response can switch it to true but nothing here sets it
	 * back to false.
	 */
	private boolean isPackageOrder;
	/**
	 * pay_id, shipping_id, shipping_date and shippingFee hold the current choices put into the
	 * result intent on confirm.
	 */
	private String pay_id;
	private String shipping_id;
	private String shipping_date;
	private String shippingFee;
	private String cityid;
	/**
	 * Date preselected by the caller, matched against the response to pick the initial spinner
	 * row; shipping_date is the value actually chosen.
	 */
	private String shippingDate;
	/**
	 * Spinner position to preselect; stays 0 when shippingDate matches no entry.
	 */
	private int useIndex;
	/**
	 * Ids chosen on an earlier visit, used to preselect the matching payment and shipping rows.
	 */
	private String comePayId;
	private String comeShippingId;
	
	/**
	 * Rows currently highlighted in each group, kept so a tap can restore the previous row to the
	 * unselected style.
	 */
	private View lastPayTypeView = null;
	private View lastSendMethodView = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_pulldown_nofooter);
		
		// Called after setContentView so the findViewById lookups in initView find the views.
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		
		LayoutInflater inflater=(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		my_title=(TextView)findViewById(R.id.title_tv_new);
		my_title.setText(R.string.tab_order_pay_type_text);
		
		back_iv_new=(TextView)findViewById(R.id.back_iv_new);
		back_iv_new.setOnClickListener(mGoBack);
		
		// In gift-card mode this list must hold at least one element, because loadData reads
		// element 0.
		checkOutList=(List<BuyBagToCheckOutBean>) getIntent().getSerializableExtra("checkOutList");
		isGifyCard = getIntent().getBooleanExtra("isGifyCard", false);
		isPackageOrder = getIntent().getBooleanExtra("isPackageOrder", false);
		ext = getIntent().getStringExtra("ext");
		cityid = getIntent().getStringExtra("city");
		shippingDate = getIntent().getStringExtra("shippingDate");
		comePayId = getIntent().getStringExtra("comePayId");
		comeShippingId = getIntent().getStringExtra("comeShippingId");

		Log.i("", "传到支付配送页面的 shippingDate="+shippingDate+";comePayId="+comePayId);
		// loadData reads neither argument; it always sends the same request built from the intent
		// extras.
		loadData(0, 1);
	}
	
	@Override
	protected View createView(int position, View convertView) {
		// A view passed back in is reused through the holder stored by setTag in the ViewHolder
		// constructor, and bindSatkeData does nothing, so a reused view keeps what it was built
		// with.
		ViewHolder holder=null;
		if (convertView==null){
			holder=new ViewHolder(this);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.bindSatkeData(position);
		return holder.view;
	}
	
	@Override
	protected void loadData(int from, int type) {
		A80512 request = new A80512();
		//礼品卡所传过来的参数
		if(isGifyCard){
			// Only the first item's type id is sent, and ext fills both mkey and ext.
			request.goods_type_id= checkOutList.get(0).getGoods_type_id();
			request.mkey = ext;
			request.goods_info=checkOutList;
			request.ext=ext;
		}else
		{
			request.goods_info=checkOutList;
			request.ext=ext;
		}
		
		BaseRequestImpl<A80512> reqData =new BaseRequestImpl<>(request, mActivity);
		if (isGifyCard) {
			// Only gift-card requests carry the city id in the header.
			reqData.header.cityid=cityid;
		}
		new ShowPayMethodListRequest().httpRequest(mActivity, reqData);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	public class ViewHolder{
		OrderPayType context;
		View view;
//      获得配送日期时间
		String payType="";
		/**
		 * Read as the holder is built, so items must already be non-null and non-empty;
		 * onRequestSuccess makes sure it has at least one element.
		 */
		String sendDate=items[0];
		//配送方式
		String sendMethod="";
		
		Spinner order_pay_type_spinner;
		Button order_pay_type_button;
		
		RelativeLayout order_pay_type_RL1;
		ImageView order_pay_type_im1;
		TextView order_pay_type_tv_check1;
		RelativeLayout order_pay_type_RL2;
		ImageView order_pay_type_im2;
		TextView order_pay_type_tv_check2;
		
		LinearLayout payType_LL;
		LinearLayout sendMethod_LL;
		
		TextView tv_brief_one;
		TextView tv_brief_two;
		
		public ViewHolder(OrderPayType aganMainActivity) {
			this.context = aganMainActivity;
			view=LayoutInflater.from(mActivity).inflate(R.layout.activity_order_pay_type, null);
			view.setTag(this);
			

//			获得动态加载的布局

			payType_LL=(LinearLayout)view.findViewById(R.id.payType_LL);
			sendMethod_LL=(LinearLayout)view.findViewById(R.id.sendMethod_LL);
			
			tv_brief_one=(TextView)view.findViewById(R.id.tv_brief_one);
			tv_brief_two=(TextView)view.findViewById(R.id.tv_brief_two);
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					mActivity, android.R.layout.simple_spinner_item, items);
//			设置下拉列表的样式
			adapter.setDropDownViewResource(R.drawable.drop_down_item);
//			获得spinner控件
			order_pay_type_spinner=(Spinner)view.findViewById(R.id.order_pay_type_spinner);
			
//			将适配器添加到spinner当中
			order_pay_type_spinner.setAdapter(adapter);
			Log.i("", "处理过的 useIndex="+useIndex);
			// Selecting useIndex here fires onItemSelected once the spinner lays out, which sets
			// sendDate and shipping_date for the preset row.
			order_pay_type_spinner.setSelection(useIndex);
			
			order_pay_type_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					//isPackageOrder 如果是false。并不是套餐订单。就用DatasBean中的
					//date和date_time_str，反之isPackageOrder是true就是一条可用的套餐订单记录。走下面的取值设置方式
					if(datas!=null&&datas.size()>0){
						
						// When datas is null or empty (the {""} fallback), shipping_date is left
						// as it was and only sendDate changes.
						if (isPackageOrder==false) {		
							Log.i("","---------------不是套餐订单    Date="+datas.get(arg2).getDate());
							shipping_date = datas.get(arg2).getDate();        //选择对应的date参数
						}else {
							Log.i("","---------------是套餐订单    Date="+datas.get(arg2).getDelivery_date());
							shipping_date = datas.get(arg2).getDelivery_date(); 		
						}
					}
					sendDate=order_pay_type_spinner.getSelectedItem().toString();
					// simple_spinner_item inflates a TextView, so the cast holds; only the closed
					// spinner's shown view gets the orange, centred 13dip style.
					TextView tv = (TextView) arg1;
					tv.setTextColor(0xFFFF5400);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
					tv.setGravity(Gravity.CENTER);
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			
			
			order_pay_type_button=(Button)view.findViewById(R.id.order_pay_type_button);
			order_pay_type_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(OrderPayType.this,OrderCheckOut.class);
					intent.putExtra("payType", payType);
					intent.putExtra("sendDate", sendDate);
					intent.putExtra("sendMethod", sendMethod);
					intent.putExtra("pay_id", pay_id);
					intent.putExtra("shipping_date", shipping_date);
					intent.putExtra("shipping_id", shipping_id);
					intent.putExtra("shipping_fee", shippingFee);
					// -1 is Activity.RESULT_OK; payType and sendMethod are display text while
					// pay_id and shipping_id are the ids.
					setResult(-1, intent);
					finish();
				}
			});
			
			
			
			// A missing or empty list leaves its group empty and its id field unset.
			if (pay!=null&&  pay.size()>0 ) {
				toCreatePayType();
			}
			
			if (shipping!=null&& shipping.size()>0) {
				toCreateSendMethod();
			}
			
			if (brief!=null) {
				if (brief.getBrief_one()!=null&&!"".equals(brief.getBrief_one())) {
					tv_brief_one.setText(brief.getBrief_one());
					tv_brief_one.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
								String result=tv_brief_one.getText()
										.toString();
								// 取文字末尾的12位作为电话号码拨打
								if (!TextUtils.isEmpty(result)
										&& result.length() >= 12) {
									// Keeps only the last 12 characters, e.g. a 20-character note
									// dials characters 8 to 19; shorter text does nothing.
									result = result.substring(
											result.length() - 12,
											result.length());
									Utils.dialPhone(mActivity, result);
								}
						}
					});
				}
				
				if (brief.getBrief_two()!=null&&!"".equals(brief.getBrief_two())) {
					tv_brief_two.setText(brief.getBrief_two());
				}
			}
			
		}
		
		
		public void bindSatkeData(int position) {
			
		}
		
		/**
		 * Adds one tappable row per payment entry: a check image, the name, and a hidden TextView
		 * holding the id, found again by tag in the click handler. If two entries share comePayId,
		 * both rows start highlighted, but lastPayTypeView points to the later one, so the first
		 * tap clears only that row.
		 */
		public void toCreatePayType(){
			for(int i=0;i<pay.size();i++){
				
				RelativeLayout RL_PayType=new RelativeLayout(mActivity);
				LinearLayout.LayoutParams params_RL_PayType=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT
						);
				params_RL_PayType.leftMargin=Utils.convertDipOrPx(mActivity, 10);
				RL_PayType.setLayoutParams(params_RL_PayType);
				
				// The preselected payment is the entry whose id equals comePayId, or the first
				// entry when comePayId is empty. If comePayId matches nothing, no row is
				// highlighted, pay_id stays unset and lastPayTypeView stays null until the first
				// tap on a row.
				if (comePayId!=null&&!"".equals(comePayId)) {
					if (comePayId.equals(pay.get(i).getPay_id())) {
						pay_id = comePayId; 
						RL_PayType.setBackgroundResource(R.drawable.buttonstyle3);
						lastPayTypeView=RL_PayType;
					}else {
						RL_PayType.setBackgroundResource(R.drawable.buttonstyle2);
					}
				} else {
					if (i == 0) {
						pay_id = pay.get(i).getPay_id(); 
						RL_PayType.setBackgroundResource(R.drawable.buttonstyle3);
						lastPayTypeView=RL_PayType;
					}else {
						RL_PayType.setBackgroundResource(R.drawable.buttonstyle2);
					}
				}
				
				
				
				RelativeLayout.LayoutParams params_im_left=null;
				ImageView im_left=new ImageView(mActivity);
				params_im_left=new RelativeLayout.LayoutParams(
						 Utils.getFontSize(mActivity, 22),
								Utils.getFontSize(mActivity, 22)
						
						);
				params_im_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params_im_left.addRule(RelativeLayout.CENTER_VERTICAL);
				params_im_left.leftMargin=Utils.convertDipOrPx(mActivity, 10);
				
				im_left.setLayoutParams(params_im_left);
				
				// Every row's image gets id 1; RIGHT_OF resolves among siblings inside the same
				// RelativeLayout, so the repeat across rows does not clash.
				im_left.setId(1);
				im_left.setTag("im_left");
				im_left.setImageResource(R.drawable.choose);
				if (comePayId!=null&&!"".equals(comePayId)) {
					if (comePayId.equals(pay.get(i).getPay_id())) {
						im_left.setVisibility(View.VISIBLE);
					}else {
						im_left.setVisibility(View.GONE);
					}
				} else {
					if (i == 0) {
						im_left.setVisibility(View.VISIBLE);
					}else {
						im_left.setVisibility(View.GONE);
					}
				}
				
				
				RL_PayType.addView(im_left);
				
				TextView tv_content=new TextView(mActivity);
				
				RelativeLayout.LayoutParams params_tv_content=null;
				params_tv_content=new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
						);
				params_tv_content.addRule(RelativeLayout.RIGHT_OF,1);
				params_tv_content.addRule(RelativeLayout.CENTER_VERTICAL);
				params_tv_content.leftMargin=Utils.convertDipOrPx(mActivity, 5);
				params_tv_content.rightMargin=Utils.convertDipOrPx(mActivity, 10);
				
				tv_content.setLayoutParams(params_tv_content);
				tv_content.setTag("tv_content");
				// The two trailing spaces stay in payType, e.g. name "Cash" is returned as "Cash
				// ".
				tv_content.setText(pay.get(i).getPay_name()+"  ");
				
				if (comePayId!=null&&!"".equals(comePayId)) {
					if (comePayId.equals(pay.get(i).getPay_id())) {
						tv_content.setTextColor(mActivity.getResources().getColor(R.color.yellow_red));
						payType=tv_content.getText().toString();
					}else {
						tv_content.setTextColor(mActivity.getResources().getColor(R.color.black));
					}
				} else {
					if (i == 0) {
						tv_content.setTextColor(mActivity.getResources().getColor(R.color.yellow_red));
						payType=tv_content.getText().toString();
					}else {
						tv_content.setTextColor(mActivity.getResources().getColor(R.color.black));
					}
					
				}
				
				
				tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getFontSize(mActivity, 20));
				
				RL_PayType.addView(tv_content);
				
				// The id is kept on a hidden view so the shared click handler can read it from
				// whichever row was tapped, without an index.
				TextView tv_payId=new TextView(mActivity);
				
				tv_payId.setText(pay.get(i).getPay_id());
				tv_payId.setTag("tv_payId");
				tv_payId.setVisibility(View.GONE);
				
				RL_PayType.addView(tv_payId);
				
//				再全部添加完之后，再添加到动态布局中
				payType_LL.addView(RL_PayType);
				
				
				
				RL_PayType.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if (lastPayTypeView!=null) {
						lastPayTypeView.setBackgroundResource(R.drawable.buttonstyle2);
						TextView lastText=(TextView)lastPayTypeView.findViewWithTag("tv_content");
						ImageView lastImg=(ImageView)lastPayTypeView.findViewWithTag("im_left");
						
						lastText.setTextColor(mActivity.getResources().getColor(R.color.black));
						
						lastImg.setVisibility(View.GONE);
						}
						
						arg0.setBackgroundResource(R.drawable.buttonstyle3);
						TextView tv_content = (TextView)arg0.findViewWithTag("tv_content");
						ImageView im_left = (ImageView)arg0.findViewWithTag("im_left");
						tv_content.setTextColor(mActivity.getResources().getColor(R.color.yellow_red));
						im_left.setVisibility(View.VISIBLE);
						lastPayTypeView=arg0;
						// Both fields are taken from the tapped row, so payType and pay_id always
						// come from the same entry.
						payType = tv_content.getText().toString();
						//支付id
						TextView tv_payId=(TextView)arg0.findViewWithTag("tv_payId");
						pay_id=tv_payId.getText().toString();
					}
				});
				
				
				
			}
		}
		
		/**
		 * Builds the shipping rows the same way as the payment rows, adding a second hidden
		 * TextView that holds the shipping fee.
		 */
		public void toCreateSendMethod(){
			for (int i = 0; i < shipping.size(); i++) {
				RelativeLayout RL_SendMethod=new RelativeLayout(mActivity);
				LinearLayout.LayoutParams params_RL_SendMethod=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT
						);
				params_RL_SendMethod.leftMargin=Utils.convertDipOrPx(mActivity, 10);
				RL_SendMethod.setLayoutParams(params_RL_SendMethod);
				if (comeShippingId!=null&&!"".equals(comeShippingId)) {
					if (comeShippingId.equals(shipping.get(i).getShipping_id())) {
						// Preselection sets shipping_id and sendMethod but not shippingFee, which
						// is assigned only when a row is tapped.
						shipping_id  = comeShippingId;
						RL_SendMethod.setBackgroundResource(R.drawable.buttonstyle3);
						lastSendMethodView=RL_SendMethod;
					}else {
						RL_SendMethod.setBackgroundResource(R.drawable.buttonstyle2);
					}
				} else {
					if (i == 0) {
						shipping_id  = shipping.get(i).getShipping_id();
						RL_SendMethod.setBackgroundResource(R.drawable.buttonstyle3);
						lastSendMethodView=RL_SendMethod;
					}else {
						RL_SendMethod.setBackgroundResource(R.drawable.buttonstyle2);
					}
				}
				
				
				RelativeLayout.LayoutParams params_im_left=null;
				ImageView im_left=new ImageView(mActivity);
				params_im_left=new RelativeLayout.LayoutParams(
						Utils.getFontSize(mActivity, 22),
						Utils.getFontSize(mActivity, 22)
						);
				params_im_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params_im_left.addRule(RelativeLayout.CENTER_VERTICAL);
				params_im_left.leftMargin=Utils.convertDipOrPx(mActivity, 10);
				
				im_left.setLayoutParams(params_im_left);
				
				im_left.setId(1);
				im_left.setTag("im_left");
				im_left.setImageResource(R.drawable.choose);
				if (comeShippingId!=null&&!"".equals(comeShippingId)) {
					if (comeShippingId.equals(shipping.get(i).getShipping_id())) {
						im_left.setVisibility(View.VISIBLE);
					}else {
						im_left.setVisibility(View.GONE);
					}
				} else {
					if (i == 0) {
						im_left.setVisibility(View.VISIBLE);
					}else {
						im_left.setVisibility(View.GONE);
					}
				}
				
				RL_SendMethod.addView(im_left);
				
				TextView tv_content=new TextView(mActivity);
				
				RelativeLayout.LayoutParams params_tv_content=null;
				params_tv_content=new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
						params_tv_content.addRule(RelativeLayout.RIGHT_OF,1);
						params_tv_content.addRule(RelativeLayout.CENTER_VERTICAL);
						params_tv_content.leftMargin=Utils.convertDipOrPx(mActivity, 5);
						params_tv_content.rightMargin=Utils.convertDipOrPx(mActivity, 10);
				
				tv_content.setLayoutParams(params_tv_content);
				tv_content.setText(shipping.get(i).getShipping_name()+"  ");
				
				tv_content.setTag("tv_content");
				if (comeShippingId!=null&&!"".equals(comeShippingId)) {
					if (comeShippingId.equals(shipping.get(i).getShipping_id())) {
						tv_content.setTextColor(mActivity.getResources().getColor(R.color.yellow_red));
						sendMethod = tv_content.getText().toString();
					}else {
						tv_content.setTextColor(mActivity.getResources().getColor(R.color.black));
					}
				} else {
					if (i == 0) {
						tv_content.setTextColor(mActivity.getResources().getColor(R.color.yellow_red));
						sendMethod = tv_content.getText().toString();
					}else {
						tv_content.setTextColor(mActivity.getResources().getColor(R.color.black));
					}
				}
				
				tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getFontSize(mActivity, 20));
				
				RL_SendMethod.addView(tv_content);
				
				TextView tv_shippingId=new TextView(mActivity);
				
				tv_shippingId.setText(shipping.get(i).getShipping_id());
				tv_shippingId.setTag("tv_shippingId");
				tv_shippingId.setVisibility(View.GONE);
				
				RL_SendMethod.addView(tv_shippingId);
				
				TextView tv_shippingFee=new TextView(mActivity);
				
				tv_shippingFee.setText(shipping.get(i).getShipping_fee());
				tv_shippingFee.setTag("tv_shippingFee");
				tv_shippingFee.setVisibility(View.GONE);
				RL_SendMethod.addView(tv_shippingFee);
				
//					再全部添加完之后，再添加到动态布局中
				sendMethod_LL.addView(RL_SendMethod);
				
				
				RL_SendMethod.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// As with payment, lastSendMethodView is null when comeShippingId matched
						// no row, so there is then no previous selection to clear.
						if (lastSendMethodView!=null) {
						lastSendMethodView.setBackgroundResource(R.drawable.buttonstyle2);
						TextView lastText=(TextView)lastSendMethodView.findViewWithTag("tv_content");
						ImageView lastImg=(ImageView)lastSendMethodView.findViewWithTag("im_left");
						lastText.setTextColor(mActivity.getResources().getColor(R.color.black));
						lastImg.setVisibility(View.GONE);
						}
						
						arg0.setBackgroundResource(R.drawable.buttonstyle3);
						TextView tv_content=(TextView)arg0.findViewWithTag("tv_content");
						TextView tv_shippingFee=(TextView)arg0.findViewWithTag("tv_shippingFee");
						ImageView im_left=(ImageView)arg0.findViewWithTag("im_left");
						
						tv_content.setTextColor(mActivity.getResources().getColor(R.color.yellow_red));
						im_left.setVisibility(View.VISIBLE);
						sendMethod=tv_content.getText().toString();
						//送货方式中的费用,送货方式
						TextView tv_shippingId =(TextView)arg0.findViewWithTag("tv_shippingId");
						shipping_id=tv_shippingId.getText().toString();
						// Copies the fee text of the tapped row as it came in the response, with
						// no parsing.
						shippingFee=tv_shippingFee.getText().toString();
						lastSendMethodView=arg0;
					}
				});
				
			}
		}
	}
	
	
	
	
	
	
	/**
	 * Returns a list holding one empty CheckOrderBean, the same shape onRequestSuccess passes to
	 * doComplete.
	 */
	public List<CheckOrderBean> getData() {
		List<CheckOrderBean> list=new ArrayList<CheckOrderBean>();
		CheckOrderBean item=new CheckOrderBean();
		list.add(item);
		return list;
	}
	
	
	
	public class ShowPayMethodListRequest extends AganRequest{

		@Override
		public void onRequestSuccess(String responseStr) {
			
			// Runs only when checkStatus accepts "10000"; for any other status nothing is stored
			// and doComplete is not called.
			if (checkStatus("10000")) {
				C80512 response=JSON.parseObject(getDataJson(), C80512.class);
								
				if(response.datas!=null&&response.datas.size()>0){					
					//		判断是否是套餐订单
					if(response.datas.get(0).getDelivery_date_str()!=null&&!"".equals(response.datas.get(0).getDelivery_date_str())){
						isPackageOrder=true;
					}
					datas=response.datas;
					items = new String[response.datas.size()];
					
						if (isPackageOrder==false) {
							// With several matches the last one wins, e.g. shippingDate matching
							// entries 1 and 3 gives useIndex 3.
							for (int i = 0;i < items.length; i++) {
								items[i] = response.datas.get(i).getDate_time_str();
								if (shippingDate != null&&!"".equals(shippingDate)) {
									if (shippingDate.equals(response.datas.get(i).getDate())) {
										useIndex = i;
									}
								}
							}
							
						}else {
							for (int i = 0; i < items.length; i++) {
								items[i] = response.datas.get(i).getDelivery_date_str();
								if (shippingDate != null&&!"".equals(shippingDate)) {
									if (shippingDate.equals(response.datas.get(i).getDelivery_date())) {
										useIndex = i;
									}
								}
							}
						}
				} else {
					// A one-element placeholder so ViewHolder can read items[0]; datas keeps its
					// earlier value, so the spinner handler does not index it.
					items=new String[]{""};
				}
				
				
				pay = response.pay;
				shipping = response.shipping;
				brief=response.brief;
				List<CheckOrderBean> list=new ArrayList<CheckOrderBean>();
				CheckOrderBean item=new CheckOrderBean();
				list.add(item);
				// The single placeholder bean stands for one list row, which createView fills with
				// the whole page.
				doComplete(1, list, 0);//更新UI用
			}
			
		}
		
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first back press (repeat count 0) is handled and consumed; repeats go to the
		// default handling.
		if (keyCode ==KeyEvent. KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent=new Intent(OrderPayType.this,OrderCheckOut.class);
			intent.putExtra("payType", "");
			intent.putExtra("sendDate", "");
			setResult(-1, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Like the back key, returns RESULT_OK with empty payType and sendDate and none of the id
	 * extras.
	 */
	public OnClickListener mGoBack = new OnClickListener() {
		
		@Override		
		public void onClick(View arg0) {
			Intent intent=new Intent(OrderPayType.this,OrderCheckOut.class);
			intent.putExtra("payType", "");
			intent.putExtra("sendDate", "");
			setResult(-1, intent);
			finish();
		}
	};
	
}
