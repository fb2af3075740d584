/*
 * Gives each row one translationY animator that runs from a start offset down to 0. The offset is
 * the parent's measured height, or the row's own height while the parent is not measured yet.
 * AnimationAdapter sets the delay and duration.
 */
package com.ralrovia.www.app.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows slide up into place from the bottom of the list the first time they are shown.
 */
public class SwingBottomInAnimationAdapter extends AnimationAdapter {

    public SwingBottomInAnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    @Override
    protected Animator[] getAnimators(ViewGroup parent, View view) {
        float from = parent.getMeasuredHeight() > 0 ? parent.getMeasuredHeight() : view.getMeasuredHeight();
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", from, 0)};
    }
}
