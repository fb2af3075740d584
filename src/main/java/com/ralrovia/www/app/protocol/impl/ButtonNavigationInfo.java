/*
 * Describes one tab as four strings that the caller interprets; nothing here checks that isshow or
 * linktype hold one of the named values.
 */
package com.ralrovia.www.app.protocol.impl;

/**
 * One bottom tab: title, isshow "1" to show it, linktype "nav" (in-app target named by linkdata)
 * or "link" (web page).
 */
public class ButtonNavigationInfo {

    private String title;
    /**
     * Text, so a check must compare with "1"; null or any other value, such as "0", leaves the tab
     * hidden.
     */
    private String isshow;
    private String linktype;
    private String linkdata;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getLinkdata() {
        return linkdata;
    }

    public void setLinkdata(String linkdata) {
        this.linkdata = linkdata;
    }
}
