/*
 * Checks that generated R still gives three ids equal to fixed literals. It then reads the app
 * name and inflates the login layout through those literals, finding both edit fields and the back
 * view. If the resource ids shift, these literal lookups fail before any screen test does.
 */
package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** aapt's R keeps the values of the committed R parts, and the app's layouts inflate through it. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void pinnedIdsKeepTheirValuesAndLayoutsInflate() {
		assertEquals(0x7f0b0182, R.id.back_iv_new);
		assertEquals(0x7f040023, R.layout.activity_login);
		assertEquals(0x7f0c0012, R.string.app_name);

		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Ralrovia", context.getString(0x7f0c0012));
		View login = LayoutInflater.from(context).inflate(0x7f040023, null);
		assertTrue(login.findViewById(R.id.et_phoneNo) instanceof EditText);
		assertTrue(login.findViewById(R.id.et_checkNo) instanceof EditText);
		assertNotNull((TextView) login.findViewById(R.id.back_iv_new));
	}
}
