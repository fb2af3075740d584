package com.ralrovia.www.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80524;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.NavigationInfo;
import com.ralrovia.www.app.protocol.impl.P80201;
import com.ralrovia.www.app.protocol.impl.P80524;
import com.ralrovia.www.app.storage.impl.ButtonNavigationCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.NavigationCache;
import com.ralrovia.www.app.util.Contents;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: registers the WeChat api and the device with the push service (its token is sent at
 * login, 80802), asks for the bottom tabs (80201) and the start pages (80524) while the lead
 * screen runs, and keeps the open activities so that a flow (checkout, payment, login) can close
 * the screens it was started from.
 */
public class Palmapplication extends Application {

	private static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/** WeChat api, used for login and share. */
	public static IWXAPI api;
	/** Link of the free tab after its city was switched; SimpleWebView loads it on its next resume. */
	public static String RELOAD_URL = null;
	/** Set after a login or logout, so the open web pages reload with the new session. */
	public static boolean IS_RELOAD_URL = false;
	/** Page shown after a WeChat payment instead of PaySuccessActivity; cleared once used. */
	public static String paySuccUrl = null;

	private List<Activity> activityList = new ArrayList<Activity>();
	private List<Activity> controlActivityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
		api.registerApp(WX_APP_ID);
		XGPushManager.registerPush(this, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Contents.token = String.valueOf(data);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				AganConfig.logError("push", errCode + " " + msg);
			}
		});
		loadNavigation();
		loadPreload();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityDestroyed(Activity activity) {
				activityList.remove(activity);
				controlActivityList.remove(activity);
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
		});
	}

	/**
	 * 底部导航: the answer replaces the tabs MainActivity builds; without it the defaults of
	 * ButtonNavigationCache are used.
	 */
	private void loadNavigation() {
		P80201 p = new P80201();
		p.req.header.cityid = String.valueOf(CityCache.getInstance(this).cityId);
		new NavigationTask().execute(this, p);
	}

	/**
	 * 启动页: stores the guide or ad pages that LeadActivity shows on the next start, with each
	 * image downloaded to its local file.
	 */
	private void loadPreload() {
		P80524 p = new P80524();
		p.req.header.cityid = String.valueOf(CityCache.getInstance(this).cityId);
		new PreloadTask().execute(this, p);
	}

	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/**
	 * Keeps a screen of a flow so that closeControlActivity can finish it when the flow ends.
	 */
	public void addControlActivity(Activity activity) {
		if (!controlActivityList.contains(activity)) {
			controlActivityList.add(activity);
		}
	}

	/**
	 * Finishes the kept flow screens whose class is named className, e.g. "MarketActivity".
	 */
	public void closeControlActivity(String className) {
		for (int i = controlActivityList.size() - 1; i >= 0; i--) {
			Activity activity = controlActivityList.get(i);
			if (activity.getClass().getSimpleName().equals(className)) {
				controlActivityList.remove(i);
				activityList.remove(activity);
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	class NavigationTask extends DefaultTask {
		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80201 p = (P80201) protocol;
			if (p.resp != null && p.resp.header != null && "10000".equals(p.resp.header.status)
					&& p.resp.data != null && p.resp.data.size() > 0) {
				ButtonNavigationCache cache = ButtonNavigationCache.getButtonNavigationCache(Palmapplication.this);
				cache.setNavigation(p.resp.data);
				cache.save();
			}
		}
	}

	class PreloadTask extends DefaultTask {
		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80524 p = (P80524) protocol;
			if (p.resp == null || p.resp.header == null || !"10000".equals(p.resp.header.status)
					|| p.resp.data == null) {
				return;
			}
			C80524 data = new C80524();
			data.data = p.resp.data.data;
			data.config = p.resp.data.config;
			data.show_type = p.resp.data.show_type;
			if (data.data != null) {
				for (NavigationInfo info : data.data) {
					if (info.getImg() == null) {
						continue;
					}
					DefaultImageViewTask task = new DefaultImageViewTask(Palmapplication.this, info.getImg());
					info.setLocalpath(task.getLocalPath());
					task.execute();
				}
			}
			NavigationCache cache = NavigationCache.getInstance(Palmapplication.this);
			cache.setData(data);
			cache.save();
		}
	}
}
