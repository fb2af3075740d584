package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Answer of 81304 (member goods selection); same data as PackageDetailResponse.
 */
public class C81304 extends PackageDetailResponse {
}
