/*
 * Full-screen popup that lists a shop's pause dates, taken from the pause info of a C81201
 * response. pageInit finds the views in the inflated layout, binds Popwindow2Adapter to the list
 * and plays the pop_show animation on the content container. Tapping a row stores its date text,
 * reports the row position through SelectedEvent and closes the popup; the close button also
 * closes it.
 */
package com.ralrovia.www.app.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81201;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.Utils;

import java.util.List;

public class ShopCenter_PopupWindow2 extends ZPopupWindow {
    private Activity activity;
    private ListView popupwindow2_lv;
    private RelativeLayout popwindow2_rl;
    private TextView popwindow2_tv;
    private SelectedEvent selectedEvent;
    private List<C81201.ShopPauseBean> pausebeanlist;
    private TextView pop2_close;
    private String time;

    public ShopCenter_PopupWindow2(Activity activity, View parent, C81201 shopInfo) {
        // The list and activity are set before init, so they are already in place if init leads
        // into pageInit, where the adapter and animation use them.
        pausebeanlist = shopInfo.getPause_info();
        this.activity = activity;
        // Sized to the full screen width and height.
        init(activity, parent, R.layout.shopcenter_popwindow2, Utils.getScreenWidth(activity), Utils.getScreenHeight(activity), 2);
    }

    @Override
    protected void pageInit() {
        pop2_close = (TextView) getParent().findViewById(R.id.pop2_close);
        pop2_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        popupwindow2_lv = (ListView) getParent().findViewById(R.id.popupwindow2_lv);
        popupwindow2_lv.setAdapter(new Popwindow2Adapter());
        popupwindow2_lv.setOnItemClickListener(new PopItemClick());
        popwindow2_rl = (RelativeLayout) getParent().findViewById(R.id.popwindow2_rl);
        setOutSideTouchable(false);
        setBackBtnEnable(true);

        // The content container is animated each time pageInit runs.
        Animation pop_show= AnimationUtils.loadAnimation(activity,R.anim.pop_show);
        popwindow2_rl.startAnimation(pop_show);
    }


    /**
     * 对外提供与activity交互的接口,定义一个接口SelectedEvent
     */
    public void setSelectedEvent(SelectedEvent selectedEvent) {
        this.selectedEvent = selectedEvent;
    }

    /**
     * Receives the tapped row index, which is also the index into pausebeanlist.
     */
    public interface SelectedEvent {
        void callback(int position);
    }

    /**
     * 条目点击监听事件
     */
    class PopItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // selectedEvent must be set through setSelectedEvent before any row is tapped.
            time = pausebeanlist.get(i).getDate_text();
            selectedEvent.callback(i);
            close();
        }

    }

    class Popwindow2Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One row for each pause entry.
            return pausebeanlist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused when one is given, and only its text is rebound.
            if (view == null) {
                view = View.inflate(activity, R.layout.shopcenter_popupwindow2_item, null);
            }
            // The field is overwritten on every call, so it holds the text view of the row bound
            // last.
            popwindow2_tv = (TextView) view.findViewById(R.id.popwindow2_tv);
            popwindow2_tv.setText(pausebeanlist.get(i).getDate_text());
            return view;
        }
    }
}
