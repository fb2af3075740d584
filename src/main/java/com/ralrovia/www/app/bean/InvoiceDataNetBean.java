/*
 * Holds one saved invoice title with its id, content id and default marker, all stored without
 * checks.
 */
package com.ralrovia.www.app.bean;

/**
 * One saved invoice title of the user; is_default is 1 for the default one.
 */
public class InvoiceDataNetBean {

    private String inv_id;
    private String inv_title;
    /**
     * Primitive int, so 0 until set; the bean does not stop several saved titles from all carrying
     * 1.
     */
    private int is_default;
    private String inv_content_id;

    public String getInv_id() {
        return inv_id;
    }

    public void setInv_id(String inv_id) {
        this.inv_id = inv_id;
    }

    public String getInv_title() {
        return inv_title;
    }

    public void setInv_title(String inv_title) {
        this.inv_title = inv_title;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public String getInv_content_id() {
        return inv_content_id;
    }

    public void setInv_content_id(String inv_content_id) {
        this.inv_content_id = inv_content_id;
    }
}
