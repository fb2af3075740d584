/*
 * Makes smooth scrolling bring the target item to the top edge of the list. smoothScrollToPosition
 * starts a CustomLinearSmoothScroller whose vertical distance is measured against a box that
 * starts at the top padding and is exactly as tall as the item. getFirstVisiblePosition reads the
 * adapter position of the first attached child.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class AganRecyclerLayoutManager extends LinearLayoutManager {

    // 布局的方向，横向还是竖向
    private boolean mIsVertical = true;
    /**
     * Kept for building a new scroller on each smooth scroll.
     */
    private Context context;

    public AganRecyclerLayoutManager(Context context) {
        super(context);
        this.context=context;
    }

    public AganRecyclerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context=context;
    }

    public AganRecyclerLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
    }

    // 必须覆写这个方法，返回：RecyclerView.LayoutParams
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return mIsVertical
                ? new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new CustomLinearSmoothScroller(context);
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    class CustomLinearSmoothScroller extends LinearSmoothScroller {

        public CustomLinearSmoothScroller(Context context) {
            super(context);
        }

        // 主要是覆写该方法： 这里是计算y轴滚动距离，横向滑动可以重写calculateDxToMakeVisible()方法
        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            // Returns 0 when the manager cannot scroll vertically, so no vertical move is made.
            if (!layoutManager.canScrollVertically()) {
                return 0;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Item bounds include decorations and vertical margins.
            final int top = layoutManager.getDecoratedTop(view) - params.topMargin;
            final int bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin;
            final int viewHeight = bottom - top;
            final int boxStart = layoutManager.getPaddingTop();
            // Because the box is as tall as the item, every snap preference yields boxStart − top:
            // top 500 with padding 20 gives −480, moving the item up by 480 px.
            final int boxEnd = boxStart + viewHeight;
            return calculateDtToFit(top, bottom, boxStart, boxEnd, snapPreference);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return null;
        }
    }

    public int getFirstVisiblePosition()
    {
        // Returns 0 when no children are attached; otherwise the adapter position of the child at
        // index 0.
        return getChildCount()==0?0:getPosition(getChildAt(0));
    }
}
