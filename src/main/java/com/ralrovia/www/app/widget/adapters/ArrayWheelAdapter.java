/*
 * Each array element becomes one wheel row through its toString(), shown in a text view that the
 * adapter makes or reuses. null elements and indexes outside the array become empty rows. The
 * DataSetObservable keeps the observers, such as WheelView's, that register with this adapter.
 */
package com.ralrovia.www.app.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items from an array: each item is shown as its toString() in a centred text row.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    /**
     * The text size is in sp and the padding in dp; both are scaled by the device's settings when
     * a row view is made.
     */
    private static final int TEXT_COLOR = 0xFF585858;
    private static final int TEXT_SIZE_SP = 16;
    private static final int PADDING_DP = 8;

    private final Context context;
    private final T[] items;
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null array counts as zero items.
        return items == null ? 0 : items.length;
    }

    public String getItem(int index) {
        // An index out of range, or a null element, gives null and never throws.
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // A view passed in is reused only when it is a TextView; anything else gets a new row
        // view.
        TextView view = textView(cachedView);
        String text = getItem(index);
        // A missing item shows as empty text. The padding and single line keep the row as tall as
        // the others.
        view.setText(text == null ? "" : text);
        return view;
    }

    /**
     * A blank row, as tall as an item row.
     */
    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView view = textView(cachedView);
        view.setText("");
        return view;
    }

    private TextView textView(View cachedView) {
        if (cachedView instanceof TextView) {
            return (TextView) cachedView;
        }
        // New row views are centred, single-line and padded on all four sides. They fill the
        // parent's width, matching the exact width WheelView measures them with.
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        view.setSingleLine(true);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // WheelView registers its observer here when it gets this adapter and unregisters it when
        // it gets another.
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
