package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param gift_bag_id 礼包ID
**/
public class A80202<Object> {
  /**
   * Identifies one gift bag by id.
   */
  public String gift_bag_id;
}
