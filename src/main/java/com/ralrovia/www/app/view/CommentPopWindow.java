/*
 * Shows a small popup beside a comment entry with like, comment and collect actions, setting the
 * like and collect labels from the comment's flags when it is built. A tap first checks the cached
 * session and opens LoginActivity if no user id or token is cached. Otherwise it flips the tapped
 * icon's selected state, then starts a like or collect request or hands the comment to the
 * callback, and closes the popup. Both requests pick their type from the icon state after that
 * flip, and their success handlers report through CommentCallBack, which must be set before any
 * tap. The like handler also edits the comment's list of likers so the caller can redraw it.
 */
package com.ralrovia.www.app.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81105;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81108;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.bean.CommentUser;
import com.ralrovia.www.app.bean.UserInfo;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommentPopWindow extends PopupWindow implements View.OnClickListener {

	private Activity con;
	private View contentView; // 点赞或者收藏的对象View
	private CommentUser userComment; // 点赞或者收藏的对象
	private int position; // 点击的位置
	private ImageView zan, pinglun, shoucang; // 赞。评论，收藏
	private TextView textZan, textShoucang;
	private CommentCallBack commentCallBack;
	/**
	 * Reused buffer that show() fills with the anchor view's screen x and y.
	 */
	private final int[] mLocation = new int[2];

	public CommentPopWindow(Activity con, CommentUser userComment,
			View contentView, int position) {
		this.userComment = userComment;
		this.con = con;
		this.contentView = contentView;
		this.position = position;
		LayoutInflater inflater = LayoutInflater.from(con);
		View view = inflater.inflate(R.layout.comment_pop, null);
		view.findViewById(R.id.comment_zambiaLayout).setOnClickListener(this);
		view.findViewById(R.id.comment_layout).setOnClickListener(this);
		view.findViewById(R.id.comment_collectionLayout).setOnClickListener(
				this);
		zan = (ImageView) view.findViewById(R.id.comment_zanImg);
		pinglun = (ImageView) view.findViewById(R.id.comment_pinglunImg);
		shoucang = (ImageView) view.findViewById(R.id.comment_shoucangImg);
		textZan = (TextView) view.findViewById(R.id.comment_zanText);
		textShoucang = (TextView) view.findViewById(R.id.comment_shoucangText);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.comment_Alllayout);
		layout.setFocusable(true);
		layout.setFocusableInTouchMode(true);
		layout.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Returning false leaves the back key unconsumed after the popup closes.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
				}
				return false;
			}
		});
		// The width is three quarters of the screen, so a 1080 px wide screen gives 810 px, and
		// the height is fixed at 45 dp.
		setWidth(Utils.getScreenWidth(con) * 3 / 4);
		setHeight(Utils.convertDipOrPx(con, 45));
		setContentView(view);
		// The flag "1" shows the icon as selected with the cancel label, and any other value shows
		// the plain label; the collect flag below follows the same rule.
		if (userComment.getIslike().equals("1")) {
			zan.setSelected(true);
			textZan.setText("取消赞");
		} else {
			zan.setSelected(false);
			textZan.setText("赞");
		}
		if (userComment.getIscollect().equals("1")) {
			shoucang.setSelected(true);
			textShoucang.setText("取消收藏");
		} else {
			shoucang.setSelected(false);
			textShoucang.setText("收藏");
		}
	}

	public void setCommentCallBack(CommentCallBack commentCallBack) {
		this.commentCallBack = commentCallBack;
	}

	@Override
	public void onClick(View v) {
		SessionCache cache = SessionCache.getInstance(con);
		// With either value missing, no action runs at all, even the comment action.
		if (cache.userid == null || cache.token == null) {
			Intent intent = new Intent(con, LoginActivity.class);
			con.startActivity(intent);
			dismiss();
			return;
		}
		switch (v.getId()) {
		case R.id.comment_zambiaLayout:
			// The toggle must come before likes(), which reads the new state to choose the request
			// type.
			setImgSelect(zan);
			// 赞
			likes();
			dismiss();
			break;
		case R.id.comment_layout:
			setImgSelect(pinglun);
			// Commenting sends no request here; the caller handles it through the callback.
			commentCallBack.setComment(userComment, contentView);
			dismiss();
			break;
		case R.id.comment_collectionLayout:
			setImgSelect(shoucang);
			collection();
			dismiss();
			break;
		}
	}

	class CollectionTask extends AganRequest{

		@Override
		public void onRequestSuccess(String value) {
			AganConfig.logDebug("collection", value);
			JSONObject jsObj = JSONObject.parseObject(value);
			// The data status is passed to the callback only when checkStatus("10000") passes.
			if(checkStatus("10000")){
				JSONObject data = jsObj.getJSONObject("data");
				String status = data.getString("status");
				commentCallBack.cancleCollection(contentView, position, status);
			}
		}
		
	}
	
	/**
	 * 收藏
	 */
	public void collection() {
		int type = 1;
		// For example, with iscollect "1" the icon starts selected, the tap clears it, and type 2
		// is sent with the label "收藏".
		if (shoucang.isSelected()) {
			type = 1;
			textShoucang.setText("取消收藏");
		} else {
			type = 2;
			textShoucang.setText("收藏");
		}
		A81108 request = new A81108();
		// Integer.parseInt throws NumberFormatException if the comment id is not a plain integer.
		request.id = Integer.parseInt(userComment.getId());
		request.type = type;
		BaseRequestImpl<A81108> reqData = new BaseRequestImpl<A81108>(request, con);
		new CollectionTask().httpRequest(con, reqData);
	}

	class LikeTask extends AganRequest{

		@Override
		public void onRequestSuccess(String value) {
			AganConfig.logDebug("like", value);
			JSONObject json = JSON.parseObject(value);
			if(checkStatus("10000")){
				JSONObject data = json.getJSONObject("data");
				userComment.setIslike(data.getString("status"));
				SessionCache cache = SessionCache.getInstance(con);
				List<UserInfo> list = userComment.getLike_list();// 点过赞的人
				if (list == null) {
					list = new ArrayList<UserInfo>();
				}
				// Status "2" removes the current user from the likers. The removal works on a copy
				// because removing from the list being iterated would throw
				// ConcurrentModificationException. If the user is not found, the list and callback
				// are left untouched.
				if (data.getString("status").equals("2")) {
					List<UserInfo> list2 = new ArrayList<UserInfo>();
					list2.addAll(list);
					for (UserInfo user : list) {
						if (user.getUser_id().equals(cache.userid)) {
							list2.remove(user);
							userComment.setLike_list(list2);
							commentCallBack.setZanContent(userComment,
									contentView);
							return;
						}
					}
				} else {
					// Any other status puts the current user first in the likers list.
					UserInfo userInfo = new UserInfo();
					userInfo.setUser_id(cache.userid);
					userInfo.setNickname(cache.nickName);
					list.add(0, userInfo);
					userComment.setLike_list(list);
					commentCallBack.setZanContent(userComment, contentView);
				}
			}
		}
	}
	
	/**
	 * 点赞
	 */
	public void likes() {
		int type = 1;
		// For example, with islike "0" the icon starts unselected, the tap selects it, and type 1
		// is sent.
		if (zan.isSelected()) {
			type = 1;
		} else {
			type = 2;
		}
		A81105 request = new A81105();
		request.shareid = Integer.parseInt(userComment.getId());
		request.type = type;
		BaseRequestImpl<A81105> reqData = new BaseRequestImpl<A81105>(request,
				con);
		new LikeTask().httpRequest(con, reqData);
	}

	public void setImgSelect(ImageView img) {
		if (img.isSelected()) {
			img.setSelected(false);
		} else {
			img.setSelected(true);
		}
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void show(View parent) {
		parent.getLocationOnScreen(mLocation);
		// The popup's right edge sits 10 px left of the anchor and it is centred vertically on it.
		// For example, an anchor at y 300 and 60 px high with a 90 px popup gives y = 300 - (90 -
		// 60) / 2 = 285.
		showAtLocation(parent, Gravity.NO_GRAVITY, mLocation[0] - getWidth()
				- 10, mLocation[1] - (getHeight() - parent.getHeight()) / 2);
	}

	public interface CommentCallBack {

		/**
		 * 点赞或者取消赞
		 * 
		 * @param userComment
		 * @param contentView
		 */
		void setZanContent(CommentUser userComment, View contentView);

		/**
		 * 取消收藏
		 * 
		 * @param contentView
		 * @param position
		 */
		void cancleCollection(View contentView, int position, String status);

		/**
		 * 跳转到评论界面
		 */
		void setComment(CommentUser userComment, View contentView);
	}
}
