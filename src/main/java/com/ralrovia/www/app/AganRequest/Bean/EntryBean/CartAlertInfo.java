/*
 * Holds the alert block of a cart answer as two public fields with plain accessors, so either can
 * be read directly or through getIs_show and getInfo.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

/**
 * The alert of the cart answer: info is shown in a dialog when is_show is true.
 */
public class CartAlertInfo {

    public boolean is_show;
    public String info;

    public boolean getIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
