package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Flat address record holding ids, the consignee, phone numbers and region codes, each code paired
 * with a name; all fields are strings.
 */
public class C80332 {

    public String address_id;
    public String address_name;
    public String consignee;
    public String city;
    public String city_name;
    public String user_id;
    public String district;
    public String district_name;

    public String mobile;
    public String tel_2;
    public String area;
    public String area_name;


}
