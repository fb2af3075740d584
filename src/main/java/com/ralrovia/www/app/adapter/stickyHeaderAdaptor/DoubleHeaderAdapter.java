package com.ralrovia.www.app.adapter.stickyHeaderAdaptor;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The interface to be implemented by all  Adapter to support RecyclerView
 * double Headers.
 */

public interface DoubleHeaderAdapter<H extends RecyclerView.ViewHolder,S extends RecyclerView.ViewHolder> {

    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return the header id
     */
    long getHeaderId(int position);

    /**
     * Sub-header id for the item at the given position, kept apart from the header id so the two
     * levels of header can be grouped on their own.
     */
    long getSubHeaderId(int position);

    /**
     * Creates a new Header ViewHolder
     *
     * @param parent the header's view eventual parent
     * @return a view holder for the created view
     */
    H onCreateHeaderHolder(ViewGroup parent);
    /**
     * Creates a new sub-header ViewHolder, typed separately from the header holder so each level
     * may use its own layout.
     */
    S onCreateSubHeaderHolder(ViewGroup parent);

    /**
     * Updates the header view to reflect the header data for the given position
     *
     * @param holder   the header view holder
     * @param position the header's item position
     */
    void onBindHeaderHolder(H holder, int position);
    /**
     * Updates the sub-header view to reflect the sub-header data for the given position.
     */
    void onBindSubHeaderHolder(S holder, int position);
}
