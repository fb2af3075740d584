package com.ralrovia.www.app.anim;

import android.view.View;

/**
 * A touch listener that can also report whether a swipe is under way.
 */
public interface SwipeOnTouchListener extends View.OnTouchListener {

    /**
     * Check if a swipe motion is in progress.
     */
    boolean isSwiping();
}
