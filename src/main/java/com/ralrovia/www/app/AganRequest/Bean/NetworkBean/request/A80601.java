package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param card_sn 充值卡卡号
 * @param card_pwd 充值卡密码
 * @param ip 充值者的ip
**/
public class A80601 {
  /**
   * Card number, password and client ip, as Strings.
   */
  public String card_sn;
  public String card_pwd;
  public String ip;
}
