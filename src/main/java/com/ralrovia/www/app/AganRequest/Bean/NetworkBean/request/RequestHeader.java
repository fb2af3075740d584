/*
 * Header block that every request body carries. All values are strings. The fields are public and
 * also settable through setters. Only transid can be read back, through getTransid.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * The "header" object of every request body. Gson writes the fields by name and leaves out the
 * null ones, so agan_uuid is sent only when it has been set.
 */
public class RequestHeader {

    public String userid;
    public String token;
    public String cityid;
    /**
     * The only field with a getter, so a built header can be asked which transid it carries.
     */
    public String transid;
    public String cart_uuid;
    /**
     * Stays null unless setAgan_uuid is called, which keeps the key out of the body.
     */
    public String agan_uuid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public void setCart_uuid(String cart_uuid) {
        this.cart_uuid = cart_uuid;
    }

    public void setAgan_uuid(String agan_uuid) {
        this.agan_uuid = agan_uuid;
    }
}
