/*
 * Paged grid screen with pull-to-refresh and load-more, in pages of five items. The grid's refresh
 * and load-more callbacks call the subclass's loadData with an offset and a type: 1 for refresh, 2
 * for load more. The subclass fetches the page and passes it to doComplete, which updates the
 * grid's indicators, the shared datas list and the next offset, from. DataAdapter renders datas
 * through the subclass's createView.
 */
package com.ralrovia.www.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.view.PullDownGripView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGripPageActivity extends BaseActivity implements PullDownGripView.OnRefreshLoadingMoreListener,
        AdapterView.OnItemClickListener, Const {
    protected PullDownGripView listView;
    protected DataAdapter adapter;
    protected List datas;
    protected int from = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        listView = (PullDownGripView) findViewById(R.id.list_lv);
        datas = new ArrayList();
        adapter = new DataAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    protected void doComplete(int type, List datas, int total) {
        int size = datas == null ? 0 : datas.size();
        // && binds tighter than ||, so this is true for a full page that ends exactly at total, or
        // for any non-null page shorter than five. For example, a refresh returning 5 of a total
        // of 5 gives 0+5==5, which is true.
        boolean more = size == 5 && ((type == 1 ? 0 : from) + size) == total || datas != null && size < 5;
        if (type == 1) {
            if (size > 0)
                listView.onRefreshComplete(false);
            else
                listView.onRefreshComplete(true);
            listView.onLoadMoreComplete(more);
            adapter.setData(datas, false);
            from = 0;
        } else if (type == 2) {
            listView.onLoadMoreComplete(more);
            adapter.setData(datas, true);
        }
        // After a refresh, from goes to 0 and then to 5. A load more adds 5 only when it returned
        // items, even if fewer than five, so an empty page leaves the offset unchanged.
        if (type != 2 || size > 0)
            from += 5;
        // Uses this.datas, not the parameter, since setData may have replaced the field with the
        // caller's list.
        if (this.datas != null && !this.datas.isEmpty()) {
            listView.showFooter();
            listView.hideEmptyTipView();
        } else {
            listView.hideFooter();
            listView.showEmptyTipView();
        }
    }

    @Override
    public void onRefresh() {
        loadData(0, 1);
    }

    @Override
    public void onLoadMore() {
        loadData(from, 2);
    }

    protected abstract void loadData(int fromNo, int type);

    protected abstract View createView(int position, View convertView);

    /**
     * 分页数据适配器
     *
     */
    class DataAdapter extends BaseAdapter {

        //bln: true 追加(加载更多) / false 替换(刷新)
        public void setData(List list, boolean bln) {
            if (list != null) {
                if (bln) {
                    datas.addAll(list);
                } else {
                    // Keeps the caller's list itself, so a later load more appends into that same
                    // list. A null list is ignored and no change is signalled.
                    datas = list;
                }
                notifyDataSetChanged();
            }
        }

        /**
         * 获取列表数据。
         */
        public List getData() {
            return datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView);
        }


    }
}
