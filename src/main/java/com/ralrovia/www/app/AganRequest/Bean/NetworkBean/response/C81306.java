package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Answer of 81306 (pick checkout); same data as PackageConsigneeResponse.
 */
public class C81306 extends PackageConsigneeResponse {
}
