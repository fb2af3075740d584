/*
 * Holds the tip for a cart line or group: a badge text, a note and a flag saying whether to show
 * them, all public and also reachable through accessors.
 */
package com.ralrovia.www.app.bean;

/**
 * The item_tip of a cart line or group: a badge text (icon) and a note (info), shown when
 * is_show is true.
 */
public class SimpleOrderMsg {
    public boolean is_show;
    public String icon;
    public String info;

    /**
     * The getter keeps the field's own name, is_show(), not the bean form isIs_show().
     */
    public boolean is_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
