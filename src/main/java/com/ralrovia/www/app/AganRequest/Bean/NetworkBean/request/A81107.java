/*
 * Holds one string comment id, reachable both directly and through a plain getter and setter.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A81107 {

    public String commentid;

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }
}
