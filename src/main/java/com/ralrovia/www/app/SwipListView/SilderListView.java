/*
 * A ListView that combines three touch behaviours: horizontal swiping of SliderView rows, a
 * pull-down refresh header, and two footers (a tap-to-load-more footer and an empty-data tip).
 * onTouchEvent first checks for a horizontal swipe on the touched row and forwards it to that row.
 * Otherwise the header state machine runs (doActionDown, doActionMove, doActionUp over
 * DListViewState), followed by ListView's own scrolling. Only the AttributeSet constructor builds
 * the header and footers. Callers end each refresh with onRefreshComplete and each load with
 * onLoadMoreComplete to return the states to LV_NORMAL. mNeedHeader is static, so its value is
 * shared by every instance.
 */
package com.ralrovia.www.app.SwipListView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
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

/**
 * Registers itself as its own scroll listener, to track the first visible item, and as the click
 * listener of the load-more view.
 */
public class SilderListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener{

    /**
     * Row currently being swiped; it is reset when a later ACTION_DOWN lands on a different
     * position.
     */
    private SliderView mFocusedItemView;
    /**
     * Coordinates of the last ACTION_DOWN, used for swipe distance and for the direction passed to
     * adjust.
     */
    float mX = 0, mY = 0;
    /**
     * Adapter position under the last ACTION_DOWN; -1 means no row was hit, and ACTION_MOVE is
     * then ignored by the swipe code.
     */
    private int mPosition = -1;
    /**
     * Set once an ACTION_MOVE has been routed to a row, so the following ACTION_UP calls adjust
     * instead of reaching ListView.
     */
    boolean isSlider = false;
    /**
     * Single instance handed out by getSilderListView.
     */
    private static SilderListView listView;
    private static final String TAG = "SilderListView";
    /**
     * Default callback delay in milliseconds, used when attribute 0 is absent.
     */
    private static final int DELAY = 100;
    /**
     * Finger travel is divided by this, so a 300 px drag moves the header 150 px.
     */
    private static final int RATIO = 2;
    private int mStartY, mMoveY;
    /**
     * Kept current by onScroll and -1 until the first call; a pull only starts recording when it
     * is 0.
     */
    private int mFirstItemIndex = -1;
    /**
     * True while a pull gesture is being tracked; cleared on ACTION_UP.
     */
    private boolean mIsRecord = false;
    private DListViewState mlistViewState = DListViewState.LV_NORMAL;
    private DListViewLoadingMore loadingMoreState = DListViewLoadingMore.LV_NORMAL;
    /**
     * Set when the finger drags back from the release zone to the pull zone, so switchViewState
     * stops the arrow animation.
     */
    private boolean mBack = false;

    private View mHeadView;
    private ImageView mArrowImageView;
    private View mFootView;
    private View mLoadMoreView;
    private TextView mLoadMoreTextView;
    private View mLoadingView;
    /**
     * Also set to false by any horizontal row swipe, which turns off pull handling for all
     * instances until setmNeedHeader sets it again.
     */
    public static boolean mNeedHeader;
    private boolean mNeedFooter;
    /**
     * Measured header height; a top padding of minus this value hides the header completely.
     */
    private int mHeadViewHeight;
    private OnRefreshLoadingMoreListener onRefreshLoadingMoreListener;
    /**
     * When false, ListView's own onTouchEvent is skipped; it is cleared when a pull falls back to
     * normal and restored on ACTION_UP.
     */
    private boolean isScroller = true;
    private Context con;
    
    private String strLastRefresh = "";
    private AnimationDrawable animation;
    private View emptyDataTipView;
    private ImageView emptyDataTipImg;
    private boolean mNeedEmptyTipView;
    private OnEmptyDataClickListener onEmptyDataClickListener;
    
    /**
     * Milliseconds to wait before the refresh and load-more callbacks run.
     */
    private int delay;

    public SilderListView(Context context) {
        super(context);
    }

    /**
     * Travel accumulated since ACTION_DOWN, used by onInterceptTouchEvent.
     */
    private float xDistance, yDistance, xLast, yLast;


