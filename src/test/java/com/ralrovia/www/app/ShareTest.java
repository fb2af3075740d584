package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovia.www.app.activity.CommentActivity;
import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.activity.PhotoSelectActivity;
import com.ralrovia.www.app.activity.PreViewActivity;
import com.ralrovia.www.app.activity.ShareActivity;
import com.ralrovia.www.app.bean.HomePageBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;

import stubs.server.StandInServer;

public class ShareTest extends StandInCase {

	/** The author of the server's seeded shares. */
	static final String AUTHOR = "13900000000";

	/** Each test begins from the server's seed: a new server on the same address. */
	@After
	public void freshServer() {
		// The port is cut from after the last colon of the url: a url ending in ":8123" restarts
		// on 8123. This keeps the ralrovia.host property, set once before the class, pointing at
		// the new server.
		String url = server.url();
		server.stop();
		server = StandInServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
	}

	/** The first view under v that passes p, or null. */
	/** The view under v with the given text. */
	static View withText(View v, String text) {
		// Returns the first TextView in depth-first order whose whole text equals the given one,
		// or null; the comment test waits on null to see a comment vanish.
		return find(v, x -> x instanceof TextView && ((TextView) x).getText().toString().equals(text));
	}

	/** From the app's start (logged in or not) to the share community: the home page's share picture. */
	static CommentActivity openCommunity(boolean logIn) {
		Activity main = startApp();
		if (logIn) {
			logIn(PHONE, PASSWORD);
		}
		Activity home = ((TabActivity) main).getCurrentActivity();
		ListView groups = (ListView) home.findViewById(R.id.list_lv);
		// A ListView makes child views only for rows near the selection, so scrolling to the end
		// lets the share picture exist before find searches the window.
		groups.setSelection(groups.getCount() - 1);
		settle(100);
		find(home.getWindow().getDecorView(), v -> v.getTag() instanceof HomePageBean && "share".equals(((HomePageBean) v.getTag()).getType())).performClick();
		CommentActivity community = open(CommentActivity.class, started(home));
		// getCount includes header and footer views, so this waits until rows from the server fill
		// the list beyond them.
		waitFor(() -> shares(community, 0).getCount() > 2);
		return community;
	}

	/** The list of a page of the community: 0 all, 1 mine, 2 my collection. */
	static ListView shares(CommentActivity community, int page) {
		// Each entry of getList has its own view holding a comment_lv; page 0 is all shares, 1
		// mine, 2 my collection.
		return (ListView) community.getList().get(page).getView().findViewById(R.id.comment_lv);
	}

	static int rows(ListView list) {
		// Counts data rows only: 12 entries with one header and one footer give 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String empty(CommentActivity community, int page) {
		return ((TextView) community.getList().get(page).getView().findViewById(R.id.comment_noContent)).getText().toString();
	}

