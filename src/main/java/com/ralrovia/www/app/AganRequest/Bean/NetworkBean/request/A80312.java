package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

import com.ralrovia.www.app.protocol.impl.Header;

/**
 * @param address_id 地址ID
 * @param userid 用户ID
 * @param header 用户头文件
**/
public class A80312<Object> {
  /**
   * Carries a whole Header object as well as the ids.
   */
  public String userid;
  public String address_id;
  public Header header;
}