    public SilderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.con = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PullDownListView);

        // Attributes are read by index in declaration order: 0 delay, 1 header, 2 footer, 3 empty
        // tip.
        delay = ta.getInteger(0,DELAY);
        mNeedHeader = ta.getBoolean(1, true);
        mNeedFooter = ta.getBoolean(2, true);
        mNeedEmptyTipView = ta.getBoolean(3, true);

        // The TypedArray must be recycled only after every read above.
        ta.recycle();

        // initListView depends on the flags read just above.
        initListView(context);
    }

    public SilderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Lazily creates one list through the one-argument constructor, which skips initListView, so
     * that instance has no header or footers; later calls ignore their context.
     */
    public static  SilderListView getSilderListView(Context con){
        if(listView==null){
            listView=new SilderListView(con);
        }
        return listView;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        // Defaults to reporting the event as consumed.
        boolean re = true;
        Log.e("44444","==================="+mNeedHeader);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isSlider = false;
                mX = x;
                mY = y;

                // obtain the select position
                int position = pointToPosition((int) x, (int) y);
                // Touching a different row closes the row that was previously open.
                if (mPosition != position) {
                    mPosition = position;

                    // reset
                    if (null != mFocusedItemView) {
                        mFocusedItemView.reset();
                    }
                }

                break;
            }

            case MotionEvent.ACTION_UP: {
                // Ends a swipe by passing true to adjust when the finger moved left (mX > x), then
                // returns before ListView sees the ACTION_UP.
                if (isSlider) {
                    isSlider = false;
                    if (null != mFocusedItemView) {
                        mFocusedItemView.adjust(mX - x > 0);
                        return re;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mPosition == -1) {
                    break;
                }

                // deltaX and deltaY
                float dx = mX - x, dy = mY - y;

                // horizontal swipe rather than vertical scroll
                if (Math.abs(dy) < 30 && Math.abs(dx) > 20) {
                    int firstPosition = getFirstVisiblePosition();
                    // getChildAt indexes visible children only, so the first visible position is
                    // subtracted; header and footer rows also count as positions.
                    int position = mPosition - firstPosition;

                    // get the focused item
                    if (getChildAt(position) instanceof SliderView) {
                        mFocusedItemView = (SliderView) getChildAt(position);
                    } else {
                        break;
                    }

                    // give the item a reference to this list
                    mFocusedItemView.setListView(this);

                    // Disables the pull-to-refresh code below for this and every later event,
                    // across all instances.
                    mNeedHeader = false;

                    // forward the move event to the item
                    mFocusedItemView.onTouchEvent(ev);
                    isSlider = true;
                    return re;
                }

                break;
            }
        }
        // Pull handling runs only when the header is enabled and was built.
        if(mNeedHeader && mHeadView != null){
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                doActionDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                doActionMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                doActionUp(ev);
                break;
            default:
                break;
        }}
        // While isScroller is false, the list does not scroll under the finger for the rest of the
        // gesture.
        if (isScroller) {
            re = super.onTouchEvent(ev);
        }
        return re;
    }


    public void setOnRefreshListener(OnRefreshLoadingMoreListener onRefreshLoadingMoreListener) {
        this.onRefreshLoadingMoreListener = onRefreshLoadingMoreListener;
    }

    public interface OnRefreshLoadingMoreListener {
        public void onRefresh();

        public void onLoadMore();
    }

    private enum DListViewState {
        LV_NORMAL, LV_PULL_REFRESH, LV_RELEASE_REFRESH, LV_LOADING;
    }

    private enum DListViewLoadingMore {
        LV_NORMAL, LV_LOADING, LV_OVER, LV_GONE;
    }

    /**
     * The timestamp string is computed here but only passed on to initHeadView.
     */
    public void initListView(Context c) {

        strLastRefresh = c.getString(R.string.pulldown_newest_update);
        String strRefreshTime = TimeUtil
                .parseDateToString(new Date(), "yyyy-MM-dd HH:mm:ss");

        if (mNeedHeader) {
            initHeadView(c, strRefreshTime);
        }

        if (mNeedFooter) {
            initFootView(c);
        }

        if (mNeedEmptyTipView) {
            emptyDataTipView = LayoutInflater.from(c).inflate(R.layout.empty_data_tip_view, null);
            emptyDataTipImg = (ImageView) emptyDataTipView.findViewById(R.id.empty_data_tip_img);
            emptyDataTipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEmptyDataClickListener != null) {
                        onEmptyDataClickListener.emptyDataClick();
                    } else {
                        Log.e("tag", "请实现OnEmptyDataClickListener接口");
                    }
                }
            });

            hideEmptyTipView();

            addFooterView(emptyDataTipView);
        }

        // Disables overscroll effects at the list edges, leaving top-edge feedback to the header
        // padding.
        setOverScrollMode(OVER_SCROLL_NEVER);

        // Lets onScroll keep mFirstItemIndex current for the pull logic.
        setOnScrollListener(this);
    }

    public void initHeadView(Context c, String strRefreshTime) {
        // The view is inflated without a parent, so its layout params may be null; measureView
        // handles that case.
        mHeadView = LayoutInflater.from(c).inflate(R.layout.pulldown_header, null);
        mArrowImageView = (ImageView) mHeadView
                .findViewById(R.id.head_arrowImageView);
        mArrowImageView.setBackgroundResource(R.drawable.flash_animation);
        // The arrow's background is the AnimationDrawable that switchViewState starts and stops.
        animation = (AnimationDrawable) mArrowImageView.getBackground();
        // Measures before any layout so that the header height is known immediately.
        measureView(mHeadView);
        mHeadViewHeight = mHeadView.getMeasuredHeight();
        addHeaderView(mHeadView, null, false);
        // Negative top padding equal to the header height hides it; doActionMove reduces that
        // offset as the user pulls.
        mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
    }

    private void initFootView(Context c) {
        mFootView = LayoutInflater.from(c).inflate(R.layout.pulldown_footer,
                null);
        mLoadMoreView = mFootView.findViewById(R.id.load_more_view);
        mLoadMoreTextView = (TextView) mFootView.findViewById(R.id.load_more_tv);
        mLoadingView = mFootView.findViewById(R.id.loading_layout);
        // Taps on the load-more area go to onClick.
        mLoadMoreView.setOnClickListener(this);
        addFooterView(mFootView);
        updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
    }

    /**
     * Width comes from a zero-sized parent and the view's layout width. Height is exact when
     * positive; otherwise it is UNSPECIFIED, so the view reports its natural height.
     */
    private void measureView(View view) {
        int width = 0;
        int height = 0;

        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(width, 0, p.width);
        int lpHeight = p.height;

        if (lpHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }

        view.measure(childWidthSpec, height);
    }


    /**
     * Recording starts only when the first visible item is index 0, that is, the list is at its
     * top.
     */
    void doActionDown(MotionEvent ev) {
        if (!mIsRecord && mFirstItemIndex == 0) {
            mStartY = (int) ev.getY();
            mIsRecord = true;
        }
    }

    void doActionMove(MotionEvent ev) {
        mMoveY = (int) ev.getY();

        // Also starts recording on ACTION_MOVE, for a list that reaches the top partway through a
        // drag.
        if (!mIsRecord && mFirstItemIndex == 0) {
            mStartY = (int) ev.getY();
            mIsRecord = true;
        }

        if (mIsRecord && mlistViewState != DListViewState.LV_LOADING) {
            // For example, start 100 and move 400 give tempY 150; with a 120 px header the padding
            // becomes 30, which is past the header height, so the state becomes release.
            int tempY = (mMoveY - mStartY) / RATIO;

            switch (mlistViewState) {
                case LV_NORMAL:
                    if (tempY > 0) {
                        mHeadView.setPadding(0, tempY - mHeadViewHeight, 0, 0);
                        switchViewState(DListViewState.LV_PULL_REFRESH);
                    }
                    break;

                case LV_PULL_REFRESH:
                    // Keeps the list pinned to its top while the header grows.
                    setSelection(0);
                    mHeadView.setPadding(0, tempY - mHeadViewHeight, 0, 0);

                    // Dragging above the start point cancels the pull and stops ListView scrolling
                    // until ACTION_UP.
                    if (tempY < 0) {
                        isScroller = false;
                        switchViewState(DListViewState.LV_NORMAL);
                    } else if (tempY > mHeadViewHeight) {
                        switchViewState(DListViewState.LV_RELEASE_REFRESH);
                    }
                    break;

                case LV_RELEASE_REFRESH:
                    setSelection(0);
                    mHeadView.setPadding(0, tempY - mHeadViewHeight, 0, 0);

                    // Moving back into the range 0 to header height leaves the release zone and
                    // stops the animation through mBack.
                    if (tempY >= 0 && tempY <= mHeadViewHeight) {
                        mBack = true;
                        switchViewState(DListViewState.LV_PULL_REFRESH);
                    } else if (tempY < 0) {
                        switchViewState(DListViewState.LV_NORMAL);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resets the per-gesture flags; in LV_LOADING nothing else changes.
     */
    public void doActionUp(MotionEvent ev) {
        mIsRecord = false;
        isScroller = true;
        mBack = false;
        if (mlistViewState != DListViewState.LV_LOADING) {

            switch (mlistViewState) {
                case LV_NORMAL:
                    break;
                case LV_PULL_REFRESH:
                    // The pull was not far enough, so the header is hidden again.
                    mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
                    switchViewState(DListViewState.LV_NORMAL);
                    break;

                case LV_RELEASE_REFRESH:
                    // Zero padding shows the full header while loading.
                    mHeadView.setPadding(0, 0, 0, 0);
                    switchViewState(DListViewState.LV_LOADING);
                    onRefresh();
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * Updates arrow visibility and animation, then stores the state; LV_NORMAL only stores the
     * state.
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

            default:
                return;
        }

        mlistViewState = state;
    }

    /**
     * Posts the listener call after delay milliseconds; if no listener is set, nothing is posted
     * and the state stays LV_LOADING.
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
     * Starts a refresh from code: the header is shown in loading state and the footer is set to
     * LV_GONE.
     */
    public void onFirstRefresh() {
        if (mNeedHeader && mHeadView != null) {
            mHeadView.setPadding(0, 0, 0, 0);
            switchViewState(DListViewState.LV_LOADING);
        }

        if (mNeedFooter) {
            // A state other than LV_NORMAL also makes onClick ignore load-more taps until the
            // refresh completes.
            updateLoadMoreViewState(DListViewLoadingMore.LV_GONE);
        }

        Log.i("Pulldown onFirstRefresh", "kaishi");
        onRefresh();
    }

    /**
     * Hides the header, resets the footer and hides the empty tip.
     */
    public void onRefreshComplete() {
        if (mNeedHeader && mHeadView != null) {
            mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
            switchViewState(DListViewState.LV_NORMAL);
        }

        if (mNeedFooter) {
            updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
        }

        hideEmptyTipView();
    }
    /**
     * Same as onRefreshComplete(), but shows or hides the empty tip according to dataIsEmpty.
     */
    public void onRefreshComplete(boolean dataIsEmpty) {
        if (mNeedHeader && mHeadView != null) {
            mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
            switchViewState(DListViewState.LV_NORMAL);
        }

        if (mNeedFooter) {
            updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
        }

        if(dataIsEmpty){
            showEmptyTipView();
        }else{
            hideEmptyTipView();
        }

    }
    /**
     * With isOver set to true, the footer text and spinner are both hidden, and onClick ignores
     * taps because the state is no longer LV_NORMAL.
     */
    public void onLoadMoreComplete(boolean isOver) {
        if (mNeedFooter) {
            if (isOver) {
                updateLoadMoreViewState(DListViewLoadingMore.LV_OVER);
            } else {
                updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
            }
        }
    }

    /**
     * Needs the footer views built; callers check mNeedFooter first. LV_OVER and LV_GONE look the
     * same and differ only in the stored state.
     */
    private void updateLoadMoreViewState(DListViewLoadingMore state) {
        switch (state) {
            case LV_NORMAL:
                mLoadingView.setVisibility(View.GONE);
                mLoadMoreTextView.setVisibility(View.VISIBLE);
                mLoadMoreTextView.setText(R.string.pulldown_more);
                break;

            case LV_LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadMoreTextView.setVisibility(View.GONE);
                break;

            case LV_OVER:
                mLoadingView.setVisibility(View.GONE);
                mLoadMoreTextView.setVisibility(View.GONE);
                break;

            case LV_GONE:
                mLoadingView.setVisibility(View.GONE);
                mLoadMoreTextView.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        loadingMoreState = state;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }


    /**
     * 滚动的时候调用
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Read by doActionDown and doActionMove to decide whether a pull may start.
        mFirstItemIndex = firstVisibleItem;
    }

    @Override
    public void onClick(View arg0) {
        // Accepts a tap only from LV_NORMAL and switches to LV_LOADING before posting, so repeated
        // taps do not start a second load.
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
    /**
     * 左右滑动和上下滑动冲突
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Sums absolute travel since ACTION_DOWN; once horizontal exceeds vertical, it returns
        // false so the children keep the events. For example, moves of (10,3) and then (8,4) give
        // 18 > 7.
        final int action = ev.getAction();
        float curX;
        float curY;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                curX = ev.getX();
                curY = ev.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                if (xDistance > yDistance) {
                    return false;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setOnEmptyDataClickListener(OnEmptyDataClickListener onEmptyDataClickListener) {
        this.onEmptyDataClickListener = onEmptyDataClickListener;
    }

    /**
     * 置换emptyDataTipImg
     * @param resId
     */
    public void setEmptyDataImageView(int resId) {
        // Requires the empty tip view, which exists only when attribute 3 is true.
        emptyDataTipImg.setImageResource(resId);
    }

    /**
     * 设置emptyDataTipImg边距
     * @param left
     * @param right
     * @param top
     * @param bottom
     */
    public void setEmptyDataImageViewMargin(int left ,int right ,int top ,int bottom) {
        // The cast requires the image's parent to be a LinearLayout; the arguments are passed on
        // in setMargins' own order of left, top, right, bottom.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)emptyDataTipImg.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        emptyDataTipImg.setLayoutParams(lp);
    }

    /**
     * 隐藏footer
     */
    public void hideFooter(){
        // Affects only the load-more footer, not the empty tip footer.
        if(mFootView!=null){
            mFootView.setVisibility(GONE);
        }
    }
    /**
     * 显示footer
     */
    public void showFooter(){
        if(mFootView!=null){
            mFootView.setVisibility(VISIBLE);
        }
    }
    /**
     * 隐藏emptyTipView
     */
    public void hideEmptyTipView(){
        // Hides both the tip container and its image.
        if (emptyDataTipView != null) {
            emptyDataTipView.setVisibility(GONE);
        }

        if (emptyDataTipImg != null) {
            emptyDataTipImg.setVisibility(GONE);
        }
    }

    /**
     * 显示emptyTipView
     */
    public void showEmptyTipView(){
        if (emptyDataTipView != null) {
            emptyDataTipView.setVisibility(VISIBLE);
        }

        if (emptyDataTipImg != null) {
            emptyDataTipImg.setVisibility(VISIBLE);
        }
    }



    public boolean ismNeedHeader() {
        return mNeedHeader;
    }

    /**
     * Writes the static field, so it affects every instance; it is the only way to turn pull
     * handling back on after a swipe.
     */
    public void  setmNeedHeader(boolean isHeader){
        mNeedHeader = isHeader;

    }

    /**
     * 暴露空白区域布局监听事件
     */
    public interface OnEmptyDataClickListener {
        /**
         * Called when the empty tip is tapped; without a listener, the tap only writes a log line.
         */
        public void emptyDataClick();
    }
}
