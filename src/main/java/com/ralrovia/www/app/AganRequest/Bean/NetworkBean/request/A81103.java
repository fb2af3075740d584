/*
 * Paging fields for the city-wide list. cityid travels as text, unlike A81101's numeric city_id.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * Request of 81103: one page of all share posts of a city, optionally searched by keyword.
 */
public class A81103 {

    public String cityid;
    public int page;
    public int pagesize;
    public String keyword;
    public String food_group_id;
}
