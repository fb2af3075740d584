/*
 * Holds an image link and its size as two strings, with img_size kept as text rather than parsed
 * into numbers here.
 */
package com.ralrovia.www.app.bean;

/**
 * big_img: 图片的链接
 */
public class PackageAppBigImgBean {
    private String big_img;
    private String img_size;

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getImg_size() {
        return img_size;
    }

    public void setImg_size(String img_size) {
        this.img_size = img_size;
    }
}
