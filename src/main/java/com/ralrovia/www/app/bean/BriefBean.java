/*
 * Holds two text values behind plain getters and setters that store and return them unchanged;
 * both read as null until set.
 */
package com.ralrovia.www.app.bean;

public class BriefBean {

    private String brief_one;
    private String brief_two;

    public String getBrief_one() {
        return brief_one;
    }

    public void setBrief_one(String brief_one) {
        this.brief_one = brief_one;
    }

    public String getBrief_two() {
        return brief_two;
    }

    public void setBrief_two(String brief_two) {
        this.brief_two = brief_two;
    }
}
