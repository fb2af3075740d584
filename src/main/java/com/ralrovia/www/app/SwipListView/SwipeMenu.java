/*
 * Collects the menu items for one row in the order added. getMenuItems returns the live list, so
 * changes to it change the menu.
 */
package com.ralrovia.www.app.SwipListView;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed when a row of a SwipeMenuListView is swiped left, filled by a
 * SwipeMenuCreator; each row gets its own menu.
 */
public class SwipeMenu {

    private Context mContext;
    /**
     * The order here becomes the button order, left to right.
     */
    private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
