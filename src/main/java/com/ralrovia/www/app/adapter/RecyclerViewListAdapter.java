/*
 * Abstract RecyclerView adapter that wraps a data list with an optional header row and an optional
 * footer row. View type 1 marks the header at position 0 and type 2 marks the footer at the last
 * position. Subclasses supply content types above 2 through getViewType and build content holders
 * through getItemView. getItem translates adapter positions into data indices by skipping the
 * header. Header and footer are counted only when the data is non-empty, and refreshView swaps the
 * list and rebinds everything.
 */
package com.ralrovia.www.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.R;

import java.util.List;

/**
 * RecyclerViewListAdapter<T> 通用的RecyclerViewListAdpapter类,通过定制化规则可传入不同的View和展示不同的ViewHolder
 */
public abstract class RecyclerViewListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> data;//可实例化内容
    /**
     * Types 1 and 2 are reserved, so subclass content types must be greater than 2 or
     * onCreateViewHolder throws.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    public boolean mWithHeader, mWithFooter;

    public RecyclerViewListAdapter(List<T> data, boolean withHeader, boolean withFooter) {
        this.data = data;
        this.mWithHeader = withHeader;
        this.mWithFooter = withFooter;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        AganConfig.logDebug("RecyclerViewListAdapter", "viewTYpe:" + viewType);
        if (viewType == TYPE_HEADER) {
            viewHolder = getHeaderView(inflater, parent);
        } else if (viewType == TYPE_FOOTER) {
            viewHolder = getFooterView(inflater, parent);
        } else if (viewType > 2) {
            viewHolder = getItemView(inflater, parent, viewType);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly,and the viewType!=1 and viewType!=2");
        }
        return viewHolder;
    }

    /**
     * 计算RecyclerView内容长度
     */
    @Override
    public int getItemCount() {
        int itemCount = data.size();

        // With no data, neither extra row is counted, so an empty list shows nothing at all. Five
        // items with both header and footer give 7 rows.
        if (mWithHeader && itemCount > 0) {
            itemCount++;
        }
        if (mWithFooter && itemCount > 0) {
            itemCount++;
        }

        return itemCount;
    }


    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        } else if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        } else {
            // The subclass receives the raw adapter position, which still includes the header
            // offset; getItem performs the conversion.
            viewType = getViewType(position);
        }
        return viewType;
    }


    /**
     * 返回headerview
     */
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return getViewHolder(inflater, parent, R.layout.recyclerview_header);
    }

    /**
     * 返回footerview
     */
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        return getViewHolder(inflater, parent, R.layout.recyclerview_footer);
    }

    protected RecyclerView.ViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, int resid) {
        // attachToRoot is false because RecyclerView attaches the returned view itself; the parent
        // is passed only so its layout params apply.
        View view = inflater.inflate(resid, parent, false);
        AganViewHolder holder = new AganViewHolder(view);
        return holder;
    }

    /**
     * 返回内容的ViewHolder,由用户调用时实现
     */
    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * 返回内容的ViewType,由用户调用时实现
     */
    protected abstract int getViewType(int position);

    /**
     * 判断是否是headerView的Position
     */
    public boolean isPositionHeader(int position) {
        return mWithHeader && position == 0;
    }

    /**
     * 判断是否是footerView的Position
     */
    public boolean isPositionFooter(int position) {
        // The footer is the last adapter position; with 5 items plus header and footer the count
        // is 7, so position 6 is the footer. With empty data the count is 0 and no position
        // matches.
        return mWithFooter && position == (getItemCount() - 1);
    }

    protected T getItem(int position) {
        if (isPositionHeader(position) || isPositionFooter(position)) {
            return null;
        } else {
            // With a header, data shifts down by one; for example, adapter position 3 reads data
            // index 2.
            return mWithHeader ? data.get(position - 1) : data.get(position);
        }

    }

    /**
     * The new list replaces the old reference outright, and notifyDataSetChanged rebinds every
     * row, including header and footer.
     */
    public void refreshView(List data) {
        this.data = data;
        super.notifyDataSetChanged();
    }

    /**
     * 创建内容的ViewHolder
     */
    public class AganViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives the default header and footer holders access to their whole inflated view.
         */
        public View view;

        public AganViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }
}
