package stubs.server;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Part of the app's host here: Robolectric's own TabActivity shadow hands out a TabHost that no layout holds,
 * whose tab bar is missing. This one hands back the TabHost of the activity's layout, as Android does.
 * Robolectric records the tabs and the current tab but starts no tab activity: the start (AppStart) and the
 * tests open the current tab's intent themselves. Registered in src/test/resources/robolectric.properties.
 */
@Implements(TabActivity.class)
public class TabActivityHost extends ShadowActivityGroup {

	@RealObject
	private TabActivity realActivity;

	@Implementation
	protected TabHost getTabHost() {
		return (TabHost) realActivity.findViewById(android.R.id.tabhost);
	}
}
