package com.ralrovia.www.app.widget;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel starts scrolling<br />
 * The onScrollingFinished() method is called whenever the wheel stops scrolling
 */
public interface OnWheelScrollListener {
	
	/**
	 * Callback method to be invoked when WheelView scrolling started
	 * @param wheel the wheel view whose state has changed
	 */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when WheelView scrolling is finished.
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
}
