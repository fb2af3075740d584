/*
 * Holds one menu tag entry: id, tag_name, english_name, cityid, show_number, supply_time and icon,
 * each a String with a plain getter and setter and no validation.
 */
package com.ralrovia.www.app.bean;

public class VegetableMenuBean {
    private String id;
    private String tag_name;
    private String english_name;
    private String cityid;
    /**
     * show_number is a String, so sorting entries by it compares text, and "10" sorts before "9"
     * unless the caller parses it to a number first.
     */
    private String show_number;
    /**
     * supply_time is kept as raw text, and the class neither parses nor checks it.
     */
    private String supply_time;
    private String icon;





    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getShow_number() {
        return show_number;
    }

    public void setShow_number(String show_number) {
        this.show_number = show_number;
    }

    public String getSupply_time() {
        return supply_time;
    }

    public void setSupply_time(String supply_time) {
        this.supply_time = supply_time;
    }

    /**
     * getIcon returns the stored String unchanged, so it is null until setIcon is called.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
