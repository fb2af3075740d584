/*
 * Keeps linktype and linkdata as text interpreted by the caller, and flag as an int.
 */
package com.ralrovia.www.app.protocol.impl;

/**
 * Where the lead page goes when tapped; flag tells whether the picture was shown.
 */
public class NavigationConfig {

    private String linktype;
    private String linkdata;
    /**
     * An int, not a boolean, so callers compare it with a number; it is 0 until something sets it.
     */
    private int flag;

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

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
