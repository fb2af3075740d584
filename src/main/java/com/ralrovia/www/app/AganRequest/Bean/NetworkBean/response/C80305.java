/*
 * Empty class, so an instance holds no response values.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

public class C80305 {
}
