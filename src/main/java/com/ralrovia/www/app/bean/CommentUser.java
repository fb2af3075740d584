/*
 * Gathers one share post for display: author fields, text, time string, picture list, like list
 * and comment list, each set one by one with no checks. The lists are stored and returned by
 * reference, so a caller that edits the list it got changes what every other holder of this post
 * sees. Every field, lists included, reads null until set.
 */
package com.ralrovia.www.app.bean;

import java.util.List;

/**
 * One share post: author, text, pictures, likes and comments. islike and iscollect are "1" when
 * the current user has liked or collected it.
 */
public class CommentUser {

    private String id;
    private String user_id;
    private String username;
    private String headpic;
    private String content;
    private List<CommentImg> pics;
    private String from;
    private String add_time_str;
    private String status;
    /**
     * A String flag, so test it with "1".equals(islike); a null value, as on a fresh post, then
     * reads as not liked instead of throwing.
     */
    private String islike;
    private String iscollect;
    /**
     * Kept exactly as given; the bean does not keep like_list in step with islike, so toggling one
     * leaves the other for the caller to update.
     */
    private List<UserInfo> like_list;
    private List<UserComment> comment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public List<CommentImg> getPics() {
        return pics;
    }

    public void setPics(List<CommentImg> pics) {
        this.pics = pics;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public List<UserInfo> getLike_list() {
        return like_list;
    }

    public void setLike_list(List<UserInfo> like_list) {
        this.like_list = like_list;
    }

    public List<UserComment> getComment() {
        return comment;
    }

    public void setComment(List<UserComment> comment) {
        this.comment = comment;
    }
}
