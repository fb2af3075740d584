/*
 * Every view comes from the wrapped adapter's getView. First, a recycled view still animating is
 * ended. Then, if a list is set, any row whose position is beyond the highest one animated so far
 * gets the subclass's animators as one AnimatorSet. Running sets are kept in mAnimators by view
 * hash code so that recycling finds them. Delays are measured from the first animation, so the
 * first screen comes in staggered and later rows start at once.
 */
package com.ralrovia.www.app.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Wraps a BaseAdapter and animates each row the first time it is shown; rows above the last
 * animated one (scrolled back to) appear without animation. Data changes of the wrapped adapter
 * reach the list directly, and notifyDataSetChanged here is passed on to it.
 */
public abstract class AnimationAdapter extends BaseAdapter {

    /**
     * The first row waits 150 ms, each later row on the first screen 100 ms more, and each
     * animation lasts 300 ms.
     */
    private static final long INITIAL_DELAY_MILLIS = 150;
    private static final long DELAY_MILLIS = 100;
    private static final long ANIMATION_DURATION_MILLIS = 300;

    private final BaseAdapter mDecoratedBaseAdapter;
    private AbsListView mAbsListView;
    private final SparseArray<Animator> mAnimators = new SparseArray<Animator>();
    /**
     * Starts at -1 so that row 0 animates. It is never reset, so data changes do not replay the
     * animation.
     */
    private int mLastAnimatedPosition = -1;
    /**
     * Stays -1 until the first animation; every later delay is measured from it.
     */
    private long mAnimationStartMillis = -1;

    public AnimationAdapter(BaseAdapter baseAdapter) {
        mDecoratedBaseAdapter = baseAdapter;
    }

    /**
     * The list showing this adapter; rows are only animated once it is set.
     */
    public void setAbsListView(AbsListView absListView) {
        mAbsListView = absListView;
    }

    /**
     * The animators to run on a row view appearing in parent.
     */
    protected abstract Animator[] getAnimators(ViewGroup parent, View view);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            // A recycled view may still be running its previous row's animation; end() jumps it to
            // its final state before reuse.
            Animator running = mAnimators.get(convertView.hashCode());
            if (running != null) {
                running.end();
                mAnimators.remove(convertView.hashCode());
            }
        }
        View view = mDecoratedBaseAdapter.getView(position, convertView, parent);
        // Without a list nothing animates and the counter stays put, so those rows can animate
        // once a list is set.
        if (mAbsListView != null && position > mLastAnimatedPosition) {
            animateView(position, parent, view);
            mLastAnimatedPosition = position;
        }
        return view;
    }

    private void animateView(int position, ViewGroup parent, View view) {
        if (mAnimationStartMillis == -1) {
            mAnimationStartMillis = System.currentTimeMillis();
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(getAnimators(parent, view));
        set.setStartDelay(calculateAnimationDelay(position));
        set.setDuration(ANIMATION_DURATION_MILLIS);
        set.start();
        mAnimators.put(view.hashCode(), set);
    }

    /**
     * Rows appearing together on the first screen come in one after another; a row scrolled in
     * later starts at once.
     */
    private long calculateAnimationDelay(int position) {
        // Example: during the first layout the visible positions may not be known yet (last minus
        // first at most 0), so visible becomes position + 1 and row 3 gets 150 + 3 × 100 = 450 ms.
        int visible = mAbsListView.getLastVisiblePosition() - mAbsListView.getFirstVisiblePosition();
        if (visible <= 0 || position > mAbsListView.getLastVisiblePosition()) {
            visible = position + 1;
        }
        // Example: row 12 scrolled in 5 s after the start gets 150 + 1200 = 1350 ms, minus 5000 ms
        // elapsed, which clamps to 0.
        long delay = INITIAL_DELAY_MILLIS + Math.min(position, visible) * DELAY_MILLIS;
        long elapsed = System.currentTimeMillis() - mAnimationStartMillis;
        return Math.max(0, delay - elapsed);
    }

    @Override
    public int getCount() {
        return mDecoratedBaseAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDecoratedBaseAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDecoratedBaseAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mDecoratedBaseAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mDecoratedBaseAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mDecoratedBaseAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mDecoratedBaseAdapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mDecoratedBaseAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mDecoratedBaseAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are registered on the wrapped adapter, so its own notifications reach the list
        // without passing through here.
        mDecoratedBaseAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDecoratedBaseAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        mDecoratedBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        mDecoratedBaseAdapter.notifyDataSetInvalidated();
    }
}
