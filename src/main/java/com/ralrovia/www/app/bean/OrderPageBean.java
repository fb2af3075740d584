/*
 * Carries only the total page count, an int that reads 0 until set, so an unset bean looks like a
 * list with no pages.
 */
package com.ralrovia.www.app.bean;

/**
 * Paging of the package order list.
 */
public class OrderPageBean {

    private int page_count;

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }
}
