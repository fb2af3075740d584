/*
 * Extends RecyclerView to pass menu selection and top-menu visibility to a registered
 * OnScrollEventListener. setCheckMenu and setTopMenuVisible do nothing while no listener is set;
 * the last listener set replaces any earlier one.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MenuBean;

import java.util.List;

public class AganNestRecyclerView extends RecyclerView {
	private int downX;
	private int downY;
	private Context mContext;
	private LinearLayout headerMenuView;
	private List<MenuBean> menu_data_list;
	private OnScrollEventListener onScrollEventListener;

	public AganNestRecyclerView(Context context) {
		this(context, null);
	}

	public AganNestRecyclerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AganNestRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	public void setOnScrollEventListener(OnScrollEventListener onScrollEventListener){
		this.onScrollEventListener=onScrollEventListener;
	}

	/**
	 * Logs the position even when no listener is registered, then forwards it as the selected menu
	 * id.
	 */
	public void setCheckMenu(int position){
		AganConfig.logDebug("setCheckMenu:"+position);
		if(onScrollEventListener!=null){
			onScrollEventListener.setOnSelected(position);
		}
	}

	public void setTopMenuVisible(boolean isShow){
		if(onScrollEventListener!=null){
			onScrollEventListener.setTopMenu(isShow);
		}
	}

	/**
	 * Receives the selected menu position and whether the top menu should show.
	 */
	public interface OnScrollEventListener{
		void setOnSelected(int menuId);
		void setTopMenu(boolean isShow);
	}
}
