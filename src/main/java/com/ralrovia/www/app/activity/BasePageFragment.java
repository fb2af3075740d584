/*
 * Fragment version of the paged list. onCreate prepares the empty datas list and DataAdapter, and
 * loadData and createView are left to the subclass. doComplete applies each returned page of five
 * the same way as the activities do, closing a non-empty refresh after 1600 ms. listView is never
 * assigned in this class, so a subclass must set it and attach adapter before a refresh or
 * doComplete runs.
 */
package com.ralrovia.www.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.view.PullDownListView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public abstract class BasePageFragment extends Fragment implements PullDownListView.OnRefreshLoadingMoreListener,
        AdapterView.OnItemClickListener, Const {

    protected PullDownListView listView;
    protected DataAdapter adapter;
    protected List datas;
    protected int from = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so both exist before any later lifecycle step of the
        // subclass can use them.
        datas = new ArrayList();
        adapter = new DataAdapter();
        super.onCreate(savedInstanceState);
    }
    protected void doComplete(int type, List datas, int total) {
        int size = datas == null ? 0 : datas.size();
        // Same rule as in BasePageActivity: a full page that reaches total exactly, or a non-null
        // short page. For example, from 5 with 3 items gives true through the second clause.
        boolean more = size == 5 && (from + size) == total || datas != null && size < 5;
        if (type == 1) {
            if (size > 0) {
                Handler handler = new Handler();
                // Posted on a Handler bound to the calling thread's Looper. MyTask then calls
                // onRefreshComplete(false) 1600 ms later.
                handler.postDelayed(new MyTask(), 1600);

            } else
                listView.onRefreshComplete(true);
            listView.onLoadMoreComplete(more);
            adapter.setData(datas, false);
            from = 0;
        } else if (type == 2) {
            listView.onLoadMoreComplete(more);
            adapter.setData(datas, true);
        }
        // For types 1 and 2 this matches the activity: a refresh leaves from at 5, and only a
        // non-empty load more advances it.
        if (type != 2 || size > 0)
            from += 5;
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
    class DataAdapter extends BaseAdapter {
        //bln: true 追加(加载更多) / false 替换(刷新)
        public void setData(List list, boolean bln) {
            if (list != null) {
                if (bln) {
                    datas.addAll(list);
                } else {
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
    class MyTask extends TimerTask {
        public void run() {
            listView.onRefreshComplete(false);
        }

    }
}
