/*
 * Loads a user's orders page by page from the server and shows them in a pull-down list, with an
 * empty-state panel and a tappable load-more view. loadData builds an A80323 request for a page
 * and order type. ShowAllOrderListRequest turns each returned AllOrderListBean into a
 * SimpleOrderBean and passes the batch to the inherited doComplete with the load type: 1 for a
 * fresh load, 2 for load-more. ViewHolder builds each row from that bean, picking labels, badges
 * and clickable strips from the order and payment status, and lays out product thumbnails. Row
 * clicks reach onClick, which opens the detail or payment screen, and their results make
 * onActivityResult ask the host AllOrderActivity to refresh. The fields page, pullFlag,
 * ishavedata, payTypeList and nodateview are shared by the loaders, the rows and the click
 * handlers.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80323;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80323;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.AllOrderListBean;
import com.ralrovia.www.app.bean.OrderImageBean;
import com.ralrovia.www.app.bean.PayTypeBean;
import com.ralrovia.www.app.bean.SimpleOrderBean;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80323;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.util.ViewControlUtil;
import com.ralrovia.www.app.view.PullDownListView;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its constructor arguments in plain fields, which the lint annotation allows; orderType and
 * isShowing are also written to the saved state so they survive recreation.
 */
@SuppressLint("ValidFragment")
public class AllOrderFragment extends BasePageFragment implements View.OnClickListener {
    private Activity mActivity;
    /**
     * Sent as the request's type for every page, so each instance lists one kind of order.
     */
    private int orderType;
    /**
     * When false, load failures update the list without showing the error dialog.
     */
    private boolean isShowing;
    private List<String> images;
    private View mLoadMoreView;
    /**
     * One-based number of the last page requested; the load-more click raises it before
     * requesting, and a failed or rejected load-more lowers it again.
     */
    private int page = 1;
    /**
     * Lets an empty response show the empty panel only once; toRefresh sets it back to true after
     * a load found no data.
     */
    private boolean pullFlag = true;
    private int orderStatus; 
    /**
     * Becomes false when a fresh load returns no orders into an empty list, which tells toRefresh
     * to re-arm pullFlag.
     */
    private boolean ishavedata = true;
    /**
     * Pay options from the latest successful response, passed as JSON to the detail and pay
     * screens; null until a response arrives.
     */
    private List<PayTypeBean> payTypeList;

    private RelativeLayout nodateview;
    private Button nodatebtn;
    /**
     * Scratch reference reassigned for every order during parsing; each list entry still gets its
     * own new object.
     */
    private SimpleOrderBean bean;
    private static int isHt = 2;


    /**
     * The system recreates fragments through this no-argument constructor, which leaves mActivity,
     * orderType and isShowing unset until onCreate fills them.
     */
    public AllOrderFragment() {
    }