	static View popup() {
		// The content view of the last popup window shown anywhere in the application, so callers
		// read it right after the click that opens it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** A finger pulls the list down and lets go; the spinner's animation ends (on a frame, which Robolectric doesn't draw) and the refresh starts. */
	static void pullDown(ViewGroup refresh) throws Exception {
		// All events share one down time t. The pointer goes from y 0 to 600 in steps of 50, which
		// is 13 events (one down and twelve moves), and then lifts at 600.
		long t = SystemClock.uptimeMillis();
		for (int y = 0; y <= 600; y += 50) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 600, 0));
		settle(300);
		// onAnimationEnd is not public, so it is found by reflection and made accessible. It is
		// called on every child because the spinner is one of them, and no frame ever ends its
		// animation.
		Method end = View.class.getDeclaredMethod("onAnimationEnd");
		end.setAccessible(true);
		for (int i = 0; i < refresh.getChildCount(); i++) {
			end.invoke(refresh.getChildAt(i));
		}
	}

	/** Browse all shares of the city page by page, search them (a search may find none) and leave the search, and see my (empty) shares and collection: 81103, 81104, 81109. */
	@Test
	public void browseSearchAndPage() throws Exception {
		CommentActivity community = openCommunity(true);
		ListView all = shares(community, 0);
		// The first page holds 10 shares; flinging from the end loads the next page, bringing the
		// total to 11 and the last-page text into the footer.
		assertEquals(10, rows(all));
		assertTrue(text(community, R.id.comment_detail).contains("五常米饭配小菜"));
		all.setSelection(all.getCount() - 1);
		settle(100);
		all.fling(8000);
		// Two seconds of main-looper time let the fling's scroll run out, so the list reaches its
		// end and asks for more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor(() -> rows(all) == 11);
		assertEquals("亲，看到最后一页了", ((TextView) all.findViewById(R.id.load_more_tv)).getText().toString());

		EditText search = (EditText) all.findViewById(R.id.comment_heanEdt);
		search.setText("番茄");
		// The search action on the editor runs the query as the keyboard's search key would. One
		// term gives 2 rows; the other gives none and the footer's no-result text.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> rows(all) == 2);
		search.setText("榴莲");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> ((TextView) all.findViewById(R.id.load_more_tv)).getText().toString().equals("没有您要找的相关食谱"));
		assertEquals(0, rows(all));
		// left, the search is over: a pull reloads all shares
		all.findViewById(R.id.comment_headSearch).performClick();
		// The list is back at its top before the pull, and the pull goes to its parent layout; 10
		// rows again show that the full first page was reloaded.
		all.setSelection(0);
		pullDown((ViewGroup) all.getParent());
		waitFor(() -> rows(all) == 10);

		assertEquals("您还没有晒过食谱\n点击右上角“晒食谱”分享您的烹饪经验", empty(community, 1));
		assertEquals("您还没有收藏过晒单\n点击“全部食谱”收藏您感兴趣的晒单", empty(community, 2));
	}

	/** Post a share with text and a picture chosen from the device: 81102 uploads it, 81101 posts. */
	@Test
	public void postAShareWithAPicture() throws Exception {
		CommentActivity community = openCommunity(true);
		community.findViewById(R.id.comment_share).performClick();
		Intent toShare = started(community);
		// The intent that started ShareActivity is kept, because the share's result must be fed
		// back to the community against it.
		ShareActivity share = open(ShareActivity.class, toShare);
		((EditText) share.findViewById(R.id.Edt)).setText("#家常豆腐# 嫩滑入味");
		GridView grid = (GridView) share.findViewById(R.id.gridView);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent toPhotos = started(share);

		// the device's media store holds one picture, a file on disk
		ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
		// A media store row is made with only a name and a type. Its DATA column then yields a
		// path, and a real picture is written there so the picker can load it.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "tofu.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri picture = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		File file;
		try (Cursor row = media.query(picture, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
			row.moveToFirst();
			file = new File(row.getString(0));
		}
		// Files.copy needs the parent directories to exist, so they are created first.
		file.getParentFile().mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/stubs/img/veg1.png")) {
			Files.copy(in, file.toPath());
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhotoSelectActivity photos = open(PhotoSelectActivity.class, toPhotos);
		RecyclerView cells = (RecyclerView) photos.findViewById(R.id.gird_photo_list);
		// The picker's adapter holds two items once loaded; clicking the item at position 1 makes
		// the button count one selection.
		waitFor(() -> cells.getAdapter() != null && cells.getAdapter().getItemCount() == 2);
		settle(100);
		cells.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_item_image).performClick();
		assertEquals("确定(1)", text(photos, R.id.selected_photo_btn));
		photos.findViewById(R.id.selected_photo_btn).performClick();
		// Results are handed over by hand: the picker's result intent goes to ShareActivity
		// against the intent it was started with, after which the grid shows 2 cells.
		shadowOf(share).receiveResult(toPhotos, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
		assertEquals(2, grid.getAdapter().getCount());

		share.findViewById(R.id.release_share).performClick();
		// Finishing marks the end of the post; the user's server state then holds one picture and
		// the text.
		waitFor(share::isFinishing);
		assertTrue(server.userState(PHONE).contains("pics 1 #家常豆腐# 嫩滑入味"));
		shadowOf(community).receiveResult(toShare, Activity.RESULT_OK, shadowOf(share).getResultIntent());
		assertEquals(1, rows(shares(community, 1)));
	}

	/** An empty share is refused as the code checks: no text, then no picture; nothing reaches the server. */
	@Test
	public void emptyShareIsRefused() {
		// The checks come in order: with no text, a toast asks for text; with text but no picture,
		// a toast asks for a picture.
		CommentActivity community = openCommunity(true);
		community.findViewById(R.id.comment_share).performClick();
		ShareActivity share = open(ShareActivity.class, started(community));
		share.findViewById(R.id.release_share).performClick();
		assertEquals("评论不能为空...", ShadowToast.getTextOfLatestToast());
		((EditText) share.findViewById(R.id.Edt)).setText("只有文字");
		share.findViewById(R.id.release_share).performClick();
		assertEquals("还未选择任何图片...", ShadowToast.getTextOfLatestToast());
		// settle gives any request time to run, so the unfinished activity and the empty posts
		// list show that nothing was sent.
		settle(300);
		assertFalse(share.isFinishing());
		assertTrue(server.userState(PHONE).contains("\"posts\":[]"));
	}

	/** Comment on a share, then delete my comment: 81106, 81107. */
	@Test
	public void commentAndDeleteMyComment() {
		CommentActivity community = openCommunity(true);
		// The row view at child index 1 is kept and searched again after each change, so the list
		// must not scroll between the steps.
		View row = shares(community, 0).getChildAt(1);
		row.findViewById(R.id.comment_commentImg).performClick();
		// The popup's comment entry brings up the bottom edit box of the all page, where the text
		// is typed and sent.
		popup().findViewById(R.id.comment_layout).performClick();
		View all = community.getList().get(0).getView();
		((EditText) all.findViewById(R.id.comment_bottomEdt)).setText("看着就好吃");
		all.findViewById(R.id.comment_bottomSend).performClick();
		waitFor(() -> withText(row, "鲜集体验官：看着就好吃") != null);
		assertTrue(server.userState(AUTHOR).contains("911 likes 0 collects 0 comments 1"));
		((View) withText(row, "鲜集体验官：看着就好吃").getParent()).performClick();
		// Clicking one's own comment opens a popup whose delete removes the comment from the row
		// and sets the author's count back to 0.
		popup().findViewById(R.id.my_comment_delete).performClick();
		waitFor(() -> withText(row, "鲜集体验官：看着就好吃") == null);
		assertTrue(server.userState(AUTHOR).contains("911 likes 0 collects 0 comments 0"));
	}

	/** Like a share and collect it; it shows in my collection: 81105, 81108. */
	@Test
	public void likeAndCollect() {
		CommentActivity community = openCommunity(true);
		View row = shares(community, 0).getChildAt(1);
		row.findViewById(R.id.comment_commentImg).performClick();
		// After the like, the row's likes line shows the liking user's name, and the author's like
		// count on the server is 1.
		popup().findViewById(R.id.comment_zambiaLayout).performClick();
		TextView likes = (TextView) row.findViewById(R.id.comment_zan);
		waitFor(() -> likes.getText().toString().equals("鲜集体验官"));
		assertTrue(server.userState(AUTHOR).contains("911 likes 1 collects 0"));
		row.findViewById(R.id.comment_commentImg).performClick();
		assertEquals("取消赞", ((TextView) popup().findViewById(R.id.comment_zanText)).getText().toString());
		popup().findViewById(R.id.comment_collectionLayout).performClick();
		// collectList grows to one once the collect call returns; the collection page then lists
		// that share after its tab is clicked.
		waitFor(() -> community.collectList.size() == 1);
		assertTrue(server.userState(AUTHOR).contains("911 likes 1 collects 1"));
		community.findViewById(R.id.comment_myCollect).performClick();
		settle(100);
		assertEquals(1, rows(shares(community, 2)));
	}

	/** A share's pictures open in the preview, on the tapped one. */
	@Test
	public void previewPictures() {
		CommentActivity community = openCommunity(false);
		ListView all = shares(community, 0);
		// Selecting position 5 brings the share with that detail text into view; its picture grid
		// is found under the same parent as the text.
		all.setSelection(5);
		settle(100);
		View row = find(all, v -> v.getId() == R.id.comment_detail && ((TextView) v).getText().toString().equals("姜撞奶"));
		GridView pics = (GridView) ((View) row.getParent()).findViewById(R.id.comment_grid);
		// Clicking the picture at index 1 opens the preview on it, so the counter reads 2 of 2.
		pics.performItemClick(pics.getChildAt(1), 1, 0);
		PreViewActivity preview = open(PreViewActivity.class, started(community));
		assertEquals("2/2", text(preview, R.id.pre_img_count));
	}

	/** Logged out: my pages ask to log in, and the share button opens the login. */
	@Test
	public void loggedOutIsAskedToLogIn() {
		CommentActivity community = openCommunity(false);
		// Logged out, page 1 shows a login prompt instead of the empty text, and the share button
		// starts LoginActivity with readySubmit set to true.
		assertEquals("您还没有登录，赶快去登录看看", empty(community, 1));
		community.findViewById(R.id.comment_share).performClick();
		Intent login = started(community);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("readySubmit", false));
	}
}
