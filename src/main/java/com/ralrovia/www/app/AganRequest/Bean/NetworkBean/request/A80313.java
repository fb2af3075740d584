package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param userid 用户ID
 * @param cityid 城市ID
 * @param area 所在地区
 * @param district 区域
 * @param address_name 详细地址
 * @param mobile 手机
 * @param tel_2 电话
 * @param consignee 收货人
**/
public class A80313<Object> {
  /**
   * All address parts are Strings; tel_2 is a second contact number beside mobile.
   */
  public String userid;
  public String cityid;
  public String area;
  public String district;
  public String address_name;
  public String mobile;
  public String tel_2;
  public String consignee;
}
