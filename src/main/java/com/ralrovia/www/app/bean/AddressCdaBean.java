/*
 * Holds the three ids as strings, each with a plain getter and setter. Nothing is parsed or
 * checked, so a field that is never set stays null.
 */
package com.ralrovia.www.app.bean;

/**
 * City, district and area ids of one delivery zone (80314 "c").
 */
public class AddressCdaBean {

    private String city;
    private String district;
    private String area;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
