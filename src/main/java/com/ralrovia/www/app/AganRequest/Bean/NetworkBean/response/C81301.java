package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Answer of 81301 (package order list); same data as OrderListResponse.
 */
public class C81301 extends OrderListResponse {
}
