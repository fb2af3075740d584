/*
 * Base class for popups: a subclass calls one of the init overloads, which inflates the layout
 * into parent, runs pageInit so the subclass can wire up that view, then wraps it in a PopupWindow
 * of the given size. show and showAnim place the window either at x, y when there is no anchor or
 * around the anchor view according to position. Dismissal reaches an OnDissmissListener only after
 * openDissmissListener has been called. init must run before show, close or isShow, since they use
 * popupWindow directly.
 */
package com.ralrovia.www.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Toast;

import com.ralrovia.www.app.R;

public abstract class ZPopupWindow {

	private View parent, view;
	private PopupWindow popupWindow;
	private Context context;
	private Activity activity;
	private int x = 0, y = 0;
	private LayoutInflater layoutInflater;
	private boolean outSideTouchable = false , backBtnEnable = true;
	private OnDissmissListener onDissmissListener;
	/**
	 * Defaults to BOTTOM; only the init overload that takes a position changes it.
	 */
	private int position = BOTTOM;

	// 进入该页面加载资源
	protected abstract void pageInit();

	protected void init(Context context, int layoutID, int popWidth, int popHeight) {		        
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		parent = layoutInflater.inflate(layoutID, null);
		// pageInit runs before popupWindow exists, so subclass code there may use getParent but
		// not close or isShow.
		pageInit();
		popupWindow = new PopupWindow(parent, popWidth, popHeight);
	}
	
	protected void init(Context context, View view, int layoutID, int popWidth, int popHeight){
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		parent = layoutInflater.inflate(layoutID, null);
		this.view = view;
		pageInit();
		popupWindow = new PopupWindow(parent, popWidth, popHeight);
	}
	
	protected void init(Context context, View view, int layoutID, int popWidth, int popHeight, int position){
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		parent = layoutInflater.inflate(layoutID, null);
		this.view = view;
		pageInit();
		popupWindow = new PopupWindow(parent, popWidth, popHeight);
		// Only this overload makes a tap on the popup's root close it: with a listener set,
		// closing is left to closeWithAnimation; otherwise close dismisses at once.
		parent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onDissmissListener != null)
					onDissmissListener.closeWithAnimation();
				else close();
			}
		});
		this.position = position;
	}
	
	protected void init(Activity activity, Context context, View view, int layoutID, int popWidth, int popHeight){
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.activity = activity;
		parent = layoutInflater.inflate(layoutID, null);
		this.view = view;
		pageInit();
		popupWindow = new PopupWindow(parent, popWidth, popHeight);
	}

	public View getParent() {
		return parent;
	}

	public Activity getActivity(){
		return activity;
	}
	
	public Context getContext() {
		return context;
	}

	/**
	 * Supplies a view whose window the popup attaches to: the activity's decor view when the
	 * context is an Activity, otherwise the inflated layout.
	 */
	private View tokenView() {
		if (context instanceof Activity)
			return ((Activity) context).getWindow().getDecorView();
		return parent;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * 允许点击屏幕外关闭
	 */
	public void setOutSideTouchable(boolean b) {
		outSideTouchable = b;
	}
	
	public void setBackBtnEnable(boolean b) {
		backBtnEnable = b;
	}

	public void show() {
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(outSideTouchable);
		// A background drawable lets the back key and outside touches dismiss the popup.
		if (backBtnEnable)
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Without an anchor the window is placed at x, y in the hosting activity's window.
		if(view == null){
			popupWindow.showAtLocation(tokenView(), Gravity.NO_GRAVITY, x, y);
			popupWindow.showAsDropDown(parent);
		}else{				
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			switch (position) {
			// TOP shifts up by the popup height so its bottom meets the anchor's top; for example,
			// an anchor at y=500 with height 200 gives y=300.
			case TOP:
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,location[0], location[1]-popupWindow.getHeight());
				break;
			case BOTTOM:
				popupWindow.showAsDropDown(view);
				break;
			// LEFT places the popup's right edge at the anchor's left edge.
			case LEFT:
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth(),location[1]);
				break;
			// RIGHT starts at the anchor's right edge; for example, an anchor at x=40 with width
			// 100 gives x=140.
			case RIGHT:
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,location[0] + view.getWidth(), location[1]);
				break;
			// CENTER ignores the anchor's location and uses x, y as offsets from the window
			// centre.
			case CENTER:
				popupWindow.showAtLocation(view, Gravity.CENTER, x, y);
				break;
			default:
				popupWindow.showAsDropDown(view);
				break;
			}
		}
		
	}	

	/**
	 * Same placement as show; an anim value of 1 selects the slide animation, and any other value
	 * keeps the current style.
	 */
	public void showAnim(int anim) {
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(outSideTouchable);
		switch (anim) {
		case 1:			
			popupWindow.setAnimationStyle(R.anim.umeng_socialize_slide_out_from_bottom);
			break;

		default:
			break;
		}
		if (backBtnEnable)
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		if(view == null){
			popupWindow.showAtLocation(tokenView(), Gravity.NO_GRAVITY, x, y);
			popupWindow.showAsDropDown(parent);
		}else{				
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			switch (position) {
			case TOP:
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,location[0], location[1]-popupWindow.getHeight());
				break;
			case BOTTOM:
				popupWindow.showAsDropDown(view);
				break;
			case LEFT:
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth(),location[1]);
				break;
			case RIGHT:
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,location[0] + view.getWidth(), location[1]);
				break;
			case CENTER:
				popupWindow.showAtLocation(view, Gravity.CENTER, x, y);
				break;
			default:
				popupWindow.showAsDropDown(view);
				break;
			}
		}
		
	}

	/**
	 * Dismissing fires the dismiss callback only if openDissmissListener was called earlier.
	 */
	public void close() {
		popupWindow.dismiss();
	}
	
	public boolean isShow(){
		return popupWindow.isShowing();
	}
	/**
	 * 此控件被关闭时的监听
	 */
	public void openDissmissListener() {
		// If no OnDissmissListener is set when the popup is dismissed, a toast is shown instead.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if(onDissmissListener == null)
					Toast.makeText(context, "请实现接口OnDissmissListener", Toast.LENGTH_SHORT).show();
				else 
					onDissmissListener.onDismiss();
			}
		});
	}
	
	public void setOnDissmissListener(OnDissmissListener onDissmissListener){
		this.onDissmissListener = onDissmissListener;
	}
			
	public interface OnDissmissListener{
		public void onDismiss();
		public void closeWithAnimation();
	}
	
	/**
	 * Position codes read by show and showAnim; any other value falls back to a drop-down below
	 * the anchor.
	 */
	public static final int BOTTOM = 2;
	public static final int TOP = 3;
	public static final int LEFT = 4;
	public static final int RIGHT = 5;
	public static final int CENTER = 1;
}
