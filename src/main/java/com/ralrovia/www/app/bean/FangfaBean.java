/*
 * Holds one extension block, made of a name, an explanation, two int flags and a nested
 * FangfaExtDataBean, all behind plain accessors that store and return values unchanged.
 */
package com.ralrovia.www.app.bean;

public class FangfaBean {

    private String ext_name;
    /**
     * ext_isopen and is_show are separate ints defaulting to 0; nothing here ties one to the other
     * or limits them to 0 and 1.
     */
    private int ext_isopen;
    private String explain;
    private int is_show;
    private FangfaExtDataBean ext_data;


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

    public FangfaExtDataBean getExt_data() {
        return ext_data;
    }

    public void setExt_data(FangfaExtDataBean ext_data) {
        this.ext_data = ext_data;
    }
}
