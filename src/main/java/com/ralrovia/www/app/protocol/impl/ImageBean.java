/*
 * Pairs a picture url with its scale text, e.g. "600,400" for a picture 1.5 times as wide as high.
 */
package com.ralrovia.www.app.protocol.impl;

/**
 * A picture with its "width,height" scale.
 */
public class ImageBean {

    private String img;
    private String scale;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }
}
