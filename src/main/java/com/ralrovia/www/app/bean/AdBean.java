/*
 * Plain holder of four public fields with no accessors; clickable defaults to false.
 */
package com.ralrovia.www.app.bean;

public class AdBean {

    public String adId;
    public String adPlace;
    public String adImgLocPath;
    public boolean clickable;
}
