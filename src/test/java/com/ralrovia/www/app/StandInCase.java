package com.ralrovia.www.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.util.LoginUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubs.server.AppStart;
import stubs.server.StandInServer;

/** Base of the job tests: the stand-in server runs (before the application starts) and the app's calls go to it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInCase {

	/**
	 * Static and shared by all tests of a class; a subclass may replace it, as ShareTest does
	 * after each test.
	 */
	protected static StandInServer server;

	@BeforeClass
	public static void startServer() {
		// start(0) is asked for here, and the port actually in use is read back from url().
		server = StandInServer.start(0);
		System.setProperty("ralrovia.host", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("ralrovia.host");
	}

	/** Runs the main looper, where Volley and DefaultTask answer, until the condition holds (at most 10 s). */
	protected static void waitFor(BooleanSupplier condition) {
		AppStart.waitFor(condition);
	}

	protected static void settle(long millis) {
		AppStart.settle(millis);
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs create, start, post-create, resume and visible, so the activity is on screen
		// when it is returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The first view under root, root itself included, that matches p, or null. */
	protected static View find(View root, Predicate<View> p) {
		// Depth-first, a parent before its children, so the first match in that order wins.
		if (p.test(root)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), p);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** The text view under root that shows exactly text, or null. */
	protected static View find(View root, String text) {
		return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	/** The toast a click brings (PromptUtil drops a toast that follows another within 500 ms). */
	protected static String toastAfter(View button) {
		// Earlier toasts are cleared, and 600 ms pass, so the new toast does not land within the
		// 500 ms that PromptUtil drops.
		ShadowToast.reset();
		settle(600);
		button.performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The seeded user of the stand-in server. */
	protected static final String PHONE = "13800000000";
	protected static final String PASSWORD = "123456";

	/** Starts the app as Android does, into MainActivity and its first tab (AppStart); returns MainActivity. */
	protected static Activity startApp() {
		return AppStart.startApp();
	}

	/**
	 * Logs in as the user does, with phone and password on LoginActivity, and waits for the saved session. The
	 * app must have been started (startApp): the login screen updates MainActivity.
	 */
	protected static LoginActivity logIn(String phone, String password) {
		return logIn(new Intent(), phone, password);
	}

	/** The same, on the login screen that a screen asked for with the intent. */
	protected static LoginActivity logIn(Intent toLogin, String phone, String password) {
		LoginActivity login = open(LoginActivity.class, toLogin);
		// The password login mode is chosen first, so the name and password fields are the ones
		// filled and submitted.
		login.findViewById(R.id.login_pwd).performClick();
		((EditText) login.findViewById(R.id.et_name)).setText(phone);
		((EditText) login.findViewById(R.id.et_change_passwd)).setText(password);
		login.findViewById(R.id.bt_quicklogin).performClick();
		// LoginUtil.isLogin turning true marks the saved session that later requests read.
		waitFor(() -> LoginUtil.isLogin(login));
		return login;
	}

	/** The intent of the activity that the given one started last, or null. */
	protected static Intent started(Activity activity) {
		// getNextStartedActivity takes the intent off Robolectric's queue, so a second call
		// returns the next one or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The intent of the screen that the activity starts next (waits for it). */
	protected static Intent awaitStarted(Activity activity) {
		Intent[] got = {null};
		// The assignment inside the condition keeps the intent, because each call to started
		// consumes the one it returns.
		waitFor(() -> (got[0] = started(activity)) != null);
		return got[0];
	}
}
