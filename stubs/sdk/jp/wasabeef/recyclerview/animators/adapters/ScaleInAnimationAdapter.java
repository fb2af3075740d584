package jp.wasabeef.recyclerview.animators.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Stand-in for recyclerview-animators (jp.wasabeef.recyclerview.animators), which no registry
 * serves: wraps the adapter it is given and hands every call on to it; an item bound at a position
 * after the start position grows from the given scale to full size (only the first time it is
 * shown, when firstOnly is set).
 */
public class ScaleInAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
	private final float from;
	private int duration = 300;
	private Interpolator interpolator = new LinearInterpolator();
	private int lastPosition = -1;
	private boolean firstOnly = true;

	/**
	 * The library also offers a constructor without from, which scales from 0.5.
	 */
	@SuppressWarnings("unchecked")
	public ScaleInAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, float from) {
		this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
		this.from = from;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setStartPosition(int start) {
		lastPosition = start;
	}

	public void setFirstOnly(boolean firstOnly) {
		this.firstOnly = firstOnly;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return adapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		adapter.onBindViewHolder(holder, position);
		View view = holder.itemView;
		if (!firstOnly || position > lastPosition) {
			AnimatorSet set = new AnimatorSet();
			set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, 1f),
					ObjectAnimator.ofFloat(view, "scaleY", from, 1f));
			set.setDuration(duration);
			set.setInterpolator(interpolator);
			set.start();
			lastPosition = position;
		} else {
			// Only the scale is reset, whereas the library's clear also resets alpha, translation,
			// rotation and pivot of a reused view.
			view.setScaleX(1f);
			view.setScaleY(1f);
		}
	}

	@Override
	public int getItemCount() {
		return adapter.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		adapter.onViewRecycled(holder);
	}

	@Override
	public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
		super.registerAdapterDataObserver(observer);
		adapter.registerAdapterDataObserver(observer);
	}

	@Override
	public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
		super.unregisterAdapterDataObserver(observer);
		adapter.unregisterAdapterDataObserver(observer);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		adapter.onAttachedToRecyclerView(recyclerView);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		adapter.onDetachedFromRecyclerView(recyclerView);
	}
}
