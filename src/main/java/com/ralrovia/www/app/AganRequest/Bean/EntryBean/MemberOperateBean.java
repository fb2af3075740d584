/*
 * Holds one member promotion entry: a show flag, a name, a style number, a link type and link
 * data.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

/**
 * 会员运营模块
 */
public class MemberOperateBean {

    /**
     * operate_name : 领优惠券
     * link_type : 2
     * style : 1
     * link_data : http://www.baidu.com
     */
    private String is_show; //是否显示 0：1
    /**
     * The name, link type and link data are strings left null until set. link_type is text even
     * though the sample above shows a number.
     */
    private String operate_name;
    /**
     * style is an int, so it defaults to 0 before any setter call, unlike the string fields, which
     * default to null.
     */
    private int style;
    private String link_type;
    private String link_data;

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getOperate_name() {
        return operate_name;
    }

    public void setOperate_name(String operate_name) {
        this.operate_name = operate_name;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getLink_data() {
        return link_data;
    }

    public void setLink_data(String link_data) {
        this.link_data = link_data;
    }
}
