/*
 * Carries an order's delivery address: an address id, the city, the consignee, two phone numbers
 * and the address text. It has setters but no getters, so nothing in the class hands the values
 * back.
 */
package com.ralrovia.www.app.bean;

/**
 * The delivery address sent with an order.
 */
public class SubmitAddressBean {

    private String addr_id;
    private String addr_city;
    private String consignee;
    /**
     * mobile and telphone are separate values; either stays null if its setter is never called.
     */
    private String mobile;
    private String telphone;
    private String address_info;

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public void setAddr_city(String addr_city) {
        this.addr_city = addr_city;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setAddress_info(String address_info) {
        this.address_info = address_info;
    }
}
