package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param cityid 城市ID
 * @param area 所在地区
 * @param district 区域
 * @param address_name 地址
 * @param mobile 手机
 * @param tel_2 电话2
 * @param consignee 收货人
 * @param address_id 地址ID
**/
public class A80318<Object> {
  /**
   * Same fields as the address-add request plus address_id, without userid.
   */
  public String cityid;
  public String area;
  public String district;
  public String address_name;
  public String mobile;
  public String tel_2;
  public String consignee;
  public String address_id;
}
