/*
 * Builds one inflated row per comment into a bound CommentListLayout and sends each row tap to the
 * login screen, an own-comment popup or a reply callback. Callers create the adapter, call
 * bindListView, supply the data and the OpCommentCallBack, then call notifyDataSetChanged. That
 * method clears the layout and rebuilds every row from mDatas. Each row shows the commenter's
 * name, an optional reply target and the comment text. A delete made in the popup comes back
 * through deleteMyComment, which forwards it to the callback with this adapter's own mPosition
 * rather than a row index.
 */
package com.ralrovia.www.app.com.ralrovia.app.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.bean.CommentUser;
import com.ralrovia.www.app.bean.UserComment;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.view.MyCommentPopWindow;
import com.android.volley.VolleyLog;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter implements MyCommentPopWindow.MyCommentBack {

    private Activity mContext;
    private List<UserComment> mDatas;
    private CommentListLayout mListview;
    /**
     * Position given by the first constructor and sent back with deletes; the list constructor
     * leaves it at 0.
     */
    private int mPosition;
    /**
     * Self reference, so the anonymous click listener in getView can register this adapter as the
     * popup's delete callback.
     */
    private CommentAdapter adapter;
    private CommentUser commentUser;
    private SessionCache sessionCache;
    /**
     * View passed to the popup and to both callback methods; it stays null until setOpView is
     * called.
     */
    private View opView;
    /**
     * Must be set through setOpBacl before anyone taps another user's comment or deletes, because
     * both paths call it without a null check.
     */
    private OpCommentCallBack commentCallBack;

    public interface OpCommentCallBack {
        void callkeyBoard(View view, CommentUser commentUser, int position);
        void deleteComment(View view ,List<UserComment> comments,UserComment comment,int position);
    }

    public CommentAdapter(Activity context, int position, CommentUser commentUser) {
        this.mContext = context;
        this.mPosition = position;
        this.adapter = this;
        this.commentUser = commentUser;
        sessionCache = SessionCache.getInstance(mContext);
        mDatas = new ArrayList<UserComment>();
    }

    /**
     * Leaves commentUser null, so a reply started from a row built through this constructor
     * passes no comment user.
     */
    public CommentAdapter(Activity context, List<UserComment> datas) {
        this.mContext = context;
        this.adapter = this;
        sessionCache = SessionCache.getInstance(mContext);
        setDatas(datas);
    }

    public void bindListView(CommentListLayout listView) {
        if (listView == null) {
            throw new IllegalArgumentException("CommentListView is null....");
        }
        mListview = listView;
    }

    public void setDatas(List<UserComment> datas) {
        mDatas = datas;
    }

    public void setOpBacl(OpCommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
    }

    public void setOpView(View view) {
        this.opView = view;
    }

    public List<UserComment> getDatas() {
        return mDatas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Returns null when no list is set. An index at or past the end throws
     * ArrayIndexOutOfBoundsException, and a negative index reaches List.get and throws there.
     */
    public UserComment getItem(int position) {
        if (mDatas == null){
            return null;
        }else if (position >= mDatas.size()){
            throw new ArrayIndexOutOfBoundsException();
        }else {
            return mDatas.get(position);
        }

    }


    /**
     * Inflates a fresh row on every call, with no view reuse, and fills it from mDatas at
     * position, so position must lie inside the list.
     */
    private View getView(final int position) {
        View convertView = View.inflate(mContext, R.layout.comment_lv_itdm, null);
        TextView textView = (TextView) convertView.findViewById(R.id.comment_lv_curUser);
        ImageView writerImg = (ImageView) convertView.findViewById(R.id.comment_lv_img);

        final UserComment userComment = mDatas.get(position);
        String userName = userComment.getNickname();  // 评论用户的名称
        // Uses the reply form only when a reply name is present and the commenter is not replying
        // to themself. For example, userid 7 with reply_id 9 shows "name 回复 other：text", while 7
        // with 7 falls back to "name：text".
        if (userComment.getReply_user() != null && !TextUtils.isEmpty(userComment.getReply_user()) && userComment.getUserid() != null && !userComment.getUserid().equals(userComment.getReply_id())) {
            // 首先判断当前评论是否是回复
            userComment.getReply_user();
            // The connector and the content pieces carry the #323232 colour span, while the two
            // names are appended without one.
            Spanny replyComment = new Spanny(userName).append(" 回复 ", new ForegroundColorSpan(Color.parseColor("#323232"))).
                    append(userComment.getReply_user()).append("：" + userComment.getContent(), new ForegroundColorSpan(Color.parseColor("#323232")));
            textView.setText(replyComment);
        } else {
            Spanny spanny = new Spanny(userName).append("：" + userComment.getContent(), new ForegroundColorSpan(Color.parseColor("#323232")));
            textView.setText(spanny);
        }

        // Only the first row shows the image; INVISIBLE on the other rows keeps the same space, so
        // their text lines up.
        if (position == 0) {
            writerImg.setVisibility(View.VISIBLE);
        } else {
            writerImg.setVisibility(View.INVISIBLE);
        }


        //当前条目的tag
        convertView.setTag(R.layout.comment_lv_itdm, userComment);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String user_id = userComment.getUserid();
                // With no logged-in user id, a tap opens the login screen instead of any comment
                // action.
                if (sessionCache.userid == null) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // A tap on one's own comment opens the popup, which reports a delete back
                    // through deleteMyComment. A tap on anyone else's comment asks the callback to
                    // open the keyboard for a reply, passing the row position.
                    if (sessionCache.userid.equals(user_id)) {
                        MyCommentPopWindow popWindow = new MyCommentPopWindow(mContext, opView, mDatas, userComment);
                        popWindow.setCommentBack(adapter);
                        popWindow.show();
                    } else {
                        commentCallBack.callkeyBoard(opView,commentUser, position);
                    }
                }

            }
        });
        return convertView;
    }

    public void notifyDataSetChanged() {
        // Throws unless bindListView has run, so binding must come before the first refresh.
        if (mListview == null) {
            throw new NullPointerException("listview is null, please bindListView first...");
        }

        // 清理之前的
        mListview.removeAllViews();

        // With no data, the layout stays empty after the clear above.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }

        // 加入现在的
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int count = mDatas.size();
        for (int i = 0; i < count; i++) {
            final int index = i;
            View convertView = getView(index);
            if (convertView == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Each row is inserted at its list index, so the layout order matches mDatas.
            mListview.addView(convertView, index, params);
        }
    }

    @Override
    public void deleteMyComment(View view, UserComment comment, List<UserComment> comments) {
        // Logs the adapter position, then passes the view, list and comment on with that position,
        // not the tapped row's index.
        VolleyLog.e(mPosition + "");
        commentCallBack.deleteComment(view,comments,comment,mPosition);
    }
}
