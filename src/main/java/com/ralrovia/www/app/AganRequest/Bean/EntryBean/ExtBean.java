/*
 * Groups the extra content of a goods entry: detail images, recipe items, guide images and share
 * data. Each stays null until set.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

import java.util.List;

public class ExtBean {
    private List<ImageBean> details; //商品详情图片
    private List<ShipuBean> shipu; //掌厨食谱
    private List<ImageBean> intro; //食用指南图片
    private ShareBean share; //分享信息

    /**
     * The getters hand back the stored list itself, so changes a caller makes to it show up in
     * this bean too.
     */
    public List<ImageBean> getDetails() {
        return details;
    }

    public void setDetails(List<ImageBean> details) {
        this.details = details;
    }

    public List<ShipuBean> getShipu() {
        return shipu;
    }

    public void setShipu(List<ShipuBean> shipu) {
        this.shipu = shipu;
    }

    public List<ImageBean> getIntro() {
        return intro;
    }

    public void setIntro(List<ImageBean> intro) {
        this.intro = intro;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
