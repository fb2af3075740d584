/*
 * Holds the title, link and goods id carried in a push notice, all as text behind getters and
 * setters.
 */
package com.ralrovia.www.app.bean;

/**
 * The custom content of a push notice.
 */
public class XingeNoticeBean {

    private String title;
    /**
     * linkUrl and goodsId may each be null, so check each before use.
     */
    private String linkUrl;
    private String goodsId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
