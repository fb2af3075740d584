/*
 * Holds the action's text and its add_time_new string, each with a plain getter and setter;
 * nothing is parsed or checked.
 */
package com.ralrovia.www.app.bean;

/**
 * The latest action of an order in the order list.
 */
public class ActionBean {

    private String add_time_new;
    private String text;

    public String getAdd_time_new() {
        return add_time_new;
    }

    public void setAdd_time_new(String add_time_new) {
        this.add_time_new = add_time_new;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
