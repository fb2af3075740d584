/*
 * Holds one home-page group through plain accessors: a background image string with its width and
 * height, a description, a layout type string and a list of page entries.
 */
package com.ralrovia.www.app.bean;

import java.util.List;

/**
 * 首页 组的 bean 只要包含了参数和 page 数据
 */
public class IndexHomePageBean {
    /**
     * Three public string constants name layout kinds. setType stores any string as given and does
     * not check it against them.
     */
    public static final String PER_ONE = "singlepic";
    public static final String PER_TWO = "twopic";
    public static final String PER_ROLLING = "rolling";

    /**
     * 背景图片
     */
    private String backgroud_img;
    /**
     * Width and height are ints that stay 0 when never set, so a caller using them for sizing or
     * for a ratio gets 0 for a missing value.
     */
    private int backWith;
    private int backHeight;
    private String act_desc;
    private String type;
    private List<HomePageBean> pages;

    public String getBackgroud_img() {
        return backgroud_img;
    }

    public void setBackgroud_img(String backgroud_img) {
        this.backgroud_img = backgroud_img;
    }

    public int getBackWith() {
        return backWith;
    }

    public void setBackWith(int backWith) {
        this.backWith = backWith;
    }

    public int getBackHeight() {
        return backHeight;
    }

    public void setBackHeight(int backHeight) {
        this.backHeight = backHeight;
    }

    public String getAct_desc() {
        return act_desc;
    }

    public void setAct_desc(String act_desc) {
        this.act_desc = act_desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public List<HomePageBean> getPages() {
        return pages;
    }

    public void setPages(List<HomePageBean> pages) {
        this.pages = pages;
    }
}
