/*
 * Paged list screen like BaseGripPageActivity, except that rows are shown through a swing-in
 * animation wrapper. A successful refresh is closed 600 ms later through a Handler. loadData is
 * called with offset 0 and type 1 on refresh, or with the current from and type 2 on load more.
 * The subclass returns its page through doComplete, which updates the indicators, the datas list
 * via DataAdapter, and the next offset.
 */
package com.ralrovia.www.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.anim.AnimationAdapter;
import com.ralrovia.www.app.anim.SwingBottomInAnimationAdapter;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.view.PullDownListView;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public abstract class BasePageActivity extends BaseActivity implements PullDownListView.OnRefreshLoadingMoreListener,
        AdapterView.OnItemClickListener, Const {
    public PullDownListView listView;
    protected DataAdapter adapter;
    protected List datas;

    protected int from = 0;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        listView = (PullDownListView) findViewById(R.id.list_lv);
        datas = new ArrayList();
        adapter = new DataAdapter();
        // The list receives the animation wrapper, while adapter is kept so that setData can
        // change the rows the wrapper shows.
        AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(adapter);
        animAdapter.setAbsListView(listView);
        listView.setAdapter(animAdapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    protected void doComplete(int type, List datas, int total) {
        int size = datas == null ? 0 : datas.size();
        // Unlike the grid version, from is used on refresh too, where it still holds the previous
        // offset. For example, from 10 with 5 items and a total of 15 gives true, but from 0 would
        // need a total of 5.
        boolean more = size == 5 && (from + size) == total || datas != null && size < 5;
        if (type == 1) {
            if (size > 0) {
                Handler handler = new Handler();
                // A refresh with rows is closed after 600 ms by MyTask, while an empty refresh is
                // closed at once with true. new Handler() needs a Looper on the calling thread.
                handler.postDelayed(new MyTask(), 600);
            } else
                listView.onRefreshComplete(true);
            listView.onLoadMoreComplete(more);
            adapter.setData(datas, false);
            from = 0;
        } else if (type == 2) {
            listView.onLoadMoreComplete(more);
            adapter.setData(datas, true);
        }
        // After a refresh, from ends at 5; a load more adds 5 only when it returned rows.
        if (type == 1 || size > 0)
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

        public void setData(int postion, Object obj) {

            // Inserts at postion and shifts later rows. List.add throws if postion exceeds the
            // current size.
            datas.add(postion, obj);
            notifyDataSetChanged();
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
    /**
     * Used only as a Runnable for postDelayed; it is never scheduled on a Timer.
     */
    class MyTask extends TimerTask {
        public void run() {
            listView.onRefreshComplete(false);
        }

    }
}
