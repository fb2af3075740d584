/*
 * Request holding a city id and an address filter string.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param cityid 城市id
**/
public class A80311<Object> {
  public String cityid;
  public String address_filter;
}
