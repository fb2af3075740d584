/*
 * Holds ids, a reply user and content text as public fields, with no logic.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A81106 {
    public int id;
    public int shareid;
    public String reply_user;
    public int replyid;
    public String content;

}
