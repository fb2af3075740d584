/*
 * Static helpers for the screens: unit and screen-size conversion, a network check, starting
 * screens and system activities, a double-click guard, phone validation and a fragment swap. The
 * only state is the last click time, which every caller of isFastDoubleClick shares.
 */
package com.ralrovia.www.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import java.util.regex.Pattern;

/**
 * UI and device helpers shared by the screens: sizes, network state, navigation and simple checks.
 */
public class Utils {

	/** Folder where photos taken for a share post (the "quan") are written. */
	public static final String QUAN_IMGPATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/ralrovia/quan/";

	/** Width in px of the screen the hand-sized values of getFontSize were laid out for. */
	private static final int DESIGN_WIDTH = 720;

	/** Two clicks closer together than this count as one. */
	private static final long DOUBLE_CLICK_TIME = 500;

	/** Mainland mobile number: 11 digits, 1 then 3-9. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * Time of the last isFastDoubleClick call from any caller, so a click on one button followed
	 * within 500 ms by a click on another also counts as double.
	 */
	private static long lastClickTime;

	/**
	 * dp to px, rounded to the nearest pixel.
	 */
	public static int convertDipOrPx(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Half a pixel is added away from zero before truncating, so negative values round too. At
		// density 1.5, 3 dp gives 5 and -3 dp gives -5 (-4.5 - 0.5).
		return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Scales a px value laid out for a 720 px wide screen to this screen's width, e.g. 60 on a
	 * 1080 px screen gives 90. Used for text sizes and for view sizes alike.
	 */
	public static int getFontSize(Activity activity, int size) {
		// Multiplying before dividing means integer division loses only the final fraction: 25 on
		// a 1080 px screen gives 37 (27000 / 720 = 37.5).
		return size * getScreenWidth(activity) / DESIGN_WIDTH;
	}

	/**
	 * True when a network is connected.
	 */
	public static boolean isNetWorking(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null ConnectivityManager is reported as no network.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which reads as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * Layout params for the content view of the prompt dialogs: 4/5 of the screen width, height
	 * wrapping the content.
	 */
	public static ViewGroup.LayoutParams getLayoutParams(Context context) {
		return new ViewGroup.LayoutParams(getScreenWidth(context) * 4 / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Opens the given screen; the caller decides whether to finish itself.
	 */
	public static void sendIntent(Activity activity, Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		activity.startActivity(intent);
	}

	/**
	 * Leaves the app: every screen of the task is finished.
	 */
	public static void exitClient(Activity activity) {
		// finishAffinity finishes this activity and those below it in the current task that share
		// its affinity.
		activity.finishAffinity();
	}

	/**
	 * True when called again within 500 ms of the last call.
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// A negative gap, which happens when the clock is set back, is not counted as a double
		// click. The time is stored either way, so each call is compared with the one before it.
		long timeD = time - lastClickTime;
		lastClickTime = time;
		return timeD >= 0 && timeD < DOUBLE_CLICK_TIME;
	}

	/**
	 * Opens the system Wi-Fi settings.
	 */
	public static void settingWifiNetwork(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	/**
	 * Opens the dialer with the number filled in; the user places the call.
	 */
	public static void dialPhone(Activity activity, String phone) {
		// ACTION_DIAL only shows the number in the dialer, so no call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}

	/**
	 * Accepts an 11-digit mainland mobile number (1, then 3-9, then nine digits) and refuses
	 * anything else, including null.
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {
		// matches requires the whole string to fit, so numbers with spaces or a country prefix
		// fail.
		return phoneNumber != null && MOBILE.matcher(phoneNumber).matches();
	}

	/**
	 * The value, or "" for null.
	 */
	public static String getValue(String value) {
		return value == null ? "" : value;
	}

	/**
	 * Shows the fragment in the given container, replacing what it held.
	 */
	public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment) {
		// commit schedules the transaction, and the fragment is attached on a later main-thread
		// pass rather than before this method returns.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(containerId, fragment).commit();
	}
}
