package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param push_token push token
**/
public class A80802 {
  /**
   * The push token string.
   */
  public String push_token;
}
