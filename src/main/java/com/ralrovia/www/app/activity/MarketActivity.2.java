package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.UserCenterResponse;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.PackagePick.MarketPackageActivity;
import com.ralrovia.www.app.bean.HomePageBean;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.Utils;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that renders the home header block; a click on a header area either opens another
 * screen or switches a tab of MainActivity.
 */
public class MarketActivity extends Activity implements View.OnClickListener, Const{

    /**
     * When true, the tab-switching branches of the header click handlers also finish this
     * activity; otherwise it stays on the stack after the tab switch.
     */
    private boolean from_index;
    /**
     * Used as the Context for intents, login checks and the dp-to-px conversion in the handlers
     * below, so it must be set before initHeader runs.
     */
    private MarketActivity mActivity;

    // Fills the home header views from the user center response and wires their click handlers.
    private void initHeader(UserCenterResponse userResponse, RecyclerView.ViewHolder holder){
        TextView home_login = (TextView)holder.itemView.findViewById(R.id.home_login);
        TextView home_vip_times = (TextView)holder.itemView.findViewById(R.id.home_vip_times);
        TextView home_vip_desc = (TextView)holder.itemView.findViewById(R.id.home_vip_desc);
        TextView home_vip_phone = (TextView)holder.itemView.findViewById(R.id.home_vip_phone);
        TextView home_vip_card = (TextView)holder.itemView.findViewById(R.id.home_vip_card);
        ImageView home_img_card = (ImageView)holder.itemView.findViewById(R.id.home_img_card);
        LinearLayout home_container_card = (LinearLayout)holder.itemView.findViewById(R.id.home_container_card);
        LinearLayout home_vip_continue = (LinearLayout)holder.itemView.findViewById(R.id.home_vip_continue);
        TextView home_tv_continue = (TextView)holder.itemView.findViewById(R.id.home_tv_continue);
        LinearLayout home_user_normal = (LinearLayout)holder.itemView.findViewById(R.id.home_user_normal);
        TextView home_tv_normal = (TextView)holder.itemView.findViewById(R.id.home_tv_normal);
        TextView home_vip_jf = (TextView)holder.itemView.findViewById(R.id.home_vip_jf);
        TextView home_jf_desc = (TextView)holder.itemView.findViewById(R.id.home_jf_desc);
        RelativeLayout home_parent_userinfo = (RelativeLayout)holder.itemView.findViewById(R.id.home_parent_userinfo);
        RelativeLayout home_parent_jf = (RelativeLayout) holder.itemView.findViewById(R.id.home_parent_jf);
        LinearLayout home_container = (LinearLayout)holder.itemView.findViewById(R.id.home_container);
        RelativeLayout home_parent_desc = (RelativeLayout) holder.itemView.findViewById(R.id.home_parent_desc);

        // Navigation beans built in the same order as homelist, so hlist.get(i) always belongs to
        // homelist.get(i). Reordering or filtering one list without the other breaks this.
        List<HomePageBean> hlist = new ArrayList<>();
        // Container background is applied only for a non-empty color string. The cast requires the
        // container's background to be a GradientDrawable. Color.parseColor accepts forms like
        // "#RRGGBB" (e.g. "#FF8800") and throws IllegalArgumentException for anything it cannot
        // parse.
        if(userResponse.getContainer_background() != null && !userResponse.getContainer_background().equals("")) {
            GradientDrawable mdrawable = (GradientDrawable) home_container.getBackground();
            mdrawable.setColor(Color.parseColor(userResponse.getContainer_background()));

        }
        // Keeps only entries with show_type "1", in response order. These fill the logged-in
        // slots: index 0 is the user info row, 1 the points row and 2 the description row.
        List<UserCenterResponse.UserInfoBean> homelist = new ArrayList<>();
        if(userResponse.getUser_info() != null){
            for(int i = 0; i < userResponse.getUser_info().size(); i++){

                // Null entries and entries without show_type are skipped, so homelist can be
                // shorter than the raw user_info list.
                if(userResponse.getUser_info().get(i) != null &&  userResponse.getUser_info().get(i).show_type != null && userResponse.getUser_info().get(i).show_type.equals("1")){
                    homelist.add(userResponse.getUser_info().get(i));
                }
            }
        }
        // One bean per kept entry, which keeps hlist the same length as homelist.
        if(userResponse.getUser_info() != null){
            for (int j = 0; j < homelist.size(); j++) {
                UserCenterResponse.UserInfoBean detailbean = homelist.get(j);
                HomePageBean hbean = new HomePageBean();
                // A "link" entry carries its URL in link_data. Any other link_type passes
                // link_data to toGetType, which gives the type name matched by the click handlers.
                if (detailbean.link_type.equals("link")){
                    hbean.setType("link");
                    hbean.setLinkUrl(detailbean.link_data);
                }else {
                    hbean.setType(toGetType(detailbean.link_data));
                }
                hlist.add(hbean);
            }
        }
        // Entries with show_type "3" are used only in the logged-out layout. Only the first of
        // them is read.
        List<UserCenterResponse.UserInfoBean> mhomelist = new ArrayList<>();
        if(userResponse.getUser_info() != null){
            for(int i = 0; i < userResponse.getUser_info().size(); i++){

                if(userResponse.getUser_info().get(i) != null &&  userResponse.getUser_info().get(i).show_type != null && userResponse.getUser_info().get(i).show_type.equals("3")){
                    mhomelist.add(userResponse.getUser_info().get(i));
                }
            }
        }
        // Logged-out layout: the login button is shown, and the phone, card, normal-user, continue
        // and points areas are hidden.
        if(!userResponse.getIs_login()){
            home_login.setVisibility(View.VISIBLE);
            home_vip_phone.setVisibility(View.GONE);
            home_container_card.setVisibility(View.GONE);
            home_user_normal.setVisibility(View.GONE);
            home_vip_continue.setVisibility(View.GONE);
            home_parent_jf.setVisibility(View.GONE);
            // When there is no show_type "3" entry, fixed prompt texts are shown and
            // home_parent_desc gets no tag here. A tap on it then opens login through the null-tag
            // branch of its handler.
            if(mhomelist.size() > 0 && mhomelist.get(0) != null) {
                UserCenterResponse.UserInfoBean userbean = mhomelist.get(0);
                home_vip_times.setText(userbean.data);
                home_vip_desc.setText(userbean.info);
                HomePageBean homebean = new HomePageBean();
                if( userbean.link_type.equals("link")){
                    homebean.setType("link");
                    homebean.setLinkUrl(userbean.link_data);
                }else {
                    homebean.setType(toGetType(userbean.link_data));
                }
                home_parent_desc.setTag(homebean);
            }else {
                home_vip_times.setText("去登陆查看信息");
                home_vip_desc.setText("更多特权");
            }


            home_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    // Request code 5 is used for every login started from the header. Request
                    // codes 0 and 1 are used for the other screens.
                    startActivityForResult(intent,5);

                }
            });
        }else if(userResponse.getIs_login()){
            // is_member is compared as a string. A value other than "0", "1" or "2" leaves every
            // view's visibility and text as it was before.
            if(userResponse.getIs_member().equals("0")){
                home_login.setVisibility(View.GONE);
                // is_member "0": the normal-user line and the points row are shown, and the card
                // and continue areas stay hidden.
                home_parent_userinfo.setVisibility(View.VISIBLE);
                home_vip_phone.setVisibility(View.VISIBLE);
                home_container_card.setVisibility(View.GONE);
                home_user_normal.setVisibility(View.VISIBLE);
                home_vip_continue.setVisibility(View.GONE);
                home_parent_jf.setVisibility(View.VISIBLE);
                // With three or more entries, the first three fill phone, points and description.
                // With exactly two, the points row keeps no new text or tag, and the second entry
                // goes to the description.
                if(homelist.size() > 2 && homelist.get(0) != null && homelist.get(1)!= null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_tv_normal.setText(homelist.get(0).info);
                    home_vip_jf.setText(homelist.get(1).data);
                    home_jf_desc.setText(homelist.get(1).info);
                    home_vip_times.setText(homelist.get(2).data);
                    // The third entry's data is shown in a 12dp absolute-size span, converted to
                    // pixels for the current density. The 3px bottom padding is set after the
                    // text.
                    Spanny sapny = new Spanny(homelist.get(2).data,
                            new AbsoluteSizeSpan(Utils.convertDipOrPx(mActivity,12)));
                    home_vip_times.setText(sapny);
                    home_vip_times.setPadding(0, 0, 0, 3);
                    home_vip_desc.setText(homelist.get(2).info);
                    // Each tag is the hlist bean at the same index as the homelist entry whose
                    // text the row shows.
                    home_parent_desc.setTag(hlist.get(2));
                    home_parent_jf.setTag(hlist.get(1));
                    home_parent_userinfo.setTag(hlist.get(0));

                }else if(homelist.size() == 2 && homelist.get(0) != null && homelist.get(1)!= null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_tv_normal.setText(homelist.get(0).info);
                    home_vip_desc.setText(homelist.get(1).info);
                    home_vip_times.setText(homelist.get(1).data);
                    home_parent_desc.setTag(hlist.get(1));
                    home_parent_userinfo.setTag(hlist.get(0));
                }
            }else if(userResponse.getIs_member().equals("1")){
                // is_member "1": the member card area is shown, and the normal-user and continue
                // areas are hidden.
                home_login.setVisibility(View.GONE);
                home_parent_userinfo.setVisibility(View.VISIBLE);
                home_vip_phone.setVisibility(View.VISIBLE);
                home_container_card.setVisibility(View.VISIBLE);
                home_user_normal.setVisibility(View.GONE);
                home_vip_continue.setVisibility(View.GONE);
                home_parent_jf.setVisibility(View.VISIBLE);
                if(homelist.size() > 2 && homelist.get(0) != null && homelist.get(1)!= null && homelist.get(2) != null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_vip_card.setText(homelist.get(0).info);
                    home_vip_jf.setText(homelist.get(1).data);
                    home_jf_desc.setText(homelist.get(1).info);
                    home_vip_times.setText(homelist.get(2).data);
                    home_vip_desc.setText(homelist.get(2).info);
                    home_parent_desc.setTag(hlist.get(2));
                    home_parent_jf.setTag(hlist.get(1));
                    home_parent_userinfo.setTag(hlist.get(0));

                }else if(homelist.size() == 2 && homelist.get(0) != null && homelist.get(1)!= null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_vip_card.setText(homelist.get(0).info);
                    home_vip_times.setText(homelist.get(1).data);
                    home_vip_desc.setText(homelist.get(1).info);
                    home_parent_desc.setTag(hlist.get(1));
                    home_parent_userinfo.setTag(hlist.get(0));
                }else if(homelist.size() == 1 && homelist.get(0) != null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_vip_card.setText(homelist.get(0).info);
                }


                // Rank color is applied to the card container only for a non-empty string. The
                // same GradientDrawable cast and parseColor rules apply as for the container
                // background.
                if(userResponse.getRank_background() != null && !userResponse.getRank_background().equals("")){
                    GradientDrawable drawable = (GradientDrawable)home_container_card.getBackground();
                    drawable.setColor(Color.parseColor(userResponse.getRank_background()));
                }

                // Member icon is requested into home_img_card only when a non-empty icon URL is
                // given. Otherwise the image view keeps its current content.
                if(userResponse.getMember_icon() != null && !userResponse.getMember_icon().equals("")){
                    AganImageRequest.getInstance(mActivity).request(userResponse.getMember_icon(),home_img_card);
                }

            }else if(userResponse.getIs_member().equals("2")){
                // is_member "2": the continue area is shown in place of the card and normal-user
                // areas.
                home_login.setVisibility(View.GONE);
                home_parent_userinfo.setVisibility(View.VISIBLE);

                home_vip_phone.setVisibility(View.VISIBLE);
                home_container_card.setVisibility(View.GONE);
                home_user_normal.setVisibility(View.GONE);
                home_vip_continue.setVisibility(View.VISIBLE);
                home_parent_jf.setVisibility(View.VISIBLE);
                if(homelist.size() > 2 && homelist.get(0) != null && homelist.get(1)!= null && homelist.get(2) != null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_tv_continue.setText(homelist.get(0).info);
                    home_vip_jf.setText(homelist.get(1).data);
                    home_jf_desc.setText(homelist.get(1).info);
                    // Same 12dp span and 3px bottom padding as in the is_member "0" layout,
                    // applied to the third entry's data.
                    Spanny sapny = new Spanny(homelist.get(2).data,
                            new AbsoluteSizeSpan(Utils.convertDipOrPx(mActivity,12)));
                    home_vip_times.setText(sapny);
                    home_vip_times.setPadding(0, 0, 0, 3);
                    home_vip_desc.setText(homelist.get(2).info);
                    home_parent_desc.setTag(hlist.get(2));
                    home_parent_userinfo.setTag(hlist.get(0));
                    home_parent_jf.setTag(hlist.get(1));
                }else if(homelist.size() == 2 && homelist.get(0) != null && homelist.get(1)!= null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_tv_continue.setText(homelist.get(0).info);
                    home_vip_times.setText(homelist.get(1).data);
                    home_vip_desc.setText(homelist.get(1).info);
                    home_parent_desc.setTag(hlist.get(1));
                    home_parent_userinfo.setTag(hlist.get(0));
                }else if(homelist.size() == 1 && homelist.get(0) != null){
                    home_vip_phone.setText(homelist.get(0).data);
                    home_tv_continue.setText(homelist.get(0).info);
                    home_parent_userinfo.setTag(hlist.get(0));
                }

            }

        }
        // Description area handler. A missing tag is treated as "not logged in" and opens login
        // with request code 5.
        if(home_parent_desc != null) {
            home_parent_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HomePageBean mbean = (HomePageBean) v.getTag();
                    if (mbean != null) {

                        // Type names come from HomePageBean.getType(), either "link" or the result
                        // of toGetType. An unmatched type does nothing.
                        if (mbean.getType().equals("single")) {

                            Intent intent = new Intent(mActivity, SingleOrderActivity.class);
                            Bundle bundle = new Bundle();
                            // SingleOrderActivity reads goodsId and isFromHome from the extras
                            // bundle.
                            bundle.putString("goodsId", mbean.getId());
                            bundle.putBoolean("isFromHome", true);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);
                        } else if (mbean.getType().equals("giftcard")) {

                            Intent intent = new Intent(mActivity, GiftCardActivity.class);
                            startActivityForResult(intent, 1);

                        } else if (mbean.getType().equals("fish")) {
                            Intent intent = new Intent(mActivity, FishChoseActivity.class);
                            startActivityForResult(intent, 1);
                        } else if (mbean.getType().equals("package")) {
                            Intent intent = new Intent(mActivity, PackageOrderActivity.class);
                            startActivityForResult(intent, 1);

                        } else if (mbean.getType().equals("random")) {
                            Intent intent = new Intent(mActivity, RandomOrderActivity.class);
                            // Random orders and links are started without a result, so
                            // onActivityResult is not called for them.
                            startActivity(intent);

                        } else if (mbean.getType().equals("link")) {
                            Intent intent = new Intent(mActivity, SimpleWebView.class);
                            // The web view reads its URL from the "url1" extra.
                            intent.putExtra("url1", mbean.getLinkUrl());
                            startActivity(intent);
                        } else if (mbean.getType().equals("thisperiod")) {
                            ((MainActivity) (mActivity.getParent())).jumpissuetab();

                        } else if (mbean.getType().equals("buybag")) {
                            ((MainActivity) (mActivity.getParent())).jumptab();

                        } else if (mbean.getType().equals("myagan")) {
                            ((MainActivity) (mActivity.getParent())).jumpmyagantab();


                        } else if (mbean.getType().equals("accountmanager")) {
                            // Login is checked again at click time, because the state may have
                            // changed since the header was bound.
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, AccountMgActivity.class);
                                startActivityForResult(intent, 0);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }
                        } else if (mbean.getType().equals("packageorder")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, CustomComboActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }
                        } else if (mbean.getType().equals("allorder")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, AllOrderActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }

                        } else if (mbean.getType().equals("market")) {
                            ((MainActivity) (mActivity.getParent())).jumpmarket();


                        } else if (mbean.getType().equals("share")) {
                            Intent intent = new Intent(mActivity, CommentActivity.class);
                            startActivityForResult(intent, 0);
                        } else if (mbean.getType().equals("new_market")){
                            // Opens another instance of this activity with from_index set. In that
                            // instance, tab switches from the user info and points rows finish it.
                            Intent intent = new Intent(mActivity,MarketActivity.class);
                            intent.putExtra("from_index", true);
                            startActivityForResult(intent,0);
                        } else if (mbean.getType().equals("package_pick")){
                            Intent intent = new Intent(mActivity,MarketPackageActivity.class);
                            intent.putExtra("from_index", true);
                            startActivityForResult(intent,0);
                        }


                    } else {

                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        startActivityForResult(intent, 5);

                    }
                }
            });
        }
        // User info handler. The login check uses LoginUtil at click time instead of the bound
        // response flag. When logged in, the tag must be set, because getType is called on it.
        if(home_parent_userinfo != null) {
            home_parent_userinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.isLogin(mActivity)) {
                        Intent intent = new Intent(mActivity,LoginActivity.class);
                        startActivityForResult(intent,5);
                    }else {
                        HomePageBean mbean = (HomePageBean) v.getTag();
                        if (mbean.getType().equals("single")) {

                            Intent intent = new Intent(mActivity, SingleOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId", mbean.getId());
                            bundle.putBoolean("isFromHome", true);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);
                        } else if (mbean.getType().equals("giftcard")) {

                            Intent intent = new Intent(mActivity, GiftCardActivity.class);
                            startActivityForResult(intent, 1);

                        } else if (mbean.getType().equals("fish")) {
                            Intent intent = new Intent(mActivity, FishChoseActivity.class);
                            startActivityForResult(intent, 1);
                        } else if (mbean.getType().equals("package")) {
                            Intent intent = new Intent(mActivity, PackageOrderActivity.class);
                            startActivityForResult(intent, 1);

                        } else if (mbean.getType().equals("random")) {
                            Intent intent = new Intent(mActivity, RandomOrderActivity.class);
                            startActivity(intent);

                        } else if (mbean.getType().equals("link")) {
                            Intent intent = new Intent(mActivity, SimpleWebView.class);
                            intent.putExtra("url1", mbean.getLinkUrl());
                            startActivity(intent);
                        } else if (mbean.getType().equals("thisperiod")) {
                            // Tab switches go through MainActivity.getInstance() here, not through
                            // getParent as in the description handler.
                            MainActivity.getInstance().jumpissuetab();
                            // Finishes only when opened with from_index, so the switched tab
                            // becomes visible in place of this screen.
                            if (from_index){
                                mActivity.finish();
                            }

                        } else if (mbean.getType().equals("buybag")) {
                            MainActivity.getInstance().jumptab();
                            if (from_index){
                                mActivity.finish();
                            }

                        } else if (mbean.getType().equals("myagan")) {
                            MainActivity.getInstance().jumpmyagantab();
                            if (from_index){
                                mActivity.finish();
                            }


                        } else if (mbean.getType().equals("accountmanager")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, AccountMgActivity.class);
                                startActivityForResult(intent, 0);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }
                        } else if (mbean.getType().equals("packageorder")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, CustomComboActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }
                        } else if (mbean.getType().equals("allorder")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, AllOrderActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }

                        } else if (mbean.getType().equals("market")) {
                            MainActivity.getInstance().jumpmarket();
                            if (from_index){
                                mActivity.finish();
                            }


                        } else if (mbean.getType().equals("share")) {
                            Intent intent = new Intent(mActivity, CommentActivity.class);
                            startActivityForResult(intent, 0);
                        } else if (mbean.getType().equals("new_market")){
                            Intent intent = new Intent(mActivity,MarketActivity.class);
                            intent.putExtra("from_index", true);
                            startActivityForResult(intent,0);
                        } else if (mbean.getType().equals("package_pick")){
                            Intent intent = new Intent(mActivity,MarketPackageActivity.class);
                            intent.putExtra("from_index", true);
                            startActivityForResult(intent,0);
                        }
                    }
                }
            });
        }

        // Points handler. It reads the is_login flag captured when the header was bound, so a tap
        // does nothing while that response said logged out.
        if(home_parent_jf != null) {
            home_parent_jf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userResponse.getIs_login()) {
                        HomePageBean mbean = (HomePageBean) v.getTag();
                        if (mbean.getType().equals("single")) {

                            Intent intent = new Intent(mActivity, SingleOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId", mbean.getId());
                            bundle.putBoolean("isFromHome", true);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);
                        } else if (mbean.getType().equals("giftcard")) {

                            Intent intent = new Intent(mActivity, GiftCardActivity.class);
                            startActivityForResult(intent, 1);

                        } else if (mbean.getType().equals("fish")) {
                            Intent intent = new Intent(mActivity, FishChoseActivity.class);
                            startActivityForResult(intent, 1);
                        } else if (mbean.getType().equals("package")) {
                            Intent intent = new Intent(mActivity, PackageOrderActivity.class);
                            startActivityForResult(intent, 1);

                        } else if (mbean.getType().equals("random")) {
                            Intent intent = new Intent(mActivity, RandomOrderActivity.class);
                            startActivity(intent);

                        } else if (mbean.getType().equals("link")) {
                            Intent intent = new Intent(mActivity, SimpleWebView.class);
                            intent.putExtra("url1", mbean.getLinkUrl());
                            startActivity(intent);
                        } else if (mbean.getType().equals("thisperiod")) {
                            // This handler finishes after every tab switch, whether or not
                            // from_index is set.
                            MainActivity.getInstance().jumpissuetab();
                            mActivity.finish();

                        } else if (mbean.getType().equals("buybag")) {
                            MainActivity.getInstance().jumptab();
                            mActivity.finish();

                        } else if (mbean.getType().equals("myagan")) {
                            MainActivity.getInstance().jumpmyagantab();
                            mActivity.finish();


                        } else if (mbean.getType().equals("accountmanager")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, AccountMgActivity.class);
                                startActivityForResult(intent, 0);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }
                        } else if (mbean.getType().equals("packageorder")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, CustomComboActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }
                        } else if (mbean.getType().equals("allorder")) {
                            if (LoginUtil.isLogin(mActivity)) {
                                Intent intent = new Intent(mActivity, AllOrderActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }

                        } else if (mbean.getType().equals("market")) {
                            MainActivity.getInstance().jumpmarket();
                            mActivity.finish();

                        } else if (mbean.getType().equals("share")) {
                            Intent intent = new Intent(mActivity, CommentActivity.class);
                            startActivityForResult(intent, 0);
                        } else if (mbean.getType().equals("new_market")){
                            // Same from_index extra as in the other two handlers, so the opened
                            // screen finishes itself on tab switches.
                            Intent intent = new Intent(mActivity,MarketActivity.class);
                            intent.putExtra("from_index", true);
                            startActivityForResult(intent,0);
                        } else if (mbean.getType().equals("package_pick")){
                            Intent intent = new Intent(mActivity,MarketPackageActivity.class);
                            intent.putExtra("from_index", true);
                            startActivityForResult(intent,0);
                        }

                    }
                }
            });
        }
    }
}
