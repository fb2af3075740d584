package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Answer of 81307 (pick order detail); same data as PackageOrderResponse.
 */
public class C81307 extends PackageOrderResponse {
}
