/*
 * Extends ListView with a pull-to-refresh header, a tap-to-load-more footer and an empty-data tip
 * footer, each switched on by a styled attribute. onScroll records the first visible position.
 * onTouchEvent feeds down, move and up events to doActionDown, doActionMove and doActionUp, which
 * move the header by changing its top padding and step a DListViewState through normal, pull,
 * release and loading. Loading is reached by a release past the header height or by
 * onFirstRefresh, and it calls the listener's onRefresh after the configured delay; the caller
 * then calls onRefreshComplete to slide the header away and return to normal. Footer taps go
 * through onClick, gated by a DListViewLoadingMore state that onLoadMoreComplete and
 * onRefreshComplete set.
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
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.TimeUtil;

import java.util.Date;

public class PullDownListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * Divides finger travel into header travel, so a 200 px drag moves the header 100 px.
     */
    private static final int RATIO = 2;
    /**
     * Default wait in milliseconds before listener callbacks run, used when the layout gives no
     * delay attribute.
     */
    private static final int DELAY = 100;
    private AnimationDrawable animation;
    private OnRefreshLoadingMoreListener onRefreshLoadingMoreListener;
    private OnEmptyDataClickListener onEmptyDataClickListener;
    private View mHeadView;
    private View mFootView;
    private View mLoadMoreView;
    private TextView mLoadMoreTextView;
    private View mLoadingView;
    /**
     * First visible adapter position, taken from onScroll. It stays -1 until the first scroll
     * callback, so no pull can start before then; position 0 is the header row.
     */
    private int mFirstItemIndex = -1;
    /**
     * Natural header height; a top padding of minus this hides the header fully above the list.
     */
    private int mHeadViewHeight;

    /**
     * True once a gesture has a start Y recorded while the list is at its top; cleared on every up
     * event.
     */
    private boolean mIsRecord = false;
    private int mStartY;
    private int mMoveY;
    private DListViewState mlistViewState = DListViewState.LV_NORMAL;
    private DListViewLoadingMore loadingMoreState = DListViewLoadingMore.LV_NORMAL;
    private ImageView mArrowImageView;
    /**
     * Set when a drag goes back from release to pull, so switchViewState stops the header
     * animation on that one transition.
     */
    private boolean mBack = false;
    private String strLastRefresh = "";
    /**
     * When false, onTouchEvent consumes events without passing them to ListView, which freezes
     * list scrolling until the finger lifts.
     */
    private boolean isScroller = true;

    private int delay;
    private boolean mNeedHeader;
    private boolean mNeedFooter;
    private boolean mNeedEmptyTipView;
    private View emptyDataTipView;
    private ImageView emptyDataTipImg;

    /**
     * Last pointer position and total absolute travel on each axis since the last down event, used
     * by onInterceptTouchEvent to tell horizontal drags from vertical ones.
     */
    private float xLast;
    private float yLast;
    private float xDistance;
    private float yDistance;

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PullDownListView);
        // Indices 0 to 3 follow the attribute order of the PullDownListView styleable; attributes
        // missing from the layout fall back to DELAY and true.
        delay = ta.getInteger(0, DELAY);
        mNeedHeader = ta.getBoolean(1, true);
        mNeedFooter = ta.getBoolean(2, true);
        mNeedEmptyTipView = ta.getBoolean(3, true);
        ta.recycle();

        // Runs after the flags are read because it builds only the header, footer and tip that
        // those flags enable.
        initListView(context);
    }

    public void setOnRefreshListener(OnRefreshLoadingMoreListener onRefreshLoadingMoreListener) {
        this.onRefreshLoadingMoreListener = onRefreshLoadingMoreListener;
    }

    /**
     * The load-more footer is added before the empty tip, so the tip sits below the load-more row.
     */
    public void initListView(Context context) {
        strLastRefresh = context.getString(R.string.pulldown_newest_update);
        String time = TimeUtil.parseDateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (mNeedHeader) {
            initHeadView(context, time);
        }
        if (mNeedFooter) {
            initFootView(context);
        }

        // 重要:空数据显示提示
        if (mNeedEmptyTipView) {
            emptyDataTipView = LayoutInflater.from(context).inflate(R.layout.empty_data_tip_view, null);
            //拿到图片的控件
            emptyDataTipImg = (ImageView) emptyDataTipView.findViewById(R.id.empty_data_tip_img);

            // Taps on the tip go to the empty-data listener; with no listener set, only an error
            // is logged.
            emptyDataTipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onEmptyDataClickListener != null) {
                        onEmptyDataClickListener.emptyDataClick();
                    } else {
                        Log.e("tag", "请实现OnEmptyDataClickListener接口");
                    }
                }
            });
            // Starts hidden; only onRefreshComplete(true) or showEmptyTipView makes it visible.
            hideEmptyTipView();
            addFooterView(emptyDataTipView);
        }
        // With over-scroll off, a pull at the top shows only the header movement.
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        // The list listens to its own scrolling to keep mFirstItemIndex current.
        setOnScrollListener(this);
    }


    // 下拉刷新头部
    public void initHeadView(Context context, String time) {
        // The header is measured before it is ever laid out, so its height is known at once; the
        // negative top padding set afterwards hides it.
        mHeadView = LayoutInflater.from(context).inflate(R.layout.pulldown_header, null);
        mArrowImageView = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
        mArrowImageView.setBackgroundResource(R.drawable.newflash_animation);
        // The arrow's background animation is kept so that state changes can start and stop it.
        animation = (AnimationDrawable) mArrowImageView.getBackground();
        measureView(mHeadView);
        mHeadViewHeight = mHeadView.getMeasuredHeight();
        // Added as a non-selectable header with no data, so it takes adapter position 0.
        addHeaderView(mHeadView, null, false);
        mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
    }


    // 加载更多脚部
    private void initFootView(Context context) {
        mFootView = LayoutInflater.from(context).inflate(
                R.layout.pulldown_footer, null);

        mLoadMoreView = mFootView.findViewById(R.id.load_more_view);
        mLoadMoreTextView = (TextView) mFootView
                .findViewById(R.id.load_more_tv);
        mLoadMoreTextView.setText("点击加载更多");
        mLoadingView = mFootView.findViewById(R.id.loading_layout);
        // Only the load-more row reacts to taps, and those taps go to this class's onClick.
        mLoadMoreView.setOnClickListener(this);
        addFooterView(mFootView);
        // The footer starts in normal state so that the first tap can trigger a load.
        updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
    }

    /**
     * “估计”headView的width以及height
     */
    private void measureView(View child) {
        // With no layout params yet, the view is assumed to be match-parent wide and wrap-content
        // tall. A positive height is measured exactly; otherwise the height is unconstrained, so
        // getMeasuredHeight returns the content's natural height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 leaves the width unconstrained.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 重写触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no header, events go straight to ListView.
        if (mNeedHeader) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    doActionDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    doActionMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    doActionUp(event);
                    break;
            }
        }
        // While isScroller is false, events are consumed without ListView handling, so a drag that
        // fell back from pull to normal does not also scroll the list.
        return isScroller ? super.onTouchEvent(event) : true;

    }

    /**
     * Down 事件发生时，如果第一个头布局可见，就记录下按下的y轴位置
     */
    void doActionDown(MotionEvent event) {
        // Records a start only when the header row is the first visible item and no start is held
        // yet.
        if (mIsRecord == false && mFirstItemIndex == 0) {
            mStartY = (int) event.getY();
            mIsRecord = true;
        }
    }

    /**
     * Move 事件发生时，不断更新 头布局的 padding ,设置去改变 head View 的状态
     */
    void doActionMove(MotionEvent event) {
        // The start can also be recorded mid-move, for a drag that began lower in the list and has
        // scrolled up to the top.
        mMoveY = (int) event.getY();
        if (mIsRecord == false && mFirstItemIndex == 0) {
            mStartY = (int) event.getY();
            mIsRecord = true;
        }
        int tempY = 0;
        // The header does not move while loading; it stays at padding 0 until onRefreshComplete.
        if (mIsRecord == true && mlistViewState != DListViewState.LV_LOADING) {
            // Example: a start of 100 and a move of 300 give tempY 100. With a header 80 px tall,
            // the padding becomes 20, showing the whole header plus 20 px.
            tempY = (mMoveY - mStartY) / RATIO;
            switch (mlistViewState) {
                case LV_NORMAL:
                    // Only a downward drag leaves normal, and that first move already shifts the
                    // header.
                    if (tempY > 0) {
                        mHeadView.setPadding(0, (tempY - mHeadViewHeight), 0, 0);
                        switchViewState(DListViewState.LV_PULL_REFRESH);
                    }
                    break;
                case LV_PULL_REFRESH:
                    // Keeps the list pinned at its top while the header is being pulled.
                    setSelection(0);
                    mHeadView.setPadding(0, (tempY - mHeadViewHeight), 0, 0);
                    // Dragging above the start returns to normal and stops list scrolling for the
                    // rest of the gesture; pulling past the full header height arms the release
                    // refresh.
                    if (tempY < 0) {
                        isScroller = false;
                        switchViewState(DListViewState.LV_NORMAL);
                    } else if (tempY > mHeadViewHeight) {
                        switchViewState(DListViewState.LV_RELEASE_REFRESH);
                    }
                    break;
                case LV_RELEASE_REFRESH:
                    setSelection(0);
                    mHeadView.setPadding(0, (tempY - mHeadViewHeight), 0, 0);
                    // Moving back into the range from 0 to the header height drops to pull state
                    // with mBack set, so the animation stops.
                    if (tempY >= 0 && tempY <= mHeadViewHeight) {
                        mBack = true;
                        switchViewState(DListViewState.LV_PULL_REFRESH);
                    } else if (tempY < 0) {
                        switchViewState(DListViewState.LV_NORMAL);
                    }
                    break;
            }
        }
    }

    /**
     * Up 事件发生时，不断更新 头布局的 padding ,设置去改变 head View 的状态，并以此来决定是否去回调更新 listView 具体内容数据
     */
    public void doActionUp(MotionEvent event) {
        // Clears the gesture flags, then acts on the state. A pull short of the header height
        // hides the header, and a release past it shows the full header and starts a refresh;
        // normal and loading need no action.
        mIsRecord = false;
        isScroller = true;
        mBack = false;
        if (mlistViewState != DListViewState.LV_LOADING) {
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
    }

    /**
     * 根据 mListViewState 状态标志和 mBack 状态，来切换头布局的动画。
     */
    private void switchViewState(DListViewState state) {
        // Normal only records the state. Pull shows the arrow and stops the animation only when
        // coming back from release, and release and loading both start the animation.
        switch (state) {
            case LV_NORMAL:
                break;
            case LV_PULL_REFRESH:
                mArrowImageView.setVisibility(View.VISIBLE);
                if (mBack == true) {
                    mBack = false;
                    animation.stop();

                }
                break;
            case LV_RELEASE_REFRESH:
                animation.start();
                break;
            case LV_LOADING:
                animation.start();
                break;
            default:
                return;
        }
        mlistViewState = state;
    }


    /**
     * Does nothing without a listener. Otherwise the listener's onRefresh runs delay milliseconds
     * later through a Handler on the calling thread's looper.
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
     * 此方法在首次数据加载时调用，主要 设置 头布局 的 Padding ，切换头布局状态，改变显示图片，文字 来显示正在刷新但是没有手指没有触屏的状态。
     * 最后调用 onRefresh() 更新 listView 数据
     */
    public void onFirstRefresh() {
        // When mNeedHeader is set, the header must exist. It is shown in full and enters loading
        // without any touch.
        if (mNeedHeader) {
            mHeadView.setPadding(0, 0, 0, 0);
            switchViewState(DListViewState.LV_LOADING);
        }
        if (mNeedFooter) {
            // Setting the footer to gone makes onClick ignore load-more taps during this refresh.
            updateLoadMoreViewState(DListViewLoadingMore.LV_GONE);
        }
        Log.i("Pulldown onFirstRefresh", "kaishi");
        onRefresh();
    }

    /**
     * 此方法是你完成刷新是调用，主要功能是 设置 头布局 的 Padding ，切换头布局状态，改变显示图片，文字 来显示刷新完成后的状态。
     */

    public void onRefreshComplete() {
        if (mNeedHeader) {
            // A padding of 0 means the header is fully shown, as in loading, so it is slid away;
            // otherwise it is hidden at once.
            if (mHeadView.getPaddingTop() == 0) {
                // Each message raises the hidden amount by 10 px and sends itself again until that
                // amount reaches the header height. With a height of 95, the padding goes -10, -20
                // … -100 and stops there, since -95 + 100 is not negative.
                Handler refreshAnimationHandler = new Handler() {
                    int currentTime = 0;

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        currentTime += 10;
                        int totalTime = -mHeadViewHeight + currentTime;
                        mHeadView.setPadding(0,
                                     -currentTime,
                                            0, 0);
                        if (totalTime < 0) {
                            sendEmptyMessage(currentTime);
                        }

                    }
                };
                refreshAnimationHandler.sendEmptyMessage(0);
            } else {
                mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
            }
            // Returns to normal at once, so a new pull is allowed while the slide is still
            // running.
            switchViewState(DListViewState.LV_NORMAL);

        }
        if (mNeedFooter) {
            updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
        }
        // Always hides the empty tip; the boolean overload is the one that can show it.
        hideEmptyTipView();
    }

    /**
     * 刷新完成时调用，数据为空时显示空数据提示
     *
     * @param isLoadEmpty 是否加载为空
     */
    public void onRefreshComplete(boolean isLoadEmpty) {
        // Works like onRefreshComplete(), but the slide-away starts 1000 ms later and the empty
        // tip follows isLoadEmpty.
        if (mNeedHeader) {
            if (mHeadView.getPaddingTop() == 0) {
                new Handler() {

                    int currentTime = 0;

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        currentTime += 10;
                        int totalTime = -mHeadViewHeight + currentTime;
                        mHeadView.setPadding(0,
                                     -currentTime,
                                            0, 0);
                        if (totalTime < 0) {
                            sendEmptyMessage(currentTime);
                        }

                    }
                }.sendEmptyMessageDelayed(0, 1000);
            } else {
                mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
            }
            switchViewState(DListViewState.LV_NORMAL);
        }
        if (mNeedFooter) {
            updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
        }
        if (isLoadEmpty) {
            showEmptyTipView();
        } else {
            hideEmptyTipView();
        }
    }


    /**
     * 此方法是加载完成之后调用，参数为TRUE的时候表示没有更多的数据了，脚布局状态设为加载完毕。
     *
     * @param isHide 是否没有更多数据
     */
    public void onLoadMoreComplete(boolean isHide) {
        // True sets over, which makes onClick ignore further taps until a refresh completion sets
        // normal again.
        if (mNeedFooter) {
            if (isHide) {
                updateLoadMoreViewState(DListViewLoadingMore.LV_OVER);
            } else {
                updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
            }
        }
    }

    /**
     * 此方法用于记录脚布局的状态，例如：正在加载，加载完毕，等状态
     */
    private void updateLoadMoreViewState(DListViewLoadingMore state) {
        // Only records the state and changes no footer view, so the state serves only to gate
        // onClick.
        loadingMoreState = state;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Kept for doActionDown and doActionMove, which record a pull start only at position 0.
        mFirstItemIndex = firstVisibleItem;
    }

    @Override
    public void onClick(View v) {
        // Needs a listener and the normal state. Loading is set at once, so repeated taps within
        // the delay start no second load.
        if (onRefreshLoadingMoreListener != null && loadingMoreState == DListViewLoadingMore.LV_NORMAL) {
            updateLoadMoreViewState(DListViewLoadingMore.LV_LOADING);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefreshLoadingMoreListener.onLoadMore();
                }
            }, delay);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Decides whether the list takes a gesture over from its child views.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Accumulated travel is reset at every down event.
                yDistance = xDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Absolute values are added, so back-and-forth movement still counts toward each
                // axis.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // 横向滑动为主时不拦截
                if (xDistance > yDistance) {
                    // Returning false leaves the gesture with the child; for example, 30 px across
                    // and 10 px down keeps it there.
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setOnEmptyDataClickListener(OnEmptyDataClickListener onEmptyDataClickListener) {
        this.onEmptyDataClickListener = onEmptyDataClickListener;
    }

    /**
     * 设置数据为空时候ImagaView的图片
     *
     * @param resId 图片的id
     */
    public void setEmptyDataImageView(int resId) {
        // emptyDataTipImg is set only when the empty tip is enabled by attribute.
        emptyDataTipImg.setImageResource(resId);
    }

    /**
     * 设置数据为空时ImageView的边距
     */
    public void setEmptyDataImageViewMargin(int left, int right, int top, int bottom) {
        // The cast assumes the image sits in a LinearLayout. The parameters arrive as left, right,
        // top, bottom, but setMargins takes left, top, right, bottom, hence the reordering.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyDataTipImg.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        emptyDataTipImg.setLayoutParams(layoutParams);
    }


    /**
     * mFootView is null when the footer is disabled by attribute, so these calls then do nothing.
     */
    public void hideFooter() {
        if (mFootView != null)
            mFootView.setVisibility(GONE);
    }

    public void showFooter() {
        if (mFootView != null)
            mFootView.setVisibility(VISIBLE);
    }

    public void hideEmptyTipView() {
        // Both references are null in a list built without the empty tip, and the checks cover
        // that case.
        if (emptyDataTipView != null)
            emptyDataTipView.setVisibility(GONE);
        if (emptyDataTipImg != null) {
            emptyDataTipImg.setVisibility(GONE);
        }
    }

    public void showEmptyTipView() {
        if (emptyDataTipView != null)
            emptyDataTipView.setVisibility(VISIBLE);
        if (emptyDataTipImg != null) {
            emptyDataTipImg.setVisibility(VISIBLE);
        }
    }

    /**
     * 接收pull down事件
     */
    public interface OnRefreshLoadingMoreListener {
        /**
         * Called after the delay when a pull is released past the header or when onFirstRefresh
         * runs; it should be answered with onRefreshComplete.
         */
        void onRefresh();

        /**
         * Called after the delay when the load-more row is tapped in normal state; it should be
         * answered with onLoadMoreComplete.
         */
        void onLoadMore();
    }

    public interface OnEmptyDataClickListener {
        /**
         * Called when the empty-data tip is tapped.
         */
        void emptyDataClick();
    }

    /**
     * Header states: hidden, partly pulled, pulled past full height, and refreshing with the
     * header fully shown.
     */
    private enum DListViewState {
        LV_NORMAL, LV_PULL_REFRESH, LV_RELEASE_REFRESH, LV_LOADING
    }

    // 脚的四种状态
    private enum DListViewLoadingMore {
        /**
         * Over and gone are set by onLoadMoreComplete and onFirstRefresh, and both block load-more
         * taps.
         */
        LV_NORMAL, LV_LOADING, LV_OVER, LV_GONE
    }
}
