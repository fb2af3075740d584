/*
 * Request holding a code string and a device identifier, both public.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param device 设备号
**/
public class A80101<Object> {
  public String code;
  public String device;
}
