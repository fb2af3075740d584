/*
 * Robolectric tests of the account screen. They change the nickname, sex, birthday and head
 * picture, log out and handle an ended session. Each edit opens its screen from AccountMgActivity
 * for a result, acts on it, waits until it finishes and hands the result back by hand. The test
 * then checks both the account screen's text and the user JSON that the server keeps.
 */
package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrovia.www.app.activity.AccountMgActivity;
import com.ralrovia.www.app.activity.BirthdayActivity;
import com.ralrovia.www.app.activity.CameraActivity;
import com.ralrovia.www.app.activity.CameraSelect;
import com.ralrovia.www.app.activity.ChooseSexActivity;
import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.activity.NicknameActivity;
import com.ralrovia.www.app.activity.PopWindowActivity;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.server.AppStart;

public class ProfileTest extends StandInCase {

	/** The nickname screen shows the server's name (80338); an empty name is refused, a valid one saved (80339) and shown. */
	@Test
	public void changeNickname() {
		AccountMgActivity account = openAccount().get();
		account.findViewById(R.id.nameLayout).performClick();
		Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
		NicknameActivity nickname = open(NicknameActivity.class, intent);
		// The nickname loads from the server after the screen opens, so the test waits for it.
		waitFor(() -> text(nickname, R.id.myedit1).equals("鲜集体验官"));
		((EditText) nickname.findViewById(R.id.myedit1)).setText("");
		nickname.findViewById(R.id.mybutton1).performClick();
		// An empty name only raises the alert; the screen stays open.
		assertEquals("输入的昵称不符合规则", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(nickname.isFinishing());

		((EditText) nickname.findViewById(R.id.myedit1)).setText("小鹿_2024");
		nickname.findViewById(R.id.mybutton1).performClick();
		waitFor(nickname::isFinishing);
		// The activities are built separately, so the result has to be passed back by hand.
		shadowOf(account).receiveResult(intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
		assertEquals("小鹿_2024", text(account, R.id.nickname));
		assertEquals("小鹿_2024", user().getString("nickname"));
	}

	/** Sex (80309) and birthday (80310, from the date picker) are saved and shown on the account screen. */
	@Test
	public void changeSexAndBirthday() {
		AccountMgActivity account = openAccount().get();
		account.findViewById(R.id.sexLayout).performClick();
		Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
		ChooseSexActivity sex = open(ChooseSexActivity.class, intent);
		sex.findViewById(R.id.choosewoman).performClick();
		waitFor(sex::isFinishing);
		shadowOf(account).receiveResult(intent, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
		assertEquals("女", text(account, R.id.sex));

		account.findViewById(R.id.birthdayLayout).performClick();
		intent = shadowOf(account).getNextStartedActivityForResult().intent;
		BirthdayActivity birthday = open(BirthdayActivity.class, intent);
		// Months count from 0, so 4 is May, shown as "1992-05-12".
		pickDate(birthday, 1992, 4, 12);
		birthday.findViewById(R.id.mybutton2).performClick();
		waitFor(birthday::isFinishing);
		shadowOf(account).receiveResult(intent, shadowOf(birthday).getResultCode(), shadowOf(birthday).getResultIntent());
		assertEquals("1992-05-12", text(account, R.id.birthday));
		// Choosing woman is saved on the server as "2"; chooseman in expiredSessionGoesToLogin is
		// saved as "1".
		assertEquals("2", user().getString("sex"));
		assertEquals("1992-05-12", user().getString("birthday"));
	}

	/** A birthday after today is refused by the picker and the text stays. */
	@Test
	public void birthdayAfterTodayIsRefused() {
		AccountMgActivity account = openAccount().get();
		account.findViewById(R.id.birthdayLayout).performClick();
		BirthdayActivity birthday = open(BirthdayActivity.class, shadowOf(account).getNextStartedActivityForResult().intent);
		// January 1 of next year is always after today.
		pickDate(birthday, java.time.LocalDate.now().getYear() + 1, 0, 1);
		// The date text keeps its starting value, and the dialog below stays open with the
		// refusal.
		assertEquals("1990-01-01", text(birthday, R.id.txtbirth));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(LoginTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				v -> v instanceof TextView && "生日不能晚于今天".contentEquals(((TextView) v).getText())) != null);
	}

	/** Avatar from the gallery: PopWindowActivity's pick, CameraSelect's crop and upload (80330), and the account screen's new head picture. */
	@Test
	public void avatarFromGallery() throws Exception {
		// The controller is kept so the account screen can be paused and resumed later.
		ActivityController<AccountMgActivity> controller = openAccount();
		AccountMgActivity account = controller.get();
		account.findViewById(R.id.headLayout).performClick();
		Intent popIntent = shadowOf(account).getNextStartedActivityForResult().intent;
		PopWindowActivity pop = open(PopWindowActivity.class, popIntent);
		pop.findViewById(R.id.selctlayout).performClick();
		IntentForResult pick = shadowOf(pop).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File picture = new File(pop.getCacheDir(), "gallery.png");
		// A 400×300 solid green picture; the crop must turn it into the 300-wide bitmap waited for
		// below.
		Bitmap green = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		green.eraseColor(0xff00ff00);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			green.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Answers the gallery pick with the file's Uri, as a gallery app would.
		shadowOf(pop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		CameraSelect crop = open(CameraSelect.class, started(pop));
		crop.findViewById(R.id.crma_sure).performClick();
		waitFor(crop::isFinishing);
		assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());

		shadowOf(account).receiveResult(popIntent, shadowOf(pop).getResultCode(), shadowOf(pop).getResultIntent());
		// Runs the account screen through pause and resume before waiting for its head picture.
		controller.pause().resume();
		waitFor(() -> {
			// Each poll idles the main looper 100 ms so posted image work can run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Drawable head = ((ImageView) account.findViewById(R.id.headImage)).getDrawable();
			return head instanceof BitmapDrawable && ((BitmapDrawable) head).getBitmap().getWidth() == 300;
		});
		Bitmap head = ((BitmapDrawable) ((ImageView) account.findViewById(R.id.headImage)).getDrawable()).getBitmap();
		// The mask ignores the low bits of red and blue, allowing small rounding after encoding,
		// decoding and cropping while still requiring pure green.
		assertEquals(0xff00ff00, head.getPixel(150, 150) & 0xfff0fff0);
	}

	/** Avatar from CameraActivity (its own Intent: nothing opens it): the picture taken goes to CameraSelect and is uploaded. */
	@Test
	public void avatarFromCamera() {
		startApp();
		logIn(PHONE, PASSWORD);
		// CameraActivity is opened directly, with an empty Intent.
		CameraActivity camera = open(CameraActivity.class, new Intent());
		FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.mysuface)).getFakeSurfaceHolder();
		// The test calls each registered surface callback, created and then sized 720×1280, as a
		// real surface would.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 720, 1280);
		}
		camera.findViewById(R.id.bnt_takepicture).performClick();
		CameraSelect crop = open(CameraSelect.class, started(camera));
		crop.findViewById(R.id.crma_sure).performClick();
		waitFor(crop::isFinishing);
		// The new head URL must point at the server's upload path.
		assertTrue(SessionCache.getInstance(crop).headimgUrl.startsWith(server.url() + "/img/up"));
	}

	/** Logging out on the account screen clears the session and the cart cache. */
	@Test
	public void logOut() {
		AccountMgActivity account = openAccount().get();
		BuyBagCache cart = BuyBagCache.getInstance(account, CityCache.getInstance(account).cityId);
		// The cart cache fills only after login, so the test waits until it is not empty;
		// otherwise the final check would pass without anything being cleared.
		waitFor(() -> !BuyBagCache.getInstance(account, CityCache.getInstance(account).cityId).getCartInfoJson().isEmpty());
		account.findViewById(R.id.accout_button1).performClick();
		assertTrue(account.isFinishing());
		assertFalse(LoginUtil.isLogin(account));
		// The city is read from the cache object kept before logout, so the check looks at the
		// same cart.
		assertEquals("", BuyBagCache.getInstance(account, cart.getCityid()).getCartInfoJson());
	}

	/** A session the server has ended (10024) on a user screen: the session is dropped and LoginActivity opens. */
	@Test
	public void expiredSessionGoesToLogin() {
		AccountMgActivity account = openAccount().get();
		// The server ends every session of this user before the next saved change.
		server.expireSessions(PHONE);
		account.findViewById(R.id.sexLayout).performClick();
		ChooseSexActivity sex = open(ChooseSexActivity.class, shadowOf(account).getNextStartedActivityForResult().intent);
		sex.findViewById(R.id.chooseman).performClick();
		waitFor(sex::isFinishing);
		assertEquals(LoginActivity.class.getName(), started(sex).getComponent().getClassName());
		assertFalse(LoginUtil.isLogin(sex));
		// The server state still shows "1" for the choice made after the session ended.
		assertEquals("1", user().getString("sex"));
	}

	/** The app's start, a password login, the "me" tab and its user header, which opens the account screen. */
	private static ActivityController<AccountMgActivity> openAccount() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		main.findViewById(R.id.radio_button5).performClick();
		Activity me = AppStart.openCurrentTab(main);
		me.findViewById(R.id.my_container_user).performClick();
		// setup() takes the account screen through create, start and resume.
		return Robolectric.buildActivity(AccountMgActivity.class, started(me)).setup();
	}

	/** Opens the birthday screen's date picker and sets a date (month from 0) as the user does. */
	private static void pickDate(BirthdayActivity birthday, int year, int month, int day) {
		birthday.findViewById(R.id.txtbirth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months count from 0, as in the DatePicker API.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
	}

	private static JSONObject user() {
		// The server's user state is a JSON text, parsed so fields can be read by name.
		return JSON.parseObject(server.userState(PHONE));
	}
}
