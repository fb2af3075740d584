/*
 * Collects profile data for one user: nickname, member rank and icon, background images, head
 * image, login and member flags, an ad entry and a list of info rows. The accessors only store and
 * return fields. The two nested types expose public string fields directly, with no accessors.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import java.util.List;

public class UserCenterResponse {

    private String nickname;
    private String member_rank;
    private String rank_background;
    private String container_background;
    private String headimg;
    /**
     * A primitive boolean, so is_login reads false when never set, whereas is_member is a string
     * and reads null; the two flags need different checks.
     */
    private boolean is_login;
    private String member_icon;
    private String is_member;
    private AdInfoBean ad_info;
    private List<UserInfoBean> user_info;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMember_rank() {
        return member_rank;
    }

    public void setMember_rank(String member_rank) {
        this.member_rank = member_rank;
    }

    public String getRank_background() {
        return rank_background;
    }

    public void setRank_background(String rank_background) {
        this.rank_background = rank_background;
    }

    public String getContainer_background() {
        return container_background;
    }

    public void setContainer_background(String container_background) {
        this.container_background = container_background;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public boolean getIs_login() {
        return is_login;
    }

    public void setIs_login(boolean is_login) {
        this.is_login = is_login;
    }

    public String getMember_icon() {
        return member_icon;
    }

    public void setMember_icon(String member_icon) {
        this.member_icon = member_icon;
    }

    public String getIs_member() {
        return is_member;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    public AdInfoBean getAd_info() {
        return ad_info;
    }

    public void setAd_info(AdInfoBean ad_info) {
        this.ad_info = ad_info;
    }

    public List<UserInfoBean> getUser_info() {
        return user_info;
    }

    public void setUser_info(List<UserInfoBean> user_info) {
        this.user_info = user_info;
    }

    /**
     * A non-static inner class, so an AdInfoBean can only be created through an existing
     * UserCenterResponse instance, and each one keeps a reference to it.
     */
    public class AdInfoBean {
        public String info;
        public String link_type;
        public String link_data;
    }

    /**
     * Each row carries display text, a func_name, a data value, a show_type and a link pair. All
     * are plain strings with no checks, so a missing value reads as null.
     */
    public class UserInfoBean {
        public String info;
        public String func_name;
        public String data;
        public String show_type;
        public String link_type;
        public String link_data;
    }
}
