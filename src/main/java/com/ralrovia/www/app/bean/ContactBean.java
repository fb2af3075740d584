/*
 * Groups name/value rows under one heading; the row list is kept by reference and reads null until
 * set, so a group with no rows needs an empty list set explicitly.
 */
package com.ralrovia.www.app.bean;

import java.util.List;

/**
 * One group of the contact page: a title and its name/value rows.
 */
public class ContactBean {

    private String title;
    private List<NameBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NameBean> getList() {
        return list;
    }

    public void setList(List<NameBean> list) {
        this.list = list;
    }
}
