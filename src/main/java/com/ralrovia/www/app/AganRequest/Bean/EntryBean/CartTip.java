/*
 * Carries a show flag and the text to show with it.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

public class CartTip {
    /**
     * Both fields are public, so callers can bypass the accessors. is_show defaults to false and
     * tip_info to null.
     */
    public boolean is_show; //是否显示
    public String tip_info; //显示内容

    public boolean getIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public String getTip_info() {
        return tip_info;
    }

    public void setTip_info(String tip_info) {
        this.tip_info = tip_info;
    }
}
