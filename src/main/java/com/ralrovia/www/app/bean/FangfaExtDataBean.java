/*
 * Holds five titled sections: the first four pair a title with a String array, and the fifth pairs
 * a title with a list of FangfaPicBean. Accessors store and return the array and list references
 * themselves, so changing an element of the array passed to setContent_1 also changes what
 * getContent_1 returns.
 */
package com.ralrovia.www.app.bean;

import java.util.List;

public class FangfaExtDataBean {

    private String title_1;
    /**
     * Arrays default to null, not empty, so iterating content_1 to content_4 before they are set
     * throws NullPointerException, while a set array of length 0 yields no items.
     */
    private String[] content_1;
    private String title_2;
    private String[] content_2;
    private String title_3;
    private String[] content_3;
    private String title_4;
    private String[] content_4;
    private String title_5;
    /**
     * content_5 is a List rather than a String array like the other four, so code handling the
     * sections alike must branch on it.
     */
    private List<FangfaPicBean> content_5;

    public String getTitle_1() {
        return title_1;
    }

    public void setTitle_1(String title_1) {
        this.title_1 = title_1;
    }

    public String[] getContent_1() {
        return content_1;
    }

    public void setContent_1(String[] content_1) {
        this.content_1 = content_1;
    }

    public String getTitle_2() {
        return title_2;
    }

    public void setTitle_2(String title_2) {
        this.title_2 = title_2;
    }

    public String[] getContent_2() {
        return content_2;
    }

    public void setContent_2(String[] content_2) {
        this.content_2 = content_2;
    }

    public String getTitle_3() {
        return title_3;
    }

    public void setTitle_3(String title_3) {
        this.title_3 = title_3;
    }

    public String[] getContent_3() {
        return content_3;
    }

    public void setContent_3(String[] content_3) {
        this.content_3 = content_3;
    }

    public String getTitle_4() {
        return title_4;
    }

    public void setTitle_4(String title_4) {
        this.title_4 = title_4;
    }

    public String[] getContent_4() {
        return content_4;
    }

    public void setContent_4(String[] content_4) {
        this.content_4 = content_4;
    }

    public String getTitle_5() {
        return title_5;
    }

    public void setTitle_5(String title_5) {
        this.title_5 = title_5;
    }

    public List<FangfaPicBean> getContent_5() {
        return content_5;
    }

    public void setContent_5(List<FangfaPicBean> content_5) {
        this.content_5 = content_5;
    }
}