    public AllOrderFragment(Activity activity, int type, boolean isShowing) {
        mActivity = activity;
        orderType = type;
        this.isShowing = isShowing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();//从activity传过来的Bundle
        if (bundle != null) {
            orderStatus = bundle.getInt("orderStatus");
        } else {
            orderStatus = 0;
        }
        super.onCreate(savedInstanceState);
        // After recreation mActivity is null, so the attached activity is used; the click
        // handlers, loaders and row builders all need it.
        if (mActivity == null) {
            mActivity = getActivity();
        }
        // Restores the values the three-argument constructor set, as written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            orderType = savedInstanceState.getInt("orderType");
            isShowing = savedInstanceState.getBoolean("isShowing");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("orderType", orderType);
        outState.putBoolean("isShowing", isShowing);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_order, null, false);
        nodateview = (RelativeLayout) view.findViewById(R.id.order_null_layout);
        // INVISIBLE rather than GONE keeps the panel's space while it stays hidden until a load
        // finds no orders.
        nodateview.setVisibility(View.INVISIBLE);
        nodatebtn = (Button) view.findViewById(R.id.no_button1);
        nodatebtn.setText("去选购精选商品");
        listView = (PullDownListView) view.findViewById(R.id.all_order_mylistview);
        // listView and adapter are inherited; this fragment serves as both the refresh listener
        // and the item-click listener.
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        nodatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Switches the main screen to its index tab and closes the host activity.
                MainActivity.getInstance().setCurrent("index_tab");
                mActivity.finish();
            }
        });

        mLoadMoreView = view.findViewById(R.id.load_more_view);
        mLoadMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The page is raised before the request so the next one is fetched; the request
                // handlers take it back down if that load fails. Example: with pages 1–3 shown,
                // page goes from 3 to 4, and a failure returns it to 3.
                page = page + 1;
                loadData(page, 2);
            }
        });
        // from 0 maps to page 1, and type 1 marks a fresh load that also resets page.
        loadData(0, 1);
        return view;
    }

    /**
     * Returns a new empty list on every call.
     */
    public List<SimpleOrderBean> getData() {
        List<SimpleOrderBean> lists = new ArrayList<SimpleOrderBean>();
        return lists;
    }

    @Override
    protected View createView(int position, View convertView) {
        ViewHolder holder;
        // A recycled row supplies its holder through its tag, but bindSatkeData inflates a fresh
        // row view on each call, so the returned view is the holder's newly built one.
        if (convertView == null) {
            holder = new ViewHolder(getActivity(), this);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindSatkeData(position);
        return holder.view;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    /**
     * Dispatches on the clicked view's plain tag, an autoboxed layout id that the row binder sets:
     * detail areas carry all_order_line_linerlayout3 and the pay strip carries
     * all_order_linearlayout1, while the order bean sits under a keyed tag. Both screens start
     * with request code 1, so their results come back to onActivityResult.
     */
    @Override
    public void onClick(View v) {
        //订单详情按钮
        if (v.getTag().equals(R.id.all_order_line_linerlayout3)) {
            // Read under the second id key, matching how the row stores the bean for detail
            // clicks.
            SimpleOrderBean bean = (SimpleOrderBean) v.getTag(R.id.all_order_line_linerlayout2);
            Intent intent = new Intent(mActivity, OrderDetailActivity.class);
            intent.putExtra("orderId", bean.getDataId());
            intent.putExtra("payTypeList", JSON.toJSONString(payTypeList));
            startActivityForResult(intent, 1);
            //付款按钮
        } else if (v.getTag().equals(R.id.all_order_linearlayout1)) {
            SimpleOrderBean bean = (SimpleOrderBean) v.getTag(R.id.all_order_linearlayout1);
            Intent intent = new Intent(mActivity, AllPayActivity.class);
            intent.putExtra("order_sn", bean.getOrder_sn());
            intent.putExtra("money", bean.getPrice());
            // isHt is static and always 2 here, so every pay screen opened from this list receives
            // ordertype = 2 (a goods order).
            intent.putExtra("ordertype", isHt);
            intent.putExtra("payTypeList", JSON.toJSONString(payTypeList));
            startActivityForResult(intent, 1);
        }

    }

    /**
     * Builds one order row. bindSatkeData reads the bean at the given position from the inherited
     * datas list, so the position must lie inside that list.
     */
    public class ViewHolder {
        View view;
        TextView tview;
        ImageView iview;
        SimpleOrderBean bean;
        FragmentActivity mActivity;
        AllOrderFragment fragment;

        public ViewHolder(FragmentActivity mActivity, AllOrderFragment fragment) {
            this.mActivity = mActivity;
            this.fragment = fragment;
        }

        public void bindSatkeData(int position) {
            bean = (SimpleOrderBean) datas.get(position);
            view = LayoutInflater.from(mActivity).inflate(R.layout.activity_all_order_list, null);
            //打定位标签
            view.setTag(this);
            //付款状态
            TextView tv_pay_status = (TextView) view.findViewById(R.id.tv_pay_status);
            //时间
            TextView timeView = (TextView) view.findViewById(R.id.all_order_list_textview_time);
            TextView timeView2 = (TextView) view.findViewById(R.id.all_order_list_textview_time1);

            timeView.setText(bean.getTime());
            // 状态
            TextView statusView = (TextView) view.findViewById(R.id.all_order_list_textview_status);

            //数量
            TextView numView = (TextView) view.findViewById(R.id.all_order_total_number);
            //价格
            TextView priceView = (TextView) view.findViewById(R.id.all_order_total_price);

            numView.setText(String.valueOf(bean.getCount()));

            priceView.setText(new DecimalFormat("0.00").format(bean.getPrice()));

            TextView strtext = (TextView) view.findViewById(R.id.all_order_list_textview_confirm);
            // Checks run in order, and later ones overwrite earlier text. An unpaid new order
            // (status 0 with pay_status "0") gets the pay strip, status 1 gets the detail strip
            // with the latest action time, 6 gets the finish badge, and 2 or 3 get the cancel
            // image. After that, com_status 5 sets the paid label and badge, and status 4 replaces
            // the label whatever came before.
            if (bean.getOrderStatus() == 0 && bean.getPay_status().equals("0")) {	//下单未付款
                tv_pay_status.setText("需付款:");
                statusView.setText(bean.getCom_status_str());
                LinearLayout lin = (LinearLayout) view.findViewById(R.id.all_order_linearlayout1);
                lin.setVisibility(View.VISIBLE);
                // The plain tag tells onClick which button this is, while the keyed tag carries
                // the bean; onClick needs both.
                lin.setTag(R.id.all_order_linearlayout1);
                lin.setTag(R.id.all_order_linearlayout1, bean);
                lin.setOnClickListener(fragment);
            } else if (bean.getOrderStatus() == 1) {
                if (bean.getPay_status().equals("1")) {//付款了
                    tv_pay_status.setText("实收:");
                } else {//未付款
                    tv_pay_status.setText("需付款:");
                }
                statusView.setText(bean.getCom_status_str());
                timeView2.setText(bean.getTime_new());
                LinearLayout lin = (LinearLayout) view.findViewById(R.id.all_order_line_linerlayout2);
                lin.setVisibility(View.VISIBLE);
                lin.setTag(R.id.all_order_line_linerlayout3);
                lin.setTag(R.id.all_order_line_linerlayout2, bean);
                lin.setOnClickListener(fragment);
                // com_status 1 shows the status text in the confirm field; any other value shows
                // the action text, which is only set when the order had an action.
                if (bean.getCom_status() == 1) {
                    strtext.setText(bean.getCom_status_str());
                } else {
                    strtext.setText(bean.getText());
                }
            } else if (bean.getOrderStatus() == 6) {//已完成
                tv_pay_status.setText("实收:");
                ImageView fin = (ImageView) view.findViewById(R.id.all_order_layer_finish);
                fin.setVisibility(View.VISIBLE);
            } else if (bean.getOrderStatus() == 2 || bean.getOrderStatus() == 3) {//已取消
                tv_pay_status.setText("需付款:");
                ImageView fin = (ImageView) view.findViewById(R.id.all_order_layer_finish);
                fin.setImageResource(R.drawable.cancel);
                fin.setVisibility(View.VISIBLE);
            }
            if (bean.getCom_status() == 5) {
                tv_pay_status.setText("实收:");
                ImageView fin = (ImageView) view.findViewById(R.id.all_order_layer_finish);
                fin.setVisibility(View.VISIBLE);
            }

            if (bean.getOrderStatus() == 4) {
                tv_pay_status.setText("已退货");
            }

            //图片显示
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.all_order_line_linerlayout3);
            // The whole image area opens the order detail, using the same tags as the status-1
            // strip.
            layout.setTag(R.id.all_order_line_linerlayout3);
            layout.setTag(R.id.all_order_line_linerlayout2, bean);
            layout.setOnClickListener(fragment);

            // Taken only when the order has exactly one image, which is shown with the product
            // name and "X" plus the goods count. Zero images, or two or more, go to the grid
            // below.
            if (bean.getImages().size() <= 1 && bean.getImages().size() > 0) {
                View view = mActivity.getLayoutInflater().inflate(R.layout.allorderfragment_single_img, null);
                ImageView icon = (ImageView) view.findViewById(R.id.all_fragment_icon);
                TextView name = (TextView) view.findViewById(R.id.all_fragment_name);
                TextView num = (TextView) view.findViewById(R.id.all_fragment_num);

                if (bean.getImages().size() > 0) {
                    new DefaultImageViewTask(mActivity, bean.getImages().get(0), icon).execute();
                }

                name.setText(bean.getName());
                num.setText("X" + bean.getGoodsNum());

                layout.addView(view);

            } else {

                // Grid of 7 cells per row: each cell is (screen width − converted 65) / 7 pixels,
                // rows = ceil(count / 7), and the area height is juli × (11 × rows + 5). Example
                // with juli 10 on a 1080 px screen where 65 converts to 130, and 9 images: cell
                // 950 / 7 = 135, rows 2, height 10 × 27 = 270.
                int piclage = 7;
                int px = Utils.getScreenWidth(mActivity);//屏幕px
                int juli = Utils.convertDipOrPx(mActivity, 5);
                int picWith = (px - Utils.convertDipOrPx(mActivity, 65)) / piclage;
                int lie = 7;
                int hang = bean.getImages().size() / lie;
                int yuhang = bean.getImages().size() % lie;
                if (yuhang > 0) {
                    hang = hang + 1;
                }
                int allh = juli * (hang * 11 + 5);
                layout.getLayoutParams().height = allh;
                int toph = juli * (4);
                int lefth = juli * 2;
                int number = 0;

                // Clears views left in the area before adding cells; with zero images the area
                // ends empty and juli × 5 high.
                layout.removeAllViews();

                for (int i = 0; i < (bean.getImages().size()); i++) {
                    ImageView imview = new ImageView(mActivity);
                    RelativeLayout lay1 = new RelativeLayout(mActivity);
                    layout.addView(lay1);
                    // Places each picWith-square cell at left offset lefth and top offset toph
                    // inside the area.
                    ViewControlUtil.createRelativeLayout(lay1, picWith, picWith, toph, 0, lefth, 0);
                    imview.setBackgroundResource(R.drawable.buttonstyle_all_order_border1);
                    int panding = Utils.convertDipOrPx(mActivity, 1);
                    imview.setPadding(panding, panding, panding, panding);
                    lay1.addView(imview);
                    // The image inside is juli × 10 square with juli / 5 margins, using integer
                    // division.
                    ViewControlUtil.createImageViewRelativeLayout(imview, juli * 10, juli * 10, juli / 5, 0, juli / 5, 0);
                    new DefaultImageViewTask(mActivity, bean.getImages().get(i), imview).execute();

                    // After the seventh cell of a row, left goes back to 2 × juli and top moves
                    // down one cell plus juli; otherwise left advances by the cell width plus
                    // (juli / 5) × 3. With juli 10 and cell 135 the lefts are 20, 161, 302…, and
                    // the eighth image starts at left 20, top 40 + 145 = 185.
                    number = number + 1;
                    if (number == lie) {
                        number = 0;
                        lefth = juli * (2);
                        toph = toph + picWith + juli;
                    } else {
                        lefth = lefth + picWith + juli / 5 * 3;
                    }
                }
            }
        }
    }

    /**
     * 网络
     */
    @Override
    protected void loadData(int from, int type) {
        // A fresh load (type 1) resets page to 1. from 0 also asks for page 1, while load-more
        // passes the already raised page; ten orders are asked for per page.
        if (type == 1) {
            page = 1;
        }
        A80323 request = new A80323();
        request.page = from == 0 ? 1 : from;
        request.page_count = 10;
        request.type = orderType;
        BaseRequestImpl<A80323> reqData = new BaseRequestImpl<A80323>(request,mActivity);    
        // A new handler per call keeps the load type, so the response knows whether it was a fresh
        // load or load-more.
        new ShowAllOrderListRequest(type).httpRequest(mActivity, reqData);
    }


    /**
     * Handles the same list response through the P80323 protocol path, mapping orders as
     * ShowAllOrderListRequest does. Unlike that request it never rolls page back on failure.
     */
    public class ShowAllOrderListTask extends DefaultTask {
        private int type;

        public ShowAllOrderListTask(int type) {
            this.type = type;
        }

        @Override
        public void preExecute() {
            super.preExecute();
        }

        @Override
        public void onError(DefaultError obj) {
            super.onError(obj);
            if (isShowing) {
                PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.loading_fail);
            }
            doComplete(type, new ArrayList<SimpleOrderBean>(), 0);
            nodateview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);
            P80323 p80323 = (P80323) protocol;
            // Only status "10000" counts as success; any other status completes with an empty
            // batch and hides the empty panel.
            if (p80323.resp.header.status.equals("10000")) {
                List<AllOrderListBean> productinfo = p80323.resp.data.productinfo;
                List<SimpleOrderBean> lists = new ArrayList<SimpleOrderBean>();
                payTypeList = p80323.resp.data.pay_list;
                if (productinfo != null && productinfo.size() != 0) {
                    for (AllOrderListBean a : productinfo) {
                        bean = new SimpleOrderBean();
                        images = new ArrayList<String>();
                        List<OrderImageBean> tempImgList = a.getImgs();
                        int tempNum = 0;
                        for (OrderImageBean o : tempImgList) {
                            images.add(o.getImg());
                            if(o.getName() != null && !"".equals(o.getName())){
                            	bean.setName(o.getName());
                            }
                            // Goods count is the sum of goods_number over the order's images,
                            // falling back to the order count when that sum is 0; the name kept is
                            // the last non-empty one.
                            tempNum += o.getGoods_number();
                        }
                        bean.setImages(images);
                        if (tempNum == 0) {
                            bean.setGoodsNum(a.getCount());
                        } else {
                            bean.setGoodsNum(tempNum);
                        }
                        bean.setCount(a.getCount());
                        bean.setPrice(a.getPrice());
                        bean.setTime(a.getAdd_time());
                        bean.setOrderStatus(a.getOrder_status());
                        bean.setDataId(a.getOrder_id());
                        bean.setOrder_sn(a.getOrder_sn());
                        bean.setPay_status(a.getPay_status());
                        // Action time and text are set only when the order carries an action.
                        if (a.getOrder_action() != null) {
                            String timenew = a.getOrder_action().getAdd_time_new();
                            bean.setTime_new(timenew);
                            bean.setText(a.getOrder_action().getText());
                        }
                        bean.setCom_status(a.getCom_status());
                        bean.setCom_status_str(a.getCom_status_str());
                        lists.add(bean);
                    }
                    nodateview.setVisibility(View.INVISIBLE);
                    doComplete(type, lists, lists.size());
                } else {
                    doComplete(type, new ArrayList<SimpleOrderBean>(), 0);
                    // Same one-shot empty-panel rule as in ShowAllOrderListRequest.
                    if (pullFlag) {
                        pullFlag = false;
                        if (type != 2 && datas.size() == 0) {
                            ishavedata = false;
                            nodateview.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } else {
                nodateview.setVisibility(View.INVISIBLE);
                doComplete(type, new ArrayList<SimpleOrderBean>(), 0);
            }
        }

        @Override
        public void postExecute() {
            super.postExecute();
        }
    }

    /**
     * Holds one grid cell's thumbnail view so a recycled cell skips findViewById.
     */
    class GridHolder {
        ImageView img;
    }

    /**
     * Adapts one order's image URLs to a grid; the count is the image count, and items and ids
     * carry no data. The private constructor limits creation to code inside this fragment.
     */
    public class MyGridAdapter extends BaseAdapter {
        private SimpleOrderBean bean;

        private MyGridAdapter(SimpleOrderBean bean) {
            this.bean = bean;
        }

        @Override
        public int getCount() {
            return bean.getImages().size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GridHolder holder;
            if (view == null) {
                holder = new GridHolder();
                view = mActivity.getLayoutInflater().inflate(R.layout.allorderfragment_adapter_img, null);
                holder.img = (ImageView) view.findViewById(R.id.all_orderFragment_adapter);
                view.setTag(holder);
            } else {
                holder = (GridHolder) view.getTag();
            }
            // A new image load starts on every getView, including for recycled cells.
            new DefaultImageViewTask(mActivity, bean.getImages().get(i), holder.img).execute();

            return view;
        }
    }

    /**
     * Requires the host to be AllOrderActivity, since both branches cast to it. A result without
     * data refreshes the host; with data it refreshes only when the isNeedReresh extra is true,
     * which defaults to false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            Intent intent = new Intent();
            ((AllOrderActivity) mActivity).toRefresh();
        } else {
            boolean isNeedReresh = data.getBooleanExtra("isNeedReresh", false);
            if (isNeedReresh) {
                ((AllOrderActivity) mActivity).toRefresh();
            }
        }
    }

    /**
     * Reloads the first page as a fresh load. If an earlier fresh load found no orders, it first
     * re-arms pullFlag and removes the empty panel from the list's footers.
     */
    public void toRefresh() {

        if (!ishavedata) {
            pullFlag = true;
            listView.removeFooterView(nodateview);
        }
        loadData(0, 1);
    }

    /**
     * 获取订单列表
     */
    public class ShowAllOrderListRequest extends AganRequest {
        /**
         * 1 for a fresh load, 2 for load-more, as passed by loadData.
         */
        private int type;

        public ShowAllOrderListRequest(int type) {
            this.type = type;
        }

        /**
         * Shows the error dialog only while isShowing, rolls page back after a load-more so the
         * next tap retries the same page, completes with an empty batch and shows the empty panel.
         */
        @Override
        public void onRequestError(VolleyError error) {
            super.onRequestError(error);
            if (isShowing) {
                PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.loading_fail);
            }
            if (type == 2) {
                page = page - 1;
            }
            doComplete(type, new ArrayList<SimpleOrderBean>(), 0);
            nodateview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            // checkStatus and getDataJson come from AganRequest; only "10000" counts as success,
            // and the data part is parsed as C80323.
            if (checkStatus("10000")) {
                C80323 c80323 = JSON.parseObject(getDataJson(), C80323.class);
                List<AllOrderListBean> productinfo = c80323.productinfo;
                List<SimpleOrderBean> lists = new ArrayList<SimpleOrderBean>();
                // Replaced on each successful response, even one with no orders.
                payTypeList = c80323.pay_list;
                if (productinfo != null && productinfo.size() != 0) {
                    for (AllOrderListBean a : productinfo) {
                        bean = new SimpleOrderBean();
                        images = new ArrayList<String>();
                        List<OrderImageBean> tempImgList = a.getImgs();
                        int tempNum = 0;
                        // Example: images with goods_number 2 and 3 give 5; if all are 0, the
                        // order's count is used instead.
                        for (OrderImageBean o : tempImgList) {
                            images.add(o.getImg());
                            if (o.getName() != null && !"".equals(o.getName())) {
                                bean.setName(o.getName());
                            }
                            tempNum += o.getGoods_number();
                        }
                        bean.setImages(images);
                        if (tempNum == 0) {
                            bean.setGoodsNum(a.getCount());
                        } else {
                            bean.setGoodsNum(tempNum);
                        }
                        bean.setCount(a.getCount());
                        bean.setPrice(a.getPrice());
                        bean.setTime(a.getAdd_time());
                        bean.setOrderStatus(a.getOrder_status());
                        bean.setDataId(a.getOrder_id());
                        bean.setOrder_sn(a.getOrder_sn());
                        bean.setPay_status(a.getPay_status());
                        if (a.getOrder_action() != null) {
                            String timenew = a.getOrder_action().getAdd_time_new();
                            bean.setTime_new(timenew);
                            bean.setText(a.getOrder_action().getText());
                        }
                        bean.setCom_status(a.getCom_status());
                        bean.setCom_status_str(a.getCom_status_str());
                        lists.add(bean);
                    }
                    nodateview.setVisibility(View.INVISIBLE);
                    doComplete(type, lists, lists.size());
                } else {
                    doComplete(type, new ArrayList<SimpleOrderBean>(), 0);
                    // An empty batch shows the panel only for the first empty response after a
                    // reset, only on a fresh load, and only when the list holds no rows; a
                    // load-more also uses up pullFlag without showing the panel.
                    if (pullFlag) {
                        pullFlag = false;
                        if (type != 2 && datas.size() == 0) {
                            ishavedata = false;
                            nodateview.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } else {
                nodateview.setVisibility(View.INVISIBLE);
                // A rejected load-more also rolls page back, so the same page is requested next
                // time.
                if (type == 2) {
                    page = page - 1;
                }
                doComplete(type, new ArrayList<SimpleOrderBean>(), 0);
            }
        }
    }
}
