/*
 * Three pause and shipping status strings are held privately and reached only through plain
 * getters and setters. Each value stays null until its setter runs.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

public class C80325 {

    /**
     * Statuses are strings, not ints, so compare them with equals rather than ==.
     */
    private String pause_status_str;
    private String pause_status;
    private String shipping_status;

    public String getPause_status_str() {
        return pause_status_str;
    }

    public void setPause_status_str(String pause_status_str) {
        this.pause_status_str = pause_status_str;
    }

    public String getPause_status() {
        return pause_status;
    }

    public void setPause_status(String pause_status) {
        this.pause_status = pause_status;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }
}
