/*
 * Holds an invoice content id and name as two strings, each with a getter and setter.
 */
package com.ralrovia.www.app.bean;

public class InvoiceContentBean {
    private String inv_content_id;

    public String getInv_content_id() {
        return inv_content_id;
    }

    public void setInv_content_id(String inv_content_id) {
        this.inv_content_id = inv_content_id;
    }

    public String getInv_content_name() {
        return inv_content_name;
    }

    public void setInv_content_name(String inv_content_name) {
        this.inv_content_name = inv_content_name;
    }

    /**
     * The field is declared after its accessors, which Java allows, and it is null until
     * setInv_content_name is called.
     */
    private String inv_content_name;
}
