/*
 * Same shape as TheFarmIntroduceBean: a label, a show flag and a target URL, all text behind
 * getters and setters.
 */
package com.ralrovia.www.app.bean;

/**
 * The test report link of the package page.
 */
public class TheTestBookBean {

    private String ext_name;
    /**
     * Text, not a boolean, so callers compare the string; it is null until set.
     */
    private String is_show;
    private String app_package_baogao_url;

    public String getExt_name() {
        return ext_name;
    }

    public void setExt_name(String ext_name) {
        this.ext_name = ext_name;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getApp_package_baogao_url() {
        return app_package_baogao_url;
    }

    public void setApp_package_baogao_url(String app_package_baogao_url) {
        this.app_package_baogao_url = app_package_baogao_url;
    }
}
