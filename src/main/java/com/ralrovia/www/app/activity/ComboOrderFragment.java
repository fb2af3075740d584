/*
 * Shows one paged list of package orders for the given type and package ids, and lets the user
 * open order details, web links or the package markets from each row. loadData sends an A81302
 * request with the page number, and ComboOrderRequest parses the C81302 reply: page 1 replaces
 * totalList and later pages are appended to it. MyAdapter then draws each row of totalList through
 * initItem. The pull-down list callbacks, the load-more view and a "com.paysucess.refresh"
 * broadcast drive the paging, and all of them share mpage, page_count, list and totalList. init
 * must run, through onCreateView, before any load, because it creates the adapter and the progress
 * dialog that loadData and the request callbacks use.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81302;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81302;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.PackagePick.MarketPackageActivity;
import com.ralrovia.www.app.dialog.DefineSmallProgressDialog;
import com.ralrovia.www.app.receiver.MyBroadcastReceiver;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.util.ViewControlUtil;
import com.ralrovia.www.app.view.MyPullDownListView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComboOrderFragment extends Fragment implements MyPullDownListView.OnRefreshLoadingMoreListener,Const{
    /**
     * Holds the page from the most recent successful reply. doComplete judges emptiness by it, and
     * getCount checks it for null.
     */
    private List<C81302.LogListBean> list=new ArrayList<>();
    private String type;
    private MyPullDownListView listview;
    private  MyAdapter adapter;
    /**
     * The current 1-based page, sent as the request's page field. page_count is the total page
     * count from the last successful reply, and it stays 0 until one arrives.
     */
    private int mpage=1;
    /**
     * A raw list of all rows shown. On page 1 it is set to the same object as list, and later
     * pages are added onto it.
     */
    private List totalList=new ArrayList();
    private Dialog progressDialog;
    private int page_count;
    private Activity mActivity;
    private View mLoadMoreView;
    private TextView load_more_tv;
    private MyBroadcastReceiver receiver;
    private ProgressBar footer_progress;
    private  String user_packageid;
    private  String package_id;
    private  String package_type;
    /**
     * Keeps the activity and the request arguments. The four strings survive recreation through
     * onSaveInstanceState, but mActivity does not, so onCreate falls back to getActivity.
     */
    public ComboOrderFragment(Activity activity, String type, String user_packageid, String package_id, String package_type) {
        mActivity=activity;
        this.type=type;
        this.user_packageid = user_packageid;
        this.package_id = package_id;
        this.package_type = package_type;
    }
    /**
     * Used when the fragment is rebuilt by the framework. The fields are then filled only from the
     * saved bundle in onCreate.
     */
    public ComboOrderFragment() {
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation mActivity is null, and the rest of the class uses it for dialogs,
        // inflation, receivers and intents.
        if (mActivity == null) {
            mActivity = getActivity();
        }
        // On a fresh start there is no bundle, and the constructor values stay in place.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            user_packageid = savedInstanceState.getString("user_packageid");
            package_id = savedInstanceState.getString("package_id");
            package_type = savedInstanceState.getString("package_type");
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("type", type);
        outState.putString("user_packageid", user_packageid);
        outState.putString("package_id", package_id);
        outState.putString("package_type", package_type);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        View view=inflater.inflate(R.layout.activity_comboorder,null,false);
        init(view);
        return  view;
    }

    private void init(View view) {
        // Wires the list, footer views, adapter, dialog and refresh receiver, then starts the
        // first load. The dialog is created before loadData because loadData shows it for page 1.
        listview= ((MyPullDownListView)view.findViewById(R.id.comboorder_listview));
        mLoadMoreView = view.findViewById(R.id.load_more_view);
        load_more_tv = (TextView) view.findViewById(R.id.load_more_tv);
        footer_progress = (ProgressBar) view.findViewById(R.id.footer_progress);
        adapter=new MyAdapter();
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(this);
        progressDialog=new DefineSmallProgressDialog(mActivity);
        // mpage is 1 on a new instance, so this load replaces totalList and shows the dialog.
        loadData(type,mpage);
        mLoadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Advances only while pages remain. With mpage 2 and page_count 3 it requests page
                // 3 and shows the footer progress, and at 3 of 3 a click does nothing.
                if (mpage < page_count) {
                    mpage = mpage + 1;
                    loadData(type, mpage);
                    load_more_tv.setText("正在加载...");
                    footer_progress.setVisibility(View.VISIBLE);
                }
            }
        });
        // The receiver object is made once per fragment instance, and each init registers it with
        // the activity.
        if (receiver==null){
            receiver = new MyBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.paysucess.refresh")){
                        // On the refresh broadcast the list runs its first-refresh path, and the
                        // same adapter is set again.
                        listview.onFirstRefresh();
                        listview.setAdapter(adapter);
                    }

                }
            };
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.paysucess.refresh");
        mActivity.registerReceiver(receiver, intentFilter);
    }

    private void loadData(String type, int mpage) {
        // Only page 1 shows the blocking dialog. Later pages rely on the footer progress, and
        // onRequestOver dismisses the dialog either way.
        if (mpage==1){
            progressDialog.show();
        }
        A81302 requestBean=new A81302();
        //填充请求参数
        requestBean.page=String.valueOf(mpage);
        requestBean.type=type;
        requestBean.user_package_id = user_packageid;
        requestBean.package_id = package_id;
        requestBean.package_type = package_type;
        BaseRequestImpl<A81302> reqData =new BaseRequestImpl<>(requestBean,mActivity);
        //发送请求
        new ComboOrderRequest().httpRequest(mActivity,reqData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in init from the same activity.
        if(receiver != null){
            mActivity.unregisterReceiver(receiver);
        }

    }

    /**
     * Turns a reply into list state. onRequestSuccess updates list, totalList and page_count, and
     * onRequestOver refreshes the footer, scrolls to the top and closes the dialog.
     */
    private class ComboOrderRequest extends AganRequest {

        @Override
        public void onRequestOver() {
            super.onRequestOver();
            // Passes list, the latest page, not totalList. A later page that comes back empty
            // therefore shows the empty tip view even when earlier rows exist.
            doComplete(list);
            listview.scrollTo(0,0);
            progressDialog.dismiss();
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            // Only a reply whose status is "10000" is parsed. Any other status leaves list,
            // totalList and page_count as they were.
            if (checkStatus("10000")){
                C81302 responseBean= JSON.parseObject(getDataJson(),C81302.class);
                list= responseBean.getLog_list();
                if (mpage==1){
                    // On page 1 totalList becomes the new page itself. On later pages a null page
                    // is skipped, and a non-null one is appended.
                    totalList=list;
                }else if (list != null) {
                    totalList.addAll(list);
                }
                // Integer.parseInt throws NumberFormatException if page_count is not a plain
                // integer.
                page_count= Integer.parseInt(responseBean.getPage_count());
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Caches a row's views in the row view's tag. item_add, item_checkaadd and item_add_line are
     * reassigned for each added-goods line in initItem, so after binding they point at the last
     * line built.
     */
    class ViewHolder{

        private TextView times;
        private TextView wait;
        private TextView date;
        private TextView desc;
        private LinearLayout combolist_mask;
        private TextView need_select;
        private TextView need_add;
        private TextView item_add;
        private TextView item_checkaadd;
        private LinearLayout parent_select;
        private RelativeLayout img_container;
        private ImageView comboorder_img_state;
        private LinearLayout addparent;
        private View item_add_line;
        private View combolist_item_line;
        private LinearLayout selectorother;
        private LinearLayout selectorowner;


    }
    /**
     * getItem and getItemId are not used for binding. getView reads rows straight from totalList
     * by position.
     */
    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // The count is 0 when list is null, so totalList.size() is not called then. On page 1
            // both fields point to the same object.
            return list!=null?totalList.size():0;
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
            ViewHolder holder=null;
            // A row layout is inflated only when there is no recycled view. Otherwise the holder
            // stored in the tag is reused.
            if (view==null){
                view=View.inflate(mActivity,R.layout.activity_combolist_item,null);

                holder=new ViewHolder();
                holder.times= (TextView) view.findViewById(R.id.combolist_item_times);
                holder.date= (TextView) view.findViewById(R.id.combolist_item_date);
                holder.wait= (TextView) view.findViewById(R.id.combolist_wait);
                holder.img_container= (RelativeLayout) view.findViewById(R.id.combolist_item_imgcontainer);//图片父容器
                holder.desc= (TextView) view.findViewById(R.id.combolist_item_desc);
                holder.addparent= (LinearLayout) view.findViewById(R.id.combolist_item_addparent);
                holder.need_select= (TextView) view.findViewById(R.id.combolist_item_need_select);
                holder.need_add= (TextView) view.findViewById(R.id.combolist_item_need_add);
                holder.parent_select= (LinearLayout) view.findViewById(R.id.combolist_parent_select);
                holder.comboorder_img_state = (ImageView) view.findViewById(R.id.comboorder_img_state);
                holder.combolist_mask = (LinearLayout) view.findViewById(R.id.combolist_mask);
                holder.selectorother = (LinearLayout) view.findViewById(R.id.combolist_item_selectother);
                holder.selectorowner = (LinearLayout) view.findViewById(R.id.combolist_item_selectowner);
                holder.combolist_item_line = view.findViewById(R.id.combolist_item_line);

                view.setTag(holder);
            }else{
                holder=(ViewHolder)view.getTag();
            }
            // totalList is a raw list, so each element is cast back to the row bean.
            C81302.LogListBean bean=(C81302.LogListBean) totalList.get(i);
            initItem(holder,bean,view);
            return view;
        }
    }

    /**
     * Binds one order row. Views are recycled, so each part must set the visibility and content it
     * owns. Parts that set nothing for a given value keep what the previous row on that view set.
     */
    private void initItem(ViewHolder holder,final C81302.LogListBean bean, View view) {
        // Status "1" hides the badge and the mask, "2" shows the finished badge, and "3" shows the
        // cancelled badge with a mask. Any other value leaves both as they were.
        if(bean.getOrder_status().equals("1")){
            holder.comboorder_img_state.setVisibility(View.GONE);
            holder.combolist_mask.setVisibility(View.GONE);
        }else if(bean.getOrder_status().equals("2")){
            holder.comboorder_img_state.setImageResource(R.drawable.finish);
            holder.comboorder_img_state.setVisibility(View.VISIBLE);
            holder.combolist_mask.setVisibility(View.GONE);
        }else if(bean.getOrder_status().equals("3")){
            holder.comboorder_img_state.setImageResource(R.drawable.cancel);
            holder.comboorder_img_state.setVisibility(View.VISIBLE);
            holder.combolist_mask.setVisibility(View.VISIBLE);
            // Returning true consumes every touch that reaches the visible mask.
            holder.combolist_mask.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
        }



        // times_info needs at least three "#" parts. For "3#/#10" the parts are "3", "/" and "10":
        // the first two are plain, and the third is 10dip in a fixed color. Fewer parts leave the
        // earlier text.
        if (bean.getTimes_info()!=null&&bean.getTimes_info().contains("#")){
            String[]s=bean.getTimes_info().split("#");
            if (s.length>2){
                Spanny spanny=new Spanny(s[0]).append(s[1]).append(s[2],new AbsoluteSizeSpan(10,true), new ForegroundColorSpan(Color.parseColor("#DCFFFFFF")));
                holder.times.setText(spanny);
                // The background must be a GradientDrawable. Color.parseColor throws
                // IllegalArgumentException on a malformed times_bg_color.
                GradientDrawable drawable = (GradientDrawable) holder.times.getBackground();
                drawable.setColor(Color.parseColor(bean.getTimes_bg_color()));

            }

        }
        holder.date.setText(bean.getAdd_time());
        // An empty order_status keeps the status text the recycled view showed before.
        if(!bean.getOrder_status().equals("")){
            holder.wait.setText(bean.getOrder_status_str());
        }

        if (bean.getAdd_goods_order()!=null&&bean.getAdd_goods_order().size()>0){
            if (holder.addparent!=null){
                // Clears the added-goods lines from an earlier binding, so a recycled row does not
                // pile them up.
                holder.addparent.removeAllViews();
            }
            holder.addparent.setVisibility(View.VISIBLE);
            // With added goods present, the divider starts hidden, and the select-button checks
            // below may show it again.
            holder.combolist_item_line.setVisibility(View.GONE);
            for (int i=0;i<bean.getAdd_goods_order().size();i++){
                View addLayout=View.inflate(mActivity,R.layout.combolist_add_item,null);

                holder.item_add= (TextView) addLayout.findViewById(R.id.combolist_item_add);
                holder.item_checkaadd= (TextView) addLayout.findViewById(R.id.combolist_item_checkadd);
                holder.item_add_line=addLayout.findViewById(R.id.combolist_item_add_line);
                // "#" splits the info into parts. Parts 1, 3 and 5 are orange and the rest black,
                // so "Added #2# for #30#" makes "2" and "30" orange. setText inside the loop
                // leaves the full span at the end.
                if (bean.getAdd_goods_order().get(i).getMember_order_info()!=null&&bean.getAdd_goods_order().get(i).getMember_order_info().contains("#")){
                    String[]info=bean.getAdd_goods_order().get(i).getMember_order_info().split("#");
                    Spanny span=new Spanny();
                    for (int s=0;s<info.length;s++){
                        if (s==1||s==3||s==5){
                            span.append(info[s],new ForegroundColorSpan(getResources().getColor(R.color.oriange)));
                        }else {
                            span.append(info[s],new ForegroundColorSpan(getResources().getColor(R.color.base_black)));
                        }
                        holder.item_add.setText(span);
                    }

                }else {
                    holder.item_add.setText(bean.getAdd_goods_order().get(i).getMember_order_info());
                }

                holder.item_checkaadd.setText(bean.getAdd_goods_order().get(i).getMember_btn_str());
                // The tag carries this goods item, so the click listener reads the item of the
                // line that was clicked.
                holder.item_checkaadd.setTag(bean.getAdd_goods_order().get(i));
                // Hides the separator under the last line and shows it on every other line.
                if (i==bean.getAdd_goods_order().size()-1){//最后一条去掉底部线条
                    holder.item_add_line.setVisibility(View.GONE);
                }else {
                    holder.item_add_line.setVisibility(View.VISIBLE);

                }

                // A line is added only when its info text is non-empty. Lines with empty info are
                // built but never attached.
                if (bean.getAdd_goods_order().get(i).getMember_order_info()!=null&&!bean.getAdd_goods_order().get(i).getMember_order_info().equals("")){
                    holder.addparent.addView(addLayout);
                }

                holder.item_checkaadd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        C81302.LogListBean.AddGoodsOrderBean goodsbean=  (C81302.LogListBean.AddGoodsOrderBean) v.getTag();//套餐内添加的商品
                        if (goodsbean.getLink_type().equals("link")){
                            String url = goodsbean.getLink_data();
                            Pattern pattern =Pattern.compile("^(http|https):\\/\\/.");
                            Matcher matcher=pattern.matcher(goodsbean.getLink_data());

                            Intent intent=new Intent(mActivity,SimpleWebView.class);
                            if (matcher.find()){
                                intent.putExtra("url1",url);
                                startActivity(intent);
                            }


                        }else {
                            Intent intent=new Intent(mActivity, OrderDetailActivity.class);//订单详情
                            intent.putExtra("orderId",goodsbean.getMember_order_id());
                            startActivity(intent);
                        }
                    }
                });


            }
        }else {
            holder.addparent.setVisibility(View.GONE);
        }

        // Because && binds tighter than ||, the divider shows in three cases: select_other text
        // with an empty added-goods list, a null added-goods list, or select_other text whose
        // first added line has empty info. get(0) is reached only when that list is non-empty.
        if (bean.getSelect_other()!=null&&!bean.getSelect_other().getSelect_str().equals("")&&bean.getAdd_goods_order()!=null&&bean.getAdd_goods_order().size()==0
                ||bean.getAdd_goods_order()==null
                ||bean.getSelect_other()!=null&&!bean.getSelect_other().getSelect_str().equals("")&&bean.getAdd_goods_order().get(0).getMember_order_info()!=null&&bean.getAdd_goods_order().get(0).getMember_order_info().equals("")
                ){
            holder.combolist_item_line.setVisibility(View.VISIBLE);

        }
        // Shows the select_other button and colors its background with bg_color. The row bean goes
        // into the tag for the listener.
        if (bean.getSelect_other()!=null&&!bean.getSelect_other().getSelect_str().equals("")){
            holder.parent_select.setVisibility(View.VISIBLE);
            holder.selectorother.setVisibility(View.VISIBLE);
            holder.need_select.setText(bean.getSelect_other().getSelect_str());
            GradientDrawable sdrawable = (GradientDrawable) holder.selectorother.getBackground();
            sdrawable.setColor(Color.parseColor(bean.getSelect_other().getBg_color()));
            holder.selectorother.setTag(bean);
            holder.selectorother.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    C81302.LogListBean bean=  (C81302.LogListBean) v.getTag();
                    // A "link" type opens the web view under the same http/https rule. Any other
                    // type opens MarketActivity with from_index true.
                    if (bean.getSelect_other().getLink_type().equals("link")){
                        String url = bean.getSelect_other().getLink_data();
                        Pattern pattern =Pattern.compile("^(http|https):\\/\\/.");
                        Matcher matcher=pattern.matcher(bean.getSelect_other().getLink_data());

                        Intent intent=new Intent(mActivity,SimpleWebView.class);
                        if (matcher.find()){
                            intent.putExtra("url1",url);
                            startActivity(intent);
                        }

                    }else {
                        Intent intent=new Intent(mActivity, MarketActivity.class);//套餐市场
                        intent.putExtra("from_index",true);
                        startActivity(intent);
                    }


                }
            });

        }
        // Like select_other, but this button also forces the divider visible.
        if (bean.getSelect_owner()!=null&&!bean.getSelect_owner().getSelect_str().equals("")){
            holder.parent_select.setVisibility(View.VISIBLE);
            holder.selectorowner.setVisibility(View.VISIBLE);
            holder.combolist_item_line.setVisibility(View.VISIBLE);
            holder.need_add.setText(bean.getSelect_owner().getSelect_str());
            GradientDrawable adrawable = (GradientDrawable) holder.selectorowner.getBackground();
            adrawable.setColor(Color.parseColor(bean.getSelect_owner().getBg_color()));

            holder.selectorowner.setTag(bean);
            holder.selectorowner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    C81302.LogListBean bean=  (C81302.LogListBean) v.getTag();
                    // Falls back to MarketPackageActivity, passing the row's user_package_id as
                    // package_order_id.
                    if (bean.getSelect_owner().getLink_type().equals("link")){
                        String url = bean.getSelect_owner().getLink_data();
                        Pattern pattern =Pattern.compile("^(http|https):\\/\\/.");
                        Matcher matcher=pattern.matcher(bean.getSelect_owner().getLink_data());

                        Intent intent=new Intent(mActivity,SimpleWebView.class);
                        if (matcher.find()){
                            intent.putExtra("url1",url);
                            startActivity(intent);
                        }

                    }else {
                        Intent intent=new Intent(mActivity, MarketPackageActivity.class);//套餐市场
                        intent.putExtra("package_order_id",bean.getUser_package_id());
                        intent.putExtra("from_index",true);
                        startActivity(intent);
                    }


            }
        });

        }
        // The select_other and select_owner buttons are hidden when their object is null or its
        // text is empty, so a recycled row shows no button of another order.
        if (bean.getSelect_other()==null||bean.getSelect_other().getSelect_str().equals("")){
            holder.selectorother.setVisibility(View.GONE);
        }
        if (bean.getSelect_owner()==null||bean.getSelect_owner().getSelect_str().equals("")){
            holder.selectorowner.setVisibility(View.GONE);
        }

        // The whole select area and its divider are hidden when both buttons are.
        if ((bean.getSelect_other()==null||bean.getSelect_other().getSelect_str().equals(""))&&(bean.getSelect_owner()==null||bean.getSelect_owner().getSelect_str().equals(""))){
            holder.parent_select.setVisibility(View.GONE);
            holder.combolist_item_line.setVisibility(View.GONE);
        }


        // An empty order_info hides the description. Text without "#" is shown as it is. "#"
        // segments use the same odd-index orange rule as above.
        if (!bean.getOrder_info().equals("")){
            holder.desc.setVisibility(View.VISIBLE);
            if (bean.getOrder_info().contains("#")){
                String[]info=bean.getOrder_info().split("#");
                Spanny spany=new Spanny();
                for (int s=0;s<info.length;s++){
                    if (s==1||s==3||s==5){
                        spany.append(info[s],new ForegroundColorSpan(getResources().getColor(R.color.oriange)));
                    }else {
                        spany.append(info[s],new ForegroundColorSpan(getResources().getColor(R.color.base_black)));
                    }
                    holder.desc.setText(spany);
                }

            }else {
                holder.desc.setText(bean.getOrder_info());
            }
        }else {
            holder.desc.setVisibility(View.GONE);
        }

        // Lays goods images out in a grid of seven per line. Each cell is (screen width - 65dp) /
        // 7 wide, and the line count is rounded up. With 9 images and 5dp at 10px, there are 2
        // lines and the height is 10 × (2 × 11 + 5) = 270px.
        if (bean.getGoods_img_list()!=null){
            List<String> goodslist = bean.getGoods_img_list();// url
            // This is the same container as holder.img_container, found again through the row
            // view.
            RelativeLayout layout=(RelativeLayout)view.findViewById(R.id.combolist_item_imgcontainer);
            int px= Utils.getScreenWidth(mActivity);
            int juli=Utils.convertDipOrPx(mActivity,5);
            int all=Utils.convertDipOrPx(mActivity,65);
            int picWidth=(px-all)/7;//单张图片宽
            int numline=7;
            int lines=goodslist.size()/numline;
            int last=goodslist.size()%numline;
            if (last>0){
                lines+=1;
            }
            int height=juli*((lines*11)+5);
            layout.getLayoutParams().height=height;
            // Cells start 4 × juli from the top and 2 × juli from the left.
            int i_distance_y= juli*4;
            int i_width = juli*2;
            int number=0;
            int margin_right=juli;
            int top= i_distance_y;// 距离顶端距离
            int left= i_width;

            // Removes cells from an earlier binding before the new ones are placed.
            layout.removeAllViews();

            for (int j = 0; j < goodslist.size(); j++) {
                ImageView imview = new ImageView(mActivity);
                RelativeLayout lay1 = new RelativeLayout(mActivity);
                layout.addView(lay1);
                // Each cell is a picWidth square at the current top and left offsets inside the
                // container.
                ViewControlUtil.createRelativeLayout(lay1, picWidth , picWidth, top, 0, left, 0);
                imview.setBackgroundResource(R.drawable.buttonstyle_all_order_border1);
                int panding=Utils.convertDipOrPx(mActivity,1);
                imview.setPadding(panding, panding, panding, panding);
                lay1.addView(imview);
                // The image is 10 × juli square, with juli / 5 margins inside its cell.
                ViewControlUtil.createImageViewRelativeLayout(imview,juli*10,juli*10,juli/5, 0, juli/5, 0);

                // Asks AganImageRequest to load the image at this URL into the view.
                AganImageRequest.getInstance(mActivity).request(goodslist.get(j).toString(), imview);

                number++;
                // After the seventh cell in a line, top moves down by picWidth + juli and left
                // resets. Otherwise left moves by picWidth + juli / 5 * 3 in integer math, so a
                // juli of 10px gives 6px.
                if (number==numline){
                    number=0;
                    top= top+picWidth+ margin_right;
                    left=i_width;
                }else {
                    left=left+picWidth+margin_right/5*3;
                }
            }

        }
        if (holder.img_container!=null){
            holder.img_container.setTag(bean);
            // A tap on the image area opens the new order detail with the row's order id and
            // user_package_id.
            holder.img_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    C81302.LogListBean bean= (C81302.LogListBean) v.getTag();
                    Intent intent=new Intent(mActivity,NewOrderDetailActivity.class);
                    intent.putExtra("orderId",bean.getOrder_id());
                    intent.putExtra("user_package_id",bean.getUser_package_id());
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    public void onRefresh() {
        // A pull-down restarts at page 1, so the reply replaces totalList and the dialog shows.
        mpage=1;
        loadData(type,mpage);
    }

    @Override
    public void onLoadMore() {
        // Requests mpage again without advancing it. For pages above 1, the reply is appended to
        // totalList.
        loadData(type,mpage);
    }

    @Override
    public void pullupFrash() {
        // Pull-up moves to the next page while one remains. With more than one page, reaching the
        // last one hides the load-more view, so page_count 3 and mpage 3 hide it.
        if (mpage < page_count) {

            mpage += 1;
            loadData(type,mpage);
        } else if (page_count != 1 && mpage == page_count) {

            mLoadMoreView.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void needChange() {
        // Shows the load-more view with the loading text and progress while pages remain. On the
        // last page it only shows the view.
        if (mpage < page_count) {
            mLoadMoreView.setVisibility(View.VISIBLE);
            load_more_tv.setText("正在加载...");
            footer_progress.setVisibility(View.VISIBLE);
        } else if (mpage == page_count) {

            mLoadMoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void closeBottom() {

    }

    @Override
    public void openBottom() {

    }

    /**
     * Runs after each request. onRefreshComplete(false) is posted 800ms later on a Handler bound
     * to the calling thread's looper, and the footer text is chosen from mpage against page_count.
     */
    protected void doComplete(List result) {
        load_more_tv.setVisibility(View.VISIBLE);

        Handler handler = new Handler();
        handler.postDelayed(new MyTask(), 800);
        footer_progress.setVisibility(View.GONE);
        // Rows hide the empty tip, and the footer shows while more pages remain. No rows show the
        // empty tip view.
        if (result != null && !result.isEmpty()) {
            if (mpage<page_count) {
                listview.showFooter();
            }
            listview.hideEmptyTipView();
        } else {
            listview.showEmptyTipView();
        }

        mLoadMoreView.setVisibility(View.INVISIBLE);
        // With page_count 3, pages 1 and 2 keep the loading text. Page 3 hides the progress and
        // shows the all-loaded text.
        if (mpage < page_count) {
            load_more_tv.setText("正在加载...");
        } else if (mpage == page_count) {
            footer_progress.setVisibility(View.INVISIBLE);
            load_more_tv.setText("已经全部加载完毕");
        }
    }

    /**
     * Posted to a Handler as a Runnable, not scheduled on a Timer. It only ends the list's refresh
     * state.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            listview.onRefreshComplete(false);
        }
    }
}
