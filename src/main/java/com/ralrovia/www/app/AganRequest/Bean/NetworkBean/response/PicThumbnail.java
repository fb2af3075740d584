/*
 * Pairs a picture id with a thumbnail string. The fields are package-private, so classes in this
 * package can also reach them without the accessors.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

public class PicThumbnail {

    String picid;
    String thumbnail;

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
