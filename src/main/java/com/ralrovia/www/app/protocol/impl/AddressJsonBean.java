/*
 * Holds one address as plain get/set pairs with no checks or derived values, so every field is
 * exactly what was parsed or set; absent text fields stay null and flag stays false.
 */
package com.ralrovia.www.app.protocol.impl;

/**
 * One delivery address of the user (80311). id is the address id; clear_mobile is the masked
 * phone shown in lists; flag marks the address picked on screen.
 */
public class AddressJsonBean {

    /**
     * Text, not a number, so ids are compared with equals; the string id in Default_address_id can
     * be matched against it directly.
     */
    private String id;
    private String consignee;
    private String mobile;
    /**
     * Kept apart from mobile, so a list can show this one while mobile keeps its own value;
     * nothing here copies one into the other.
     */
    private String clear_mobile;
    private String tel_2;
    private String city_name;
    private String district_name;
    private String area_name;
    private String address_name;
    /**
     * Primitive, so an address built or parsed without a value reads false; unlike the text fields
     * it can never be null.
     */
    private boolean flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getClear_mobile() {
        return clear_mobile;
    }

    public void setClear_mobile(String clear_mobile) {
        this.clear_mobile = clear_mobile;
    }

    public String getTel_2() {
        return tel_2;
    }

    public void setTel_2(String tel_2) {
        this.tel_2 = tel_2;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
