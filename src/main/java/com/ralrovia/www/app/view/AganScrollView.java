/*
 * A ScrollView that reacts to its own height changes: when it shrinks it scrolls down by half the
 * lost height, and otherwise it scrolls back to the top.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ralrovia.www.app.AganConfig;

public class AganScrollView extends ScrollView  {
	
	private final String TAG="AganScrollView";
	
	/**
	 * Shared by all instances; this class only logs them.
	 */
	public static int needScrollHeight = 0;
	public static int needScrollWidth = 0;
	
	public AganScrollView(Context context) {
		super(context);
	}

	public AganScrollView(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    }

    public AganScrollView(Context context, AttributeSet attrs){
    	super(context, attrs);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
    	super.onSizeChanged(w, h, oldw, oldh);
    	AganConfig.logDebug(TAG,"w:"+w+",h:"+h+",oldw:"+oldw+",oldh:"+oldh+",needScrollHeight:"+needScrollHeight+",needScrollWidth:"+needScrollWidth);
    	if((oldh - h ) > 0){
    		// Integer division runs before Math.round, so a loss of 401 px scrolls by 200.
    		scrollTo(0,Math.round((oldh - h )/2 ));
    	}else{
    		// Growth, no change and the first sizing (oldh 0) all return to the top.
    		scrollTo(0,0 );
    	}
    }
}
