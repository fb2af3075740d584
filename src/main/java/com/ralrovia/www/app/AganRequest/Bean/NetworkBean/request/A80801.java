package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param is_redirect 是否跳转
 * @param url 跳转地址
**/
public class A80801 {
  /**
   * is_redirect is a String flag, not a boolean.
   */
  public String is_redirect;
  public String url;
}
