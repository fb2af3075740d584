/*
 * Holds one menu item: id, names, city, show number, supply time, a normal and a selected icon, a
 * view type, a target address, a position and a selected flag. Every field is public and has a
 * plain accessor, so the accessors add no checks.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

public class MenuBean {
    public String id;
    public String tag_name;
    public String english_name;
    public String cityid;
    public String show_number;
    public String supply_time;
    public String icon;
    /**
     * icon_select is a second icon string beside icon, and the class never chooses between the
     * two.
     */
    public String icon_select;
    /**
     * viewType starts at 0, and position and selected start at 0 and false, since nothing else
     * here assigns them.
     */
    public int viewType = 0;
    /**
     * go_url is text, null until set.
     */
    public String go_url;
    public  int position;
    /**
     * Changes only through setSelected or direct assignment. isSelected reads it back with no side
     * effects.
     */
    public boolean selected;

    public String getIcon_select() {
        return icon_select;
    }

    public void setIcon_select(String icon_select) {
        this.icon_select = icon_select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getGo_url() {
        return go_url;
    }

    public void setGo_url(String go_url) {
        this.go_url = go_url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
