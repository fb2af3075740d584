package com.ralrovia.www.app.protocol.impl;

/**
 * Holds five settings as text with plain accessors; nothing here parses or range-checks them, so
 * callers converting buyMax, priceMin or the others to numbers must handle null and non-numeric
 * values themselves.
 */
public class FreeBuyConfig {
	/**
	 * String comparison orders lexically, for example "10" sorts before "9", so convert these
	 * values before comparing them.
	 */
	private String buyMax;
    private String chkNum;
    private String priceMin;
    private String priceOverflow;
    private String alertNum;

    public String getBuyMax() {
        return buyMax;
    }

    public void setBuyMax(String buyMax) {
        this.buyMax = buyMax;
    }

    public String getChkNum() {
        return chkNum;
    }

    public void setChkNum(String chkNum) {
        this.chkNum = chkNum;
    }

    public String getPriceMin() {
    	return priceMin;
    }

    public void setPriceMin(String priceMin) {
    	this.priceMin = priceMin;
    }

    public String getPriceOverflow() {
    	return priceOverflow;
    }

    public void setPriceOverflow(String priceOverflow) {
    	this.priceOverflow = priceOverflow;
    }

    public String getAlertNum() {
        return alertNum;
    }

    public void setAlertNum(String alertNum) {
        this.alertNum = alertNum;
    }
}
