/*
 * Shows a package's gift contents: it fills two titled sections of picture-and-name slots from one
 * server response. initView binds every view, builds a P80404_4 request from the session and city
 * caches, and starts ShowPackagePageTask. The task's onOk fills the first section from
 * package_goods and the second from fifty_goods, and each image is loaded by DefaultImageViewTask
 * through toSetWebImg. The back arrow closes the screen. The detail text opens
 * ThisPeriodCookbookActivity.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.HomePageBean;
import com.ralrovia.www.app.bean.PinLeiBean;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80404_4;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;

public class OrderGaveActivity extends BaseActivity{
	private TextView my_title;      //标题
	private ImageView backIv;       //后退按钮
	private TextView tv_detail;
	/**
	 * Title of the first section plus six image/name slot pairs, which are filled by list position
	 * from package_goods.
	 */
	private TextView package_order_tv_sentType1;
	private ImageView package_order_im_sendType1_1;
	private ImageView package_order_im_sendType1_2;
	private ImageView package_order_im_sendType1_3;
	private ImageView package_order_im_sendType1_4;
	private ImageView package_order_im_sendType1_5;
	private ImageView package_order_im_sendType1_6;
	private TextView package_order_tv_sendType1_1;
	private TextView package_order_tv_sendType1_2;
	private TextView package_order_tv_sendType1_3;
	private TextView package_order_tv_sendType1_4;
	private TextView package_order_tv_sendType1_5;
	private TextView package_order_tv_sendType1_6;
	/**
	 * Title of the second section plus five image/name slot pairs, which are filled by list
	 * position from fifty_goods.
	 */
	private TextView package_order_tv_sentType2;
	private ImageView package_order_im_sendType2_1;
	private ImageView package_order_im_sendType2_2;
	private ImageView package_order_im_sendType2_3;
	private ImageView package_order_im_sendType2_4;
	private ImageView package_order_im_sendType2_5;
	private TextView package_order_tv_sendType2_1;
	private TextView package_order_tv_sendType2_2;
	private TextView package_order_tv_sendType2_3;
	private TextView package_order_tv_sendType2_4;
	private TextView package_order_tv_sendType2_5;
	/**
	 * Scratch holder that is replaced for each displayed item; only its image URL is set, and only
	 * so it can be handed to toSetWebImg.
	 */
	private HomePageBean bean;
	/**
	 * Keeps the pinlei block of the most recent successful response; it is assigned only inside
	 * onOk.
	 */
	private PinLeiBean pinLeiBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView, because every findViewById call there
		// searches it.
		setContentView(R.layout.activity_package_order_sendtype);
		initView(savedInstanceState);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.package_gave);
		
		// The back arrow is made visible and routed to this activity's onClick, which tells it
		// apart by view id.
		backIv = (ImageView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		if(backIv!=null){
			backIv.setOnClickListener(this);
		}
		package_order_im_sendType1_1 = (ImageView)findViewById(R.id.package_order_im_sendType1_1);
		package_order_im_sendType1_2 = (ImageView)findViewById(R.id.package_order_im_sendType1_2);
		package_order_im_sendType1_3 = (ImageView)findViewById(R.id.package_order_im_sendType1_3);
		package_order_im_sendType1_4 = (ImageView)findViewById(R.id.package_order_im_sendType1_4);
		package_order_im_sendType1_5 = (ImageView)findViewById(R.id.package_order_im_sendType1_5);
		package_order_im_sendType1_6 = (ImageView)findViewById(R.id.package_order_im_sendType1_6);
		package_order_tv_sendType1_1 = (TextView)findViewById(R.id.package_order_tv_sendType1_1);
		package_order_tv_sendType1_2 = (TextView)findViewById(R.id.package_order_tv_sendType1_2);
		package_order_tv_sendType1_3 = (TextView)findViewById(R.id.package_order_tv_sendType1_3);
		package_order_tv_sendType1_4 = (TextView)findViewById(R.id.package_order_tv_sendType1_4);
		package_order_tv_sendType1_5 = (TextView)findViewById(R.id.package_order_tv_sendType1_5);
		package_order_tv_sendType1_6 = (TextView)findViewById(R.id.package_order_tv_sendType1_6);
		package_order_im_sendType2_1 = (ImageView)findViewById(R.id.package_order_im_sendType2_1); 
		package_order_im_sendType2_2 = (ImageView)findViewById(R.id.package_order_im_sendType2_2);
		package_order_im_sendType2_3 = (ImageView)findViewById(R.id.package_order_im_sendType2_3);
		package_order_im_sendType2_4 = (ImageView)findViewById(R.id.package_order_im_sendType2_4);
		package_order_im_sendType2_5 = (ImageView)findViewById(R.id.package_order_im_sendType2_5);
		package_order_tv_sendType2_1 = (TextView)findViewById(R.id.package_order_tv_sendType2_1);
		package_order_tv_sendType2_2 = (TextView)findViewById(R.id.package_order_tv_sendType2_2);
		package_order_tv_sendType2_3 = (TextView)findViewById(R.id.package_order_tv_sendType2_3);
		package_order_tv_sendType2_4 = (TextView)findViewById(R.id.package_order_tv_sendType2_4);
		package_order_tv_sendType2_5 = (TextView)findViewById(R.id.package_order_tv_sendType2_5);
		package_order_tv_sentType1 = (TextView)findViewById(R.id.package_order_tv_sentType1);
		package_order_tv_sentType2 = (TextView)findViewById(R.id.package_order_tv_sentType2);
		// The request header carries the session's userid and token plus the cached city id,
		// converted to a String.
		SessionCache sc = SessionCache.getInstance(mActivity);
		CityCache cc = CityCache.getInstance(mActivity);
		P80404_4 p = new P80404_4();
		p.req.header.userid = sc.userid;
		p.req.header.token = sc.token;
		p.req.header.cityid = String.valueOf(cc.cityId);
		// The request runs asynchronously; its result arrives later in ShowPackagePageTask.onOk,
		// which writes into the views bound above.
		new ShowPackagePageTask().execute(mActivity, p);
		tv_detail = (TextView)this.findViewById(R.id.tv_detail);
		tv_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the cookbook screen with the boolean extra isFromOrderDetail set to true.
				Intent intent=new Intent(mActivity, ThisPeriodCookbookActivity.class);
				intent.putExtra("isFromOrderDetail", true);
				startActivity(intent);
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		// Only the back arrow is handled here; a click from any other view registered with this
		// listener is ignored.
		if(v.getId()==backIv.getId()){
			finish();
		}
	}
	/**
	 * Makes the slot visible before the download starts, then loads the bean's image URL into it;
	 * no other field of the bean is used.
	 */
	public void toSetWebImg(ImageView im, HomePageBean bean){
		im.setVisibility(View.VISIBLE);
		DefaultImageViewTask task = new DefaultImageViewTask(mActivity,bean.getImageUrl(), im);
		task.execute();
	}
	/**
	 * Callbacks for the package page request; preExecute and postExecute only delegate to
	 * DefaultTask.
	 */
	public class ShowPackagePageTask extends DefaultTask{
		@Override
		public void preExecute() {
			super.preExecute();
		}
		@Override
		public void onError(DefaultError obj) {
			// After the default error handling, a generic loading_fail toast is shown; no response
			// data is touched.
			super.onError(obj);
			PromptUtil.showToast(mActivity, R.string.loading_fail);
		}
		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			// The only task started in this class is given a P80404_4, so this cast matches the
			// request built in initView.
			P80404_4 p = (P80404_4) protocol;
			Log.i("", "获取套餐页 套餐商品属性以及扩展信息  status=" + p.resp.header.status);

			// 获取状态码
			String status = p.resp.header.status;
			// 检查返回状态
			String msg = StatusCode.checkStatus(p.resp.header);

			// Success is detected by exact string comparison with 10000. Any other status leaves
			// all slots as they were and may show a toast.
			if (status.equals("10000")) {
				pinLeiBean = p.resp.data.ext.getPinlei();
				package_order_tv_sentType1.setText(pinLeiBean.getExt_data().getTitle());
				package_order_tv_sentType2.setText(pinLeiBean.getExt_data().getTitle_2());
				// Item j goes to slot j+1 and loads getImg and getGoods_name. Items from index 6
				// onward are skipped. A shorter list leaves the higher slots untouched: with 4
				// goods, slots 1 to 4 are filled and slots 5 and 6 keep their layout state.
				for (int j = 0; j < pinLeiBean.getExt_data().getPackage_goods().size(); j++) {
					if (j == 0) {
						bean = new HomePageBean();
						bean.setImageUrl(pinLeiBean.getExt_data().getPackage_goods().get(j).getImg());
						toSetWebImg(package_order_im_sendType1_1, bean);
						package_order_tv_sendType1_1
								.setText(pinLeiBean.getExt_data().getPackage_goods().get(j).getGoods_name());
					}
					if (j == 1) {
						bean = new HomePageBean();
						bean.setImageUrl(pinLeiBean.getExt_data().getPackage_goods().get(j).getImg());
						toSetWebImg(package_order_im_sendType1_2, bean);
						package_order_tv_sendType1_2
								.setText(pinLeiBean.getExt_data().getPackage_goods().get(j).getGoods_name());
					}
					if (j == 2) {
						bean = new HomePageBean();
						bean.setImageUrl(pinLeiBean.getExt_data().getPackage_goods().get(j).getImg());
						toSetWebImg(package_order_im_sendType1_3, bean);
						package_order_tv_sendType1_3
								.setText(pinLeiBean.getExt_data().getPackage_goods().get(j).getGoods_name());
					}
					if (j == 3) {
						bean = new HomePageBean();
						bean.setImageUrl(pinLeiBean.getExt_data().getPackage_goods().get(j).getImg());
						toSetWebImg(package_order_im_sendType1_4, bean);
						package_order_tv_sendType1_4
								.setText(pinLeiBean.getExt_data().getPackage_goods().get(j).getGoods_name());
					}
					if (j == 4) {
						bean = new HomePageBean();
						bean.setImageUrl(pinLeiBean.getExt_data().getPackage_goods().get(j).getImg());
						toSetWebImg(package_order_im_sendType1_5, bean);
						package_order_tv_sendType1_5
								.setText(pinLeiBean.getExt_data().getPackage_goods().get(j).getGoods_name());
					}
					if (j == 5) {
						bean = new HomePageBean();
						bean.setImageUrl(pinLeiBean.getExt_data().getPackage_goods().get(j).getImg());
						toSetWebImg(package_order_im_sendType1_6, bean);
						package_order_tv_sendType1_6
								.setText(pinLeiBean.getExt_data().getPackage_goods().get(j).getGoods_name());
					}
				}
				// Same mapping for the second section, but with five slots and the vegetables_img
				// and vegetables_name fields. Index 5 and above are skipped, so a list of 7 shows
				// only its first 5 entries.
				for (int j = 0; j < pinLeiBean.getExt_data().getFifty_goods().size(); j++) {
					if (j == 0) {
						bean = new HomePageBean();
						bean.setImageUrl(pinLeiBean.getExt_data().getFifty_goods().get(j).getVegetables_img());
						toSetWebImg(package_order_im_sendType2_1, bean);
						package_order_tv_sendType2_1
								.setText(pinLeiBean.getExt_data().getFifty_goods().get(j).getVegetables_name());
					}
					if (j == 1) {
						bean = new HomePageBean();
						bean.setImageUrl(pinLeiBean.getExt_data().getFifty_goods().get(j).getVegetables_img());
						toSetWebImg(package_order_im_sendType2_2, bean);
						package_order_tv_sendType2_2
								.setText(pinLeiBean.getExt_data().getFifty_goods().get(j).getVegetables_name());
					}
					if (j == 2) {
						bean = new HomePageBean();
						bean.setImageUrl(pinLeiBean.getExt_data().getFifty_goods().get(j).getVegetables_img());
						toSetWebImg(package_order_im_sendType2_3, bean);
						package_order_tv_sendType2_3
								.setText(pinLeiBean.getExt_data().getFifty_goods().get(j).getVegetables_name());
					}
					if (j == 3) {
						bean = new HomePageBean();
						bean.setImageUrl(pinLeiBean.getExt_data().getFifty_goods().get(j).getVegetables_img());
						toSetWebImg(package_order_im_sendType2_4, bean);
						package_order_tv_sendType2_4
								.setText(pinLeiBean.getExt_data().getFifty_goods().get(j).getVegetables_name());
					}
					if (j == 4) {
						bean = new HomePageBean();
						bean.setImageUrl(pinLeiBean.getExt_data().getFifty_goods().get(j).getVegetables_img());
						toSetWebImg(package_order_im_sendType2_5, bean);
						package_order_tv_sendType2_5
								.setText(pinLeiBean.getExt_data().getFifty_goods().get(j).getVegetables_name());
					}
				}
			} else {
				// 状态码 错误信息
				if (msg != null) {
					// A toast appears only when checkStatus produced a message; a null message
					// ends the callback silently.
					PromptUtil.showToast(mActivity, msg);
				}
			}
		}
		@Override
		public void postExecute() {
			super.postExecute();
		}
	}
}
