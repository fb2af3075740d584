/*
 * Builds a status-bar Notification whose layout and tap intent come from a caller-supplied
 * OnViewListener, then posts it through the given NotificationManager. setnotify rebuilds the
 * notification whenever a listener is attached or the title changes, and openNotify posts whatever
 * was last built, so setOnViewListener must run before openNotify.
 */
package com.ralrovia.www.app.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.widget.RemoteViews;

public class ZNotification {
	/**
	 * Shared by all instances: when isOnlyId is false, each post uses the current value and then
	 * increments it (0x8191, then 0x8192), so earlier notifications stay visible.
	 */
	public static int NOTIFICATION_ID = 0x8191;
	
	private OnViewListener onViewListener;
	private Notification notification = null;
	private NotificationManager manager;
	private Context context;
	private boolean isVibrate, isOnlyId;
	private int titleIcoRes;
	private String mTitleText;
	public ZNotification(Context context, NotificationManager manager ,int titleIcoRes, String titleText) {
		this.context = context;
		this.manager = manager;
		this.titleIcoRes = titleIcoRes;
		this.mTitleText = titleText;
	}
	
	public ZNotification(Context context, NotificationManager manager ,int titleIcoRes, String titleText, boolean isOnlyId, boolean isVibrate) {
		this.titleIcoRes = titleIcoRes;
		this.mTitleText = titleText;
		this.isOnlyId = isOnlyId;
		this.isVibrate = isVibrate;		
		this.context = context;
		this.manager = manager;
	}
	
	/**
	 * No title text is set here, so mTitleText stays null until setData is called.
	 */
	public ZNotification(Context context, NotificationManager manager ,int titleIcoRes, boolean isOnlyId, boolean isVibrate) {
		this.titleIcoRes = titleIcoRes;		
		this.isOnlyId = isOnlyId;
		this.isVibrate = isVibrate;		
		this.context = context;
		this.manager = manager;
	}
	//自定义notifycation的view
	public void setOnViewListener(OnViewListener onViewListener){
		this.onViewListener = onViewListener;
		setnotify(context, manager);
	}
	
	/**
	 * Precondition: onViewListener must be non-null, since its view and intent are read directly;
	 * each call replaces the Notification object.
	 */
	private void setnotify(Context context, NotificationManager manager){
		notification = new Notification(titleIcoRes, mTitleText, System.currentTimeMillis());
		notification.contentView = onViewListener.getView();
		notification.contentIntent = onViewListener.getActivity();
		//一旦用户单击了PendingIntent，这个Notification就会自动从状态栏取消
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		//设置闪烁
		notification.ledARGB=Color.RED;
		notification.ledARGB=0xAABBCCDD;
		notification.ledOffMS=0;		
		notification.ledOnMS=1;
		notification.flags|=Notification.FLAG_SHOW_LIGHTS;
		if(isVibrate){
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			// Milliseconds, alternating off and on: start at once, vibrate 100, pause 200, vibrate
			// 300.
			notification.vibrate = new long[] { 0, 100, 200, 300};
		}
	}
	
	
    
	//表示发出一个通知，将它显示在状态栏中
	public void openNotify(){
		// With isOnlyId, every post reuses one ID, so it replaces the shown notification instead
		// of adding another.
		if(isOnlyId){
			manager.notify(NOTIFICATION_ID, notification);
		}else{
			manager.notify(NOTIFICATION_ID++, notification);
		}
	}
	
	/**
	 * Rebuilds with the new title but does not post it; a listener must already be set.
	 */
	public void setData(String title){
		mTitleText = title;
		setnotify(context, manager);
	}
	
	public boolean isCreateOnViewListener(){
		return onViewListener != null;
	}
    
    public interface OnViewListener{    	 
    	 public RemoteViews getView(); 
    	 public PendingIntent getActivity();
    }
}
