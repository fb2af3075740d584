package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralrovia.www.app.activity.LeadActivity;
import com.ralrovia.www.app.storage.impl.ButtonNavigationCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * The app's start (README): the stand-in server, then, under Robolectric (the app's host here), the app as
 * Android starts it: Palmapplication, then the launcher activity of the manifest, on into MainActivity and its
 * first tab; prints what that screen shows. Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * The server starts before the application: its URL is the setting ralrovia.host that the app's calls go to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	static StandInServer server;

	/** Runs in Robolectric's sandbox before it creates the application. */
	@BeforeClass
	public static void startServer() {
		server = StandInServer.start(Integer.getInteger("stub.port", 0));
		System.setProperty("ralrovia.host", server.url());
	}

	@Test
	public void start() {
		Activity main = startApp();
		System.out.println("stand-in server: " + server.url());
		System.out.println(describe(main));
		server.stop();
	}

	/**
	 * Walks the start: the application's calls for the tabs and pages are answered, the launcher activity shows
	 * its pages and counts down, and the MainActivity it opens is started with the intent it built.
	 */
	public static Activity startApp() {
		Context app = RuntimeEnvironment.getApplication();
		// the host has an SD card (a temp folder), where the version check keeps its download
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// ButtonNavigationCache keeps the tabs of 80201 under "navigation" in its preferences file
		waitFor(() -> app.getSharedPreferences(ButtonNavigationCache.class.getName(), Context.MODE_PRIVATE)
				.getString("navigation", "[]").length() > 2);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity lead = Robolectric.buildActivity(LeadActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(lead).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
		openCurrentTab(main);
		return main;
	}

	/**
	 * Starts the activity of the tab screen's current tab from the intent the screen gave that tab (Robolectric
	 * starts no tab activity itself, see TabActivityHost), with the tab screen as its parent, and lets it load.
	 */
	public static Activity openCurrentTab(Activity tabScreen) {
		TabHost host = ((TabActivity) tabScreen).getTabHost();
		Intent intent = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent);
		// as in Android, the tab's screen has the tab screen as its parent (getParent())
		shadowOf(controller.get()).setParent(tabScreen);
		Activity tab = controller.setup().get();
		((ShadowActivityGroup) Shadow.extract(tabScreen)).setCurrentActivity(tab);
		settle(3000);
		return tab;
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The tabs of a tab screen and the texts and pictures that its current tab shows. */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder("screen: " + activity.getClass().getSimpleName() + "\n");
		if (activity instanceof TabActivity) {
			TabActivity tabs = (TabActivity) activity;
			out.append("tabs:");
			ViewGroup bar = (ViewGroup) activity.findViewById(com.ralrovia.www.app.R.id.main_radio);
			if (bar != null) {
				for (int i = 0; i < bar.getChildCount(); i++) {
					if (bar.getChildAt(i).getVisibility() == View.VISIBLE && bar.getChildAt(i) instanceof TextView) {
						out.append(" [").append(((TextView) bar.getChildAt(i)).getText()).append("]");
					}
				}
			}
			out.append("\ncurrent tab: ").append(tabs.getTabHost().getCurrentTabTag()).append("\n");
			Activity current = tabs.getCurrentActivity();
			if (current != null) {
				out.append("tab content: ").append(current.getClass().getSimpleName()).append("\n");
				dump(current.getWindow().getDecorView(), out);
				return out.toString();
			}
		}
		dump(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	static void dump(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.append("  ").append(text.toString().replace('\n', ' ').trim()).append("\n");
			}
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			out.append("  [picture]\n");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(group.getChildAt(i), out);
			}
		}
	}

	/** Runs the main looper, where the app's answers arrive, until the condition holds (at most 10 s). */
	public static void waitFor(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			settle(20);
		}
	}

	/** Runs the main looper for a while in real time. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		} while (System.currentTimeMillis() < end);
	}
}
