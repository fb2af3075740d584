/*
 * Holds two addresses of one post picture as plain strings; neither is derived from the other, and
 * both read null until set.
 */
package com.ralrovia.www.app.bean;

/**
 * One picture of a share post, small and large urls.
 */
public class CommentImg {

    private String small;
    private String large;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }
}
