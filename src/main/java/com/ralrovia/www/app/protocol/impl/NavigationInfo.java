/*
 * Pairs the remote picture url with the local file path; localpath stays null until something
 * stores the picture and sets it.
 */
package com.ralrovia.www.app.protocol.impl;

/**
 * One lead-page picture: its url and where it is kept on the device.
 */
public class NavigationInfo {

    private String img;
    private String localpath;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }
}
