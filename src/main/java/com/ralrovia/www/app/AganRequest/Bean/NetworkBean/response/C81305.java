package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Answer of 81305 (submitted selection); same data as PackagePayResponse, and Serializable like it
 * so it can travel in an Intent.
 */
public class C81305 extends PackagePayResponse {
}
