/*
 * Turns a ListView into a pull-to-refresh list with a pull-up "load more" footer and an optional
 * empty-data tip row, all chosen by XML attributes. Touch handling measures how far the finger
 * moves from the press point. Pulling down with the first row at the top drives a header state
 * machine (normal, pull, release, loading) by changing the header's top padding. Pulling up at the
 * last row scrolls the whole view with damping and can schedule a page load. Callers get
 * OnRefreshLoadingMoreListener callbacks and must end each cycle with onRefreshComplete or
 * onLoadMoreComplete to reset the header and footer states.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.TimeUtil;
import com.ralrovia.www.app.util.Utils;

import java.util.Date;
import java.util.TimerTask;

/**
 * ListView下来刷新实体类
 */
public class MyPullDownListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * 刷新与加载更多的监听接口
     */
    public interface OnRefreshLoadingMoreListener {
        /**
         * Posted `delay` ms after the header is released past its height, or by onFirstRefresh;
         * the header stays in the loading state until onRefreshComplete is called.
         */
        void onRefresh();

        /**
         * Invoked after a click on the footer's load-more view, only while the footer is in
         * LV_NORMAL; further clicks are ignored until onLoadMoreComplete resets the footer state.
         */
        void onLoadMore();

        /**
         * Run by MTask 1200 ms after a pull-up release of more than 200 px while currentPage is
         * below total_page.
         */
        void pullupFrash();

        public void needChange();

        public void openBottom();

        public void closeBottom();
    }

    /**
     * 添加空数据提示视图点击监听器接口
     */
    public interface OnEmptyDataClickListener {
        /**
         * Called when the empty-data tip row is tapped; if no listener is set, the tap only logs
         * an error.
         */
        public void emptyDataClick();
    }


    /**
     * Posted through a Handler as a plain Runnable, so run executes on the posting thread's looper
     * rather than on a Timer thread; it needs the refresh listener to be set before a pull-up
     * release.
     */
    public class MTask extends TimerTask {
        @Override
        public void run() {
            onRefreshLoadingMoreListener.pullupFrash();
        }
    }

    private static final int DELAY = 100;
    /**
     * Finger travel is divided by this, so the header reveals at half the finger's speed.
     */
    private static final int RATIO = 2; //比例

    /**
     * Y of the latest press, written by both onInterceptTouchEvent and onTouchEvent; every move
     * distance is measured from it.
     */
    private float mLastDownY = 0;
    /**
     * mLastDownY minus the current Y: positive when the finger moves up (pull-up at the bottom),
     * negative when it moves down (pull-down at the top).
     */
    private int mDistance = 0;
    private int mStep = 10;
    private boolean mPositive = false;
    private boolean isBottom = false;
    /**
     * getScrollY() captured at press time; the pull-up scrollTo calls offset from it so the view
     * returns exactly there.
     */
    private int scrolledY = 0;

    /**
     * Header states: NORMAL to PULL_REFRESH once dragged below the top, to RELEASE_REFRESH once
     * the drag passes the header height, and to LOADING on release until onRefreshComplete.
     */
    private enum DListViewState {
        LV_NORMAL, LV_PULL_REFRESH, LV_RELEASE_REFRESH, LV_LOADING
    }

    /**
     * Footer states; loadingMoreState holds one of these and onClick only starts a load from
     * LV_NORMAL.
     */
    private enum DListViewLoadingMore {
        LV_NORMAL, LV_LOADING, LV_OVER, LV_GONE
    }

    /**
     * First visible position reported by onScroll; it stays -1 until the first scroll callback, so
     * a header drag cannot start before then.
     */
    private int mFirstItemIndex = -1;
    /**
     * True once mStartY has been captured for the current gesture; doActionUp clears it so the
     * next gesture records a new start.
     */
    private boolean mIsRecord = false;
    /**
     * Measured header height; a top padding of minus this value hides the header completely above
     * the list.
     */
    private int mHeadViewHeight;
    private int mStartY;
    private int mMoveY;

    private DListViewState mlistViewState = DListViewState.LV_NORMAL;
    private DListViewLoadingMore loadingMoreState = DListViewLoadingMore.LV_NORMAL;

    /**
     * Set when a drag moves back from RELEASE_REFRESH to PULL_REFRESH, so switchViewState knows to
     * stop the arrow animation.
     */
    private boolean mBack = false;

    private boolean isScroller = true;
    private View mHeadView;
    private View mFootView;
    private View mLoadMoreView;
    private ImageView mArrowImageView;
    private AnimationDrawable animation;
    private String strLastRefresh = "";

    private TextView load_more_tv;
    private View loading_layout;
    private ProgressBar footer_progress;

    private OnRefreshLoadingMoreListener onRefreshLoadingMoreListener;
    private OnEmptyDataClickListener onEmptyDataClickListener;

    /**
     * 创建ListView下来刷新实体类视图
     */
    public MyPullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index 0 to 3 in styleable order: callback delay (default 100 ms),
        // then header, footer and empty-tip flags (each default true).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullDownListView);
        delay = a.getInteger(0, 100);
        mNeedHeader = a.getBoolean(1, true);
        mNeedFooter = a.getBoolean(2, true);
        mNeedEmptyTipView = a.getBoolean(3, true);
        a.recycle();
        // Must run after the attributes are read, because initListView checks the three flags to
        // decide which views to build.
        initListView(context);
    }

    /**
     * Milliseconds between a gesture or click and the matching onRefresh or onLoadMore callback.
     */
    private int delay;
    private boolean mNeedHeader;
    private boolean mNeedFooter;
    private boolean mNeedEmptyTipView;

    /**
     * currentPage is compared with total_page during pull-up: below it loads more, equal shows the
     * all-loaded text; if currentPage is greater, neither branch changes the footer.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    private int currentPage;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    private int total_page;

    public void setOnRefreshListener(OnRefreshLoadingMoreListener onRefreshLoadingMoreListener) {
        this.onRefreshLoadingMoreListener = onRefreshLoadingMoreListener;
    }

    /**
     * 初始化ListView视图
     */
    public void initListView(Context context) {
        strLastRefresh = context.getString(R.string.pulldown_newest_update);
        String time = TimeUtil.parseDateToString(new Date(),"yyyy-MM-dd HH:mm:ss");
        if(mNeedHeader)
            initHeadView(context, time);
        if(mNeedFooter)
            initFootView(context);
        if(mNeedEmptyTipView){
            //添加空视图
            emptyDataTipView = LayoutInflater.from(context).inflate(R.layout.empty_data_tip_view, null);
            emptyDataTipImg = (ImageView)emptyDataTipView.findViewById(R.id.empty_data_tip_img);
            emptyDataTipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != onEmptyDataClickListener){
                        onEmptyDataClickListener.emptyDataClick();
                    }else{
                        Log.e("tag", "请实现OnEmptyDataClickListener接口");
                    }
                }
            });
            hideEmptyTipView();
            this.addFooterView(emptyDataTipView);
        }
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);// 取消滑动到顶时的渐变
        // Registering itself keeps mFirstItemIndex current, which the header drag logic depends
        // on.
        this.setOnScrollListener(this);
    }

    /**
     * 初始化HeadView视图
     */
    public void initHeadView(Context context, String time) {
        mHeadView = LayoutInflater.from(context).inflate(R.layout.pulldown_header, null);
        mArrowImageView = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
        mArrowImageView.setBackgroundResource(R.drawable.newflash_animation);
        animation = (AnimationDrawable) mArrowImageView.getBackground();

        // The header has no parent yet, so it is measured by hand to get its height before the
        // first layout pass.
        measureView(mHeadView);
        mHeadViewHeight = mHeadView.getMeasuredHeight();

        // Passing false makes the header row not selectable.
        this.addHeaderView(mHeadView, null, false);
        // A top padding equal to minus the height pushes the header fully out of sight; dragging
        // later raises the padding toward zero.
        mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
    }

    /**
     * 初始化FootView视图
     */
    private void initFootView(Context context) {
        mFootView = LayoutInflater.from(context).inflate(R.layout.pulldown_footer, null);
        mLoadMoreView = mFootView.findViewById(R.id.load_more_view);
        load_more_tv = (TextView) mFootView.findViewById(R.id.load_more_tv);
        loading_layout = mFootView.findViewById(R.id.loading_layout);
        mLoadMoreView.setOnClickListener(this);
        footer_progress = (ProgressBar) mFootView.findViewById(R.id.footer_progress);
        addFooterView(mFootView);
        // The loading indicator starts hidden.
        updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
    }

    /**
     * Measures a view that has no parent; when layout params are missing it assumes MATCH_PARENT
     * width and WRAP_CONTENT height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; otherwise the height is UNSPECIFIED so the
        // view reports its natural content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * All custom handling is skipped when the header is disabled. Down resets mDistance, move
     * steers either the header drag or the footer pull-up, and up finishes whichever one was
     * active.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mNeedHeader) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastDownY = ev.getY();
                    mDistance = 0;
                    // When every row fits on screen, the footer gets extra top padding, the
                    // difference between Utils.getScreenHeight and the list height, so a pull-up
                    // still has room to scroll.
                    if (mNeedFooter && getFirstVisiblePosition() == 0 && getLastVisiblePosition() == getCount() - 1) {
                        mFootView.setPadding(0, Utils.getScreenHeight(getContext()) - (getHeight()), 0, 0);
                    }

                    doActionDown(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    // Released after dragging down with the first row at the top: the header state
                    // machine decides between collapsing and refreshing.
                    if (mDistance < 0 && getFirstVisiblePosition() == 0) {
                        doActionUp(ev);
                        if (mNeedFooter) load_more_tv.setVisibility(View.GONE);
                    } else if (mNeedFooter && mDistance > 0 && getLastVisiblePosition() == getCount() - 1) {
                        // Only a pull-up of more than 200 px triggers a load or the all-loaded
                        // text; shorter pulls just scroll back.
                        if (mDistance > 200) {
                            if (getCurrentPage() < getTotal_page()) {
                                Handler mhandler = new Handler();
                                mhandler.postDelayed(new MTask(), 1200);
                                load_more_tv.setText("正在加载...");
                                footer_progress.setVisibility(View.VISIBLE);
                            } else if (getCurrentPage() == getTotal_page()) {
                                footer_progress.setVisibility(View.GONE);
                                load_more_tv.setText("已全部加载完成");
                            }
                        }
                        // 逐步滚回到按下时的位置
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                removeMessages(msg.what);
                                if (msg.what < mDistance) {
                                    scrollTo(0, scrolledY + mDistance - msg.what);
                                    sendEmptyMessageDelayed(msg.what + 20, 5);
                                } else {
                                    scrollTo(0, scrolledY);
                                }
                            }

                            ;
                        }.sendEmptyMessageDelayed(20, 10);
                        load_more_tv.setVisibility(View.GONE);
                        // Consuming the release keeps ListView from starting a fling after the
                        // manual scroll.
                        return true;
                    } else {
                        return super.onTouchEvent(ev);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    pulldistance = (int) (mLastDownY - ev.getY());
                    mDistance = (int) (mLastDownY - ev.getY());
                    if (mNeedFooter && mDistance > 0 && getLastVisiblePosition() == getCount() - 1) {
                        footer_progress.setVisibility(View.GONE);
                        mLoadMoreView.setVisibility(View.VISIBLE);
                        load_more_tv.setVisibility(View.VISIBLE);
                        // The footer text changes once the pull passes 150 px, below the 200 px
                        // release threshold, so the hint changes before a release will load.
                        if (mDistance > 150) {
                            if (getCurrentPage() < getTotal_page()) {
                                load_more_tv.setText("松开马上加载");
                            } else if (getCurrentPage() == getTotal_page()) {
                                load_more_tv.setText("已全部加载完成");
                            }

                        } else {
                            if (getCurrentPage() < getTotal_page()) {
                                load_more_tv.setText("继续上拉加载更多");
                            } else if (getCurrentPage() == getTotal_page()) {
                                load_more_tv.setText("已全部加载完成");
                            }

                        }
                        // Past 200 px only a third of the extra distance is applied; a 290 px pull
                        // scrolls 200 + 90 / 3 = 230 px.
                        if (mDistance > 200) {
                            scrollTo(0, scrolledY + 200 + (mDistance - 200) / 3);
                        } else {
                            scrollTo(0, scrolledY + mDistance);
                        }
                        AganConfig.logError("mDistance:", "" + mDistance);
                        return true;
                    } else if (mDistance < 0 && getFirstVisiblePosition() == 0) {
                        doActionMove(ev);
                        if (mNeedFooter) load_more_tv.setVisibility(View.GONE);
                    } else {
                        return super.onTouchEvent(ev);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Records the gesture start only when the first row is at the top and no start has been
     * recorded yet.
     */
    void doActionDown(MotionEvent ev) {
        if (!mIsRecord && mFirstItemIndex == 0) {
            mStartY = (int) ev.getY();
            mIsRecord = true;
        }
    }

    /**
     * The start is also captured here because the first row may only reach the top in the middle
     * of a drag. Nothing changes while a refresh is loading.
     */
    void doActionMove(MotionEvent ev) {
        mMoveY = (int) ev.getY();
        if (!mIsRecord && mFirstItemIndex == 0) {
            mStartY = (int) ev.getY();
            mIsRecord = true;
        }
        if (!mIsRecord || mlistViewState == DListViewState.LV_LOADING) {
            return;
        }
        int tempY = mMoveY;
        // Example with a 120 px header: a 300 px drag gives offsetY 150, padding 30 and
        // RELEASE_REFRESH; a 100 px drag gives offsetY 50, padding -70 and PULL_REFRESH.
        int offsetY = (tempY - mStartY) / RATIO;
        switch (mlistViewState) {
            case LV_NORMAL:
                if (offsetY > 0) {
                    mHeadView.setPadding(0, offsetY - mHeadViewHeight, 0, 0);
                    switchViewState(DListViewState.LV_PULL_REFRESH);
                }
                break;
            case LV_PULL_REFRESH:
                // Keeps the list pinned to the first row while the header is being stretched.
                setSelection(0);
                mHeadView.setPadding(0, offsetY - mHeadViewHeight, 0, 0);
                if (offsetY < 0) {
                    isScroller = false;
                    switchViewState(DListViewState.LV_NORMAL);
                } else if (offsetY > mHeadViewHeight) {
                    switchViewState(DListViewState.LV_RELEASE_REFRESH);
                }
                break;
            case LV_RELEASE_REFRESH:
                setSelection(0);
                mHeadView.setPadding(0, offsetY - mHeadViewHeight, 0, 0);
                if (offsetY >= 0 && offsetY <= mHeadViewHeight) {
                    mBack = true;
                    switchViewState(DListViewState.LV_PULL_REFRESH);
                } else if (offsetY < 0) {
                    switchViewState(DListViewState.LV_NORMAL);
                }
                break;
        }
    }

    /**
     * ACTION_UP事件处理方法
     */
    public void doActionUp(MotionEvent ev) {
        mIsRecord = false;
        isScroller = true;
        mBack = false;
        if (mlistViewState == DListViewState.LV_LOADING) {
            return;
        }

        switch (mlistViewState) {
            case LV_PULL_REFRESH:
                mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
                switchViewState(DListViewState.LV_NORMAL);
                break;
            case LV_RELEASE_REFRESH:
                mHeadView.setPadding(0, 0, 0, 0);
                switchViewState(DListViewState.LV_LOADING);
                onRefresh();
                break;
        }
    }

    /**
     * Starts or stops the arrow animation for the new state and then stores it; mBack is consumed
     * here so the stop happens only once.
     */
    private void switchViewState(DListViewState state) {
        switch (state) {
            case LV_NORMAL:
                break;
            case LV_PULL_REFRESH:
                mArrowImageView.setVisibility(View.VISIBLE);
                if (mBack) {
                    mBack = false;
                    animation.stop();
                }
                break;
            case LV_RELEASE_REFRESH:
                mArrowImageView.setVisibility(View.VISIBLE);
                animation.start();
                break;
            case LV_LOADING:
                animation.start();
                break;
        }
        mlistViewState = state;
    }

    /**
     * Nothing happens without a listener; otherwise the callback waits `delay` ms on the calling
     * thread's looper.
     */
    private void onRefresh() {
        if (onRefreshLoadingMoreListener != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("Pulldown onRefresh", "kaishi");
                    onRefreshLoadingMoreListener.onRefresh();
                }
            }, delay);
        }
    }

    /**
     * Starts a refresh without a gesture: it shows the header fully in the loading state and hides
     * the footer's loading indicator.
     */
    public void onFirstRefresh() {
        if (mNeedHeader) {
            mHeadView.setPadding(0, 0, 0, 0);
            switchViewState(DListViewState.LV_LOADING);
        }
        if (mNeedFooter) {
            updateLoadMoreViewState(DListViewLoadingMore.LV_GONE);
        }
        onRefresh();
    }

    /**
     * 加载完成（刷新回调接口）
     */
    public void onRefreshComplete() {
        if (mNeedHeader) {
            // A top padding of zero means the header is fully shown after a refresh, so it slides
            // away; any other padding is snapped straight to hidden.
            if (mHeadView.getPaddingTop() == 0) {
                // Each message adds 10 to currentTime and sets the padding to minus that; with a
                // 120 px header it takes 12 messages to reach -120, where paddingtop becomes 0 and
                // the loop stops.
                Handler refreshAnimationHandler = new Handler() {
                    int currentTime = 0;

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        currentTime += 10;
                        int paddingtop = -1 * mHeadViewHeight + currentTime;
                        mHeadView.setPadding(0, -1 * currentTime, 0, 0);
                        if (paddingtop < 0) {
                            sendEmptyMessage(currentTime);
                        }
                    }
                };
                refreshAnimationHandler.sendEmptyMessage(0);
            } else {
                mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
            }
            switchViewState(DListViewState.LV_NORMAL);
        }
        if (mNeedFooter) {
            updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
        }

        hideEmptyTipView();
    }

    /**
     * 加载完成（刷新回调接口）
     */
    public void onRefreshComplete(boolean dataIsEmpty) {
        if (mNeedHeader) {
            //当前（headView）的顶部边距等于0时即要隐藏
            if (mHeadView.getPaddingTop() == 0) {
                Handler refreshAnimationHandler = new Handler() {
                    int currentTime = 0;

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        currentTime += 10;
                        int paddingtop = -1 * mHeadViewHeight + currentTime;
                        mHeadView.setPadding(0, -1 * currentTime, 0, 0);
                        if (paddingtop < 0) {
                            sendEmptyMessage(currentTime);
                        }
                    }

                    ;

                };
                refreshAnimationHandler.sendEmptyMessage(0);
            } else {
                mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
            }
            switchViewState(DListViewState.LV_NORMAL);
        }
        if (mNeedFooter) {
            updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
        }

        if (dataIsEmpty) {
            showEmptyTipView();
        } else {
            hideEmptyTipView();
        }
    }


    /**
     * 加载更多完成回调（flag为true时标记为已全部加载）
     */
    public void onLoadMoreComplete(boolean flag) {
        if (mNeedFooter) {
            if (flag) {
                updateLoadMoreViewState(DListViewLoadingMore.LV_OVER);
            } else {
                updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
            }
        }
    }

    /**
     * 更新FootView视图的状态
     */
    private void updateLoadMoreViewState(DListViewLoadingMore state) {
        switch (state) {
            case LV_NORMAL:
                loading_layout.setVisibility(View.GONE);
                break;
            case LV_OVER:
                loading_layout.setVisibility(View.GONE);
                break;
            case LV_GONE:
                loading_layout.setVisibility(View.GONE);
                break;
        }
        loadingMoreState = state;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
            startindex = view.getLastVisiblePosition();
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE)
            if (view.getLastVisiblePosition() >= startindex) {
            }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstItemIndex = firstVisibleItem;
        isBottom = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    @Override
    public void onClick(View v) {
        if (onRefreshLoadingMoreListener != null) {
            if (loadingMoreState == DListViewLoadingMore.LV_NORMAL) {
                updateLoadMoreViewState(DListViewLoadingMore.LV_LOADING);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshLoadingMoreListener.onLoadMore();
                    }
                }, delay);
            }
        }
    }

    private View emptyDataTipView;
    private ImageView emptyDataTipImg;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: // 注意init值清零
                mLastDownY = ev.getY();
                scrolledY = this.getScrollY(); //刚开始滑动时y的偏移量
                // fall through
            case MotionEvent.ACTION_MOVE:
                float deltY = mLastDownY - ev.getY();
                if (Math.abs(deltY) > 20) {
                    return true;
                }
                // fall through
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * 添加空数据提示视图点击监听器
     */
    public void setOnEmptyDataClickListener(OnEmptyDataClickListener onEmptyDataClickListener) {
        this.onEmptyDataClickListener = onEmptyDataClickListener;
    }

    /**
     * 设置空数据提示视图中ImageView的展示图（示例：需要显示的空数据提示图是加号）
     *
     * @param id 需要显示的空数据提示图的资源id
     */
    public void setEmptyDataImageView(int id) {
        emptyDataTipImg.setImageResource(id);
    }

    /**
     * 设置空数据提示视图中ImageView的边距
     *
     * @param left   距左
     * @param right  距右
     * @param top    距上
     * @param bottom 距下
     */
    public void setEmptyDataImageViewMargin(int left, int right, int top, int bottom) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyDataTipImg.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        emptyDataTipImg.setLayoutParams(lp);
    }

    /**
     * 隐藏FootView视图（即ListView的页脚）
     */
    public void hideFooter() {
        if (mFootView != null) {
            mFootView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示FootView视图（即ListView的页脚）
     */
    public void showFooter() {
        if (mFootView != null) {
            mFootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏空数据提示图
     */
    public void hideEmptyTipView() {
        // Both views are null unless the empty-tip flag was set, so each one is checked before
        // use.
        if (null != emptyDataTipView) {
            emptyDataTipView.setVisibility(View.GONE);
        }
        if (null != emptyDataTipImg) {
            emptyDataTipImg.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空数据提示图
     */
    public void showEmptyTipView() {
        if (null != emptyDataTipView) {
            emptyDataTipView.setVisibility(View.VISIBLE);
        }
        if (null != emptyDataTipImg) {
            emptyDataTipImg.setVisibility(View.VISIBLE);
        }
    }

    private int pulldistance;
    private int scrollState;
    private int startindex;
    private float xDistance;
    private float xLast;
    private float yDistance;
    private float yLast;
}
