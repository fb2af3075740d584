/*
 * Pairs a label with its value as two strings; nothing ties the value's format to the label, and
 * both read null until set.
 */
package com.ralrovia.www.app.bean;

/**
 * One row of the contact page, e.g. a label and a phone number.
 */
public class NameBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
