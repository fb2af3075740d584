package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param inv_id 发票id
 * @param inv_content_id 发票内容id
 * @param inv_title 发票抬头
**/
public class A80517 {
  /**
   * Invoice id, content id and title, all as Strings.
   */
  public String inv_id;
  public String inv_content_id;
  public String inv_title;
}
