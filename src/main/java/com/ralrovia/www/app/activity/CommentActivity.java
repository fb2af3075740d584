/*
 * Hosts three comment lists (all, mine, collected) as CommentFragment pages in a ViewPager, with
 * three tab labels and an underline image that slides to the selected tab. onCreate builds the
 * views, then the fragments and adapter, then measures the screen so the underline spans one third
 * of its width and its two offsets are known. The page listener uses those offsets and
 * currPosition to animate between tabs and recolour the labels. The share button opens
 * ShareActivity for a logged-in user and LoginActivity otherwise. onActivityResult reacts to both:
 * after a login it opens sharing and reloads pages 1 and 2, and a returned shared comment is
 * parsed and appended to page 1.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.CommentUser;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个具体的公司点进去的评论列表
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener{

    //滑动参数
    private ImageView animationImg;
    /**
     * Page indexes 0, 1 and 2 match the order of the fragments in list and the three labels below.
     */
    private ViewPager pager;
    private TextView commentAll, commentMy, commentMyCollect;

    //要展示的Fragment列表
    private List<Fragment> list;

    public List<CommentUser> allList = new ArrayList<CommentUser>(); //评论列表
    public List<CommentUser> myList = new ArrayList<CommentUser>(); //我的列表
    public List<CommentUser> collectList = new ArrayList<CommentUser>(); //我的收藏列表

    public boolean isAllRefresh = false; //全部评论刷新
    public boolean isMyRefresh = false; //我的评论刷新
    public boolean isCollectRefresh = false; //我的收藏刷新

    /**
     * first is one third of the screen width and second is two thirds; they are the underline's x
     * offsets for pages 1 and 2, with page 0 at 0. On a 1080px screen they are 360 and 720.
     */
    private int first = 0, second = 0;  //偏移量
    /**
     * onPageSelected reads this as the start of the underline animation before overwriting it with
     * the new page.
     */
    private int currPosition=0; // 当前选择页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        super.initView(savedInstanceState);
        // initView must run after setContentView, and before the next two calls, because it looks
        // up the pager and underline that they use.
        initView();
        initViewPager();
        initAnimation();
    }

    /** 初始化控件 **/
    public void initView(){
        // The three tab labels also act as buttons, so a tap on a label selects its page through
        // onClick.
        findViewById(R.id.comment_share).setOnClickListener(this);
        findViewById(R.id.comment_back).setOnClickListener(this);
        findViewById(R.id.comment_all).setOnClickListener(this);
        findViewById(R.id.comment_my).setOnClickListener(this);
        findViewById(R.id.comment_myCollect).setOnClickListener(this);
        //得到滑块
        animationImg = (ImageView) findViewById(R.id.iv_bottom_line);
        //获取ViewPager
        pager = (ViewPager) findViewById(R.id.comment_pager);

        //名称设置
        commentAll = (TextView) findViewById(R.id.comment_all);
        commentMy = (TextView) findViewById(R.id.comment_my);
        commentMyCollect = (TextView) findViewById(R.id.comment_myCollect);

        //红色
        commentAll.setTextColor(getResources().getColor(R.color.red));
    }

    /** 初始化viewPager **/
    public void initViewPager(){
        list = new ArrayList<Fragment>();
        // Each fragment learns which list it shows from the "curPage" argument: "All", "My" or
        // "Collection", in page order 0, 1, 2.
        CommentFragment commentFragment = new CommentFragment();
        Bundle bun0 = new Bundle();
        bun0.putString("curPage","All");
        commentFragment.setArguments(bun0);
        CommentFragment commentFragment2 = new CommentFragment();
        Bundle bun1 = new Bundle();
        bun1.putString("curPage","My");
        commentFragment2.setArguments(bun1);
        CommentFragment commentFragment3 = new CommentFragment();
        Bundle bun2 = new Bundle();
        bun2.putString("curPage","Collection");
        commentFragment3.setArguments(bun2);

        list.add(commentFragment);
        list.add(commentFragment2);
        list.add(commentFragment3);

        // After recreation the pager shows the fragments restored by the fragment manager, so the
        // list must point at those instead of the new ones.
        for (int i = 0; i < list.size(); i++) {
            // The tag "android:switcher:<pager id>:<position>" is the one FragmentPagerAdapter
            // gives the fragments it adds, so a match here is that page's restored fragment.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            if (restored != null) {
                list.set(i, restored);
            }
        }

        // A limit of 3 covers the two other pages, so no page is destroyed while switching and
        // every fragment in list stays attached.
        pager.setOffscreenPageLimit(3);   //3个都是预加载的
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        pager.setOnPageChangeListener(new MyPagerChangeListener());
    }

    /** 初始化动画 包括位置 **/
    public void initAnimation(){
        //获取分辨率宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // The layout height is kept and only the width is replaced. The new params are
        // LinearLayout ones, so the underline's parent is expected to be a LinearLayout.
        int lineHeight = animationImg.getLayoutParams().height;
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(width/3, lineHeight);
        animationImg.setLayoutParams(mParams);

        // Integer division drops the remainder: a 1000px width gives first = 333 and second = 666.
        first = width/3;
        second = first*2;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.comment_all:
                // setCurrentItem triggers onPageSelected, which recolours the labels and moves the
                // underline; selecting the page already shown does not fire it.
                pager.setCurrentItem(0);
                break;
            case R.id.comment_my:
                pager.setCurrentItem(1);
                break;
            case R.id.comment_myCollect:
                pager.setCurrentItem(2);
                break;
            case R.id.comment_back:
                finish();
                break;
            case R.id.comment_share:
                SessionCache sessionCache = SessionCache.getInstance(mActivity);
                // A user counts as logged in when SessionCache holds a non-null, non-empty userid.
                if (sessionCache.userid!=null&&!sessionCache.userid.equals("")){
                    Intent shareIntent = new Intent(this,ShareActivity.class);
                    startActivityForResult(shareIntent,1);
                }else{
                    //启动登录接口，1000是直接提交
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    // onActivityResult looks for this flag in the returned data and, when it is
                    // true, continues into ShareActivity.
                    intent.putExtra("readySubmit", true);
                    startActivityForResult(intent, 1000);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are not checked; any result that carries data is handled, and a
        // result without data does nothing.
        if (data!=null){
            //点完登陆后
            if (data.getBooleanExtra("readySubmit",false)){
                // ShareActivity is started here without a result, so a comment shared from this
                // launch is not appended through the shareData branch below. The two onload calls
                // then reload the "My" and "Collection" pages.
                Intent intent = new Intent(mActivity, ShareActivity.class);
                startActivity(intent);

                //刷新我的评论 与 我的收藏 界面
                ((CommentFragment)list.get(1)).onload("");
                ((CommentFragment)list.get(2)).onload("");
            }
            //添加我自己的列表
            String cu = data.getStringExtra("shareData");
            // shareData is a JSON CommentUser returned with the result, for example from the
            // ShareActivity started with request code 1.
            if (cu!=null){
                CommentUser commentUser = JSON.parseObject(cu,CommentUser.class);
                //主动跳转到我的评论中去
                pager.setCurrentItem(1);
                CommentFragment commentFragment = ((CommentFragment)list.get(1));
                // The adapter can still be null if the fragment has not built its list yet; in
                // that case the item is not added.
                if (commentFragment!=null&&commentFragment.adapter!=null){
                    commentFragment.adapter.addItem(commentUser);
                }
            }
        }
    }

    /**
     * Returns the activity's own list object, the same one the pager adapter reads.
     */
    public List<Fragment> getList(){
        return list;
    }

    /**
     * 定义FragmentAdapter
     */
    class MyPagerAdapter extends FragmentPagerAdapter{

        private List<Fragment> mFragments;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls getItem only when no fragment with the page's tag exists
            // yet. Here it hands back the instance already kept in list.
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * 自定义滑动监听
     */
    class MyPagerChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int page) {
            // The from/to pair is picked from the old page (currPosition) and the new page, using
            // the offsets 0, first and second. For example, going from page 2 to page 0 on a
            // 1080px screen animates from 720 to 0.
            TranslateAnimation ta = null;

            //这边主要判断当前页面，再判断点到页面
            switch (page){
                case 0:
                    if(currPosition==1){
                        ta = new TranslateAnimation(first, 0, 0, 0);
                    }
                    if(currPosition==2){
                        ta = new TranslateAnimation(second, 0, 0, 0);
                    }
                    commentAll.setTextColor(getResources().getColor(R.color.ticket_red));
                    commentMy.setTextColor(getResources().getColor(R.color.black));
                    commentMyCollect.setTextColor(getResources().getColor(R.color.black));
                    break;
                case 1:
                    if(currPosition==0){
                        ta = new TranslateAnimation(0, first, 0, 0);
                    }
                    if(currPosition==2){
                        ta = new TranslateAnimation(second, first, 0, 0);
                    }
                    commentAll.setTextColor(getResources().getColor(R.color.black));
                    commentMy.setTextColor(getResources().getColor(R.color.ticket_red));
                    commentMyCollect.setTextColor(getResources().getColor(R.color.black));
                    break;
                case 2:
                    if(currPosition==0){
                        ta = new TranslateAnimation(0, second, 0, 0);
                    }
                    if(currPosition==1){
                        ta = new TranslateAnimation(first, second, 0, 0);
                    }
                    commentAll.setTextColor(getResources().getColor(R.color.black));
                    commentMy.setTextColor(getResources().getColor(R.color.black));
                    commentMyCollect.setTextColor(getResources().getColor(R.color.ticket_red));
                    break;
            }

            //状态刷新
            if(list.get(page).isAdded()){
                list.get(page).onResume();
            }

            //记录当前页面
            currPosition = page;

            ta.setDuration(300);  //动画时间
            // TranslateAnimation moves only the drawing and not the layout position. fillAfter
            // keeps the image at the end offset, and the next animation starts from that same
            // offset.
            ta.setFillAfter(true);  //动画后停在滑到的页面
            animationImg.startAnimation(ta);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
}
