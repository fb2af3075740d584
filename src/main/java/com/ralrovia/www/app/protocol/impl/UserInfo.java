/*
 * Holds a profile as get/set pairs; the three WeChat fields are null unless that login answer or a
 * caller sets them.
 */
package com.ralrovia.www.app.protocol.impl;

/**
 * Profile of a signed-in user; the WeChat login answer also gives openid, unionid and
 * headimgurl of an account not yet registered. sex: 1 male, 2 female, else not told.
 */
public class UserInfo {

    private String username;
    private String nickname;
    private String birthday;
    /**
     * headimg and headimgurl are separate fields; nothing here copies one into the other, so a
     * caller picks which to show.
     */
    private String headimg;
    /**
     * Primitive, so a missing value reads 0 and falls under not told, as does any number other
     * than 1 or 2.
     */
    private int sex;
    /**
     * integral is an int while bonus_num is text: the first can be used in sums directly, the
     * second must be parsed first.
     */
    private int integral;
    private String bonus_num;
    private String openid;
    private String unionid;
    private String headimgurl;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getBonus_num() {
        return bonus_num;
    }

    public void setBonus_num(String bonus_num) {
        this.bonus_num = bonus_num;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
