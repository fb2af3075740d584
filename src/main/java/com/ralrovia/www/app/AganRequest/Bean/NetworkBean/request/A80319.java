/*
 * Request pairing a user id with a city id, both public strings.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A80319 {
  public String userid;
  public String cityid;
}
