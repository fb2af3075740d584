/*
 * Shows a shop-management screen and keeps it in step with the server. Shop data comes either from
 * a JSON intent extra or from an A81201 request, and each successful response is parsed into
 * shopInfo and menulistbeanlist before getData redraws the header, banner, balance and menu grid.
 * The header's right button opens a pause dialog or a restore dialog depending on shop status, and
 * the pause dialog in turn opens a date picker whose choice is kept in mPausePosition. The
 * shop-change area opens a list of the user's shops filtered by one of two city ids. Picking a
 * shop sets isChangeShop and mCityId, and the following successful load writes that city into
 * CityCache and closes the list.
 */
package com.ralrovia.www.app.activity.aganshop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81201;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81209;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81210;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81201;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.SimpleWebView;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.util.ShareUtil;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.CircleImageView;
import com.ralrovia.www.app.view.ShopCenter_PopupWindow2;
import com.ralrovia.www.app.view.ZPopupWindow;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The switch in onClick serves right_header, ad_nav and shop_change. ad_nav is registered here
 * first, and getData later gives it a listener of its own.
 */
public class ShopCenterActivity extends Activity implements View.OnClickListener{
    private CircleImageView shop_touxiang;
    private TextView shop_name;
    private TextView shop_state;
    private TextView shop_time;
    private TextView shop_pause;
    private TextView shop_take_account;
    private NetworkImageView ad_nav;
    private RelativeLayout shop_change;
    private TextView shop_account_float;
    private TextView back_iv_new,title_tv_new;
    private SwipeRefreshLayout shopcenter_refresh;
    private RelativeLayout right_header,shop_accout_detail_v;
    private LinearLayout menu_list_v;

    /**
     * Holds the latest parsed shop data. It is null until the intent extra is parsed or the first
     * request succeeds, and each successful request replaces it entirely. Dialogs and click
     * handlers read it at click time, so they see the newest response.
     */
    private C81201 shopInfo;

    private ShopCenter_PopupWindow2 pop2;
    /**
     * Rows of menu items. getData turns each inner list into one horizontal row, and the size of
     * that inner list sets each column's width.
     */
    private List<List<C81201.MenuListBean>> menulistbeanlist=new ArrayList<>();
    private List<C81201.ShopPauseBean> pausebeanlist;

    /**
     * Set true only when a shop is picked in the list popup. ShopCenterRequset checks it on
     * success to save the city and close the popup, then sets it back to false.
     */
    private boolean isChangeShop=false;
    /**
     * City id captured when a shop is picked in the list. It is switched between 1 and 2 if the
     * selector shows the other city, and it is written to CityCache only after that load succeeds.
     */
    private int mCityId;
    /**
     * True when the activity is started with the "from_my" extra. In that case the data comes from
     * the "shop_info" JSON extra and no request is sent at startup.
     */
    private boolean from_my;
    /**
     * Starts at 0, so confirming a pause without opening the picker uses the first entry. pop2's
     * callback sets it, and it returns to 0 once a pause request is sent.
     */
    private int mPausePosition=0;//暂停日期列表的选择
    /**
     * "0" is also the id that requests send when no usable id is known.
     */
    private String mShopId="0";//初次进入获取的shopid

    private Activity mActivity;

