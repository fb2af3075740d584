/*
 * Groups the goods of one row under a type string; the goods list is held by reference and reads
 * null until set, and its items' own type fields are not checked against this one.
 */
package com.ralrovia.www.app.bean;

import java.util.List;

/**
 * One row of the free-pick screen: its type and goods.
 */
public class RandomOrderIndexBean {

    private String type;
    private List<RandomOrderBean> lists;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<RandomOrderBean> getLists() {
        return lists;
    }

    public void setLists(List<RandomOrderBean> lists) {
        this.lists = lists;
    }
}
