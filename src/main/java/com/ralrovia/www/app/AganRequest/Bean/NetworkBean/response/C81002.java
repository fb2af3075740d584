/*
 * Holds the member block of the market page as plain fields behind accessors. It is read on its
 * own for 81002 and inherited by C81001, so any field added here also appears in the market page
 * answer.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MemberOperateBean;

/**
 * Answer of 81002: the member block of the market page.
 */
public class C81002 {

    private String member_name;
    /**
     * Nested object, left null when unset, so readers check it before use.
     */
    private MemberOperateBean member_operate;
    /**
     * Member status is kept as text, so compare it with string values.
     */
    private String member_status;
    private String member_tip;
    /**
     * Starts false, so an answer that never sets it reads as signed out.
     */
    private boolean login;

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public MemberOperateBean getMember_operate() {
        return member_operate;
    }

    public void setMember_operate(MemberOperateBean member_operate) {
        this.member_operate = member_operate;
    }

    public String getMember_status() {
        return member_status;
    }

    public void setMember_status(String member_status) {
        this.member_status = member_status;
    }

    public String getMember_tip() {
        return member_tip;
    }

    public void setMember_tip(String member_tip) {
        this.member_tip = member_tip;
    }

    /**
     * Returns false until login has been set to true.
     */
    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
