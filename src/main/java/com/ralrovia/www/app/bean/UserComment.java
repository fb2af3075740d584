/*
 * Holds one comment as received: its id, the author's id, nickname and avatar link, the text, the
 * reply target and a time text. Every field is a private String behind a getter and setter, and
 * nothing is parsed or checked.
 */
package com.ralrovia.www.app.bean;

/**
 * One comment on a share post; reply_user and reply_id name the user replied to, if any.
 */
public class UserComment {

    private String comment_id;
    private String userid;
    private String nickname;
    private String headpic;
    private String content;
    /**
     * Both may be null or empty on a comment that answers no one, so check them before showing a
     * reply target.
     */
    private String reply_user;
    private String reply_id;
    /**
     * Held as text; nothing here turns it into a date.
     */
    private String add_time_str;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply_user() {
        return reply_user;
    }

    public void setReply_user(String reply_user) {
        this.reply_user = reply_user;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }
}
