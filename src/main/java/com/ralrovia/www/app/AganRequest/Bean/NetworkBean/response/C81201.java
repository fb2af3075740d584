package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Answer of 81201 (shop centre); same data as ShopInfo.
 */
public class C81201 extends ShopInfo {
}
