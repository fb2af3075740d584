/*
 * Wraps both setSelection overloads so that a repeated choice still reaches the listener through
 * fireSelected, because the base spinner reports only real changes.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that reports a selection even when the item picked is the one already selected, so
 * picking the same date again still runs the listener.
 */
public class MySpinner extends Spinner {

	public MySpinner(Context context) {
		super(context);
	}

	public MySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setSelection(int position) {
		// This is checked before super runs, because afterwards the two positions always match.
		boolean sameSelected = position == getSelectedItemPosition();
		super.setSelection(position);
		if (sameSelected) {
			fireSelected(position);
		}
	}

	@Override
	public void setSelection(int position, boolean animate) {
		boolean sameSelected = position == getSelectedItemPosition();
		super.setSelection(position, animate);
		if (sameSelected) {
			fireSelected(position);
		}
	}

	private void fireSelected(int position) {
		// Does nothing when there is no listener or adapter, or when the position is outside 0 to
		// count - 1. The id comes from the adapter.
		if (getOnItemSelectedListener() != null && position >= 0 && getAdapter() != null
				&& position < getAdapter().getCount()) {
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position,
					getAdapter().getItemId(position));
		}
	}
}
