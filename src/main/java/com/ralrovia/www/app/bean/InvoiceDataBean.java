/*
 * Carries a single invoice title string, null until set, through one getter and setter.
 */
package com.ralrovia.www.app.bean;

/**
 * 转入发票类
 */
public class InvoiceDataBean {
    private String invoiceTitle;

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }
}
