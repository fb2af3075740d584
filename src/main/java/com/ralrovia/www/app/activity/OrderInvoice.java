/*
 * Lets the user pick an invoice title and an invoice content type for an order, or decline an
 * invoice, and returns the choice to OrderCheckOut as a result intent. On start, loadData sends an
 * A80516 request. Its ShowInvoiceListRequest callback stores the saved titles and the content
 * types and then calls doComplete. createView then builds a ViewHolder, which inflates the form
 * and adds one row for each saved title and one box for each content type. The row listeners and
 * the text field all write the shared fields inv_id, inv_content_id, invoiceTitle and
 * invoiceContent, and lastToachView and lastToachContentView hold the highlighted views so the
 * previous one can be reset. Submitting sends an A80517 request, deleting a title sends P80519,
 * and declining an invoice sends P80518.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80516;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80517;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80516;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80517;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.InvoiceContentBean;
import com.ralrovia.www.app.bean.InvoiceDataNetBean;
import com.ralrovia.www.app.dialog.PrompDialog;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80516;
import com.ralrovia.www.app.protocol.impl.P80517;
import com.ralrovia.www.app.protocol.impl.P80518;
import com.ralrovia.www.app.protocol.impl.P80519;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票页面
 */
public class OrderInvoice extends BasePageActivity {

	/**
	 * Container for the content-type boxes; createInvoiceContent adds one box for each entry of
	 * invoiceContentlist.
	 */
	private LinearLayout order_invoice_content;

	/**
	 * Marker icon inside the free-text title box; it is visible only while the typed title is the
	 * selected one.
	 */
	private ImageView prder_invoice_im1;

	/**
	 * Border around the free-text title field: orange while the typed title is selected, grey
	 * otherwise.
	 */
	private RelativeLayout order_invoice_RL_edit;

	/**
	 * Container for the saved-title rows; cancleView removes a row from it as soon as deletion is
	 * confirmed.
	 */
	private LinearLayout order_invoice_middle;

	/**
	 * Saved-title row currently highlighted, or null. Every selection handler first resets this
	 * row to grey, black text and a hidden marker, finding its children by the tags "text_middle"
	 * and "im_middle_left".
	 */
	private View lastToachView = null;

	/**
	 * Content box currently highlighted. It is set to the preselected box while building, then
	 * replaced on each tap.
	 */
	private View lastToachContentView = null;

	private int invoiceStatus = 0;// 0 默认第一个选中， 1 默认哪个值被选中

	/**
	 * Id of the selected content type. It is read from the hidden "text_content_id" view of the
	 * chosen box and sent in every A80517 request.
	 */
	private String inv_content_id = "";

	/**
	 * Selected title id: "new" when the typed title is chosen, a saved id when a saved row is
	 * chosen, or "" after the selected row is deleted. Submit and both progress-dialog paths
	 * branch on whether it equals "new".
	 */
	private String inv_id = "";

	/**
	 * Index in invoiceDataList of the entry flagged as default. createInvoiceContent uses that
	 * entry's content id to preselect a box, so it is only read when invoiceStatus is 1.
	 */
	private int defaultIndex;

	private TextView my_title;
	private TextView back_iv_new;

	/**
	 * Ids of saved titles deleted on this screen, returned under "delList" by the back paths and
	 * by submit of a saved title.
	 */
	private ArrayList<String> delList;

