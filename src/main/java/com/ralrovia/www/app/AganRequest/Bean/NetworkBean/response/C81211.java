package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Answer of 81211 (shop list); same data as ShopListResponse.
 */
public class C81211 extends ShopListResponse {
}
