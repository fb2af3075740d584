/*
 * Wraps a single log text string, null until set.
 */
package com.ralrovia.www.app.bean;

/**
 * One entry of a package order's action log.
 */
public class OrderActionBean {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
