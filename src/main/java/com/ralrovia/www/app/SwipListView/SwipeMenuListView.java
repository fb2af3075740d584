/*
 * Overrides setAdapter to wrap the screen's adapter in MenuAdapter, which forwards every data call
 * and only changes getView. A new row gets a SliderView and a fresh SwipeMenu filled by the
 * creator, and its buttons are built once. A recycled row keeps its buttons and only swaps in new
 * content. Each button's click closes the row and reports the row tag, which getView resets to the
 * current position every time. The creator must be set before rows are made, because existing rows
 * never rebuild their buttons.
 */
package com.ralrovia.www.app.SwipListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A SilderListView whose rows get a swipe menu: every row the adapter gives is wrapped in a
 * SliderView, whose buttons come from a SwipeMenu filled by the SwipeMenuCreator. A tap on a
 * button reports the row's adapter position, its menu and the button's index, then closes the
 * row. Pull-to-refresh, footer and empty tip work as in SilderListView.
 */
public class SwipeMenuListView extends SilderListView {

    /**
     * Set by the screen while it reloads the list; menu taps are ignored meanwhile, since the rows
     * may no longer match the data.
     */
    public static boolean isFlashing;

    /**
     * Read only when a new row is built. If it is null, rows get empty holders.
     */
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter stays null rather than being wrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * Adds one button per menu item to the row's holder.
     */
    private void buildMenu(final SliderView row, final SwipeMenu menu) {
        LinearLayout holder = row.getHolder();
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            // A non-positive size leaves the TextView's default size.
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            if (item.getBackground() != null) {
                // Only a non-null drawable replaces the button's background.
                button.setBackgroundDrawable(item.getBackground());
            }
            // Copied to a final local so that each listener keeps its own button's index.
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the row before reporting, even when the report is skipped.
                    row.reset();
                    if (mOnMenuItemClickListener != null && !isFlashing) {
                        // The tag is read at click time, so it gives the position of the data the
                        // row shows now, not when the button was built.
                        mOnMenuItemClickListener.onMenuItemClick((Integer) row.getTag(), menu, index);
                    }
                }
            });
            // Width comes from the item in px. Height fills the holder, which the row measures to
            // the content height.
            holder.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Wraps the screen's adapter: same data, each row put in a SliderView with its menu. The row
     * keeps its adapter position as its tag.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SliderView row;
            if (convertView instanceof SliderView) {
                row = (SliderView) convertView;
                // Passes the old content view so the wrapped adapter can reuse it.
                row.setContentView(mAdapter.getView(position, row.getContentView(), parent));
                // A recycled row shows new data closed, and any snap still running stops.
                row.scrollTo(0, 0);
                row.reset();
            } else {
                row = new SliderView(getContext());
                row.setContentView(mAdapter.getView(position, null, parent));
                // Each new row gets its own menu object, and that same object is passed back on a
                // button tap.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                buildMenu(row, menu);
            }
            // Set on both paths, so a recycled row's tag always matches the position it now shows.
            row.setTag(position);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the wrapped adapter, so its data change notices reach
            // the list directly.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged. Every row is a SliderView, and the instanceof
            // check above is what decides reuse.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
