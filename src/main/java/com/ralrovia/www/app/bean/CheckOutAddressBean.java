/*
 * Holds one delivery address as a Serializable value with plain accessors that store and return
 * fields unchanged; addr_city is an int defaulting to 0, and the rest are strings defaulting to
 * null.
 */
package com.ralrovia.www.app.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, Java computes one from the class shape, so changing its
 * fields breaks reading instances serialized earlier.
 */
public class CheckOutAddressBean implements Serializable {
    private String addr_id;
    private int addr_city;
    private String consignee;
    private String address_info;
    /**
     * Three phone fields (tel_2, mobile, telphone) are stored independently; nothing here picks
     * one or falls back between them.
     */
    private String tel_2;
    private String mobile;
    private String telphone;

    public String getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public int getAddr_city() {
        return addr_city;
    }

    public void setAddr_city(int addr_city) {
        this.addr_city = addr_city;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress_info() {
        return address_info;
    }

    public void setAddress_info(String address_info) {
        this.address_info = address_info;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getTel_2() {
        return tel_2;
    }

    public void setTel_2(String tel_2) {
        this.tel_2 = tel_2;
    }
}
