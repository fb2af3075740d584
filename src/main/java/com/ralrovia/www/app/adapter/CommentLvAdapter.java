/*
 * Lists user comments as rows, each rendered as one styled line of text. A plain comment reads
 * "nickname：content", and a reply reads "nickname 回复 replyUser：content". Rows are recycled through
 * a ViewHolder stored in the view tag. Only the image and the current-user text view are looked
 * up. The image is visible only on the first row, and any reply row hides it.
 */
package com.ralrovia.www.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.UserComment;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.view.CircleImageView;

import java.util.List;

/**
 * CommentLvAdapter
 */
public class CommentLvAdapter extends BaseAdapter {
    private List<UserComment> userComments;
    private Activity con;
    private LayoutInflater inflater;

    public CommentLvAdapter(List<UserComment> userComments, Activity con) {
        this.userComments = userComments;
        this.con = con;
        this.inflater = LayoutInflater.from(con);
    }

    @Override
    public int getCount() {
        return userComments.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; callers read userComments directly instead of going through
        // getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    class ViewHolder {
        TextView replay;
        TextView replayUser;
        TextView cotent;
        TextView curUser;
        ImageView img;
        CircleImageView icon;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        final UserComment userComment = userComments.get(i);
        final ViewHolder holder;
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = inflater.inflate(R.layout.comment_lv_itdm, null);
            // The holder is attached before its fields are filled; it is the same object, so later
            // recycled rows see the looked-up views.
            contentView.setTag(holder);
            holder.img = (ImageView) contentView.findViewById(R.id.comment_lv_img);
            holder.curUser = (TextView) contentView.findViewById(R.id.comment_lv_curUser);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // Both branches are needed because a recycled row keeps the visibility it last had.
        // INVISIBLE rather than GONE keeps the image's space, so the text lines up on every row.
        if (i == 0) {
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.img.setVisibility(View.INVISIBLE);
        }
        // TextUtils.isEmpty also rejects null, so any non-empty reply user takes this branch. A
        // reply hides the image even on row 0, overriding the step above.
        if (userComment.getReply_user() != null && !TextUtils.isEmpty(userComment.getReply_user())) {
            holder.img.setVisibility(View.INVISIBLE);
            // The nickname and the reply user keep the view's default text colour, while " 回复 "
            // and the content are tinted #323232. For example, nickname A, reply user B and
            // content hi give "A 回复 B：hi".
            Spanny comment = new Spanny(userComment.getNickname())
                    .append(" 回复 ", new ForegroundColorSpan(Color.parseColor("#323232")))
                    .append(userComment.getReply_user())
                    .append("：" + userComment.getContent(), new ForegroundColorSpan(Color.parseColor("#323232")));
            holder.curUser.setText(comment);
        } else {
            // Without a reply target the line is just nickname plus tinted content, e.g. "A：hi".
            Spanny comment = new Spanny(userComment.getNickname()).append("：" + userComment.getContent(), new ForegroundColorSpan(Color.parseColor("#323232")));
            // replay and replayUser are never looked up, so they may be null
            if (holder.replay != null) {
                holder.replay.setVisibility(View.GONE);
            }
            if (holder.replayUser != null) {
                holder.replayUser.setVisibility(View.GONE);
            }
            holder.curUser.setText(comment);
        }

        return contentView;
    }
}
