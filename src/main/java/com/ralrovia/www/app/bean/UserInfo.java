/*
 * Holds one user's id and nickname, both as text behind plain getters and setters.
 */
package com.ralrovia.www.app.bean;

/**
 * A user who liked a share post.
 */
public class UserInfo {

    /**
     * Named user_id here, while UserComment calls its author id userid.
     */
    private String user_id;
    private String nickname;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
