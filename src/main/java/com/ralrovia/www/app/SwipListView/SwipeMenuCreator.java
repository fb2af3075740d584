/*
 * Single-method callback that receives a SwipeMenu to fill in.
 */
package com.ralrovia.www.app.SwipListView;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
