/*
 * Holds display settings for one extension entry: an is_show flag, ext_name, an ext_isopen flag,
 * explain text and a nested ExtDataBean.
 */
package com.ralrovia.www.app.bean;

public class PinLeiBean {
    /**
     * is_show and ext_isopen are ints rather than booleans, so they read 0 until set, and the
     * class does not limit them to 0 or 1.
     */
    private int is_show;
    private String ext_name;
    private int ext_isopen;
    private String explain;
    /**
     * The nested ExtDataBean is stored by reference and stays null until set.
     */
    private ExtDataBean ext_data;


    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getExt_name() {
        return ext_name;
    }

    public void setExt_name(String ext_name) {
        this.ext_name = ext_name;
    }

    public int getExt_isopen() {
        return ext_isopen;
    }

    public void setExt_isopen(int ext_isopen) {
        this.ext_isopen = ext_isopen;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public ExtDataBean getExt_data() {
        return ext_data;
    }

    public void setExt_data(ExtDataBean ext_data) {
        this.ext_data = ext_data;
    }
}
