/*
 * Holds three strings behind plain accessors that store and return them unchanged; img_size is a
 * String, not a number, and all three read as null until set.
 */
package com.ralrovia.www.app.bean;

public class FangfaPicBean {

    private String img;
    private String alert_img;
    private String img_size;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAlert_img() {
        return alert_img;
    }

    public void setAlert_img(String alert_img) {
        this.alert_img = alert_img;
    }

    public String getImg_size() {
        return img_size;
    }

    public void setImg_size(String img_size) {
        this.img_size = img_size;
    }
}
