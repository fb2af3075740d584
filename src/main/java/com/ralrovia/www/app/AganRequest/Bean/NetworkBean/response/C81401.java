package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Answer of 81401 (base user info of the user centre); same data as UserCenterResponse.
 */
public class C81401 extends UserCenterResponse {
}