    private ScrollView shop_scroll_view;
    /**
     * Kept as a field so ShopCenterRequset can close it after a shop switch. Each shop_change tap
     * replaces it with a new popup.
     */
    private ShopListPopWindow shopListPopWindow ;
    /**
     * Kept as a field so pop2's selection callback, which runs later, can write the chosen date
     * into this dialog.
     */
    private ShopPausePopWindow shopPausePopWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks views up in this layout, so the layout has to be set first.
        setContentView(R.layout.activity_shop_center_copy);
        initView();

    }

    /**
     * Binds the views, chooses the data source from the intent and registers listeners. With
     * from_my the screen is drawn at once from the passed JSON; otherwise the shop is requested by
     * id. The refresh listener is registered on both paths.
     */
    private void initView() {
        mActivity=this;
        shop_touxiang=(CircleImageView) this.findViewById(R.id.shop_touxiang);
        shop_name=(TextView) this.findViewById(R.id.shop_name);
        shop_state=(TextView) this.findViewById(R.id.shop_state);
        shop_time=(TextView) this.findViewById(R.id.shop_time);
        shop_change=(RelativeLayout) this.findViewById(R.id.shop_change);
        shop_pause=(TextView) this.findViewById(R.id.shop_pause);
        shop_take_account = (TextView) this.findViewById(R.id.shop_take_account);
        shop_account_float = (TextView) this.findViewById(R.id.shop_account_float);

        ad_nav = (NetworkImageView) this.findViewById(R.id.ad_nav);
        // This routes taps to the ad_nav case of onClick, which shares the shop. Once data is
        // drawn, getData installs a different listener on this view.
        ad_nav.setOnClickListener(this);

        menu_list_v = (LinearLayout) this.findViewById(R.id.menu_list);

        title_tv_new = (TextView) this.findViewById(R.id.title_tv_new);
        title_tv_new.setText("店铺管理");


        //返回按钮点击事件，结束当前页面
        back_iv_new = (TextView) this.findViewById(R.id.back_iv_new);
        back_iv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shop_scroll_view  = (ScrollView) this.findViewById(R.id.shop_scroll_view);
        shopcenter_refresh = (SwipeRefreshLayout) this.findViewById(R.id.shopcenter_refresh);
        shop_accout_detail_v = (RelativeLayout) this.findViewById(R.id.shop_accout_detail_v);

        right_header=(RelativeLayout) this.findViewById(R.id.right_header);
        mActivity=this;
        if(getIntent()!=null){//判断是否是个人中新或店铺中心访问页面跳转
            from_my=getIntent().getBooleanExtra("from_my",false);//true:个人中心
            if(from_my){
                // The extra is parsed into the same C81201 type as the data object of a response,
                // so both paths use the same getters.
                shopInfo =JSON.parseObject(getIntent().getStringExtra("shop_info"),C81201.class);
                menulistbeanlist=shopInfo.getMenu_list();
                pausebeanlist=shopInfo.getPause_info();
                // getData posts its work to the scroll view, so the views are filled on the UI
                // thread after this call returns.
                getData();
            }else{
                // This path requests mShopId (see getUserMenu), and pull-to-refresh also uses it
                // before shopInfo has loaded.
                mShopId=getIntent().getStringExtra("shop_id");
                getIntent().getBooleanExtra("from_web",false);

                // Nothing is drawn on this path until ShopCenterRequset receives a successful
                // response.
                getUserMenu();
            }
        }

        shop_change.setOnClickListener(this);
        right_header.setOnClickListener(this);


        // Prefers the id of the shop currently shown, so a refresh after switching shops reloads
        // that shop. It falls back to mShopId and then to "0". Unlike getUserMenu, this path sends
        // without the Utils.isNetWorking check. ShopCenterRequset.onRequestOver turns the spinner
        // off.
        shopcenter_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                A81201 requestBean= new A81201();
                if(shopInfo!=null&&shopInfo.getShop_id()!=null&&!shopInfo.getShop_id().equals("")){
                    requestBean.shop_id=shopInfo.getShop_id();
                }else{
                    // For example, an mShopId of null, "" or "0" sends "0", and "12" sends "12".
                    requestBean.shop_id=(mShopId!=null&&!mShopId.equals("")&&!mShopId.equals("0"))?mShopId:"0";
                }

                BaseRequestImpl<A81201> reqData= new BaseRequestImpl<>(requestBean,mActivity);
                ShopCenterRequset request=new ShopCenterRequset();
                request.httpRequest(mActivity,reqData);
            }
        });
    }

    //请求获取
    public void getUserMenu(){
        if(Utils.isNetWorking(this)){
            A81201 requestBean= new A81201();
            // Null or empty ids become "0", and any other value, "0" included, is passed through
            // as it is.
            requestBean.shop_id=(mShopId!=null&&!mShopId.equals(""))?mShopId:"0";
            BaseRequestImpl<A81201> reqData= new BaseRequestImpl<>(requestBean,mActivity);
            ShopCenterRequset request=new  ShopCenterRequset();
            request.httpRequest(mActivity,reqData);
        }
    }


    /**
     * Rebuilds the whole screen from shopInfo and menulistbeanlist. Its work is posted to
     * shop_scroll_view and runs later on the UI thread. Callers must set shopInfo first, because
     * the runnable reads it without a null check. The initial load, refresh, pause, restore and
     * shop-switch paths all end here.
     */
    public void getData() {
        shop_scroll_view.post(new Runnable() {
            @Override
            public void run() {
                // A copy of the avatar stored on the device is used when AganImageRequest reports
                // one exists. Otherwise the image is fetched into the view.
                if(AganImageRequest.isFileExist(shopInfo.getShop_thumb_img(),mActivity)){
                    Bitmap bitmap=AganImageRequest.getBitmap(shopInfo.getShop_thumb_img(),mActivity);
                    shop_touxiang.setImageBitmap(bitmap);
                }else{
                    AganImageRequest.getInstance(mActivity,true).request(shopInfo.getShop_thumb_img(),shop_touxiang);
                }
                ad_nav.setScaleType(ImageView.ScaleType.FIT_XY);
                ad_nav.setImageUrl(shopInfo.getShop_ad_pic(),AganImageRequest.getInstance(mActivity).getImageLoader());

                // Replaces the listener registered in initView. A non-empty ad link opens in
                // SimpleWebView only if it passes the http(s) pattern, and any other non-empty
                // link does nothing. A null or empty link falls back to sharing the shop, the same
                // action as onClick's ad_nav case.
                ad_nav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shopInfo != null && (shopInfo.getShop_ad_pic_url() != null && !shopInfo.getShop_ad_pic_url().equals(""))) {
                            String str_pt="^(http|https):\\/\\/.";
                            Pattern pattern = Pattern.compile(str_pt);
                            Matcher matcher = pattern.matcher(shopInfo.getShop_ad_pic_url());
                            if(matcher.find()) {
                                Intent intent = new Intent(mActivity, SimpleWebView.class);
                                intent.putExtra("url1", shopInfo.getShop_ad_pic_url());
                                startActivity(intent);
                            }
                        }else{
                            ShareUtil.share(getWindow().getDecorView(), mActivity, shopInfo.getShop_url(), shopInfo.getShop_share_title(), shopInfo.getShop_share_description(), shopInfo.getShop_share_pic());
                        }
                    }
                });

                shop_name.setText(shopInfo.getShop_name());
                shop_state.setText(shopInfo.getShop_status_str());

                shop_time.setText(shopInfo.getNext_shipping_time());

                shop_pause.setText(shopInfo.getPause_status());
                shop_account_float.setText(shopInfo.getCan_take_money());

                // Opens the withdrawal page only when take_money_url passes the same http(s)
                // pattern. Any other value leaves the tap with no effect.
                shop_accout_detail_v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(shopInfo != null && (shopInfo.getTake_money_url() != null && !shopInfo.getTake_money_url().equals(""))) {
                            String str_pt = "^(http|https):\\/\\/.";
                            Pattern pattern = Pattern.compile(str_pt);
                            Matcher matcher = pattern.matcher(shopInfo.getTake_money_url());
                            if (matcher.find()) {
                                Intent intent = new Intent(mActivity, SimpleWebView.class);
                                intent.putExtra("url1", shopInfo.getTake_money_url());
                                startActivity(intent);
                            }
                        }

                    }
                });

                // Clearing first stops repeated getData calls from stacking duplicate rows under
                // the old ones.
                menu_list_v.removeAllViews();
                for(int i=0;i<menulistbeanlist.size();i++){
                    // Each outer list becomes one full-screen-width row with a 3 dp gap below it.
                    LinearLayout view= (LinearLayout)getLayoutInflater().inflate(R.layout.activity_shopcenter_menu_item1, null);
                    LinearLayout.LayoutParams layoutParamsParent=new LinearLayout.LayoutParams(Utils.getScreenWidth(mActivity),LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsParent.setMargins(0,0,0, Utils.convertDipOrPx(mActivity,3));
                    view.setLayoutParams(layoutParamsParent);

                    List<C81201.MenuListBean> menu_list_row =  menulistbeanlist.get(i);

                    for(int j=0;j<menu_list_row.size();j++){
                        C81201.MenuListBean menu_list_bean=menu_list_row.get(j);
                        LinearLayout menu_item_column = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.shopcenter_menu_item, null);
                        // Columns split the screen width evenly using integer division. On a 1080
                        // px screen, 3 items get 360 px each, while 7 items get 154 px each and
                        // leave 2 px unused.
                        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(Utils.getScreenWidth(mActivity)/menu_list_row.size(),LinearLayout.LayoutParams.WRAP_CONTENT);
                        // This holder only groups the lookups for this one item. It is neither
                        // kept nor attached to the view.
                        ViewHolder holder=new ViewHolder();
                        holder.item1_num_tv= (TextView) menu_item_column.findViewById(R.id.item1_num_tv);
                        holder.item1_desc_tv= (TextView) menu_item_column.findViewById(R.id.item1_desc_tv);
                        holder.item1_menu_name = (TextView) menu_item_column.findViewById(R.id.item1_menu_name);
                        holder.item2_icon_iv= (ImageView) menu_item_column.findViewById(R.id.item2_icon_iv);
                        // The number shows only when data is non-empty. Color.parseColor accepts
                        // forms such as #RRGGBB and throws IllegalArgumentException for text it
                        // cannot read, so font_color needs a valid color whenever data is set.
                        if(menu_list_bean.getData()!=null&&!menu_list_bean.getData().equals("")){
                            holder.item1_num_tv.setText(menu_list_bean.getData());
                            holder.item1_num_tv.setTextColor(Color.parseColor(menu_list_bean.getFont_color()));
                            holder.item1_num_tv.setVisibility(View.VISIBLE);
                        }else{
                            holder.item1_num_tv.setVisibility(View.GONE);
                        }
                        // Empty fields are set to GONE rather than INVISIBLE, so they take no
                        // space and the column shrinks to what it shows.
                        if(menu_list_bean.getMenu_name() != null && !menu_list_bean.getMenu_name().equals("")){
                            holder.item1_menu_name.setText(menu_list_bean.getMenu_name());
                            holder.item1_menu_name.setVisibility(View.VISIBLE);
                        }else{
                            holder.item1_menu_name.setVisibility(View.GONE);
                        }

                        if(menu_list_bean.getMenu_desc()!=null&&!menu_list_bean.getMenu_desc().equals("")){
                            holder.item1_desc_tv.setText(menu_list_bean.getMenu_desc());
                            holder.item1_desc_tv.setVisibility(View.VISIBLE);
                        }else{
                            holder.item1_desc_tv.setVisibility(View.GONE);
                        }
                        // Uses the same local-copy-or-fetch choice as the avatar. An empty icon
                        // hides the image entirely.
                        if(menu_list_bean.getIcon()!=null&&!"".equals(menu_list_bean.getIcon())){
                            holder.item2_icon_iv.setVisibility(View.VISIBLE);
                            if(AganImageRequest.isFileExist(menu_list_bean.getIcon(),mActivity)){
                                Bitmap bitmap=AganImageRequest.getBitmap(menu_list_bean.getIcon(),mActivity);
                                holder.item2_icon_iv.setImageBitmap(bitmap);
                            }else{
                                AganImageRequest.getInstance(mActivity,true).request(menu_list_bean.getIcon(),holder.item2_icon_iv);
                            }
                        }else{
                            holder.item2_icon_iv.setVisibility(View.GONE);
                        }
                        // Type 1 items are separated by 1 dp grey dividers added to the row before
                        // every item except the first, so a row of three gets two dividers. The
                        // row background is then set to white.
                        if(menu_list_bean.getType()==1) {
                            if (j > 0 && j < menu_list_row.size()) {
                                if(menu_list_row.size() > 1){//一行有多个menu_item时，添加竖着的线条（功能设计与执行不严谨）
                                    View line_left_view = new View(mActivity);
                                    line_left_view.setBackgroundColor(Color.parseColor("#999999"));
                                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(Utils.convertDipOrPx(mActivity, 1), ViewGroup.LayoutParams.MATCH_PARENT);
                                    // The 1 dp left margin is converted to pixels, but the top and
                                    // bottom values of 15 are used as raw pixels.
                                    layoutParams1.setMargins(Utils.convertDipOrPx(mActivity, 1), 15, 0, 15);
                                    line_left_view.setLayoutParams(layoutParams1);
                                    view.addView(line_left_view);
                                    view.setBackgroundColor(Color.parseColor("#ffffff"));//设置该行的背景色
                                }
                            }
                        }else if(menu_list_bean.getType()==2){//背景颜色背景色
                            // Type 2 items are spaced by a 3 dp right margin rather than dividers,
                            // and the last item gets that margin too.
                            if(j < menu_list_row.size()){
                                layoutParams.setMargins(0,0,Utils.convertDipOrPx(mActivity, 3),0);//设置背景色的间隔
                                menu_item_column.setLayoutParams(layoutParams);
                            }
                        }
                        menu_item_column.setTag(R.layout.shopcenter_menu_item,menu_list_row.get(j));
                        // Each handler uses the bean from its own loop pass, so every column opens
                        // its own go_url. Only links that pass the http(s) pattern open
                        // SimpleWebView.
                        menu_item_column.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                C81201.MenuListBean tag= (C81201.MenuListBean) view.getTag();
                                if(shopInfo != null && (menu_list_bean.getGo_url() != null && !menu_list_bean.getGo_url().equals(""))) {
                                    String str_pt = "^(http|https):\\/\\/.";
                                    Pattern pattern = Pattern.compile(str_pt);
                                    Matcher matcher = pattern.matcher(menu_list_bean.getGo_url());
                                    if (matcher.find()) {
                                        Intent intent = new Intent(mActivity, SimpleWebView.class);
                                        intent.putExtra("url1", menu_list_bean.getGo_url());
                                        overridePendingTransition(R.anim.ainm_in_from_right, R.anim.ainm_out_to_left);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        menu_item_column.setLayoutParams(layoutParams);
                        view.addView(menu_item_column);
                    }
                    menu_list_v.addView(view);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The three cases match the views registered in initView. A tap on any other view does
        // nothing.
        switch (view.getId()){
            case R.id.right_header :
                // Status "1" opens the pause dialog. Any other status opens the restore dialog,
                // which reads shopInfo's restore_info. shopInfo can still be null here before the
                // first load, and then neither dialog opens.
                if(shopInfo!=null&&shopInfo.getShop_status().equals("1")) {
                   // A new dialog is built on every tap. It is registered as its own dismiss
                   // listener, so its onDismiss is what ZPopupWindow is given.
                   shopPausePopWindow=new ShopPausePopWindow(mActivity,new View(mActivity));
                    ZPopupWindow.OnDissmissListener onDissmissListener=shopPausePopWindow;
                    shopPausePopWindow.setOnDissmissListener(onDissmissListener);
                    shopPausePopWindow.openDissmissListener();
                    // A tap on the date row runs onSelectClick, which opens pop2 with shopInfo's
                    // pause options. Its callback stores the chosen index and shows that entry's
                    // date_text in the pause dialog, so the confirm button later sends the entry
                    // that was shown.
                    OnBtnClickListener onBtnClickListener=new OnBtnClickListener() {
                        @Override
                        public void onSelectClick() {


                            pop2 = new ShopCenter_PopupWindow2(mActivity, new View(mActivity),shopInfo);
                            ShopCenter_PopupWindow2.SelectedEvent selectedEvent=new ShopCenter_PopupWindow2.SelectedEvent() {
                                @Override
                                public void callback(int postion) {//作出公共判断（日期的选择）
                                    mPausePosition =postion ;
                                    String date_text=shopInfo.getPause_info().get(postion).getDate_text();
                                    shopPausePopWindow.setDateText(date_text);
                                }
                            };
                            pop2.setSelectedEvent(selectedEvent);
                            pop2.showAnim(1);
                        }
                    };
                    shopPausePopWindow.setOnBtnClickListener(onBtnClickListener);

                    shopPausePopWindow.show();

                }else if(shopInfo!=null){
                    // The restore dialog reads shopInfo's restore_info when it builds its page.
                    ShopPopWindow shopPopWindow=new ShopPopWindow(mActivity,new View(mActivity));
                   shopPopWindow.show();

                }
                break;
            case R.id.ad_nav :

                if(shopInfo!=null) {
                    ShareUtil.share(getWindow().getDecorView(), mActivity, shopInfo.getShop_url(),
                            shopInfo.getShop_share_title(), shopInfo.getShop_share_description(),
                            shopInfo.getShop_share_pic());
                }
                break;
            case R.id.shop_change :
                // A new popup on every tap overwrites the field, so a later shop switch closes the
                // most recent popup.
                shopListPopWindow = new ShopListPopWindow(mActivity, new View(mActivity));
                shopListPopWindow.show();
                break;
        }
    }

    /**
     * Restore dialog. It shows the restore date from shopInfo, and its button sends an A81210
     * carrying the shop id and the pause_id from restore_info.
     */
    public class ShopPopWindow extends ZPopupWindow{
        private Activity activity;
        private RelativeLayout restore_container;
        public ShopPopWindow(Activity activity,View view) {
            init(activity, view, R.layout.shopcenter_restore_window,
                    Utils.getScreenWidth(activity),
                    Utils.getScreenHeight(activity),
                    1);
            this.activity=activity;
            // restore_container is looked up from getParent() right after init, and then resized.
            restore_container= (RelativeLayout) getParent().findViewById(R.id.restore_container);
            ViewGroup.LayoutParams lp = restore_container.getLayoutParams();
            // The panel is set to 90% of the screen width, so a 1080 px screen gives (int)972.0 =
            // 972 px.
            lp.width = (int)(Utils.getScreenWidth(activity) * 0.9);
            restore_container.setLayoutParams(lp);
        }
    private TextView restore_date_text_v,restore_btn;
        private ImageView restore_close_btn;

        @Override
        protected void pageInit() {
            restore_date_text_v= (TextView) getParent().findViewById(R.id.restore_date_text);
            restore_btn=(TextView)getParent().findViewById(R.id.restore_btn);
            restore_close_btn= (ImageView) getParent().findViewById(R.id.restore_close_btn);
            // A touch outside the panel or the back button can also dismiss the dialog.
            setOutSideTouchable(true);
            setBackBtnEnable(true);
            restore_date_text_v.setText(shopInfo.getRestore_info().getDate_text());
            restore_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is sent and the dialog closes without waiting for a reply. On
                    // success, ShopRestoreRequest reloads shopInfo and redraws the screen.
                    A81210 restoreRequestBean=new  A81210 ();
                    restoreRequestBean.shop_id=shopInfo.getShop_id();
                    restoreRequestBean.pause_id=shopInfo.getRestore_info().getPause_id();
                    BaseRequestImpl<A81210> reqdata=new BaseRequestImpl<>(restoreRequestBean,mActivity);
                    ShopRestoreRequest request=new ShopRestoreRequest();
                    request.httpRequest(mActivity,reqdata);
                    close();
                }
            });
            restore_close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
    }
    /**
     * Holds the views of one menu column while getData fills them. Inside ShopListAdaptor the name
     * ViewHolder refers to that class's own nested type instead.
     */
    class ViewHolder{
        TextView item1_num_tv,item1_menu_name;
        TextView item1_desc_tv;
        ImageView item2_icon_iv;

    }
    /**
     * Lets the activity decide what the pause dialog's date row does. onClick supplies the
     * listener that opens pop2.
     */
    public interface  OnBtnClickListener{
        public void onSelectClick();
    }
    /**
     * Pause dialog. It shows the first pause entry's tip, and its date row calls
     * onBtnClickListener. On confirm it sends an A81209 whose pause_date joins the chosen entry's
     * date and hour with an underscore, so a date "X" and hour "9" give "X_9".
     */
    public class ShopPausePopWindow extends ZPopupWindow implements ZPopupWindow.OnDissmissListener{
        private Activity activity;
        private RelativeLayout pause_container,shop_pause_container;
        private TextView popupwindow_pausetime;
        private TextView popupwindow_desc_v;
        private TextView popupwindow_pausesure_btn;
        private LinearLayout pop_date_text_v;
        private ImageView popupwindow_colse_btn;
       private  OnBtnClickListener onBtnClickListener;

        public ShopPausePopWindow(Activity activity, View view) {
            init(activity, view, R.layout.shopcenter_popupwindow,
                    Utils.getScreenWidth(activity),
                    Utils.getScreenHeight(activity),
                    1);
            this.activity=activity;

        }

        @Override
        protected void pageInit() {
              shop_pause_container= (RelativeLayout) getParent().findViewById(R.id.shop_pause_container);
            popupwindow_pausetime= (TextView) getParent().findViewById(R.id.popupwindow_time);
            popupwindow_desc_v= (TextView) getParent().findViewById(R.id.popupwindow_desc);
            popupwindow_pausesure_btn= (TextView) getParent().findViewById(R.id.popupwindow_pausesure);
            popupwindow_colse_btn= (ImageView) getParent().findViewById(R.id.popupwindow_colse);
            pop_date_text_v= (LinearLayout) getParent().findViewById(R.id.pop1_date_text);
           // The click is forwarded through PopselectClick, so setOnBtnClickListener must have run
           // before the row is tapped. onClick sets it before calling show.
           pop_date_text_v.setOnClickListener(new PopselectClick());
            setOutSideTouchable(true);
            setBackBtnEnable(true);
            // The tip is taken from entry 0 whatever date is chosen, so getPause_info needs at
            // least one entry.
            popupwindow_desc_v.setText(shopInfo.getPause_info().get(0).getTip_info());
            popupwindow_pausesure_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    A81209 pauseRequestBean=new A81209();
                    pauseRequestBean.shop_id=shopInfo.getShop_id();
                    // The chosen index is read before it is reset at 477. The next pause dialog
                    // therefore starts at the first entry again.
                    C81201.ShopPauseBean shopPauseBean=shopInfo.getPause_info().get(mPausePosition);
                    pauseRequestBean.pause_date=shopPauseBean.getDate()+"_"+shopPauseBean.getHour();

                    BaseRequestImpl<A81209> reqdataPause=new BaseRequestImpl<>(pauseRequestBean,mActivity);
                    mPausePosition=0;
                    ShopPauseRequest pauseRequest=new ShopPauseRequest();
                    pauseRequest.httpRequest(mActivity,reqdataPause);
                    // Closes at once without animation. ShopPauseRequest redraws the screen if the
                    // server accepts the pause.
                    close();
                }
            });
            popupwindow_colse_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AganConfig.logDebug("dismiss");
                    // The close icon uses the animated close, unlike the confirm button.
                    closeWithAnimation();

                }
            });
        }

        @Override
        public void onDismiss() {
            AganConfig.logDebug("dismiss");
            ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(shop_pause_container,"translationY",Utils.convertDipOrPx(mActivity,100),0);
            objectAnimator.setDuration(3000);
            objectAnimator.setInterpolator(new AnticipateOvershootInterpolator());
            objectAnimator.start();

        }
        @Override
        public void  closeWithAnimation(){
            float yPosition=shop_pause_container.getY();
            ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(shop_pause_container,"translationY",0,-(shop_pause_container.getMeasuredHeight()+yPosition));
            objectAnimator.setDuration(1500);
            objectAnimator.setInterpolator(new AnticipateOvershootInterpolator());
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                   close();
                }
            });
            objectAnimator.start();

        }

        public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
            this.onBtnClickListener = onBtnClickListener;
        }

        /**
         * popupwindow_pausetime is assigned in pageInit, so this has to be called after the page
         * is built.
         */
        public void setDateText(String dateText){
            popupwindow_pausetime.setText(dateText);
        }
        /**
         * Forwards the date-row tap to whatever listener the activity set.
         */
        public class PopselectClick implements  View.OnClickListener{

            @Override
            public void onClick(View view) {
                onBtnClickListener.onSelectClick();
            }
        }

    }

    /**
     * Lists the user's shops from shopInfo for one city at a time. The top slot names the current
     * city and the second slot the other one. shop_city_choose_btn slides between a collapsed
     * position at -62 dp and an open position at 0, which the show flag tracks. Choosing a city in
     * the open selector filters the list, choosing a shop reloads the activity for that shop, and
     * the open-shop button goes to open_shop_url within the shop_number limit.
     */
    public class ShopListPopWindow extends ZPopupWindow{
         private LinearLayout shop_list_container;
        private TextView shop_list_title;
        private RelativeLayout empty_shop_list_v;
        private RecyclerView shop_list_v;
        private RelativeLayout shop_city_choose_btn,shop_city_choose_btn2;
        private TextView shop_city_list_name_v,shop_city_list_name2_v;
        private TextView open_shop_btn;
        private List<C81201.ShopListBean> shop_list;
        private ShopListAdaptor shopListAdaptor;
        /**
         * Holds the shops for the selected city. It is refilled in place, so the adapter keeps
         * working with the same list object.
         */
        private List<C81201.ShopListBean> current_list=new ArrayList<>();
        /**
         * True while the selector is collapsed and false while it is open. It starts true to match
         * the position set at 700.
         */
        private boolean show=true;
        private Activity activity;

        public ShopListPopWindow(Activity activity, View view) {
            init(activity, view, R.layout.shopcenter_shop_list,
                    Utils.getScreenWidth(activity),
                    Utils.getScreenHeight(activity),
                    1);
            this.activity=activity;
        }

        @Override
        protected void pageInit() {
            open_shop_btn = (TextView) getParent().findViewById(R.id.open_shop_btn);
            empty_shop_list_v = (RelativeLayout) getParent().findViewById(R.id.empty_shop_list_v);
            shop_city_choose_btn = (RelativeLayout) getParent().findViewById(R.id.shop_city_choose_btn);
            shop_list_v = (RecyclerView) getParent().findViewById(R.id.shop_list_v);
            shop_city_list_name_v = (TextView) getParent().findViewById(R.id.shop_city_list_name);
            shop_city_list_name2_v = (TextView) getParent().findViewById(R.id.shop_city_list_name2);
            shop_list_title = (TextView) getParent().findViewById(R.id.shop_list_title);
            shop_list_container = (LinearLayout) getParent().findViewById(R.id.shop_list_container);
            shop_list_v.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            shopListAdaptor = new ShopListAdaptor();

            shop_list_v.setAdapter(shopListAdaptor);

            shop_list_title = (TextView) getParent().findViewById(R.id.shop_list_title);

            setOutSideTouchable(true);
            setBackBtnEnable(true);
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.pop_show);
            animation.setDuration(500);
            shop_list_container.startAnimation(animation);
            // When the popup opens, the top slot names the cached city. The test compares against
            // the literal name, so any cached name other than 北京 is shown as 上海.
            if (CityCache.getInstance(mActivity).cityName.equals("北京")) {
                shop_city_list_name2_v.setText("上海");
                shop_city_list_name_v.setText("北京");
            } else {
                shop_city_list_name_v.setText("上海");
                shop_city_list_name2_v.setText("北京");
            }

            // If shopInfo is null, shop_list stays null and getShopListByCity shows the empty
            // view.
            if (shopInfo != null) {
                shop_list = shopInfo.getShop_list();
            }

            int cityid = CityCache.getInstance(mActivity).cityId;

            getShopListByCity(cityid);

            shop_city_list_name_v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the top name while the selector is open closes it over 500 ms. When
                    // the animation ends, the tapped city goes to the top slot and the list is
                    // filtered by its id: 北京 gives 2, and the other name gives 1. While the
                    // selector is collapsed, the same tap opens it.
                    if (!show) {
                        final String city_name = (String) shop_city_list_name_v.getText();

                        ObjectAnimator animator = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", -10,
                                -Utils.convertDipOrPx(mActivity, 62));

                        animator.setDuration(500);
                        animator.setInterpolator(new AnticipateOvershootInterpolator());
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (city_name.equals("北京")) {
                                    shop_city_list_name2_v.setText("上海");
                                    shop_city_list_name_v.setText("北京");
                                    getShopListByCity(2);

                                } else {
                                    shop_city_list_name2_v.setText("北京");
                                    shop_city_list_name_v.setText("上海");
                                    getShopListByCity(1);
                                }
                            }
                        });
                        animator.start();
                        // The flag changes at once rather than when the animation ends, so a
                        // second tap during the animation takes the other branch.
                        show = true;
                    } else {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", -Utils.convertDipOrPx(mActivity, 62), 0).setDuration(500);
                        animator.setInterpolator(new AnticipateOvershootInterpolator());
                        animator.start();
                        show = false;
                    }
                }
            });

            // Works the same way as the top slot. Tapping the second name while the selector is
            // open makes that city the top one and filters by it.
            shop_city_list_name2_v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!show) {
                        final String city_name = (String) shop_city_list_name2_v.getText();

                        ObjectAnimator animator = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", -10,
                                -Utils.convertDipOrPx(mActivity, 62));

                        animator.setDuration(500);
                        animator.setInterpolator(new AnticipateOvershootInterpolator());
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (city_name.equals("北京")) {
                                    shop_city_list_name2_v.setText("上海");
                                    shop_city_list_name_v.setText("北京");
                                    getShopListByCity(2);
                                } else {
                                    shop_city_list_name_v.setText("上海");
                                    shop_city_list_name2_v.setText("北京");
                                    getShopListByCity(1);
                                }
                            }
                        });
                        animator.start();
                        show = true;
                    } else {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", -Utils.convertDipOrPx(mActivity, 62), 0).setDuration(500);
                        animator.setInterpolator(new AnticipateOvershootInterpolator());
                        animator.start();
                        show = false;
                    }
                }
            });

            open_shop_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, SimpleWebView.class);
                    int cityId = CityCache.getInstance(mActivity).cityId;
                    // When the shop limit is reached, a toast is shown and the open-shop page
                    // below is not opened. The code assumes shop_number parses as an integer, and
                    // shopInfo is dereferenced here before its null check below.
                    if (shop_list != null && !"".equals(shopInfo.getShop_number()) && Integer.parseInt(shopInfo.getShop_number()) <= shop_list.size()) {
                        Toast.makeText(mActivity, "您至多可开" + shopInfo.getShop_number() + "家店铺", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Only links that pass the http(s) pattern start SimpleWebView, and the popup
                    // closes after launching. Any other link leaves the popup open.
                    if (shopInfo != null && !"".equals(shopInfo.getOpen_shop_url())) {
                        String url = shopInfo.getOpen_shop_url();


                        String str_pt = "^(http|https):\\/\\/.";
                        Pattern pattern = Pattern.compile(str_pt);
                        Matcher matcher = pattern.matcher(shopInfo.getOpen_shop_url());
                        if (matcher.find()) {
                            intent.putExtra("url1", url);
                            startActivity(intent);
                            close();
                        }

                    }
                }
            });

            // Starts the selector in the collapsed position, which matches show being true.
            shop_city_choose_btn.setY(-(Utils.convertDipOrPx(mActivity, 62)));

            // A tap on the selector area opens it only when it is visible and collapsed. While it
            // is open, closing is left to the name taps.
            shop_city_choose_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (shop_city_choose_btn.getVisibility() == View.VISIBLE && show) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(shop_city_choose_btn, "translationY", -Utils.convertDipOrPx(mActivity, 62), 0).setDuration(500);
                        animator.setInterpolator(new AnticipateOvershootInterpolator());
                        animator.start();
                        show = false;
                    }
                }
            });
        }

        /**
         * Keeps the shops whose city_id string equals the id as text, so 2 matches "2". An empty
         * result hides the list and shows the empty view. The title is made INVISIBLE, not GONE,
         * so it keeps its space.
         */
        private void getShopListByCity(int cityid){
        current_list.clear();
        if(shop_list!=null){
            for(int i=0;i<shop_list.size();i++){
                C81201.ShopListBean shopListBean=shop_list.get(i);
                if(shopListBean.getCity_id().equals(""+cityid)){
                    current_list.add(shopListBean);
                }
            }
        }
       shopListAdaptor.notifyDataSetChanged();

        if(current_list.size()>0){
            shop_list_v.setVisibility(View.VISIBLE);
            shop_list_title.setVisibility(View.VISIBLE);
            empty_shop_list_v.setVisibility(View.GONE);
        }else{
            shop_list_v.setVisibility(View.GONE);
            empty_shop_list_v.setVisibility(View.VISIBLE);
            shop_list_title.setVisibility(View.INVISIBLE);
        }

    }
        /**
         * Reads current_list directly. getShopListByCity notifies it after each refill.
         */
        public class ShopListAdaptor extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view  = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopcenter_shoplist_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final C81201.ShopListBean shopListBean = current_list.get(position);
            // Only shops that have a name get text and a click handler.
            if (shopListBean.getShop_name() != null) {
                holder.shop_name_v.setText(shopListBean.getShop_name());
                holder.itemView.setTag(shopListBean);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        C81201.ShopListBean shopListBean = (C81201.ShopListBean) view.getTag();
                        // A shop with status "2" and a non-empty finish_url opens that link if it
                        // passes the http(s) pattern. Any other shop is reloaded into this
                        // activity.
                        if (shopListBean != null && shopListBean.getStatus().equals("2") && !"".equals(shopListBean.getFinish_url())) {
                            String str_pt = "^(http|https):\\/\\/.";
                            Pattern pattern = Pattern.compile(str_pt);
                            Matcher matcher = pattern.matcher(shopListBean.getFinish_url());
                            if (matcher.find()) {
                                Intent intent = new Intent(mActivity, SimpleWebView.class);
                                intent.putExtra("url1", shopListBean.getFinish_url());
                                startActivity(intent);
                            }
                        } else {
                            A81201 requestBean = new A81201();
                            // The shop id is turned into its text form for the request.
                            requestBean.shop_id = "" + shopListBean.getShop_id();
                            CityCache cityCache = CityCache.getInstance(mActivity);
                            String city_name = cityCache.cityName;
                            mCityId = cityCache.cityId;
                            String current_name = (String) shop_city_list_name_v.getText();
                            BaseRequestImpl<A81201> reqData = new BaseRequestImpl<>(requestBean, mActivity);
                            // The header city id is overridden only when the city on the top
                            // selector differs from the cached city. The logic assumes exactly two
                            // cities, ids 1 and 2, so it picks the other one. mCityId then holds
                            // that city, and that is what ShopCenterRequset saves.
                            if (!city_name.equals(current_name)) {
                                //切换城市时,切换城市id
                                mCityId = mCityId == 1 ? 2 : 1;
                                reqData.getHeader().setCityid(String.valueOf(mCityId));
                            }
                            // Set before the request is sent, so the success handler knows this
                            // load came from a shop switch.
                            isChangeShop = true;
                            ShopCenterRequset request = new ShopCenterRequset();
                            request.httpRequest(mActivity, reqData);

                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return current_list.size();
        }

        public class ViewHolder extends  RecyclerView.ViewHolder{
            public TextView shop_name_v;

            public ViewHolder(View itemView) {
                super(itemView);
                shop_name_v = (TextView) itemView.findViewById(R.id.shop_name);
            }
        }
    }
}
    /**
     * Handles responses to the initial load, pull-to-refresh and shop switches. Each successful
     * response replaces the shared state and redraws the screen.
     */
    public class ShopCenterRequset extends AganRequest{
        @Override
        public void onRequestSuccess(String responseStr) {
            AganConfig.logError("agan",responseStr);
            // Nothing is updated unless checkStatus("10000") succeeds, so the screen keeps its
            // previous data.
            if(checkStatus("10000")){
                JSONObject respoonseJson=JSONObject.parseObject(responseStr);
                // Only the response's "data" object is parsed into C81201.
                shopInfo =JSON.parseObject(respoonseJson.getString("data"),C81201.class);
                menulistbeanlist=shopInfo.getMenu_list();
                pausebeanlist=shopInfo.getPause_info();
                getData();
                if(isChangeShop){
                    CityCache cityCache = CityCache.getInstance(mActivity);
                    cityCache.cityId = mCityId;
                    // Maps the id back to a name: 1 gives 上海 and any other id gives 北京. This
                    // matches the ids that the list selector filters by.
                    cityCache.cityName = mCityId == 1 ? "上海" : "北京";
                    cityCache.save();
                    // Closes the most recently created list popup only after the new shop has
                    // loaded. If the load fails, the popup stays open and isChangeShop stays true.
                    shopListPopWindow.close();
                    isChangeShop = false;
                }

            }
        }

        @Override
        public void onRequestOver() {
            super.onRequestOver();
            shopcenter_refresh.setRefreshing(false);
        }
    }
    /**
     * Handles the reply to a pause request. On success it replaces shopInfo and the menu rows and
     * redraws the screen, so the status text and the next right_header tap follow the new status.
     */
    private class ShopPauseRequest extends AganRequest{
        @Override
        public void onRequestSuccess(String responseStr) {
            if(checkStatus("10000")){
                shopInfo =JSON.parseObject(getDataJson(),C81201.class);
                menulistbeanlist=shopInfo.getMenu_list();
                getData();
            }
        }

    }
    //店铺恢复正常营业
    private class ShopRestoreRequest extends AganRequest{
        /**
         * Works the same way as the pause reply. The restored shop data replaces shopInfo and the
         * screen is redrawn.
         */
        @Override
        public void onRequestSuccess(String responseStr) {
            if(checkStatus("10000")){
                shopInfo =JSON.parseObject(getDataJson(),C81201.class);
                menulistbeanlist=shopInfo.getMenu_list();
                getData();
            }
        }

    }
}
