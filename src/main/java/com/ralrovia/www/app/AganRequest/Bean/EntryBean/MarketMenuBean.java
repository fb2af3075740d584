/*
 * Holds one market menu entry: id, tag name, English name, supply time, show number and icon. All
 * are public strings with plain accessors.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

public class MarketMenuBean {
    public String id;
    public String tag_name;
    public String english_name;
    /**
     * The supply time is kept as text, so no time parsing or validation happens here. It and the
     * other fields stay null until set.
     */
    public String supply_time;
    public String show_number;
    public String icon;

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

    public String getSupply_time() {
        return supply_time;
    }

    public void setSupply_time(String supply_time) {
        this.supply_time = supply_time;
    }

    public String getShow_number() {
        return show_number;
    }

    public void setShow_number(String show_number) {
        this.show_number = show_number;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