	/**
	 * Inflates the pull-down list layout and starts the data load through initView; the form
	 * itself is only built when the list asks createView for a row.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_pulldown_nofooter);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.tab_order_invoice_text);
		back_iv_new = (TextView) findViewById(R.id.back_iv_new);
		back_iv_new.setOnClickListener(mGoBack);

		// delList must exist before any row is built, because confirmed deletions append to it.
		delList = new ArrayList<String>();
		loadData(0, 1);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * Creates a ViewHolder when convertView is null, otherwise reuses the holder stored in its
	 * tag; in both cases it returns the holder's inflated view.
	 */
	@Override
	protected View createView(int position, View convertView) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bindSatkeData(position);
		return holder.view;
	}

	/**
	 * Builds and wires the whole invoice form. The constructor assigns several activity fields
	 * (the containers and the selection state), so each new holder replaces what an earlier holder
	 * set.
	 */
	public class ViewHolder {
		Button order_incoive_bt_noInvoice;

		Button order_incoive_bt_submit;

		Button order_invoice_bt_cancle;

		EditText order_invoice_et;

		OrderInvoice context;

		TextView text_middle;

		View view;

		boolean isclick;

		public ViewHolder(OrderInvoice activity) {
			context = activity;
			view = LayoutInflater.from(mActivity).inflate(
					R.layout.activity_order_invoice, null);
			// The tag lets createView recover this holder from a recycled view.
			view.setTag(this);
			order_incoive_bt_noInvoice = (Button) view
					.findViewById(R.id.order_incoive_bt_noInvoice);
			order_incoive_bt_submit = (Button) view
					.findViewById(R.id.order_incoive_bt_submit);
			order_invoice_et = (EditText) view
					.findViewById(R.id.order_invoice_et);

			order_incoive_bt_noInvoice
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							SessionCache cache = SessionCache
									.getInstance(mActivity);

							// The P80518 request carries only the session user id and token. On
							// success, NoInvoiceTask returns "noInvoice" true to the caller.
							P80518 p = new P80518();
							p.req.header.userid = cache.userid;
							p.req.header.token = cache.token;
							new NoInvoiceTask().execute(mActivity, p);
						}
					});

			order_invoice_bt_cancle = (Button) view
					.findViewById(R.id.order_invoice_bt_cancle);

			order_invoice_middle = (LinearLayout) view
					.findViewById(R.id.order_invoice_middle);
			order_invoice_RL_edit = (RelativeLayout) view
					.findViewById(R.id.order_invoice_RL_edit);
			prder_invoice_im1 = (ImageView) view
					.findViewById(R.id.prder_invoice_im1);
			order_invoice_content = (LinearLayout) view
					.findViewById(R.id.order_invoice_content);

			// createInvoiceTitle must run first, because it sets invoiceStatus and defaultIndex,
			// which createInvoiceContent and the check below read.
			createInvoiceTitle();
			createInvoiceContent();
			// With a saved default title, the typed-title box starts grey and unmarked. Without
			// one, inv_id starts as "new", so the typed box is the implied selection.
			if (invoiceStatus == 1) {
				order_invoice_RL_edit
						.setBackgroundResource(R.drawable.boder_greyline);
				prder_invoice_im1.setVisibility(View.GONE);
				order_invoice_et.setTextColor(Color.BLACK);
			} else {
				inv_id = "new";
			}

			// Choosing the typed-title box sets inv_id to "new", turns the box orange and resets
			// the last highlighted saved row. It then copies the field's current text into
			// invoiceTitle, which may be empty.
			OnClickListener editTextClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					inv_id = "new";
					order_invoice_RL_edit
							.setBackgroundResource(R.drawable.boder_orangeline);
					prder_invoice_im1.setVisibility(View.VISIBLE);
					order_invoice_et.setTextColor(0xFFFF5400);
					if (lastToachView != null) {
						// 把上次选中的 恢复默认状态
						lastToachView
								.setBackgroundResource(R.drawable.boder_greyline);
						TextView lastToachText = (TextView) lastToachView
								.findViewWithTag("text_middle");
						ImageView lastToachImage = (ImageView) lastToachView
								.findViewWithTag("im_middle_left");
						lastToachText.setTextColor(Color.BLACK);
						lastToachImage.setVisibility(View.GONE);
					}
					invoiceTitle = order_invoice_et.getText().toString();
				}
			};
			// 选中RelativeLayout 或者EditText的时候,输入框 变橙色
			order_invoice_RL_edit.setOnClickListener(editTextClick);
			order_invoice_et.setOnClickListener(editTextClick);

			// 跟键盘输入 保持动态
			order_invoice_et.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// invoiceTitle follows every edit, including one that empties the field. Only
					// non-empty text also moves the selection to the typed box and resets the
					// highlighted saved row.
					invoiceTitle = order_invoice_et.getText().toString();
					if (!TextUtils.isEmpty(order_invoice_et.getText()
							.toString())) {
						inv_id = "new";
						order_invoice_RL_edit
								.setBackgroundResource(R.drawable.boder_orangeline);
						prder_invoice_im1.setVisibility(View.VISIBLE);
						order_invoice_et.setTextColor(0xFFFF5400);
						if (lastToachView != null) {
							// 把上次选中的 恢复默认状态
							lastToachView
									.setBackgroundResource(R.drawable.boder_greyline);
							TextView lastToachText = (TextView) lastToachView
									.findViewWithTag("text_middle");
							ImageView lastToachImage = (ImageView) lastToachView
									.findViewWithTag("im_middle_left");
							lastToachText.setTextColor(Color.BLACK);
							lastToachImage.setVisibility(View.GONE);
						}
						invoiceTitle = order_invoice_et.getText().toString();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			order_incoive_bt_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					order_invoice_et.getText().toString();
					// A null, empty or whitespace-only title shows a toast and stops before any
					// request is sent.
					if (invoiceTitle == null
							|| TextUtils.isEmpty(invoiceTitle.trim())) {
						Toast.makeText(mActivity.getApplicationContext(),
								"请填写发票抬头", Toast.LENGTH_SHORT).show();
						return;
					}
					if (invoiceTitle == null
							|| TextUtils.isEmpty(invoiceTitle.trim())) {
						return;
					}

					// For a typed title, flag is set to "new". The page then stays open until
					// AlterInvoiceRequest gets the server's id and finishes with it.
					if (inv_id.equals("new")) {
						SessionCache.getInstance(mActivity);
						// 新建发票
						A80517 a80517 = new A80517();
						a80517.inv_id = "new";
						a80517.inv_content_id = inv_content_id;
						a80517.inv_title = invoiceTitle;
						flag = a80517.inv_id;
						BaseRequestImpl<A80517> reqData = new BaseRequestImpl<>(a80517, mActivity);
						new AlterInvoiceRequest().httpRequest(mActivity, reqData);

					} else {// 未改变任何内容直接跳转到结算界面
						// For a saved title, the A80517 request is sent and the result is set
						// immediately, without waiting for the response. The intent carries the
						// saved inv_id and delList, and the page is finished.
						SessionCache.getInstance(mActivity);
						A80517 a80517 = new A80517();
						a80517.inv_id = inv_id;
						a80517.inv_content_id = inv_content_id;
						a80517.inv_title = invoiceTitle;
						BaseRequestImpl<A80517> reqData = new BaseRequestImpl<>(a80517, mActivity);
						AlterInvoiceRequest alterInvoiceRequest = new AlterInvoiceRequest();
						alterInvoiceRequest.httpRequest(mActivity, reqData);


						Intent intent = new Intent(OrderInvoice.this,
								OrderCheckOut.class);
						intent.putExtra("invoiceContent", invoiceContent);
						intent.putExtra("invoiceTitle", invoiceTitle);
						intent.putExtra("inv_id", inv_id);
						intent.putExtra("delList", delList);
						order_invoice_et.getText().toString();
						setResult(RESULT_OK, intent);
						// The page closes at once, so its progress dialog closes with it.
						alterInvoiceRequest.mdialog.dismiss();
						finish();
						finish();
					}
				}
			});

			order_invoice_bt_cancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Clearing the field fires onTextChanged, which sets invoiceTitle to "" but
					// leaves the current selection unchanged.
					order_invoice_et.setText("");
				}
			});

		}

		/**
		 * Has no body; all of the holder's content comes from the constructor.
		 */
		public void bindSatkeData(int position) {

		}

		/**
		 * Adds one row per saved title to order_invoice_middle. Example: with three entries where
		 * only index 1 has is_default 1, row 1 gets an orange border, a visible marker and orange
		 * text, and inv_id, invoiceStatus 1, defaultIndex 1, invoiceTitle and lastToachView all
		 * come from it. If several entries are flagged, each is drawn orange, but the last one
		 * sets those fields.
		 */
		public void createInvoiceTitle() {
			Log.i("", "defaultIndex=" + defaultIndex);
			// A null list, meaning the data response has not arrived, adds no rows.
			if (invoiceDataList != null) {
				for (int i = 0; i < invoiceDataList.size(); i++) {
					RelativeLayout RL_middle = new RelativeLayout(mActivity);
					RL_middle.setTag("RL_middle" + i);
					LinearLayout.LayoutParams params_RL = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							Utils.getFontSize(mActivity, 60));

					params_RL.topMargin = Utils.convertDipOrPx(mActivity, 10);
					RL_middle.setLayoutParams(params_RL);
					if (invoiceDataList.get(i).getIs_default() == 1) {
						RL_middle
								.setBackgroundResource(R.drawable.boder_orangeline);
						inv_id = invoiceDataList.get(i).getInv_id();
						invoiceStatus = 1;
					} else {
						RL_middle.setBackgroundResource(R.drawable.boder_greyline);
					}

					// Hidden view that stores the row's id; the tap and delete handlers read it
					// back through the "text_inv_id" tag.
					TextView text_inv_id = new TextView(mActivity);
					text_inv_id.setTag("text_inv_id");
					text_inv_id.setText(invoiceDataList.get(i).getInv_id());
					text_inv_id.setVisibility(View.GONE);
					RL_middle.addView(text_inv_id);

					ImageView im_middle_left = new ImageView(mActivity);
					im_middle_left.setTag("im_middle_left");
					LayoutParams params_img_left = new LayoutParams(
							Utils.convertDipOrPx(mActivity, 10),
							Utils.convertDipOrPx(mActivity, 10));
					params_img_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params_img_left.addRule(RelativeLayout.CENTER_VERTICAL);
					params_img_left.leftMargin = Utils.convertDipOrPx(
							mActivity, 10);
					im_middle_left.setLayoutParams(params_img_left);
					im_middle_left.setImageResource(R.drawable.address1);
					if (invoiceDataList.get(i).getIs_default() == 1) {
						defaultIndex = i;
						im_middle_left.setVisibility(View.VISIBLE);
					} else {
						im_middle_left.setVisibility(View.GONE);
					}
					// Ids 1 and 10 are unique only within each row. The text's RIGHT_OF rule and
					// the overlay's LEFT_OF rule resolve against siblings in the same
					// RelativeLayout, so every row can reuse them.
					im_middle_left.setId(1);
					RL_middle.addView(im_middle_left);

					ImageView im_middle_right = new ImageView(mActivity);
					im_middle_right.setTag("im_middle_right");
					im_middle_right.setId(10);
					LayoutParams params_img_right = new LayoutParams(
							Utils.convertDipOrPx(mActivity, 20),
							Utils.convertDipOrPx(mActivity, 20));
					params_img_right
							.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params_img_right.addRule(RelativeLayout.CENTER_VERTICAL);
					params_img_right.rightMargin = Utils.convertDipOrPx(
							mActivity, 10);
					im_middle_right.setLayoutParams(params_img_right);
					im_middle_right.setImageResource(R.drawable.address4);

					RL_middle.addView(im_middle_right);

					text_middle = new TextView(mActivity);
					text_middle.setTag("text_middle");
					LayoutParams params_text = new LayoutParams(
							Utils.getFontSize(mActivity, 382),
							LayoutParams.WRAP_CONTENT);
					params_text.leftMargin = Utils.convertDipOrPx(mActivity, 10);
					params_text.addRule(RelativeLayout.RIGHT_OF, 1);
					params_text.addRule(RelativeLayout.CENTER_VERTICAL);
					text_middle.setLayoutParams(params_text);
					if (invoiceDataList.get(i).getIs_default() == 1) {
						text_middle.setTextColor(0xFFFF5400);
						// 确定默认值 以及值，当提交时没有选择其它的就是默认的
						invoiceTitle = invoiceDataList.get(i).getInv_title();

					} else {
						text_middle.setTextColor(Color.BLACK);
					}
					text_middle.setText(invoiceDataList.get(i).getInv_title());
					text_middle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							Utils.getFontSize(mActivity, 22));
					RL_middle.addView(text_middle);
					if (invoiceDataList.get(i).getIs_default() == 1) {
						lastToachView = RL_middle;
					}

					// 透明view
					RelativeLayout RL_left = new RelativeLayout(mActivity);
					LayoutParams params_RL_left = new LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					params_RL_left.addRule(RelativeLayout.LEFT_OF, 10);
					params_RL_left.rightMargin = Utils.convertDipOrPx(
							mActivity, 10);
					RL_left.setLayoutParams(params_RL_left);
					RL_middle.addView(RL_left);

					order_invoice_middle.addView(RL_middle);

					RL_left.setOnClickListener(new OnClickListener() {

						@SuppressLint("ResourceAsColor")
						@Override
						public void onClick(View arg0) {
							// Takes the id from the overlay's parent row, resets the previous row
							// and the typed box, then highlights this row and copies its text into
							// invoiceTitle.
							RelativeLayout middleRL = (RelativeLayout) arg0
									.getParent();
							TextView text_inv_id = (TextView) middleRL
									.findViewWithTag("text_inv_id");
							inv_id = text_inv_id.getText().toString();

							if (lastToachView != null) {// 把上次选中的 恢复默认状态
								lastToachView
										.setBackgroundResource(R.drawable.boder_greyline);
								TextView lastToachText = (TextView) lastToachView
										.findViewWithTag("text_middle");
								ImageView lastToachImage = (ImageView) lastToachView
										.findViewWithTag("im_middle_left");
								lastToachText.setTextColor(Color.BLACK);
								lastToachImage.setVisibility(View.GONE);

							}

							lastToachView = middleRL;

							order_invoice_RL_edit
									.setBackgroundResource(R.drawable.boder_greyline);
							prder_invoice_im1.setVisibility(View.GONE);
							order_invoice_et.setTextColor(getResources()
									.getColor(R.color.black));
							TextView text = (TextView) middleRL
									.findViewWithTag("text_middle");
							ImageView imgLeft = (ImageView) middleRL
									.findViewWithTag("im_middle_left");
							middleRL.setBackgroundResource(R.drawable.boder_orangeline);

							imgLeft.setVisibility(View.VISIBLE);
							text.setTextColor(0xFFFF5400);

							invoiceTitle = text.getText().toString();
						}
					});

					// 点击 取消按钮
					im_middle_right.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The tapped icon and the row's text are kept in fields so the
							// dialog's confirm listener can hand them to cancleView.
							changeView = arg0;
							RelativeLayout middleRL = (RelativeLayout) arg0
									.getParent();
							changeTextView = (TextView) middleRL
									.findViewWithTag("text_middle");

							final PrompDialog dialog = new PrompDialog(
									mActivity,
									mActivity.getString(R.string.prompt_title),
									mActivity.getString(R.string.sure_cancle_invoice));
							dialog.setSureListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// isCancle gates cancleView. It is set only here and is never
									// reset, so after the first confirmation it stays true.
									isCancle = true;
									dialog.dismiss();
									cancleView(changeView, changeTextView);
								}
							});
							dialog.show();

						}
					});

				}
			}
		}

		/**
		 * Adds one box per content type and preselects one of them, which sets inv_content_id,
		 * invoiceContent and lastToachContentView. With invoiceStatus 0 or a null title list, the
		 * first box is chosen. With invoiceStatus 1, the box whose id equals the content id of
		 * invoiceDataList.get(defaultIndex) is chosen; if no box matches, none is highlighted and
		 * inv_content_id keeps its earlier value.
		 */
		public void createInvoiceContent() {
			if (invoiceContentlist != null) {
				for (int i = 0; i < invoiceContentlist.size(); i++) {

					RelativeLayout RL_middle = new RelativeLayout(mActivity);
					RL_middle.setTag("RL_content" + i);
					LinearLayout.LayoutParams params_RL = new LinearLayout.LayoutParams(
							Utils.getFontSize(mActivity, 130),
							Utils.getFontSize(mActivity, 50));
					params_RL.topMargin = Utils.getFontSize(mActivity, 10);
					params_RL.leftMargin = Utils.getFontSize(mActivity, 20);

					RL_middle.setLayoutParams(params_RL);
					// The three blocks below repeat the same selection test for background, icon
					// and text colour, so a change to the rule must be made in all three.
					if (invoiceStatus == 0) {
						if (i == 0) {
							lastToachContentView = RL_middle;
							RL_middle.setBackgroundResource(R.drawable.buttonstyle3);
							inv_content_id = invoiceContentlist.get(i).getInv_content_id();

						} else {
							RL_middle.setBackgroundResource(R.drawable.buttonstyle2);
						}
					} else {
						if (invoiceDataList != null) {
							if (invoiceContentlist
									.get(i)
									.getInv_content_id()
									.equals(invoiceDataList.get(defaultIndex)
											.getInv_content_id())) {
								isclick = true;

								RL_middle
										.setBackgroundResource(R.drawable.buttonstyle3);
								inv_content_id = invoiceContentlist.get(i).getInv_content_id();
								lastToachContentView = RL_middle;

							} else {
								RL_middle.setBackgroundResource(R.drawable.buttonstyle2);
							}
						} else {
							if (i == 0) {
								lastToachContentView = RL_middle;
								inv_content_id = invoiceContentlist.get(i).getInv_content_id();
								RL_middle.setBackgroundResource(R.drawable.buttonstyle3);
							} else {
								RL_middle.setBackgroundResource(R.drawable.buttonstyle2);
							}
						}

					}

					// Hidden id view that the box's click handler reads back through the
					// "text_content_id" tag.
					TextView text_content_id = new TextView(mActivity);
					text_content_id.setText(invoiceContentlist.get(i)
							.getInv_content_id());
					text_content_id.setTag("text_content_id");
					text_content_id.setVisibility(View.GONE);
					RL_middle.addView(text_content_id);

					ImageView im_content_left = new ImageView(mActivity);
					im_content_left.setTag("im_content_left");
					LayoutParams params_img_left = new LayoutParams(
							Utils.getFontSize(mActivity, 20),
							Utils.getFontSize(mActivity, 20));
					params_img_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params_img_left.addRule(RelativeLayout.CENTER_VERTICAL);
					// Unlike the converted sizes around them, these two margins of 10 are raw
					// pixels.
					params_img_left.leftMargin = 10;
					im_content_left.setLayoutParams(params_img_left);

					if (invoiceStatus == 0) {
						if (i == 0) {
							im_content_left.setImageResource(R.drawable.address1);

						} else {
							im_content_left.setImageResource(R.drawable.address5);
						}
					} else {
						if (invoiceDataList != null) {
							if (invoiceContentlist
									.get(i)
									.getInv_content_id()
									.equals(invoiceDataList.get(defaultIndex)
											.getInv_content_id())) {
								im_content_left.setImageResource(R.drawable.address1);
							} else {
								im_content_left.setImageResource(R.drawable.address5);
							}

						} else {
							if (i == 0) {
								im_content_left.setImageResource(R.drawable.address1);

							} else {
								im_content_left.setImageResource(R.drawable.address5);
							}
						}

					}
					im_content_left.setId(2);
					RL_middle.addView(im_content_left);

					TextView text_content = new TextView(mActivity);
					text_content.setTag("text_content");
					LayoutParams params_text = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params_text.leftMargin = 10;
					params_text.addRule(RelativeLayout.CENTER_VERTICAL);
					params_text.addRule(RelativeLayout.RIGHT_OF, 2);
					text_content.setLayoutParams(params_text);
					text_content.setText(invoiceContentlist.get(i)
							.getInv_content_name());
					text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							Utils.getFontSize(mActivity, 20));

					if (invoiceStatus == 0) {
						if (i == 0) {
							text_content.setTextColor(0xFFFF5400);
							// 默认初始值
							invoiceContent = text_content.getText().toString();

						} else {
							text_content.setTextColor(0xFF8B8B8B);
						}
					} else {
						if (invoiceDataList != null) {
							if (invoiceContentlist
									.get(i)
									.getInv_content_id()
									.equals(invoiceDataList.get(defaultIndex)
											.getInv_content_id())) {
								text_content.setTextColor(0xFFFF5400);
								invoiceContent = text_content.getText().toString();
							} else {
								text_content.setTextColor(0xFF8B8B8B);
							}
						} else {
							if (i == 0) {
								text_content.setTextColor(0xFFFF5400);
								// 默认初始值
								invoiceContent = text_content.getText().toString();

							} else {
								text_content.setTextColor(0xFF8B8B8B);
							}
						}

					}

					RL_middle.addView(text_content);

					order_invoice_content.addView(RL_middle);

					// Resets the previous box to buttonstyle2, the address5 icon and black text,
					// then highlights this box and updates inv_content_id and invoiceContent from
					// it.
					RL_middle.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							isclick = true;
							TextView text_content_id = (TextView) arg0
									.findViewWithTag("text_content_id");
							inv_content_id = text_content_id.getText()
									.toString();

							if (lastToachContentView != null) {// 把上次选中的 恢复默认状态
								lastToachContentView
										.setBackgroundResource(R.drawable.buttonstyle2);
								ImageView im_content_left = (ImageView) lastToachContentView
										.findViewWithTag("im_content_left");
								im_content_left
										.setImageResource(R.drawable.address5);
								TextView text_content = (TextView) lastToachContentView
										.findViewWithTag("text_content");
								text_content.setTextColor(Color.BLACK);
							}
							lastToachContentView = arg0;
							arg0.setBackgroundResource(R.drawable.buttonstyle3);
							ImageView im_content_left = (ImageView) arg0
									.findViewWithTag("im_content_left");
							im_content_left.setImageResource(R.drawable.address1);
							TextView text = (TextView) arg0
									.findViewWithTag("text_content");
							text.setTextColor(0xFFFF5400);

							invoiceContent = text.getText().toString();
						}
					});

				}
			}
		}

	}

	@Override
	protected void loadData(int index, int nowPageCount) {
		// Ignores index and nowPageCount. It always sends an A80516 request with no fields set,
		// and the ShowInvoiceListRequest callback fills the lists.
		SessionCache.getInstance(mActivity);

		A80516 a80516 = new A80516();
		BaseRequestImpl<A80516> reqData = new BaseRequestImpl<>(a80516, mActivity);
		new ShowInvoiceListRequest().httpRequest(mActivity, reqData);
	}

	/** 获取数据 */
	public List<CheckOrderBean> getData() {
		// Returns one placeholder bean, the same one-row list the data callbacks pass to
		// doComplete.
		List<CheckOrderBean> list = new ArrayList<CheckOrderBean>();
		CheckOrderBean bean = new CheckOrderBean();
		list.add(bean);
		return list;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is handled: it returns empty content and
		// title plus delList as an OK result and consumes the key. Repeated events go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			Intent intent = new Intent(OrderInvoice.this, OrderCheckOut.class);
			intent.putExtra("invoiceContent", "");
			intent.putExtra("invoiceTitle", "");
			intent.putExtra("delList", delList);
			setResult(RESULT_OK, intent);
			finish();
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	// 返回事件
	public android.view.View.OnClickListener mGoBack = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Returns the same result as the back key: empty content and title, plus delList.
			Intent intent = new Intent(OrderInvoice.this, OrderCheckOut.class);
			intent.putExtra("invoiceContent", "");
			intent.putExtra("invoiceTitle", "");
			intent.putExtra("delList", delList);
			setResult(RESULT_OK, intent);
			finish();
			finish();

		}

	};

	/**
	 * Delete icon and title text of the row waiting for delete confirmation, set by the icon's
	 * click handler.
	 */
	private View changeView;

	private TextView changeTextView;

	/**
	 * Name of the selected content type, returned under "invoiceContent".
	 */
	private String invoiceContent;

	/**
	 * Title returned under "invoiceTitle". It comes from the default row, a tapped row or the
	 * typed field, and submit rejects it when blank.
	 */
	private String invoiceTitle;

	/**
	 * Filled by ShowInvoiceListRequest and null until then; both row builders treat null as no
	 * rows.
	 */
	private List<InvoiceContentBean> invoiceContentlist;

	private List<InvoiceDataNetBean> invoiceDataList;

	private boolean isCancle;

	/**
	 * Set to "new" only when a typed title is submitted. AlterInvoiceRequest finishes with the
	 * server's id only while it equals "new".
	 */
	private String flag;

	/**
	 * Runs only after confirmation. It reads the row's id from the parent of the tapped icon,
	 * sends a P80519 delete with the session credentials, removes the row at once without waiting
	 * for the reply, and records the id in delList. Example: deleting the selected row sets inv_id
	 * and invoiceTitle to "", so the next submit shows the missing-title toast until another title
	 * is chosen.
	 */
	public void cancleView(View changeView, TextView changeTextView) {
		if (isCancle) {
			View view = (View) changeView.getParent();
			TextView text_view = (TextView) view.findViewWithTag("text_inv_id");

			if (inv_id.equals(text_view.getText().toString())) {
				inv_id = "";
				invoiceTitle = "";
			}

			SessionCache cache = SessionCache.getInstance(mActivity);

			P80519 p = new P80519();
			p.req.header.userid = cache.userid;
			p.req.header.token = cache.token;
			p.req.data.inv_id = text_view.getText().toString();
			new CancleInvoiceTask().execute(mActivity, p);

			order_invoice_middle.removeView(view);
			delList.add(text_view.getText().toString());
		}
	}

	public class ShowInvoiceListTask extends DefaultTask {
		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(DefaultTask.DefaultError obj) {
			super.onError(obj);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			// With status "10000", stores both lists and calls doComplete with a one-row list.
			// Otherwise it shows the StatusCode.checkStatus message when there is one.
			P80516 p = (P80516) protocol;
			Log.i("", "获取发票列表 status=" + p.resp.header.status);
			String status = p.resp.header.status;
			String error = StatusCode.checkStatus(p.resp.header);
			if (status.equals("10000")) {
				Log.i("", "is_no_inv=" + p.resp.data.is_no_inv);
				OrderInvoice.this.invoiceDataList = p.resp.data.productinfo;
				OrderInvoice.this.invoiceContentlist = p.resp.data.inv_cantent_list;
				List<CheckOrderBean> list = new ArrayList<CheckOrderBean>();
				CheckOrderBean bean = new CheckOrderBean();
				list.add(bean);

				doComplete(1, list, 0);
			} else if (error != null) {
				PromptUtil.showToast(mActivity, error);
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	};

	public class CancleInvoiceTask extends DefaultTask {
		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(DefaultTask.DefaultError obj) {
			super.onError(obj);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			// The row is already gone from the screen, so this only reports a status other than
			// "10000" that comes with a message.
			P80519 p = (P80519) protocol;
			Log.i("", "删除发票请求  status=" + p.resp.header.status);
			String status = p.resp.header.status;
			String error = StatusCode.checkStatus(p.resp.header);
			if (!status.equals("10000") && error != null) {
				PromptUtil.showToast(mActivity, error);
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	};

	public class AlterInvoiceTask extends DefaultTask {
		private Dialog mdialog;

		@Override
		public void preExecute() {
			super.preExecute();
			// The dialog is shown only when inv_id is not "new", and postExecute dismisses it
			// under the same test.
			mdialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);

			if (!inv_id.equals("new")) {
				mdialog.show();

			}

		}

		@Override
		public void onError(DefaultTask.DefaultError obj) {
			super.onError(obj);
			// On a network error the list completes again with the inherited datas.
			doComplete(1, datas, 0);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80517 p = (P80517) protocol;
			Log.i("", "提交发票信息（添加、编辑） status=" + p.resp.header.status);
			String status = p.resp.header.status;
			String error = StatusCode.checkStatus(p.resp.header);
			if (status.equals("10000")) {
				// Only a request sent with inv_id "new" finishes here. It returns the
				// server-assigned inv_id with the current content and title.
				if ("new".equals(p.req.data.inv_id)) {
					Intent intent = new Intent(OrderInvoice.this,
							OrderCheckOut.class);
					intent.putExtra("invoiceContent", invoiceContent);
					intent.putExtra("invoiceTitle", invoiceTitle);
					intent.putExtra("inv_id", p.resp.data.inv_id);
					setResult(RESULT_OK, intent);
					finish();
				}
			} else if (error != null) {
				PromptUtil.showToast(mActivity, error);
			}

		}

		@Override
		public void postExecute() {
			super.postExecute();
			if (!inv_id.equals("new")) {
				mdialog.dismiss();
			}

		}
	};

	public class NoInvoiceTask extends DefaultTask {
		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(DefaultTask.DefaultError obj) {
			super.onError(obj);
			// A network failure shows loading_fail and leaves the page open.
			PromptUtil.showToast(mActivity, R.string.loading_fail);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80518 p = (P80518) protocol;
			Log.i("", "提交不开发票请求  status=" + p.resp.header.status);
			String status = p.resp.header.status;
			String error = StatusCode.checkStatus(p.resp.header);
			// With status "10000", the caller receives "noInvoice" true instead of title and
			// content extras.
			if (status.equals("10000")) {
				Intent intent = new Intent(OrderInvoice.this,
						OrderCheckOut.class);
				intent.putExtra("noInvoice", true);
				setResult(RESULT_OK, intent);
				finish();
			} else if (error != null) {
				PromptUtil.showToast(mActivity, error);
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	}

	public class ShowInvoiceListRequest extends AganRequest {

		@Override
		public void onRequestSuccess(String responseStr) {
			// Any status other than "10000" returns before parsing, so the lists stay as they were
			// and no rows are built.
			if (!checkStatus("10000")) {
				return;
			}

			// Parses the data JSON into C80516 and stores its productinfo as the saved titles and
			// its inv_cantent_list as the content types, then calls doComplete with a one-row
			// list.
			C80516 c80516 = JSON.parseObject(getDataJson(), C80516.class);
			invoiceDataList = c80516.productinfo;
			invoiceContentlist = c80516.inv_cantent_list;

			List<CheckOrderBean> list = new ArrayList<CheckOrderBean>();
			CheckOrderBean bean = new CheckOrderBean();
			list.add(bean);

			doComplete(1, list, 0);
		}
	}

	public class AlterInvoiceRequest extends AganRequest {

		/**
		 * Created in onRequest for every request; shown only when inv_id is not "new".
		 */
		private Dialog mdialog;

		@Override
		public void onRequest() {
			super.onRequest();
			mdialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);

			if (!inv_id.equals("new")) {
				mdialog.show();
			}
		}

		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			// On an error whose status is not "10000", the list completes again with the inherited
			// datas.
			if (!checkStatus("10000")){
				doComplete(1, datas, 0);
			}
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			if (!checkStatus("10000")) {
				return;
			}
			C80517 c80517 = JSON.parseObject(getDataJson(), C80517.class);
			// Only a typed-title submission sets flag to "new". For a saved title, the submit
			// handler has already finished the page.
			if ("new".equals(flag)) {
				Intent intent = new Intent(OrderInvoice.this,
						OrderCheckOut.class);
				intent.putExtra("invoiceContent", invoiceContent);
				intent.putExtra("invoiceTitle", invoiceTitle);
				intent.putExtra("inv_id", c80517.inv_id);
				setResult(RESULT_OK, intent);
				finish();
			}


		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			// flag is cleared only in this branch: when inv_id is not "new" and the dialog is
			// still showing. After a typed-title request, flag stays "new".
			if (!inv_id.equals("new")) {
				if (mdialog.isShowing()) {
					mdialog.dismiss();
					flag = null;
				}

			}
		}
	}



}
