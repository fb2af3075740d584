/*
 * Describes one calendar day as a current-day flag plus four display strings, each stored exactly
 * as set.
 */
package com.ralrovia.www.app.bean;

/**
 * One delivery day of the cookbook calendar.
 */
public class ConfigIssueBean {

    /**
     * A primitive boolean, so it is false until set; nothing here stops several days in a list, or
     * none, from being marked current.
     */
    private boolean currentDay;
    private String time;
    private String week;
    private String cookbook;
    /**
     * Separate from cookbook; setting one never changes the other.
     */
    private String otherCookbook;

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getCookbook() {
        return cookbook;
    }

    public void setCookbook(String cookbook) {
        this.cookbook = cookbook;
    }

    public String getOtherCookbook() {
        return otherCookbook;
    }

    public void setOtherCookbook(String otherCookbook) {
        this.otherCookbook = otherCookbook;
    }
}
